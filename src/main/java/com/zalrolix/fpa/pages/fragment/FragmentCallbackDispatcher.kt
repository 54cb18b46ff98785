/*
 * Gathers many small two-argument callbacks into one Function2 class, where the integer index
 * chosen at construction selects the branch that runs. For indices 20, 22, 24, 25 and 26, the
 * arguments are a Composer and change flags, and the matching private composable lambda is run
 * through invokeComposable. Index 21 handles an SDK error by notifying the device data utility
 * with the session id and then tracking an analytics event named after the error. Index 23
 * converts a Map value to a JSON string. Every other index only casts its arguments to the
 * expected types and returns Unit, so a caller passing the wrong types gets a cast exception.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.jalvafen.api.internal.common.JalvafenSdkError
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.model.MainOption
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.product.aifilter.AIFilterLoadingScreen
import com.zalrolix.swbusiness.components.categories.views.DisclaimerView
import com.zalrolix.ucd.fragment.UCDNonDataUIState
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.view.CustomColorView

import org.json.JSONObject

// Drag handle shown by the photo picker bottom sheet.
@OptIn(ExperimentalMaterial3Api::class)
private val photoPickerDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
}

/**
 * This loading screen is rendered when the dispatcher runs with index 22.
 */
private val aiFilterLoadingContent: @Composable () -> Unit = {
    AIFilterLoadingScreen()
}

/**
 * This icon is rendered by index 24 at 28 dp and is tinted with the primary color resource.
 */
private val backToTopIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_back_to_top),
        contentDescription = "back to top",
        modifier = Modifier.size(28.dp),
        tint = colorResource(R.color.colorPrimary)
    )
}

/**
 * This disclaimer is rendered by index 25, and its text is a fixed literal passed straight to
 * DisclaimerView.
 */
private val saleDisclaimer: @Composable () -> Unit = {
    DisclaimerView(
        text = "*Sale ends 11:59:59 pm Pacific Time on July 29, 2024.  Sale not valid on individual greeting cards. \u2020Custom design card services require additional processing time. Foil-stamped cards require 1 additional day to process.Orders placed after 5 PM Pacific Time require 1 additional day to process."
    )
}

/**
 * This color view is rendered by index 26 and takes no arguments.
 */
private val customColorContent: @Composable () -> Unit = {
    CustomColorView()
}

// Runs a composable lambda with the given composer and change flags.
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(content: @Composable () -> Unit, composer: Composer, changed: Int) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}

// Two-argument callbacks sharing one class; the index selects which callback runs.
class FragmentCallbackDispatcher(val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The index never changes after construction, so each instance always takes the same branch,
     * and any index outside 0 to 28 falls to the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                // These casts bind no names and only check types, so a mismatched argument throws
                // before Unit is returned.
                p1 as ShoppingCartItem
                p2 as MainOption
                return Unit
            }

            1 -> {
                p1 as ShoppingCartItem
                p2 as Int
                return Unit
            }

            2 -> {
                p1 as ShoppingCartItem
                p2 as MainOption
                return Unit
            }

            3 -> {
                p1 as ShoppingCartItem
                p2 as ShoppingCartUpselling
                return Unit
            }

            4 -> {
                p1 as ShoppingCartItem
                // Unlike the non-null MainOption casts in the branches above, this cast accepts
                // null.
                p2 as MainOption?
                return Unit
            }

            5 -> {
                p1 as ShoppingCartItem
                p2 as MainOption
                return Unit
            }

            6 -> {
                p1 as ShoppingCartItem
                p2 as ShoppingCartUpselling
                return Unit
            }

            7 -> {
                p1 as ShoppingCartItem
                p2 as MainOption?
                return Unit
            }

            8 -> {
                p1 as ShoppingCartItem
                p2 as MainOption
                return Unit
            }

            9 -> {
                p1 as ShoppingCartItem
                p2 as ShoppingCartUpselling
                return Unit
            }

            10 -> {
                p1 as ShoppingCartItem
                p2 as MainOption?
                return Unit
            }

            11 -> {
                p1 as ShoppingCartItem
                p2 as MainOption?
                return Unit
            }

            12 -> {
                p1 as ShoppingCartItem
                p2 as ShoppingCartUpselling
                return Unit
            }

            13 -> {
                p1 as ShoppingCartItem
                p2 as ShoppingCartUpselling
                return Unit
            }

            14 -> {
                p1 as ShoppingCartItem
                p2 as ShoppingCartUpselling
                return Unit
            }

            15 -> {
                // Both casts are nullable, so null is accepted for either argument.
                p1 as PhotoObject?
                p2 as String?
                return Unit
            }

            16 -> {
                p1 as TextObject?
                p2 as String?
                return Unit
            }

            17 -> {
                p1 as PhotoObject?
                p2 as String?
                return Unit
            }

            18 -> {
                p1 as TextObject?
                p2 as String?
                return Unit
            }

            19 -> {
                p1 as EditTemplateResponse
                p2 as MDUpsellFrom?
                return Unit
            }

            20 -> {
                // Here the caller passes the Composer and change flags as p1 and p2, as it would
                // when invoking composable content.
                invokeComposable(photoPickerDragHandle, p1 as Composer, p2 as Int)
                return Unit
            }

            21 -> {
                val sessionId = p1 as String
                val error = p2 as JalvafenSdkError
                // The device data utility is told about the failed session before the analytics
                // event is sent.
                BrainTreeDeviceDataUtil.onJalvafenError(sessionId)
                val hashMap = HashMap<String, Any?>()
                // Only the error's name goes into the event, stored under the key error_info.
                hashMap["error_info"] =
                    error.name
                // The tracked event carries only the map built above, and null is passed as the
                // third argument.
                TrackRepository.getInstance().trackEvent("jalvafen_error_desc", hashMap, null)
                // This branch returns null, whereas the other branches return Unit or a value.
                return null
            }

            22 -> {
                invokeComposable(aiFilterLoadingContent, p1 as Composer, p2 as Int)
                return Unit
            }

            23 -> {
                p1 as String
                // For example, a Map of "a" to 1 returns the string {"a":1}, while a non-Map p2,
                // including null, is returned unchanged. p1 is only type-checked here.
                return if (p2 is Map<*, *>) JSONObject(p2).toString() else p2
            }

            24 -> {
                invokeComposable(backToTopIcon, p1 as Composer, p2 as Int)
                return Unit
            }

            25 -> {
                invokeComposable(saleDisclaimer, p1 as Composer, p2 as Int)
                return Unit
            }

            26 -> {
                invokeComposable(customColorContent, p1 as Composer, p2 as Int)
                return Unit
            }

            // Here the PhotoObject may be null, but the Boolean must not be.
            27 -> {
                p1 as PhotoObject?
                p2 as Boolean
                return Unit
            }

            28 -> {
                // Here the template must not be null, but the UI state may be.
                p1 as UCDSubTemplate
                p2 as UCDNonDataUIState?
                return Unit
            }

            else -> {
                // The else branch repeats index 27's casts, so any unknown index behaves like
                // index 27.
                p1 as PhotoObject?
                p2 as Boolean
                return Unit
            }
        }
    }
}
