/*
 * Drives an upsell screen for a framed wall print: it picks which SKU to show from the shared
 * upsell cart item, fits the chosen photo into a frame template on a pager page, and lets the user
 * add or withdraw the product. onCreateView binds the views and resolves selectedSku. setupBanner
 * loads either a banner image or a JSON live banner, and every path ends in setupPager, which
 * fills the pager from cartItems. addToOrder writes the SKU into the cart item, locks the controls
 * and registers this fragment with MDUpsellManager. A removal notification sets pendingReset, so
 * the next onResume runs resetDefault, which clears the SKU and unlocks the controls.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.SizeF;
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
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.screens.mydeals.MDPhotoEditHelper;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.views.CustomPhotoView;
import com.zalrolix.views.ImageTouchView;

import java.util.ArrayList;
import java.util.List;

public class WallFrameFragment extends MDBaseDesignFragment implements MDUpsellManager.IUpsellAddAndRemoveListener {
    /**
     * Page index the pager falls back to when currentIndex is past the end of cartItems; it is
     * also the addImageBoxes slot whose enabled state updateControlsState toggles.
     */
    public static final int DEFAULT_INDEX = 0;
    public TextView quantityText, quantityLabel, colorText, colorLabel, noThanksText;
    public Button purchaseButton;
    public LinearLayout quantityLayout, colorLayout;
    public ViewGroup controlsLayout;
    public RelativeLayout bannerLayout;
    public ImageView bannerImage;
    /**
     * Raw list of MDProductFactory.MDSKUInfo taken from the current product; every reader casts
     * its elements, and skuNames and updateAddedState walk it in this order.
     */
    public List skuList;
    /**
     * Filled in onCreateView in the same order as skuList, so index i here names skuList element
     * i.
     */
    public final ArrayList skuNames = new ArrayList();
    /**
     * Set by addToOrder once a positive quantity is written to the cart item and cleared by
     * resetDefault; while it is true, onResume leaves the controls disabled.
     */
    public boolean controlsLocked = false;
    /**
     * Set by onItemRemoved so that the reset waits for the next onResume, which runs resetDefault
     * and then clears this flag.
     */
    public boolean pendingReset = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in a matching start and stop trace pair.
        startOnCreateTrace();
        super.onCreate(savedInstanceState);
        stopOnCreateTrace();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startOnCreateViewTrace(
                savedInstanceState
        );
        rootView = inflater.inflate(R.layout.md_fragment_upsell_wallframe, container, false);
        rootView.setBackgroundColor(
                Color.WHITE
        );

        // Without upsell data the activity is closed and the bare inflated view is returned. The
        // trace is stopped on this path too, so every start still has a stop, and none of the view
        // fields below are bound.
        if (!hasUpsellData()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            stopOnCreateViewTrace();
            return rootView;
        }
        quantityLayout = rootView.findViewById(R.id.choose_quantity_layout);
        colorLayout = rootView.findViewById(R.id.choose_color_layout);
        viewPager = rootView.findViewById(R.id.pager);
        quantityText = rootView.findViewById(R.id.choose_quantity);
        quantityLabel = rootView.findViewById(R.id.choose_quantity_text);
        colorText = rootView.findViewById(R.id.choose_color);
        colorLabel = rootView.findViewById(R.id.choose_color_text);
        purchaseButton = rootView.findViewById(R.id.button_purchase);
        noThanksText = rootView.findViewById(R.id.txt_nothanks);
        bannerImage = rootView.findViewById(R.id.image_banner);
        bannerLayout = rootView.findViewById(R.id.banner_layout);
        controlsLayout = rootView.findViewById(R.id.layout_ctrls);

        // Caps the banner and the controls at the device's content width; refreshContent applies
        // the same limits again.
        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);

        setupBanner();
        ArrayList allSku = MDUpsellManager.getInstance().getCurrentProductInfo().skuList;
        skuList = allSku;
        // With a cart item that already holds SKU ids for this product type, the first id is
        // matched against skuList; if nothing matches, selectedSku keeps its earlier value. With an
        // empty id list or no cart item, the product's first SKU is used, which needs a non-empty
        // SKU list.
        if (cartItem != null) {
            List<String> skuIdList = cartItem.getSkuCodes();
            if (!skuIdList.isEmpty()) {
                String targetSkuId = skuIdList.get(0);
                for (int i = 0; i < skuList.size(); i++) {
                    MDProductFactory.MDSKUInfo sku = (MDProductFactory.MDSKUInfo) skuList.get(i);
                    if (TextUtils.equals(targetSkuId, sku.skuId)) {
                        selectedSku = sku;
                        break;
                    }
                }
            } else {
                selectedSku = (MDProductFactory.MDSKUInfo) allSku.get(0);
            }
        } else {
            selectedSku = (MDProductFactory.MDSKUInfo) allSku.get(0);
        }
        // Runs after the SKU choice because it reads the cart quantity stored under selectedSku.skuId.
        updateQuantityAndColor();

        for (int i = 0; i < skuList.size(); i++) {
            MDProductFactory.MDSKUInfo skuInfo = (MDProductFactory.MDSKUInfo) skuList.get(i);
            skuNames.add(skuInfo.name);
        }

        colorText.setText(selectedSku.name);

        // One listener class serves three controls, told apart by the second argument: 0 for the
        // color row, 1 for the quantity row and 2 for the no-thanks link.
        colorLayout.setOnClickListener(new WallFrameOptionClickListener(this, 0));
        quantityLayout.setOnClickListener(new WallFrameOptionClickListener(this, 1));
        // Set underline no thanks
        noThanksText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noThanksText.getPaint().setAntiAlias(true);

        // The no-thanks link is made visible only for the NORMAL_POST_PCU entry point; for any
        // other entry point it keeps its layout visibility.
        if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU) {
            noThanksText.setVisibility(View.VISIBLE);
        }

        noThanksText.setOnClickListener(new WallFrameOptionClickListener(this, 2));

        purchaseButton.setOnClickListener(new PurchaseClickListener(this));

        // A preset purchase label replaces the layout text only when it is non-empty.
        if (!TextUtils.isEmpty(purchaseText)) {
            purchaseButton.setText(purchaseText);
        }

        stopOnCreateViewTrace();
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        startOnViewCreatedTrace(
                savedInstanceState
        );
        super.onViewCreated(view, savedInstanceState);
        stopOnViewCreatedTrace();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();
        stopOnStartTrace();
    }

    /**
     * setup banner
     */
    @Override
    public final void onLayoutResized() {
        // Rebuilding the banner also rebuilds the pager, because setupBanner always ends in
        // setupPager.
        super.onLayoutResized();
        setupBanner();
        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();

        // The option controls are re-enabled only when no add is in effect, and the purchase
        // button also needs a cart item to attach the SKU to.
        if (!controlsLocked) {
            quantityText.setEnabled(true);
            quantityLabel.setEnabled(true);

            colorText.setEnabled(true);
            colorLabel.setEnabled(true);
            quantityLayout.setEnabled(true);
            colorLayout.setEnabled(true);

            purchaseButton.setEnabled(cartItem != null);
        }

        updateQuantityAndColor();

        // Runs the reset that onItemRemoved requested, then clears the flag so it runs once per
        // removal.
        if (pendingReset) {
            resetDefault();
            pendingReset = false;
        }
        stopOnResumeTrace();
    }


    @Override
    public final boolean addToCart() {
        // The quantity comes from the visible text, so a non-numeric value throws
        // NumberFormatException here; PurchaseClickListener catches it and records
        // doAddOrderError.
        int quantity = Integer.parseInt(quantityText.getText().toString());

        // update current cart item with quantity
        if (quantity > 0) {
            ImageTouchView addImageView = addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image);
            cartItem.addSku(selectedSku.skuId, quantity, addImageView.getMaskHelper());
            controlsLocked = true;
            updateControlsState();
        }
        updateAddedState();
        // Registers for removal callbacks so that onItemRemoved can schedule a reset; resetDefault
        // unregisters.
        MDUpsellManager.getInstance().addRemoveListener = this;
        return true;
    }

    public final void resetDefault() {
        // Falls back to the manager's cart item when this fragment has none.
        if (cartItem == null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }

        MDCart.MDCartItem cartItem = this.cartItem;

        // Only the current SKU's id is passed to clearSku; no other SKU in skuList is touched
        // here.
        if (selectedSku != null) {
            cartItem.removeSku(selectedSku.skuId);
        }

        controlsLocked = false;

        updateControlsState();
        updateAddedState();
        // Removal callbacks stop until the next addToOrder registers again.
        MDUpsellManager.getInstance().addRemoveListener = null;
    }

    @Override
    public final void onCartChanged() {
        // Only records the request; the reset and the control updates run in onResume. The cart
        // item reference is refreshed only when the manager still has one.
        pendingReset = true;
        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
    }

    @Override
    public final void setSelectionEnabled(boolean quantityChanged) {

    }

    @Override
    public final List getCartItems() {
        // Caches the whole cart in cartItems, which setupPager uses for both the page count and
        // the index clamp.
        cartItems = MDCart.getInstance().getCartItems();

        return cartItems;
    }

    /**
     * Reads the stored quantity for selectedSku into the quantity text and, unless controlsLocked
     * is set, then calls removeSku on the cart item, so addToOrder writes the SKU again with
     * whatever quantity is shown. With no cart item or a zero quantity, the text is left as it is.
     */
    public final void updateQuantityAndColor() {
        colorLabel.setText(Localize.getString(R.string.TXT_UPSELL_COLOR));

        MDCart.MDCartItem cartItem = this.cartItem;

        if (cartItem != null) {
            int quantity = cartItem.getSkuQuantity(selectedSku.skuId);

            if (quantity > 0) {
                quantityText.setText(String.valueOf(quantity));

                if (!controlsLocked) {
                    cartItem.removeSku(selectedSku.skuId);
                }
            }
        }
    }

    public final void setupBanner() {
        // The banner source depends on the URL suffix, and the test is case-sensitive. A jpg, jpeg
        // or png ending is loaded as an image. Any other non-empty URL is fetched as JSON through
        // WallBannerCallback. An empty URL skips the banner. Each path leads to setupPager.
        String bannerUrl = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;

        if (!TextUtils.isEmpty(bannerUrl)) {
            if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(bannerUrl, bannerImage, (url, view, bitmap) -> setupPager());
            } else {
                ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(bannerUrl), new WallBannerCallback(this));
            }
        } else {
            setupPager();
        }
    }

    public final void setupPager() {
        // Clamps a stale index: with 3 cart items, an index of 3 or more falls back to page 0.
        if (currentIndex >= cartItems.size()) {
            setCurrentIndex(DEFAULT_INDEX);
        }

        // One page per cart item, each showing that item's photoUrl.
        ArrayList photoUrls = new ArrayList();

        for (int i = 0; i < cartItems.size(); i++) {
            photoUrls.add(((MDCart.MDCartItem) cartItems.get(i)).photoUrl);
        }

        MDBaseUpsellFragment.ImagePagerAdapter pagerAdapter = new MDBaseUpsellFragment.ImagePagerAdapter(photoUrls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setBackgroundColor(0xff0000);
        viewPager.setBackgroundResource(R.drawable.empty);
    }

    public final void updateControlsState() {
        // Applies controlsLocked to every option control and to the purchase button in one place,
        // so addToOrder and resetDefault leave the screen in matching states.
        if (false == controlsLocked) {
            purchaseButton.setEnabled(true);

            quantityText.setEnabled(true);
            quantityLabel.setEnabled(true);
            quantityLayout.setEnabled(true);

            colorText.setEnabled(true);
            colorLabel.setEnabled(true);
            colorLayout.setEnabled(true);

            // The add-image layout may not exist yet, for instance before setupTemplateView has
            // created the array; any exception here is only logged, so the other controls still
            // update.
            try {
                addImageBoxes[DEFAULT_INDEX].setEnabled(true);
                addImageBoxes[DEFAULT_INDEX].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
        } else {
            purchaseButton.setEnabled(false);

            quantityText.setEnabled(false);
            quantityLabel.setEnabled(false);
            quantityLayout.setEnabled(false);

            colorText.setEnabled(false);
            colorLabel.setEnabled(false);
            colorLayout.setEnabled(false);

            try {
                addImageBoxes[DEFAULT_INDEX].setEnabled(false);
                addImageBoxes[DEFAULT_INDEX].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
        }
    }

    @Override
    public final void bindPhotoFrame(ViewGroup select_size_image_container, PhotoFrameTemplate template, int ps, int pad, int idx, DisplayPhotoParams params) {
        if (select_size_image_container == null) {
            return;
        }

        ViewGroup addImageLayout = select_size_image_container.findViewById(R.id.select_size_box);
        ProgressBar progressBar = select_size_image_container.findViewById(R.id.loading);
        FrameLayout frameLayout = addImageLayout.findViewById(R.id.temp_bg_frame);

        // Free space is the measured container minus ps and pad on both sides: a 1000x800
        // container with ps 10 and pad 20 leaves 940x740. This relies on the container having been
        // measured already.
        int scaledViewWidth = select_size_image_container.getMeasuredWidth();
        int scaledViewHeight = select_size_image_container.getMeasuredHeight();
        int maxTshirtPhotoWidth = scaledViewWidth = scaledViewWidth - ps * 2 - pad * 2;
        int maxTshirtPhotoHeight = scaledViewHeight = scaledViewHeight - ps * 2 - pad * 2;
        float photoWidth = template.width;
        float photoHeight = template.height;

        // With the returned fit ratio, for example 1.85 for a 500x400 template, the photo becomes
        // 925x740.
        float scaleFactor = ViewUtil.getScaleForFitCenter(maxTshirtPhotoWidth, maxTshirtPhotoHeight, (int) photoWidth, (int) photoHeight);
        float tshirtPhotoWidth = photoWidth * scaleFactor;
        float tshirtPhotoHeight = photoHeight * scaleFactor;

        //remove photo view in temp_bg_frame.
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            View view = frameLayout.getChildAt(i);

            // Only a view whose class is exactly CustomPhotoView matches, and the loop stops after
            // the first removal, so at most one such child goes per call.
            if (view.getClass().equals(CustomPhotoView.class)) {
                frameLayout.removeView(view);
                break;
            }
        }

        // The box gets the scaled photo size plus pad on each side: 925x740 with pad 20 becomes
        // 965x780.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) addImageLayout.getLayoutParams();

        //add pad to box
        layoutParams.width = (int) (tshirtPhotoWidth + pad * 2);
        layoutParams.height = (int) (tshirtPhotoHeight + pad * 2);
        addImageLayout.setLayoutParams(layoutParams);

        ImageView ImageView = select_size_image_container.findViewById(R.id.select_size_tshirt_bg);

        // Margin around the template's photo rectangle, divided by the SKU's numeric width and
        // height strings. For example, a rectangle 200 wide at scale 2 with SKU width "10" gives
        // 200*2*0.5/10 = 20 pixels per side. Non-numeric SKU sizes throw NumberFormatException.
        float paddingW_show = template.photoRect.width() * scaleFactor * 0.5f / Float.parseFloat(this.selectedSku.width);
        float paddingH_show = template.photoRect.height() * scaleFactor * 0.5f / Float.parseFloat(this.selectedSku.height);

        // Hides the box and shows the spinner before the frame background loads; ImageLoadCallback
        // receives both views and the box params.
        addImageLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ensurePhotoSlot(idx);

        String photoUrl = this.selectedSku.backgroundUrl;

        // A landscape cart item switches to the landscape frame background.
        if (cartItem != null && cartItem.isLandscape()) {
            photoUrl = this.selectedSku.landscapeBackgroundUrl;
        }

        MDResourceHelper.getInstance().loadImage(photoUrl, ImageView, new ImageLoadCallback(layoutParams, addImageLayout, progressBar, ImageView, 4));
        ImageView.setScaleType(android.widget.ImageView.ScaleType.MATRIX);

        // The add-image view covers the scaled photo rectangle widened by the margin on each side;
        // with the numbers above, that is 20*2 + 400 = 440 pixels wide.
        int viewWidth_show = (int) (paddingW_show * 2 + template.photoRect.width() * scaleFactor);
        int viewHeight_show = (int) (paddingH_show * 2 + template.photoRect.height() * scaleFactor);

        // The margins push the view out past the rectangle's scaled left and top edges by the same
        // margin; for example, a left edge of 50 at scale 2 gives 100 - 20 = 80.
        FrameLayout.LayoutParams addImageParams = new FrameLayout.LayoutParams(viewWidth_show, viewHeight_show);

        //add margin to addImageLayout.
        addImageParams.leftMargin = (int) (template.photoRect.left * scaleFactor - paddingW_show);
        addImageParams.topMargin = (int) (template.photoRect.top * scaleFactor - paddingH_show);
        addImageParams.gravity = Gravity.LEFT | Gravity.TOP;

        frameLayout.setVisibility(View.GONE);

        ImageTouchView addImageView = select_size_image_container.findViewById(R.id.select_size_tshirt_add_image);
        addImageView.setVisibility(View.VISIBLE);

        addImageBoxes[idx] = (LinearLayout) addImageView.getParent();
        addImageBoxes[idx].setVisibility(View.VISIBLE);
        addImageBoxes[idx].setLayoutParams(addImageParams);

        // With a cart item the add-image area is disabled and its photo is loaded below; without
        // one it stays tappable so a photo can be picked.
        if (cartItem != null) {
            addImageBoxes[idx].setEnabled(false);
            addImageBoxes[idx].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
        } else {
            addImageBoxes[idx].setEnabled(true);
            addImageBoxes[idx].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
        }

        // Only page 0 gets the placeholder or the photo. Without a cart item it shows the
        // add-photo drawable and puts an AddImageClickListener on the layout; with one, loadPhoto
        // fills the view using the second progress bar.
        if (idx == 0) {
            if (cartItem == null) {
                LinearLayout layout = (LinearLayout) addImageView.getParent();
                layout.setBackgroundColor(Color.TRANSPARENT);
                addImageView.setImageResource(R.drawable.pcu_add_photo);
                TextView textView = layout.findViewById(R.id.txt_add_image);
                textView.setVisibility(View.INVISIBLE);
                textView = layout.findViewById(R.id.txt_add_image);
                textView.setText("");

                addImageBoxes[0].setEnabled(true);
                addImageBoxes[0].setOnClickListener(new AddImageClickListener(this, select_size_image_container, addImageView, addImageParams, 12));
                textView = select_size_image_container.findViewById(R.id.txt_add_image);
                textView.setVisibility(View.VISIBLE);
            } else {
                showCartPhoto(select_size_image_container, addImageView, (ProgressBar) select_size_image_container.findViewById(R.id.loading2), addImageParams, false, false, null);
            }
        }
    }

    @Override
    public final void onImageAdded(MDProductFactory.MDSKUInfo skuInfo, Bitmap bm, ViewGroup select_size_image_container, ViewGroup.LayoutParams addImageParams, ImageTouchView addImageView, boolean resetForce, DisplayPhotoParams params) {
        // On the non-forced path, a view already tagged with this cart item's id was set up
        // earlier, so it is only re-enabled and the edit helper is not rebuilt.
        if (!resetForce) {
            if (addImageView.getTag() != null && addImageView.getTag().equals(cartItem.id)) {
                addImageView.setEnabled(true);
                return;
            }

            // The SKU's width and height are numeric strings; they are passed to the size
            // description both rounded and exact.
            float w = Float.parseFloat(skuInfo.width);
            float h = Float.parseFloat(skuInfo.height);

            int heightInches = (int) (h * w);

            BaseSizeTypesHelper.SizeTypeDescription type = BaseSizeTypesHelper.createSizeDescription("WallFrameSize", heightInches, Math.round(w), Math.round(h), w, h, 105);
            // The edit helper maps a bitmap of the given pixel size into the add-image view's
            // size.
            MDPhotoEditHelper photoEditHelper = cartItem.createPhotoEditHelper(type.name, new SizeF(type.heightInches, type.widthInches), new SizeF(addImageParams.width, addImageParams.height), new PhotoEditHelperBase.BitmapObject(bm.getWidth(), bm.getHeight(), 4));

            // A stored ImageMeta for the current SKU is applied and refreshed before the edit view
            // is set up.
            if (cartItem != null) {
                PhotoEditHelperBase.ImageMeta meta = cartItem.getImageMeta(selectedSku.skuId);

                if (meta != null) {
                    photoEditHelper.setImageMeta(meta);
                    photoEditHelper.applyImageMeta();
                }
            }

            bindPhotoEditHelper(addImageView, photoEditHelper, select_size_image_container, addImageParams);
            // Tagging the view with the cart item id makes later non-forced calls return early.
            addImageView.setTag(cartItem.id);
        } else {
            // A forced call rebuilds the template from the view's current bitmap through
            // refreshAddImageView.
            DisplayPhotoParams displayPhotoParams = null;
            refreshAddImageView(displayPhotoParams);
        }
    }

    public final void refreshAddImageView(DisplayPhotoParams params) {
        // Pages are found by the tag "select_size_image_container" plus the page index; a missing
        // page or an empty image view leaves everything unchanged.
        ViewGroup select_size_image_container = viewPager.findViewWithTag("select_size_image_container" + currentIndex);

        if (select_size_image_container != null) {
            ImageView addImageView = select_size_image_container.findViewById(R.id.select_size_tshirt_add_image);
            Drawable drawable = addImageView.getDrawable();

            if (drawable != null) {
                // The drawable must be a BitmapDrawable, or the cast throws.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                if (bitmap != null) {
                    // Rebuilds the template from the current bitmap and the product's frameConfig,
                    // then runs setupTemplateView again with the pager's current item as idx.
                    PhotoFrameTemplate template = PhotoFrameTemplate.createUpsellTemplate(bitmap, null, getTemplateOption());
                    bindPhotoFrame(select_size_image_container, template, horizontalPadding, verticalPadding, viewPager.getCurrentItem(), null);
                }
            }
        }
    }

    public final void updateAddedState() {
        // Adds up the cart quantities of every SKU in skuList. For example, 1 of one color and 2
        // of another gives 3 and reports the product as added; a total of zero, or no cart item,
        // resets the no-thanks text and reports it as not added.
        int count = 0;

        if (cartItem != null) {
            for (MDProductFactory.MDSKUInfo sku : (List<MDProductFactory.MDSKUInfo>) skuList) {
                count += cartItem.getSkuQuantity(sku.skuId);
            }
        }

        if (count > 0) {
            upsellListener.onPurchaseStateChanged(true);
        } else {
            noThanksText.setText(R.string.TXT_NO_THANKS);
            upsellListener.onPurchaseStateChanged(false);
        }
    }
}
