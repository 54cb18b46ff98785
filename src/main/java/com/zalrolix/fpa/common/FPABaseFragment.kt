/*
 * Base for pages shown in FPABaseActivity. It reads the "bundle_params" Parcelable from its
 * arguments and looks up a PageConfig by its exact runtime class, which supplies the title and
 * navigateToNextPage. As a MenuProvider it builds the toolbar menu: an optional live chat item
 * plus a menu resource. A cart item gets a CartMenuView bound to its action view, enabled only
 * when the FPAManager workflow is completed. That view is restarted on resume, and it is removed
 * from FPACartCountManager's listeners in release and whenever the menu is rebuilt.
 */
package com.zalrolix.fpa.common

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.fpa.FPABaseLoginFragment
import com.zalrolix.fpa.common.view.CartMenuView
import com.zalrolix.fpa.manager.FPACartCountManager
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.photoart.R

abstract class FPABaseFragment : FPABaseLoginFragment(), MenuProvider {

    private var cartMenuView: CartMenuView? = null
    /**
     * The lookup uses javaClass, so a subclass with no entry of its own in PageConfigs.configs
     * gets null unless it overrides getPageConfig. For example, a subclass of CategoryFragment
     * finds nothing.
     */
    private val pageConfig = PageConfigs.configs[javaClass]
    var bundleParams: Parcelable? = null
    /** A view a page shows in place of its content while that loads; null when the page has none. */
    protected var placeholderView: View? = null

    protected open val liveChatEnabled = true
    protected open val optionMenuEnabled = true

    protected open fun getPageConfig(): PageConfig? {
        return pageConfig
    }

    protected fun getItemId(): String {
        // Falls back to "un_acquired" when there are no arguments or no "itemId" string, such as
        // one written by PageConfigs.createItemBundle.
        return arguments?.getString("itemId") ?: "un_acquired"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so bundleParams is already set for anything the
        // superclass's onCreate calls.
        arguments?.let { bundle ->
            bundleParams = bundle.getParcelable("bundle_params")
        }

        super.onCreate(savedInstanceState)
    }

    fun navigateToNextPage(target: Any? = null) {
        // Does nothing when this page has no PageConfig or its config has no navigation.
        getPageConfig()?.navigation?.invoke(this, target)
    }

    protected fun getIconColor(isEnabled: Boolean): Int {
        return if (isEnabled) {
            resources.getColor(R.color.white)
        } else {
            resources.getColor(R.color.cart_disabled)
        }
    }

    protected open fun getMenuResId(): Int? = null

    protected open fun isOptionMenuEnabled() = optionMenuEnabled

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (liveChatEnabled) {
            LiveChatManager.addLiveChatToOptionMenu(menu)
        }

        if (isOptionMenuEnabled()) {
            // Falls back to R.menu.menu_fpa_base when the page supplies no menu resource.
            menuInflater.inflate(getMenuResId() ?: R.menu.menu_fpa_base, menu)
        }

        val itemCount = menu.size()
        for (i in 0 until itemCount) {
            val item = menu.getItem(i)
            if (item.itemId == R.id.action_cart) {
                // With no workflow the cart is disabled. The same state picks the icon color
                // passed to bind below.
                val enabled = FPAManager.workflow?.isCompleted() ?: false
                item.isEnabled = enabled
                val actionView = item.actionView
                if (actionView != null) {
                    // onCreateMenu runs again whenever the menu is rebuilt, so the previous cart
                    // view is removed first and is not left in FPACartCountManager.listeners.
                    cartMenuView?.let {
                        FPACartCountManager.listeners.remove(it)
                    }
                    val cartView = CartMenuView()
                    val clickListener = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            FPABaseActivity.start(requireActivity(), ShoppingCartActivity::class.java)
                        }
                    }
                    cartView.bind(actionView, getIconColor(item.isEnabled), clickListener)
                    // The workflow is reset only after its completed state has been read above.
                    FPAManager.workflow?.reset()
                    cartView.start()
                    cartMenuView = cartView
                }
            } else {
                // Every item other than the cart is tinted with the enabled color.
                item.iconTintList = ColorStateList.valueOf(getIconColor(true))
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        // Live chat item added by LiveChatManager
        if (id == 10001) {
            // Requires the hosting context to be a BaseActivity; any other host makes this cast
            // throw ClassCastException.
            LiveChatManager.showHelpBottomSheet(context as BaseActivity, getChatParams())
            return true
        }

        if (id == R.id.action_cart) {
            FPABaseActivity.start(requireActivity(), ShoppingCartActivity::class.java)
            return true
        }
        // Returning false leaves the item to other handlers.
        return false
    }

    override fun onResume() {
        super.onResume()

        // Only a fragment whose menu has already bound a cart view restarts it here.
        cartMenuView?.let {
            it.start()
            FPAManager.workflow?.reset()
        }
    }

    /**
     * The words of the page's way out (such as "Exit checkout" on the order summary): what the
     * toolbar's back button says.
     */
    fun setMaskText(text: String) {
        toolbar?.navigationContentDescription = text
    }

    fun isDetachedOrFinishing(): Boolean {
        // True when the fragment or its host activity is gone or on its way out, so callers can
        // check it before touching views or the activity.
        return this.isDetached || this.isRemoving || this.activity == null || activity?.isFinishing == true || activity?.isDestroyed == true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val title = getPageConfig()?.title ?: ""
        setPageTitle(title)

        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed and
        // added again for each new view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
    }

    open fun updateParams(intent: Bundle) {
        // A bundle without "bundle_params" keeps the current value.
        val params = intent.getParcelable<Parcelable>("bundle_params")
        if (params != null) {
            bundleParams = params
        }
    }

    final override fun release() {
        // Declared final, so subclasses cannot skip removing the cart listener.
        cartMenuView?.let {
            FPACartCountManager.listeners.remove(it)
        }
    }
}
