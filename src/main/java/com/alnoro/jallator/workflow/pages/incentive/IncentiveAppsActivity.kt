/*
 * Shows a two-column grid of apps taken from IncentiveAppsHelper's config, over a background image
 * fetched from the device's config URL. onCreate restores the config from saved state if needed
 * and otherwise leaves for the main launcher activity. A coroutine loads the bitmap off the main
 * thread, then builds the list and button and fits the background. While in the foreground, a
 * once-per-second poll rechecks each app's install state, refreshes changed rows and reports new
 * installs. It stops once every app is installed. The button reads "no thanks" until all apps are
 * installed, then "done".
 */
package com.alnoro.jallator.workflow.pages.incentive

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alnoro.wrenda.commonlibrary.base.BaseActivityExt
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.alnoro.wrenda.commonlibrary.tools.android.AppUtil
import com.alnoro.wrenda.commonlibrary.tools.device.ResourceUtil
import com.zalrolix.photoart.R
import com.zalrolix.photoart.main.databinding.ActivityIncentiveAppsBinding
import com.zalrolix.screens.mydeals.upsell.AppInstallTracking
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail.mapNotNull
import com.zalrolix.utils.BitmapUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

class IncentiveAppsActivity : MDBasePCUActivity() {

    /**
     * Keys here are matched against the keys in the config; a config key with no entry gets an
     * empty icon string.
     */
    private val appIcons = mutableMapOf<String, String?>(
        "fp" to ResourceUtil.getDrawableUri(R.drawable.icon_fp_incentive).toString(),
        "pb" to ResourceUtil.getDrawableUri(R.drawable.icon_pb_incentive).toString(),
        "pt" to ResourceUtil.getDrawableUri(R.drawable.icon_pt_incentive).toString(),
        "fg" to ResourceUtil.getDrawableUri(R.drawable.icon_fg_incentive).toString(),
        "fc" to ResourceUtil.getDrawableUri(R.drawable.icon_fc_incentive).toString(),

    )

    lateinit var binding: ActivityIncentiveAppsBinding
    lateinit var adapter: IncentiveAdapter

    private val savedJsonKey = "saved_json"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIncentiveAppsBinding.inflate(layoutInflater)
        window.statusBarColor = AppInfo.getThisActivity().getColor(R.color.incentive_app_blue)
        setContentView(binding.root)

        // Parse errors are swallowed. The saved JSON is used only when it is non-empty and the
        // helper has no config, so a live config is never overwritten.
        runCatching {
            savedInstanceState?.getString(savedJsonKey, "")?.takeIf { it.isNotEmpty() }
                ?.takeIf { IncentiveAppsHelper.getConfigForDevice().isEmpty() }
                ?.let { IncentiveAppsHelper.configJson = JSONObject(it) }
        }

        // With no config there is nothing to show; the early return also skips the click, poll and
        // back handlers.
        if (IncentiveAppsHelper.getConfigForDevice().isEmpty()) {
            AppUtil.launchMainLauncherActivity(this)
            return
        }


        binding.tvDone.setOnClickListener { finish() }

        val url = IncentiveAppsHelper.getConfigForDevice()
        // The list and button are built only after the bitmap load finishes, so the adapter stays
        // uninitialized until then; onResume and the poll check for that.
        lifecycleScope.launch {
            binding.progressBar.visibility = View.VISIBLE // Show the loading view while the background loads

            val backgroundDeferred = async(Dispatchers.IO) {
                BitmapUtil.getBitmap(url)
            }
            val bitmap = backgroundDeferred.await()

            binding.progressBar.visibility = View.GONE // Hide the loading view after loading is done

            initRecyclerView()
            updateDoneButton()

            // A failed load leaves the background empty, but the list and button are already set
            // up.
            if (bitmap == null) {
                return@launch
            }
            setStatusBarColor(bitmap)

            // Both ratios are height over width. For a 1000x2000 view and a 1000x2500 image: 2.0
            // vs 2.5, so the image is taller and scale is 1.25.
            val heightRatio = 1f * binding.background.height / binding.background.width
            val imageHeightRatio = 1f * bitmap.height / bitmap.width

            val imageLargerThanView = imageHeightRatio > heightRatio
            val scale = if (imageLargerThanView) imageHeightRatio / heightRatio else 0f
            if (imageLargerThanView) {
                scaleImageView(binding.background, bitmap)

                (binding.guideline.layoutParams as ConstraintLayout.LayoutParams).let {
                    // guidePercent = device ratio (0.5 if absent) × (1 + (scale − 1)(1 −
                    // lazyDefault)). With ratio 0.5, scale 1.25 and lazyDefault 0.5: 0.5 × 1.125 =
                    // 0.5625.
                    it.guidePercent =
                        (IncentiveAppsHelper.deviceRatios[DeviceExtUtil.getDeviceType()] ?: 0.5f) * ((1 + (scale - 1) * (1 - IncentiveAppsHelper.lazyDefault)))
                    binding.guideline.layoutParams = it
                }
            } else {
                // The image is no taller than the view's proportions, so center-crop fills the
                // view without the matrix shift.
                binding.background.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.background.setImageBitmap(bitmap)
            }
        }

