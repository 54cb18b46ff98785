package com.zalrolix.myorders.orderdetail.reprint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.zalrolix.order.Order
import com.zalrolix.order.Reprint
import com.zalrolix.photoart.R
import com.zalrolix.utils.GreetingParam
import com.zalrolix.utils.GreetingProblem
import org.json.JSONObject

/**
 * Lets the user pick which of an order's reprint entries to reprint (an order with more than one),
 * then starts the reprint of the picked ones. Opened with the order's JSON as the detail pages
 * hold it (Order.rawJson).
 */
class ReprintItemsActivity : AppCompatActivity() {

    private var order: Order? = null
    private val reprints = ArrayList<Reprint>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val json = intent.getStringExtra(EXTRA_ORDER_JSON)
        order = try {
            Order.parseOrder(if (json.isNullOrEmpty()) null else JSONObject(json))
        } catch (e: Exception) {
            null
        }
        val order = order
        if (order == null) {
            finish()
            return
        }
        reprints.addAll(order.reprints)
        title = getString(R.string.TXT_REORDER_MYDEALS)

        val list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_multiple_choice,
            reprints.map { it.title ?: it.optionId }
        )
        val button = Button(this)
        button.setText(R.string.TXT_OK)
        button.setOnClickListener {
            val checked = list.checkedItemPositions
            val items = reprints.indices.filter { checked.get(it) }.map { reprints[it].optionId as String? }
            if (items.isNotEmpty()) {
                val params = ReprintParams(
                    order,
                    GreetingParam(order.orderId, GreetingProblem.OrderNotReceived),
                    items.toTypedArray()
                )
                ReprintHelper.startReprint(this, params)
                finish()
            }
        }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        setContentView(root)
    }

    companion object {
        private const val EXTRA_ORDER_JSON = "order_json"

        /** Opens the picker for the order of this JSON. */
        @JvmStatic
        fun start(activity: Activity, orderJson: String?) {
            val intent = Intent(activity, ReprintItemsActivity::class.java)
            intent.putExtra(EXTRA_ORDER_JSON, orderJson)
            activity.startActivity(intent)
        }
    }
}
