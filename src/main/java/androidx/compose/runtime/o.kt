/*
 * Packs many unrelated one-argument callbacks into one Function1 implementation. The integer a
 * selects a branch of invoke, b and c are the two values that branch captured, and the call
 * argument supplies the third input. Every branch casts b and c to the types it expects, and most
 * also cast the argument, so an instance built with a code and values of the wrong types fails
 * with ClassCastException on its first call. The branches range from Parcel reads and JSON
 * template parsing to DAO writes, payment and promo handling, calendar events, theme downloads and
 * Compose layout setup. The class keeps no state of its own between calls; any effect lives in the
 * captured objects.
 */
package androidx.compose.runtime

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.navigation.compose.`NavHostKt$NavHost$lambda$48$lambda$47$$inlined$onDispose$1`
import androidx.navigation.compose.`NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1`
import androidx.sqlite.SQLiteConnection

import com.jallator.shippingaddress.data.database.ShippingAddressDao_Impl
import com.jallator.shippingaddress.entity.ShippingAddress
import com.google.gson.Gson
import com.alnoro.jallator.info.CodePointLabel
import com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryFragment
import com.alnoro.jallator.workflow.pages.fpa.fragment.`OrderSummaryFragmentKt$DateOptionsBlock$lambda$0$0$0$$inlined$items$default$2`
import com.alnoro.jallator.workflow.pages.fpa.fragment.`OrderSummaryFragmentKt$DateOptionsBlock$lambda$0$0$0$$inlined$items$default$3`
import com.alnoro.jallator.workflow.pages.fpa.fragment.`OrderSummaryFragmentKt$DateOptionsBlock$lambda$0$0$0$$inlined$items$default$4`
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import com.zalrolix.calendar.info.CALPreference
import com.zalrolix.calendar.info.PDPCalendarData
import com.zalrolix.calendar.info.ThemeListItem
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CalendarHolidayData
import com.zalrolix.calendar.template.download.DownloadStatus
import com.zalrolix.calendar.utilities.networking.CALPhotoBookAPI
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.CALCircleButton
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.CaptionMenu.CALTextColorMenuSubView
import com.zalrolix.calendar.workflow.pages.calendarsize.CALCalendarSizeActivity
import com.zalrolix.calendar.workflow.pages.designphotobookv2.arrangepage.CALArrangePageFragmentV2
import com.zalrolix.calendar.workflow.pages.designphotobookv2.viewmodel.`CustomEventViewModel$importCustomEvent$1`
import com.zalrolix.calendar.workflow.pages.home.CALChooseBookThemeActivity
import com.zalrolix.fpa.common.view.ItemKeyLambda
import com.zalrolix.fpa.common.view.`OnResumeEffectKt$OnResumeEffect$lambda$1$0$$inlined$onDispose$1`
import com.zalrolix.fpa.composeview.aiposter.checkRemove
import com.zalrolix.fpa.composeview.picker.ColorPickerModel
import com.zalrolix.fpa.composeview.picker.`HsvColorPickerKt$HsvColorPickerContent$lambda$3$1$0$0$$inlined$items$default$4`
import com.zalrolix.fpa.composeview.picker.`HsvColorPickerKt$HsvColorPickerContent$lambda$3$1$0$0$$inlined$items$default$5`
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.fpa.pages.composepage.`AccessoryListKt$AccessoryList$lambda$0$0$$inlined$items$default$2`
import com.zalrolix.fpa.pages.composepage.`AccessoryListKt$AccessoryList$lambda$0$0$$inlined$items$default$3`
import com.zalrolix.fpa.pages.composepage.`AccessoryListKt$AccessoryList$lambda$0$0$$inlined$items$default$4`
import com.zalrolix.fplib.tools.ToastUtil
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.CaptionSlot
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.PhotoSlot
import com.zalrolix.screens.mydeals.upsell.product.journal.template.JournalTemplate

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.Locale

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

import org.json.JSONObject

/**
 * Single-argument function whose body is chosen by [a]; [b] and [c] are the values it captures.
 */
