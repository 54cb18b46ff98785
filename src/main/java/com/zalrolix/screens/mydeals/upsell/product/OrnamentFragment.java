/*
 * Runs an upsell screen for an ornament product. On view creation it binds the layout's controls,
 * loads a banner and picks the selected SKU from the current cart item, or the first SKU if there
 * is none, then fills the quantity from that item. Loading the banner also rebuilds the image
 * pager from the cart's item image paths, and layoutPhotoFrame and addSkuImage size the photo slot
 * and bind a photo-edit helper to the chosen image. The purchase button calls submitPurchase,
 * which adds the SKU, locks the controls through itemAdded and registers this fragment as the
 * manager's add/remove listener. A later onCartChanged sets pendingRefresh, so the next onResume
 * calls addToCart, which removes the SKU again, unlocks the controls and unregisters.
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
import java.util.Iterator;
import java.util.List;

public class OrnamentFragment extends MDBaseDesignFragment implements MDUpsellManager.IUpsellAddAndRemoveListener {

    public static final int DEFAULT_POSITION = 0;

    /**
     * True once submitPurchase has added a positive quantity; updateControlsEnabled and onResume
     * read it to lock or unlock the purchase and quantity controls, and addToCart resets it.
     */
    public boolean itemAdded = false;

    public LinearLayout quantityLayout;
    public TextView quantityText;
    public TextView quantityLabel;
    public Button purchaseButton;
    public TextView noThanksText;

    /**
     * Filled in onCreateView from the manager's SKU list; updateNoThanksState iterates it, so it
     * must be set before that method runs.
     */
    public List<MDProductFactory.MDSKUInfo> skuInfos;

    public RelativeLayout bannerLayout;
    public ViewGroup controlsLayout;
    public ImageView bannerImage;

    /**
     * Set by onCartChanged and consumed by onResume, which calls addToCart once and then clears
     * it.
     */
    public boolean pendingRefresh = false;

    /**
     * Falls back to the manager's current cart item when none is held, removes the selected SKU
     * from it, resets the added state, refreshes control and next-step state, and finally clears
     * the manager's addRemoveListener so further cart changes stop reaching this fragment.
     */
    public final void commitCartItem() {
        if (this.cartItem == null)
            this.cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        if (this.selectedSku != null)
            this.cartItem.removeSku(this.selectedSku.skuId);

        // Must be reset before updateControlsEnabled, which reads this flag to decide whether to
        // enable the controls.
        itemAdded = false;
        updateControlsEnabled();
        updateNoThanksState();

        MDUpsellManager mum = MDUpsellManager.getInstance();
        mum.addRemoveListener = null;
    }

    /**
     * Moves the stored quantity of the selected SKU into the quantity text and then clears it from
     * the cart item, e.g. a stored 3 shows "3" and leaves 0 behind; with a stored 0 the text keeps
     * its current value. Reads selectedSku, so it must run after the SKU is chosen.
     */
    public final void refreshQuantity() {
        if (this.cartItem != null) {
            int count = this.cartItem.getSkuQuantity(selectedSku.skuId);
            if (count > 0) {
                quantityText.setText(String.valueOf(count));
                this.cartItem.removeSku(selectedSku.skuId);
            }
        }
    }

    /**
     * Asks BannerInfoProvider for the banner URL of the current SKUs. An image URL loads straight
     * into bannerImage, any other non-empty URL is fetched as JSON for a live banner, and an empty
     * URL goes directly to setupPager.
     */
    public final void loadBanner() {
        String bannerURL = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;
        if (!TextUtils.isEmpty(bannerURL)) {
            // The suffix test is case-sensitive and covers the whole URL, so "banner.PNG" or a URL
            // ending in a query string takes the JSON branch.
            if (bannerURL.endsWith("jpg") || bannerURL.endsWith("jpeg") || bannerURL.endsWith("png")) {
                MDResourceHelper.getInstance().loadImage(bannerURL, bannerImage, new BannerImageCallback(this));
            } else {
                ApiStores service = ApiClient.getService(ApiStores.class);
                ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>() {

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // The pager is still built when the banner request fails, so the screen
                        // keeps its images without a banner.
                        setupPager();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // getContext is null once the fragment is detached; the view work is then
                        // skipped, but setupPager below still runs.
                        if (getContext() != null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                    .WRAP_CONTENT);
                            // The tag lets a repeated load, such as the one from refreshLayout,
                            // find and remove the previous live banner, so at most one is shown.
                            String tag = "text_live_banner";
                            LiveBannerView liveBannerView = bannerLayout.findViewWithTag(tag);
                            if (liveBannerView != null) {
                                bannerLayout.removeView(liveBannerView);
                                bannerImage.setVisibility(View.VISIBLE);
                            }
                            liveBannerView = new LiveBannerView(getContext());
                            liveBannerView.setTag(tag);
                            // A new live banner is added only when the response holds a "value"
                            // object; otherwise the old one has already been removed and nothing
                            // replaces it.
                            if (jsonObject != null) {
                                JSONObject jsonCfg = jsonObject.optJSONObject("value");
                                if (jsonCfg != null) {
                                    // 8 hides the static banner: the live banner takes its place.
                                    bannerImage.setVisibility(View.GONE);
                                    liveBannerView.loadBanner(jsonCfg);
                                    liveBannerView.setLayoutParams(layoutParams);
                                    bannerLayout.addView(liveBannerView);
                                }
                            }
                        }
                        setupPager();
                    }
                };
                ApiClient.request(service.getJSONFromUrl(bannerURL), callback);
            }

        } else {
            setupPager();
        }
    }

    /**
     * Resets the index to 0 when it runs past the end of cartItems (for example index 3 with 2
     * items), then builds the adapter from each cart item's imagePath in list order. It reads the
     * cartItems field, so that list must already be filled.
     */
    public final void setupPager() {
        int nPos = this.currentIndex;
        int size = this.cartItems.size();

        if (nPos >= size) {
            setCurrentIndex(0);
        }
        List strs = new ArrayList();
        List _carts = this.cartItems;
        for (int i = 0; i < _carts.size(); i++) {
            MDCart.MDCartItem item = (MDCart.MDCartItem) _carts.get(i);
            strs.add(item.imagePath);
        }
        MDBaseUpsellFragment.ImagePagerAdapter adapter = new MDBaseUpsellFragment.ImagePagerAdapter(strs);
        this.viewPager.setAdapter(adapter);
        // Reads currentIndex after the possible setCurrentIndex(0) call above, so an out-of-range
        // index is never passed to the pager.
        this.viewPager.setCurrentItem(this.currentIndex);

        this.viewPager.setBackgroundColor(0xFF0000);
        this.viewPager.setBackgroundResource(R.drawable.empty);
    }

    /**
     * Locks or unlocks the purchase button, the three quantity views and the first add-image slot
     * together, driven only by itemAdded.
     */
    public final void updateControlsEnabled() {
        if (itemAdded) {
            purchaseButton.setEnabled(false);
            quantityText.setEnabled(false);
            quantityLabel.setEnabled(false);
            quantityLayout.setEnabled(false);
            // addImageBoxes is null or its slot is empty until layoutPhotoFrame has run, so
            // failures here are logged instead of thrown and the other controls keep their new
            // state.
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
            quantityLayout.setEnabled(true);

            try {
                addImageBoxes[0].setEnabled(true);
                addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
        }
    }

    /**
     * Sums the cart item's quantities over every SKU in skuInfos, e.g. 0 and 2 give 2, which
     * enables the next step; a total of 0 (or no cart item) restores the no-thanks text and
     * disables it.
     */
    public final void updateNoThanksState() {
        int qty = 0;
        if (this.cartItem != null) {
            for (MDProductFactory.MDSKUInfo skuInfo : skuInfos) {
                qty += this.cartItem.getSkuQuantity(skuInfo.skuId);
            }
        }
        if (qty > 0) {
            this.upsellListener.onPurchaseStateChanged(true);
        } else {
            this.noThanksText.setText(R.string.TXT_NO_THANKS);
            this.upsellListener.onPurchaseStateChanged(false);
        }
    }

    @Override
    public final void onLayoutResized() {
        // Runs the base refresh first, then reloads the banner (and with it the pager) and
        // reapplies the width limits.
        super.onLayoutResized();

        loadBanner();
        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);

    }

    @Override
    public final void setSelectionEnabled(boolean enabled) {
        // Intentionally empty.
    }

    /**
     * Reloads cartItems from the MDCart singleton on every call, so a later setupPager sees the
     * current cart list.
     */
    @Override
    public final List getCartItems() {
        MDCart cart = MDCart.getInstance();
        cartItems = cart.getItems();
        return cartItems;
    }

    /**
     * Fits the template frame inside the view's measured size, less padding and margin, and sizes
     * the photo slot from the template's photoRect plus the SKU insets. Measured sizes are 0
     * before layout, so the view must already be measured. Only index 0 also gets content: the
     * cart item's photo, or the add-photo prompt.
     */
    @Override
    public final void bindPhotoFrame(ViewGroup view, PhotoFrameTemplate photoFrame, int padding, int margin, int index,
                                 DisplayPhotoParams displayPhotoParams) {

        if (view == null)
            return;

        ViewGroup frameBox = (ViewGroup) view.findViewById(R.id.select_size_box);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);

        // set frame to place image inside
        FrameLayout tempFrame = (FrameLayout) frameBox.findViewById(R.id.temp_bg_frame);
        // if previous set custom view, remove it
        for (int i = 0; i < tempFrame.getChildCount(); i++) {
            View v = tempFrame.getChildAt(i);
            // The exact class match leaves subclasses in place; the break stops after the first
            // removal, which also avoids skipping children whose indexes shift after a removal.
            if (v.getClass().equals(CustomPhotoView.class)) {
                tempFrame.removeView(v);
                break;
            }
        }

        // Example: measured width 600, padding 10 and margin 20 give viewWidth 580 and tWidth 540.
        int viewWidth = view.getMeasuredWidth() - 2 * padding;
        int viewHeight = view.getMeasuredHeight() - 2 * padding;

        int tWidth = viewWidth - 2 * margin;
        int tHeight = viewHeight - 2 * margin;
        float frameWidth = photoFrame.width;
        float frameHeight = photoFrame.height;

        // The same scale is applied to both frame dimensions, so the frame keeps its aspect ratio;
        // the frame sizes are truncated to int for this call.
        float scale = ViewUtil.getScaleForFitCenter(tWidth, tHeight, (int) frameWidth, (int) frameHeight);

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) frameBox.getLayoutParams();

        // Example: frameWidth 400, scale 1.35 and margin 20 give 540 + 40 = 580 pixels.
        frameLayoutParams.width = (int) ((frameWidth * scale) + (2 * margin));
        frameLayoutParams.height = (int) ((frameHeight * scale) + (2 * margin));
        frameBox.setLayoutParams(frameLayoutParams);

        ImageView tshirtBG = (ImageView) view.findViewById(R.id.select_size_tshirt_bg);

        float photoWidth = (float) selectedSku.photoWidth;
        float photoHeight = (float) selectedSku.photoHeight;

        // The inset is doubled to cover both sides, then converted from SKU photo units to
        // photoRect units: photoRect width 300, photoWidth 1500 and insetWidth 75 give 300 / 1500
        // * 150 = 30. A zero photo size leaves the difference at 0 rather than an infinite or NaN
        // size.
        float imgWidth = (float) (2 * selectedSku.insetWidth);
        float imgHeight = (float) (2 * selectedSku.insetHeight);
        float diffWidth = 0;
        float diffHeight = 0;
        if (photoWidth != 0)
            diffWidth = photoFrame.photoRect.width() / photoWidth * imgWidth;
        if (photoHeight != 0)
            diffHeight = photoFrame.photoRect.height() / photoHeight * imgHeight;

        // The frame box stays hidden and the spinner visible while the background loads;
        // ProgressImageCallback is given both views.
        frameBox.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ensurePhotoSlot(index);

        String url = photoFrame.backgroundUrl;

        MDResourceHelper.getInstance().loadImage(url, tshirtBG, new ProgressImageCallback(2, frameBox, progressBar));
        tshirtBG.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Slot size is (photoRect + diff) * scale, e.g. (300 + 30) * 1.35 ≈ 445 pixels wide.
        FrameLayout.LayoutParams bgParam = new FrameLayout.LayoutParams((int) ((photoFrame.photoRect.width() + diffWidth)
                * scale), (int) ((photoFrame.photoRect.height() + diffHeight) * scale));
        bgParam.leftMargin = (int) ((photoFrame.photoRect.left - diffWidth / 2.0F) * scale);
        bgParam.topMargin = (int) ((photoFrame.photoRect.top - diffHeight / 2.0F) * scale);
        bgParam.gravity = Gravity.LEFT | Gravity.TOP;

        // show or hide btn now
        tempFrame.setVisibility(View.GONE);

        ImageTouchView addImage = (ImageTouchView) view.findViewById(R.id.select_size_tshirt_add_image);
        addImage.setVisibility(View.VISIBLE);

        // The add-image view's parent serves as the slot layout, so the layout must nest the image
        // directly inside a LinearLayout.
        addImageBoxes[index] = (LinearLayout) addImage.getParent();
        addImageBoxes[index].setVisibility(View.VISIBLE);
        addImageBoxes[index].setLayoutParams(bgParam);

        // An existing cart item locks the slot; without one the user can tap it to add a photo.
        if (cartItem != null) {
            addImageBoxes[index].setEnabled(false);
            addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
        } else {
            addImageBoxes[index].setEnabled(true);
            addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
        }

        if (index == 0) {

            // With a cart item, its photo is rendered through showPhoto using the second spinner;
            // otherwise the slot shows the add-photo drawable, clears the caption text and leaves
            // it visible but empty.
            if (cartItem != null) {

                ProgressBar progress = view.findViewById(R.id.loading2);

                showCartPhoto(view, addImage, progress, bgParam, false, false, null);
            } else {

                ViewGroup wrapImageView = (ViewGroup) addImage.getParent();
                wrapImageView.setBackgroundColor(Color.TRANSPARENT);
                addImage.setImageResource(R.drawable.pcu_add_photo_ornament);
                wrapImageView.findViewById(R.id.txt_add_image).setVisibility(View.INVISIBLE);
                TextView textView = wrapImageView.findViewById(R.id.txt_add_image);
                textView.setText("");
                addImageBoxes[0].setEnabled(true);
                addImageBoxes[0].setOnClickListener(new AddImageClickListener(this, view, addImage, bgParam, 5));
                ((TextView) view.findViewById(R.id.txt_add_image)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a size description from the SKU's print width and height strings, e.g. "3" and "3"
     * give 3, 3 and 9. It then creates a photo-edit helper from the render size, print size, slot
     * layout size and bitmap size, and binds it to the target. Print sizes that are not numbers
     * throw NumberFormatException.
     */
    @Override
    public final void onImageAdded(MDProductFactory.MDSKUInfo skuInfo, Bitmap image, ViewGroup photoFrameLayout,
                            ViewGroup.LayoutParams lParam, ImageTouchView target, boolean bIsTestMode, DisplayPhotoParams dp) {

        float size = Float.parseFloat(skuInfo.printWidth);
        int dpiX = Math.round(Float.parseFloat(skuInfo.printWidth));
        int dpiY = Math.round(Float.parseFloat(skuInfo.printHeight));
        float sizeX = Float.parseFloat(skuInfo.printWidth);
        float sizeY = Float.parseFloat(skuInfo.printHeight);
        int xRes = (int) (size * Float.parseFloat(skuInfo.printHeight));
        BaseSizeTypesHelper.SizeTypeDescription standardSize = BaseSizeTypesHelper.createSizeDescription("OrnamentSize", xRes, dpiX, dpiY, sizeX, sizeY, 300);

        MDPhotoEditHelper PEH = this.cartItem.createPhotoEditHelper(standardSize.name, new SizeF(standardSize.widthInches, standardSize.heightInches), new SizeF(lParam.width, lParam.height), new PhotoEditHelperBase.BitmapObject(image.getWidth(), image.getHeight(), 4));

        if (this.cartItem != null) {
            PhotoEditHelperBase.ImageMeta metaInfo = this.cartItem.getImageMeta(selectedSku.skuId);
            // Stored image meta for the selected SKU is reapplied, so earlier edits return;
            // without it the helper keeps its own defaults.
            if (metaInfo != null) {
                PEH.setImageMeta(metaInfo);
                PEH.applyImageMeta();
            }
        }

        bindPhotoEditHelper(target, PEH, photoFrameLayout, lParam);

        View framebox = photoFrameLayout.findViewById(R.id.select_size_box);
        MDBaseUpsellFragment.showFrameBox(framebox, target);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace();
        super.onCreate(savedInstanceState);
        stopOnCreateTrace();
    }

    /**
     * Inflates the layout without a parent. If prepareCartItems fails, it finishes the activity
     * and returns the bare root before any control is bound, so the methods that use those
     * controls must not run afterwards. The creation trace is stopped on both return paths.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startOnCreateViewTrace(savedInstanceState);
        this.rootView = inflater.inflate(R.layout.md_fragment_upsell_ornament, null);
        this.rootView.setBackgroundColor(Color.WHITE);

        if (!hasUpsellData()) {
            if (this.getActivity() != null) {
                getActivity().finish();
            }
            stopOnCreateViewTrace();
            return this.rootView;
        }

        quantityLayout = (LinearLayout) this.rootView.findViewById(R.id.choose_quantity_layout);
        bannerLayout = (RelativeLayout) this.rootView.findViewById(R.id.banner_layout);
        controlsLayout = (ViewGroup) this.rootView.findViewById(R.id.layout_ctrls);
        viewPager = (ViewPager) this.rootView.findViewById(R.id.pager);

        quantityText = (TextView) this.rootView.findViewById(R.id.choose_quantity);
        quantityLabel = (TextView) this.rootView.findViewById(R.id.choose_quantity_text);
        purchaseButton = (Button) this.rootView.findViewById(R.id.button_purchase);
        noThanksText = (TextView) this.rootView.findViewById(R.id.txt_nothanks);
        bannerImage = (ImageView) this.rootView.findViewById(R.id.image_banner);

        DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);

        // Loading the banner also builds the image pager.
        loadBanner();

        MDUpsellManager mum =  MDUpsellManager.getInstance();
        MDProductFactory.MDProductInfo skus = mum.getCurrentProductInfo();
        skuInfos = skus.skuList;

        // With a cart item, its first SKU id for the product key is matched against the SKU list;
        // if nothing matches, selectedSku keeps its previous value, or takes the first SKU when it
        // has none. Without a cart item or keys, the first SKU is used, so an empty list throws.
        if (this.cartItem != null) {
            mum = MDUpsellManager.getInstance();
            List<String> keys = this.cartItem.getSkuCodes();

            if (keys.isEmpty()) {

                this.selectedSku = (MDProductFactory.MDSKUInfo) skus.skuList.get(0);
            } else {
                String skuId = keys.get(0);
                Iterator i = skus.skuList.iterator();
                while (i.hasNext()) {
                    MDProductFactory.MDSKUInfo info = (MDProductFactory.MDSKUInfo) i.next();
                    if (TextUtils.equals(skuId, info.skuId)) {
                        this.selectedSku = info;
                        break;
                    }
                }
                if (this.selectedSku == null)
                    this.selectedSku = (MDProductFactory.MDSKUInfo) skus.skuList.get(0);
            }

        } else {
            this.selectedSku = (MDProductFactory.MDSKUInfo) skus.skuList.get(0);
        }

        // Must follow SKU selection, because refreshQuantity reads selectedSku.skuId.
        refreshQuantity();
        quantityLayout.setOnClickListener(new OrnamentClickListener(this, 0));

        noThanksText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noThanksText.getPaint().setAntiAlias(true);
        // The no-thanks link is shown only for NORMAL_POST_PCU; other sources keep the layout's
        // own visibility.
        if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU) {
            noThanksText.setVisibility(View.VISIBLE);
        }
        noThanksText.setOnClickListener(new OrnamentClickListener(this, 1));

        purchaseButton.setOnClickListener(new NoDoubleClickListener(null) {
            @Override
            public void onNoDoubleClick(View v) {
                // A purchase runs only when the host is not an MDBaseUpsellActivity or its resumed
                // flag is false; setting the flag afterward blocks further purchases until
                // something resets it.
                if (!(getActivity() instanceof MDBaseUpsellActivity) || !((MDBaseUpsellActivity) getActivity()).resumed) {
                    addToCart();

                    if (getActivity() instanceof IBaseUpsell) {
                        ((IBaseUpsell) getActivity()).hideLoading();
                    }

                    if (getActivity() instanceof MDBaseUpsellActivity) {
                        ((MDBaseUpsellActivity) getActivity()).resumed = true;
                    }
                }
            }
        });

        // A non-empty purchaseText replaces the layout's button label.
        if (!TextUtils.isEmpty(purchaseText)) {
            purchaseButton.setText(purchaseText);
        }
        stopOnCreateViewTrace();
        return this.rootView;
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

        // While nothing is added, the quantity controls are re-enabled and purchase is enabled
        // only when a cart item exists.
        if (!itemAdded) {
            quantityText.setEnabled(true);
            quantityLabel.setEnabled(true);
            quantityLayout.setEnabled(true);

            boolean hasQuantityMoreThan0 = false;
            if (this.cartItem != null) {
                hasQuantityMoreThan0 = true;
            }
            purchaseButton.setEnabled(hasQuantityMoreThan0);
        }

        // While nothing is added, refreshQuantity runs before the pending addToCart, which removes
        // the SKU and unlocks the controls.
        if (!itemAdded)
            refreshQuantity();
        if (pendingRefresh) {
            commitCartItem();
            pendingRefresh = false;
        }
        stopOnResumeTrace();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        startOnViewCreatedTrace(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        stopOnViewCreatedTrace();
    }

    /**
     * Parses the quantity text, so non-numeric text throws NumberFormatException. A positive
     * quantity adds the selected SKU with the mask helper of slot 0's image and locks the
     * controls; zero adds nothing. In both cases it updates the next-step state, registers this
     * fragment for cart changes and returns true.
     */
    @Override
    public final boolean addToCart() {
        int qty = Integer.parseInt(this.quantityText.getText().toString());
        if (qty > 0) {
            ImageTouchView view = (ImageTouchView) addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image);
            cartItem.addSku(selectedSku.skuId, qty, view.getMaskHelper());

            itemAdded = true;
            updateControlsEnabled();
        }
        updateNoThanksState();

        MDUpsellManager mum = MDUpsellManager.getInstance();
        mum.addRemoveListener = this;

        return true;
    }

    /**
     * Called by the manager while this fragment is registered. It only flags the change for
     * onResume to act on, and it takes the manager's current cart item when one exists, otherwise
     * keeping the old one.
     */
    @Override
    public final void onCartChanged() {
        pendingRefresh = true;

        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            this.cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
    }
}
