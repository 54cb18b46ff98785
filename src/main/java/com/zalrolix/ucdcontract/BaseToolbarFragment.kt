package com.zalrolix.ucdcontract

import android.os.Bundle
import android.os.Trace
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams

/**
 * A fragment with its own toolbar above the content that the subclass builds in
 * getFragmentContent. The toolbar becomes the host activity's action bar.
 */
abstract class BaseToolbarFragment : BaseFragment() {

    var toolbar: Toolbar? = null
        private set

    /** What live chat is given for this page; null for none. */
    open fun getChatParams(): LiveChatParams? = null

    /** True when the page handled the back action itself. */
    override fun onBackPressed(): Boolean = false

    protected open fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val bar = Toolbar(context)
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        toolbar = bar
        getFragmentContent(inflater, root, savedInstanceState)?.let { content ->
            root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
    }

    override fun onDestroyView() {
        toolbar = null
        super.onDestroyView()
    }

    /**
     * Through the action bar the toolbar became: a title set on the toolbar alone is replaced by the
     * activity's title when the activity finishes its creation.
     */
    fun setPageTitle(title: String) {
        toolbar?.title = title
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    // Each pair marks one lifecycle step as a section of the system trace.
    private fun beginSection(step: String) = Trace.beginSection("${javaClass.simpleName}.$step")

    private fun endSection() = Trace.endSection()

    protected fun startOnCreateTrace() = beginSection("onCreate")
    protected fun stopOnCreateTrace() = endSection()
    protected fun startOnCreateViewTrace(savedInstanceState: Bundle?) = beginSection("onCreateView")
    protected fun stopOnCreateViewTrace() = endSection()
    protected fun startOnViewCreatedTrace(savedInstanceState: Bundle?) = beginSection("onViewCreated")
    protected fun stopOnViewCreatedTrace() = endSection()
    protected fun startOnStartTrace() = beginSection("onStart")
    protected fun stopOnStartTrace() = endSection()
    protected fun startOnResumeTrace() = beginSection("onResume")
    protected fun stopOnResumeTrace() = endSection()
}
