/*
 * Hosts one gallery source's pages in a single child container and picks the first page from
 * checkSignedIn: the main page when signed in, the sign-in page otherwise. The sign-in page comes
 * back when the source's permission is revoked or the source is clicked in the source list, and a
 * sign-out pops the child back stack. The fragment joins the sign-out, source-click and permission
 * listener lists at paired lifecycle points (create/destroy, resume/pause, start/stop), so each
 * kind of event only reaches it in the matching state. Main and sign-in fragments are tagged with
 * their class simple names, and the lookups here search by those tags.
 */
package com.zalrolix.gallerylib.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.bean.Display
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.exp.awaitFragmentAdded
import com.zalrolix.gallerylib.exp.resToString
import com.zalrolix.gallerylib.googlephoto.config.GoogleConfig
import com.zalrolix.gallerylib.manager.ApiErrorCode
import com.zalrolix.gallerylib.manager.ApiPermissionManager
import com.zalrolix.gallerylib.manager.GalleryDisplayManager
import com.zalrolix.gallerylib.manager.GalleryPageStateManager
import com.zalrolix.gallerylib.manager.GallerySecondaryPageManager
import com.zalrolix.gallerylib.manager.GallerySignOutManager
import com.zalrolix.gallerylib.manager.GallerySourcesManager
import com.zalrolix.gallerylib.manager.GalleryToastManager
import com.zalrolix.gallerylib.widget.Scrollable
import com.zalrolix.photoart.R
import kotlinx.coroutines.launch

/**
 *  每个分页容器类型
 */
abstract class BaseGalleryContainerFragment : BaseFragment(0), ApiPermissionManager.PermissionRevokedListener, GallerySourcesManager.GallerySourceClickListener, GallerySignOutManager.SignOutListener {

    /**
     * Every child transaction here replaces the content of this one view, so only one of the
     * source's pages shows at a time.
     */
    val containerId = R.id.fl_container

    /** 当前容器的资源site */
    abstract val source: SOURCE

    /** 主页面fragment类型 */
    abstract val mainFragmentClass: Class<*>

    /** 授权fragment类型 */
    abstract val signInFragmentClass: Class<*>?

    /**
     * 检查是否授权
     *   true 跳转到主页面
     *   false 跳转到授权页面
     */
    abstract suspend fun checkSignedIn(): Boolean

    override fun init() {
        // Runs in a coroutine because checkSignedIn suspends.
        launch {
            if (checkSignedIn()) {
                showMainFragment()
            } else {
                showSignInPage()
            }
        }
    }

    open fun showMainFragment() {
        // The tag lookup in currentFragment finds an already present main fragment, so a repeated
        // call adds nothing.
        if (isAdded && currentFragment == null) {
            try {
                var tran = childFragmentManager.beginTransaction()
                // Built through the no-arg constructor and tagged with the class simple name,
                // which currentFragment and waitForFragmentAdded search for.
                tran.replace(containerId, mainFragmentClass.newInstance() as Fragment, mainFragmentClass.simpleName)
                tran.commitAllowingStateLoss()
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            }
            // Reached even when the transaction threw; setDisplayState drops it unless the
            // fragment is resumed.
            setDisplayState(Display.STATE_HALF)
        }
    }

    /**
     * 显示页面 secondary fragment
     *   id  页面标识
     *   args  页面参数
     *   enterAnim  动画类型
     */
    open fun showSecondaryPage(id: String, args: Bundle? = null, enterAnim: Int = -1) {
        GallerySecondaryPageManager.showPage(source, id, args, enterAnim)
    }

    fun showSignInPage(isAutoSignIn: Boolean = false, infoText: String? = null) {
        // A source without a sign-in fragment type keeps whatever page is shown.
        val signInClass = signInFragmentClass ?: return
        if (!isAdded) return

        try {
            // Pops every entry, first one included, so pages pushed by addFragment are gone before
            // sign-in replaces the container.
            childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            LoggerUtil.logException("Exception", e)
        }

        val mainFragment = childFragmentManager.findFragmentByTag(signInClass.simpleName)
        // An existing sign-in fragment ends the call, so a revocation followed by a click does not
        // stack two sign-in pages or change the display state.
        if (mainFragment != null) return


        try {
            val transaction = childFragmentManager.beginTransaction()
            val fragment = signInClass.newInstance() as BaseFragment
            val args = Bundle()
            // A null or empty infoText is left out of the arguments entirely.
            args.putBoolean("param_auto_signin", isAutoSignIn)
            if (infoText != null && infoText.isNotEmpty()) {
                args.putString("param_signin_text", infoText)
            }
            fragment.arguments = args
            transaction.replace(containerId, fragment, signInClass.simpleName)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
        }

        // Full display for sign-in, set even if building the fragment failed.
        setDisplayState(Display.STATE_FULL)
    }

    final override fun onSourceClick(source: SOURCE) {
        // Every registered container receives the click; only the one with the matching source
        // reacts.
        if (this.source != source) return

        try {
            showSignInPage()
        } catch (e: Exception) {

        }
    }

