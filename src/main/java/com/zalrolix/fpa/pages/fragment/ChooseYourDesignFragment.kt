package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.viewmodel.FPAStartOverViewModel
import com.zalrolix.tracklib.ChooseDesignScreenDisplayedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.photoart.R

class ChooseYourDesignFragment : FPABaseFragment() {
    private val viewModel by viewModels<FPAStartOverViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each start/stop trace pair wraps the super call, so the timing includes the base class's
        // work.
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        startOnCreateViewTrace(savedInstanceState)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return view
    }


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The Compose content is hosted directly as the fragment's view.
        return content {
            ChooseDesignContent(
                viewModel = viewModel,
                optionClick = { designType ->
                    DesignFlowManager.designTypeHandlingWithDesignFlow(requireActivity(),
                        startForResult = null,
                        designType = designType,
                        productRegisterBean = null,
                        aiPosterConfigBean = null,
                        edtSessionId = null,
                        editInfoBean = null,
                        editOptionPassThroughBean = null,
                        pebbleCallback = null,
                        ongoingToChooseYourDesignScene = true
                    )
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        setPageTitle(getString(R.string.choose_your_design))
        stopOnViewCreatedTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        // Both tracking calls fire on every start, so a return from the background counts as
        // another view.
        TrackEventManager.trackEvent(ChooseDesignScreenDisplayedEvent())
        TrackRepository.getInstance().e("choose_design_view", null)
        stopOnStartTrace()
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    override fun getChatParams(): LiveChatParams {
        // Uses the same string as the page title, so chat sees the screen as the user does.
        return LiveChatParams("ChooseDesign", getString(R.string.choose_your_design))
    }
}
