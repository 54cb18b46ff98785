/*
 * Hosts the order summary page and routes its checkout callback. onCreate adds an
 * OrderSummaryFragment to fragment_container, with the launching intent's extras as its arguments.
 * The fragment then calls proceedToPayment, which takes one of three paths: immediate submission,
 * a card order using the stored card number, or a new PaymentActivity carrying the summary.
 */
package com.alnoro.jallator.workflow.pages.fpa.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryFragment
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.zalrolix.photoart.R

class OrderSummaryActivity : PaymentActivity(), OrderSummaryFragment.OnOrderSummaryInteractionListener {
    override fun getmToolbar(): Toolbar = findViewById<FrameLayout>(R.id.fragment_container).findViewById(R.id.actionbar)

    override fun isRootViewConsumeWindowInsets(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FrameLayout>(R.id.fragment_container).visibility = View.VISIBLE
        val mPage: Fragment = OrderSummaryFragment()
        mPage.setArguments(intent.getExtras())
        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.add(R.id.fragment_container, mPage, null)
        fragmentTransaction.commit()
    }

    override fun proceedToPayment(orderInfo: CartSummary) {
        // Totals below 0.001, such as 0.0004 or any negative value, count as free and go straight
        // to submitCreditCardPayment.
        if (orderInfo.grandtotal < 0.001f) {
            submitCreditCardPayment()
            return
        }
        // orEmpty maps a null card number to an empty string, so a null and an empty number both
        // fall through to the PaymentActivity path.
        val iPayType = Account.cCNumber.orEmpty()
        if (iPayType.length > 0) {
            cartSummary = orderInfo
            submitCreditCardOrder()
            return
        }
        val i = Intent(this, PaymentActivity::class.java)
        i.putExtra("OrderSummary", orderInfo)
        i.addCategory(Intent.CATEGORY_DEFAULT)
        startActivity(i)
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