class o(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Return values differ by branch: case 2 gives the value read from the parcel, 9 the built
        // template, 15 whatever the update adapter returns, 20 null, and every other branch Unit,
        // so a caller must know which code it holds.
        return when (a) {
            2 -> {
                val parcel = b as Parcel
                val loader = c as ClassLoader?
                value as Int
                // Each call reads the next value from the parcel with the captured class loader,
                // so calling it n times consumes n consecutive parcel entries; the argument must
                // be an Int.
                parcel.readValue(loader)
            }
            5 -> {
                val file = b as File
                val producer = c as ProducerScope<Unit>
                val fileName = value as String
                // Sends Unit into the producer's channel only when the reported name equals the
                // captured file's name by exact String equality. trySendBlocking blocks the
                // calling thread until the channel accepts or is closed, and its result is
                // discarded.
                if (fileName == file.name) producer.trySendBlocking(Unit)
                Unit
            }

            9 -> {
                val json = b as JSONObject
                val cache = c as HashMap<String, JournalTemplate>
                val id = value as String
                // A missing id gives a null payload. The first optString inside the try then
                // throws, the exception is logged, and the id is still set and cached with an
                // empty template.
                val payload = json.optJSONObject(id)
                val template = JournalTemplate()
                val allPicture = ArrayList<PhotoSlot>()
                // The slot lists are attached to the template before parsing, so slots added
                // before any exception stay visible on the cached template.
                template.photoSlots = allPicture
                val allText = ArrayList<CaptionSlot>()
                template.captionSlots = allText
                try {
                    template.json = payload
                    template.thumbnail = payload.optString("thumbnail")
                    template.sortIndex = payload.optInt("sort_index")
                    val frontJson = payload.optJSONObject("front")
                    val backJson = payload.optJSONObject("back")
                    if (frontJson != null) {
                        template.frontMaskLayer = frontJson.optString("mask_layer")
                        allPicture.clear()
                        val photoArray = frontJson.optJSONArray("photo_slot")
                        if (photoArray != null) {
                            var index = 0
                            while (index < photoArray.length()) {
                                // Entries that are not JSON objects are skipped without stopping
                                // the loop.
                                val photoSlotJson = photoArray.optJSONObject(index)
                                if (photoSlotJson != null) {
                                    val slot = PhotoSlot()
                                    slot.x = 0.0f
                                    slot.y = 0.0f
                                    slot.width = 0.0f
                                    slot.height = 0.0f
                                    slot.addImageScale = 1.0f
                                    photoSlotJson.optString("name")

                                    // optDouble returns NaN for a missing key, so a slot without
                                    // "x" gets x = NaN rather than keeping the 0 set above; only
                                    // add_image_scale has an explicit default, 1.0.
                                    slot.x = photoSlotJson.optDouble("x").toFloat()
                                    slot.y = photoSlotJson.optDouble("y").toFloat()
                                    slot.width = photoSlotJson.optDouble("w").toFloat()
                                    slot.height = photoSlotJson.optDouble("h").toFloat()
                                    slot.addImageScale = photoSlotJson.optDouble("add_image_scale", 1.0).toFloat()

                                    allPicture.add(slot)
                                }

                                index++
                            }
                        }

                        allText.clear()
                        val textArray = frontJson.optJSONArray("text_slot")
                        if (textArray != null) {
                            var index = 0
                            while (index < textArray.length()) {
                                val textSlotJson = textArray.optJSONObject(index)
                                if (textSlotJson != null) {
                                    val slot = CaptionSlot()
                                    slot.name = textSlotJson.optString("name")
                                    slot.x = textSlotJson.optDouble("x").toFloat()
                                    slot.y = textSlotJson.optDouble("y").toFloat()
                                    slot.width = textSlotJson.optDouble("w").toFloat()
                                    slot.height = textSlotJson.optDouble("h").toFloat()
                                    slot.scale = 1.0f

                                    slot.fontFace = textSlotJson.optString("face")
                                    slot.fontUrl = textSlotJson.optString("face_url")
                                    slot.align = textSlotJson.optString("align")
                                    slot.defaultTextKey = textSlotJson.optString("default_text_key")

                                    // The Android-specific tuning keys default to scale 1.0,
                                    // spacing 0 and top offset 0, e.g. a slot with only
                                    // "text_scale_android": 1.2 ends up with 1.2, 0.0, 0.0.
                                    slot.textScale =
                                        textSlotJson.optDouble("text_scale_android", 1.0).toFloat()
                                    slot.textSpacing =
                                        textSlotJson.optDouble("text_spacing_android", 0.0).toFloat()
                                    slot.textTopOffset =
                                        textSlotJson.optDouble("text_top_offset_android", 0.0)
                                            .toFloat()

                                    // An unparsable colour string throws and is logged, leaving
                                    // slot.color at whatever CaptionSlot starts with, and the slot
                                    // is still added to the list.
                                    try {
                                        slot.color = Color.parseColor(textSlotJson.optString("color"))
                                    } catch (exception: Exception) {
                                        LoggerUtil.logException("exception:", exception)
                                    }
                                    allText.add(slot)

                                    // The message is formatted with the default locale, so the
                                    // decimal separator in the floats follows device settings.
                                    Log.d(
                                        "JournalTemplate",
                                        String.format(
                                            Locale.getDefault(),
                                            "parseLayoutTemplateJson--->%s, %f, %f, %f",
                                            slot.fontFace,
                                            slot.textScale,
                                            slot.textSpacing,
                                            slot.textTopOffset
                                        )
                                    )
                                }

                                index += 1
                            }
                        }
                    }

                    // From the back side only mask_layer is read.
                    if (backJson != null) {
                        template.backMaskLayer = backJson.optString("mask_layer")
                    }
                } catch (exception: Exception) {
                    LoggerUtil.logException("exception:", exception)
                }
                template.id = id
                // Caching by id replaces any earlier template stored for the same id.
                cache[id] = template
                Log.d(
                    "JournalTemplate",
                    String.format("template id--->%s, template json %s", id, template.json.toString())
                )
                template
            }

            14 -> {
                val dao = b as ShippingAddressDao_Impl
                val list = c as ArrayList<*>
                val connection = value as SQLiteConnection
                // Inserts the whole captured address list through the DAO's insert adapter on the
                // connection the caller supplies.
                dao.insertAdapter.insert(connection, list as ArrayList<ShippingAddress>)
                Unit
            }

            15 -> {
                val addressDao = b as ShippingAddressDao_Impl
                val address = c as ShippingAddress
                val connection = value as SQLiteConnection
                // Unlike the insert branch, this one hands the adapter's return value back to the
                // caller.
                addressDao.updateAdapter.handle(connection, address)
            }

            17 -> {
                val response = b as ShoppingCartResponse
                val fragment = c as OrderSummaryFragment
                val paymentMode = value as Int
                try {
                    // The response is round-tripped through Gson into JSON text and then a
                    // JSONObject so that CartSummary.convertResponseToOrderInfo can fill orderInfo
                    // from JSON fields.
                    val gsonResponse = Gson().toJson(response)
                    val json = JSONObject(gsonResponse);
                    val orderInfo = CartSummary()
                    CartSummary.convertResponseToOrderInfo(json, orderInfo)
                    // Mode 1 hands the summary to the fragment's listener and does nothing if no
                    // listener is set; any other mode opens PaymentActivity with the summary under
                    // the extra "OrderSummary".
                    if (paymentMode == 1) {
                        fragment.listener?.proceedToPayment(orderInfo)
                    } else {
                        // requireContext throws IllegalStateException when the fragment is
                        // detached; the catch below logs it under the same tag as JSON errors, and
                        // no navigation happens.
                        val context = fragment.requireContext()
                        val intent = Intent(context, PaymentActivity::class.java).apply {
                            putExtra("OrderSummary", orderInfo)
                            addCategory(Intent.CATEGORY_DEFAULT)
                        }
                        fragment.startActivity(intent)
                    }
                } catch (e: Exception) {
                    android.util.Log.e("OrderSummaryFragment", "JSON conversion error: ${e.message}")
                }
                Unit
            }

            18 -> {
                val status = b as List<*>
                val viewModel = c as OrderSummaryViewModel
                val listScope = value as LazyListScope
                val itemKey = CodePointLabel(8)
                // Passes status.size, a key object combining itemKey with status, an object built
                // over status, and item content wrapped by composableLambdaInstance over status
                // and viewModel, using the same composable key 802480018 as the accessory-list
                // branch.
                listScope.d(
                    status.size,
                    `OrderSummaryFragmentKt$DateOptionsBlock$lambda$0$0$0$$inlined$items$default$2`(itemKey, status),
                    `OrderSummaryFragmentKt$DateOptionsBlock$lambda$0$0$0$$inlined$items$default$3`(status),
                    composableLambdaInstance(
                        802480018,
                        true,
                        `OrderSummaryFragmentKt$DateOptionsBlock$lambda$0$0$0$$inlined$items$default$4`(status, viewModel)
                    )
                )
                Unit
            }

            19 -> {
                val viewModel = b as OrderSummaryViewModel
                val showDialogState = c as MutableState<Boolean>
                val input = value as String
                // An empty string skips the promo update, but the dialog flag is cleared in both
                // cases, so submitting nothing simply closes the dialog.
                if (input.length > 0) {
                    viewModel.updatePromoCode(input)
                }
                showDialogState.value = false
                Unit
            }
            20 -> {
                val colorMenuView = b as CALTextColorMenuSubView
                val button = c as CALCircleButton
                val btnColors = colorMenuView.colors
                var textColor = value as Int
                var i = 0
                // Only entries before the last are compared. When the chosen colour equals one of
                // them it is shifted by one, -1 to -2 and any other value up by one (0xFF000000
                // becomes 0xFF000001), and the first match ends the search.
                while (i < btnColors.size - 1) {
                    if (btnColors.get(i) == textColor) {
                        textColor = if (textColor == -1) textColor - 1 else textColor + 1
                        break
                    }
                    i++
                }
                // The button and the listener both get the possibly shifted colour, the listener
                // as the hex string from ColorUtil.hexStringForColor.
                button.setBtnColor(textColor)
                colorMenuView.textColorListener.onTextColorChanged(ColorUtil.hexStringForColor(textColor))
                null
            }

            21 -> {
                val photoBook = b as CALPhotoBook
                val fragment = c as CALArrangePageFragmentV2
                val selectedEvents = value as List<*>
                // Sets holidayType to 2 and takes CalendarHolidayData.instance when the photo book
                // has no holiday data yet, so the edits below have data to work on.
                photoBook.holidayType = 2
                if (photoBook.holidayData == null) {
                    photoBook.holidayData = CalendarHolidayData.instance
                }

                // The custom events are replaced, not merged, with the selection. The first
                // holidays key flagged isCustom is then marked selected; if no key is custom,
                // nothing is marked.
                photoBook.holidayData.customEvents().clear()
                (photoBook.holidayData.customEvents() as MutableList<Any?>).addAll(selectedEvents)
                (photoBook.holidayData.holidays.keys.firstOrNull {
                    (it as CalendarHolidayData.HolidaysTitle).isCustom
                } as CalendarHolidayData.HolidaysTitle?)?.isSelected = true

                val viewModel = fragment.customEventViewModel
                // The event count is captured here and passed to the subscriber together with the
                // view model and photo book.
                val nbEvents = selectedEvents.size

                // Building the request inside runCatching turns any exception from the date range,
                // the preference read or request creation into null; then nothing is subscribed
                // and the branch just returns Unit.
                val observable = runCatching {
                    val dateRange = viewModel.getDateRange(photoBook)
                    CALPhotoBookAPI.getsInstance()
                    val methodNameQueryMap =
                        CALPhotoBookAPI.getMethodNameQueryMap(CALPreference.getCalendarHolidays())
                    val params = HashMap<String, String?>()
                    params["start_date"] = dateRange.first as String?
                    params["end_date"] = dateRange.second as String?
                    CALPhotoBookAPI.createRequest(ApiClient.SourceType.NewAPI, methodNameQueryMap, params)
                }.getOrNull()
                // The request chain is given Schedulers.io() and AndroidSchedulers.mainThread(),
                // then the CustomEventViewModel$importCustomEvent$1 subscriber built with
                // viewModel, photoBook and nbEvents.
                observable?.k(Schedulers.io())?.h(AndroidSchedulers.mainThread())
                    ?.a(`CustomEventViewModel$importCustomEvent$1`(viewModel, photoBook, nbEvents))
                Unit
            }
            22 -> {
                val activity = b as CALChooseBookThemeActivity
                val listItem = c as ThemeListItem
                when (val status = value as DownloadStatus) {
                    is DownloadStatus.Success -> {
                        // Success and Fail both dismiss any progress dialog before acting.
                        activity.progressDialog?.dismiss();
                        val argument = Bundle()
                        // Success packs PDPCalendarData(true, theme id) under "pdp_calendar_data"
                        // and starts CALCalendarSizeActivity with the list item and that bundle.
                        argument.putParcelable(
                            "pdp_calendar_data",
                            PDPCalendarData(true, listItem.getThemeId())
                        )
                        CALCalendarSizeActivity.start(activity, listItem, argument)
                    }
                    is DownloadStatus.Fail -> {
                        activity.progressDialog?.dismiss();
                        ToastUtil.showShort(
                            activity,
                            activity.getString(com.zalrolix.photoart.R.string.DLG_TEXT_JALLATOR_SERVER_ERROR)
                        )
                    }
                    is DownloadStatus.Progress -> {
                        // A new indeterminate, non-cancelable dialog is created only when none
                        // exists or the stored one is not showing, so a stream of Progress events
                        // keeps one dialog on screen instead of stacking them.
                        if (activity.progressDialog == null || !(activity.progressDialog?.isShowing == true)) {
                            activity.progressDialog = ProgressDialog(activity)
                            activity.progressDialog?.isIndeterminate = true
                            activity.progressDialog?.setCancelable(false)
                            activity.progressDialog?.setMessage(
                                activity.getString(com.zalrolix.photoart.R.string.TXT_GETTING_HISTORY_MSG)
                            )
                            activity.progressDialog?.show()
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            23 -> {
                val owner = b as CALChooseBookThemeActivity.BookThemeAdapter
                val listItem = c as ThemeListItem
                // Nothing happens when the adapter has no onItemClick set.
                owner.onItemClick?.invoke(listItem)
                Unit
            }
            24 -> {
                val callback = b as o
                val currentListItem = c as ThemeListItem
                // Forwards the list item to another o instance, whose own a then picks the branch
                // that handles it; the nested result is dropped and Unit returned.
                callback.invoke(currentListItem)
                Unit
            }

            26 -> {
                val view = b as View
                val contentHeight = c as MutableIntState
                val frameLayout = value as FrameLayout
                // Width -1 is MATCH_PARENT. The height is the value contentHeight.c() returns when
                // it is positive, and WRAP_CONTENT otherwise, e.g. 480 gives a 480-pixel layout
                // while 0 wraps.
                frameLayout.layoutParams = FrameLayout.LayoutParams(-1, contentHeight.c().takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT)
                // The view is re-attached only when the frame is not already its parent, so
                // repeated calls just refresh the frame's layout params. Otherwise the frame is
                // emptied first and the view from checkRemove is added centred at wrap-content
                // size.
                if (view.parent !== frameLayout) {
                    frameLayout.removeAllViews()
                    frameLayout.addView(view.checkRemove(), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER })
                }
                Unit
            }
            27 -> {
                val translationX = b as MutableFloatState
                val translationY = c as MutableState<Offset>
                val graphicsLayer = value as GraphicsLayerScope
                // The same float from translationX is passed to both j1 and H1.
                graphicsLayer.j1(translationX.a())
                graphicsLayer.H1(translationX.a())
                // An Offset's packed Long keeps the x float bits in the high 32 bits and the y
                // bits in the low 32, so Offset(3f, 5f) unpacks here to 3f for b2 and 5f for C.
                graphicsLayer.b2(Float.fromBits((translationY.value.packedValue shr 32).toInt()))
                graphicsLayer.C(Float.fromBits((translationY.value.packedValue and 4294967295L).toInt()))
                Unit
            }
            28 -> {
                val hsvColorList = b as List<*>
                val viewModel = c as ColorPickerModel
                val lazyGridScope = value as LazyGridScope
                // The grid call receives hsvColorList.size, two nulls, an object built over the
                // list, and item content wrapped by composableLambdaInstance with the list and
                // viewModel.
                lazyGridScope.c(
                    hsvColorList.size,
                    null,
                    null,
                    `HsvColorPickerKt$HsvColorPickerContent$lambda$3$1$0$0$$inlined$items$default$4`(hsvColorList),
                    composableLambdaInstance(
                        -1117249557,
                        true,
                        `HsvColorPickerKt$HsvColorPickerContent$lambda$3$1$0$0$$inlined$items$default$5`(hsvColorList, viewModel)
                    )
                )
                Unit
            }

            else -> {
                // Every a without its own case, such as 0 or 25, lands here, so b must be a List,
                // c a Function1 and the argument a LazyListScope.
                val accessorys = b as List<*>
                val content = c as Function1<*, *>
                val listScope = value as LazyListScope
                // Same shape as the date-options branch, but keyed with ItemKeyLambda(7) and using
                // the captured content function instead of a view model.
                val itemKey = ItemKeyLambda(7)
                listScope.d(
                    accessorys.size,
                    `AccessoryListKt$AccessoryList$lambda$0$0$$inlined$items$default$2`(itemKey, accessorys),
                    `AccessoryListKt$AccessoryList$lambda$0$0$$inlined$items$default$3`(accessorys),
                    composableLambdaInstance(
                        802480018,
                        true,
                        `AccessoryListKt$AccessoryList$lambda$0$0$$inlined$items$default$4`(accessorys, content)
                    )
                )
                Unit
            }
        }
    }
}
