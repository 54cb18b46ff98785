/*
 * Hosts the series list page. onCreateContent links a fragment-scoped list view model to the
 * activity-scoped flow view model, loads data, routes page data through DynamicActionHandler and
 * tracks the page view. Lifecycle callbacks wrap their super calls in start/stop trace pairs. An
 * optional Impl supplies the options menu, reacts when the fragment is unhidden, and provides the
 * root layout and a reload hook. The next menu item's visibility and enabled state come from the
 * upsell manager's pending key and upsell source.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDCommonOperationManager
import com.zalrolix.photoart.R
import com.zalrolix.screens.MDBaseStateFragment
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicActionHandler
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuViewModel
import com.zalrolix.tracklib.FramesSelectionViewEvent
import com.zalrolix.tracklib.TrackEventManager

class SeriesPcuListFragment : MDBaseStateFragment() {

    /**
     * Optional strategy object; when it is null, menu creation and unhide handling do nothing
     * beyond the base class.
     */
    var impl: Impl? = null
    lateinit var contentContainer: ViewGroup

    /**
     * Assigned in onCreateContent, and trackPage reads it, so trackPage must not run before that
     * assignment.
     */
    lateinit var viewModel: SeriesPcuListViewModel
    lateinit var flowViewModel: SeriesPcuViewModel

    override fun trackPage() {
        if (MDUpsellFrom.isFromDrawer(MyDealsSDKManager.getInstance().getEntrance())) {
            TrackEventManager.track(FramesSelectionViewEvent())
        } else {
            TrackEventManager.track(FramesSelectionViewEvent())
        }

        // Flow-level list tracking fires only once the list view model has a page config.
        if (viewModel.pageConfig != null) {
            viewModel.flowViewModel.trackListView()
        }
    }

    override fun onCreateContent(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        setOverlayColor()

        viewModel = ViewModelProvider(this).get(SeriesPcuListViewModel::class.java)
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity, unlike the fragment-scoped list view model above.
        flowViewModel = ViewModelProvider(requireActivity())[SeriesPcuViewModel::class.java]
        // trackPage reads viewModel.flowViewModel, so this assignment must happen before trackPage
        // is called below.
        viewModel.flowViewModel = flowViewModel

        viewModel.initData()
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so a recreated view does not receive duplicate deliveries.
        viewModel.pageData.observe(this.viewLifecycleOwner, Observer(DynamicActionHandler(this, 2)::invoke))
        observeLoadState(viewModel.loadState)

        // Runs only after both view models are set up, since it reads viewModel and its
        // flowViewModel.
        trackPage()

        contentContainer = View.inflate(activity, R.layout.md_fragment_series_list, null) as ViewGroup

        return contentContainer
    }

    override fun release() {}

    override fun onCreate(savedInstanceState: Bundle?) {
      startOnCreateTrace()
      super.onCreate(savedInstanceState)
      // Without this call, the options menu callbacks below are not invoked for this fragment.
      setHasOptionsMenu(true)
      stopOnCreateTrace()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // With no impl, the menu gets only what the superclass adds.
        if (impl != null) {
            impl!!.createOptionsMenu(menu, menuInflater)
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        startOnCreateViewTrace(savedInstanceState)
        val rv = super.onCreateView(layoutInflater, viewGroup, savedInstanceState)
        stopOnCreateViewTrace()
        return rv
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the hidden-to-shown transition notifies impl; hiding does nothing extra.
        if (!hidden && impl != null) {
            impl!!.onShown()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        var next: MenuItem
        // Scans every item for navigate_next; the item is left untouched when the SDK has the next
        // menu disabled.
        for (i in 0 until menu.size()) {
            if (menu.getItem(i).itemId == R.id.navigate_next) {
                if (MyDealsSDKManager.getInstance().isNextMenuEnabled()) {
                    val upsellFrom = MDUpsellFrom.POST_PCU_BEFORE_CHECKOUT
                    next = menu.getItem(i)
                    // The item is shown and enabled when a pending upsell key exists or the upsell
                    // source is POST_PCU_BEFORE_CHECKOUT; for example, an empty key with any other
                    // source hides and disables it.
                    next.isVisible = !TextUtils.isEmpty(MDUpsellManager.getInstance().pendingUpsellKey) || upsellFrom == MDUpsellManager.getInstance().getUpsellFrom()

                    next = menu.getItem(i)
                    next.isEnabled = !TextUtils.isEmpty(MDUpsellManager.getInstance().pendingUpsellKey) || upsellFrom == MDUpsellManager.getInstance().getUpsellFrom()
                }
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
      // The trace pair brackets super so the base class's work falls inside the measured span; the
      // other lifecycle overrides follow the same pattern.
      startOnResumeTrace()
      super.onResume()
      stopOnResumeTrace()
    }

    override fun onStart() {
      startOnStartTrace()
      super.onStart()
      stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      startOnViewCreatedTrace(savedInstanceState)
      super.onViewCreated(view, savedInstanceState)
      stopOnViewCreatedTrace()
    }

    /**
     * Subclasses must supply the root layout, reload and onShown; createOptionsMenu defaults to
     * the shared Done menu and can be overridden.
     */
    abstract class Impl {

        open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
            MDCommonOperationManager.CommonMenuCreation(menu, R.string.TXT_DONE, -1)
        }

        abstract val rootLayout: ConstraintLayout

        abstract fun reload()

        abstract fun onShown()
    }
}
