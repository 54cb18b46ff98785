package com.zalrolix.fpa.composeview.form

import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.ucd.model.Addition
import com.zalrolix.ucd.model.Children
import com.zalrolix.ucd.model.ColorOption
import com.zalrolix.ucd.model.ListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The element field of a product form (the element and colour sheets): shown for the first time,
 * it picks the first element and reports it; a stored "element|colour" answer is kept as it is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class ElementSheetFormTest {

    private fun field(value: String?) = Children(
        type = "add_element",
        addition = Addition(
            title = "Accessory",
            value = value,
            list = listOf(
                ListItem(element = "bow", displayName = "Bow", colorOptions = listOf(ColorOption("#FF0000"))),
                ListItem(element = "hat", displayName = "Hat"),
            ),
        ),
    )

    private fun show(item: Children): List<String?> {
        val reported = mutableListOf<String?>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply {
            setContent { ComposeAddElement(item) { reported += it.addition.value } }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return reported
    }

    @Test
    fun newFieldTakesFirstElement() {
        val item = field(null)
        val reported = show(item)
        assertEquals("bow", item.addition.value)
        assertEquals(listOf<String?>("bow"), reported)
        assertTrue(item.getCurrentColorOptionsVisibility("bow"))
    }

    @Test
    fun storedElementAndColourAreKept() {
        val item = field("hat|#00FF00")
        assertTrue(show(item).isEmpty())
        assertEquals("hat|#00FF00", item.addition.value)
    }
}
