package com.zalrolix.fpa.pages.fragment

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.alnoro.standin.StandInServer
import com.zalrolix.fpa.common.ProductListActivity
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.pages.activity.CategoryActivity
import com.zalrolix.fpa.pages.activity.CategoryPageConfig
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.pages.activity.SearchActivity
import com.zalrolix.fpa.pages.activity.SearchPageConfig
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.components.categories.views.CategoryFilterPriceOptionView
import com.zalrolix.swbusiness.data.CategoryFilterItemType
import com.zalrolix.swbusiness.data.CategoryFilterOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.StartCommandTest

/** The category page of the running app: it lists the category's designs, its filter narrows them, and a design opens its product page; its search lists the designs a word finds. */
@RunWith(StartCommandTest.ManifestRunner::class)
@LazyApplication(LazyLoad.ON)
class CategoryPageJobTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aPillOfTheFilterNarrowsTheDesignsAndADesignOpensItsProductPage() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val section = SectionCategory(sectionKey = "wall_art", sectionTitle = "Sunsets", categoryCode = "sunsets")
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java).putExtra("bundle_params", CategoryPageConfig(section))
        val page = Robolectric.buildActivity(CategoryActivity::class.java, intent).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(page, "Golden hour") != null }

        tap(page, page.getString(R.string.fpa_category_filter))
        tap(page, "City")
        idleUntil { node(page, "Golden hour") == null }
        assertEquals(listOf("GET /fpa/fpa/category_designs", "GET /fpa/fpa/category_designs"), server.log.filter { it.contains("category_designs") })
        assertNull(node(page, "Golden hour"))

        tap(page, "Dusk")
        val next = shadowOf(page).nextStartedActivity
        assertEquals(PDPActivity::class.java.name, next?.component?.className)
        assertEquals("D11x14", next?.getParcelableExtra<PDPPageConfig>("bundle_params")?.id)
    }

    @Test
    fun thePriceSliderReportsTheRangeTheUserLetsGoAt() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        val option = CategoryFilterOption(code = "price", itemType = CategoryFilterItemType.PRICE, range = CategoryFilterOption.PriceRange(0, 100))
        val reported = mutableListOf<CategoryFilterOption>()
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        page.setContentView(ComposeView(page).apply { setContent { CategoryFilterPriceOptionView(option) { reported += it } } })
        shadowOf(Looper.getMainLooper()).idle()
        // the slider's top end is moved from 100 to 60 and let go
        val top = nodes(page.window.decorView).first {
            it.config.contains(SemanticsActions.SetProgress) && it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current == 100f
        }
        top.config[SemanticsActions.SetProgress].action!!.invoke(60f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0 to 60), reported.map { it.min to it.max })
    }

    /** Submits [word] in the search page's field; answers the product list the search opens. */
    private fun search(page: SearchActivity, word: String): ProductListActivity {
        val field = nodes(page.window.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(word))
        shadowOf(Looper.getMainLooper()).idle()
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(ProductListActivity::class.java, next).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
    }

    @Test
    fun theCategorysSearchListsTheDesignsAWordFindsAndSaysWhenItFindsNone() {
        StartCommandTest.pointAppAtServer(StartCommandTest.Manifest.read().pkg, server.url())
        // the Sunsets category offers a search: it opens the search page on the category (openProductOrSearch)
        val section = SectionCategory(sectionKey = "art_prints", sectionTitle = "Sunsets", categoryCode = "sunsets", isDisplaySearch = true)
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java).putExtra("bundle_params", CategoryPageConfig(section))
        val category = Robolectric.buildActivity(CategoryActivity::class.java, intent).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        idleUntil { node(category, "Golden hour") != null }
        tap(category, category.getString(R.string.TXT_SEARCH_PRODUCT))
        val opened = shadowOf(category).nextStartedActivity
        assertEquals(SearchPageConfig("sunsets", "art_prints", true), opened.getParcelableExtra<SearchPageConfig>("bundle_params"))
        val page = Robolectric.buildActivity(SearchActivity::class.java, opened).also { it.get().setTheme(R.style.AppTheme) }.setup().get()

        val list = search(page, "city")
        idleUntil { node(list, "Dawn") != null }
        assertEquals(listOf("Dusk", "Dawn"), listOf("Dusk", "Dawn", "Golden hour", "Sunset").filter { node(list, it) != null })

        // a word no design holds: the list is empty and says so
        val none = search(page, "zebra")
        idleUntil { node(none, none.getString(R.string.no_search_result)) != null }
        assertNotNull(node(none, none.getString(R.string.no_search_result)))
    }
}
