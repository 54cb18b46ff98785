package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail

import org.json.JSONArray
import org.json.JSONObject

/** The strings of the array [name]; empty when there is none. */
fun JSONObject.optStringList(name: String): MutableList<String> {
    val array = optJSONArray(name) ?: return mutableListOf()
    val list = ArrayList<String>(array.length())
    for (i in 0 until array.length()) {
        list.add(array.optString(i))
    }
    return list
}

/** The ints of the array [name]; empty when there is none. */
fun JSONObject.optIntList(name: String): MutableList<Int> {
    val array = optJSONArray(name) ?: return mutableListOf()
    val list = ArrayList<Int>(array.length())
    for (i in 0 until array.length()) {
        list.add(array.optInt(i))
    }
    return list
}

/** Each key and its value. */
inline fun JSONObject.forEach(action: (key: String, value: Any) -> Unit) {
    val it = keys()
    while (it.hasNext()) {
        val key = it.next()
        action(key, get(key))
    }
}

/** Each element of the array. */
inline fun JSONArray.forEach(action: (element: Any?) -> Unit) {
    for (i in 0 until length()) {
        action(opt(i))
    }
}

inline fun <R : Any> JSONArray.mapNotNull(transform: (element: Any?) -> R?): List<R> {
    val list = ArrayList<R>()
    forEach { element -> transform(element)?.let { list.add(it) } }
    return list
}

/** The first object element that matches. */
inline fun JSONArray.find(predicate: (JSONObject) -> Boolean): JSONObject? {
    for (i in 0 until length()) {
        val item = optJSONObject(i) ?: continue
        if (predicate(item)) return item
    }
    return null
}
