package unnamed

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of SwitchingCallback that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs SwitchingCallback with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.content.Context
import android.content.Intent
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.findLocation
import androidx.compose.runtime.tooling.traceForGroup
import androidx.compose.ui.platform.ComposeView
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogNavigator
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.layout.WindowInfoTrackerImpl
import androidx.window.reflection.ReflectionUtils
import com.attentive.androidsdk.creatives.Creative
import com.attentive.androidsdk.creatives.CreativeTriggerCallback
import com.braze.models.inappmessage.IInAppMessageZippedAssetHtml
import com.braze.push.BrazePushReceiver
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.fpa.api.FPAPromoCodeException
import com.zalrolix.fpa.model.AccessoryItem
import com.zalrolix.fpa.pages.activity.SelectPhotoHolderActivity
import com.zalrolix.fplib.kt.PhotoSourceSelectorDialog
import com.zalrolix.mydeaslib.databinding.LayoutColorSelectorWithPreviewBinding
import com.zalrolix.myorders.orderdetail.reorder.ReorderViewModel
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.upsell.base.model.MenuEmojiItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ColorPreviewSelectorView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.BottomSheetTextPickerContent
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.BottomSheetTextPickerDialog
import com.zalrolix.swbusiness.components.categories.screens.ProductsByCategoryCodeFragment
import com.zalrolix.swbusiness.components.search.views.SearchView
import com.zalrolix.swbusiness.databinding.SwbLayoutSearchViewBinding
import com.zalrolix.swbusiness.kt.PhotoItem
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.tracklib.ClickedCmTryItNow
import com.zalrolix.tracklib.ShoppingCartQuantityDownTappedEvent
import com.zalrolix.tracklib.TrackEventManager

/** SwitchingCallback case 1: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case1(): Any? {
                val state = this.first as TextFieldSelectionState
                val handle = this.second as Handle
                
                // Builds a message and returns it; no state is changed.
                return "Selection Handle drag cancelled for draggingHandle: " + state.o() + " definedOn: " + handle
            }

/** SwitchingCallback case 2: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case2(): Any? {
                val composer = this.first as ComposerImpl
                val reference = this.second as MovableContentStateReference
                
                composer.j0(reference.a, reference.g, reference.b)
                
                return Unit
            }

/** SwitchingCallback case 3: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case3(): Any? {
                val queue = this.first as NextFrameEndCallbackQueue
                val callback = this.second as androidx.compose.runtime.n
                
                // The callback runs only while the queue's flag reads false; otherwise this call
                // does nothing.
                if (!queue.a.get())
                {
                    callback.invoke()
                }
                
                return Unit
            }

/** SwitchingCallback case 4: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case4(): Any? {
                val set = this.first as MutableScatterSet<*>
                val composition = this.second as ControlledComposition
                
                val elements = set.b
                val metadata = set.a
                // Every metadata word except the final one is a group of eight one-byte slots.
                // With 5 words, groups 0 to 3 are scanned; an empty array skips the loop.
                val lastIndex = metadata.size - 2
                
                // Walks the set's metadata groups and visits every occupied slot.
                if (lastIndex >= 0)
                {
                    var i = 0
                    
                    while (true)
                    {
                        var slot = metadata[i]
                        // A group is skipped whole when the mask test flags all eight of its
                        // bytes, since then none of them is occupied.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L)
                        {
                            // Equals 7 on the last group and 8 on every other. With lastIndex 3,
                            // groups 0 to 2 scan 8 slots and group 3 scans 7.
                            val slotCount = 8 - (i - lastIndex).inv().ushr(31)
                            
                            for (j in 0 until slotCount)
                            {
                                // The low byte is the current slot; a value below 128 marks it as
                                // occupied.
                                if ((slot and 0xffL) < 128L)
                                {
                                    // Slot j of group i holds element i * 8 + j, so group 2, slot
                                    // 5 is element 21.
                                    composition.u(elements[(i shl 3) + j])
                                }
                                slot = slot shr 8
                            }
                            
                            // Only the last group scans fewer than 8 slots, so the walk ends
                            // there.
                            if (slotCount != 8)
                            {
                                break
                            }
                        }
                        
                        if (i == lastIndex)
                        {
                            break
                        }
                        
                        i++
                    }
                }
                
                return Unit
            }

/** SwitchingCallback case 5: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case5(): Any? {
                val composition = (this.first as CompositionErrorContextImpl).a
                val slots = composition.c
                val location = findLocation(slots, androidx.compose.runtime.k(this.second, 1))
                
                var list = emptyList<ComposeStackTraceFrame>()
                
                if (location != null)
                {
                    val group = location.a
                    val key = location.b
                    val reader = slots.d()
                    
                    // The reader is closed in the finally block even when building the trace
                    // throws.
                    val trace = try
                    {
                        traceForGroup(reader, group, key)
                    }
                    finally
                    {
                        reader.c()
                    }
                    
                    // Frames for the found group come before the frames from l0(). With no
                    // location the result has no frames.
                    list = trace + composition.l0()
                }
                
                return ComposeStackTrace(list)
            }

/** SwitchingCallback case 7: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case7(): Any? {
                val context = this.first as Context
                val delegate = this.second as PreferenceDataStoreSingletonDelegate
                
                return context.preferencesDataStoreFile(delegate.a)
            }

/** SwitchingCallback case 8: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case8(): Any? {
                val state = this.first as NavController.NavControllerNavigatorState
                val entry = this.second as NavBackStackEntry
                
                return NavController.NavControllerNavigatorState.i(state, entry)
            }

/** SwitchingCallback case 9: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case9(): Any? {
                val entry = this.second as NavBackStackEntry
                val navigator = this.first as DialogNavigator
                
                navigator.i(entry, false)
                
                return Unit
            }

/** SwitchingCallback case 10: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case10(): Any? {
                val provider = this.second as SafeWindowAreaComponentProvider
                // Throws if first is null or has no public getWindowAreaComponent method.
                val method = this.first!!.javaClass.getMethod("getWindowAreaComponent")
                var matches = false
                
                if (ReflectionUtils.c(method))
                {
                    // Throws if the class cannot be loaded, rather than returning false.
                    val componentClass = provider.a.loadClass("androidx.window.extensions.area.WindowAreaComponent")
                    if (ReflectionUtils.a(method, componentClass))
                    {
                        matches = true
                    }
                }
                
                // True only when both reflection checks pass.
                return matches
            }

/** SwitchingCallback case 11: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case11(): Any? {
                val tracker = this.first as WindowInfoTrackerImpl
                val listener = this.second as androidx.window.layout.b_2
                
                tracker.b.a(listener)
                
                return Unit
            }

/** SwitchingCallback case 12: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case12(): Any? {
                val request = this.first as com.braze.requests.f_2
                val handler = this.second as com.braze.requests.framework.h
                
                return com.braze.requests.framework.queue.c.a(request, handler)
            }

/** SwitchingCallback case 13: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case13(): Any? {
                val creative = this.first as Creative
                val callback = this.second as CreativeTriggerCallback
                
                creative.c(callback)
                
                return Unit
            }

/** SwitchingCallback case 14: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case14(): Any? {
                val intent = this.second as Intent
                val action = this.first as String
                
                return BrazePushReceiver.Companion.y(action, intent)
            }

/** SwitchingCallback case 15: a private or internal lambda of a served library (Compose runtime/foundation, DataStore, Navigation, WindowManager, Braze) */
internal fun SwitchingCallback.case15(): Any? {
                val path = this.second as String
                val message = this.first as IInAppMessageZippedAssetHtml
                
                return BackgroundInAppMessagePreparer.a(message, path)
            }
