/*
 * Connects a TShirtFragment to three callbacks: the size-and-count picker result, a selection
 * change in an ItemLayout and a finished image load. The picker result is read according to mode:
 * 2 means the value is a quantity, and any other mode means a size string. The other two callbacks
 * ignore mode. Size changes and item changes both recompute currentSku through MDProductUtil and
 * redraw the photo template with the fragment's current image meta.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.screens.mydeals.upsell.ItemInfo;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout;
import com.zalrolix.screens.mydeals.upsell.product.utils.MDProductUtil;
import com.zalrolix.utils.MDAmplitudeEventHelper;
import com.zalrolix.views.SizeAndCountPickerDialog;

import java.util.HashMap;

public final class ProductSelectionListener implements MDResourceHelper.OnImageLoadedListener, ItemLayout.OnSelectChangedListener, SizeAndCountPickerDialog.ResultListener {
    private final TShirtFragment fragment;

    private final int mode;

    public ProductSelectionListener(TShirtFragment fragment, int mode) {
          this.mode = mode;
          this.fragment = fragment;
    }

    @Override
    public void onResult(int quantity, String selectedSize) {
        switch (mode) {
            case 2: {
                // In quantity mode only the count is used and the string is ignored.
                this.fragment.quantityText.setText(String.valueOf(quantity));
                break;
            }
            default: {
                // The selected size is stored first because the label, the SKU lookup and the
                // color list all read it; selectColorFromSku then follows the newly chosen SKU.
                this.fragment.selectedSize = selectedSize;
                this.fragment.sizeText.setText(this.fragment.getSizeLabel());
                this.fragment.selectedSku = MDProductUtil.getSKU(this.fragment.selectedSize, this.fragment.defaultSize, this.fragment.skuList);
                this.fragment.colorLayout.setData(MDProductUtil.getColorItemList(this.fragment.selectedSize, this.fragment.skuMap));
                this.fragment.selectColorFromSku();
                this.fragment.refreshPhotoTemplate(new DisplayPhotoParams(this.fragment.getImageMeta(), false));
                String size = this.fragment.selectedSize;
                // Logs the size tap through the tracking plan when that is enabled, otherwise as a
                // legacy event that carries the size.
                if (AmplitudeEventHelper.isTrackingPlanEnabled()) {
                    AmplitudePlanEventHelper.myDealsDesignerSizeClicked();
                } else {
                    HashMap map = new HashMap();
                    map.put("Size", size);
                    MDAmplitudeEventHelper.logEvent("MyDeals.Designer.Size.Tapped", map);
                }
                break;
            }
        }

    }

    @Override
    public void onSelectChanged(ItemInfo itemInfo) {
        // defaultSize is set before the size list and the SKU are rebuilt, because both are
        // derived from it; the SKU lookup keeps the size already selected.
        this.fragment.defaultSize = itemInfo.value;
        this.fragment.sizeList = MDProductUtil.getSizeList(this.fragment.defaultSize, this.fragment.skuList);
        this.fragment.selectedSku = MDProductUtil.getSKU(this.fragment.selectedSize, this.fragment.defaultSize, this.fragment.skuList);
        this.fragment.refreshPhotoTemplate(new DisplayPhotoParams(this.fragment.getImageMeta(), false));
    }

    @Override
    public void onImageLoaded(String str, View view, Bitmap bitmap) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Fits the view to the maximum content width while keeping the bitmap's aspect ratio: a
        // 1200x400 bitmap at width 1080 gets height 400*1080/1200 = 360. Multiplying before
        // dividing keeps integer precision, and a null bitmap leaves the current size.
        if (bitmap != null) {
            layoutParams.width = DeviceExtUtil.getMaxContentWidth(this.fragment.getActivity());
            layoutParams.height = (bitmap.getHeight() * layoutParams.width) / bitmap.getWidth();
        }
        view.setLayoutParams(layoutParams);
        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        // The pager is built only after this image has loaded and been sized.
        this.fragment.setupPager();
    }
}
