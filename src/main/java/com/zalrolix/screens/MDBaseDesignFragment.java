package com.zalrolix.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alnoro.wrenda.commonlibrary.base.BaseFragment;
import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker;
import com.zalrolix.screens.mydeals.MDPhotoEditHelper;
import com.zalrolix.screens.mydeals.MDPhotoPickListener;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.views.ImageTouchView;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the My Deals product design pages: a pager of design pages (one per photo of the order,
 * each tagged "select_size_image_container" + its index), the size selector, the selected SKU,
 * and the photo frame (a {@link PhotoFrameTemplate}) each page draws its photo in.
 */
public abstract class MDBaseDesignFragment extends BaseFragment implements LifecycleTrace {
    /** The tag of a design page is this prefix followed by the page's index. */
    public static final String PAGE_TAG = "select_size_image_container";

    public View rootView;
    public ViewPager viewPager;
    /** The index of the design page shown now. */
    public int currentIndex;
    public MDProductFactory.MDSKUInfo selectedSku;
    /** The cart item the design is made for (the upsell's, when it has one as the page is created); null until there is one. */
    public MDCart.MDCartItem cartItem;
    /** The photos of the order, one design page each. */
    public List<MDCart.MDCartItem> cartItems = new ArrayList<>();
    /** Space kept free on each side of the frame, across and down. */
    public int horizontalPadding;
    public int verticalPadding;
    public final SizeSelector sizeSelector = new SizeSelector();
    /** How the photo is placed in the frame; null to fit it to the frame afresh. */
    public DisplayPhotoParams photoParams;
    /** The add-photo boxes of the pages (each holds a page's photo slot); null until a page is laid out. */
    public LinearLayout[] addImageBoxes;

    /** Makes addImageBoxes hold the slot of the page at index: one slot at first, grown when a later page is bound. */
    public final void ensurePhotoSlot(int index) {
        if (addImageBoxes == null) {
            addImageBoxes = new LinearLayout[1];
        }
        if (index >= addImageBoxes.length) {
            addImageBoxes = Arrays.copyOf(addImageBoxes, index + 1);
        }
    }
    /** The label of the purchase button: the product's own (its first SKU's button text); null keeps the layout's. */
    public String purchaseText;

    /** Told whether the page's product is in the cart (bought) or not. */
    public interface UpsellListener {
        void onPurchaseStateChanged(boolean purchased);
    }

