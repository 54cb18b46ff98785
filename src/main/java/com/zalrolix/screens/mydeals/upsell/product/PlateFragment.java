/*
 * Shows a plate upsell screen where the user places one photo on a plate template, picks a
 * quantity and adds it to the cart. layoutSizePreview fits the template into its parent and sets
 * up the photo slot, and loadBanner fills the banner before loadPagerImages builds the photo
 * viewPager. The purchase button calls addOrder, which writes the quantity to the cart item and
 * registers this fragment with MDUpsellManager. A later onCartRefresh sets pendingAdd, and the
 * next onResume runs addItemToCart, which selects the SKU, re-enables the controls and unregisters
 * the fragment.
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

import androidx.viewpager.widget.ViewPager;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil;
import com.zalrolix.calendar.workflow.pages.calendarsize.AddImageClickListener;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.screens.mydeals.MDPhotoEditHelper;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.utils.NoDoubleClickListener;
import com.zalrolix.views.CustomPhotoView;
import com.zalrolix.views.ImageTouchView;
import com.zalrolix.views.LiveBannerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Plate upsell screen; it also receives cart refresh callbacks from MDUpsellManager while addOrder
 * has registered it.
 */
public class PlateFragment extends MDBaseDesignFragment implements MDUpsellManager.IUpsellAddAndRemoveListener {

