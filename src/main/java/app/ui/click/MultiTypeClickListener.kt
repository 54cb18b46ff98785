package app.ui.click

import android.content.Intent
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.alnoro.jallator.info.FPASliderText
import com.alnoro.jallator.workflow.pages.account.SignupFragment
import com.alnoro.jallator.workflow.pages.home.OverlayStyleProductInfoDialog
import com.alnoro.jallator.workflow.pages.home.combine.HomeCombineFragment
import com.alnoro.jallator.workflow.pages.home.view.FreeCollectionsDialog
import com.alnoro.jallator.workflow.pages.home.view.WelcomeImageView
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.account.BaseSignUpFragment
import com.zalrolix.account.EmailAppPickerDialogFragment
import com.zalrolix.calendar.info.CategoryListItem
import com.zalrolix.calendar.info.ThemeListItem
import com.zalrolix.calendar.mode.CalendarHolidayData
import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundCategory
import com.zalrolix.calendar.workflow.pages.calendarsize.CALMyCalendarActivity
import com.zalrolix.fp.commonbusiness.web.WebPageHelper
import com.zalrolix.fplib.databinding.FplibViewSelectphotoBottombarBinding
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseSelectPhotoView
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.recentmonth.RecentMonthAlbum
import com.zalrolix.handwriting.renderlibrary.network.MultiCallback
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDEnvelopesFragment
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.EnvelopeStyleInfo
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel
import com.zalrolix.screens.mydeals.upsell.page.ButtonItem
import com.zalrolix.screens.mydeals.upsell.page.MDTShirtSelectStyleFragment
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.views.AIMessageFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.TipsDialog
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.EditButtonFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicUiCell
import com.zalrolix.screens.select.template.TemplateAdapter
import com.zalrolix.screens.select.template.TemplateCategoryAdapter
import com.zalrolix.swbusiness.components.search.adapter.SearchRecentItemProvider
import com.zalrolix.swbusiness.components.search.adapter.SearchResultBean
import com.zalrolix.swbusiness.components.search.manager.SearchManager
import com.zalrolix.swbusiness.utils.SharedPrefs
import com.zalrolix.ucd.model.aisticker.AiPhoto
import com.zalrolix.ucd.view.adapter.AiStickerAdapter
import com.zalrolix.ucd.view.adapter.ColorItemBinder
import com.zalrolix.ucd.view.adapter.GridItemBinder
import com.zalrolix.ucd.view.adapter.PhotoItemBinder
import com.zalrolix.views.AddAnotherDialog
import org.json.JSONObject

/**
 * Each kind fixes the runtime types of target and item, and every branch casts them without
 * checking, so a wrong pair throws ClassCastException on click, not at construction. Any kind not
 * listed, including negatives and values above 28, falls to the PhotoItemBinder branch.
 */
