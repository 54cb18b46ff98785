package com.alnoro.jallator.workflow.pages.upsell

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.alnoro.jallator.workflow.pages.reviewphoto.ReviewPhotoActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.zalrolix.pay.PaymentMethod
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDHolidayCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The FP upsell pages open as the app opens them: the template page, the holiday card intro, the order's photo review. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class FPUpsellPagesTest {
    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun thePopSocketDealOpensTheTemplatePageWithItsToolbar() { // getmToolbar() was null: the page crashed
        val app = RuntimeEnvironment.getApplication()
        // as LoadingActivity opens a pop socket deal
        val page = open<FPUpsellTemplateActivity>(Intent(app, FPUpsellTemplateActivity::class.java)
            .putExtra("PayMethod", PaymentMethod.CREDIT_CARD).putExtra("INTENT_PARAM_FROM_MYDEALS", true)
            .putExtra("INTENT_PARAM_PRODUCT", MD_UPSELL_TYPE.POPSOCKET))
        assertTrue(page.getmToolbar().isShown)
        assertEquals(page.getString(R.string.TXT_CHOOSE_YOUR_DESIGN), page.findViewById<TextView>(R.id.editor_bar_title).text.toString())
    }

    @Test
    fun theHolidayCardIntroOpensTheCardList() { // its image's params were cast to a RelativeLayout's: it crashed
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyDealsHelper.gotoFPUpsell(host, MD_UPSELL_TYPE.HOLIDAY_CARD, null, true, COME_FROM.LEFT_DRAWER)
        val intro = open<FPFullScreenImageActivity>(shadowOf(host).nextStartedActivity)
        intro.findViewById<TextView>(R.id.button_personalize).performClick()
        assertEquals(MDHolidayCardActivity::class.java.name, shadowOf(intro).nextStartedActivity.component?.className)
    }

    @Test
    fun anOrdersPhotoReviewOpens() { // its grid and adapters asked for a layout on every layout pass
        val app = RuntimeEnvironment.getApplication()
        // as the order detail's preview opens it
        val page = open<ReviewPhotoActivity>(Intent(app, ReviewPhotoActivity::class.java).putExtra("album_id", "A1").putExtra("order_id", "O1"))
        assertTrue(page.window.decorView.isShown)
    }
}
