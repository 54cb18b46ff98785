package com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.gifts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The gifts-corner state shared by the screens of one activity; observers hear each new state. */
public class SharedGiftsModel extends ViewModel {
    private final MutableLiveData<GiftsModel> giftsModel = new MutableLiveData<>();

    public MutableLiveData<GiftsModel> getGiftsModel() {
        return giftsModel;
    }
}
