package com.zalrolix.views

import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.views.colorwheel.BottomSheetColorPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class ColorPickerSheetTest {
    @Test
    fun confirmReportsTheChoiceAndClosesTheSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picker = BottomSheetColorPicker(0xFF336699.toInt())
        var confirmed = 0
        picker.confirmListener = android.view.View.OnClickListener { confirmed++ }
        picker.show(activity.supportFragmentManager, "color")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        picker.getBinding().confirmButton.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("color"))
    }
}