    public LinearLayout quantityLayout;
    public TextView quantityText;
    public Button purchaseButton;
    public TextView noThanksText;
    /**
     * True once addOrder has stored a positive quantity; while true, updateButtonStates and
     * onResume keep the purchase and quantity controls disabled.
     */
    public boolean added = false;
    /**
     * Set by onCartRefresh so that the next onResume runs addItemToCart once and then clears it.
     */
    public boolean pendingAdd = false;
    /**
     * Raw list of MDProductFactory.MDSKUInfo taken from the upsell product; index DEFAULT_INDEX is
     * the SKU that gets ordered.
     */
    public List skuList;
    public ImageView bannerImage;
    public RelativeLayout bannerLayout;
    public ViewGroup controlsLayout;
    public TextView quantityLabel;
    /**
     * Slot used both for the only photo slot in addImageBoxes and for the SKU in skuList.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void setSelectionEnabled(boolean enabled) {

    }

    @Override
    public final List getCartItems() {
        // Reloads the cart contents from the MDCart singleton on every call and caches them in
        // cartItems, which loadPagerImages reads later.
        cartItems = MDCart.getInstance().getItems();
        return cartItems;
    }

    @Override
    public final void bindPhotoFrame(ViewGroup parent, PhotoFrameTemplate template, int parentPadding, int photoMargin, int index, DisplayPhotoParams displayPhotoParams) {

        // A null parent leaves the preview untouched; every later lookup depends on it.
        if (parent == null) {
            return;
        }
        ViewGroup v = (ViewGroup)parent.findViewById(R.id.select_size_box);

        ProgressBar loadingView = (ProgressBar) parent.findViewById(R.id.loading);
        FrameLayout frame =  (FrameLayout)v.findViewById(R.id.temp_bg_frame);

        // Space left for the template after removing the parent padding and the photo margin on
        // both sides, e.g. a 500 px wide parent with padding 10 and margin 5 gives 500 - 20 - 10 =
        // 470.
        final int totalWidth = parent.getMeasuredWidth() - 2 * parentPadding - 2*photoMargin ;
        final int totalHeight = parent.getMeasuredHeight() - 2 * parentPadding - 2*photoMargin;

        float contentWidth = template.width;
        float contentHeight = template.height;

        float scaledContentWidth = totalWidth;
        float scaledContentHeight = totalHeight;
        // Landscape template: the width is taken from the smaller available side, and the height
        // keeps the aspect ratio, e.g. a 600x400 template in a 500x300 area gives 300x200.
        if (contentWidth > contentHeight) {
            scaledContentWidth = Math.min(totalWidth, totalHeight);
            scaledContentHeight = scaledContentWidth * contentHeight / contentWidth;
        } else {
            // Portrait or square template: cross products compare aspect ratios without dividing
            // first, and the side that would overflow is shrunk, e.g. 400x600 in 300x300 gives
            // x=120000, y=180000, so width becomes 120000/600 = 200 and the result is 200x300.
            float x = contentWidth * scaledContentHeight;
            float y = contentHeight * scaledContentWidth;
            if(x > y){
                scaledContentHeight = y / contentWidth;
            }else{
                scaledContentWidth = x / contentHeight;
            }
        }

        // Removes only the first CustomPhotoView left by an earlier layout pass, so repeated calls
        // do not stack photo views.
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            if (child.getClass().equals(CustomPhotoView.class)) {
                frame.removeView(child);
                break;
            }
        }


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        // The outer box adds the photo margin back on each side of the scaled content.
        params.width = (int) (scaledContentWidth + 2 * photoMargin);
        params.height = (int) (scaledContentHeight + 2 * photoMargin);

        v.setLayoutParams(params);

        // Scale from template units to pixels, e.g. 200 px / 400 = 0.5; it is applied to photoRect
        // below.
        float ratio = scaledContentWidth / template.width;

        ImageView bgImageView = (ImageView) parent.findViewById(R.id.select_size_tshirt_bg);

        // The size box is hidden and the spinner shown; both are handed to ProgressImageCallback
        // together with the background load.
        v.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        ensurePhotoSlot(index);

        String url = template.backgroundUrl;
        MDResourceHelper.getInstance().loadImage(url, bgImageView,
                new ProgressImageCallback(3, v, loadingView));

        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Photo slot placed at the template's photoRect scaled by ratio, e.g. a left edge of 40 at
        // ratio 0.5 gives a 20 px margin.
        FrameLayout.LayoutParams addBoxParams = new FrameLayout.LayoutParams(
                (int) (template.photoRect.width() * ratio),
                (int) (template.photoRect.height() * ratio));

        addBoxParams.leftMargin = (int) (template.photoRect.left * ratio);
        addBoxParams.topMargin = (int) (template.photoRect.top * ratio);
        addBoxParams.gravity = Gravity.TOP | Gravity.LEFT;

        frame.setVisibility(View.GONE);


        ImageTouchView addButton = parent.findViewById(R.id.select_size_tshirt_add_image);
        addButton.setVisibility(View.VISIBLE);
        addImageBoxes[index] = (LinearLayout) addButton.getParent();



        addImageBoxes[index].setVisibility(View.VISIBLE);
        addImageBoxes[index].setLayoutParams(addBoxParams);

        // With a cart item present the slot and its add button are disabled; without one they are
        // clickable.
        if (cartItem != null) {
            addImageBoxes[index].setEnabled(false);
            addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
        } else {
            addImageBoxes[index].setEnabled(true);
            addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
        }

        // Only slot 0 gets placeholder or photo setup; other indexes just receive size and enabled
        // state.
        if (0 == index) {
            // No cart item yet: the add icon and label are hidden, the add-photo background is
            // shown and a tap on the slot opens AddImageClickListener.
            if (cartItem == null) {
                LinearLayout addImageLayout = (LinearLayout) addButton.getParent();
                addImageLayout.setBackgroundColor(0x00000000);
                addImageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                View textView = addImageLayout.findViewById(R.id.txt_add_image);
                textView.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                View bg = parent.findViewById(R.id.select_size_add_photo_bg);
                bg.setVisibility(View.VISIBLE);

                addImageBoxes[0].setEnabled(true);
                addImageBoxes[0].setOnClickListener(new AddImageClickListener(this, parent, addButton, addBoxParams, 6));

                textView = parent.findViewById(R.id.txt_add_image);
                textView.setVisibility(View.GONE);
            } else {
                // A cart item exists, so its photo is drawn into the slot with the second spinner.
                ProgressBar photoLoadingView =  parent.findViewById(R.id.loading2);

                showCartPhoto(parent, addButton, photoLoadingView, addBoxParams, false , false, null);
            }
        }
    }

    @Override
    public final void onLayoutResized() {
        // Reloads the banner and reapplies the width limits after the base refresh.
        super.onLayoutResized();
        this.loadBanner();
        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);
    }

    /**
     * Adds item to shopping cart
     */
    public final void addItemToCart() {
        // Take the current cart item from the upsell manager if none is set yet
        if (this.cartItem == null) {
            // When no cart item is set yet, it is taken from MDUpsellManager.
            this.cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }

        // Always selects the DEFAULT_INDEX SKU; a null entry skips selectSku but the state updates
        // still run.
        MDProductFactory.MDSKUInfo skuInfo = (MDProductFactory.MDSKUInfo) skuList.get(DEFAULT_INDEX);
        if (skuInfo != null) {
            cartItem.removeSku(skuInfo.skuId);
        }

        // Clears added and refreshes controls and the "no thanks" state, then unregisters from
        // MDUpsellManager so later refreshes no longer reach this fragment.
        added = false;
        this.updateButtonStates();
        this.updateNoThanksText();
        MDUpsellManager.getInstance().addRemoveListener = null;
    }

