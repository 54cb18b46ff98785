package com.alnoro.wrenda.commonlibrary.view.payment

import android.view.View
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class FBYCreditCardFormTest {
    @Test
    fun bestWidthIsWhatTheExpiryAndCodeFieldsNeed() {
        val form = FBYCreditCardForm(AppInfo.getApplication())
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST)
        form.measure(spec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(
            form.firstResizableView.measuredWidth + form.secondResizableView.measuredWidth,
            form.getBestWidth()
        )
        assertEquals(2, form.formContainer.childCount)
    }
}
