/*
 * Hosts the home screen for one McType. It places a type-specific layout inside the binding's
 * frame and sets up the header's ControlBehavior to either play or skip the header animation. For
 * the Others type, it sizes the header from the remote banner image and places an info button
 * using JSON from the current activity model. Calls must come in order: getInstance puts the type
 * name in the arguments, onCreateView reads it back and creates the binding, and onViewCreated
 * calls setMcType. onAnimatorEnd saves the experiment id that the next setMcType compares against
 * to decide whether the animation counts as a refresh.
 */
package com.alnoro.jallator.workflow.pages.home.combine

import app.ui.click.MultiTypeClickListener
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.get
import com.alnoro.jallator.Cart
import com.alnoro.jallator.DeepLinkController
import com.alnoro.jallator.workflow.pages.home.HomeBaseFragment
import com.alnoro.jallator.workflow.pages.home.view.HomeBgImageView
import com.alnoro.jallator.workflow.pages.upsell.McType
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R
import com.zalrolix.photoart.main.databinding.FragmentHomeBinding
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel
import com.alnoro.jallator.workflow.pages.home.view.FreeCollectionsDialog
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItemManager
import com.zalrolix.screens.mydeals.upsell.product.mask.model.MaskItemManager
import com.zalrolix.utils.NoDoubleClickListener
import org.json.JSONObject

class HomeCombineFragment : HomeBaseFragment(), AnimationStatusListener {
    /**
     * Starts as Baseline and is replaced in onCreateView when arguments are present.
     */
    private var mcType = McType.Baseline
    /**
     * Type name followed by the current model's home banner URL, e.g. "McPOToday" plus the URL, or
     * just "McPOToday" when there is no model or URL; it is rebuilt whenever mcType changes.
     */
    private var mcKey = buildMcKey(mcType)
    /**
     * Receives onLoadingEnd from the Others banner only when both width and height are positive.
     */
    var loadingEndListener: UrlLoadImageView.OnLoadingEndListener? = null

    /**
     * How far the header animation's end is scaled; ControlBehavior.expandSheetAt divides a
     * position by it. 1 leaves positions as they are.
     */
    var animEndScaleFactor = 1f

    /**
     * Saves the experiment id, or the type name when there is none, so that a later setMcType with
     * the same id skips the animation instead of replaying it.
     */
    override fun onAnimatorEnd() {
        val model = McUtils.getInstance().getCurrentActivityModel()
        if (model != null && model.experimentId != null) {
            PersistData.instance().putString("last_mcitem_experiment_id", model.experimentId)
        } else {
            PersistData.instance().putString("last_mcitem_experiment_id", mcType.name)
        }
        // Set to END before refreshBanner, which runs after the status has been updated.
        animatorStatus = HomeBaseFragment.AnimatorStatus.END
        refreshBanner()
        DeepLinkController.waitingForHomeAnimation = false
        Log.d("homecta", "onAnimatorEnd: ")
    }

