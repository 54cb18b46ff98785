/*
 * Builds the two-page journal design screen of the upsell flow. A ViewPager shows a front and a
 * back page, and each page has an overlay image and a JournalView placed over the template's photo
 * frame. onCreateView picks the selected SKU from any saved item's cart record, reuses or creates
 * the JournalItem that JournalItemManager holds as its current item, and wires up the pager, the
 * quantity controls and the purchase button. bindPhotoFrame and createPreviewView scale the
 * template's frame rectangle into view pixels. The purchase button runs confirmLeave, which either
 * shows a caption warning or calls saveToCart; saveToCart swaps the edited item's cart records for
 * the current item and then offers the add-another dialog.
 */
package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDCart.MDCartItem;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDSKUInfo;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity;
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalCaption;
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItem;
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItemManager;
import com.zalrolix.screens.mydeals.upsell.product.journal.template.JournalTemplate;
import com.zalrolix.screens.mydeals.upsell.product.journal.template.JournalTemplateManager;
import com.zalrolix.screens.mydeals.upsell.product.journal.view.JournalView;
import com.zalrolix.screens.mydeals.upsell.product.journal.view.JournalViewManager;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.utils.MDAmplitudeEventHelper;
import com.zalrolix.utils.NoDoubleClickListener;
import com.zalrolix.views.AddAnotherDialog;
import com.zalrolix.views.ImageTouchView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

/**
 * Serves as the upsell add/remove listener, which saveToCart assigns to
 * MDUpsellManager.addRemoveListener after saving. It is also the add-another dialog's callback
 * through onClick(boolean).
 */
