/*
 * Runs the upsell screen for one product that comes in several SKUs: a banner, a pager of the
 * cart's item images, a photo template with an add-photo box, a quantity row, a purchase button
 * and a "no thanks" link. onCreateView picks the selected SKU from the cart item's first SKU code,
 * or else from the first SKU in the product list, then wires the listeners. A purchase click
 * parses the shown quantity, adds that SKU to cartItem, disables the controls and registers the
 * fragment with MDUpsellManager. A later onCartChanged sets pendingAdd, and the next onResume
 * calls commitCartItem, which removes the SKU again, re-enables the controls and unregisters the
 * fragment. Every path through loadBanner ends in updatePager, which rebuilds the pager from the
 * cartItems field.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives partly in fields inherited from the base fragment (cartItem, selectedSku,
 * cartItems, currentIndex, addImageBoxes, viewPager). The fields below are bound in onCreateView.
 */
public class GroceryFragment extends MDBaseDesignFragment implements MDUpsellManager.IUpsellAddAndRemoveListener {
    public LinearLayout chooseQuantityLayout;
    public TextView quantityText;
    public TextView quantityLabel;
    public Button purchaseButton;
    public TextView noThanksText;
    public ImageView bannerImage;
    public RelativeLayout bannerLayout;
    public ViewGroup controlsLayout;

    /**
     * Raw list of MDProductFactory.MDSKUInfo taken from the current product info, so every read
     * casts either the list or its elements.
     */
    public List skuInfos;
    /**
     * Set to true only by addToCart when the parsed quantity is above zero, and reset by
     * commitCartItem. It chooses the branch in updateControlsState and guards the re-enable in
     * onResume.
     */
    public boolean addedToCart = false;
    /**
     * Set by onCartChanged and consumed by the next onResume, which runs commitCartItem once and
     * then clears it.
     */
    public boolean pendingAdd = false;
    /**
     * Used both as the position of the cart item's SKU code that is read and as the fallback
     * position in the SKU list.
     */
    public static final int defaultIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        startOnCreateTrace();
        super.onCreate(savedInstanceState);
        stopOnCreateTrace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startOnCreateViewTrace(savedInstanceState);
        // Inflated before the data check, so even the early-exit path returns a real view.
        this.rootView = inflater.inflate(R.layout.md_fragment_upsell_grocery, container, false);
        this.rootView.setBackgroundColor(Color.WHITE);

        // Without upsell data the host activity is finished and the fragment returns before any
        // child view or listener is bound, which leaves those fields null.
        if (!hasUpsellData()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            stopOnCreateViewTrace();
            return this.rootView;
        }

