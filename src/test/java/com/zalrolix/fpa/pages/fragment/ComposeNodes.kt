package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zalrolix.photoart.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The pages' tests read and tap the Compose nodes of the running page (compose ui-test is not served).

/** The Compose nodes below [v]. Compose lays out what changed when it draws; the host draws nothing, so this lays out. */
internal fun nodes(v: View): List<SemanticsNode> = when (v) {
    is ViewRootForTest -> {
        v.measureAndLayoutForTest()
        generateSequence(listOf(v.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten().toList()
    }
    is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
    else -> emptyList()
}

internal fun node(activity: Activity, text: String) =
    nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

/** Taps the node of [text] (or the nearest clickable node above it). */
internal fun tap(activity: Activity, text: String) {
    generateSequence(node(activity, text)!!) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [done], for up to about 15 seconds. */
internal fun idleUntil(done: () -> Boolean) {
    for (i in 0 until 200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(25)
    }
}

/** Opens the page [from] started last, as the app asked for it. */
internal fun <A : Activity> openNext(from: Activity, cls: Class<A>): A {
    idleUntil { shadowOf(from).peekNextStartedActivity() != null }
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
}
