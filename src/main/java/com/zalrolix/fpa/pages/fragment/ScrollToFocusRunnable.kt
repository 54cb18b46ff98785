/*
 * Does one of two jobs, picked by kind: it works either on a DesignerFragment or on a ScrollView.
 * For the fragment, it rebuilds the design view from the view model's current full data. For AI
 * posters it also re-initializes the original design view in a coroutine. For the scroll view, it
 * animates the scroll downward.
 */
package com.zalrolix.fpa.pages.fragment

import android.widget.ScrollView

import androidx.lifecycle.lifecycleScope

import com.zalrolix.ucd.fragment.UCDViewModelUIState

import kotlinx.coroutines.launch

/**
 * kind 0 re-initializes the designer views with the current design data; any other kind scrolls a ScrollView down.
 */
class ScrollToFocusRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val designerFragment = target as DesignerFragment
                // Does nothing when the fragment is detached or has no view, and returns early
                // when fullData has no value yet.
                if (designerFragment.isAdded && designerFragment.view != null) {
                    val fullData = designerFragment.viewModel.fullData.value ?: return
                    // failures while re-initializing are ignored
                    runCatching {
                        val designView = designerFragment.designView
                        if (designView != null) {
                            val context = designerFragment.requireContext()
                            // calInitSizeParam computes the sizing from the context and data; its
                            // page size seeds the UI state handed to initView.
                            val initParam = calInitSizeParam(context, fullData, 0.65F, false)
                            designView.initView(
                                UCDViewModelUIState(initParam.mPageSize, false),
                                fullData,
                                initParam
                            )
                            designView.requestLayout()
                        }

                        val configurations = designerFragment.configurations
                        if (configurations != null && configurations.isAIPoster()) {
                            val originalDesignView = designerFragment.aiOriginalDesignView
                            if (originalDesignView != null) {
                                // Runs on the fragment's lifecycleScope, so the re-init is
                                // cancelled if that lifecycle is destroyed first.
                                designerFragment.lifecycleScope.launch {
                                    designerFragment.reInitAIOriginalDesignView(fullData, originalDesignView)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val sv = target as ScrollView
                // Targets a y equal to the view's own height, so it scrolls about one viewport
                // down, limited by the end of the content.
                sv.smoothScrollTo(0, sv.height)
            }
        }
    }
}
