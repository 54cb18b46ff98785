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
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowDialog

/**
 * The element field of a product form (the element and colour sheets): shown for the first time,
 * it picks the first element and reports it; a stored "element|colour" answer is kept as it is.
 * The form's custom text field is not marked in error for want of a length.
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
                ListItem(element = "bow", displayName = "Bow", colorOptions = listOf(ColorOption("#FF0000", "Colour"), ColorOption("#00FF00"))),
                ListItem(element = "hat", displayName = "Hat"),
            ),
        ),
    )

    private val reported = mutableListOf<String?>()

    private fun show(item: Children): List<String?> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply {
            setContent { ComposeAddElement(item) { reported += it.addition.value } }
        })
        shadowOf(Looper.getMainLooper()).idle()
        root = activity.window.decorView
        return reported
    }

    private lateinit var root: View

    private fun nodes(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> generateSequence(listOf(v.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tap(node: SemanticsNode) {
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(v: View, text: String) = tap(nodes(v).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true })

    @Test
    fun newFieldTakesFirstElement() {
        val item = field(null)
        val reported = show(item)
        assertEquals("bow", item.addition.value)
        assertEquals(listOf<String?>("bow"), reported)
        assertTrue(item.getCurrentColorOptionsVisibility("bow"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun customTextFieldWithoutAMaximumHasNoErrorBorder() {
        val item = Children(type = "text_field_custom", addition = Addition(title = "Pet's name"))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply { setContent { FormItemView(item, null) {} } })
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val red = (0 until picture.height).sumOf { y -> (0 until picture.width).count { x ->
            picture.getPixel(x, y).let { Color.red(it) > 200 && Color.green(it) < 80 && Color.blue(it) < 80 } } }
        assertEquals(0, red)
    }

    @Test
    fun storedElementAndColourAreKept() {
        val item = field("hat|#00FF00")
        assertTrue(show(item).isEmpty())
        assertEquals("hat|#00FF00", item.addition.value)
    }

    @Test
    fun colourPickedInTheColourSheetIsStoredWithTheElement() {
        val item = field("bow")
        show(item)
        tap(root, "Colour")
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val swatches = nodes(sheet).filter {
            it.children.isEmpty() && it.config.contains(SemanticsActions.OnClick) &&
                !it.config.contains(SemanticsProperties.Text) && !it.config.contains(SemanticsProperties.ContentDescription)
        }
        tap(swatches[1])
        tap(sheet, "Done")
        assertEquals("bow|#00FF00", item.addition.value)
        assertEquals(listOf<String?>("bow|#00FF00"), reported)
    }
}
