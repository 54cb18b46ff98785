package com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fp.commonbusiness.blockstore.TaggedCallbackDispatcher;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;

/**
 * The first page of the deluxe flow in the upsell screen: the product's banner as a full-width
 * header (sized by TaggedCallbackDispatcher kind 17 once it is loaded); next chooses the deluxe
 * item and lets the host move the flow on.
 */
public class McRibDeluxeFragment extends Fragment {
    public ImageView headerImage;
    /** True once the header image is loaded and laid out. */
    public boolean headerLoaded;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(inflater.getContext());
        headerImage = new ImageView(inflater.getContext());
        root.addView(headerImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (product != null && product.bannerUrl != null && !product.bannerUrl.isEmpty()) {
            MDResourceHelper.getInstance().loadImage(product.bannerUrl, headerImage, new TaggedCallbackDispatcher(this, 17));
        }
        return root;
    }

    /** The header has been loaded and sized to the screen's width. */
    public void onHeaderImageLoaded() {
        headerLoaded = true;
    }

    /** The deluxe item is chosen; the host upsell screen refreshes to the flow's next step. */
    public void onNextClicked() {
        McRibDeluxeDataHelper.getInstance().itemSelected = true;
        if (getActivity() instanceof IBaseUpsell) {
            ((IBaseUpsell) getActivity()).refreshUpsell();
        }
    }
}
