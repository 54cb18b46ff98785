package com.alnoro.jallator.workflow.pages.fpa.fragment

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.google.gson.Gson
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.photoart.R
import org.json.JSONObject

/**
 * The order summary's dialog callbacks that capture nothing, shared by the page's content classes
 * (OrderSummaryContent, OrderSummaryDialogContent).
 */
object OrderSummaryDialogTexts {
    /**
     * The address-error dialog stays until a new address is entered: a tap outside it or back
     * does nothing.
     */
    @JvmField
    val keepOpen: () -> Unit = {}
}

/** An error message in a dialog, at 16 sp. */
@Composable
fun OrderSummaryMessageText(message: String) {
    Text(text = message, fontSize = 16.sp)
}

/** The order summary's alert dialog, its corners rounded by 5 dp. */
@Composable
fun OrderSummaryAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: (@Composable () -> Unit)?,
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        dismissButton = dismissButton,
        title = title,
        text = text,
        shape = RoundedCornerShape(5.dp),
    )
}

/**
 * The two parts the order summary gives its loading container: kind 1 is the error content (the
 * page's error dialog for [target], the view model: the error's message, change address, OK);
 * kind 2 is the page itself for [target], the loaded cart, whose place-order and payment taps go
 * on to the payment.
 */
class OrderSummaryStateContent(
    private val kind: Int,
    private val target: Any?,
    private val fragment: OrderSummaryFragment,
) : Function3<Any?, Composer, Int, Unit> {

    override fun invoke(value: Any?, composer: Composer, changed: Int) {
        val content: @Composable (Any?) -> Unit = { argument ->
            if (kind == 1) {
                OrderSummaryErrorDialog(target as OrderSummaryViewModel, fragment, argument as Throwable)
            } else {
                val cart = target as ShoppingCartResponse?
                val onClick = remember(cart, fragment) { { mode: Int -> proceedToPayment(cart, fragment, mode) } }
                OrderSummaryPage(onClick)
            }
        }
        // the compiler makes the lambda a ComposableLambda; a cast to a function type checks its arity, which reads as 2
        (content as ComposableLambda).invoke(value, composer, changed)
    }
}

@Composable
private fun OrderSummaryErrorDialog(viewModel: OrderSummaryViewModel, fragment: OrderSummaryFragment, error: Throwable) {
    val confirm = remember(fragment, viewModel) { OrderSummaryDialogContent(fragment, viewModel, 0) }
    val dismiss = remember(viewModel) { OrderSummaryContent(viewModel, 1) }
    val message = remember(error) { OrderSummaryContent(error, 2) }
    OrderSummaryAlertDialog(
        onDismissRequest = { viewModel.clearError() },
        confirmButton = { confirm.invoke(androidx.compose.runtime.currentComposer, 0) },
        dismissButton = { dismiss.invoke(androidx.compose.runtime.currentComposer, 0) },
        title = { ComposableSingletonsOrderSummaryFragment.errorDialogTitle.invoke(androidx.compose.runtime.currentComposer, 0) },
        text = { message.invoke(androidx.compose.runtime.currentComposer, 0) },
    )
}

/**
 * Goes on to the payment with [cart] read as the order: mode 1 (place order) hands it to the
 * page's host; any other mode (the payment info) opens the payment page.
 */
private fun proceedToPayment(cart: ShoppingCartResponse?, fragment: OrderSummaryFragment, mode: Int) {
    try {
        // CartSummary reads the order from the JSON of the response.
        val json = JSONObject(Gson().toJson(cart))
        val orderInfo = CartSummary()
        CartSummary.convertResponseToOrderInfo(json, orderInfo)
        if (mode == 1) {
            (fragment.activity as? OrderSummaryFragment.OnOrderSummaryInteractionListener)?.proceedToPayment(orderInfo)
        } else {
            val context = fragment.requireContext()
            fragment.startActivity(Intent(context, PaymentActivity::class.java).apply {
                putExtra("OrderSummary", orderInfo)
                addCategory(Intent.CATEGORY_DEFAULT)
            })
        }
    } catch (e: Exception) {
        Log.e("OrderSummaryFragment", "JSON conversion error: ${e.message}")
    }
}
