/*
 * Drives the poster upsell screen: it inflates the layout, picks the SKU to show from the product
 * info or the upsell cart item, loads a banner and a pager of cart images, and lets the user place
 * a photo in a template frame and add a quantity to the cart item. addToCart locks the controls
 * and registers the fragment with MDUpsellManager. onCartChanged then marks a refresh, and the
 * next onResume runs commitUpsellItem, which removes the selected SKU, unlocks the controls and
 * unregisters the fragment. The itemsLocked flag is read by every method that enables or disables
 * controls, and updateNoThanksLabel tells the upsell listener whether any SKU of the product is in
 * the cart item.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Relies on state kept by MDBaseDesignFragment, such as cartItem, selectedSku, cartItems,
 * addImageBoxes and the pager, which the methods here read and replace.
 */
public class PosterFragment extends MDBaseDesignFragment implements MDUpsellManager.IUpsellAddAndRemoveListener {
    /**
     * Used as the first page, the first SKU and the first slot of addImageBoxes.
     */
    public static final int DEFAULT_INDEX = 0;

    public LinearLayout quantityLayout;
    public TextView quantityText;
    public TextView quantityLabelText;
    public TextView noThanksText;
    public ImageView bannerImage;
    public RelativeLayout bannerLayout;
    public ViewGroup controlsLayout;
    public Button purchaseButton;
    /**
     * Raw list of MDProductFactory.MDSKUInfo taken from the current product info in onCreateView;
     * updateNoThanksLabel sums cart quantities over every entry.
     */
    public List skuList;
    /**
     * Set by onCartChanged and cleared by onResume after it runs commitUpsellItem, so a cart
     * change is handled once the fragment is resumed.
     */
    public boolean refreshPending = false;
    /**
     * True between an addToCart with a positive quantity and the next commitUpsellItem; while set,
     * the controls stay disabled and updateQuantityDisplay leaves the cart quantity in place.
     */
    public boolean itemsLocked = false;

    @Override
    public final void setSelectionEnabled(boolean enabled) {
    }

    @Override
    public final List getCartItems() {
        // Reads the cart singleton on every call and caches the list in cartItems, which
        // showImagePages later walks.
        this.cartItems = MDCart.getInstance().getItems();
        return this.cartItems;
    }

