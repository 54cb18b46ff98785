package com.alnoro.wrenda.commonlibrary.data

import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager
import com.alnoro.wrenda.commonlibrary.tools.useCountry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class LocalizeTest {
    @Test
    fun pricesAndCountryFollowTheChosenCountry() {
        useCountry(LocaleManager.Country.COUNTRY_US)
        assertTrue(Localize.isUS())
        assertEquals("USD", Localize.getCurrencyCode())
        assertEquals("$12.50", Localize.getRegionPrice(12.5f))
        assertEquals("$12", Localize.getRegionPrice_EffectiveInteger(12f))

        useCountry(LocaleManager.Country.COUNTRY_FR)
        assertTrue(Localize.isFR())
        assertTrue(Localize.isEU())
        assertEquals("12,50 €", Localize.getRegionPrice(12.5f))
    }
}
