package app.search.handler

import com.google.gson.Gson
import com.zalrolix.swbusiness.components.searchresult.adapter.SearchItemAdapter
import com.zalrolix.swbusiness.data.FoldedOverlayInfo
import com.zalrolix.swbusiness.data.ProductItem

/**
 * Kind 0 forwards an item to the adapter's click callback; any other kind looks up
 * the folded overlay whose product id matches the given value.
 */
class SearchFoldedOverlayHandler(val adapter: SearchItemAdapter, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val protoItem = value as ProductItem
            // If no click callback is set, the item is dropped. Unit is returned either way.
            adapter.onItemClick?.invoke(protoItem)
            Unit
        }
        else -> {
            // A null id skips parsing and yields null.
            val selectedProductId = value as Int?
            selectedProductId?.let {
                val foldedOverlayInfoArray =
                    Gson().fromJson(
                        adapter.foldedOverlayJson ?: "",
                        Array<FoldedOverlayInfo>::class.java,
                    )
                foldedOverlayInfoArray?.toList()
                    ?.firstOrNull { it.productId == selectedProductId }
            }
        }
    }

}
