package unnamed

// NOT BUILT: this file is in no compiled list (see README "ScreenCases"). It holds, unchanged, the
// ids of SwitchingCallback that act on screens, views and models no file holds or describes, or
// that name members the tree's classes do not have: the promo-code error of a NetworkViewModel
// (stateFlow, onPromoCodeError, FPAPromoCodeException; 17), SelectPhotoHolderActivity's page
// (selectedValue, onSelectedValueChanged; 19), AccessoryItem.optionId (20), fplib's
// PhotoSourceSelectorDialog (21), the colour selector preview binding
// LayoutColorSelectorWithPreviewBinding (24), the dynamic editor's BottomSheetTextPickerDialog /
// BottomSheetTextPickerContent (25), MDBaseDesignFragment.onActivityAvailable (26),
// ProductsByCategoryCodeFragment (27) and the search screen's SearchView /
// SwbLayoutSearchViewBinding (28 and the default branch). No built file constructs
// SwitchingCallback (ids 21 and 27 are built only in androidx/compose/runtime/TwoArgDispatchLambdaScreenCases.kt).
// One function per id; only the "N ->" of the when-branch is left out.

import android.content.Context
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalrolix.fpa.api.FPAPromoCodeException
import com.zalrolix.fpa.model.AccessoryItem
import com.zalrolix.fpa.pages.activity.SelectPhotoHolderActivity
import com.zalrolix.fplib.kt.PhotoSourceSelectorDialog
import com.zalrolix.mydeaslib.databinding.LayoutColorSelectorWithPreviewBinding
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ColorPreviewSelectorView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.BottomSheetTextPickerContent
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.BottomSheetTextPickerDialog
import com.zalrolix.swbusiness.components.categories.screens.ProductsByCategoryCodeFragment
import com.zalrolix.swbusiness.components.search.views.SearchView
import com.zalrolix.swbusiness.databinding.SwbLayoutSearchViewBinding
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.tracklib.ClickedCmTryItNow
import com.zalrolix.tracklib.TrackEventManager

/** SwitchingCallback id 17 */
internal fun SwitchingCallback.case17(): Any? {
                val error = this.first as Throwable
                val model = this.second as NetworkViewModel
                
                val flow = model.stateFlow
                
                // Both branches reset the flow to null. Only a promo-code error also calls
                // onPromoCodeError, and only after the reset.
                if (error is FPAPromoCodeException)
                {
                    flow.value = null
                    
                    model.onPromoCodeError()
                }
                else
                {
                    flow.value = null
                }
                
                return Unit
}

/** SwitchingCallback id 19 */
internal fun SwitchingCallback.case19(): Any? {
                val value = this.second as String
                val activity = this.first as SelectPhotoHolderActivity
                
                // Set before the change hook runs, so the hook sees the new value.
                activity.selectedValue = value
                activity.onSelectedValueChanged()
                
                return Unit
}

/** SwitchingCallback id 20 */
internal fun SwitchingCallback.case20(): Any? {
                val function = this.first as ((Any?) -> Unit)
                val item = this.second as AccessoryItem
                
                // Only the item's optionId is passed on.
                function(item.optionId)
                
                return Unit
}

/** SwitchingCallback id 21 */
internal fun SwitchingCallback.case21(): Any? {
                val dialog = this.second as PhotoSourceSelectorDialog
                val context: Context = (this.first as ComposeView).context
                
                // Without the system photo picker or a GMS picker, fall back to the other source.
                if (!ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context))
                {
                    dialog.onFallbackPicker?.invoke()
                    return Unit
                }
                
                // Reached when a photo picker is available.
                dialog.onPhotoPicker?.invoke()
                
                return Unit
}

/** SwitchingCallback id 24 */
internal fun SwitchingCallback.case24(): Any? {
                val context = this.first as Context
                val view = this.second as ColorPreviewSelectorView
                
                // attachToRoot is true, so the inflated layout is added to view as a child.
                return LayoutColorSelectorWithPreviewBinding.inflate(LayoutInflater.from(context), view, true)
}

/** SwitchingCallback id 25 */
internal fun SwitchingCallback.case25(): Any? {
                val dialog = this.first as BottomSheetTextPickerDialog
                val listener = this.second as BottomSheetTextPickerContent.SelectListener?
                
                dialog.dismiss()
                
                // The dialog is dismissed even when listener is null. onDismiss runs only after
                // the dismissal.
                if (listener != null)
                {
                    listener.onDismiss?.invoke()
                }
                
                return Unit
}

/** SwitchingCallback id 26 */
internal fun SwitchingCallback.case26(): Any? {
                val activity = this.second as FragmentActivity
                // Only an MDBaseDesignFragment is given the activity; any other fragment is
                // ignored.
                val fragment = this.first as Fragment
                
                (fragment as? MDBaseDesignFragment)?.onActivityAvailable(activity)
                
                return Unit
}

/** SwitchingCallback id 27 */
internal fun SwitchingCallback.case27(): Any? {
                val fragment = this.first as ProductsByCategoryCodeFragment
                val function = this.second as (() -> Unit)?
                
                fragment.handleTryItNow()
                
                // Tracked after handleTryItNow and before the optional callback.
                TrackEventManager.track(ClickedCmTryItNow())
                
                function?.invoke()
                
                return Unit
}

/** SwitchingCallback id 28 */
internal fun SwitchingCallback.case28(): Any? {
                val context = this.first as Context
                val view = this.second as SearchView
                
                // attachToRoot is true, so the inflated layout is added to view as a child.
                return SwbLayoutSearchViewBinding.inflate(LayoutInflater.from(context), view, true)
}

/** SwitchingCallback id else */
internal fun SwitchingCallback.caseElse(): Any? {
                // Any id outside 0 to 28 lands here.
                val view = this.first as SearchView
                val watcher = this.second as TextWatcher
                
                view.binding.searchInput.removeTextChangedListener(watcher)
                
                return Unit
}
