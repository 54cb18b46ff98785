package app.ui.click

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of MultiTypeClickListener that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs MultiTypeClickListener with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.content.Intent
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chuckerteam.chucker.internal.ui.transaction.TransactionAdapter
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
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

/** MultiTypeClickListener case 3: a private lambda of a served library (BaseRecyclerViewAdapterHelper's provider adapter, Chucker's TransactionAdapter, Material's Snackbar action) */
internal fun MultiTypeClickListener.case3(v: View?) { // BaseProviderMultiAdapter
                with(target as BaseViewHolder) {
                    val adapter = item as BaseProviderMultiAdapter<Any>
                    val position = bindingAdapterPosition
                    // A holder that is being removed reports NO_POSITION (-1). Skipping it keeps
                    // -1 from being used as an index into the adapter data.
                    if (position != RecyclerView.NO_POSITION) {
                        val viewType = itemViewType
                        val itemProvider = adapter.q.value.get(viewType)
                        // onClick requires a non-null view in this branch.
                        itemProvider.e(this, v!!, adapter.b.get(position), position)
                    }
                }
            }

/** MultiTypeClickListener case 4: a private lambda of a served library (BaseRecyclerViewAdapterHelper's provider adapter, Chucker's TransactionAdapter, Material's Snackbar action) */
internal fun MultiTypeClickListener.case4(v: View?) { // TransactionAdapter.TransactionViewHolder
                val holder = target as TransactionAdapter.TransactionViewHolder
                val adapter = item as TransactionAdapter
                val transactionId = holder.b
                // Rows with no transaction id ignore clicks.
                if (transactionId != null) {
                    // When adapter.e is set, a plain tap goes to the long-click callback and the
                    // holder is also given the id.
                    if (adapter.e) {
                        adapter.onTransactionLongClick.invoke(transactionId)
                        holder.b(transactionId)
                    } else {
                        adapter.onTransactionClick.invoke(transactionId)
                    }
                }
            }

/** MultiTypeClickListener case 5: a private lambda of a served library (BaseRecyclerViewAdapterHelper's provider adapter, Chucker's TransactionAdapter, Material's Snackbar action) */
internal fun MultiTypeClickListener.case5(v: View?) { //Snackbar
                with(target as Snackbar) {
                    (item as View.OnClickListener).onClick(v)
                    // The action listener runs first. The bar is then dismissed with
                    // DISMISS_EVENT_ACTION, so dismiss callbacks see an action as the reason.
                    dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
                }
            }
