package app.ui.click

// NOT BUILT: this file is in no compiled list (see README "ScreenCases"). It holds, unchanged, the
// cases of MultiTypeClickListener that act on screens, adapters and models no file holds or
// describes: the select-template screen's TemplateAdapter / TemplateCategoryAdapter (0, 1), the
// calendar editor's CALBackgroundCategory, CALMyCalendarActivity, ThemeListItem and
// CategoryListItem (12, 13, 15, 16), gallerylib's RecentMonthAlbum (19), the holiday card's MDEnvelopesFragment (20), the AI message
// page AIMessageFragment (22), the dynamic editor's TipsDialog / EditButtonFactory and the
// ViewParam style members (23, 24), the search screen's SearchRecentItemProvider / SearchManager /
// SharedPrefs (25) and the designer's AiStickerAdapter, ColorItemBinder, GridItemBinder and
// PhotoItemBinder (26-28 and the default branch); and kinds 6 and 9, written against earlier
// versions of SignupFragment (mNameContainer, a public editFirstName and scrollToView) and
// BaseSignUpFragment (mSignInActivity, openWebPage) than the tree holds (BaseSignUpFragment opens
// its terms/privacy links itself, MyTermsClickableSpan). No project file constructs
// MultiTypeClickListener.
// One function per case; only the "N ->" of the when-branch is left out.

import com.alnoro.jallator.workflow.pages.account.SignupFragment
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.zalrolix.account.BaseSignUpFragment
import com.zalrolix.fp.commonbusiness.web.WebPageHelper
import com.zalrolix.photoart.R
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.google.gson.Gson
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.calendar.info.CategoryListItem
import com.zalrolix.calendar.info.ThemeListItem
import com.zalrolix.calendar.mode.CalendarHolidayData
import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundCategory
import com.zalrolix.calendar.workflow.pages.calendarsize.CALMyCalendarActivity
import com.zalrolix.gallerylib.recentmonth.RecentMonthAlbum
import com.zalrolix.handwriting.renderlibrary.network.MultiCallback
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDEnvelopesFragment
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.EnvelopeStyleInfo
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

/** MultiTypeClickListener case 0 */
internal fun MultiTypeClickListener.case0(v: View?) {  // TemplateAdapter
                with(target as TemplateAdapter) {
                    val holder = item as TemplateAdapter.TemplateViewHolder
                    // The position is read when the click happens, not when the row was bound, so
                    // rows that moved since binding still pick the right template.
                    onItemChoose(templateInfos[holder.bindingAdapterPosition])
                }
}

/** MultiTypeClickListener case 1 */
internal fun MultiTypeClickListener.case1(v: View?) {  // TemplateCategoryAdapter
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

/** MultiTypeClickListener case 12 */
internal fun MultiTypeClickListener.case12(v: View?) {  // CALBackgroundCategory
                // The target is a lambda with a receiver, and item becomes that receiver.
                with(target as CALBackgroundCategory.() -> Unit) {
                    invoke(item as CALBackgroundCategory)
                }
}

/** MultiTypeClickListener case 13 */
internal fun MultiTypeClickListener.case13(v: View?) {  // CALMyCalendarActivity.ExpandableHolidaysAdapter
                with(target as CALMyCalendarActivity.ExpandableHolidaysAdapter) {
                    item as CalendarHolidayData.Holidays
                    // The holiday list is changed in place before the refresh. A full
                    // notifyDataSetChanged is used because the removed row's index is not tracked.
                    holidaySource.getHolidays().remove(item)
                    holidaySource.refreshHolidays()
                    notifyDataSetChanged()
                }
}

/** MultiTypeClickListener case 15 */
internal fun MultiTypeClickListener.case15(v: View?) {  // ThemeListItem
                with(target as (ThemeListItem) -> Unit) {
                    invoke(item as ThemeListItem)
                }
}

/** MultiTypeClickListener case 16 */
internal fun MultiTypeClickListener.case16(v: View?) {  // CategoryListItem
                with(target as (CategoryListItem) -> Unit) {
                    invoke(item as CategoryListItem)
                }
}

/** MultiTypeClickListener case 19 */
internal fun MultiTypeClickListener.case19(v: View?) {  // RecentMonthAlbum
                with(target as (RecentMonthAlbum) -> Unit) {
                    invoke(item as RecentMonthAlbum)
                }
}

/** MultiTypeClickListener case 20 */
internal fun MultiTypeClickListener.case20(v: View?) {  // EnvelopeStyleInfo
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

/** MultiTypeClickListener case 22 */
internal fun MultiTypeClickListener.case22(v: View?) {  // AIMessageFragment
                with(target as ImageView) {
                    // Haptic feedback fires before the page opens.
                    performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                    with(item as AIMessageFragment) {
                        (activity as MDUpsellTemplateActivity).openPage(0, messageArguments?.pageKey)
                    }
                }
}

/** MultiTypeClickListener case 23 */
internal fun MultiTypeClickListener.case23(v: View?) {  //DynamicFragment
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

/** MultiTypeClickListener case 24 */
internal fun MultiTypeClickListener.case24(v: View?) {  //EditButtonFactory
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

/** MultiTypeClickListener case 25 */
internal fun MultiTypeClickListener.case25(v: View?) {  // SearchResultBean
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

/** MultiTypeClickListener case 26 */
internal fun MultiTypeClickListener.case26(v: View?) {  // AiPhoto
                with(target as AiStickerAdapter) {
                    val clickedItem = item as AiPhoto
                    // The guid is dropped from the selection before the callback, so the handler
                    // sees the photo as unselected.
                    selectedGuids.remove(clickedItem.guid)
                    onDeleteClick?.invoke(clickedItem)
                }
}

/** MultiTypeClickListener case 27 */
internal fun MultiTypeClickListener.case27(v: View?) {
                with(target as ColorItemBinder) {
                    val holder = item as ColorItemBinder.ViewHolder
                    // The selection is taken from the item currently bound to the holder, not from
                    // the item at bind time.
                    selectColor(holder.boundItem, true)
                }
}

/** MultiTypeClickListener case 28 */
internal fun MultiTypeClickListener.case28(v: View?) {
                with(target as GridItemBinder) {
                    val holder = item as GridItemBinder.ViewHolder
                    selectGrid(holder.boundItem)
                }
}

/** MultiTypeClickListener case else */
internal fun MultiTypeClickListener.caseElse(v: View?) {
                with(target as PhotoItemBinder) {
                    val holder = item as PhotoItemBinder.ViewHolder
                    selectPhoto(holder.boundItem)
                }
}

/** MultiTypeClickListener case 6 */
internal fun MultiTypeClickListener.case6(v: View?) { //SignupFragment
                with(target as SignupFragment) {
                    val view = item as View
                    val top = mNameContainer.top
                    // The offset is the sum of the two tops. For example, a container top of 300
                    // and a field top of 40 scroll to 340.
                    scrollToView(top + editFirstName.top, view)
                }
}

/** MultiTypeClickListener case 9 */
internal fun MultiTypeClickListener.case9(v: View?) { //BaseSignUpFragment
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
