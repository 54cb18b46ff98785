package com.zalrolix.gallerylib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A gallery fragment whose view comes from a view binding (getViewBinding); the binding is held
 * in viewBinding while the view exists.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment(0) {

    var viewBinding: VB? = null

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = getViewBinding(inflater, container) as VB
        viewBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
