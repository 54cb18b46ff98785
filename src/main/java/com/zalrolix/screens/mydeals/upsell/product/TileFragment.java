/*
 * Drives a single-tile upsell page. It shows the cart's photos in a pager, lays out a template
 * preview with a tile slot the user fills, and puts the chosen tile SKU on the current cart item.
 * onCreateView loads upsell data, picks the default or previously saved SKU and starts the banner
 * load; every branch of that load except a plain image URL ends in showPagerImages. bindPhotoFrame
 * scales the template into its container and places the tile slot, and onImageAdded either
 * records a placed photo on the cart item or rebuilds the template for the cart item's
 * orientation. addToCart registers this fragment as the manager's add/remove listener;
 * onCartChanged then sets pendingRefresh, and the next onResume runs addSelectedToCart, which
 * unregisters it. isTileInCart, cartItem and addImageBoxes are state shared by these paths and
 * read by updateButtonState and updateNoThanksText.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil;
import com.zalrolix.calendar.workflow.pages.calendarsize.AddImageClickListener;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.MDPhotoEditHelper;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.utils.NoDoubleClickListener;
import com.zalrolix.views.CustomPhotoView;
import com.zalrolix.views.ImageTouchView;
import com.zalrolix.views.LiveBannerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TileFragment extends MDBaseDesignFragment implements MDUpsellManager.IUpsellAddAndRemoveListener {

    /**
     * The only slot index for which bindPhotoFrame shows the add-photo placeholder or loads the cart
     * item's photo.
     */
    public static final int DEFAULT_INDEX = 0;
    public Button btnPurchase;
    public TextView txtNoThanks;
    public ImageView imgBanner;
    public RelativeLayout bannerLayout;
    public ViewGroup layoutCtrls;

    /**
     * Raw list of MDProductFactory.MDSKUInfo taken from the current upsell in onCreateView; it is
     * searched for the default SKU and summed over for photo counts.
     */
    public List skuList;
    /**
     * Set by addToCart or by restoring a TILE item from the cart, and cleared by
     * addSelectedToCart; while true, the purchase button and tile slot stay disabled.
     */
    public boolean isTileInCart = false;
    /**
     * Set in onCartChanged and consumed once in the next onResume, so the cart reset runs when the
     * page is visible again.
     */
    public boolean pendingRefresh = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps only the super call in its start/stop trace pair.
        startOnCreateTrace();
        super.onCreate(savedInstanceState);
        stopOnCreateTrace();
    }

    @Override
    public final void bindPhotoFrame(ViewGroup viewGroup, PhotoFrameTemplate template, int paddingLeftAndRight, int paddingTopAndBottom, int index, DisplayPhotoParams params) {
        if (viewGroup == null) {
            return;
        }
        final ViewGroup sizeBox;
        sizeBox = viewGroup.findViewById(R.id.select_size_box);
        ProgressBar progress = viewGroup.findViewById(R.id.loading);


        // maxLabelWidth is a locale-specific margin added around the photo slot; it stays 0 when
        // the locale is neither US nor UK.
        final ViewGroup bgContainer = sizeBox.findViewById(R.id.temp_bg_frame);
        float maxLabelWidth = 0.0f;
        if (Localize.isUS()) {
            maxLabelWidth = 4.0344076f;
        } else if(Localize.isUK()) {
            maxLabelWidth = 5.8708296f;
        }

        int maskContainerWidth = viewGroup.getMeasuredWidth();
        int maskContainerHeight = viewGroup.getMeasuredHeight();
        // both paddings are taken off each dimension
        int availableWidth = maskContainerWidth - 2 * paddingLeftAndRight - 2 * paddingTopAndBottom;
        // Example: a 1000x800 container with paddings 20 and 30 leaves 900x700 for the template.
        int availableHeight = maskContainerHeight - 2 * paddingLeftAndRight - 2 * paddingTopAndBottom;
        float maskScale = ViewUtil.getScaleForFitCenter(availableWidth, availableHeight, (int)template.width, (int)template.height);
        float maskWidth = template.width * maskScale;
        float maskHeight = template.height * maskScale;

        // Only the first child whose class is exactly CustomPhotoView is removed, so subclasses
        // stay; the break also avoids iterating after the child indexes shift.
        for (int i = 0; i < bgContainer.getChildCount(); i++) {
            View view = bgContainer.getChildAt(i);
            if (view.getClass().equals(CustomPhotoView.class)) {
                bgContainer.removeView(view);
                break;
            }
        }

        FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams)sizeBox.getLayoutParams();
        // The box is the scaled mask plus paddingTopAndBottom on each side; with template 600x400,
        // maskScale 1.25 and padding 30, the mask is 750x500 and the box 810x560.
        boxParams.width = (int)(maskWidth + (float)paddingTopAndBottom * 2.0f);
        boxParams.height = (int)(maskHeight + (float)paddingTopAndBottom * 2.0f);
        sizeBox.setLayoutParams(boxParams);


        // BG
        ImageView bgView = viewGroup.findViewById(R.id.select_size_tshirt_bg);
        // The size box stays hidden and the spinner shows while the template background loads;
        // ImageLoadCallback is handed both views with the box's layout params.
        sizeBox.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        ensurePhotoSlot(index);

        MDResourceHelper.getInstance().loadImage(template.backgroundUrl, bgView,
                new ImageLoadCallback(boxParams, sizeBox, progress, bgView, 3));
        bgView.setScaleType(ImageView.ScaleType.MATRIX);
        // The slot covers the scaled photo rect grown by maxLabelWidth on every side, and the
        // margins move back by the same amount to keep it centred; photoRect left 100, top 50,
        // 200x300 at scale 1.25 with no label width gives a 250x375 slot at margins 125 and 62.
        FrameLayout.LayoutParams addBoxParams = new FrameLayout.LayoutParams((int)(template.photoRect.width() * maskScale + maxLabelWidth * 2), (int)(template.photoRect.height() * maskScale +  maxLabelWidth * 2));
        addBoxParams.leftMargin = (int)(template.photoRect.left * maskScale - maxLabelWidth);
        addBoxParams.topMargin = (int)(template.photoRect.top * maskScale - maxLabelWidth);
        addBoxParams.gravity = Gravity.TOP | Gravity.LEFT;

        bgContainer.setVisibility(View.GONE);
        final ImageTouchView mask = viewGroup.findViewById(R.id.select_size_tshirt_add_image);
        mask.setVisibility(View.VISIBLE);
        addImageBoxes[index] = (LinearLayout)mask.getParent();
        addImageBoxes[index].setVisibility(View.VISIBLE);
        addImageBoxes[index].setLayoutParams(addBoxParams);

        // The tile slot accepts taps only while no cart item exists; with a cart item it shows
        // that item's photo and stays locked.
        if (cartItem != null) {
            addImageBoxes[index].setEnabled(false);
            addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
        } else {
            addImageBoxes[index].setEnabled(true);
            addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
        }

        if (index == DEFAULT_INDEX) {
            // Without a cart item the slot shows a transparent add-photo placeholder whose tap
            // goes through AddImageClickListener; otherwise the cart item's photo is processed with
            // the second spinner.
            if (cartItem == null) {
                final LinearLayout layout = (LinearLayout)mask.getParent();
                layout.setBackgroundColor(0x00000000);
                mask.setImageResource(R.drawable.pcu_add_photo);
                layout.findViewById(R.id.txt_add_image).setVisibility(View.INVISIBLE);
                ((TextView)(layout.findViewById(R.id.txt_add_image))).setText("");
                addImageBoxes[DEFAULT_INDEX].setEnabled(true);
                addImageBoxes[DEFAULT_INDEX].setOnClickListener(new AddImageClickListener(this, viewGroup, mask, addBoxParams, 10));
                viewGroup.findViewById(R.id.txt_add_image).setVisibility(View.VISIBLE);
            } else {
                ProgressBar photoLoading = viewGroup.findViewById(R.id.loading2);
                showCartPhoto(viewGroup, mask, photoLoading, addBoxParams, false, false, null);
            }
        }
    }

    @Override
    public final void onLayoutResized() {
        super.onLayoutResized();
        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(layoutCtrls, getActivity(), true);
        loadBanner();
    }


    @Override
    public final void onImageAdded(MDProductFactory.MDSKUInfo sku, Bitmap photoBitmap, ViewGroup photoContainer, ViewGroup.LayoutParams layoutParams, ImageTouchView photoView, boolean dragDropped, DisplayPhotoParams info) {
        if (!dragDropped) {  // to mask
            // The size description's area is width times height parsed from the SKU strings; for
            // width "8" and height "10" it gets area 80 and print size 8x10.
            float height = Float.parseFloat(sku.width);
            float width = Float.parseFloat(sku.height);

            BaseSizeTypesHelper.SizeTypeDescription desc = BaseSizeTypesHelper.createSizeDescription("PosterSize", (int)(height * width), Math.round(Float.parseFloat(sku.width)), Math.round(Float.parseFloat(sku.height)), Float.parseFloat(sku.width), Float.parseFloat(sku.height), 105);
            // The photo's edit is made on the cart item with its print size, display size and
            // bitmap dimensions, and the slot shows the photo with that edit.
            MDPhotoEditHelper helper = cartItem.createPhotoEditHelper(desc.name, new SizeF(desc.widthInches, desc.heightInches), new SizeF(layoutParams.width, layoutParams.height), new PhotoEditHelperBase.BitmapObject(photoBitmap.getWidth(), photoBitmap.getHeight(), 4));
            bindPhotoEditHelper(photoView, helper, photoContainer, layoutParams);
            return;
        }

        // Else, Mask to Template
        // Resize
        ViewGroup targetContainer = (ViewGroup) viewPager.findViewWithTag("select_size_image_container" + currentIndex);
        // Nothing is rebuilt when no page container carries the tag for currentIndex.
        if (targetContainer == null) {
            return;
        }

        // Template and resize
        BaseSizeTypesHelper.SizeTypeDescription desc = null;
        // The template shape follows the cart item: square gives 1*1, landscape 2*1, anything else
        // 1*2; with no cart item desc stays null and createUpsellTemplate receives null.
        if (cartItem != null) {
            if (cartItem.isSquare()) {
                desc = BaseSizeTypesHelper.createSizeDescription("1*1", 1, 1, 1, 1.0f, 1.0f, 105);
            } else if (cartItem.isLandscape()) {
                desc = BaseSizeTypesHelper.createSizeDescription("2*1", 2, 2, 1, 2.0f, 1.0f, 105);
            } else {
                desc = BaseSizeTypesHelper.createSizeDescription("1*2", 2, 1, 2, 1.0f, 2.0f, 105);
            }
        }
        PhotoFrameTemplate template = PhotoFrameTemplate.createUpsellTemplate(null, desc, getTemplateOption());
        // The container is found by currentIndex but the slot index passed on is the pager's
        // current item.
        bindPhotoFrame(targetContainer, template, horizontalPadding, verticalPadding, viewPager.getCurrentItem(), null);
    }

    @Override
    public final List getCartItems() {
        // Re-read from MDCart on every call so the list matches the cart at call time.
        cartItems = MDCart.getInstance().getItems();

        return cartItems;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startOnCreateViewTrace(savedInstanceState);
        rootView = inflater.inflate(R.layout.md_fragment_upsell_title, container, false);
        rootView.setBackgroundColor(Color.WHITE);

        // When upsell data fails to load, the host activity is finished and the bare layout is
        // returned with none of the view fields assigned.
        boolean loadSuccess = hasUpsellData();
        if (!loadSuccess) {
            if (getActivity() != null)
                getActivity().finish();
            stopOnCreateViewTrace();
            return rootView;
        }

        viewPager = rootView.findViewById(R.id.pager);
        btnPurchase =  rootView.findViewById(R.id.button_purchase);
        txtNoThanks = rootView.findViewById(R.id.txt_nothanks);
        imgBanner = rootView.findViewById(R.id.image_banner);
        bannerLayout = rootView.findViewById(R.id.banner_layout);
        layoutCtrls = rootView.findViewById(R.id.layout_ctrls);

        MDUpsellManager manager = MDUpsellManager.getInstance();
        // Banner margin and width limits are applied before the first banner load so a live banner
        // is laid out in the final space.
        MDBaseUpsellFragment.initBannerTopMargin(manager.getCurrentProductInfo(), imgBanner);
        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(layoutCtrls, getActivity(), true);

        loadBanner();

        skuList = MDUpsellManager.getInstance().getCurrentProductInfo().skuList;
        String defaultSku = manager.defaultSku;
        // When restoring, the first TILE item in the cart becomes the manager's current item, its
        // first TILE SKU replaces the default, and the page starts in the in-cart state.
        if (manager.isFromCheckout) {
            MDCart.getInstance().getItemsByType(MD_UPSELL_TYPE.TILE);
            List list = MDCart.getInstance().getItemsByType(MD_UPSELL_TYPE.TILE);
            if (list.size() > 0) {
                MDCart.MDCartItem cartItem = (MDCart.MDCartItem) list.get(0);
                manager.addUpsellItem(cartItem);
                this.cartItem = cartItem;
                List skuList = this.cartItem.getSkuCodes();
                defaultSku = (String)skuList.get(0);
                isTileInCart = true;
                updateButtonState();
                updateNoThanksText();
            }
        }

        // The last SKU whose id equals defaultSku wins; a null or empty defaultSku leaves
        // selectedSku unchanged.
        for (MDProductFactory.MDSKUInfo sku : (List<MDProductFactory.MDSKUInfo>)skuList) {
            if (defaultSku != null && !defaultSku.isEmpty() && defaultSku.equals(sku.skuId)) {
                selectedSku = sku;
            }
        }

        txtNoThanks.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtNoThanks.getPaint().setAntiAlias(true);
        txtNoThanks.setOnClickListener(new NoThanksClickListener(this));
        // A purchase tap adds the selected SKU, then asks the host activity, when it implements
        // IBaseUpsell, to hide its loading indicator.
        btnPurchase.setOnClickListener(new NoDoubleClickListener(null) {
            @Override
            public final void onNoDoubleClick(View v) {
                addToCart();
                if (getActivity() instanceof IBaseUpsell) {
                    ((IBaseUpsell) getActivity()).hideLoading();
                }
            }
        });

        // Button text
        if (!TextUtils.isEmpty(purchaseText)) {
            btnPurchase.setText(purchaseText);
        }

        stopOnCreateViewTrace();
        return rootView;
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();
        stopOnStartTrace();
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();

        // While no tile is in the cart, purchase is possible only once a cart item exists; the
        // in-cart state keeps the button as updateButtonState left it.
        if (!isTileInCart) {
            btnPurchase.setEnabled(cartItem != null);
        }

        // A cart change reported while the fragment was away is applied here and the flag cleared
        // so it runs once.
        if (pendingRefresh) {
            addSelectedToCart();
            pendingRefresh = false;
        }
        stopOnResumeTrace();
    }

    // No-op on this page
    @Override
    public final void setSelectionEnabled(boolean enabled) {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        startOnViewCreatedTrace(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        stopOnViewCreatedTrace();
    }

    @Override
    public void onDestroy() {
        if (MDUpsellManager.getInstance().addRemoveListener == this) {
            MDUpsellManager.getInstance().addRemoveListener = null;
        }
        super.onDestroy();
    }


    public final void addSelectedToCart() {
        // Falls back to the manager's current cart item when this fragment has none yet.
        if (cartItem == null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
        // With no selected SKU the cart item is left as it is, but the in-cart flag, the views and
        // the listener are reset anyway.
        if (selectedSku != null) {
            cartItem.removeSku(selectedSku.skuId);
        }

        isTileInCart = false;
        updateButtonState();
        updateNoThanksText();
        // Clears the registration made in addToCart, so onCartChanged stops being routed here.
        MDUpsellManager.getInstance().addRemoveListener = null;
    }


    public final void loadBanner() {
        String url = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;

        if (!TextUtils.isEmpty(url)) {
            // Plain image URLs go straight to imgBanner with BannerImageCallback, and only that
            // branch does not call showPagerImages itself.
            if (!(url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("png"))) { // If suffix is not image, consider it's live banner
                ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(url), new ApiCallback<JSONObject>() {
                    @Override
                    public final void onSuccess(JSONObject value) {
                        // A detached fragment has no context for a banner view, so only the pager
                        // is refreshed.
                        if (getContext() == null) {
                            showPagerImages();
                            return;
                        }

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Any earlier live banner is removed first, so repeated loads from
                        // onLayoutResized don't stack banners.
                        LiveBannerView bannerView = (LiveBannerView)bannerLayout.findViewWithTag("live_banner_view");
                        if (bannerView != null) {
                            bannerLayout.removeView(bannerView);
                        }

                        bannerView = new LiveBannerView(getContext());
                        bannerView.setTag("live_banner_view");
                        JSONObject jsonMode = value;
                        // The banner view is added only when the response holds a "value" object;
                        // either way the pager is refreshed afterwards.
                        if (jsonMode != null) {
                            jsonMode = jsonMode.optJSONObject("value");
                            if (jsonMode != null) {
                                // View.GONE hides the static banner: the live banner takes its place.
                                imgBanner.setVisibility(View.GONE);
                                bannerView.loadBanner(jsonMode);
                                bannerView.setLayoutParams(params);
                                bannerLayout.addView(bannerView);
                            }
                        }

                        showPagerImages();
                    }

                    @Override
                    public final void onFailure(String message) {
                        showPagerImages();
                    }

                    @Override
                    public final void onFinish() {
                    }
                });
                return;
            }

            MDResourceHelper.getInstance().loadImage(url, imgBanner, new BannerImageCallback(this, 2));
        }
        else {
            showPagerImages();
        }
    }

    public final void showPagerImages() {
        // An index past the end, for example after the cart shrank, resets selection to the first
        // photo before the adapter is rebuilt.
        if (currentIndex >= cartItems.size()) {
            setCurrentIndex(0);  // always back to first photo selection
        }

        // Pages map one-to-one to cart items, each showing that item's photoPath.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            MDCart.MDCartItem item = (MDCart.MDCartItem)cartItems.get(i);
            paths.add(item.imagePath);
        }
        viewPager.setAdapter(new MDBaseUpsellFragment.ImagePagerAdapter(paths));
        viewPager.setCurrentItem(currentIndex);
        viewPager.setBackgroundColor(0xFF0000);
        viewPager.setBackgroundResource(R.drawable.empty);
    }

    public final void updateButtonState() {
        // Purchase button and tile slot are enabled together when nothing is in the cart and
        // disabled together once a tile is.
        if (!isTileInCart) {
            btnPurchase.setEnabled(true);
            // Reaching the tile views can fail before bindPhotoFrame has filled addImageBoxes; such
            // exceptions are logged and the button state still applies.
            try {
                addImageBoxes[0].setEnabled(true);
                addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
            return;
        }

        btnPurchase.setEnabled(false);
        try {
            addImageBoxes[0].setEnabled(false);
            addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }
    }

    public final void updateNoThanksText() {
        int photoNumber = 0;
        if (cartItem != null) {
            // Photo counts are summed over every SKU of the upsell; counts of 1 and 0 give 1,
            // which keeps the text visible and reports a selection.
            for (MDProductFactory.MDSKUInfo sku : (List<MDProductFactory.MDSKUInfo>)skuList) {
                photoNumber += cartItem.getSkuQuantity(sku.skuId);
            }
        }

        if (photoNumber > 0) {
            txtNoThanks.setVisibility(View.VISIBLE);
            upsellListener.onPurchaseStateChanged(true);
        }
        else {
            // With no photos the label is reset to the standard no-thanks string and the listener
            // is told nothing is selected.
            txtNoThanks.setText(R.string.TXT_NO_THANKS);
            txtNoThanks.setVisibility(View.VISIBLE);
            upsellListener.onPurchaseStateChanged(false);
        }
    }

    @Override
    public final boolean addToCart() {
        // Needs cartItem, selectedSku and the laid-out tile slot; one unit of the SKU is added
        // with the slot's mask helper, and the result is always true.
        cartItem.addSku(selectedSku.skuId, 1, ((ImageTouchView)addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image)).getMaskHelper());
        isTileInCart = true;
        updateButtonState();
        updateNoThanksText();
        // Registering makes this fragment the manager's addRemoveListener until addSelectedToCart
        // or onDestroy clears it.
        MDUpsellManager.getInstance().addRemoveListener = this;
        return true;
    }

    @Override
    public final void onCartChanged() {
        pendingRefresh = true; // the refresh itself runs in onResume
        // The cart item is replaced only when the manager has one, so a null from the manager
        // keeps the previous item.
        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
    }
}
