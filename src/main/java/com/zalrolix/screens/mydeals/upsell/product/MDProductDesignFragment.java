package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.screens.mydeals.MDPhotoEditHelper;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.views.ImageTouchView;

/**
 * The product editors' part of MDBaseDesignFragment that works on the photo slot (an
 * ImageTouchView): a photo picked for the slot or taken from the cart item is handed to the page
 * (onImageAdded), which fits it to its product and binds its edit to the slot
 * (bindPhotoEditHelper). Kept apart from MDBaseDesignFragment only while ImageTouchView is not in
 * the compiled set; the members can move up into it once it is.
 */
public abstract class MDProductDesignFragment extends MDBaseDesignFragment {

    /** The page's SKU: the one selected, else the current product's first; null when there is none. */
    public MDProductFactory.MDSKUInfo getSkuInfo() {
        if (selectedSku != null) {
            return selectedSku;
        }
        MDProductFactory.MDProductInfo product = com.zalrolix.screens.mydeals.upsell.MDUpsellManager.getInstance().getCurrentProductInfo();
        return product != null ? product.getSkuInfo() : null;
    }

    /** How the page's frame lies, as the page last laid it out. */
    public com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment.LayoutOrientation layoutOrientation;

    /**
     * Puts the item into the deals cart with the quantity of the part (partName: the sku code it
     * is ordered under), keeping its photo edit for that part; true when it went in.
     */
    public boolean addCartItem(String partName, com.zalrolix.common.MDCart.MDCartItem item,
                               com.zalrolix.fplib.photoedit.PhotoEditHelperBase.ImageMeta imageMeta, int quantity) {
        if (item == null || android.text.TextUtils.isEmpty(partName) || quantity <= 0) {
            return false;
        }
        item.skus.put(partName, item.getSkuQuantity(partName) + quantity);
        if (imageMeta != null) {
            item.imageMetaMap.put(partName, imageMeta.copy());
        }
        com.zalrolix.common.MDCart.getInstance().addItem(item);
        com.zalrolix.screens.mydeals.upsell.MDUpsellManager.getInstance().addUpsellItem(item);
        return true;
    }

    /** Puts one of the part into the cart with the item (see addCartItem). */
    public boolean addCartItemDefault(String partName, com.zalrolix.common.MDCart.MDCartItem item,
                                      com.zalrolix.fplib.photoedit.PhotoEditHelperBase.ImageMeta imageMeta) {
        return addCartItem(partName, item, imageMeta, 1);
    }

    @Override
    public void onPhotoPicked(Bitmap bitmap, ViewGroup container, ViewGroup.LayoutParams params, ImageView target) {
        // The slot shows the photo laid out afresh; the page then fits it to its product.
        super.onPhotoPicked(bitmap, container, params, target);
        if (target instanceof ImageTouchView) {
            onImageAdded(selectedSku, bitmap, container, params, (ImageTouchView) target, false, photoParams);
        }
    }

    /**
     * A photo was picked for the slot (container, its layout, its photo view, which already shows
     * it laid out afresh) of the SKU; the product pages fit it to their product (andJump: lay the
     * page out again instead).
     */
    public abstract void onImageAdded(MDProductFactory.MDSKUInfo sku, Bitmap bitmap, ViewGroup container,
                                      ViewGroup.LayoutParams layoutParams, ImageTouchView imageTouchView, boolean andJump,
                                      DisplayPhotoParams displayParams);

    /**
     * Shows the cart item's photo in the slot: the spinner shows while it loads, then the photo
     * is placed (onImageAdded with andJump, and with a fresh fit when fitPhoto, else displayParams).
     */
    public void showCartPhoto(final ViewGroup container, final ImageTouchView imageView, final ProgressBar progress,
                              final ViewGroup.LayoutParams params, final boolean andJump, final boolean fitPhoto,
                              final DisplayPhotoParams displayParams) {
        if (cartItem == null || imageView == null) {
            return;
        }
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        MDResourceHelper.getInstance().loadImage(cartItem.getImageUri(), (ImageView) null, (url, view, bitmap) -> {
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            if (bitmap != null && isAdded()) {
                imageView.setImageBitmap(bitmap);
                onImageAdded(selectedSku, bitmap, container, params, imageView, andJump,
                        fitPhoto ? new DisplayPhotoParams(null, true) : displayParams);
            }
        });
    }

    /**
     * The slot shows its photo with the edit: the slot takes the layout and the photo is placed as
     * the helper's image meta says (touch moves and scales it from there).
     */
    public void bindPhotoEditHelper(ImageTouchView imageView, MDPhotoEditHelper helper, ViewGroup container,
                                    ViewGroup.LayoutParams params) {
        if (imageView == null) {
            return;
        }
        if (params != null && imageView.getParent() instanceof View) {
            ((View) imageView.getParent()).setLayoutParams(params);
        }
        if (helper != null && helper.imageMeta == null && helper.bitmapObject != null) {
            helper.initialize();
        }
        imageView.setMaskHelper(helper);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * The quantity and "no thanks" controls of a product page: 0 the quantity row (quantities 1 to
     * MAX_QUANTITY; the choice shows in the page's quantity text), 1 the "no thanks" link (the
     * product is declined). Each page names its own subclass, which gives the quantity text.
     */
    abstract static class QuantityClickListener implements View.OnClickListener {
        /** The quantities offered. */
        static final int MAX_QUANTITY = 10;

        public final MDProductDesignFragment fragment;
        public final int kind;

        QuantityClickListener(MDProductDesignFragment fragment, int kind) {
            this.fragment = fragment;
            this.kind = kind;
        }

        /** The page's quantity text, which shows the chosen quantity. */
        abstract TextView quantityText();

        @Override
        public void onClick(View view) {
            if (fragment.getActivity() == null) {
                return;
            }
            if (kind == 0) {
                final String[] quantities = new String[MAX_QUANTITY];
                for (int i = 0; i < MAX_QUANTITY; i++) {
                    quantities[i] = String.valueOf(i + 1);
                }
                new android.app.AlertDialog.Builder(fragment.getActivity())
                        .setItems(quantities, (dialog, which) -> quantityText().setText(quantities[which]))
                        .show();
            } else {
                MyDealStatusManager.myDealsNoThanks(fragment.getActivity());
            }
        }
    }
}
