/*
 * Supplies the carousel variant of the series list. It keeps only categories with displayType 1
 * and wraps them as entries for the carousel item layout. The extra object given to buildItems is
 * published through selectedValue. Click and view tracking send carousel-specific Amplitude events
 * after the base class's own tracking.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import androidx.lifecycle.MutableLiveData
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.mydeaslib.series.MTEntity
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.SeriesPcuCategoryItem

class CarouselVMImpl(viewModel: SeriesPcuListViewModel) : ViewModelImpl() {
    val selectedValue: MutableLiveData<Any?> = MutableLiveData()

    override fun buildItems(categories: ArrayList<SeriesPcuCategoryItem>,obj:Any?): ArrayList<*> {
        // postValue delivers on the main thread later, so observers can see this value after
        // buildItems has returned. The carousel page casts it to Int.
        selectedValue.postValue(obj)

        val result: ArrayList<Any?> = arrayListOf()

        result.clear()
        val resultList = arrayListOf<SeriesPcuCategoryItem>()
        categories.forEach {
            if (it.displayType == 1) {
                resultList.add(it)
            }
        }
        // Categories keep their input order; all other display types are dropped.
        result.addAll(MTEntity.createList(R.layout.md_adapter_series_carousel, resultList))
        return result
    }


    override fun trackClick() {
        super.trackClick()
        AmplitudeEventHelper.sendAmplitudeEvent(
            "Frame.Carousel.Click",
            eventProperties(),
        )
    }

    override fun trackView() {
        super.trackView()
        AmplitudeEventHelper.sendAmplitudeEvent(
            "Frame.Carousel.View",
            eventProperties(),
        )
    }
}