    // 监听源权限撤销
    override fun permissionRevoked(source: SOURCE, code: ApiErrorCode, errInfo: String?) {
        if (source != this.source) return

        val config: GoogleConfig = GalleryLib.config().googleConfig
        if (listOf(
                APP_NAME.FPCards,
                APP_NAME.InkCards,
                APP_NAME.Postagram,
            ).contains(AppInfo.getAppName())
        ) {
            if (source == SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS) {
            }
        }

        // Reset happens synchronously, before the coroutine shows the toast and the sign-in page.
        GalleryLib.resetSource(this.source)

        launch {
            var revokedMsg = errInfo
            // For Google Photos with insufficient scopes, errInfo is replaced by a localized
            // reconnect text; other codes show errInfo as given.
            if (source == SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS && code == ApiErrorCode.GOOGLEPHOTO_INSUFFICIENT_SCOPES) {
                revokedMsg = resToString(R.string.g_google_photo_reconnect)
            }
            showRevokedToast(revokedMsg)
            showSignInPage()
        }
    }

    private fun showRevokedToast(revokedMsg: String?) {
        revokedMsg?.let {
            // This listener is registered from onStart, so a revocation that arrives before
            // onResume shows no toast but still opens sign-in.
            if (it.isNotEmpty() && isResumed) {
                GalleryToastManager.showToast(revokedMsg)
            }
        }
    }

    final override fun onSignOut(source: SOURCE) {
        // Registered from onCreate to onDestroy, so this runs even while stopped; only entries
        // added with addToBackStack are popped, and the main or sign-in page placed without one
        // stays.
        if (this.source == source) {
            try {
                // Repeats until the back stack is empty; an exception ends the loop silently.
                while (childFragmentManager.backStackEntryCount >= 1) {
                    childFragmentManager.popBackStackImmediate()
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 给main fragment回栈设置tag，并且都设置成一样的tag
     */
    fun addFragment(fragment: Fragment, TAG: String, scrollIndex: Int = -1) {
        try {
            // Pushes the page under TAG so Back returns to the previous page; the animations are
            // enter, exit, pop enter and pop exit, in that order.
            childFragmentManager.beginTransaction().run {
                setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
                replace(containerId, fragment, TAG)
                addToBackStack(TAG)
                commitAllowingStateLoss()
            }

            // With scrollIndex -1 nothing is registered; a value such as 5 installs a one-shot
            // callback that scrolls the first started fragment tagged TAG to position 5 if it is
            // Scrollable, then unregisters itself.
            if (scrollIndex >= 0) {
                childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                        if (f.tag != TAG) return
                        if (f is Scrollable && scrollIndex >= 0) {
                            f.scrollToPosition(scrollIndex)
                        }
                        childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    }
                }, false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 在container里等待content fragment被加入
     */
    suspend fun waitForFragmentAdded() {
        // Uses the tag that showMainFragment gives the main fragment.
        awaitFragmentAdded(childFragmentManager, mainFragmentClass.simpleName)
    }

    val lifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        // 当content fragment每次出现时，清理二级信息页面状态列表
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // Needs an exact class match and null arguments, so a main-class instance created with
            // arguments does not clear the secondary info.
            if (f::class.java == mainFragmentClass && f.arguments == null) {
                synchronized(GalleryPageStateManager.clearPageStateListeners) {
                    GalleryPageStateManager.clearPageStateListeners.forEach { it.clearSecondaryInfo() }
                }
            }
        }
    }

    fun setDisplayState(display: Display) {
        // Calls made before resume are not lost: onResume sets the state again from the
        // container's content.
        if (!isResumed) return
        GalleryDisplayManager.updateDisplay(display)
    }

    val currentFragment: Fragment?
        get() {
            if (!isAdded) return null
            // May return the main fragment even while back-stack pages cover it, since the lookup
            // is by tag.
            return childFragmentManager.findFragmentByTag(mainFragmentClass.simpleName)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        synchronized(GallerySignOutManager.listeners) { GallerySignOutManager.listeners.add(this) }
        // false limits the callbacks to direct children of this fragment.
        childFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false) // 每次content fragment出现时回调
    }

    override fun onDestroy() {
        super.onDestroy()
        synchronized(GallerySignOutManager.listeners) { GallerySignOutManager.listeners.remove(this) }
        childFragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun onResume() {
        super.onResume()
        // Only an exact sign-in class match gives full display; an empty container or any other
        // page gives half.
        val current = childFragmentManager.findFragmentById(containerId)
        if (current != null && current.javaClass == signInFragmentClass) {
            setDisplayState(Display.STATE_FULL)
        } else {
            setDisplayState(Display.STATE_HALF)
        }
        // Source clicks reach this fragment only between onResume and onPause.
        synchronized(GallerySourcesManager.listeners) { GallerySourcesManager.listeners.add(this) }
    }

    final override fun onPause() {
        super.onPause()
        synchronized(GallerySourcesManager.listeners) { GallerySourcesManager.listeners.remove(this) }
    }

    override fun onStart() {
        super.onStart()
        synchronized(ApiPermissionManager.listeners) { ApiPermissionManager.listeners.add(this) }

    }

    override fun onStop() {
        super.onStop()
        synchronized(ApiPermissionManager.listeners) { ApiPermissionManager.listeners.remove(this) }
    }
}
