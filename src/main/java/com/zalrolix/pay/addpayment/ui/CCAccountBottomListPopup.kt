package com.zalrolix.pay.addpayment.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.braintreepayments.api.Card
import com.braintreepayments.cardform.view.CardForm
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrolix.pay.addpayment.AddPaymentInfo
import com.zalrolix.pay.addpayment.AddPaymentViewModel
import com.zalrolix.photoart.R

/**
 * The account page's payment sheet. showAccountList lists the account's saved card with an
 * "add payment" row under it; showAddPayment shows the card form, whose card the view model adds
 * to the account. The sheet closes once the view model publishes the account's new card.
 */
class CCAccountBottomListPopup(
    val context: Context?,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: AddPaymentViewModel,
    val addPaymentInfo: AddPaymentInfo?,
    val activityResultLauncher: ActivityResultLauncher<Intent>?
) {
    private var dialog: BottomSheetDialog? = null

    init {
        viewModel.paymentResult.observe(lifecycleOwner) { dismiss() }
    }

    fun showAccountList(anchor: View?) {
        val ctx = context ?: return
        val list = LinearLayout(ctx)
        list.orientation = LinearLayout.VERTICAL
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        val number = addPaymentInfo?.cardNumber.orEmpty()
        if (number.isNotEmpty()) {
            val saved = TextView(ctx)
            saved.setPadding(padding, padding, padding, padding)
            saved.text = (addPaymentInfo?.cardType ?: "") + " •••• " + number.takeLast(4)
            saved.setOnClickListener { dismiss() }
            list.addView(saved)
        }
        val add = TextView(ctx)
        add.setPadding(padding, padding, padding, padding)
        add.setText(R.string.TXT_ADD_PAYMENT)
        add.setOnClickListener { showAddPayment() }
        list.addView(add)
        show(ctx, list)
    }

    fun showAddPayment() {
        val ctx = context ?: return
        val activity = ctx as? FragmentActivity ?: return
        val form = LinearLayout(ctx)
        form.orientation = LinearLayout.VERTICAL
        val cardForm = CardForm(ctx)
        cardForm.cardRequired(true).expirationRequired(true).cvvRequired(true)
            .postalCodeRequired(true).setup(activity)
        val addButton = Button(ctx)
        addButton.setText(R.string.TXT_ADD_CARD)
        addButton.setOnClickListener {
            cardForm.validate()
            if (cardForm.isValid) {
                addButton.isEnabled = false
                val card = Card()
                card.number = cardForm.cardNumber
                card.expirationMonth = cardForm.expirationMonth
                card.expirationYear = cardForm.expirationYear
                card.cvv = cardForm.cvv
                card.postalCode = cardForm.postalCode
                viewModel.addCard(ctx, card)
            }
        }
        viewModel.errorMessage.observe(lifecycleOwner) { addButton.isEnabled = true }
        form.addView(cardForm)
        form.addView(addButton)
        show(ctx, form)
    }

    private fun show(ctx: Context, content: View) {
        dismiss()
        val sheet = BottomSheetDialog(ctx)
        sheet.setContentView(content)
        dialog = sheet
        sheet.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
