package com.zalrolix.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import org.json.JSONObject

/** Loads the account's order history for the my-orders page. */
class OrderViewModel : ViewModel() {
    private val _orderItems = MutableLiveData<OrderListInfo>()
    val orderItems: LiveData<OrderListInfo> get() = _orderItems

    /**
     * Posts the order history request for [email]; the parsed orders (or the server message on
     * failure) arrive through [orderItems].
     */
    fun loadOrders(email: String?) {
        val params = HashMap<String, String>()
        JallaTorAPI.addSessionKeyIfHave(params)
        params["email"] = email ?: ""
        JallaTorAPI.post(object : JallaTorAPI.APICallBack() {
            override fun onSuccess(result: JSONObject) {
                _orderItems.postValue(parseOrderList(result))
            }

            override fun onError(result: JSONObject) {
                _orderItems.postValue(OrderListInfo(emptyList(), result.optString("message"), 0, false))
            }
        }, JallaTorAPI.getMethodNameQueryMap(METHOD_ORDER_HISTORY), params)
    }

    companion object {
        // Written by guess: no file names the order history method (see D3.requests).
        const val METHOD_ORDER_HISTORY = "customer.get_orders"

        /** Orders of the "orders" array that parse; "total_left" says how many are still to fetch. */
        @JvmStatic
        fun parseOrderList(result: JSONObject): OrderListInfo {
            val orders = ArrayList<Order>()
            val array = result.optJSONArray("orders")
            if (array != null) {
                for (i in 0 until array.length()) {
                    Order.parseOrder(array.optJSONObject(i))?.let { orders.add(it) }
                }
            }
            return OrderListInfo(orders, result.optString("message"), result.optInt("total_left"), true)
        }
    }
}
