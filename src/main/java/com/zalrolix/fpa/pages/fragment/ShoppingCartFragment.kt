package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.jallator.shippingaddress.entity.ShippingAddress
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.pages.activity.ShoppingCartPageConfig
import com.zalrolix.fpa.repository.RemoteCartParams
import com.zalrolix.utils.CartParamsHelper
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The cart page: loads the cart (priced for the address its ShoppingCartPageConfig carries) and
 * lists its items with their amounts.
 */
class ShoppingCartFragment : FPABaseFragment() {
    private val items = mutableStateOf<List<ShoppingCartItem>>(emptyList())

    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        loadCart()
        return ComposeView(requireContext()).apply {
            setContent {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(items.value) { item ->
                        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                            Text(item.title)
                            Text(item.amountDesc)
                        }
                    }
                }
            }
        }
    }

    /** Prices the cart (for the address the page was opened with, if any) and shows its items. */
    private fun loadCart() {
        val addressJson = (bundleParams as? ShoppingCartPageConfig)?.address
        val shippingAddress = addressJson?.takeIf { it.isNotEmpty() }?.let {
            ShippingAddress().apply { loadByJson(JSONObject(it)) }
        }
        val utmInfo = CartParamsHelper.utmData
        val params = RemoteCartParams(shippingAddress, null, utmInfo.utm, utmInfo.initiateCampaign)
        lifecycleScope.launch {
            val cart = runCatching {
                ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java).getCartPrice("shoppingcart", params)
            }.getOrNull()
            if (cart?.result == true) {
                items.value = cart.items
            }
        }
    }
}
