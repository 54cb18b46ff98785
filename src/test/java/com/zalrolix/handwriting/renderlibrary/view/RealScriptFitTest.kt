package com.zalrolix.handwriting.renderlibrary.view

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.custommessage.EditMessageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The handwriting preview of the custom message screen: a message that fits the card's
 * real-script area is taken; one that does not is refused and the last fitting one comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealScriptFitTest {
    @Test
    fun aMessageTooLongForTheCardIsRefusedAndAFittingOneIsTaken() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var taken: String? = null
        activity.supportFragmentManager.setFragmentResultListener(EditMessageFragment.REQUEST_KEY, activity) { _, result ->
            taken = result.getString(EditMessageFragment.KEY_MESSAGE)
        }
        val page = EditMessageFragment.newInstance("Happy birthday")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = page.messageEditText!!

        edit.setText("Wishing you all the best on your day. ".repeat(80))
        page.messageBinding!!.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(taken)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the last fitting message comes back and is taken in its place
        assertEquals("Happy birthday", edit.text.toString())
        assertEquals("Happy birthday", taken)

        edit.setText("Thank you!")
        page.messageBinding!!.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Thank you!", taken)
    }
}