    /** The screen showing the page, when it listens; else the state is only kept in purchased. */
    public UpsellListener upsellListener = purchased -> this.purchased = purchased;
    /** Whether the page's product is in the cart, as last told. */
    public boolean purchased;

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        if (context instanceof UpsellListener) {
            upsellListener = (UpsellListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (cartItem == null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
        // The photos of the order the pager shows (each page kind reads them from the cart its own way).
        getCartItems();
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (product != null && !product.skuList.isEmpty() && !TextUtils.isEmpty(product.skuList.get(0).buttonText)) {
            purchaseText = product.skuList.get(0).buttonText;
        }
        skipAddAnother = com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment.isAddAnotherMode();
    }

    /** The page adds to the cart without offering another item (it runs for an "add another" already). */
    public boolean skipAddAnother;

    /** Makes the page's cart item the one the upsell works on. */
    public void syncCartItem() {
        MDUpsellManager.getInstance().setCurrentCartItem(cartItem);
    }

    /** The picture of the design for the cart: the view as drawn; null for a view not laid out. */
    public Bitmap createCartBitmap(View view, java.util.HashMap values) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Whether there is an upsell product to design (the page closes its screen without one). */
    public boolean hasUpsellData() {
        return MDUpsellManager.getInstance().getCurrentProductInfo() != null;
    }

    /** Lets the page take choices (size, quantity, photo) or not, as while the cart is busy. */
    public void setSelectionEnabled(boolean enabled) {
        if (rootView != null) {
            rootView.setEnabled(enabled);
        }
    }

    /** The space the page has changed (rotation, window size): the page shown is laid out again. */
    public void onLayoutResized() {
        showPage(currentIndex);
    }

    /**
     * Puts the page's design in the cart (the purchase button); true when the page went on. A
     * page without a product of its own has nothing to add.
     */
    public boolean addToCart() {
        return false;
    }

    /** Sends the page's screen view; the host calls it when it shows the page. Pages that track theirs override it. */
    public void trackScreenView() {
    }

    /** Finds the design views the layout holds: the pager of design pages ("pager") and the selected size ("size_selector"). */
    public void findViews(View root) {
        rootView = root;
        viewPager = root.findViewById(R.id.pager);
        sizeSelector.sizeView = root.findViewById(R.id.size_selector);
    }

    /**
     * A photo was placed in the slot (container, its layout, its photo view) for the SKU: the slot
     * shows it as the placement (params) says. Pages that fit it to their product override it.
     */
    public void displayPhoto(MDProductFactory.MDSKUInfo skuInfo, Bitmap bitmap, ViewGroup containerView,
                             ViewGroup.LayoutParams containerParams, ImageTouchView layoutView, boolean isLandscape,
                             DisplayPhotoParams params) {
        if (layoutView != null && bitmap != null) {
            layoutView.setImageBitmap(bitmap);
            placePhoto(layoutView, params);
        }
    }

    /** Shows the frame in the page (containerView), its photo placed as params says: see bindPhotoFrame. */
    public void showFrameTemplate(ViewGroup containerView, PhotoFrameTemplate frameTemplate, int frameX, int frameY,
                                  int position, DisplayPhotoParams params) {
        bindPhotoFrame(containerView, frameTemplate, frameX, frameY, position, params);
    }

    /**
     * Keeps the size chosen on the page with its design; true when it was kept. A page without a
     * size choice of its own keeps nothing.
     */
    public boolean saveSizeSelection() {
        return false;
    }

    /**
     * Makes the page's design the upsell's current design (MDUpsellManager.currentDesign): the
     * selected SKU, the photo and where the page shows it.
     */
    public void prepareDesignData() {
        JSONObject design = new JSONObject();
        try {
            design.put("sku", selectedSku != null ? selectedSku.skuId : JSONObject.NULL);
            design.put("image", cartItem != null && cartItem.getImageUri() != null ? cartItem.getImageUri() : JSONObject.NULL);
            design.put("index", currentIndex);
        } catch (org.json.JSONException e) {
            // put only fails for non-finite numbers; none are put here
        }
        MDUpsellManager.getInstance().currentDesign = design;
    }


    /**
     * The product's width and height as the selected SKU gives them (e.g. "12" and "16"); null
     * when there is no SKU or its sizes are not numbers.
     */
    public SizeF getProductSize() {
        if (selectedSku == null || TextUtils.isEmpty(selectedSku.width) || TextUtils.isEmpty(selectedSku.height)) {
            return null;
        }
        try {
            return new SizeF(Float.parseFloat(selectedSku.width), Float.parseFloat(selectedSku.height));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The template options of the current upsell product: its JSON, null when there is none. */
    public static JSONObject getTemplateOption() {
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        return product != null ? product.json : null;
    }

    /**
     * The frame for the photo: the product's proportions when its size is known (as a "1*1" size
     * description of whole inches), else the photo's own.
     */
    public PhotoFrameTemplate createTemplate(Bitmap photo) {
        SizeF productSize = getProductSize();
        BaseSizeTypesHelper.SizeTypeDescription description = null;
        if (productSize != null) {
            int width = (int) productSize.width;
            int height = (int) productSize.height;
            description = BaseSizeTypesHelper.createSizeDescription("1*1", width * height, width, height,
                    (float) width, (float) height, 105);
        }
        return PhotoFrameTemplate.createUpsellTemplate(photo, description, getTemplateOption());
    }

    /** The photos of the order the design pages show. */
    public List<MDCart.MDCartItem> getCartItems() {
        return cartItems;
    }

    /** Makes the index the page shown (the pager moves to it when it is built). */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /** Gives the pager one design page per photo in cartItems and shows the page at currentIndex. */
    public void setupPager() {
        if (viewPager == null) {
            return;
        }
        if (currentIndex >= cartItems.size()) {
            currentIndex = 0;
        }
        viewPager.setAdapter(new DesignPagerAdapter());
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });
        viewPager.setCurrentItem(currentIndex);
    }

    /** The design page of the index; null when the pager has not built it. */
    public ViewGroup findPage(int index) {
        return viewPager != null ? (ViewGroup) viewPager.findViewWithTag(PAGE_TAG + index) : null;
    }

    /**
     * Loads the photo of the page into its photo view and then draws it in the frame of the
     * selected SKU; a page without a photo of the order gets the empty frame, whose slot takes a
     * photo. Nothing happens for a page that is not built.
     */
    public void showPage(final int index) {
        final ViewGroup page = findPage(index);
        if (page == null || index < 0) {
            return;
        }
        if (index >= cartItems.size()) {
            bindPhotoFrame(page, createTemplate(null), horizontalPadding, verticalPadding, index, photoParams);
            return;
        }
        ImageView photoView = page.findViewById(R.id.select_size_tshirt_add_image);
        MDResourceHelper.getInstance().loadImage(cartItems.get(index).getImageUri(), photoView, (url, view, bitmap) -> {
            if (bitmap != null && isAdded()) {
                bindPhotoFrame(page, createTemplate(bitmap), horizontalPadding, verticalPadding, index, photoParams);
            }
        });
    }

    /**
     * Draws the frame in the page: the frame is scaled to fit the page less the paddings and
     * centred, its background is loaded behind the photo, and the photo view is laid over the
     * frame's photoRect (showing the template's bitmap when it has one; else the photo stays as
     * shown). A page that is not measured yet is left as it is.
     */
    public void bindPhotoFrame(ViewGroup parent, PhotoFrameTemplate template, int horizontalPadding,
                               int verticalPadding, int position, DisplayPhotoParams photoParams) {
        if (parent == null || template == null || template.width <= 0 || template.height <= 0) {
            return;
        }
        int areaWidth = parent.getMeasuredWidth() - horizontalPadding * 2;
        int areaHeight = parent.getMeasuredHeight() - verticalPadding * 2;
        if (areaWidth <= 0 || areaHeight <= 0) {
            return;
        }
        float scale = ViewUtil.getScaleForFitCenter(areaWidth, areaHeight, template.width, template.height);

        View box = parent.findViewById(R.id.select_size_box);
        box.setLayoutParams(new FrameLayout.LayoutParams((int) (template.width * scale),
                (int) (template.height * scale), Gravity.CENTER));

        ImageView background = parent.findViewById(R.id.select_size_tshirt_bg);
        if (TextUtils.isEmpty(template.backgroundUrl)) {
            background.setImageDrawable(null);
        } else {
            MDResourceHelper.getInstance().loadImage(template.backgroundUrl, background, null);
        }

        ImageView photo = parent.findViewById(R.id.select_size_tshirt_add_image);
        FrameLayout.LayoutParams photoLayout = new FrameLayout.LayoutParams((int) (template.photoRect.width() * scale),
                (int) (template.photoRect.height() * scale));
        photoLayout.leftMargin = (int) (template.photoRect.left * scale);
        photoLayout.topMargin = (int) (template.photoRect.top * scale);
        photoLayout.gravity = Gravity.LEFT | Gravity.TOP;
        // The photo sits in its slot (with the "add photo" text) when the page has one; the slot is placed.
        View slot = photo.getParent() instanceof LinearLayout ? (View) photo.getParent() : photo;
        slot.setLayoutParams(photoLayout);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (template.bitmap != null) {
            photo.setImageBitmap(template.bitmap);
        }
        placePhoto(photo, photoParams);
    }

    /**
     * Moves, scales and turns the photo view as the saved placement says (x and y in the view's
     * pixels); no placement, or one that asks for a fresh fit, shows the photo as fitted.
     */
    protected void placePhoto(ImageView photo, DisplayPhotoParams params) {
        PhotoEditHelperBase.ImageMeta meta = params != null && !params.forceRefresh ? params.imageMeta : null;
        photo.setTranslationX(meta != null ? meta.x : 0f);
        photo.setTranslationY(meta != null ? meta.y : 0f);
        photo.setScaleX(meta != null ? meta.scale : 1f);
        photo.setScaleY(meta != null ? meta.scale : 1f);
        photo.setRotation(meta != null ? meta.rotation : 0f);
    }

    /** Keeps the placement the photo is drawn with (null: fit afresh) and redraws the page shown. */
    public void applyPhotoParams(DisplayPhotoParams photoParams) {
        this.photoParams = photoParams;
        showPage(currentIndex);
    }

    /** The longest side a picked photo is decoded at. */
    private static final int MAX_PICKED_SIDE = 2048;

    /**
     * Opens the app's photo picker for the slot (its container, photo view and layout); the photo
     * picked is placed in it (photoPicked).
     */
    public void openPhotoPicker(Activity activity, SelectPhotoPicker.PickerMode mode, ViewGroup container,
                                ImageView target, ViewGroup.LayoutParams params) {
        if (activity == null) {
            return;
        }
        MDPhotoPickListener.pick(activity, mode, uri -> {
            photoPicked(uri, container, params, target);
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * The photo at uri was picked for the slot: a page without a cart item makes it the deals cart's
     * item of the upsell (its photo, in the order's photos), and the slot shows it (onPhotoPicked).
     */
    public void photoPicked(Uri uri, ViewGroup container, ViewGroup.LayoutParams params, ImageView target) {
        Bitmap bitmap = isAdded() ? decodePickedPhoto(uri) : null;
        if (bitmap == null || target == null) {
            return;
        }
        if (cartItem == null) {
            cartItem = new MDCart.MDCartItem();
            cartItem.itemId = java.util.UUID.randomUUID().toString();
            cartItem.imageUrl = uri.toString();
            cartItem.width = bitmap.getWidth();
            cartItem.height = bitmap.getHeight();
            cartItem.upsellType = MDUpsellManager.getInstance().getUpsellType();
            MDCart.getInstance().addItem(cartItem);
            MDUpsellManager.getInstance().addUpsellItem(cartItem);
        }
        onPhotoPicked(bitmap, container, params, target);
    }

    /** The photo at uri, halved until its longer side is at most MAX_PICKED_SIDE; null when it cannot be read. */
    private Bitmap decodePickedPhoto(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_PICKED_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A photo was picked for the slot (container, its layout, its photo view): the slot shows it.
     * The product pages then fit it to their product (onImageAdded).
     */
    public void onPhotoPicked(Bitmap bitmap, ViewGroup container, ViewGroup.LayoutParams params, ImageView target) {
        target.setImageBitmap(bitmap);
        if (target instanceof ImageTouchView) {
            onImageAdded(selectedSku, bitmap, container, params, (ImageTouchView) target, false, photoParams);
        }
    }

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

    /**
     * A photo was picked for the slot (container, its layout, its photo view, which already shows
     * it laid out afresh) of the SKU; the product pages fit it to their product (the other pages keep it as the slot shows it) (andJump: lay the
     * page out again instead).
     */
    public void onImageAdded(MDProductFactory.MDSKUInfo sku, Bitmap bitmap, ViewGroup container,
                             ViewGroup.LayoutParams layoutParams, ImageTouchView imageTouchView, boolean andJump,
                             DisplayPhotoParams displayParams) {
    }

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

    /** The pages of the pager: a frame box holding the background and the photo, per cart photo. */
    public class DesignPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return cartItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.md_design_page, container, false);
            page.setTag(PAGE_TAG + position);
            container.addView(page);
            // Drawn once the page is laid out, since the frame is fitted to the page's size.
            page.post(() -> showPage(position));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** The sizes offered on the design page, one of them selected; the selected one is shown in sizeView. */
    public static class SizeSelector {
        public final ArrayList<String> sizes = new ArrayList<>();
        public int selectedIndex = -1;
        public TextView sizeView;

        /** The position of the size (case ignored); -1 when it is not offered. */
        public int indexOfSize(String size) {
            for (int i = 0; i < sizes.size(); i++) {
                if (sizes.get(i).equalsIgnoreCase(size)) {
                    return i;
                }
            }
            return -1;
        }

        /** Offers these sizes, none selected. */
        public void setSizes(List<String> newSizes) {
            sizes.clear();
            sizes.addAll(newSizes);
            selectedIndex = -1;
            show();
        }

        /** Offers the size again when it is missing (a non-empty size is added at the end). */
        public void refreshSize(String size) {
            if (!TextUtils.isEmpty(size) && indexOfSize(size) < 0) {
                sizes.add(size);
            }
            show();
        }

        /**
         * The position now offers the size and is selected; a position outside the list selects
         * the size where it is offered.
         */
        public void updateSelection(int position, String size) {
            if (position >= 0 && position < sizes.size() && size != null) {
                sizes.set(position, size);
                selectedIndex = position;
            } else {
                selectedIndex = indexOfSize(size);
            }
            show();
        }

        private void show() {
            if (sizeView != null) {
                sizeView.setText(selectedIndex >= 0 ? sizes.get(selectedIndex) : "");
            }
        }
    }

    /**
     * The page put its design in the cart: the host hears the product is bought, unless the McRib
     * deluxe flow runs, whose own steps take it from here.
     */
    public void onItemAddedToCart() {
        if (McRibDeluxeDataHelper.getInstance().isDeluxeWorkFlow()) {
            return;
        }
        upsellListener.onPurchaseStateChanged(true);
    }
}
