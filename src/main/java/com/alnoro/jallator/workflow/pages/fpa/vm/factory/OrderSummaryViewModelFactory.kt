/*
 * A ViewModelProvider factory that builds OrderSummaryViewModel around the given repository, so
 * the view model can take a constructor argument.
 */
package com.alnoro.jallator.workflow.pages.fpa.vm.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alnoro.jallator.workflow.pages.fpa.repos.OrderSummaryRepository
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel

class OrderSummaryViewModelFactory(val repository: OrderSummaryRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts requests for a supertype of OrderSummaryViewModel, and any
        // unrelated class throws.
        if (modelClass.isAssignableFrom(OrderSummaryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OrderSummaryViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