class MultiTypeClickListener(val kind: Int, val target: Any?, val item: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> { // TemplateAdapter
                with(target as TemplateAdapter) {
                    val holder = item as TemplateAdapter.TemplateViewHolder
                    // The position is read when the click happens, not when the row was bound, so
                    // rows that moved since binding still pick the right template.
                    onItemChoose(templateInfos[holder.bindingAdapterPosition])
                }
            }

            1 -> { // TemplateCategoryAdapter
                with(target as TemplateCategoryAdapter) {
                    val holder = item as TemplateCategoryAdapter.TemplateCategoryViewHolder
                    // Clicking the already selected category does nothing: no redraw and no
                    // callback.
                    if (selectedPosition != holder.bindingAdapterPosition) {
                        // The old index is kept so both rows are redrawn. For example, moving from
                        // 2 to 5 redraws row 5 and then row 2.
                        val last = selectedPosition
                        selectedPosition = holder.bindingAdapterPosition
                        notifyItemChanged(selectedPosition)
                        notifyItemChanged(last)
                        // The callback runs after selectedPosition is updated, so it sees the new
                        // selection.
                        onItemChoose(selectedPosition, holder.itemView)
                    }
                }
            }

            2 -> { // BaseBinderAdapter
                with(target as BaseViewHolder) {
                    item as BaseBinderAdapter
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        itemViewType
                        // this click always ends in a NullPointerException
                        throw NullPointerException()
                    }
                }
            }

            6 -> { //SignupFragment
                with(target as SignupFragment) {
                    val view = item as View
                    val top = mNameContainer.top
                    // The offset is the sum of the two tops. For example, a container top of 300
                    // and a field top of 40 scroll to 340.
                    scrollToView(top + editFirstName.top, view)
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

            9 -> { //BaseSignUpFragment
                with(target as BaseSignUpFragment) {
                    val url = item as String?
                    mSignInActivity?.get()?.run {
                        // The clicked text is compared with the localized link labels. Any other
                        // text does nothing, and nothing happens if the weak reference has been
                        // cleared.
                        if (Localize.getString(R.string.TXT_CREATE_ACCOUNT_TERMS) == url)
                            openWebPage(this, WebPageHelper.getTermsUrl(), Localize.getString(R.string.TXT_CREATE_ACCOUNT_TERMS))
                        else if (Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY) == url)
                            openWebPage(this, WebPageHelper.getPrivacyUrl(), Localize.getString(R.string.TXT_CREATE_ACCOUNT_PRIVACY))
                    }
                }
            }

            10 -> { //BaseSignUpFragment
                with(target as BaseSignUpFragment) {
                    val view = item as View
                    val top = editFirstName.top
                    scrollToInput(top, view)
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

            12 -> { // CALBackgroundCategory
                // The target is a lambda with a receiver, and item becomes that receiver.
                with(target as CALBackgroundCategory.() -> Unit) {
                    invoke(item as CALBackgroundCategory)
                }
            }

            13 -> { // CALMyCalendarActivity.ExpandableHolidaysAdapter
                with(target as CALMyCalendarActivity.ExpandableHolidaysAdapter) {
                    item as CalendarHolidayData.Holidays
                    // The holiday list is changed in place before the refresh. A full
                    // notifyDataSetChanged is used because the removed row's index is not tracked.
                    holidaySource.getHolidays().remove(item)
                    holidaySource.refreshHolidays()
                    notifyDataSetChanged()
                }
            }

            14 -> { // theme name
                with(target as (String) -> Unit) {
                    invoke(item as String)
                }
            }

            15 -> { // ThemeListItem
                with(target as (ThemeListItem) -> Unit) {
                    invoke(item as ThemeListItem)
                }
            }

            16 -> { // CategoryListItem
                with(target as (CategoryListItem) -> Unit) {
                    invoke(item as CategoryListItem)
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

            19 -> { // RecentMonthAlbum
                with(target as (RecentMonthAlbum) -> Unit) {
                    invoke(item as RecentMonthAlbum)
                }
            }

            20 -> { // EnvelopeStyleInfo
                with(target as MDEnvelopesFragment.EnvelopeStyleAdapter) {
                    val envelope = AddAnotherDialog(
                        fragment.requireActivity(),
                        null,
                        MultiCallback(14)
                    )
                    envelope.poInfo = (item as EnvelopeStyleInfo).poInfo
                    envelope.isEnvelopeStyle = true
                    val style = JSONObject()
                    // JSONObject.put throws only for non-finite doubles. These are all finite, so
                    // the catch only logs.
                    try {
                        style.put("add_more_btn_top", 0.846)
                        style.put("close_btn_width", 0.103)
                        style.put("close_btn_height", 0.08524)
                        style.put("close_btn_top", 0.01184)
                        style.put("close_btn_left", 0.8855)
                    } catch (e: Exception) {
                        LoggerUtil.logException("exception:", e)
                    }
                    // The view parameters are set before show so the dialog lays out with them.
                    envelope.viewParam = DynamicUiCell.ViewParam(style)
                    envelope.show()
                }
            }

            21 -> { // ButtonItem
                with(target as MDTShirtSelectStyleFragment) {
                    val item = item as ButtonItem
                    selectButton(item.buttonId)
                    showButtonInfo(item.buttonInfo)
                }
            }

            22 -> { // AIMessageFragment
                with(target as ImageView) {
                    // Haptic feedback fires before the page opens.
                    performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                    with(item as AIMessageFragment) {
                        (activity as MDUpsellTemplateActivity).openPage(0, messageArguments?.pageKey)
                    }
                }
            }

            23 -> { //DynamicFragment
                with(target as DynamicUiCell.ViewParam?) {
                    item as DynamicFragment
                    if (this != null) {
                        val infoPo =
                            style?.optString("info_po_url") ?: defaultStyle?.optString("info_po_url")
                        if (infoPo != null) {
                            TipsDialog.newInstance(infoPo).show(item.childFragmentManager, "TipsDialog")
                        }
                    }
                }
            }

            24 -> { //EditButtonFactory
                with(target as DynamicUiCell.ViewParam?) {
                    val factory = item as EditButtonFactory
                    // A null param or a non-pro cell takes the plain edit path.
                    if (this != null && isProEdit) {
                        val p = factory.fragment
                        // slotId is null when the template has no photo slots.
                        val slotId = p.getDynamicTemplate().photoSlots.firstOrNull()?.slotId
                        p.editController.startProEdit(p.editSource, slotId, p.editCallback)
                    } else {
                        factory.fragment.editController.startEdit(null)
                    }
                }
            }

            25 -> { // SearchResultBean
                with(target as SearchRecentItemProvider) {
                    val resultBean = item as SearchResultBean
                    val searchRecentDataMutableList = SearchManager.getRecentSearches() as MutableList<String>?
                    searchRecentDataMutableList?.remove(resultBean.keyword)
                    if (!TextUtils.isEmpty("json_recent_searches") && searchRecentDataMutableList != null) {
                        SharedPrefs.setStringPref(
                            "json_recent_searches",
                            Gson().toJson(searchRecentDataMutableList)
                        )
                    }
                    val recentAdapter = getAdapter() as BaseProviderMultiAdapter<SearchResultBean>?
                    if (recentAdapter != null) {
                        val recentData = getAdapter() as BaseProviderMultiAdapter<SearchResultBean>?
                        if (recentData != null) {
                            recentAdapter.removeAt(recentData.getItemPosition(resultBean))
                        }
                    }
                }
            }

            26 -> { // AiPhoto
                with(target as AiStickerAdapter) {
                    val clickedItem = item as AiPhoto
                    // The guid is dropped from the selection before the callback, so the handler
                    // sees the photo as unselected.
                    selectedGuids.remove(clickedItem.guid)
                    onDeleteClick?.invoke(clickedItem)
                }
            }
            27-> {
                with(target as ColorItemBinder) {
                    val holder = item as ColorItemBinder.ViewHolder
                    // The selection is taken from the item currently bound to the holder, not from
                    // the item at bind time.
                    selectColor(holder.boundItem, true)
                }
            }
            28-> {
                with(target as GridItemBinder) {
                    val holder = item as GridItemBinder.ViewHolder
                    selectGrid(holder.boundItem)
                }
            }
            else -> {
                with(target as PhotoItemBinder) {
                    val holder = item as PhotoItemBinder.ViewHolder
                    selectPhoto(holder.boundItem)
                }
            }
        }
    }
}
