package androidx.compose.runtime

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of o that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs o with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.i0
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.MoveCursorCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.AnimBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.`NavHostKt$NavHost$lambda$48$lambda$47$$inlined$onDispose$1`
import androidx.navigation.compose.`NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1`
import androidx.sqlite.SQLiteConnection
import com.braze.BrazeUser
import com.braze.location.GooglePlayLocationUtils
import com.braze.models.inappmessage.IInAppMessage
import com.braze.storage.GeofenceDataStoreProvider
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.jallator.shippingaddress.data.database.ShippingAddressDao_Impl
import com.jallator.shippingaddress.entity.ShippingAddress
import com.google.gson.Gson
import com.google.mlkit.vision.text.GraphicOverlay
import com.google.mlkit.vision.text.kotlin.VisionProcessorBase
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
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import org.json.JSONObject

/** o case 0: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case0(value: Any?): Any? {
                val controlled = b as ControlledComposition
                val modifiedValues = c as MutableScatterSet<Any?>?
                controlled.u(value)
                // The value is recorded in modifiedValues only when that set is present.
                modifiedValues?.d(value)
                Unit
            }

/** o case 1: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case1(value: Any?): Any? {
                val recomposer = b as Recomposer
                val cause1 = c as Throwable?
                val cause2 = value as Throwable?
                synchronized(recomposer.d) {
                    // If cause1 is null, the stored cause is null even when cause2 is set.
                    // Otherwise cause1 is kept, with cause2 attached as suppressed unless cause2
                    // is a CancellationException.
                    recomposer.f =
                        if (cause1 != null) {
                            if (cause2 != null) {
                                val up =
                                    if (cause2 is CancellationException) {
                                        null
                                    } else {
                                        cause2
                                    }

                                if (up != null) {
                                    cause1.addSuppressed(up)
                                }
                            }
                            cause1
                        } else null
                    recomposer.w.value = Recomposer.State.ShutDown
                }
                Unit
            }

/** o case 3: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case3(value: Any?): Any? {
                val cache = b as TypefaceRequestCache
                val request = c as TypefaceRequest
                val result = value as TypefaceResult
                // Lookups and writes to cache.b are guarded by cache.a.
                synchronized(cache.a) {
                    // Only results for which e() is true are cached. Any other result removes an
                    // earlier entry for the same request, so the next lookup for it misses.
                    if (result.e()) {
                        cache.b.put(request, result)
                    } else {
                        cache.b.remove(request)
                    }
                }
                Unit
            }

/** o case 4: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case4(value: Any?): Any? {
                val target = b as EditCommand
                val command = value as EditCommand
                var operation = ""
                // The entry that is the same instance as target gets a " > " prefix. Every other
                // entry gets three spaces, so the logged lines stay aligned.
                if (target === command) {
                    operation = " > "
                } else {
                    operation = "   "
                }

                buildString {
                    append(operation)
                    // Text-carrying commands log only the text length and not its content.
                    append(
                        when (command) {
                            is CommitTextCommand -> {
                                "CommitTextCommand(text.length=${command.a.b.length}, newCursorPosition=${command.b})"
                            }

                            is SetComposingTextCommand -> {
                                "SetComposingTextCommand(text.length=${command.a.b.length}, newCursorPosition=${command.b})"
                            }

                            is SetComposingRegionCommand -> {
                                command.toString()
                            }

                            is DeleteSurroundingTextCommand -> {
                                command.toString()
                            }

                            is DeleteSurroundingTextInCodePointsCommand -> {
                                command.toString()
                            }

                            is SetSelectionCommand -> {
                                command.toString()
                            }

                            is FinishComposingTextCommand -> {
                                "FinishComposingTextCommand()"
                            }

                            is BackspaceCommand -> {
                                "BackspaceCommand()"
                            }

                            is MoveCursorCommand -> {
                                "MoveCursorCommand(amount=0)"
                            }

                            is DeleteAllCommand -> {
                                "DeleteAllCommand()"
                            }

                            else -> {
                                "Unknown EditCommand: ${command::class.simpleName ?: "{anonymous EditCommand}"}"
                            }
                        }
                    )
                }
            }

/** o case 6: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case6(value: Any?): Any? {
                val navigator = b as NavDestination
                val controllerImpl = (c as NavController).b
                val options = value as NavOptionsBuilder
                val anim = i0(24)
                val argument = AnimBuilder()
                // Both values start at -1 before the i0(24) block runs. Whatever the block leaves
                // in them becomes navOptions.f and g, while h and i stay at -1.
                argument.a = -1
                argument.b = -1
                anim.invoke(argument)
                val navOptions = options.a
                navOptions.f = argument.a
                navOptions.g = argument.b
                navOptions.h = -1
                navOptions.i = -1

                // The popUpTo setup applies only when navigating to a NavGraph.
                if (navigator is NavGraph) {
                    // The hierarchy walk stops as soon as one of the graph's destinations equals c
                    // of the current destination. popUpTo is set only when none of them matches.
                    val hierarchy = NavDestination.Companion.b(navigator).iterator()
                    while (true) {
                        if (!hierarchy.hasNext()) {
                            // The last element of the sequence is the root of the chain that
                            // starts at controllerImpl.h(). Its b.e becomes the popUpTo target.
                            val graphStartDestDest =
                                generateSequence<NavDestination>(controllerImpl.h(), androidx.navigation.e(1))
                                    .last()
                                    .b
                                    .e

                            val popUpTo = i0(25)
                            options.d = graphStartDestDest
                            val popUpToBuilder = PopUpToBuilder()
                            popUpTo.invoke(popUpToBuilder)
                            options.e = popUpToBuilder.a
                            break
                        }
                        val parent = hierarchy.next()
                        val currentDestination = controllerImpl.g()
                        if (parent == currentDestination?.c) break
                    }
                }
                Unit
            }

/** o case 7: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case7(value: Any?): Any? {
                val state = b as State<*>
                val navigator = c as ComposeNavigator
                `NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1`(state, navigator)
            }

/** o case 8: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case8(value: Any?): Any? {
                val navHostController = b as NavHostController
                val lifecycleOwner = c as LifecycleOwner
                navHostController.i(lifecycleOwner)
                `NavHostKt$NavHost$lambda$48$lambda$47$$inlined$onDispose$1`()
            }

/** o case 10: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case10(value: Any?): Any? { GooglePlayLocationUtils.y(b as Context, c as GeofenceDataStoreProvider, value as List<*>)}

/** o case 11: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case11(value: Any?): Any? { UserJavascriptInterfaceBase.F(b as String, c as Int?, value as BrazeUser)}

/** o case 12: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case12(value: Any?): Any? { UserJavascriptInterfaceBase.v(b as String, c as Array<String>, value as BrazeUser)}

/** o case 13: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case13(value: Any?): Any? { BrazeInAppMessageManager.l(b as BrazeInAppMessageManager, c as String, value as IInAppMessage)}

/** o case 16: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case16(value: Any?): Any? { VisionProcessorBase.c(b as VisionProcessorBase, c as GraphicOverlay)}

/** o case 25: a private lambda of a served library (Compose runtime/ui-text, Navigation Compose, Braze, lifecycle-compose) or of the ML Kit quickstart's VisionProcessorBase (not held) */
internal fun o.case25(value: Any?): Any? {
                val owner = b as LifecycleOwner
                val onResumeAction = c as State<*>
                val observer = androidx.compose.material3.internal.c(onResumeAction, 5)
                // The observer is registered here. The returned dispose object is given both the
                // owner and the observer.
                owner.lifecycle.addObserver(observer)
                `OnResumeEffectKt$OnResumeEffect$lambda$1$0$$inlined$onDispose$1`(owner, observer)
            }
