package com.zalrolix.fpa.viewmodel

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.pages.activity.ChooseYourDesignActivity
import com.zalrolix.fpa.pages.activity.DesignerActivity
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start-over check of the choose-your-design page: a design in progress is offered to be continued. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class FPAStartOverViewModelTest {

    private fun idle(until: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aSavedDesignOfTheSectionIsOfferedAndContinuingOpensItInTheDesigner() {
        runBlocking {
            UCDTemplateRepository.updateFullData(null)
            // a collage the user left in the designer (stored as the designer stores it)
            val template = UCDTemplate(itemId = "s-1", sectionKey = "collage", subTemplates = listOf(UCDSubTemplate(id = 0)))
            UCDTemplateRepository.insertTemplateAndConfig("", template, UCDConfigurations(itemId = "s-1"), true)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChooseYourDesignActivity::class.java)
        val picker = Robolectric.buildActivity(ChooseYourDesignActivity::class.java, intent)
            .also { it.get().setTheme(R.style.AppTheme) }.create().start().postCreate(null).resume().get()
        val page = picker.supportFragmentManager.findFragmentById(R.id.fragment_content) as FPABaseFragment

        // ChooseYourDesignPage's onSelect for the collage section
        ViewModelProvider(page)[FPAStartOverViewModel::class.java]
            .showStartOver(page, ChooseYourDesignViewModel(null), SectionCategory(sectionKey = "collage"))
        idle { ShadowDialog.getLatestDialog() is AlertDialog }

        // The customer is asked before anything opens.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(picker.getString(R.string.saved_order_info), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        assertNull(shadowOf(picker).peekNextStartedActivity())
        assertFalse(picker.isFinishing)

        // Continue opens the designer on the saved design.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle { shadowOf(picker).peekNextStartedActivity() != null }
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(DesignerActivity::class.java.name, next.component?.className)
        assertEquals("s-1", next.getParcelableExtra<DesignerPageConfig>("bundle_params")?.itemId)
        assertEquals("s-1", UCDTemplateRepository.getCurrentTemplate()?.itemId)
    }
}