        BaseActivityExt.addAppStateChangeListener(this,
            object: AppInfo.AppStateChangeListener {
                override fun onAppForeground() {
                    // Clearing first keeps repeated foreground events from stacking pollers. The
                    // range emits 600 ticks, the first after 1 s and then once per second, so
                    // polling lasts about ten minutes.
                    disposables.clear()
                    disposables.add(
                        Observable.intervalRange(
                            0, 600, 1, 1, TimeUnit.SECONDS, Schedulers.io()
                        ).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { _ ->
                                    if (!::adapter.isInitialized) return@subscribe
                                    adapter.data.forEach { incentive ->
                                        val downloaded = IncentiveAppsHelper.iconFactories[incentive.key]?.invoke() == true
                                        // This is a change test: it is true only when the stored
                                        // flag differs from the fresh state.
                                        if (incentive.downloaded == downloaded.not()) {
                                            incentive.downloaded = downloaded
                                            this@IncentiveAppsActivity.adapter.notifyItemChanged(
                                                adapter.getItemPosition(
                                                    incentive
                                                )
                                            )
                                            // An install is reported only on the change to
                                            // installed, so each change is reported once.
                                            if (downloaded) {
                                                AppInstallTracking.trackInstall(incentive.key, IncentiveAppsHelper.selectedAppName, null)
                                            }
                                        }
                                    }
                                    // `all` is true for an empty list, so an empty grid stops the
                                    // poll on its first tick.
                                    if (adapter.data.all( { it.downloaded } )) {
                                        disposables.clear()
                                        updateDoneButton()
                                    }
                                }, { },
                                Functions.EMPTY_ACTION
                    ))
                }

                // Going to the background does not stop the poll; it runs until its range ends or
                // all apps are installed.
                override fun onAppBackground() {
                }
            }
        )

        onBackPressedDispatcher
            .addCallback(this) {
                finish()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends any running poll.
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the button text on return, for example from the store after an install.
        if (::adapter.isInitialized) {
            updateDoneButton()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the config as text so onCreate can restore it when the activity is recreated.
        outState.putString(savedJsonKey, IncentiveAppsHelper.configJson.toString())

        super.onSaveInstanceState(outState)
    }

    private fun setStatusBarColor(
        bitmap: Bitmap
    ) {
        // getPixel throws on a bitmap smaller than 21×21; the status bar color then stays as set
        // in onCreate.
        runCatching {
            // Sample a pixel near the top-left corner of the background
            window.statusBarColor = bitmap.getPixel(20, 20)
        }
    }

    private fun scaleImageView(view: ImageView, bitmap: Bitmap) {
        view.scaleType = ImageView.ScaleType.MATRIX
        // Scales the bitmap to fill the view's width. Example: view 1000 wide, bitmap 500 wide
        // gives 2.0; a 1200-high bitmap becomes 2400 against a 2000-high view, so the overflow is
        // 400. With lazyDefault 0.5 the image shifts up 200.
        val scale = view.width.toFloat() / bitmap.width
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        // Shift the scaled image up by a share of the part that overflows the view
        val overflow = bitmap.height * scale - view.height
        matrix.postTranslate(0f, -(IncentiveAppsHelper.lazyDefault * overflow))
        view.imageMatrix = matrix
        view.setImageBitmap(bitmap)
    }

    private fun initRecyclerView() {
        // Each entry in the "url" array is read as an object, and its first key is paired with
        // that key's string value. A non-object or empty entry gives null. toMap keeps the last
        // value for a repeated key. A missing config or array gives an empty list.
        val allIncentives = IncentiveAppsHelper.configJson
            ?.optJSONArray("url")
            ?.mapNotNull { item ->
                (item as? JSONObject)?.let { entry ->
                    entry.keys().asSequence().firstOrNull()?.let { key -> key to entry.optString(key) }
                }
            }
            ?.toMap()
            ?.map {
                // This is the initial install state; later changes come from the poll.
                val installed = IncentiveAppsHelper.iconFactories[it.key]?.invoke() ?: false

                IncentiveBean(
                    it.key,
                    appIcons[it.key] ?: "",
                    it.value,
                    installed
                )
            }
            ?.toMutableList()
            ?: mutableListOf()

        adapter = IncentiveAdapter(
            R.layout.item_app_incentive,
            allIncentives
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // The config value stored as downloadUrl is opened with ACTION_VIEW.
        adapter.setOnItemClickListener { _, _, position ->
            // Opens the link of the tapped app
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(adapter.getItem(position).downloadUrl)))
        }
    }

    private fun updateDoneButton() {
        // "Done" is shown only when every item is downloaded, which is also true for an empty
        // list; otherwise "no thanks". It also falls back to "no thanks" when the done string is
        // null.
        val doneText = (
            ResourceUtil.getString(R.string.TXT_DONE)
                ?.takeIf {
                    adapter.data
                        .all { it.downloaded }
                }
                ?: ResourceUtil.getString(R.string.BTN_NO_THANKS)
            )
        val builder = SpannableStringBuilder()
        // start is 0 on the fresh builder, so the underline covers the whole text.
        val start = builder.length
        builder.append(doneText)
        builder.setSpan(UnderlineSpan(), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvDone.text = SpannedString(builder)
    }
}
