package com.zalrolix.fpa.pages.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.manager.FPACartCountManager
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.CartUpsellingItem
import com.zalrolix.fpa.model.CategoryDesign
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.fpa.pages.activity.CategoryActivity
import com.zalrolix.fpa.pages.activity.CategoryPageConfig
import com.zalrolix.fpa.pages.activity.ChooseYourDesignActivity
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.pages.activity.SelectSizeActivity
import com.zalrolix.fpa.pages.activity.SelectSizePageConfig
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.fpa.pages.activity.SelectPhotoHolderActivity
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.CanvasLayout
import com.zalrolix.fpa.pages.activity.UpgradesPageConfig
import com.zalrolix.fpa.viewmodel.ChooseYourDesignViewModel
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel
import com.zalrolix.fpa.viewmodel.FPAStartOverViewModel
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel
import com.zalrolix.fpa.viewmodel.UpgradesViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.CreateUCDTemplateResponse
import com.zalrolix.ucd.model.CustomConfig
import com.zalrolix.ucd.model.CustomOptions
import com.zalrolix.ucd.model.ExtraOverlaysDetail
import com.zalrolix.ucd.model.FPASize
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.model.UpgradeCheckInfo
import com.zalrolix.ucd.model.UpgradeSupport
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The photo-art designer's pages, each opened as the app opens it (an FPABaseActivity with its
 * page config) and driven through the view model its Compose page calls. The pages are resumed but
 * not drawn: their lazy lists need androidx.collection 1.5, which the test classpath lacks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class FPAPagesJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun clear() = runBlocking { UCDTemplateRepository.updateFullData(null) }

    private fun idle(until: () -> Boolean = { true }) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun <A : FPABaseActivity> open(cls: Class<A>, params: Parcelable?, extras: Bundle? = null): A {
        val intent = Intent(app, cls).putExtra("bundle_params", params)
        extras?.let { intent.putExtras(it) }
        val controller = Robolectric.buildActivity(cls, intent)
        controller.get().setTheme(R.style.AppTheme)
        return controller.create().start().postCreate(null).resume().get().also { idle() }
    }

    private fun page(activity: FPABaseActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment_content) as FPABaseFragment

    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun item(id: String, upsellings: MutableList<Upselling> = mutableListOf(), sizes: UpgradeCheckInfo? = null) = UCDFullData(
        UCDTemplate(itemId = id, sectionKey = "collage"),
        UCDConfigurations(
            itemId = id,
            customerConfig = CustomConfig(CustomOptions(orientation = "portrait"), upsellings),
            extraOverlays = listOf(
                ExtraOverlaysDetail(upsellKey = "upgrade_canvas", orientation = "portrait", title = "Canvas"),
                ExtraOverlaysDetail(upsellKey = "upgrade_floating_frame", orientation = "portrait", title = "Floating"),
                ExtraOverlaysDetail(upsellKey = "upgrade_canvas", orientation = "landscape", title = "Canvas L"),
            ),
            upgradeCheckList = listOfNotNull(sizes),
        ),
    )

    @Test
    fun choosingASectionOpensItsCategoryPage() {
        val picker = open(ChooseYourDesignActivity::class.java, null)
        val page = page(picker)
        val section = SectionCategory(sectionKey = "pet_portraits", sectionTitle = "Pets", categoryCode = "pets")
        // ChooseYourDesignPage's onSelect
        ViewModelProvider(page)[FPAStartOverViewModel::class.java]
            .showStartOver(page, ChooseYourDesignViewModel(null), section)
        val next = started(picker)
        assertEquals(CategoryActivity::class.java.name, next.component?.className)
        assertEquals(CategoryPageConfig(section, true), next.getParcelableExtra<CategoryPageConfig>("bundle_params"))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun aDesignOfTheCategoryOpensItsProductPageAndBackReturnsToThePicker() {
        val section = SectionCategory(sectionKey = "art_prints", sectionTitle = "Art", categoryCode = "art")
        val category = open(CategoryActivity::class.java, CategoryPageConfig(section, true))
        val page = page(category)
        val design = CategoryDesign(designId = "d7", designName = "Bloom", productType = "poster").apply { sectionKey = "art_prints" }
        ViewModelProvider(page)[FPACategoryViewModel::class.java].openDesign(category, design)
        val pdp = started(category)
        assertEquals(PDPActivity::class.java.name, pdp.component?.className)
        assertEquals("d7", pdp.getParcelableExtra<PDPPageConfig>("bundle_params")?.id)
        assertTrue(page.onBackPressed())
        assertEquals(ChooseYourDesignActivity::class.java.name, started(category).component?.className)
    }

    /** What the size page's Next runs for the chosen size; [answer] is the button of the upgrade's notice. */
    private fun checkUpgradesAndAnswer(answer: Int): Int {
        val support = UpgradeCheckInfo("12x16", upgradeSupports = listOf(UpgradeSupport("upgrade_canvas", true, "No canvas at this size")))
        val data = item("i-9", mutableListOf(Upselling("upgrade_canvas", true)), support)
        runBlocking { UCDTemplateRepository.updateFullData(data) }
        val activity = open(SelectSizeActivity::class.java, SelectSizePageConfig("i-9"))
        var next = 0
        (page(activity) as SelectSizeFragment).upgradeCheckViewModel
            .checkWoodFrame(activity, true, data.ucdConfigurations, FPASize(optionKey = "12x16")) { next++ }
        idle { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
        idle { next > 0 || answer != AlertDialog.BUTTON_POSITIVE }
        return next
    }

    @Test
    fun aDisabledUpgradeIsConfirmedAndDroppedBeforeTheNextPage() {
        assertEquals(1, checkUpgradesAndAnswer(AlertDialog.BUTTON_POSITIVE))
        assertTrue(chosen().isEmpty())
    }

    @Test
    fun decliningTheUpgradeNoticeStaysOnThePageWithTheUpgrade() {
        assertEquals(0, checkUpgradesAndAnswer(AlertDialog.BUTTON_NEGATIVE))
        assertEquals(listOf("upgrade_canvas"), chosen())
    }

    @Test
    fun thePickedUpgradeIsTheOnlyOneKeptOnTheItem() {
        runBlocking { UCDTemplateRepository.updateFullData(item("i-3", mutableListOf(Upselling("upgrade_canvas", true)))) }
        val activity = open(UpgradesActivity::class.java, UpgradesPageConfig("i-3"))
        val page = page(activity) as UpgradesFragment
        val viewModel = ViewModelProvider(page, ViewModelFactory(page, 0).invoke() as ViewModelProvider.Factory)[UpgradesViewModel::class.java]
        idle { viewModel.upgrades.value.isNotEmpty() }
        assertEquals(listOf("Canvas", "Floating"), viewModel.upgrades.value.map { it.title })
        assertEquals("upgrade_canvas", viewModel.selectedKey.value)
        viewModel.select("upgrade_floating_frame")
        viewModel.applyUpgrade(page, "job-1")
        idle { UCDTemplateRepository.getConfigurations()!!.customerConfig!!.upsellings!!.size == 2 }
        val chosen = UCDTemplateRepository.getConfigurations()!!.customerConfig!!.upsellings!!.filter { it.selected }
        assertEquals(listOf("upgrade_floating_frame"), chosen.map { it.upsellKey })
    }

    @Test
    fun aCollageItemTakesThePhotoLayoutPickedBeforeTheDesigner() {
        val created = CreateUCDTemplateResponse(
            itemId = "c-1",
            ucdData = UCDTemplate(itemId = "c-1", subTemplates = listOf(UCDSubTemplate(id = 1))),
            ucdConfig = UCDConfigurations(itemId = "c-1", designType = "collage_builder", canvasLayouts = listOf(CanvasLayout("L1"), CanvasLayout("L2"))),
        )
        val category = open(CategoryActivity::class.java, CategoryPageConfig(SectionCategory(sectionKey = "collage")))
        FPAManager.handleCreateItem(category, CreateItemParams("d1", sectionKey = "collage"), created)
        val intent = started(category)
        assertEquals(SelectPhotoHolderActivity::class.java.name, intent.component?.className)
        runBlocking { UCDTemplateRepository.updateFullData(UCDFullData(created.ucdData, created.ucdConfig)) }
        val holder = Robolectric.buildActivity(SelectPhotoHolderActivity::class.java, intent).also { it.get().setTheme(R.style.AppTheme) }
            .create().start().postCreate(null).resume().get()
        // the pager settled on the second layout, then Continue
        holder.navigateToDetail("L2")
        idle { shadowOf(holder).peekNextStartedActivity() != null }
        assertEquals("L2", UCDTemplateRepository.getCurrentTemplate()!!.subTemplates!!.single().selectedLayoutId)
        val designer = started(holder).getParcelableExtra<DesignerPageConfig>("bundle_params")!!
        assertEquals("c-1" to "collage", designer.itemId to designer.sectionKey)
    }

    @Test
    fun theCartListsItsHangingUpsellAndOpensItsOverlay() {
        val cart = open(ShoppingCartActivity::class.java, null)
        val page = page(cart) as ShoppingCartFragment
        // the page's own view model (ShoppingCartFragment.cartViewModel)
        val viewModel = ViewModelProvider(page, ShoppingCartActionDispatcher(page, 0).invoke() as ViewModelProvider.Factory)[ShoppingCartViewModel::class.java]
        val upsell = CartUpsellingItem(upsellingGroup = "hanging_options", upsellName = "sawtooth", title = "Hanger", link = "https://example.com/hanger")
        viewModel.cartData = ShoppingCartResponse(result = true, items = mutableListOf(ShoppingCartItem(itemNo = "1", itemId = "i-1")), itemsCount = 1, upsellings = listOf(upsell))
        viewModel.onSuccess(viewModel.cartData)
        val row = viewModel.data.value!!.items.last()
        assertTrue(row.isCartUpsell)
        assertEquals(1, FPACartCountManager.count)
        val entry = row.entityItems!!.single()
        assertEquals("switch_style", entry.upsellStyle)
        viewModel.showUpsellingDialog(cart, entry)
        idle()
        val web = findWeb(ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals("https://example.com/hanger", shadowOf(web).lastLoadedUrl)
    }

    private fun chosen() = UCDTemplateRepository.getConfigurations()!!.customerConfig!!.upsellings!!.filter { it.selected }.map { it.upsellKey }

    private fun findWeb(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWeb(view.getChildAt(it)) }
        else -> null
    }
}
