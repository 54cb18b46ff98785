package com.zalrolix.gallerylib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zalrolix.photoart.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * 通过协程实现的Fragment基类: the fragment is a main-thread coroutine scope whose job ends with the
 * fragment. Its view is the given layout; layout 0 gives a plain container (R.id.fl_container)
 * for child pages. init() runs once the view is created.
 */
open class BaseFragment(private val layoutId: Int) : Fragment(), CoroutineScope {

    private val job: CompletableJob = Job()

    final override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    open fun init() {}

    /** The log tag of the page: its class name. */
    open fun getTAG(): String = javaClass.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutId != 0) return inflater.inflate(layoutId, container, false)
        return FrameLayout(inflater.context).apply { id = R.id.fl_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