public class JournalFragment extends MDBaseDesignFragment implements
        MDUpsellManager.IUpsellAddAndRemoveListener, AddAnotherDialog.ClickCallBack
{

    public RelativeLayout frontLayout;
    public RelativeLayout backLayout;
    public LinearLayout frontMugLayout;
    public LinearLayout backMugLayout;
    public ViewGroup frontViewStub;
    public ViewGroup backViewStub;
    public TextView frontText;
    public TextView backText;
    public LinearLayout chooseQuantityLayout;
    public LinearLayout controlsLayout;
    public AppCompatButton purchaseButton;
    public TextView quantityText;
    public TextView quantityLabel;
    public AddAnotherDialog addAnotherDialog;
    public MDBaseUpsellFragment.TemplateImagePagerAdapter pagerAdapter;
    public String templateId;
    public JournalTemplate journalTemplate;
    public JournalView journalView;
    public JournalItem journalItem;
    /**
     * baseHeight and baseWidth hold the root size that bindPhotoFrame captures. Both stay 0 until
     * a call records them, and both are recorded again while either one is still 0.
     */
    public int baseHeight = 0;
    public int baseWidth = 0;
    /**
     * This is the child index in photo_view_layout that holds each page's JournalView.
     * onPageSelected and onCreateView cast the child at this index to JournalView.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * When a photo finishes loading, this listener refreshes the fragment's journalView field. It
     * does nothing while that field is null.
     */
    public final JournalView.PhotoLoadingListener photoLoadingListener = new JournalView.PhotoLoadingListener()
    {
        @Override
        public final void onPhotoLoaded() {
            if (journalView != null)
                journalView.refresh();
        }
    };

    /*Method override - BaseDesign */
    @Override
    public final void bindPhotoFrame(ViewGroup root, PhotoFrameTemplate frameTemplate, int screenWidth, int screenHeight, final int pageIndex, DisplayPhotoParams extraInfo)
    {
        int viewHeight = root.getHeight();
        int viewWidth = root.getWidth();
        // Once a base size is stored, a call at the same width reuses the stored height, so a
        // later change in the root's height does not change the page height.
        if (baseHeight > 0 && baseWidth == viewWidth)
        {
            viewHeight = baseHeight;
        }
        if (baseHeight == 0 || baseWidth == 0)
        {
            baseHeight = viewHeight;
            baseWidth = viewWidth;
        }
        FrameLayout templateContainer = root.findViewById(R.id.template_container);
        ProgressBar progressBar = null;
        for (int i = 0; i < root.getChildCount(); ++i) {
            View childView = root.getChildAt(i);
            if (childView instanceof ProgressBar) {
                progressBar = (ProgressBar)childView;
                break;
            }
        }
        ImageView photoOverlay = root.findViewById(R.id.photo_overlay);
        RelativeLayout photoViewLayout = root.findViewById(R.id.photo_view_layout);
        // The container stays hidden and the spinner stays visible until
        // JournalOverlayImageListener receives the overlay bitmap.
        templateContainer.setVisibility(View.INVISIBLE);
        templateContainer.getLayoutParams().height = viewHeight;
        progressBar.setVisibility(View.VISIBLE);
        photoOverlay.setImageBitmap(null);
        photoOverlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The tag marks this request. The listener shows a bitmap only if the ImageView's tag
        // still equals it, so a late result for the other page is ignored.
        String tag = "drawable://" + (0 == pageIndex ? R.drawable.pcu_overlay_journal_front : R.drawable.pcu_overlay_journal_back);
        photoOverlay.setTag(tag);
        MDResourceHelper.getInstance().loadImage(tag,
                new FPImageSize(frameTemplate.width, frameTemplate.height),
                new JournalOverlayImageListener(tag, photoOverlay, templateContainer, progressBar));
        int frameMarginLeft = 0;
        int frameMarginTop = 0;
        RectF photoRect = new RectF(frameTemplate.frameRect);
        // The back page shifts the frame 24 template units to the left. For example, left 100 and
        // right 300 become 76 and 276.
        if (pageIndex == 1) {
            photoRect.left = photoRect.left - 24.f;
            photoRect.right = photoRect.right - 24.f;
        }
        // The scaled template is centred in the root. With scale 0.5, a root width of 1080 and a
        // template width of 2000, the scaled width is 1000, so the left offset is (1080 - 1000) /
        // 2 = 40.
        float scale = ViewUtil.getScaleForFitCenter(viewWidth, viewHeight, frameTemplate.width, frameTemplate.height);
        float scaledTemplateHidth = frameTemplate.width * scale;
        float spareWidth = viewWidth - scaledTemplateHidth;
        int marginLeft0X = (int)(spareWidth / 2.0f);
        float scaledTemplateHeight = frameTemplate.height * scale;
        float spareHeight = viewHeight - scaledTemplateHeight;
        int marginLeft0Y = (int)(spareHeight / 2.0f);
        // frameMarginLeft and frameMarginTop are 0 here, so the photo rect is scaled as it is.
        // With scale 0.5, a frame left of 200 and an offset of 40, leftMargin is 100 + 40 = 140.
        int photoLayoutWidth = (int) ((photoRect.width() + frameMarginLeft) * scale);
        int photoLayoutHeight = (int) ((photoRect.height() + frameMarginTop) * scale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                photoLayoutWidth,
                photoLayoutHeight);
        int photoLayoutMarginLeft = (int) ((photoRect.left - frameMarginLeft) * scale);
        int photoLayoutMarginTop = (int) ((photoRect.top - frameMarginTop) * scale);
        params.leftMargin = photoLayoutMarginLeft + marginLeft0X;
        params.topMargin = photoLayoutMarginTop + marginLeft0Y;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        photoViewLayout.setLayoutParams(params);
        // Stores the photo layout size in PersistData under the keys journal_base_width and
        // journal_base_height.
        PersistData.instance().putInt(photoLayoutWidth, "journal_base_width");
        PersistData.instance().putInt(photoLayoutHeight, "journal_base_height");
        // Without a loaded template, only the overlay and the photo area placement are set up, and
        // no JournalView is added.
        if (journalTemplate != null) {
            JournalItem journalItem = JournalItemManager.getInstance().currentItem;
            JournalView journalView = new JournalView(getActivity());
            final boolean bLandScape = true;
            // The front page passes true to the second, fourth and fifth flags and 0 as the last
            // argument. The back page passes false to those flags and 1 as the last argument.
            JournalView.JournalViewFlag flags = new JournalView.JournalViewFlag(
                    bLandScape, 0 == pageIndex, true, 0 == pageIndex, 0 == pageIndex, 0 == pageIndex ? 0 : 1
            );
            journalView.actionListener = new JournalFragmentListener(this, journalView, root);
            journalView.setEnabled(true);
            // The page index is stored as the tag, and onPageSelected uses it to find the selected
            // page's view.
            journalView.setTag(pageIndex);
            journalView.setPhotoChangedListener(new JournalPhotoChangedListener(this));
            // Any view from an earlier call is dropped (with its photo slot), so each page holds
            // exactly one JournalView at child index DEFAULT_INDEX.
            if (photoViewLayout.getChildAt(DEFAULT_INDEX) instanceof JournalView) {
                templateContainer.removeView(((JournalView) photoViewLayout.getChildAt(DEFAULT_INDEX)).imageTouchView);
            }
            photoViewLayout.removeAllViews();
            photoViewLayout.addView(journalView);
            JournalView.PageLoadingListener pageLoadingListener = null;
            // Only the front page gets a loading listener, so only the front page's image touch
            // view receives click handlers and is attached to the container.
            if (0 == pageIndex) {
                pageLoadingListener = new JournalFrontPageLoadingListener(this, root, templateContainer);
            }
            // All inputs are assigned before refresh, so that refresh sees the item, template,
            // size, flags and listener together.
            journalView.activity = getActivity();
            journalView.journalItem = journalItem;
            journalView.template = journalTemplate;
            journalView.viewWidth = photoLayoutWidth;
            journalView.viewHeight = photoLayoutHeight;
            journalView.pageLoadingListener = pageLoadingListener;
            journalView.viewFlag = flags;
            journalView.frontPage = 0 == pageIndex;
            journalView.refresh();
        }
    }

    /**
     * Each call re-limits the width of the controls. Once the adapter exists, each call also adds
     * a new JournalLayoutChangeListener to the pager.
     */
    @Override
    public final void onLayoutResized()
    {
        super.onLayoutResized();
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true, true);
        if (pagerAdapter != null) {
            viewPager.addOnLayoutChangeListener(new JournalLayoutChangeListener(this));
        }
    }

    /**
     * Clears the current item, the template, the id and the item map so the next design starts
     * blank. Before resetDesign runs, the cart bitmap is rendered from the pager's primary view,
     * because createCartBitmap ignores the view passed to it.
     */
    public final void onResetPoped(Activity activity) {
        JournalItemManager.getInstance().currentItem = null;
        journalTemplate = null;
        templateId = null;
        JournalItemManager.getInstance().itemMap.clear();
        Bitmap cartBitmap = createCartBitmap(viewPager, null);
        MDCart.getInstance().setCartBitmap(cartBitmap);
        ((MDUpsellActivity) getActivity()).resetDesign();
    }



    /**
     * Copies the manager's current item into the field. isEditing is true exactly when a current
     * item exists.
     */
    public final void loadJournalItem()
    {
        journalItem = JournalItemManager.getInstance().currentItem;
        JournalItemManager.getInstance().isEditing = (journalItem != null ? true : false);
    }


    /**
     * Runs in two phases. The first removes the previously edited item (the journalItem field)
     * from the cart and from the saved list; errors there are logged and do not stop the second
     * phase. The second adds the current item with the entered quantity and the selected SKU.
     */
    public final void saveToCart()
    {

        // Take the previously edited item out of the cart.
        try {
            final JournalItem journalItem = this.journalItem;
            if (journalItem != null) {
                final ArrayList<MDCartItem> cartItems = journalItem.cartItems;
                if (cartItems != null && cartItems.size() > 0) {
                    for (final MDCartItem mdCartItem : cartItems) {
                        MDCart.getInstance().removeItem(mdCartItem);
                        // Each old cart record is taken out of the cart, and then the selected SKU
                        // is removed from that record.
                        mdCartItem.removeSku(selectedSku.skuId);
                    }
                    // When the edited item is no longer the current one, its captions are reset to
                    // a single fresh caption if the template has captions, and its cart records,
                    // entries and pending text are cleared. When it is the current item, it keeps
                    // its data because it is added again below.
                    if (journalItem != JournalItemManager.getInstance().currentItem) {
                        final JournalTemplate template = journalItem.getTemplate();
                        if (template != null) {
                            final ArrayList<JournalCaption> templateCaptions = template.captions;
                            if (templateCaptions != null && templateCaptions.size() > 0) {
                                final JournalCaption journalCaption = new JournalCaption(journalItem);
                                final ArrayList<JournalCaption> itemCaptions = journalItem.captions;
                                itemCaptions.clear();
                                itemCaptions.add(journalCaption);
                            }
                        }
                        cartItems.clear();
                        journalItem.entries.clear();
                        journalItem.pendingText = "";
                    }
                    JournalItemManager.getInstance().savedItems.remove(journalItem);
                }
                MDUpsellManager.getInstance().addRemoveListener = null;
                this.journalItem = null;
                JournalItemManager.getInstance().isEditing = false;
            }
        }
        catch (Exception ex) {
            LoggerUtil.logException("exception:", ex);
        }

        // Put the current item into the cart.
        MDCartItem sessionCartItem = this.cartItem;
        MDSKUInfo skuInfo = this.selectedSku;
        // Text that is not a number throws NumberFormatException here, outside the try. A quantity
        // of 0 or less skips adding the item but still continues to the dialog or the next step.
        final int parseInt = Integer.parseInt(this.quantityText.getText().toString());
        if (parseInt > 0 && skuInfo != null) {
            final JournalItem journalItem = JournalItemManager.getInstance().currentItem;
            if (journalItem == null) {
                // With no current item, this returns before the listener is set and before the
                // next step or dialog runs.
                return;
            }
            final JournalCaption caption = journalItem.getCaption();
            // A caption that was never edited and is empty receives the template's default text
            // under the JSON key "str", so the saved design carries that text.
            if (caption != null && !caption.isEdited() && TextUtils.isEmpty(caption.getText())) {
                if (journalTemplate != null && journalTemplate.getCaptionStyle() != null) {
                    try {
                        final String defaultText = journalTemplate.getCaptionStyle().defaultText;
                        caption.json.put("str", defaultText);
                    }
                    catch (JSONException ex) {
                        LoggerUtil.logException("exception:", ex);
                    }
                }
            }
            // The cart record is updated with the SKU, the quantity and the design data before it
            // goes into the cart.
            sessionCartItem.updateProduct(skuInfo.skuId, parseInt, journalItem.getDesign().data);
            journalItem.quantity = parseInt;
            journalItem.pendingText = null;
            syncCartItem();
            journalItem.upsellKey = MDUpsellManager.getInstance().currentUpsellKey;
            MDCart.getInstance().addItem(sessionCartItem);
            JournalItemManager.getInstance().addItem(journalItem);
            // The upsell keys are rebuilt from savedItems after addItem, giving one key per saved
            // journal.
            MDUpsellManager.getInstance().getUpsellKeys().clear();
            final ArrayList<JournalItem> savedItems = JournalItemManager.getInstance().savedItems;
            for (final JournalItem savedItem : savedItems) {
                MDUpsellManager.getInstance().getUpsellKeys().add(savedItem.upsellKey);
            }
            onItemAddedToCart();
        }

        // Offer to add another product or move on.
        MDUpsellManager.getInstance().addRemoveListener = this;

        MDAmplitudeEventHelper.getInstance().trackAddToCart();
        // When skipAddAnother is set, the flow goes straight to the next step. Otherwise the
        // dialog is shown only when the SKU has addAnotherInfo text.
        if (skipAddAnother) {
            ((MDUpsellActivity) getActivity()).showNextStep();
        } else {
            if (!TextUtils.isEmpty(selectedSku.addAnotherInfo)) {
                addAnotherDialog = new AddAnotherDialog(getActivity(), null, this);
                addAnotherDialog.poInfo = selectedSku.addAnotherInfo;
                addAnotherDialog.show();
            } else {
                ((MDUpsellActivity) getActivity()).showNextStep();
            }
        }
    }

    /**
     * Shows the current item's saved quantity only once. After filling in the text, it restores
     * the SKU on each cart record and sets quantity to 0, so later calls return early and leave
     * the text alone. A quantity of 1 shows TXT_JOURNAL and a quantity of 3 shows TXT_JOURNALS.
     */
    public final void updateQuantityText() {
        JournalItem journalItem = JournalItemManager.getInstance().currentItem;
        if (journalItem != null) {
            ArrayList<MDCartItem> cartItems = journalItem.cartItems;
            int quantity = journalItem.quantity;
            if (quantity <= 0) {
                return;
            }
            quantityLabel.setText(quantity > 1 ? R.string.TXT_JOURNALS : R.string.TXT_JOURNAL);
            quantityText.setText(String.valueOf(journalItem.quantity != 0 ? journalItem.quantity : 1));
            if (cartItems != null && !cartItems.isEmpty()) {
                for (MDCartItem mdProductRecord : cartItems) {
                    mdProductRecord.restoreSku(selectedSku.skuId);
                }
            }
            journalItem.quantity = 0;
        } else {
            // With no current item, the controls reset to 1 and the singular label.
            quantityLabel.setText(R.string.TXT_JOURNAL);
            quantityText.setText(String.valueOf(1));
        }
    }

    /**
     * Builds a disabled preview JournalView for one page from a 1*1 upsell template made from the
     * current product's JSON. It returns null when the fragment is detached, when no template is
     * loaded, or when the manager creates no view.
     */
    public final JournalView createPreviewView(ViewGroup root, int pageIndex) {

        if (getActivity() != null) {
            PhotoFrameTemplate frameTemplate = PhotoFrameTemplate.createUpsellTemplate(
                    null, BaseSizeTypesHelper.createSizeDescription("1*1", 1, 1, 1, 1, 1, 105),
                    MDUpsellManager.getInstance().getCurrentProductInfo().json
            );
            FrameLayout templateContainer = root.findViewById(R.id.template_container);
            ProgressBar progressBar = null;
            for (int i = 0; i < root.getChildCount(); ++i) {
                View childView = root.getChildAt(i);
                if (childView instanceof ProgressBar) {
                    progressBar = (ProgressBar)childView;
                    break;
                }
            }
            ImageView photoOverlay = root.findViewById(R.id.photo_overlay);
            RelativeLayout photoViewLayout = root.findViewById(R.id.photo_view_layout);
            templateContainer.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            photoOverlay.getLayoutParams().width = templateContainer.getWidth();
            photoOverlay.getLayoutParams().height = templateContainer.getHeight();
            photoOverlay.setImageBitmap(null);
            photoOverlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String overlayUri = "drawable://" + (0 == pageIndex ? R.drawable.pcu_overlay_journal_front : R.drawable.pcu_overlay_journal_back);
            photoOverlay.setTag(overlayUri);
            MDResourceHelper.getInstance().loadImage(overlayUri,
                    new FPImageSize(frameTemplate.width, frameTemplate.height),
                    new androidx.credentials.playservices.MultiCallback(overlayUri, photoOverlay, templateContainer, progressBar, 12));
            // The frame is grown by 6 units on the left and right, 2 units at the top and 12 units
            // at the bottom. For example, 100,100,300,400 becomes 94,98,306,412.
            int frameMarginLeft = 6;
            int frameMarginTop = 2;
            int frameMarginBottom = 12;
            int frameMarginRight = 6;
            RectF photoRect = new RectF(frameTemplate.frameRect);
            photoRect.left -= frameMarginLeft;
            photoRect.top -= frameMarginTop;
            photoRect.right += frameMarginRight;
            photoRect.bottom += frameMarginBottom;
            RectF photoSideRect = new RectF(photoRect);
            // The back page mirrors the rect horizontally. With a template width of 1000, the
            // range 94..306 becomes 694..906.
            if (pageIndex == 1) {
                photoRect.left = frameTemplate.width - photoSideRect.right;
                photoRect.right = photoRect.left + photoSideRect.width();
            }
            float scale = ViewUtil.getScaleForFitCenter(root.getWidth(), root.getHeight(), frameTemplate.width, frameTemplate.height);
            float scaledTemplateHidth = frameTemplate.width * scale;
            float spareWidth = root.getWidth() - scaledTemplateHidth;
            float marginLeft0X = spareWidth / 2.0f;
            float scaledTemplateHeight = frameTemplate.height * scale;
            float spareHeight = root.getHeight() - scaledTemplateHeight;
            float marginLeft0Y = spareHeight / 2.0f;
            // The width and height are rounded to the nearest pixel with +0.5, while the margins
            // below are truncated.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) (photoRect.width() * scale + 0.5f),
                    (int) (photoRect.height() * scale + 0.5f)
            );
            params.leftMargin = (int) (photoRect.left * scale + marginLeft0X);
            params.topMargin = (int) (photoRect.top * scale + marginLeft0Y);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            photoViewLayout.setLayoutParams(params);
            JournalView previewView = null;
            if (journalTemplate != null) {
                JournalItem journalItem = JournalItemManager.getInstance().currentItem;
                // The preview flags pass false everywhere except the third flag, and the last
                // argument is still 0 for the front page and 1 for the back page.
                previewView = JournalViewManager.getInstance().createJournalView(getActivity(), journalItem, journalTemplate,
                        params.width, params.height,
                        new JournalView.JournalViewFlag(
                                false, false, true, false, false, 0 == pageIndex ? 0 : 1));
                if (previewView != null) {
                    previewView.setEnabled(false);
                    photoViewLayout.removeAllViews();
                    photoViewLayout.addView(previewView);
                }
            }
            return previewView;
        }
        return null;
    }

    /**
     * Callback from the add-another dialog. buyMore starts a fresh design, and any other choice
     * moves on.
     */
    @Override
    public final void onClick(boolean buyMore)
    {
        if (buyMore) {
            // Another journal is designed from a fresh page.
            MDProductJsonManager.prepareAddAnother();
            addAnotherDialog.dismiss();
            onResetPoped(getActivity());
        }
        else {
            addAnotherDialog.dismiss();
            String fromValue = "";
            // The flow moves to the next step first; after that, the decline is recorded and the
            // product JSON is saved.
            McTrackingUtils.trackMcMenuBuyMorePONoThanksClick(fromValue);
            ((MDUpsellActivity) getActivity()).showNextStep();
            MDProductJsonManager.addAnotherDeclined = true;
            MDProductJsonManager.saveProductJson();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps the superclass call in its start and stop trace
        // calls.
        startOnCreateTrace();
        super.onCreate(savedInstanceState);
        stopOnCreateTrace();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();
        stopOnStartTrace();
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        startOnCreateViewTrace(bundle);
        // When there is no upsell data, the method returns null without inflating a layout, and
        // the trace is still stopped.
        if ( !hasUpsellData()){
            stopOnCreateViewTrace();
            return null;
        }

        rootView = layoutInflater.inflate(R.layout.md_fragment_upsell_journal, viewGroup, false);
        // The int -1 is 0xFFFFFFFF, which is opaque white.
        rootView.setBackgroundColor(-1);

        frontViewStub = rootView.findViewById(R.id.front_view_stub);
        backViewStub= rootView.findViewById(R.id.back_view_stub);
        frontText = rootView.findViewById(R.id.front_txt);
        backText = rootView.findViewById(R.id.back_txt);
        frontLayout = rootView.findViewById(R.id.front_layout);
        backLayout = rootView.findViewById(R.id.back_layout);
        frontMugLayout = rootView.findViewById(R.id.front_mug_layout);
        backMugLayout = rootView.findViewById(R.id.back_mug_layout);
        viewPager = (ViewPager)rootView.findViewById(R.id.pager);
        quantityText = rootView.findViewById(R.id.choose_quantity);
        quantityLabel = rootView.findViewById(R.id.choose_quantity_text);
        chooseQuantityLayout = (LinearLayout)rootView.findViewById(R.id.choose_quantity_layout);
        controlsLayout =  rootView.findViewById(R.id.layout_ctrls);
        DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true, true);

        // templateId is read from the arguments only the first time. Later view creations reuse
        // the stored id and template.
        if (templateId == null && getArguments() != null) {
            templateId = getArguments().getString("templateId");
            journalTemplate = JournalTemplateManager.getTemplate(templateId);
        }

        Log.i("JournalFragment", "onCreateView mTemplateId " + templateId);
        ArrayList<MDSKUInfo> skuInfos = MDUpsellManager.getInstance().getCurrentProductInfo().skuList;
        // If a saved item for this template has cart records, the first SKU code of its cart
        // record is matched against the product's SKU list. When nothing matches, selectedSku is
        // left as it was. In every other case the first SKU is used.
        JournalItem journalItem = (JournalItem) JournalItemManager.getInstance().itemMap.get(templateId);
        if (journalItem != null && journalItem.cartItems != null && !journalItem.cartItems.isEmpty()) {
            MDCartItem productRecords = journalItem.getCartItem();
            ArrayList<String> skuIds = productRecords.getSkuCodes();
            if (!skuIds.isEmpty()) {
                String skuId = skuIds.get(0);
                Iterator<MDSKUInfo> iterator = skuInfos.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        MDSKUInfo mdsSkuInfo = iterator.next();
                        if (TextUtils.equals(skuId, mdsSkuInfo.skuId)) {
                            selectedSku = mdsSkuInfo;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            else {
                selectedSku = skuInfos.get(0);
            }
        }
        else {
            selectedSku = skuInfos.get(0);
        }

        updateQuantityText();
        purchaseButton = (AppCompatButton)rootView.findViewById(R.id.button_purchase);
        MDUpsellFrom from = MDUpsellManager.getInstance().getUpsellFrom();
        // The button reads Continue for deeplink or drawer entry and Add to order otherwise. A
        // non-empty purchaseText overrides both.
        if (MDUpsellFrom.isFromDeeplink(from) || MDUpsellFrom.isFromDrawer(from)) {
            purchaseButton.setText(FPLocalize.getString(R.string.TXT_BUTTON_CONTINUE));
        } else {
            purchaseButton.setText(FPLocalize.getString(R.string.TXT_ADD_TO_ORDER));
        }
        if (!TextUtils.isEmpty(purchaseText)) {
            purchaseButton.setText(purchaseText);
        }

        pagerAdapter = new MDBaseUpsellFragment.TemplateImagePagerAdapter(this, templateId);
        viewPager.setAdapter(pagerAdapter);

        // 0x00FF0000 has alpha 0, so the colour is transparent, and the drawable resource set next
        // replaces it.
        viewPager.setBackgroundColor(0x00FF0000);
        viewPager.setBackgroundResource(R.drawable.empty);
        viewPager.setPageTransformer(true, new FadeInOutTransformer());
        // Posts JournalFragmentRunnable with code 0, to run 10 ms later on a Handler for the
        // current thread's looper.
        new Handler().postDelayed(new JournalFragmentRunnable(this, 0), 10L);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            // Moves the highlight box to the selected side's tab. It then finds the pager child
            // whose JournalView tag equals the position and calls onSelected on that view,
            // matching by tag rather than by child index.
            public void onPageSelected(int position) {
                if (position == 0) {
                    frontMugLayout.setBackgroundResource(R.drawable.holidaycard_fontcolor_box);
                    backMugLayout.setBackground(null);
                } else if (position == 1) {
                    frontMugLayout.setBackground(null);
                    backMugLayout.setBackgroundResource(R.drawable.holidaycard_fontcolor_box);
                }
                int j = 0;
                try {
                    while (j < viewPager.getChildCount()) {
                        RelativeLayout relativeLayout = ((ViewGroup) viewPager.getChildAt(j)).findViewById(R.id.photo_view_layout);
                        JournalView journalView = (JournalView) relativeLayout.getChildAt(DEFAULT_INDEX);
                        if (journalView.getTag() != null && Integer.parseInt(journalView.getTag().toString()) == position) {
                            journalView.onSelected(false, null);
                            break;
                        }
                        ++j;
                    }
                } catch (Exception e) {
                    // Any failure in the search is logged, for example a child with no JournalView
                    // at DEFAULT_INDEX.
                    LoggerUtil.logException("exception:", e);
                }


            }

        });
        // Swap the pager's internal scroller to slow down page changes.
        try {
            // Reflection replaces the pager's private mScroller field. If the field is missing or
            // not accessible, the error is logged and the default scroller stays.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), new AccelerateInterpolator());
            declaredField.set(viewPager, scroller);
            // Setting the duration after the scroller is installed works, because duration is read
            // on each startScroll call.
            scroller.duration = 500;
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            LoggerUtil.logException("exception:", ex);
        }


        // A saved item for this template is reused along with its cart record. Otherwise a new
        // item is created with the selected SKU.
        journalItem = (JournalItem) JournalItemManager.getInstance().itemMap.get(templateId);
        if (journalItem != null) {
            cartItem = journalItem.getCartItem();
            MDUpsellManager.getInstance().setCurrentCartItem(journalItem.getCartItem());
        }
        else {
            journalItem = new JournalItem(templateId);
            // create a default journal item.
            journalItem.skuId = selectedSku.skuId;
        }
        // This item becomes the manager's current item, which bindPhotoFrame, saveToCart, onResume
        // and confirmLeave read.
        JournalItemManager.getInstance().setCurrentItem(journalItem);


        // Deeplink entry hides the quantity chooser.
        if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.PCU_FROM_DEEPLINK) {
            chooseQuantityLayout.setVisibility(View.GONE);
        } else {
            chooseQuantityLayout.setVisibility(View.VISIBLE);
            chooseQuantityLayout.setOnClickListener(new JournalFragmentListener(this, journalItem));
        }


        // Pages that already exist in the pager get this item and template and are refreshed. Each
        // child must hold a JournalView at DEFAULT_INDEX, or the cast fails.
        for (int pageIndx = 0; pageIndx < viewPager.getChildCount(); ++pageIndx) {
            RelativeLayout relativeLayout = ((ViewGroup)viewPager.getChildAt(pageIndx)).findViewById(R.id.photo_view_layout);
            JournalView journalView = (JournalView) relativeLayout.getChildAt(DEFAULT_INDEX);
            JournalTemplate journalTemplate = JournalTemplateManager.getTemplate(templateId);
            journalView.journalItem = journalItem;
            journalView.template = journalTemplate;
            journalView.refresh();
        }
        // Matches the tab highlight to the page shown at start, using the same rule as
        // onPageSelected.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            frontMugLayout.setBackgroundResource(R.drawable.holidaycard_fontcolor_box);
            backMugLayout.setBackground(null);
        } else if (currentItem == 1) {
            frontMugLayout.setBackground(null);
            backMugLayout.setBackgroundResource(R.drawable.holidaycard_fontcolor_box);
        }
        // Runnables 1 and 2 are posted so that they run after the stubs are attached and laid out.
        frontViewStub.post(new JournalFragmentRunnable(this, 1));
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // turned back on in the next line.
        frontText.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG);
        frontText.getPaint().setAntiAlias(true);
        backViewStub.post(new JournalFragmentRunnable(this, 2));
        backText.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG);
        backText.getPaint().setAntiAlias(true);
        frontLayout.setOnClickListener(new JournalSideClickListener(this, 0));
        backLayout.setOnClickListener(new JournalSideClickListener(this, 1));
        // NoDoubleClickListener guards against repeated taps.
        purchaseButton.setOnClickListener(new NoDoubleClickListener(null) {
            @Override
            public final void onNoDoubleClick(View v) {
                confirmLeave();
            }
        });
        stopOnCreateViewTrace();
        return rootView;
    }



    /**
     * The purchase button is enabled only when the current item has a cart record. The quantity
     * controls are always enabled.
     */
    @Override
    public final void onResume() {
        startOnResumeTrace();
        boolean buttonsEnabled = false;
        super.onResume();
        if (JournalItemManager.getInstance().currentItem != null) {
            JournalItem journalItem = JournalItemManager.getInstance().currentItem;
            MDCart.MDCartItem sessionCartItem = journalItem.getCartItem();

            if (sessionCartItem != null) {
                buttonsEnabled = true;
            }
        }
        quantityText.setEnabled(true);
        quantityLabel.setEnabled(true);
        chooseQuantityLayout.setEnabled(true);
        purchaseButton.setEnabled(buttonsEnabled);
        updateQuantityText();
        stopOnResumeTrace();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        startOnViewCreatedTrace(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        stopOnViewCreatedTrace();
    }

    /**
     * Returns true only when it saved. If the current item needs a text warning, it shows a dialog
     * and returns false; its buttons go to JournalDialogClickListener with code 1 for proceed and
     * 0 for back. If the activity already saved its cart, it returns false without saving.
     * Otherwise it saves and marks the activity's cart as saved.
     */
    public final boolean confirmLeave() {
        JournalItem journalItem = JournalItemManager.getInstance().currentItem;
        if (journalItem.needsTextWarning()) {
            try {
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.TXT_JOURNAL_WARNING_TXT_EDIT)
                    .setPositiveButton(R.string.TXT_PROCEED, new JournalDialogClickListener(this, 1))
                    .setNegativeButton(R.string.TXT_BACK, new JournalDialogClickListener(this, 0))
                    .create();
                dialog.setOnShowListener(new JournalDialogShowListener(this, dialog, 0));
                dialog.show();
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
            return false;
        }
        if (getActivity() instanceof MDBaseUpsellActivity && ((MDBaseUpsellActivity) getActivity()).cartSaved) {
            return false;
        }
        saveToCart();
        if (getActivity() instanceof MDBaseUpsellActivity) {
            ((MDBaseUpsellActivity) getActivity()).cartSaved = true;
        }
        return true;
    }

    @Override
    public final Bitmap createCartBitmap(View view, HashMap values) {
        view = pagerAdapter.primaryView;
        return super.createCartBitmap(view, null);
    }

    /**
     * Adopts the upsell manager's cart item when one exists, and keeps the current one otherwise.
     */
    @Override
    public final void onCartChanged() {
        if (MDUpsellManager.getInstance().getUpsellCartItem() != null) {
            cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
        }
    }

    /** The page's photo made the page's cart item: it is the journal's cart item. */
    @Override
    public final void onImageAdded(MDProductFactory.MDSKUInfo mdSkuInfo, Bitmap bitmap, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams, ImageTouchView imageTouchView, boolean flag, DisplayPhotoParams displayPhotoParams) {
        JournalItemManager.getInstance().currentItem.cartItems.add(cartItem);
    }
    /**
     * Flag changes are ignored on this screen.
     */
    public final void onFlagChanged(boolean flag) { }

    /**
     * Keeps each page in place and cross-fades it, since the translation cancels the pager's
     * slide. Alpha is 1 - |position|, e.g. position = 0.25 gives 0.75. Pages at |position| >= 0.99
     * are hidden, and every transformed page is disabled.
     */
    public static class FadeInOutTransformer implements ViewPager.PageTransformer {
        public void transformPage(final View view, final float position) {
            final float width = view.getWidth();
            // Resets rotation, scale, pivot and Y translation so that values set elsewhere do not
            // carry over into the fade.
            view.setRotationX(0.0f);
            view.setRotationY(0.0f);
            view.setRotation(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setPivotX(0.0f);
            view.setPivotY(0.0f);
            view.setTranslationY(0.0f);
            view.setTranslationX(-width * position);
            float alpha;
            // The alpha chosen here is overwritten by the range check below, which gives the final
            // value.
            if (position <= -1.0f || position >= 1.0f) {
                alpha = 0.0f;
            } else {
                alpha = 1.0f;
            }
            view.setAlpha(alpha);
            view.setEnabled(false);
            view.setTranslationX(view.getWidth() * -position);
            if (position > -1.0f && position < 1.0f) {
                if (position == 0.0f) {
                    view.setAlpha(1.0f);
                } else {
                    view.setAlpha(1.0f - Math.abs(position));
                }
            } else {
                view.setAlpha(0.0f);
            }
            // A page is hidden just before it fades out completely. At position 0.995, alpha would
            // be 0.005, but the page is set to INVISIBLE.
            if (position > -0.99f && position < 0.99f) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A Scroller that runs every scroll for the stored duration instead of the duration it is
     * asked for. duration is 0 until it is set.
     */
    public static class ViewPagerScroller extends Scroller {

        public int duration;

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * requestedDuration is ignored, so ViewPager's own timing is replaced by the stored
         * duration.
         */
        public void startScroll(int startX, int startY, int endX, int endY, int requestedDuration) {
            super.startScroll(startX, startY, endX, endY, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int endX, int endY) {
            super.startScroll(startX, startY, endX, endY, duration);
        }
    }


}
