package com.zalrolix.mydeaslib.series

/**
 * One row of an [MTAdapter] list: the row's view type (the layout id it is shown with) and the
 * data it shows.
 */
class MTEntity(val viewType: Int, private val data: Any?) {

    fun getData(): Any? = data

    companion object {
        /** One entity of [viewType] per item of [items], in their order; none for a null list. */
        @JvmStatic
        fun createList(viewType: Int, items: List<*>?): ArrayList<MTEntity> {
            val list = ArrayList<MTEntity>()
            items?.forEach { list.add(MTEntity(viewType, it)) }
            return list
        }
    }
}
