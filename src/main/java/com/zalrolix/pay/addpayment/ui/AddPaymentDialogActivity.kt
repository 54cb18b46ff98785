package com.zalrolix.pay.addpayment.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.braintreepayments.api.Card
import com.google.mlkit.vision.text.CardScannerActivity
import com.zalrolix.pay.addpayment.AddPaymentViewModel
import com.zalrolix.photoart.R

/**
 * Screen that adds a card to the signed-in account: the card form (number, expiry, CVV and postal
 * code, which a scanned card can fill in), a scan button and the add button, enabled while the
 * form is valid. The card goes to AddPaymentViewModel; once the account holds it the screen closes
 * with RESULT_OK, and a failure shows its message and enables the add button again.
 */
class AddPaymentDialogActivity : BaseActivity() {

    lateinit var cardForm: PaymentCardForm
    lateinit var btnAddPayment: Button

    private lateinit var viewModel: AddPaymentViewModel
    private lateinit var scanLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[AddPaymentViewModel::class.java]
        val listener = AddPaymentDialogListener(this)
        scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), listener)

        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        cardForm = PaymentCardForm(this)
        cardForm.cardRequired(true).expirationRequired(true).cvvRequired(true)
            .postalCodeRequired(true).setup(this)
        cardForm.setOnCardFormValidListener(listener)
        cardForm.setOnCardFormSubmitListener(listener)
        column.addView(cardForm)

        val scanButton = Button(this)
        scanButton.setText(R.string.TXT_SCAN_CARD)
        scanButton.setOnClickListener { scanLauncher.launch(Intent(this, CardScannerActivity::class.java)) }
        column.addView(scanButton)

        btnAddPayment = Button(this)
        btnAddPayment.setText(R.string.TXT_ADD_CARD)
        btnAddPayment.isEnabled = false
        btnAddPayment.setOnClickListener { submitCardForm() }
        column.addView(btnAddPayment)

        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)

        viewModel.paymentResult.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        viewModel.errorMessage.observe(this) { message ->
            btnAddPayment.isEnabled = true
            if (!message.isNullOrEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /** Checks the form and, when it is valid, sends its card to be added to the account. */
    fun submitCardForm() {
        cardForm.validate()
        if (!cardForm.isValid) {
            return
        }
        btnAddPayment.isEnabled = false
        val card = Card()
        card.number = cardForm.cardNumber
        card.expirationMonth = cardForm.expirationMonth
        card.expirationYear = cardForm.expirationYear
        card.cvv = cardForm.cvv
        card.postalCode = cardForm.postalCode
        viewModel.addCard(this, card)
    }

    override fun onBackPressedV2() {
        finish()
    }
}
