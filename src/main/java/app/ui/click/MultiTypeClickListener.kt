package app.ui.click

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnoro.jallator.info.FPASliderText
import com.alnoro.jallator.workflow.pages.home.OverlayStyleProductInfoDialog
import com.alnoro.jallator.workflow.pages.home.combine.HomeCombineFragment
import com.alnoro.jallator.workflow.pages.home.view.FreeCollectionsDialog
import com.alnoro.jallator.workflow.pages.home.view.WelcomeImageView
import com.zalrolix.account.BaseSignUpFragment
import com.zalrolix.account.EmailAppPickerDialogFragment
import com.zalrolix.fplib.databinding.FplibViewSelectphotoBottombarBinding
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseSelectPhotoView
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel
import com.zalrolix.screens.mydeals.upsell.page.ButtonItem
import com.zalrolix.screens.mydeals.upsell.page.MDTShirtSelectStyleFragment

/**
 * Each kind fixes the runtime types of target and item, and every branch casts them without
 * checking, so a wrong pair throws ClassCastException on click, not at construction. Any kind not
 * listed, including negatives and values above 28, falls to the PhotoItemBinder branch. (Kinds 0,
 * 1, 12, 13, 15, 16, 19, 20, 22-28 and that default branch act on screens no file holds, kinds 6 and
 * 9 on earlier versions of SignupFragment/BaseSignUpFragment; they are kept in
 * MultiTypeClickListenerScreenCases.kt. Nothing builds those kinds, so here they do nothing.)
 */
class MultiTypeClickListener(val kind: Int, val target: Any?, val item: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> { // BaseBinderAdapter
                with(target as BaseViewHolder) {
                    item as BaseBinderAdapter
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        // The binder of the row's view type gets the click, with the row's data
                        // item and its position counted after the header rows.
                        val position = bindingAdapterPosition - item.headerLayoutCount
                        item.data.getOrNull(position)?.let { item.getItemBinder(itemViewType).onClick(this, v!!, it, position) }
                    }
                }
            }

            7 -> { //HomeCombineFragment
                with(target as HomeCombineFragment) {
                    item as McActivityModel
                    // activity is checked before requireActivity() is called, so that call cannot
                    // throw on a detached fragment. No dialog is shown while the activity is
                    // finishing.
                    if (activity != null && !requireActivity().isFinishing) {
                        FreeCollectionsDialog(
                            requireActivity(),
                            item.modalMessage
                        ).show()
                    }
                }
            }

            8 -> {//WelcomeImageView
                with(target as WelcomeImageView) {
                    item as FPASliderText.Slide.TextAttribute
                    OverlayStyleProductInfoDialog(context, item.link).show()
                }
            }

            10 -> { //BaseSignUpFragment
                with(target as BaseSignUpFragment) {
                    val view = item as View
                    val top = editFirstName.top
                    scrollToView(top, view)
                }
            }

            11 -> { //EmailAppPickerDialogFragment
                with(target as Map.Entry<*, *>) {
                    val intent = value as Intent
                    val dialog = item as EmailAppPickerDialogFragment
                    // With no context the activity is not started, but the dialog is still
                    // dismissed.
                    dialog.context?.startActivity(intent)
                    dialog.dismiss()
                }
            }

            14 -> { // theme name
                with(target as (String) -> Unit) {
                    invoke(item as String)
                }
            }

            17 -> { // BaseSelectPhotoView
                with(target as FplibViewSelectphotoBottombarBinding) {
                    BaseSelectPhotoView.onBottomBarClick(this, item as BaseSelectPhotoView, v)
                }
            }

            18 -> { // BaseGalleryBean
                with(target as BaseGalleryBean.() -> Unit) {
                    invoke(item as BaseGalleryBean)
                }
            }

            21 -> { // ButtonItem
                with(target as MDTShirtSelectStyleFragment) {
                    val item = item as ButtonItem
                    selectButton(item.buttonId)
                    showButtonInfo(item.buttonInfo)
                }
            }

        }
    }
}
