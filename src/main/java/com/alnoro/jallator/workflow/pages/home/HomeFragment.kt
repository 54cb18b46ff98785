/*
 * Runs the home screen, which shows either a one-time intro video through ExoPlayer or a looping,
 * auto-scrolling pager of slides from FPASliderText, along with a config-driven banner, toolbar
 * cart and live-chat buttons and a finish-project link. The isShowVideo check, which reads a
 * per-country stored flag, picks the path in setupVideoOrSlides while onCreateView runs. When the
 * video ends or the fragment stops, the player is released and showSlides takes over. showSlides
 * and onConfigurationChanged build the slide adapter on the main thread after a background hop and
 * arm one self-reposting auto-scroll Runnable on the shared handler. updateIndicator, onPause,
 * onDestroy and release clear that handler's queue, so auto-scroll only resumes through
 * restartAutoScroll or a freshly created runnable.
 */
package com.alnoro.jallator.workflow.pages.home

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.BasePlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.common.collect.ImmutableList
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.FPASliderText
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.PromoOverlayController
import com.alnoro.jallator.workflow.pages.fpa.vm.MyPhotoArtViewModel
import com.alnoro.jallator.workflow.pages.home.view.WelcomeImageView
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.FixedSpeedScroller
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.LoopViewPager
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.LiveText
import com.zalrolix.account.BaseSignInActivity
import com.zalrolix.config.AppConfigManager
import com.zalrolix.fpa.common.view.CartMenuView
import com.zalrolix.photoart.R
import com.viewpagerindicator.CirclePageIndicator
import com.viewpagerindicator.PageIndicator
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class HomeFragment : BaseFragment(), FPASliderText.SlideUpdateObserver {
    var viewPager: LoopViewPager? = null
    var adapter: FBYWelcomeViewPagerAdapter? = null
    var indicator: PageIndicator? = null
    var scroller: FixedSpeedScroller? = null
    /**
     * Reflective handle to ViewPager's private mScroller, set in onCreateView and reused by
     * restartAutoScroll to put the fixed-speed scroller back; stays null if the lookup failed.
     */
    var scrollerField: Field? = null
    /**
     * The one auto-scroll task; while it is non-null, showSlides and onConfigurationChanged will
     * not build another, even after its queued posts have been removed.
     */
    var autoScrollRunnable: Runnable? = null
    var player: ExoPlayer? = null
    var playerView: PlayerView? = null
    var videoLayout: RelativeLayout? = null
    var videoInfo: TextView? = null
    var bannerView: LiveText? = null
    /**
     * Set in onStop, so onStart can tell a restart from the first start.
     */
    var stoppedBefore = false
    @JvmField
    var finishProjectView: TextView? = null
    var getStartView: TextView? = null
    /**
     * Replaced in onCreateView and set to null in onDestroy; the UI-thread rebuild recreates it if
     * it is missing.
     */
    var handler: Handler? = Handler()
    /**
     * Next virtual page for auto-scroll, advanced once per tick; reset to 2 on pause and destroy
     * so the next first tick waits the full 7 seconds.
     */
    var autoScrollPage = 2
    /**
     * Updated by the indicator's page listener only when the selected page changes.
     */
    var currentPage = 1
    val viewModel = MyPhotoArtViewModel()
    @JvmField
    var showFinishProject = false
    var cartButton: View? = null
    @JvmField
    var permissionLauncher: ActivityResultLauncher<String>? = null
    var cartMenuView: CartMenuView? = null

    /**
     * The views found in onCreateView must already be assigned, because this method dereferences
     * them with !!.
     */
    fun setupVideoOrSlides() {
        if (isShowVideo) {
            videoLayout!!.visibility = View.VISIBLE
            viewPager!!.visibility = View.GONE
            (indicator as CirclePageIndicator).visibility = View.GONE
            // A new player is built on every call; startVideoPlayback loads media into it only
            // while it holds no items.
            player = ExoPlayer.Builder(activity!!).build()
            // The player view's first child is assumed to sit in a FrameLayout; pinning it to the
            // top keeps the video aligned with the top of the view.
            val frameLayout = playerView!!.getChildAt(0)
            val frameLayoutParams =
                frameLayout.layoutParams as FrameLayout.LayoutParams
            frameLayoutParams.gravity = Gravity.TOP
            // While StartActivity's drawer notice is showing, playback is not started here;
            // resumeVideoPlayback can start it later.
            if (!StartActivity.showDrawerNotice) {
                startVideoPlayback()
                playerView!!.postDelayed(HomeDelayedTask(this, 0), 500L)
            }
            videoInfo!!.setOnClickListener(HomeButtonClickListener(this, 2))
            val parentView = videoLayout!!
            val button = videoInfo!!
            // Posted so it runs after the layout has been measured.
            parentView.post(HomeDrawerRunnable(parentView, button, 2))
        } else {
            // Everything outside the video path falls back to slides.
            showSlides()
        }
    }

    fun showSlides() {
        try {
            videoLayout!!.visibility = View.GONE
            viewPager!!.visibility = View.VISIBLE
            (indicator as CirclePageIndicator).visibility = View.VISIBLE
            // A first adapter is set right away, so the pager has content before the background
            // round trip finishes.
            adapter = FBYWelcomeViewPagerAdapter(
                FPASliderText.getSlideList(this),
                activity
            )
            adapter!!.notifyDataSetChanged()
            viewPager!!.setAdapter(adapter)
            // The current page is captured now, so the rebuilt adapter reopens on the same item.
            val currentItem = viewPager!!.getCurrentItem()
            val fragment = this
            val position = currentItem
            AppInfo.getApplication().postInBackground(object : Runnable {
                override fun run() {
                    // The fragment may have detached while the background task waited; in that
                    // case nothing is rebuilt.
                    if (fragment.activity != null) {
                        fragment.activity!!.runOnUiThread(object : Runnable {
                            override fun run() {
                                fragment.adapter =
                                    FBYWelcomeViewPagerAdapter(
                                        FPASliderText.getSlideList(fragment),
                                        fragment.activity
                                    )
                                if (fragment.viewPager != null) {
                                    // setAdapter is skipped when onDestroy has already cleared
                                    // viewPager, but the notifyDataSetChanged and setCurrentItem
                                    // calls below still run, and any resulting exception from
                                    // setCurrentItem is caught and logged.
                                    fragment.viewPager!!.setAdapter(fragment.adapter)
                                }
                                if (fragment.indicator != null) {
                                    fragment.indicator!!.setViewPager(fragment.viewPager)
                                    fragment.indicator!!.setOnPageChangeListener(object :
                                        ViewPager.OnPageChangeListener {
                                        override fun onPageScrollStateChanged(i: Int) {}
                                        override fun onPageScrolled(
                                            position: Int,
                                            positionOffset: Float,
                                            positionOffsetPixels: Int
                                        ) {
                                        }

                                        override fun onPageSelected(i: Int) {
                                            if (fragment.currentPage != i) {
                                                fragment.currentPage = i
                                            }
                                        }
                                    })
                                }
                                fragment.adapter!!.notifyDataSetChanged()
                                try {
                                    fragment.viewPager!!.setCurrentItem(position)
                                    if (fragment.handler == null) {
                                        fragment.handler = Handler()
                                    }
                                    // Auto-scroll is armed only outside the first launch, only
                                    // when no task exists yet, and only with more than one slide.
                                    if (!PurpleRainApp.lastInstance.isFirstLaunch && fragment.autoScrollRunnable == null && FPASliderText.getSlideListSize() > 1) {
                                        val autoScroll: Runnable = object : Runnable {
                                            override fun run() {
                                                // The task reposts itself before it moves the pager:
                                                // normally with a 7-second delay, but immediately
                                                // when toRealPosition of the page with the fixed
                                                // count 4 is 0 (except on the first tick, where
                                                // autoScrollPage is 2). For example, the first tick
                                                // reposts after 7 s, moves to toRealPosition(2, 4)
                                                // and leaves autoScrollPage at 3.
                                                if (fragment.autoScrollPage == 2 || LoopViewPager.toRealPosition(
                                                        fragment.autoScrollPage,
                                                        4
                                                    ) != 0
                                                ) {
                                                    fragment.handler!!.postDelayed(this, 7000L)
                                                } else {
                                                    fragment.handler!!.postDelayed(this, 0L)
                                                }
                                                fragment.viewPager!!.setCurrentItem(
                                                    LoopViewPager.toRealPosition(
                                                        fragment.autoScrollPage++,
                                                        4
                                                    ), true
                                                )
                                            }
                                        }
                                        fragment.autoScrollRunnable = autoScroll
                                        fragment.handler!!.post(autoScroll)
                                    } else if (FPASliderText.getSlideListSize() <= 1) {
                                        if (fragment.autoScrollRunnable != null) {
                                            fragment.handler!!.removeCallbacks(
                                                fragment.autoScrollRunnable as Runnable
                                            )
                                        }
                                        // This clears every message on the handler, not just
                                        // auto-scroll, including any HomeDelayedTask or other work
                                        // posted to it.
                                        fragment.handler!!.removeCallbacksAndMessages(null)
                                        fragment.autoScrollRunnable = null
                                    }
                                } catch (e: Exception) {
                                    LoggerUtil.logException("exception:", e)
                                }
                            }
                        })
                    }
                }
            })
            // When called on the main thread, the runOnUiThread block queued from the background
            // runs only after this method returns, so this clearing of the handler comes before
            // the new auto-scroll post.
            updateIndicator()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Does nothing without a player, and does nothing once media has been loaded, so repeated
     * calls from resumeVideoPlayback add the item only once.
     */
    fun startVideoPlayback() {
        if (player != null && player!!.mediaItemCount == 0) {
            // The home banner flag stays false while the video loads and becomes true on ready, on
            // a player error or on any exception during setup.
            StartActivity.showHomeBanner = false
            try {
                // Builds an android.resource URI from the package name plus the raw resource
                // number chosen for this device type.
                val uri =
                    getVideoResourcePath("android.resource://" + context!!.packageName + "/")
                val with = player!!
                with.setMediaItems(
                    ImmutableList.of(MediaItem.fromUri(uri))
                )
                player!!.setRepeatMode(Player.REPEAT_MODE_OFF)
                val fragment = this
                player!!.addListener(object : Player.Listener {
                    override fun onPlayerError(playbackException: PlaybackException) {
                        StartActivity.showHomeBanner = true
                    }

                    override fun onPlaybackStateChanged(i: Int) {
                        // 3 is Player.STATE_READY.
                        if (i == 3) {
                            StartActivity.showHomeBanner = true
                            return
                        }
                        // 4 is Player.STATE_ENDED. Seeking to the duration and pausing keeps the
                        // last frame on screen instead of letting the player reset.
                        if (i == 4) {
                            val exoPlayer = fragment.player!!
                            val duration = exoPlayer.duration
                            val basePlayer = exoPlayer as BasePlayer
                            basePlayer.seekTo(
                                basePlayer.getCurrentMediaItemIndex(),
                                duration
                            )
                            fragment.player!!.setPlayWhenReady(false)
                            // The onboarding event is sent only on first launch and only while the
                            // home fragment is visible, which homeVisible tracks through onResume
                            // and onPause.
                            if (PurpleRainApp.lastInstance
                                    .isFirstLaunch && homeVisible
                            ) {
                                JallaTorAPI
                                    .postMarketEvent("onboarding_video_finished", null, null)
                            }
                            if (fragment.activity != null && fragment.activity is StartActivity) {
                                val startActivity = fragment.activity as StartActivity
                                startActivity.videoPlayerView.visibility = View.GONE
                                // The drawer action with code 6 runs one second after the video
                                // ends.
                                AppInfo.getApplication().postInMainQueryDelay(
                                    DrawerActionRunnable(
                                        startActivity,
                                        6
                                    ), 1000L
                                )
                                // The video layout is hidden only when StartActivity is not the
                                // current activity or is not showing this fragment; otherwise it
                                // stays visible.
                                if (AppInfo.getThisActivity() != startActivity || !startActivity.isHomeFragmentShown()) {
                                    startActivity.videoLayout.visibility = View.GONE
                                }
                            }
                        }
                    }

                    override fun onDeviceVolumeChanged(i: Int, z: Boolean) {}
                })
                player!!.prepare()
                // Attaching the player to the view comes after prepare; playback itself starts
                // only when setPlayWhenReady(true) is called elsewhere.
                playerView!!.setPlayer(player)
            } catch (exception: Exception) {
                StartActivity.showHomeBanner = true
            }
        }
    }

    /**
     * Both parts are optional, because onViewCreated sets them only when the toolbar has a cart
     * button.
     */
    fun refreshCartButton() {
        if (cartMenuView != null) {
            cartMenuView!!.refresh()
        }
        if (cartButton != null) {
            // The cart can be tapped only when logged in, and it is tinted white when enabled or
            // with cart_disabled otherwise.
            val hasLogin = Account.hasLogin()
            cartButton!!.setEnabled(hasLogin)
            val view = cartButton!!.findViewById<ImageView>(R.id.view_cart)
            if (view != null) {
                view.setImageTintList(
                    ColorStateList.valueOf(
                        if (hasLogin) Color.WHITE
                        else getResources().getColor(R.color.cart_disabled)
                    )
                )
            }
        }
    }

    /**
     * Does nothing before the banner view exists. In video mode the banner is always hidden.
     */
    fun refreshBanner() {
        if (bannerView != null) {
            if (isShowVideo) {
                bannerView!!.visibility = View.GONE
                return
            }
            val homeBanner =
                AppConfigManager.getConfig().bannerOnHome
            // With no configured banner the view keeps its current visibility. The view is made
            // visible before parsing, so invalid JSON leaves it visible and only logs the error.
            if (homeBanner != null) {
                try {
                    bannerView!!.visibility = View.VISIBLE
                    bannerView!!.loadContent(JSONObject(homeBanner), false)
                } catch (e: JSONException) {
                    LoggerUtil.logException("exception:", e)
                }
            }
        }
    }

    /**
     * Swiping and the indicator are enabled only with more than one slide; INVISIBLE keeps the
     * indicator's layout space.
     */
    fun updateIndicator() {
        val slideList = FPASliderText.getSlideList(this)
        if (viewPager != null) {
            viewPager!!.setSwipeEnabled(slideList.size > 1)
        }
        indicator?.run {
            if (indicator is View)
                (indicator as View).visibility =
                    if (slideList.size > 1) View.VISIBLE else View.INVISIBLE
        }
        // Clearing the handler here also cancels any pending auto-scroll tick, whoever calls this.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Handles three cases. With a player in video mode it starts and plays the video. With a
     * player outside video mode it returns at once. With no player it reloads and shows the
     * slides.
     */
    fun resumeVideoPlayback() {
        if (player != null) {
            if (!isShowVideo) {
                return
            }
            try {
                // After a back press the media is not reloaded, but an already loaded player may
                // still resume below.
                if (!StartActivity.isBackPressed) {
                    startVideoPlayback()
                }
                val instance = PromoOverlayController.getInstance()
                val fragmentActivity = activity
                val dialog = PromoOverlayController.currentDialog
                // Only play when no promo overlay of this activity is showing
                if (if (dialog != null && fragmentActivity === dialog.getOwnerActivity()) !dialog.isShowing else true) {
                    player!!.setPlayWhenReady(true)
                }
            } catch (ignored: Exception) {
            }
            // Clearing the per-country flag means the next isShowVideo read returns false, so the
            // video is shown through this path only once per country.
            setShowVideo(false)
            return
        }
        // Resetting FPASliderText before showSlides makes it build the slide list again.
        FPASliderText.reset()
        showSlides()
    }

    /**
     * Called once by StartActivity when the splash is over (before isBackPressed is set), so the
     * home video starts now, or the slides are shown.
     */
    fun onSplashReady() {
        // Before the view exists there is nothing to play; onCreateView sets the banner up itself.
        if (view == null) {
            return
        }
        resumeVideoPlayback()
    }

    /** The drawer notice is over: StartActivity shows its drawer items again. */
    fun updateDrawerItems() {
        val startActivity = activity as? StartActivity ?: return
        startActivity.rebuildDrawerItems()
    }

    /**
     * Only reposts an existing task; if no auto-scroll task was ever created, this only resumes
     * the player.
     */
    fun restartAutoScroll() {
        if (player != null) {
            player!!.setPlayWhenReady(true)
        }
        val handler = handler
        val runnable = autoScrollRunnable
        if (handler != null && runnable != null) {
            // The queue is cleared first, so the runnable is never posted twice; the next tick
            // comes after 7 seconds.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(runnable, 7000L)
            try {
                // Puts the fixed-speed scroller back on the pager; if onCreateView's reflective
                // lookup failed, scrollerField is null, and the exception is logged.
                scrollerField!!.set(viewPager, scroller)
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Only rebuilds in slide mode while the view is attached. Unlike showSlides, it sets no
        // adapter right away and does not call updateIndicator, so the old pages stay until the
        // UI-thread block runs.
        if (isAdded && view != null && !isShowVideo && viewPager != null && activity != null) {
            FPASliderText.reset()
            val currentItem = viewPager!!.getCurrentItem()
            val fragment = this
            val position = currentItem
            AppInfo.getApplication().postInBackground(object : Runnable {
                override fun run() {
                    if (fragment.activity != null) {
                        fragment.activity!!.runOnUiThread(object : Runnable {
                            override fun run() {
                                fragment.adapter =
                                    FBYWelcomeViewPagerAdapter(
                                        FPASliderText.getSlideList(fragment),
                                        fragment.activity
                                    )
                                if (fragment.viewPager != null) {
                                    fragment.viewPager!!.setAdapter(fragment.adapter)
                                }
                                if (fragment.indicator != null) {
                                    fragment.indicator!!.setViewPager(fragment.viewPager)
                                    fragment.indicator!!.setOnPageChangeListener(object :
                                        ViewPager.OnPageChangeListener {
                                        override fun onPageScrollStateChanged(i: Int) {}
                                        override fun onPageScrolled(
                                            position: Int,
                                            positionOffset: Float,
                                            positionOffsetPixels: Int
                                        ) {
                                        }

                                        override fun onPageSelected(i: Int) {
                                            if (fragment.currentPage != i) {
                                                fragment.currentPage = i
                                            }
                                        }
                                    })
                                }
                                fragment.adapter!!.notifyDataSetChanged()
                                try {
                                    fragment.viewPager!!.setCurrentItem(position)
                                    if (fragment.handler == null) {
                                        fragment.handler = Handler()
                                    }
                                    // Same arming rule as in showSlides: no first launch, no
                                    // existing task, and more than one slide.
                                    if (!PurpleRainApp.lastInstance.isFirstLaunch && fragment.autoScrollRunnable == null && FPASliderText.getSlideListSize() > 1) {
                                        val autoScroll: Runnable = object : Runnable {
                                            override fun run() {
                                                // Same self-reposting schedule as the task in
                                                // showSlides, again using the fixed count 4.
                                                if (fragment.autoScrollPage == 2 || LoopViewPager.toRealPosition(
                                                        fragment.autoScrollPage,
                                                        4
                                                    ) != 0
                                                ) {
                                                    fragment.handler!!.postDelayed(this, 7000L)
                                                } else {
                                                    fragment.handler!!.postDelayed(this, 0L)
                                                }
                                                fragment.viewPager!!.setCurrentItem(
                                                    LoopViewPager.toRealPosition(
                                                        fragment.autoScrollPage++,
                                                        4
                                                    ), true
                                                )
                                            }
                                        }
                                        fragment.autoScrollRunnable = autoScroll
                                        fragment.handler!!.post(autoScroll)
                                    } else if (FPASliderText.getSlideListSize() <= 1) {
                                        if (fragment.autoScrollRunnable != null) {
                                            fragment.handler!!.removeCallbacks(
                                                fragment.autoScrollRunnable as Runnable
                                            )
                                        }
                                        fragment.handler!!.removeCallbacksAndMessages(null)
                                        fragment.autoScrollRunnable = null
                                    }
                                } catch (e: Exception) {
                                    LoggerUtil.logException("exception:", e)
                                }
                            }
                        })
                    }
                }
            })
        }
    }

    /**
     * Clearing the menu keeps any options items out of the toolbar while this fragment is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        // A fresh handler for each view; anything still posted to the previous one stays on that
        // handler.
        handler = Handler()
        val inflate =
            layoutInflater.inflate(R.layout.welcome_home_fragment, viewGroup, false)
        bannerView = inflate.findViewById(R.id.homeBannerView)
        viewPager = inflate.findViewById(R.id.welcome_fragment_viewpager)
        // Swap the pager's scroller for one with a fixed transition speed
        try {
            // ViewPager offers no public way to set its scroller, so the private field is replaced
            // by reflection. If this fails, the pager keeps its default scroller and the error is
            // logged.
            scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField!!.setAccessible(true)
            scroller =
                FixedSpeedScroller(viewPager!!.getContext(), AccelerateInterpolator())
            val oldScroller = scrollerField!!.get(viewPager) as Scroller
            scrollerField!!.set(viewPager, scroller)
            // Each page transition runs for 500 ms with an accelerating interpolator.
            scroller!!.duration = 500
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
        indicator = inflate.findViewById(R.id.indicator)
        videoLayout = inflate.findViewById(R.id.video_layout)
        videoInfo = inflate.findViewById(R.id.videoInfo)
        playerView = inflate.findViewById(R.id.video_view)
        val layout = inflate.findViewById<RelativeLayout>(R.id.root_layout)
        // Must run after the views above are found, since it dereferences them.
        setupVideoOrSlides()
        // The result is ignored; the launcher is registered while the view is being created,
        // before the fragment is started, as AndroidX requires.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }
        getStartView = inflate.findViewById(R.id.tv_get_start)
        getStartView!!.setOnClickListener(HomeButtonClickListener(this, 3))
        finishProjectView = inflate.findViewById(R.id.tv_finish_project)
        // Visibility starts from the layout. showFinishProject can only show the link, and logging
        // out always hides it, because the login check runs second.
        if (showFinishProject) {
            finishProjectView!!.visibility = View.VISIBLE
        }
        if (!Account.hasLogin()) {
            finishProjectView!!.visibility = View.GONE
        }
        // Adds underlining while keeping the existing paint flags.
        finishProjectView!!.setPaintFlags(
            finishProjectView!!.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG
        )
        finishProjectView!!.setOnClickListener(HomeButtonClickListener(this, 4))
        // On Android 13 and later, delayed task 1 runs 300 ms after the view is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PurpleRainApp.lastInstance.postInMainQueryDelay(HomeDelayedTask(this, 1), 300L)
        }
        setHasOptionsMenu(true)
        return inflate
    }

    /**
     * Stops auto-scroll, detaches the indicator listener, drops pager references, unregisters from
     * slide updates and releases the player before the base class is destroyed.
     */
    override fun onDestroy() {
        if (handler != null) {
            if (autoScrollRunnable != null) {
                handler!!.removeCallbacks(autoScrollRunnable as Runnable)
            }
            handler!!.removeCallbacksAndMessages(null)
            autoScrollPage = 2
        }
        if (indicator != null) {
            indicator!!.setOnPageChangeListener(null)
            indicator = null
        }
        handler = null
        autoScrollRunnable = null
        viewPager = null
        adapter = null
        FPASliderText.unRegisterSlideUpdate(this)
        if (player != null) {
            player!!.release()
        }
        super.onDestroy()
    }

    /**
     * Stops auto-scroll while paused; autoScrollPage goes back to 2. Setting homeVisible to false
     * stops the onboarding-finished event from being sent while the screen is in the background.
     */
    override fun onPause() {
        if (handler != null) {
            if (autoScrollRunnable != null) {
                handler!!.removeCallbacks(autoScrollRunnable as Runnable)
            }
            handler!!.removeCallbacksAndMessages(null)
            autoScrollPage = 2
        }
        super.onPause()
        homeVisible = false
    }

    override fun onResume() {
        super.onResume()
        homeVisible = true
        // Action code 4 is the callback for the in-progress templates request.
        val callback = HomeActionDispatcher(this, 4)
        viewModel.getInProgressTemplatesWrapper(callback)
        refreshBanner()
        DeviceUtil.hideSoftKeyboard(activity)
        try {
            PromoOverlayController.getInstance().showPromoOverlayDelayed(activity)
            (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                view!!.getWindowToken(),
                0
            )
            // A one-shot flag: it is cleared before the drawer opens, so the drawer opens on one
            // resume only. The cast below throws outside StartActivity, and the outer catch logs
            // it.
            if (BaseSignInActivity.getBACK_HOME_FRAGMENT_OPEN_DRAW()) {
                BaseSignInActivity.setBACK_HOME_FRAGMENT_OPEN_DRAW(false)
                val startActivity = activity as StartActivity
                if (startActivity.drawerLayout != null && startActivity.navigationView != null) {
                    try {
                        startActivity.updateHolidayCardStatus()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    startActivity.drawerLayout.openDrawer(startActivity.navigationView)
                }
            }
        } catch (e: Exception) {
            LoggerUtil.logException("", e)
        }
    }

    /**
     * requestMultiData runs only when returning from a stop, not on the first start.
     */
    override fun onStart() {
        super.onStart()
        if (activity is StartActivity && stoppedBefore) {
            StartActivity.requestMultiData(true)
        }
    }

    /**
     * If the video is still on screen when the fragment stops, the player is released and the
     * slides replace it. A missing videoLayout ends up in the silent catch.
     */
    override fun onStop() {
        super.onStop()
        try {
            if (videoLayout!!.visibility == View.VISIBLE) {
                if (player != null) {
                    val z = StartActivity.needWelcome
                    player!!.release()
                }
                showSlides()
            }
        } catch (ignored: Exception) {
        }
        stoppedBefore = true
    }

    /**
     * The toolbar belongs to the activity. The cart and live-chat buttons are wired only if that
     * toolbar contains them, using listener codes 0 and 1.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val toolbar: Toolbar? = requireActivity().findViewById(R.id.actionbar)
        if (toolbar != null) {
            (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
            val brandingView = toolbar.findViewById<ImageView>(R.id.welcome_action_bar_branding)
            if (brandingView != null) {
                brandingView.visibility = View.VISIBLE
            }
            cartButton = toolbar.findViewById(R.id.btn_cart)
            val liveChatButton = toolbar.findViewById<ImageView>(R.id.btn_live_chat)
            if (cartButton != null) {
                cartMenuView = CartMenuView()
                cartMenuView!!.initView(
                    cartButton as View,
                    onClickListener = HomeButtonClickListener(this, 0)
                )
                refreshCartButton()
            }
            if (liveChatButton != null) {
                liveChatButton.setOnClickListener(HomeButtonClickListener(this, 1))
            }
        }
        setHasOptionsMenu(true)
    }

    /**
     * Clears all handler posts, including the auto-scroll tick, but keeps autoScrollRunnable, so
     * only restartAutoScroll can bring it back.
     */
    override fun release() {
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Called with a new slide list; the pager gets a new adapter, and updateIndicator then cancels
     * any pending auto-scroll tick.
     */
    override fun slideUpdated(list: List<FPASliderText.Slide>) {
        try {
            adapter = FBYWelcomeViewPagerAdapter(
                list,
                activity
            )
            if (viewPager != null) {
                viewPager!!.setAdapter(adapter)
            }
            updateIndicator()
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }
    }

    /**
     * Copies the given slides into its own list, so later changes to the caller's list do not
     * reach the pager.
     */
    class FBYWelcomeViewPagerAdapter(list: List<FPASliderText.Slide>, activity: FragmentActivity?) :
        PagerAdapter() {
        val activity: Activity? = activity
        val slides = ArrayList<FPASliderText.Slide>()

        init {
            slides.addAll(list)
        }

        override fun destroyItem(viewGroup: ViewGroup, i: Int, obj: Any) {
            if (obj is View) {
                viewGroup.removeView(obj)
            }
        }

        override fun getCount(): Int {
            return slides.size
        }

        override fun instantiateItem(viewGroup: ViewGroup, i: Int): Any {
            // Wraps the position by the slide count; for example, with 3 slides, position 4 gives
            // index 1.
            val index = i % count
            var slide: FPASliderText.Slide? = null
            if (slides.size > 0) {
                // With no slides, slide stays null and WelcomeImageView receives null.
                slide = if (index >= slides.size) slides[slides.size - 1] else slides[index]
            }
            val view = WelcomeImageView.newInstance(activity, slide)
            viewGroup.addView(view)
            return view
        }

        /**
         * instantiateItem returns the page view itself, so identity is the match.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    companion object {
        val slidersKey: String
            get() = "sliders"
        /**
         * Shared by every instance; onResume sets it true and onPause sets it false.
         */
        var homeVisible = true

        /**
         * The argument is only the URI prefix, and a resource number is appended to it.
         */
        fun getVideoResourcePath(videoResourcePath: String): String {
            Log.i("FPABTestRepository", "getVideoPath")
            // Raw video resource id chosen by device type
            when (DeviceUtil.getDeviceType(PurpleRainApp.lastInstance).ordinal) {
                0 -> return videoResourcePath + "2131951631"
                2 -> return videoResourcePath + "2131951630"
                else -> return videoResourcePath + "2131951632"
            }
        }

        /**
         * Writes to the same key that isShowVideo reads, built from the country followed by
         * "ShowVideo"; a country of "US", for example, gives "USShowVideo".
         */
        fun setShowVideo(showVideo: Boolean) {
            val persistData = PersistData.instance()
            val sb = StringBuilder()
            sb.append(Localize.getCountry())
            sb.append("ShowVideo")
            persistData.putBoolean(sb.toString(), showVideo)
        }

        fun trackPushToggleStatus(enabled: Boolean, fromDialog: Boolean) {
            val hashMap = HashMap<String, String>()
            // enabled maps to status on or off, and fromDialog maps to type dialog or other.
            hashMap.put("status", if (enabled) "on" else "off")
            hashMap.put("type", if (fromDialog) "dialog" else "other")
            TrackRepository.getInstance().trackEvent("push_notif_onoff", hashMap, null)
        }

        @JvmStatic
        fun trackHomeInviteScreen(str: String, extra: String) {
            val hashMap = HashMap<String, String>()
            if (Account.hasLogin()) {
                if (!TextUtils.isEmpty(if (Account.isVariationBaseline("invite_earn")) "A" else "B")) {
                    hashMap.put(
                        "real_roll_result",
                        if (Account.isVariationBaseline("invite_earn")) "A" else "B"
                    )
                }
            }
            // Both outcomes are only logged with the extra text followed by the response.
            JallaTorAPI.trackScreenEvent(str, extra, hashMap, object : JallaTorAPI.APICallBack() {
                override fun onError(jSONObject: JSONObject) {
                    Log.d("trackEvent", extra + jSONObject)
                }

                override fun onSuccess(jSONObject: JSONObject) {
                    Log.d("trackEvent", extra + jSONObject)
                }
            })
        }

        val isShowVideo: Boolean
            get() {
                // The video is never offered below Android 11 or outside the US and UK.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !Localize.isUS() && !Localize.isUK()) {
                    return false
                }
                val persistData = PersistData.instance()
                val sb = StringBuilder()
                sb.append(Localize.getCountry())
                sb.append("ShowVideo")
                // With nothing stored, the flag defaults to true, so the video is offered until
                // setShowVideo(false) is written for that country.
                return persistData.prefs.getBoolean(sb.toString(), true)
            }
    }
}
