/*
 * Gives each lambda in this file a number, and lets one callable class built with that number run
 * it with two untyped arguments. ComposeLambdaSwitch.invoke casts both arguments to the types the
 * chosen lambda takes. A caller must pass values that fit the index, or a ClassCastException is
 * thrown. The lambdas are composable content, folding steps over coroutine context elements, and
 * fragment callbacks that open product, search or address screens.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zalrolix.views.composeview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.manager.IFPAWorkflow
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.pages.activity.SearchActivity
import com.zalrolix.fpa.pages.activity.SearchPageConfig
import com.zalrolix.swbusiness.data.ProductItem
import com.zalrolix.ucd.view.LazyDefaultProvider
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlinx.coroutines.CopyableThreadContextElement

/** Runs the lambda of this file that [index] selects. */
class ComposeLambdaSwitch(@JvmField val index: Int) : (Any?, Any?) -> Any? {

    /**
     * Any index not listed below, including 9, 10 and negatives, falls to the else-branch and
     * draws the close icon rather than failing.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (index) {
        // In the composable cases, first must be the Composer and second the Int change flags.
        0 -> invokeComposable(loopPagerIndicatorSamples, first, second)
        1 -> invokeComposable(loopPagerIndicatorPreview, first, second)
        2 -> ignoreTextPair(first as String, second as String?)
        // Indexes 3, 5 and 8 take a fold accumulator first and an element second, so they fit
        // CoroutineContext.fold.
        3 -> joinElementNames(first as String, second as CoroutineContext.Element)
        4 -> plusElement(first as CoroutineContext, second as CoroutineContext.Element)
        5 -> hasCopyableElement(first as Boolean, second as CoroutineContext.Element?)
        6 -> plusCopiedElement(first as CoroutineContext, second as CoroutineContext.Element)
        7 -> areEqual(first, second)
        8 -> countElements(first as Int, second as CoroutineContext.Element?)
        // Indexes 9 and 10 replayed kotlinx.serialization's own serializer cache lambdas; they were
        // moved to ComposeLambdaSwitchLibraryCases.kt (out of the build), as no project file
        // constructs ComposeLambdaSwitch with them, and now reach the else-branch.
        11 -> ignoreIndexedTextFirst(first as String, second as Int)
        12 -> ignoreIndexedTextSecond(first as String, second as Int)
        13 -> invokeComposable(emptyAppContent, first, second)
        14 -> openProductOrSearch(first as BaseFragment, second)
        15 -> openProduct(first as BaseFragment, second)
        16 -> openAddressFlow(first as BaseFragment, second)
        else -> invokeComposable(closeIcon, first, second)
    }
}

/** Calls a composable lambda with the composer and change flags it was handed. */
private fun invokeComposable(content: @Composable () -> Unit, composer: Any?, changed: Any?) {
    (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
}

val loopPagerIndicatorSamples: @Composable () -> Unit = {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The provider is remembered, so the same page-count function survives recomposition.
        val firstPageCount = remember { LazyDefaultProvider(14) } as () -> Int
        val firstPagerState = rememberPagerState(0, pageCount = firstPageCount)
        LoopPagerIndicator(pagerState = firstPagerState, visibleDotCount = 7)

        Spacer(modifier = Modifier.height(16.dp))

        val secondPageCount = remember { LazyDefaultProvider(14) } as () -> Int
        val secondPagerState = rememberPagerState(14, pageCount = secondPageCount)
        LoopPagerIndicator(pagerState = secondPagerState, visibleDotCount = 7)
    }
}

/**
 * Runs the samples inside a Surface.
 */
val loopPagerIndicatorPreview: @Composable () -> Unit = {
    Surface(content = loopPagerIndicatorSamples)
}

/**
 * Ignores both arguments; indexes 11 and 12 behave the same way.
 */
val ignoreTextPair: (String, String?) -> Unit = { _, _ -> }

/**
 * Folding from an empty string over elements A and B gives "A" and then "A, B", with no leading
 * separator.
 */
val joinElementNames: (String, CoroutineContext.Element) -> String = { acc, element ->
    if (acc.isEmpty()) element.toString() else "$acc, $element"
}

/** Adds [element] to the context and keeps a continuation interceptor last. */
val plusElement: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext = { acc, element ->
    val removed = acc.minusKey(element.key)
    if (removed === EmptyCoroutineContext) {
        // Any element with the same key was removed first, so a new element replaces the old one.
        // If nothing else is left, the element alone is the result.
        element
    } else {
        val interceptor = removed[ContinuationInterceptor]
        if (interceptor == null) {
            // With no interceptor present, the element is appended on the right.
            CombinedContext(removed, element)
        } else {
            // The interceptor is taken out and put back outermost, so it stays last. For acc = [A,
            // I] and element B the result is [[A, B], I]. For acc = [I] alone the result is [B,
            // I].
            val left = removed.minusKey(ContinuationInterceptor)
            if (left === EmptyCoroutineContext) {
                CombinedContext(element, interceptor)
            } else {
                CombinedContext(CombinedContext(left, element), interceptor)
            }
        }
    }
}

/**
 * Once any element is a CopyableThreadContextElement, the accumulator stays true for the rest of
 * the fold.
 */
val hasCopyableElement: (Boolean, CoroutineContext.Element?) -> Boolean = { found, element ->
    found || (element is CopyableThreadContextElement<*>)
}

/**
 * Copyable elements are added through copyForChild, so the new context gets the child copy rather
 * than the element itself.
 */
val plusCopiedElement: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext = { context, element ->
    if (element is CopyableThreadContextElement<*>) context + element.copyForChild() else context + element
}

/**
 * Uses ==, so two nulls are equal.
 */
val areEqual: (Any?, Any?) -> Boolean = { anObject, other ->
    anObject == other
}

/**
 * Ignores the element and adds one per step, so folding from 0 yields the element count.
 */
val countElements: (Int, CoroutineContext.Element?) -> Int = { count, _ ->
    count + 1
}

val ignoreIndexedTextFirst: (String, Int) -> Unit = { _, _ -> }

val ignoreIndexedTextSecond: (String, Int) -> Unit = { _, _ -> }

val emptyAppContent: @Composable () -> Unit = {}

val openProductOrSearch: (BaseFragment, Any?) -> Unit = { fragment, target ->
    if (target is ProductItem) {
        val activity = fragment.requireActivity()
        // The sixth argument is true only when the category is exactly that literal; the tenth
        // passes the item's isNew. requireActivity throws if the fragment has no activity.
        val pdpPageConfig = PDPPageConfig(target.productId, target.productName, target.imgUrl, target.productPrice, target.retailPriceStr, target.category == "fpa-pet-portraits", null, target.hype, false, target.isNew, false)
        FPAManager.gotoPDP(activity, pdpPageConfig)
    } else if (target is SearchPageConfig) {
        val activity: Activity = fragment.requireActivity()
        val intent = Intent(activity, SearchActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("bundle_params", target)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}

val openProduct: (BaseFragment, Any?) -> Unit = { fragment, target ->
    val item = target as? ProductItem
    if (item != null) {
        val activity = fragment.requireActivity()
        // Unlike openProductOrSearch, the tenth argument is always false instead of the item's
        // isNew.
        val pdpPageConfig = PDPPageConfig(item.productId, item.productName, item.imgUrl, item.productPrice, item.retailPriceStr, item.category == "fpa-pet-portraits", null, item.hype, false, false, false)
        FPAManager.gotoPDP(activity, pdpPageConfig)
    }
}

/**
 * requireActivity runs before the workflow check, so a detached fragment throws even when no
 * workflow is set.
 */
val openAddressFlow: (BaseFragment, Any?) -> Unit = { fragment, _ ->
    val activity = fragment.requireActivity()
    val workflow: IFPAWorkflow? = FPAManager.workflow
    if (workflow != null) {
        // With no workflow in FPAManager, nothing happens.
        workflow.startAddressFlow(activity)
    }
}

/**
 * Drawn by the switch's else-branch, in gray with "Close" as its content description.
 */
val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, "Close", tint = Color.Gray)
}
