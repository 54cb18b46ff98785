/*
 * View helpers: cloning layout params by reflection, finding and removing tagged views, telling
 * single from double clicks, and mapping a nullable Boolean to visibility.
 */
package com.zalrolix.utils

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Null gives null. Builds the same runtime class through its LayoutParams copy constructor, then
 * copies each field declared on that exact class except one named widget; inherited fields come
 * only from the constructor.
 */
fun cloneParams(params: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? =
    params?.let { source ->
        val type = source.javaClass
        val newParams = Class.forName(type.name).getConstructor(ViewGroup.LayoutParams::class.java).newInstance(source) as ViewGroup.LayoutParams
        type.declaredFields.forEach {
            if (!TextUtils.equals(it.name, "widget")) {
                it.isAccessible = true
                it.set(newParams, it.get(source))
            }
        }
        newParams
    }

fun Int.dp2Px(): Int = DeviceUtil.dp2px(this.toFloat())

/**
 * Depth-first: each matching child is added before matches below it; the receiver itself is never
 * tested, and tags match by equals.
 */
fun ViewGroup.findAllViewsWithTag(tag: String): List<View> {
    val lis = mutableListOf<View>()
    children.forEach {
        if (it.tag == tag) {
            lis.add(it)
        }
        if (it is ViewGroup) {
            lis.addAll(it.findAllViewsWithTag(tag))
        }
    }
    return lis
}

fun View?.removeFromParent() {
    ((this?.parent as? ViewGroup)?.removeView(this))
}

fun ViewGroup.removeViewsWithTag(tag: String?) = tag?.let { findAllViewsWithTag(it).forEach { any -> any.removeFromParent() } } ?: Unit


/**
 * Each click cancels the pending job and restarts the 500 ms wait, so two or more clicks less than
 * 500 ms apart fire the double callback once, and the count resets only when a wait completes.
 */
fun View.setOnExtClickListener(singleClickCallback: () -> Unit, doubleClickCallback: () -> Unit){
    var clickCount = 0
    var job: Job? = null
    setOnClickListener {
        clickCount += 1

        job?.cancel()
        // Waits 500 ms to tell a single click from a double click
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            if (clickCount >= 2) {
                doubleClickCallback.invoke()
            } else if (isActive) {
                singleClickCallback.invoke()
            }
            clickCount = 0
        }
    }
}


/**
 * 将 Boolean? 转成对应的可见性
 *
 * @param gone false的情况下，将View的可见性设为INVISIBLE，true情况下，将View的可见性设置为GONE
 */
@JvmOverloads
fun Boolean?.toVisibility(gone: Boolean = true): Int {
    // Null is handled like false.
    return when (this) {
        true -> View.VISIBLE
        else -> if (gone) View.GONE else View.INVISIBLE
    }
}