    public final void updateQuantityText() {

        if (cartItem != null) {
            // A positive quantity for the selected SKU is copied into quantityText and the SKU is
            // then removed from the cart item, so the quantity lives in the text until addOrder
            // writes it back with updateSku.
            int quantity = cartItem.getSkuQuantity(selectedSku.skuId);

            if (quantity > 0) {
                quantityText.setText(String.valueOf(quantity));
                if (!added) {
                    this.cartItem.removeSku(selectedSku.skuId);
                }
            }
        }
    }

    public final void loadBanner() {
        final String resourceUrl = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;
        // Without a banner URL the method returns before loadPagerImages is reached.
        if (TextUtils.isEmpty(resourceUrl)) {
            return;
        }
        // Check the content type via request
        if (resourceUrl.endsWith("jpg") || resourceUrl.endsWith("jpeg") || resourceUrl.endsWith("png")) {
            // A URL ending in an image extension is loaded straight into bannerImage at a fixed
            // 1500x311 request size; this branch does not call loadPagerImages here.
            MDResourceHelper.getInstance().loadImage(resourceUrl, new FPImageSize(1500, 311), bannerImage, -1, new BannerLoadListener(this));
        } else {
            // Any other URL is fetched as JSON; success and failure both end in loadPagerImages,
            // so the pager is filled either way.
            ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(resourceUrl), new ApiCallback<JSONObject>() {
                @Override
                public final void onSuccess(JSONObject jsonObject) {
                    // A fragment no longer attached to a context skips the banner views but still
                    // fills the viewPager.
                    if (getContext() == null) {
                        loadPagerImages();
                        return;
                    }
                    RelativeLayout.LayoutParams liveTextLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Any banner added by an earlier call is found by its tag and removed, so
                    // reloading does not stack banners.
                    LiveBannerView livetextBanner = (LiveBannerView) bannerLayout.findViewWithTag("text_live_banner");
                    if (livetextBanner != null) {
                        bannerLayout.removeView(livetextBanner);
                        bannerImage.setVisibility(View.VISIBLE);
                    }
                    livetextBanner = new LiveBannerView(getContext());
                    livetextBanner.setTag("text_live_banner");
                    // The new banner is added to the layout only when the response carries a
                    // "value" object.
                    if (jsonObject != null) {
                        JSONObject valueObject = jsonObject.optJSONObject("value");
                        if (valueObject != null) {
                            // 8 hides the static banner: the live banner takes its place.
                            bannerImage.setVisibility(View.GONE);
                            livetextBanner.loadBanner(valueObject);
                            livetextBanner.setLayoutParams(liveTextLp);
                            bannerLayout.addView(livetextBanner);
                        }
                    }
                    loadPagerImages();
                }

                @Override
                public final void onFailure(String errorMsg) {
                    loadPagerImages();
                }

                @Override
                public final void onFinish() {

                }
            });
        }
    }

    public final void loadPagerImages() {

        // An index past the end of cartItems resets to the first page; cartItems must already be
        // set through getCartItems or this throws.
        if (currentIndex >= this.cartItems.size()){
            setCurrentIndex(0);
        }

        ArrayList<String> uris = new ArrayList<>();
        // One URI per cart item, in cart order, feeds the pager adapter.
        for (int i = 0, l = cartItems.size(); i < l; i++) {
            MDCart.MDCartItem item = (MDCart.MDCartItem) cartItems.get(i);
            uris.add(item.getImageUri());
        }

        MDBaseUpsellFragment.ImagePagerAdapter adapter = new MDBaseUpsellFragment.ImagePagerAdapter(uris);
        viewPager.setAdapter(adapter);
        // Applied after setAdapter so the adapter already has pages for the index.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setBackgroundColor(0xff0000);
        viewPager.setBackgroundResource(R.drawable.empty);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace();
        super.onCreate(savedInstanceState);
        stopOnCreateTrace();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startOnCreateViewTrace(savedInstanceState);
        // Root view of the plate screen; the base class reads it as rootView.
        rootView = inflater.inflate(R.layout.md_fragment_upsell_plate, container, false);
        rootView.setBackgroundColor(Color.WHITE);

        // --------------------------------------------------
        // Check if we have valid data
        // --------------------------------------------------
        if (!hasUpsellData()) {
            // Invalid data closes the host activity, and the bare view is returned so the
            // lifecycle can finish.
            if (getActivity() != null) {
                getActivity().finish();
            }
            stopOnCreateViewTrace();
            return rootView;
        }

        // Defaults to the first SKU; an empty SKU list throws here.
        skuList = MDUpsellManager.getInstance().getCurrentProductInfo().skuList;
        selectedSku = (MDProductFactory.MDSKUInfo) skuList.get(0);
        quantityLayout = (LinearLayout) rootView.findViewById(R.id.choose_quantity_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        quantityText = (TextView) rootView.findViewById(R.id.choose_quantity);
        quantityLabel = (TextView) rootView.findViewById(R.id.choose_quantity_text);
        purchaseButton = (Button) rootView.findViewById(R.id.button_purchase);
        noThanksText = (TextView) rootView.findViewById(R.id.txt_nothanks);
        bannerImage = (ImageView) rootView.findViewById(R.id.image_banner);
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.banner_layout);
        controlsLayout = (ViewGroup) rootView.findViewById(R.id.layout_ctrls);
        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);

        loadBanner();

        List<MDProductFactory.MDSKUInfo> skus = MDUpsellManager.getInstance().getCurrentProductInfo().skuList;
        this.skuList = skus;

        if (cartItem != null) {
            // With a cart item, its first stored SKU code for the current upsell type picks
            // selectedSku; if no code matches, the default from above stays.
            List<String> selectedSkus = cartItem.getSkuCodes();
            if (!selectedSkus.isEmpty()) {
                String skuCode = selectedSkus.get(0);
                Iterator iterator = skuList.iterator();

                while (iterator.hasNext()) {
                    MDProductFactory.MDSKUInfo inf = (MDProductFactory.MDSKUInfo) iterator.next();
                    if (TextUtils.equals(skuCode, inf.skuId)) {
                        selectedSku = inf;
                        break;
                    }
                }
            } else {
                selectedSku = (MDProductFactory.MDSKUInfo) skuList.get(0);
            }
        } else {
            selectedSku = (MDProductFactory.MDSKUInfo) skus.get(0);
        }

        // Must run after selectedSku is settled, since it reads and removes that SKU's quantity.
        this.updateQuantityText();
        // One listener class serves both controls; the int tells it whether the quantity row (0)
        // or "no thanks" (1) was tapped.
        quantityLayout.setOnClickListener(new PlateActionListener(this, 0));
        noThanksText.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG);
        noThanksText.getPaint().setAntiAlias(true);
        // "No thanks" is made visible only for the NORMAL_POST_PCU upsell source.
        if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU) {
            noThanksText.setVisibility(View.VISIBLE);
        }

        noThanksText.setOnClickListener(new PlateActionListener(this, 1));

        purchaseButton.setOnClickListener(new NoDoubleClickListener(null) {
            @Override
            public final void onNoDoubleClick(View v) {
                // Once the host activity's resumed flag is set, further taps are ignored.
                if (getActivity() instanceof MDBaseUpsellActivity) {
                    if (((MDBaseUpsellActivity) getActivity()).resumed) {
                        return;
                    }
                }

                // A failing addOrder (e.g. quantity text that is not an integer, or no cart item)
                // is tracked and returns before the loading view is hidden or the flag is set.
                try {
                    addToCart();
                } catch (Exception e) {
                    TrackRepository.getInstance().trackException("doAddOrderError", e);
                    return;
                }

                if (getActivity() instanceof IBaseUpsell) {
                    ((IBaseUpsell) getActivity()).hideLoading();
                }

                // Marks the purchase as done so the guard above blocks later taps.
                if (getActivity() instanceof MDBaseUpsellActivity) {
                    ((MDBaseUpsellActivity) getActivity()).resumed = true;
                }
            }
        });

        // An empty buttonText keeps the label from the layout.
        if (!TextUtils.isEmpty(purchaseText)) {
            purchaseButton.setText(purchaseText);
        }

        stopOnCreateViewTrace();
        return rootView;
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        // While nothing is added, controls are re-enabled, but purchase only when a cart item
        // exists.
        if (!added) {
            quantityText.setEnabled(true);
            quantityLabel.setEnabled(true);
            quantityLayout.setEnabled(true);
            purchaseButton.setEnabled(cartItem != null);
        }
        this.updateQuantityText();
        // A cart refresh seen since addOrder completes the add now, once.
        if (this.pendingAdd) {
            this.addItemToCart();
            this.pendingAdd = false;
        }
        stopOnResumeTrace();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();
        stopOnStartTrace();

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        startOnViewCreatedTrace(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        stopOnViewCreatedTrace();
    }

    public final void updateButtonStates() {
        // added toggles the purchase, quantity and photo-slot controls together.
        if (!added) {
            purchaseButton.setEnabled(true);
            quantityText.setEnabled(true);
            quantityLabel.setEnabled(true);
            quantityLayout.setEnabled(true);
            // addImageBoxes stays null until layoutSizePreview runs, so the exception is logged
            // instead of stopping the update.
            try {
                addImageBoxes[DEFAULT_INDEX].setEnabled(true);
                addImageBoxes[DEFAULT_INDEX].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
            } catch (Exception e) {
                LoggerUtil.logException("exception:",e);
            }

        } else {
            purchaseButton.setEnabled(false);
            quantityText.setEnabled(false);
            quantityLabel.setEnabled(false);
            quantityLayout.setEnabled(false);
            try {
                addImageBoxes[DEFAULT_INDEX].setEnabled(false);
                addImageBoxes[DEFAULT_INDEX].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
            } catch (Exception e) {
                LoggerUtil.logException("exception:",e);
            }
        }
    }

    public final void updateNoThanksText() {
        // Sums quantities over every SKU of the product, e.g. 2 of one and 1 of another gives 3;
        // with no cart item the total stays 0.
        int totalUnits = 0;

        if (cartItem != null) {
            Iterator iterator = skuList.iterator();

            while (iterator.hasNext()) {
                MDProductFactory.MDSKUInfo skuInfo = (MDProductFactory.MDSKUInfo) iterator.next();
                totalUnits += cartItem.getSkuQuantity(skuInfo.skuId);
            }
        }

        // Any unit in the cart reports the added state to clickListener; zero resets the text and
        // reports not added.
        if (totalUnits > 0) {
            upsellListener.onPurchaseStateChanged(true);
        } else {
            noThanksText.setText(R.string.TXT_NO_THANKS);
            upsellListener.onPurchaseStateChanged(false);
        }
    }

    @Override
    public final boolean addToCart() {
        int quantity;
        // The order always uses the first SKU, not selectedSku.
        MDProductFactory.MDSKUInfo skuCode = (MDProductFactory.MDSKUInfo) skuList.get(0);
        // Quantity comes from the visible text; non-numeric text throws NumberFormatException to
        // the caller.
        quantity = Integer.parseInt(quantityText.getText().toString());

        // Zero or less stores nothing and leaves controls enabled, yet the listener is still
        // registered below.
        if (quantity > 0) {
            ImageTouchView imageView = (ImageTouchView) addImageBoxes[DEFAULT_INDEX].findViewById(R.id.select_size_tshirt_add_image);
            cartItem.addSku(skuCode.skuId, quantity, imageView.getMaskHelper());
            added = true;
            this.updateButtonStates();
        }
        this.updateNoThanksText();
        // Registers for onCartRefresh; addItemToCart removes this registration again.
        MDUpsellManager.getInstance().addRemoveListener = this;
        return true;
    }

    @Override
    public final void onCartChanged() {
        // Defers the add to onResume; the cart item is replaced only when the manager has one.
        this.pendingAdd = true;
        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            this.cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
    }

    @Override
    public final void onImageAdded(MDProductFactory.MDSKUInfo info, Bitmap bitMap, ViewGroup parent, ViewGroup.LayoutParams layoutParams, ImageTouchView imageTouchView, boolean showTips, DisplayPhotoParams displayParams) {
        // Width and height come from the SKU strings, and dpi is their product, e.g. "8" and "10"
        // give 80; non-numeric strings throw NumberFormatException.
        float displayWidth = Float.parseFloat(info.width);

        int dpi = (int) (Float.parseFloat(info.height) * displayWidth);

        BaseSizeTypesHelper.SizeTypeDescription typeDescription = BaseSizeTypesHelper.createSizeDescription("PlateSize", dpi,
                Math.round(Float.parseFloat(info.width)), Math.round(Float.parseFloat(info.height)),
                Float.parseFloat(info.width), Float.parseFloat(info.height), 105);
        // Uses the field cartItem, so a null cart item throws here; the helper maps the described
        // size onto the slot's layout size and bitmap size.
        MDPhotoEditHelper helper = cartItem.createPhotoEditHelper(typeDescription.name, new SizeF(typeDescription.widthInches, typeDescription.heightInches),
                new SizeF(layoutParams.width, layoutParams.height), new PhotoEditHelperBase.BitmapObject(bitMap.getWidth(), bitMap.getHeight(), 4));


        // Image meta stored for the selected SKU restores the earlier placement of the photo.
        PhotoEditHelperBase.ImageMeta imageMeta = cartItem.getImageMeta(selectedSku.skuId);

        if (imageMeta != null) {
            helper.setImageMeta(imageMeta);
            helper.applyImageMeta();
        }

        this.bindPhotoEditHelper(imageTouchView, helper, parent, layoutParams);
        // Touch is turned off after the helper is applied, so the placed photo cannot be dragged
        // in this slot.
        imageTouchView.touchEnabled = false;
    }
}
