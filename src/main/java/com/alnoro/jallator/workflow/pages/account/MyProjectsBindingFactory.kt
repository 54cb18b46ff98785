/*
 * Supplies the fragment's view binding on demand, and each invoke inflates a fresh
 * FragmentMyProjectsBinding from the fragment's inflater.
 */
package com.alnoro.jallator.workflow.pages.account

import com.zalrolix.photoart.main.databinding.FragmentMyProjectsBinding

class MyProjectsBindingFactory(val fragment: MyProjectsFragment) : () -> FragmentMyProjectsBinding {
    override fun invoke(): FragmentMyProjectsBinding {
        val viewBinding = FragmentMyProjectsBinding.inflate(fragment.layoutInflater)
        return viewBinding
    }
}