    /**
     * Can be called again after onViewCreated, so it works out what the type is changing from
     * before overwriting mcType.
     */
    fun setMcType(mcType: McType) {
        com.alnoro.wrenda.commonlibrary.tools.Log.i("MC", "setMcType: $mcType")
        // True only when both the old type and the new type are McMenuOthersPCU; in that case a
        // banner reload does not reset the header offset.
        val alwaysHidden: Boolean = this.mcType === McType.McMenuOthersPCU && this.mcType === mcType
        this.mcType = mcType
        mcKey = buildMcKey(mcType)
        // An existing CoordinatorLayout child is reused as is, so only the first call, or one made
        // when the frame has no such child, inflates a layout.
        val view = if (binding.frameLayoutHome[0] is CoordinatorLayout) {
            binding.frameLayoutHome[0]
        } else {
            val viewId: Int = when (this.mcType) {
                McType.McPOToday -> R.layout.fragment_homemc_po_today_anim
                McType.McPOTomorrow -> R.layout.fragment_homemc_po_tomorrow_anim
                McType.McMenuOthersPCU -> R.layout.fragment_homemc_mcmenu_others
                else -> R.layout.fragment_home_baseline
            }

            // Inflated without attaching so that the old children can be removed first and the new
            // view added as the only child.
            LayoutInflater.from(context).inflate(viewId, binding.frameLayoutHome, false).also {
                binding.frameLayoutHome.run {
                    removeAllViews()
                    addView(it)
                }
            }
        }
        // Kept so that onViewCreated can find the background image inside the inflated layout.
        currentView = view

        // Depends on enum declaration order: only types declared from McPOTomorrow through
        // McMenuOthersPCU get behavior wiring, and their layouts must give headView a
        // ControlBehavior, or the casts below throw.
        if (mcType != McType.Baseline && this.mcType.ordinal >= McType.McPOTomorrow.ordinal && this.mcType.ordinal <= McType.McMenuOthersPCU.ordinal) {
            val headView: View = view.findViewById(R.id.headView)
            val layoutParams = headView.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as ControlBehavior
            behavior.setListener(this)

            val model = McUtils.getInstance().getCurrentActivityModel()
            if (mcType == McType.McMenuOthersPCU) { // 处理others widget最新banner的广告背图
                val homeBanner =
                    view.findViewById<UrlLoadImageView>(R.id.bannerView)
                homeBanner?.setOnLoadingEndListener(object :
                    UrlLoadImageView.OnLoadingEndListener {
                    override fun onLoadingStart() {
                        if (!alwaysHidden) {
                            behavior.setStartOffset(0f)
                        }
                    }

                    override fun onLoadingEnd(width: Int, height: Int) {
                        com.alnoro.wrenda.commonlibrary.tools.Log.i("MC", "setMcType homeBanner onLoadingEnd width: $width, height =$height")
                        // With a real size the external listener, view tracking and the T-shirt
                        // event all fire; otherwise only the behavior receives the (zero) size.
                        // The info button is placed in both cases.
                        if (width > 0 && height > 0) {
                            loadingEndListener?.onLoadingEnd(width, height)
                            McUtils.getInstance()
                            behavior.setBannerSize(width, height)
                            HomeEventManager.sendMcHomeViewTrack(mcType)
                            trackMCTShirtDisplayed(model)
                        } else {
                            behavior.setBannerSize(width, height)
                        }

                        setInfoButton(width, height, view, homeBanner, model)
                    }
                })
                // With no model the URL is null and is still passed to setUrl.
                val url = model?.originalHomeBannerUrl
                com.alnoro.wrenda.commonlibrary.tools.Log.i("MC", "setMcType homeBannerUrl: $url")
                homeBanner?.setUrl(url)
            } else {
                val model = McUtils.getInstance().getCurrentActivityModel()
                var fromRefresh = false
                if (model != null && model.experimentId != null) {
                    // Case-insensitive match against the id saved by onAnimatorEnd; for example,
                    // stored "exp_a" and current "EXP_A" count as a refresh and the animation is
                    // skipped.
                    fromRefresh = model.experimentId.equals(
                        PersistData.instance().preferences.getString(
                            "last_mcitem_experiment_id",
                            ""
                        ), true
                    )
                    if (!fromRefresh) {
                        // 主动刷新widget时,如果experimentId不同
                        // 清掉购物车里的upsell和资源
                        UpsellManager.getInstance()
                            .run {
                                JournalItemManager.getInstance().reset()
                                MaskItemManager.getInstance().reset()
                                McRibDeluxeDataHelper.getInstance().reset()
                            }
                        val cart = Cart.getInstance()
                        val ids = java.util.ArrayList<String>()
                        val deleteList = java.util.ArrayList<Cart.CartItem>()
                        val items = cart.items
                        // An item is added once for each upsell size with a positive count, so the
                        // same id can appear several times in ids.
                        for (i in 0 until items.size) {
                            val item = items[i]
                            val upSells = item.upsellSizes
                            for (j in 0 until upSells.size) {
                                if (item.getUpsellCount(upSells[j]) > 0) {
                                    deleteList.add(item)
                                }
                            }
                        }
                        // Ids are collected first, so no item is removed while cart.items is still
                        // being walked.
                        for (i in deleteList.indices) {
                            val cartItem: Cart.CartItem = deleteList.get(i)
                            ids.add(cartItem.itemId)
                        }
                        // Removal holds the lock on cart.items while each id is looked up and
                        // removed.
                        synchronized(cart.items) {
                            for (id in ids) {
                                val item = cart.findItemByItemId(id)
                                cart.removeCartItem(item)
                            }
                        }
                    }
                } else {
                    // The default is the type name, which is never empty, so a missing key counts
                    // as a refresh; only a stored empty value lets the animation play.
                    fromRefresh = !PersistData.instance().run {
                        TextUtils.isEmpty(
                            preferences.getString(
                                "last_mcitem_experiment_id",
                                mcType.name
                            )
                        )
                    }
                }
                if (!fromRefresh) {
                    if (mcType == McType.McPOTomorrow || mcType == McType.McPOToday) {
                        // PO types start the header halfway; other types start at zero.
                        behavior.setStartOffset(0.5f)
                    } else {
                        behavior.setStartOffset(0f)
                    }
                    // Posting to the main looper delays the start until after the current work,
                    // such as layout, has finished; the status stays IS_PLAYING until
                    // onAnimatorEnd sets END.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(ControlBehaviorRunnable(behavior, 1))
                    animatorStatus = HomeBaseFragment.AnimatorStatus.IS_PLAYING
                } else {
                    behavior.skipAnimation()
                }
            }
        }
        // Clicks within 1000 ms of the previous one are ignored.
        view.findViewById<View>(R.id.bottomView)?.setOnClickListener(object :
            NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View?) {
                HomeEventManager.onMcBannerClick(this@HomeCombineFragment, mcType, null)
            }
        })
        // The last argument tells HomeCombineClickListener which view was clicked: 0 header, 1
        // earn bonus, 2 free collections; the last is wired only in the UK locale.
        view.findViewById<View>(R.id.headView)
            ?.setOnClickListener(HomeCombineClickListener(this, mcType, 0))
        view.findViewById<View>(R.id.view_earnBonus)
            ?.setOnClickListener(HomeCombineClickListener(this, mcType, 1))
        if (Localize.isUK()) {
            val freeCollections = view.findViewById<View>(R.id.tvFreeCollections)
            freeCollections?.setOnClickListener(HomeCombineClickListener(this, mcType, 2))
        }
    }

    /**
     * Sizes the info button as fractions of the screen width and the banner height, using values
     * read from the model's JSON for the current device class.
     */
    private fun setInfoButton(
        imageWidth: Int,
        imageHeight: Int,
        view: View,
        homeBanner: UrlLoadImageView?,
        model: McActivityModel?
    ) {
        // 调整 Custom your own
        val customView = view.findViewById<View>(R.id.btn_info) ?: return
        // Hidden first, so that every early return below leaves the button hidden.
        customView.visibility = View.GONE
        if (homeBanner == null || model == null || TextUtils.isEmpty(model.jsonString)) {
            return
        }
        val config: JSONObject? = try {
            val root = JSONObject(model.jsonString)
            val graphicUI =
                root.optJSONObject("home_graphic_ui") ?: return
            val size: String = when (DeviceUtil.checkDeviceType(AppInfo.getApplication())) {
                DeviceUtil.DeviceType.PAD_3x4 -> "pad"
                DeviceUtil.DeviceType.PHONE_1x2 -> "s8"
                else -> "normal"
            }
            graphicUI.optJSONObject(size)
                ?: return
        } catch (e: Exception) {
            LoggerUtil.logException("exception", e)
            null
        }
        // Width and height fractions are required; the left and bottom margins default to 0.
        if (config == null || !config.has("info_btn_height")
            || !config.has("info_btn_width")
        ) {
            return
        }

        val promptW: Float = config.optDouble("info_btn_width", 0.0).toFloat()
        val promptH: Float = config.optDouble("info_btn_height", 0.0).toFloat()
        val marginLeft: Float = config.optDouble("info_btn_left", 0.0).toFloat()
        val marginBottom: Float = config.optDouble("info_btn_bottom", 0.0).toFloat()
        var marginBottomFixH = 0
        val width = DeviceUtil.getScreenWidth(context)
        var height = homeBanner.height
        // Example: screen 1080, image 1080×1200 gives newHeight 1200; with a frame of 2000 the
        // visible part is capped at 800 minus 3dp (say 9px), which is 791, so the fix is 409;
        // bottom fraction 0.1 then gives a margin of 120−409 = −289.
        if (imageWidth > 0 && imageHeight > 0) {
            // 适配banner size小于hometaskview 导致的Custom your own到最底部的问题
            val newHeight = width.toFloat() / imageWidth * imageHeight
            marginBottomFixH =
                (newHeight - (newHeight.coerceAtMost(
                    binding.frameLayoutHome.height * 0.4f
                ) - DeviceUtil.dp2px(3f))).toInt()
            // Without a known image size, the banner view's current height is used and no fix is
            // applied.
            height = newHeight.toInt()
        }
        val layoutParams: ViewGroup.MarginLayoutParams =
            customView.layoutParams as CoordinatorLayout.LayoutParams
        // For example, a width fraction of 0.2 on a 1080 screen gives 216 px.
        layoutParams.width = (promptW * width).toInt()
        layoutParams.height = (promptH * height).toInt()
        layoutParams.leftMargin = (width * marginLeft).toInt()
        layoutParams.bottomMargin =
            (height * marginBottom - marginBottomFixH).toInt()
        customView.visibility = View.VISIBLE
        customView.setOnClickListener(
            MultiTypeClickListener(
                7,
                this@HomeCombineFragment,
                model
            )
        )
    }

    private fun trackMCTShirtDisplayed(model: McActivityModel?) {
        //mc space & mc tee
        if (model != null && TextUtils.equals(model.activityName, "mctshirt_0119")) {
            AmplitudeEventHelper.sendAmplitudeEvent("McTee.McSpace.Displayed")
        }
    }

    /**
     * Created in onCreateView; setMcType reads it, so it must not run before then.
     */
    lateinit var binding: FragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without arguments, the type stays at its current value.
        arguments?.let {
            mcType = McType.getMcTypeByName(it.getString(ARG_PARAM1))
            mcKey = buildMcKey(mcType)
        }
        binding = FragmentHomeBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    /**
     * For Others, view tracking here happens only when the banner came from assets, since a
     * network load is tracked in onLoadingEnd; McPOWithoutHomeBanner is never tracked here, and
     * every other type is tracked on each resume.
     */
    override fun onResume() {
        super.onResume()
        HomeEventManager.onMcHomeShow(this, mcType)
        if (mcType == McType.McMenuOthersPCU) { // 处理others widget最新banner的广告背图
            val homeBanner =
                binding.frameLayoutHome.findViewById<UrlLoadImageView>(R.id.bannerView)
            if (homeBanner != null && homeBanner.fromAssets) {
                HomeEventManager.sendMcHomeViewTrack(mcType)
            }
        } else if (mcType != McType.McPOWithoutHomeBanner) {
            HomeEventManager.sendMcHomeViewTrack(mcType)
        }
    }

    private var currentView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMcType(mcType)
        // Only layouts that contain iv_bg_mc get the height listener; a null currentView also
        // skips it.
        currentView?.findViewById<HomeBgImageView>(R.id.iv_bg_mc)
            ?.run { addOnLayoutChangeListener(HeightChangeListener()) }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        @JvmStatic
        fun getInstance(mcType: McType): HomeCombineFragment {
            val fragment = HomeCombineFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, mcType.name)
            fragment.arguments = args
            return fragment
        }

        private fun buildMcKey(type: McType): String {
            return "${type.name}${McUtils.getInstance().getCurrentActivityModel()?.originalHomeBannerUrl ?: ""}"
        }
    }
}