    @Override
    public final void bindPhotoFrame(ViewGroup viewGroup, PhotoFrameTemplate template, int horizontalPadding, int verticalPadding, int position, DisplayPhotoParams params) {
        ViewGroup selectSizeBox;
        if (viewGroup != null) {
            selectSizeBox = (ViewGroup) viewGroup.findViewById(R.id.select_size_box);
            ProgressBar loadingView = (ProgressBar) viewGroup.findViewById(R.id.loading);
            FrameLayout selectSizeFrame = (FrameLayout) selectSizeBox.findViewById(R.id.temp_bg_frame);
            // The usable area loses both paddings twice on each axis; e.g. a 1000x800 container
            // with horizontal padding 20 and vertical padding 10 leaves 940x740 to fit the
            // template into.
            int displayAreaWidth = viewGroup.getMeasuredWidth();
            int displayAreaHeight = viewGroup.getMeasuredHeight() - (horizontalPadding * 2) - (verticalPadding * 2);
            float displayScale = ViewUtil.getScaleForFitCenter((displayAreaWidth - (horizontalPadding * 2)) - (verticalPadding * 2), displayAreaHeight, (int) template.width, (int) template.height);
            float displayWidth = template.width * displayScale;
            float displayHeight = template.height * displayScale;
            // Drop a previously added photo view from the frame
            int j = 0;
            // Only the first CustomPhotoView child is removed; the loop stops right after
            // removeView, so the index shift caused by the removal never matters.
            while (true) {
                if (j >= selectSizeFrame.getChildCount()) {
                    break;
                } else if (selectSizeFrame.getChildAt(j).getClass().equals(CustomPhotoView.class)) {
                    selectSizeFrame.removeView(selectSizeFrame.getChildAt(j));
                    break;
                } else {
                    j++;
                }
            }
            // The box is the scaled template plus twice the vertical padding on both axes; with
            // scale 1.85 a 300x400 template becomes 555x740 and the box 575x760.
            FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) selectSizeBox.getLayoutParams();
            boxParams.width = (int) (displayWidth + ((float) (verticalPadding * 2)));
            boxParams.height = (int) (displayHeight + ((float) (verticalPadding * 2)));
            selectSizeBox.setLayoutParams(boxParams);
            ImageView imageViewBg = (ImageView) viewGroup.findViewById(R.id.select_size_tshirt_bg);
            // The box stays hidden and the spinner shows while the background image is requested;
            // ensurePhotoSlot runs before addImageBoxes[position] is written below.
            selectSizeBox.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            this.ensurePhotoSlot(position);
            MDResourceHelper.getInstance().loadImage(template.backgroundUrl, imageViewBg, new ImageLoadCallback(boxParams, selectSizeBox, loadingView, imageViewBg, 1));
            imageViewBg.setScaleType(ImageView.ScaleType.MATRIX);
            // The photo area is the template's photoRect scaled by the same factor, placed by left
            // and top margins taken from the rect's scaled offsets.
            FrameLayout.LayoutParams layoutParamsWhole = new FrameLayout.LayoutParams((int) ((template.photoRect.width() * displayScale) + 0.0f), (int) ((template.photoRect.height() * displayScale) + 0.0f));
            layoutParamsWhole.leftMargin = (int) ((template.photoRect.left * displayScale) - 0.0f);
            layoutParamsWhole.topMargin = (int) ((template.photoRect.top * displayScale) - 0.0f);
            layoutParamsWhole.gravity = 51;
            selectSizeFrame.setVisibility(View.GONE);
            ImageTouchView addImageView = (ImageTouchView) viewGroup.findViewById(R.id.select_size_tshirt_add_image);
            addImageView.setVisibility(View.VISIBLE);
            // The slot for this page is the parent of the add-image view, kept in addImageBoxes so
            // updateControlsEnabled and addToCart can reach it later.
            this.addImageBoxes[position] = (LinearLayout) addImageView.getParent();
            this.addImageBoxes[position].setVisibility(View.VISIBLE);
            this.addImageBoxes[position].setLayoutParams(layoutParamsWhole);
            // Slots take clicks only while there is no cart item yet.
            if (this.cartItem != null) {
                this.addImageBoxes[position].setEnabled(false);
                this.addImageBoxes[position].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
            } else {
                this.addImageBoxes[position].setEnabled(true);
                this.addImageBoxes[position].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
            }
            // Only the first page gets the add-photo placeholder or the cart photo; other
            // positions keep just the sized slot.
            if (position == DEFAULT_INDEX) {
                if (this.cartItem == null) {
                    LinearLayout addImageBox = (LinearLayout) addImageView.getParent();
                    addImageBox.setBackgroundColor(0);
                    addImageView.setImageResource(R.drawable.pcu_add_photo);
                    ((TextView) addImageBox.findViewById(R.id.txt_add_image)).setVisibility(View.INVISIBLE);
                    ((TextView) addImageBox.findViewById(R.id.txt_add_image)).setText("");
                    this.addImageBoxes[DEFAULT_INDEX].setEnabled(true);
                    this.addImageBoxes[DEFAULT_INDEX].setOnClickListener(new AddImageClickListener(this, viewGroup, addImageView, layoutParamsWhole, 7));
                    ((TextView) viewGroup.findViewById(R.id.txt_add_image)).setVisibility(View.VISIBLE);
                } else {
                    // With a cart item, showCartPhoto fills the slot instead of the placeholder,
                    // using the loading2 progress bar.
                    showCartPhoto(viewGroup, addImageView, (ProgressBar) viewGroup.findViewById(R.id.loading2), layoutParamsWhole, false, false, null);
                }
            }
        }
    }

    @Override
    public final void onLayoutResized() {
        // The banner load and the width limits run again after the base class handles the resize,
        // so they are applied for the new size.
        super.onLayoutResized();
        loadBanner();
        DeviceExtUtil.limitContentWidth(this.bannerLayout, getActivity(), true);
        DeviceExtUtil.limitContentWidth(this.controlsLayout, getActivity(), true);
    }

    /**
     * Handles a cart change deferred to onResume: it takes the manager's upsell cart item when
     * none is held, removes the selected SKU from it, unlocks the controls, refreshes the purchase
     * state and clears the manager's listener so later cart changes no longer reach this fragment.
     */
    public final void commitUpsellItem() {
        if (this.cartItem == null) {
            this.cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
        if (this.selectedSku != null) {
            this.cartItem.removeSku(this.selectedSku.skuId);
        }
        this.itemsLocked = false;
        updateControlsEnabled();
        updateNoThanksLabel();
        MDUpsellManager.getInstance().addRemoveListener = null;
    }

    // Shows the quantity of the selected SKU already held by the cart item
    public final void updateQuantityDisplay() {
        if (this.cartItem != null) {
            // Requires selectedSku to be set whenever cartItem is non-null. When the count is
            // positive and the controls are unlocked, the SKU is also removed from the cart item
            // after its count is shown; a count of 0 leaves both the text and the cart untouched.
            int count = this.cartItem.getSkuQuantity(this.selectedSku.skuId);
            if (count > 0) {
                this.quantityText.setText(String.valueOf(count));
                if (!this.itemsLocked) {
                    this.cartItem.removeSku(this.selectedSku.skuId);
                }
            }
        }
    }

    public final void loadBanner() {
        String picUrl = MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl;
        // An empty or null URL skips the banner and goes straight to the image pages.
        if (TextUtils.isEmpty(picUrl)) {
            showImagePages();
        } else if (picUrl.endsWith("jpg") || picUrl.endsWith("jpeg") || picUrl.endsWith("png")) {
            MDResourceHelper.getInstance().loadImage(picUrl, this.bannerImage, new DismissAction(this));
        } else {
            // Non-image banner URLs point to a JSON live banner description
            ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(picUrl), new LiveBannerCallback(this));
        }
    }

    public final void showImagePages() {
        // An index past the end of cartItems falls back to the first page; e.g. with two cart
        // items and currentIndex 3, setCurrentIndex(0) is called before the adapter is set.
        // cartItems must already be filled, as getCartItems does.
        int index = this.currentIndex;
        if (index >= this.cartItems.size()) {
            setCurrentIndex(DEFAULT_INDEX);
        }
        ArrayList images = new ArrayList<>();
        // One page per cart item, in cart order, showing that item's imageUrl; an empty cart gives
        // an adapter with no pages.
        for (int i = DEFAULT_INDEX; i < this.cartItems.size(); i++) {
            images.add(((MDCart.MDCartItem) this.cartItems.get(i)).imageUrl);
        }
        this.viewPager.setAdapter(new MDBaseUpsellFragment.ImagePagerAdapter(images));
        this.viewPager.setCurrentItem(this.currentIndex);
        this.viewPager.setBackgroundColor(16711680);
        this.viewPager.setBackgroundResource(R.drawable.empty);
    }

    /**
     * Applies itemsLocked in one place to the purchase button, the quantity views and the first
     * add-image slot.
     */
    public final void updateControlsEnabled() {
        if (this.itemsLocked) {
            this.purchaseButton.setEnabled(false);
            this.quantityText.setEnabled(false);
            this.quantityLabelText.setEnabled(false);
            this.quantityLayout.setEnabled(false);
            // An exception from the first slot is logged and swallowed, so the button and quantity
            // views above keep the new state.
            try {
                this.addImageBoxes[DEFAULT_INDEX].setEnabled(false);
                this.addImageBoxes[DEFAULT_INDEX].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
            } catch (Exception ex) {
                LoggerUtil.logException("exception:", ex);
            }
        } else {
            this.purchaseButton.setEnabled(true);
            this.quantityText.setEnabled(true);
            this.quantityLabelText.setEnabled(true);
            this.quantityLayout.setEnabled(true);
            try {
                this.addImageBoxes[DEFAULT_INDEX].setEnabled(true);
                this.addImageBoxes[DEFAULT_INDEX].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
            } catch (Exception ex) {
                LoggerUtil.logException("exception:", ex);
            }
        }
    }

    public final void updateNoThanksLabel() {
        int totalQty = 0;
        if (this.cartItem != null) {
            // Sums the cart item's quantity over every SKU of the product; e.g. quantities 2 and 0
            // give 2, which is reported as a purchase. The no-thanks text is only reset on the
            // zero branch.
            for (MDProductFactory.MDSKUInfo info : (List<MDProductFactory.MDSKUInfo>) this.skuList) {
                totalQty += this.cartItem.getSkuQuantity(info.skuId);
            }
        }
        if (totalQty > 0) {
            this.upsellListener.onPurchaseStateChanged(true);
        } else {
            this.noThanksText.setText(R.string.TXT_NO_THANKS);
            this.upsellListener.onPurchaseStateChanged(false);
        }
    }

    @Override
    public final void onImageAdded(MDProductFactory.MDSKUInfo sku, Bitmap image, ViewGroup container, ViewGroup.LayoutParams layoutParams, ImageTouchView imageTouchView, boolean andJump, DisplayPhotoParams displayParams) {
        // Without andJump the image is bound to an edit helper for the selected size; with andJump
        // the current page's frame is rebuilt instead.
        if (!andJump) {
            // sku.width and sku.height are numeric strings; their product, cut to int, and the
            // rounded sides go into the description, e.g. "18.5" by "24" gives 444, 19 and 24. A
            // non-numeric string throws NumberFormatException.
            float width = Float.parseFloat(sku.width);
            float height = Float.parseFloat(sku.height);
            float parseFloat = height * width;
            BaseSizeTypesHelper.SizeTypeDescription des = BaseSizeTypesHelper.createSizeDescription("PosterSize", (int) parseFloat, Math.round(Float.parseFloat(sku.width)), Math.round(Float.parseFloat(sku.height)), Float.parseFloat(sku.width), Float.parseFloat(sku.height), 105);
            // The helper gets the poster size in inches, the on-screen slot size from layoutParams
            // and the bitmap's pixel size.
            MDPhotoEditHelper helper = this.cartItem.createPhotoEditHelper(des.name, new SizeF(des.widthInches, des.heightInches), new SizeF((float) layoutParams.width, (float) layoutParams.height), new PhotoEditHelperBase.BitmapObject(image.getWidth(), image.getHeight(), 4));
            if (this.cartItem != null) {
                // Saved edits for the selected SKU, if any, are restored onto the new helper
                // before it is bound.
                PhotoEditHelperBase.ImageMeta meta = this.cartItem.getImageMeta(this.selectedSku.skuId);
                if (meta != null) {
                    helper.setImageMeta(meta);
                    helper.applyImageMeta();
                }
            }
            bindPhotoEditHelper(imageTouchView, helper, container, layoutParams);
            return;
        }
        // Pages are found by tag, so the container must carry select_size_image_container followed
        // by the page index.
        ViewGroup group = (ViewGroup) this.viewPager.findViewWithTag("select_size_image_container" + this.currentIndex);
        if (group != null) {
            // The template shape follows the cart item: square gives 1*1, landscape 2*1 and any
            // other shape 1*2, while no cart item passes a null description. The frame is bound at
            // the pager's current item with no display params.
            bindPhotoFrame(group, PhotoFrameTemplate.createUpsellTemplate(null, this.cartItem != null ? this.cartItem.isSquare() ? BaseSizeTypesHelper.createSizeDescription("1*1", 1, 1, 1, 1.0f, 1.0f, 105) : this.cartItem.isLandscape() ? BaseSizeTypesHelper.createSizeDescription("2*1", 2, 2, 1, 2.0f, 1.0f, 105) : BaseSizeTypesHelper.createSizeDescription("1*2", 2, 1, 2, 1.0f, 2.0f, 105) : null, getTemplateOption()), this.horizontalPadding, this.verticalPadding, this.viewPager.getCurrentItem(), null);
        }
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
        this.rootView = inflater.inflate(R.layout.md_fragment_upsell_poster, container, false);
        this.rootView.setBackgroundColor(-1);
        // Without upsell data the views are not looked up and the activity is finished; the
        // inflated root is still returned, so the view fields stay unset.
        if (hasUpsellData()) {
            this.quantityLayout = (LinearLayout) this.rootView.findViewById(R.id.choose_quantity_layout);
            this.viewPager = (ViewPager) this.rootView.findViewById(R.id.pager);
            this.quantityText = (TextView) this.rootView.findViewById(R.id.choose_quantity);
            this.quantityLabelText = (TextView) this.rootView.findViewById(R.id.choose_quantity_text);
            this.purchaseButton = (Button) this.rootView.findViewById(R.id.button_purchase);
            this.noThanksText = (TextView) this.rootView.findViewById(R.id.txt_nothanks);
            this.bannerImage = (ImageView) this.rootView.findViewById(R.id.image_banner);
            this.bannerLayout = (RelativeLayout) this.rootView.findViewById(R.id.banner_layout);
            this.controlsLayout = (ViewGroup) this.rootView.findViewById(R.id.layout_ctrls);
            DeviceExtUtil.limitContentWidth(this.bannerLayout, getActivity(), true);
            DeviceExtUtil.limitContentWidth(this.controlsLayout, getActivity(), true);
            loadBanner();
            // The SKU list must be non-empty, since its first entry is the default selection in
            // two branches below.
            this.skuList = MDUpsellManager.getInstance().getCurrentProductInfo().skuList;
            if (this.cartItem == null) {
                this.selectedSku = (MDProductFactory.MDSKUInfo) this.skuList.get(DEFAULT_INDEX);
            } else {
                // Only the first SKU code in the cart item is matched against the product's SKUs.
                ArrayList cartCodes = this.cartItem.getSkuCodes();
                if (!cartCodes.isEmpty()) {
                    // Select the SKU already in the cart; keep the current selection if none matches
                    Iterator it = this.skuList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            MDProductFactory.MDSKUInfo sku = (MDProductFactory.MDSKUInfo) it.next();
                            if (TextUtils.equals((String) cartCodes.get(DEFAULT_INDEX), sku.skuId)) {
                                this.selectedSku = sku;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    this.selectedSku = (MDProductFactory.MDSKUInfo) this.skuList.get(DEFAULT_INDEX);
                }
            }
            updateQuantityDisplay();
            // The quantity row and the no-thanks text share IndexClickListener, told apart by the
            // indexes 0 and 1.
            this.quantityLayout.setOnClickListener(new IndexClickListener(this, DEFAULT_INDEX));
            this.noThanksText.getPaint().setFlags(8);
            this.noThanksText.getPaint().setAntiAlias(true);
            // The no-thanks text is made visible only for NORMAL_POST_PCU; for other sources it
            // keeps the visibility set in the layout.
            if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU) {
                this.noThanksText.setVisibility(View.VISIBLE);
            }
            this.noThanksText.setOnClickListener(new IndexClickListener(this, 1));
            this.purchaseButton.setOnClickListener(new PurchaseClickHandler(this));
            // A non-empty purchaseText replaces the button's layout text.
            if (!TextUtils.isEmpty(this.purchaseText)) {
                this.purchaseButton.setText(this.purchaseText);
            }
            View view = this.rootView;
            stopOnCreateViewTrace();
            return view;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        View view = this.rootView;
        stopOnCreateViewTrace();
        return view;
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        // While unlocked, the quantity views are re-enabled and purchase is enabled only when a
        // cart item exists; a locked fragment keeps everything disabled.
        if (!this.itemsLocked) {
            this.quantityText.setEnabled(true);
            this.quantityLabelText.setEnabled(true);
            this.quantityLayout.setEnabled(true);
            this.purchaseButton.setEnabled(this.cartItem != null);
        }
        updateQuantityDisplay();
        // A pending change from onCartChanged is handled here, after the quantity refresh, then
        // cleared so it runs once per change.
        if (this.refreshPending) {
            commitUpsellItem();
            this.refreshPending = false;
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

    @Override
    public final boolean addToCart() {
        // quantityText must hold an integer, or NumberFormatException is thrown. Zero or less adds
        // nothing and leaves the controls unlocked.
        int quantity = Integer.parseInt(this.quantityText.getText().toString());
        if (quantity > 0) {
            ImageTouchView addImageView = (ImageTouchView) this.addImageBoxes[DEFAULT_INDEX].findViewById(R.id.select_size_tshirt_add_image);
            // The SKU goes in with the first slot's mask helper, so the first add-image slot must
            // be bound and cartItem must be set.
            this.cartItem.addSku(this.selectedSku.skuId, quantity, addImageView.getMaskHelper());
            this.itemsLocked = true;
            updateControlsEnabled();
        }
        // Whatever the quantity, the purchase state is reported, the fragment registers for cart
        // changes and true is returned.
        updateNoThanksLabel();
        MDUpsellManager.getInstance().addRemoveListener = this;
        return true;
    }

    @Override
    public final void onCartChanged() {
        // Only marks work for onResume; the cart item is swapped only when the manager has one, so
        // a null there keeps the current one.
        this.refreshPending = true;
        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            this.cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
    }

    /**
     * On a purchase click, addToCart runs only when the activity is not an MDBaseUpsellActivity or
     * its resumed flag is false. The handler then hides any loading and sets that flag, so a
     * further tap does nothing while the flag stays set.
     */
    static class PurchaseClickHandler extends NoDoubleClickListener {
        public final PosterFragment fragment;

        public PurchaseClickHandler(PosterFragment fragment){
            super(null);
            this.fragment = fragment;
        }

        @Override
        public final void onNoDoubleClick(View view) {
            if (!(this.fragment.getActivity() instanceof MDBaseUpsellActivity) || !((MDBaseUpsellActivity) this.fragment.getActivity()).resumed) {
                this.fragment.addToCart();
                if (this.fragment.getActivity() instanceof IBaseUpsell) {
                    ((IBaseUpsell) this.fragment.getActivity()).hideLoading();
                }
                if (this.fragment.getActivity() instanceof MDBaseUpsellActivity) {
                    ((MDBaseUpsellActivity) this.fragment.getActivity()).resumed = true;
                }
            }
        }
    }

    /**
     * Handles the JSON answer for a non-image banner URL; both success and failure end in
     * showImagePages.
     */
    static class LiveBannerCallback extends ApiCallback<JSONObject> {
        public final PosterFragment fragment;

        public LiveBannerCallback(PosterFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public final void onFailure(String message) {
            fragment.showImagePages();
        }

        @Override
        public final void onFinish() {
        }

        @Override
        public final void onSuccess(JSONObject data) {
            if (this.fragment.getContext() != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the live banner takes the full
                // width and its own height.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                // A previous live banner is found by its tag and removed, so repeated loads, such
                // as after a resize, do not stack banners.
                LiveBannerView existingBanner = (LiveBannerView) this.fragment.bannerLayout.findViewWithTag("text_live_banner");
                if (existingBanner != null) {
                    this.fragment.bannerLayout.removeView(existingBanner);
                    // 0 shows the static banner again until a new live banner replaces it.
                    this.fragment.bannerImage.setVisibility(0);
                }
                LiveBannerView liveBanner = new LiveBannerView(this.fragment.getContext());
                liveBanner.setTag("text_live_banner");
                // The new banner is added only when the response has a "value" object; otherwise
                // the static banner stays visible.
                if (data != null) {
                    JSONObject value = data.optJSONObject("value");
                    if (value != null) {
                        // 8 hides the static banner: the live banner takes its place.
                        this.fragment.bannerImage.setVisibility(8);
                        liveBanner.loadBanner(value);
                        liveBanner.setLayoutParams(params);
                        this.fragment.bannerLayout.addView(liveBanner);
                    }
                }
            }
            // The pages are set up even when the fragment has no context.
            this.fragment.showImagePages();
        }
    }
}