        chooseQuantityLayout = (LinearLayout) rootView.findViewById(R.id.choose_quantity_layout);
        // The viewPager must be bound before loadBanner runs, because the image branch of
        // loadBanner calls updatePager synchronously.
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        quantityText = (TextView) rootView.findViewById(R.id.choose_quantity);
        quantityLabel = (TextView) rootView.findViewById(R.id.choose_quantity_text);
        purchaseButton = (Button) rootView.findViewById(R.id.button_purchase);
        noThanksText = (TextView) rootView.findViewById(R.id.txt_nothanks);
        bannerImage = (ImageView) rootView.findViewById(R.id.image_banner);
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.banner_layout);
        controlsLayout = (ViewGroup) rootView.findViewById(R.id.layout_ctrls);

        // limit content width
        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);

        // Every branch of loadBanner ends in updatePager, which reads the cartItems field that
        // getCartItems fills from MDCart.
        loadBanner();

        skuInfos = MDUpsellManager.getInstance().getCurrentProductInfo().skuList;
        if (cartItem != null) {
            // Get the sku codes we have in the order
            List skuCodes = cartItem.getSkuCodes();
            // For example, with SKU codes ["B"] and a SKU list [A, B, C], the loop stops at B. If
            // no entry matches, selectedSku keeps whatever value it already held.
            if (!skuCodes.isEmpty()) {
                String skuCode = (String) skuCodes.get(defaultIndex);
                for (MDProductFactory.MDSKUInfo info : (List<MDProductFactory.MDSKUInfo>) skuInfos) {
                    if (TextUtils.equals(skuCode, info.skuId)) {
                        selectedSku = info;
                        break;
                    }
                }
            } else {
                selectedSku = (MDProductFactory.MDSKUInfo) skuInfos.get(defaultIndex);
            }
        } else {
            selectedSku = (MDProductFactory.MDSKUInfo) skuInfos.get(defaultIndex);
        }

        // Runs after selectedSku is set, since updateQuantityText reads selectedSku.skuId.
        updateQuantityText();

        // The second argument tells apart the two uses of GroceryClickListener: 0 for the quantity
        // row and 1 for the "no thanks" link.
        chooseQuantityLayout.setOnClickListener(new GroceryClickListener(this, 0));

        // Paint.setFlags replaces the whole flag set with the underline flag alone, which clears
        // anti-aliasing, so the next line turns it back on.
        noThanksText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noThanksText.getPaint().setAntiAlias(true);

        // The link is made visible only for the NORMAL_POST_PCU entry point; otherwise it keeps
        // the visibility set in the layout.
        if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU) {
            noThanksText.setVisibility(View.VISIBLE);
        }
        noThanksText.setOnClickListener(new GroceryClickListener(this, 1));
        // The activity's resumed flag works as a one-shot guard. Once a click succeeds it is set
        // to true and later clicks do nothing. If addToCart throws, the exception is tracked, the
        // flag stays false and the user can tap again.
        purchaseButton.setOnClickListener(new NoDoubleClickListener(null) {
            @Override
            public void onNoDoubleClick(View v) {
                boolean flag = false;
                if (getActivity() instanceof MDBaseUpsellActivity) {
                    if (((MDBaseUpsellActivity) getActivity()).resumed) {
                        flag = true;
                    }
                }
                if (!flag) {
                    try {
                        addToCart();
                    } catch (Exception e) {
                        TrackRepository.getInstance().trackException("doAddOrderError", e);
                        return;
                    }
                    if (getActivity() instanceof IBaseUpsell) {
                        ((IBaseUpsell) getActivity()).hideLoading();
                    }
                    if (getActivity() instanceof MDBaseUpsellActivity) {
                        ((MDBaseUpsellActivity) getActivity()).resumed = true;
                    }
                }
            }
        });
        // purchaseText comes from the base fragment; an empty value leaves the layout's button
        // text.
        if (!TextUtils.isEmpty(purchaseText)) {
            purchaseButton.setText(purchaseText);
        }
        stopOnCreateViewTrace();
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        startOnViewCreatedTrace(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        stopOnViewCreatedTrace();
    }

    @Override
    public List getCartItems() {
        // Stores the list in the cartItems field as well as returning it, because updatePager
        // reads the field.
        return cartItems = MDCart.getInstance().getItems();
    }

    @Override
    public void bindPhotoFrame(ViewGroup view, PhotoFrameTemplate temp, int tempParentPadding, int tAddPhotoPadding, int index, @NonNull DisplayPhotoParams displayPhotoParams) {
        if (view == null) return;
        ViewGroup selectSizeBox = (ViewGroup) view.findViewById(R.id.select_size_box);
        ProgressBar selectSizeProgress = (ProgressBar) view.findViewById(R.id.loading);

        FrameLayout tempBgFrame = (FrameLayout) selectSizeBox.findViewById(R.id.temp_bg_frame);

        // temporary view dimensions
        int parentWidth = view.getMeasuredWidth() - tempParentPadding * 2 - tAddPhotoPadding * 2;
        int parentHeight = view.getMeasuredHeight() - tempParentPadding * 2 - tAddPhotoPadding * 2;

        float width = temp.width;
        float height = temp.height;
        // The template's width and height are multiplied by this factor; every margin and size
        // below is computed in template units and then multiplied by the same scale.
        float scale = ViewUtil.getScaleForFitCenter(parentWidth, parentHeight, (int) width, (int) height);
        width *= scale;
        height *= scale;

        // Remove the first photo view from the template frame
        for (int i = 0; i < tempBgFrame.getChildCount(); i++) {
            View itemView = tempBgFrame.getChildAt(i);
            if (itemView.getClass().equals(CustomPhotoView.class)) {
                tempBgFrame.removeView(itemView);
                break;
            }
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selectSizeBox.getLayoutParams();
        // The box takes the scaled template size plus the add-photo padding on both sides.
        params.width = (int) (width + tAddPhotoPadding * 2);
        params.height = (int) (height + tAddPhotoPadding * 2);
        selectSizeBox.setLayoutParams(params);
        // The box starts hidden with the spinner shown; both views are handed to the
        // ProgressImageCallback of the background load.
        selectSizeBox.setVisibility(View.GONE);
        selectSizeProgress.setVisibility(View.VISIBLE);

        // addToOrder and updateControlsState read slot 0 alone.
        ensurePhotoSlot(index);

        ImageView tshrit = (ImageView) view.findViewById(R.id.select_size_tshirt_bg);
        String tImagesPath = temp.backgroundUrl;
        MDResourceHelper.getInstance().loadImage(tImagesPath, tshrit, new ProgressImageCallback(1, selectSizeBox, selectSizeProgress));
        tshrit.setScaleType(ImageView.ScaleType.FIT_CENTER);

        tempBgFrame.setVisibility(View.GONE);
        ImageTouchView ivAddPhoto = (ImageTouchView) view.findViewById(R.id.select_size_tshirt_add_image);
        ivAddPhoto.setVisibility(View.VISIBLE);
        RectF addFrame = new RectF(temp.photoRect);
        // Converts the SKU's padding from product units into template units. For example, a
        // photoRect width of 300, a productWidth of 600 and a paddingWidth of 20 give 300 / 600 *
        // 40 = 20. A zero product size yields 0 instead of a NaN or infinite factor from float
        // division.
        float paddingWr = ((float) selectedSku.productWidth == 0) ? 0 : (((float) (temp.photoRect.width() / (float) selectedSku.productWidth)) * ((float) (selectedSku.paddingWidth * 2)));
        float paddingHr = ((float) selectedSku.productHeight == 0) ? 0 : (((float) (temp.photoRect.height() / (float) selectedSku.productHeight)) * ((float) (selectedSku.paddingHeight * 2)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((addFrame.width() + paddingWr) * scale),
                (int) ((addFrame.height() + paddingHr) * scale));
        // Half of the padding goes before the photo rect. For example, left 50, paddingWr 20 and
        // scale 0.5 give (50 + 10) * 0.5 = 30 px.
        layoutParams.leftMargin = (int) ((addFrame.left + (paddingWr / 2)) * scale);
        layoutParams.topMargin = (int) ((addFrame.top + (paddingHr / 2)) * scale);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The add-photo box is the parent of the touch view; addToCart and updateControlsState
        // later use slot 0 of this array.
        addImageBoxes[index] = ((LinearLayout) ivAddPhoto.getParent());
        addImageBoxes[index].setVisibility(View.VISIBLE);
        addImageBoxes[index].setLayoutParams(layoutParams);
        // When the screen was opened with an existing cart item the photo box is locked; it can be
        // tapped only when there is no cart item.
        if (cartItem != null) {
            addImageBoxes[index].setEnabled(false);
            addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
        } else {
            addImageBoxes[index].setEnabled(true);
            addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
        }
        // With no cart item the box shows the add-photo prompt and a click listener; otherwise the
        // cart's photo is shown using the second progress bar.
        if (cartItem == null) {
            LinearLayout llAddPhoto = (LinearLayout) ivAddPhoto.getParent();
            llAddPhoto.setBackgroundColor(0x0);
            ivAddPhoto.setImageResource(R.drawable.pcu_add_photo_l);
            View imageLayout = llAddPhoto.findViewById(R.id.txt_add_image);
            imageLayout.setVisibility(View.INVISIBLE);
            ((TextView) llAddPhoto.findViewById(R.id.txt_add_image)).setText("");
            addImageBoxes[index].setEnabled(true);
            AddImageClickListener addImageClickListener = new AddImageClickListener(this, view, ivAddPhoto, layoutParams, 3);
            addImageBoxes[index].setOnClickListener(addImageClickListener);
            View iv = view.findViewById(R.id.txt_add_image);
            iv.setVisibility(View.VISIBLE);
        } else {
            ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.loading2);
            showCartPhoto(view, ivAddPhoto, pbLoading, layoutParams, false, false, null);
        }
    }

    @Override
    public void onLayoutResized() {
        super.onLayoutResized();
        // Reloading the banner also rebuilds the pager, and the width limits are applied again for
        // the new layout size.
        loadBanner();

        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);
    }

    @Override
    public void onStart() {
        startOnStartTrace();
        super.onStart();
        stopOnStartTrace();
    }

    @Override
    public void onResume() {
        startOnResumeTrace();
        super.onResume();
        // Purchase stays disabled until a cart item exists; the controls are left alone while an
        // add is in effect.
        if (!addedToCart) {
            quantityText.setEnabled(true);
            quantityLabel.setEnabled(true);
            chooseQuantityLayout.setEnabled(true);
            purchaseButton.setEnabled(cartItem != null);
        }
        // Runs before commitCartItem. If the SKU is still added, its quantity is shown and kept,
        // and commitCartItem then removes it.
        updateQuantityText();
        if (pendingAdd) {
            commitCartItem();
            pendingAdd = false;
        }
        stopOnResumeTrace();
    }

    @Override
    public void onCartChanged() {
        // Any cart change marks the add for commit on the next resume. The cartItem reference is
        // replaced only when the manager has a non-null one.
        pendingAdd = true;
        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
    }

    @Override
    public void setSelectionEnabled(boolean visible) {
        // Overridden as a no-op, so the argument has no effect on this screen.
        return;
    }

    @Override
    public boolean addToCart() {

        // Non-numeric text throws NumberFormatException here, which the purchase click catches and
        // tracks. For example, "2" adds two units of the selected SKU with the slot-0 photo's mask
        // helper.
        int num = Integer.parseInt(quantityText.getText().toString());
        // A quantity of 0 adds nothing and leaves addedToCart unchanged, but the "no thanks" state
        // is still refreshed and the fragment still registers.
        if (num > 0) {
            ImageTouchView atv = (ImageTouchView) addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image);
            cartItem.addSku(selectedSku.skuId, num, atv.getMaskHelper());
            addedToCart = true;
            updateControlsState();
        }
        updateNoThanksState();
        // The fragment stays the manager's addRemoveListener until commitCartItem clears it. The
        // method returns true in every case.
        MDUpsellManager.getInstance().addRemoveListener = this;
        return true;
    }

    public void commitCartItem() {
        // The cart item is fetched from the manager only when none is held yet.
        if (cartItem == null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
        if (selectedSku != null) {
            cartItem.removeSku(selectedSku.skuId);
        }
        addedToCart = false;
        updateControlsState();
        updateNoThanksState();
        MDUpsellManager.getInstance().addRemoveListener = null;
    }

    public void updateQuantityText() {
        if (cartItem != null) {
            // When the SKU is not added, it is removed from the cart item right after its count is
            // read, so the count lives only in the text until a purchase adds it back. For
            // example, B×3 shows "3", B is removed, and a purchase then parses 3 and adds B×3
            // again.
            int num = cartItem.getSkuQuantity(selectedSku.skuId);
            if (num > 0) {
                quantityText.setText(String.valueOf(num));
                if (!addedToCart) {
                    cartItem.removeSku(selectedSku.skuId);
                }
            }
        }
    }

    public void loadBanner() {

        String bannerUrl = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;
        if (!TextUtils.isEmpty(bannerUrl)) {
            // Only URLs ending in lowercase "jpg", "jpeg" or "png" load as a static image; any
            // other non-empty URL is fetched as JSON.
            if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311),
                        bannerImage, -1, new GroceryImageCallback(this, 0));
                updatePager();
                return;
            } else {
                ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(bannerUrl), new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        updatePager();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        // getContext is null once the fragment is detached; the banner is then
                        // skipped, but the pager is still updated.
                        Context context = getContext();
                        if (context != null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // remove the existing text banner
                            final String TEXT_LIVE_BANNER_TAG = "text_live_banner";
                            // The live banner is found by its tag so that a repeated loadBanner,
                            // for example from onLayoutResized, replaces it instead of stacking a
                            // second one.
                            LiveBannerView oldBanner = bannerLayout.findViewWithTag(TEXT_LIVE_BANNER_TAG);
                            if (oldBanner != null) {
                                bannerLayout.removeView(oldBanner);
                                bannerImage.setVisibility(View.VISIBLE);
                            }

                            LiveBannerView newBanner = new LiveBannerView(context);
                            newBanner.setTag(TEXT_LIVE_BANNER_TAG);
                            // The old banner has already been removed; if the response has no
                            // "value" object, the static image stays visible and no new banner is
                            // added.
                            if (json != null) {
                                JSONObject value = json.optJSONObject("value");
                                if (value != null) {
                                    // View.GONE hides the static banner: the live banner takes its place.
                                    bannerImage.setVisibility(View.GONE);
                                    newBanner.loadBanner(value);
                                    newBanner.setLayoutParams(layoutParams);
                                    bannerLayout.addView(newBanner);
                                }
                            }
                        }
                        updatePager();
                    }
                });
            }
        } else {
            updatePager();
        }
    }


    public void updatePager() {
        // Resets an index that is out of range. For example, with 3 items an index of 3 becomes 0;
        // with an empty list the index is also set to 0 and the adapter gets an empty list.
        if (currentIndex >= cartItems.size()) {
            setCurrentIndex(0);
        }
        ArrayList<String> list = new ArrayList<>();
        // The pager shows one page per cart item, built from each item's imagePath.
        for (int index = 0; index < cartItems.size(); index++) {
            MDCart.MDCartItem cartItem = ((MDCart.MDCartItem) cartItems.get(index));
            list.add(cartItem.imagePath);
        }
        viewPager.setAdapter(new MDBaseUpsellFragment.ImagePagerAdapter(list));
        viewPager.setCurrentItem(currentIndex);

        viewPager.setBackgroundColor(0xFF0000);
        // The resource set here replaces the color set on the line above as the view's background.
        viewPager.setBackgroundResource(R.drawable.empty);
    }

    public void updateControlsState() {
        // Both branches toggle the same five controls together, so the quantity row, the purchase
        // button and the photo box always share one enabled state.
        if (addedToCart) {
            purchaseButton.setEnabled(false);
            quantityText.setEnabled(false);
            quantityLabel.setEnabled(false);
            chooseQuantityLayout.setEnabled(false);
            // addImageBoxes is null, or slot 0 is empty, until bindSizeItem runs; the exception
            // is logged and the other controls keep their new state.
            try {
                addImageBoxes[0].setEnabled(false);
                addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
        } else {
            purchaseButton.setEnabled(true);
            quantityText.setEnabled(true);
            quantityLabel.setEnabled(true);
            chooseQuantityLayout.setEnabled(true);
            try {
                addImageBoxes[0].setEnabled(true);
                addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
        }
    }

    public void updateNoThanksState() {
        int totalQuantity = 0;
        if (cartItem != null) {
            // Sums the quantities over every SKU of the product. For example, A×0 and B×2 give 2,
            // so the listener is told a purchase exists.
            for (MDProductFactory.MDSKUInfo info : (List<MDProductFactory.MDSKUInfo>) skuInfos) {
                totalQuantity += cartItem.getSkuQuantity(info.skuId);
            }
        }
        if (totalQuantity > 0) {
            upsellListener.onPurchaseStateChanged(true);
        } else {
            // With a total of zero the link text is reset before the listener is told there is no
            // purchase.
            noThanksText.setText(R.string.TXT_NO_THANKS);
            upsellListener.onPurchaseStateChanged(false);
        }
    }

    @Override
    public void onImageAdded(MDProductFactory.MDSKUInfo info, Bitmap bitmap, ViewGroup parent, final ViewGroup.LayoutParams lParams, ImageTouchView v, boolean finalQuilt, final DisplayPhotoParams params) {
        // Both strings must parse as floats, or NumberFormatException is thrown.
        float height = Float.parseFloat(info.height);
        float width = Float.parseFloat(info.width);

        // The area is truncated to an int for the size description. For example, height "8" and
        // width "10" give 80, with rounded dimensions 8 and 10.
        float sizeValue = height * width;

        int dpi = 200;

        BaseSizeTypesHelper.SizeTypeDescription desc =
                BaseSizeTypesHelper.createSizeDescription(
                        "GrocerySize",
                        (int) sizeValue,
                        Math.round(height),
                        Math.round(width),
                        height,
                        width,
                        dpi);

        // Create the size for the work
        SizeF printSize = new SizeF(lParams.width, lParams.height);

        // The first argument is the height and the second is the width, following the order the
        // description's fields are passed in.
        SizeF size = new SizeF(desc.heightInches, desc.widthInches);

        PhotoEditHelperBase.BitmapObject bitmapObject = new PhotoEditHelperBase.BitmapObject(bitmap.getWidth(), bitmap.getHeight(), 4);

        MDPhotoEditHelper helper = cartItem.createPhotoEditHelper(desc.name, size, printSize, bitmapObject);
        if (cartItem != null) {
            // Any image meta stored for the selected SKU is set on the helper and applied before
            // the helper is bound to the view.
            PhotoEditHelperBase.ImageMeta meta = cartItem.getImageMeta(selectedSku.skuId);
            if (meta != null) {
                helper.setImageMeta(meta);
                helper.applyImageMeta();
            }
        }

        bindPhotoEditHelper(v, helper, parent, lParams);
        // The view is tagged with the cart item's itemId.
        v.setTag(cartItem.itemId);
    }

}
