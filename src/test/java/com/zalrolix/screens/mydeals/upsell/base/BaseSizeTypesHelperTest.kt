package com.zalrolix.screens.mydeals.upsell.base

import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager
import com.alnoro.wrenda.commonlibrary.tools.useCountry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class BaseSizeTypesHelperTest {
    @Test
    fun inAEuropeanCountryTheAiPosterIsLabelledInCentimetresAt8By10Inches() {
        useCountry(LocaleManager.Country.COUNTRY_DE)
        val ai = BaseSizeTypesHelper().apply { loadSizeTypes() }.findSizeType("8x10ai")!!
        assertEquals("20×25", ai.label)
        assertEquals(8.0f, ai.heightInches, 0.001f)
        assertEquals(10.0f, ai.widthInches, 0.001f)
    }
}
