/*
 * Shows a size picker for one dynamic design item. Above it sits a banner and below it a live
 * preview of the design. buildSizeEntities turns the current product's SKUs into priced option
 * cards for DynamicSizeAdapter. A card click, handled by SizeOptionClickListener type 0, writes
 * the chosen sku into the item and redraws the preview through renderLayout. selectCurrentSize
 * keeps the highlighted card, the adapter and selectedIndex in step with the item's stored sku on
 * creation, resume and unhide. renderLayout needs a laid-out contentLayout, so drawing is always
 * posted through scheduleRefresh, and saveSizeSelection writes the final sku, template and design
 * back to the managers.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.calendar.view.BannerInfoProvider;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.photoart.R;
import com.zalrolix.repository.PreferencesRepository;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicViewManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.McDynamicDataHelperManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayout;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.views.ImageTouchView;
import com.zalrolix.views.LiveBannerView;
import com.zalrolix.views.StaggeredRecyclerViewContainer;
import com.zalrolix.views.dialog.BaseDialogOptionsAdapter;
import com.zalrolix.views.dialog.entity.BlanketEntity;
import com.zalrolix.views.pcuview.PCUView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DynamicSizeFragment extends MDBaseDesignFragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned in onAttach by casting the host activity, so hosting this fragment in any other
     * activity type throws ClassCastException; saveSizeSelection reports completion through it.
     */
    public MDUpsellTemplateActivity templateActivity;
    /**
     * Holds BlanketEntity objects in the same order as the product's skuInfos, so list index,
     * adapter position and selectedIndex all refer to the same SKU.
     */
    public ArrayList sizeEntities;
    public LinearLayout recyclerContainer;
    public DynamicSizeAdapter sizeAdapter;
    public RelativeLayout bannerLayout;
    public ImageView bannerImage;
    public RelativeLayout contentLayout;
    /**
     * Never assigned in this class; every lookup in DynamicItemManager and DynamicPCUManager, plus
     * the sync on pause or hide, is keyed by it.
     */
    public String itemId;
    /**
     * Stays -1 until selectCurrentSize or a click finds a card. renderLayout shrinks the preview
     * to 0.80 for index 0 and 0.95 for index 1; every other value, including -1 and 2, leaves it
     * at full size.
     */
    public int selectedIndex = -1;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        templateActivity = (MDUpsellTemplateActivity) getActivity();
    }

    @Override
    public final void trackScreenView() {
        McTrackingUtils.ampTrackMcMenuSizeView();
        McTrackingUtils.trackMcMenuDesignSizeView("design_dynamic_size");
    }

    @Override
    public final void displayPhoto(MDProductFactory.MDSKUInfo skuInfo, Bitmap bitmap, ViewGroup containerView, ViewGroup.LayoutParams containerParams, ImageTouchView layoutView, boolean isLandscape, DisplayPhotoParams params) {

    }

    @Override
    public final void showFrameTemplate(ViewGroup containerView, PhotoFrameTemplate frameTemplate, int frameX, int frameY, int position, DisplayPhotoParams params) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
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
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        // Re-reads the item's stored sku so the highlighted card follows changes made while the
        // fragment was in the background.
        selectCurrentSize();
        stopOnResumeTrace();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hands the item back to DynamicItemManager whenever the page leaves view; onHiddenChanged
        // makes the same call on hide.
        DynamicItemManager.getInstance().syncItem(itemId);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Failures while reselecting, redrawing or syncing are logged instead of thrown, so a
        // visibility change cannot crash the host.
        try {
            if (!hidden) {
                selectCurrentSize();
                // Redraws on show because contentLayout may only now have a nonzero size.
                scheduleRefresh();
            } else {
                DynamicItemManager.getInstance().syncItem(itemId);
            }
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        startOnViewCreatedTrace(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        stopOnViewCreatedTrace();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startOnCreateViewTrace(savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.md_fragment_upsell_dynamic_size, container, false);
        root.setBackgroundColor(Color.WHITE);
        findViews(root);
        contentLayout = root.findViewById(R.id.layout_content);
        Button purchaseButton = root.findViewById(R.id.button_purchase);

        bannerLayout = root.findViewById(R.id.banner_layout);
        bannerImage = root.findViewById(R.id.image_banner);
        recyclerContainer = root.findViewById(R.id.LinearLayout_recyclerview_container);

        // An empty banner URL means no banner, and the else branch at the end goes straight to
        // drawing the preview.
        String notShowBannerBgUrl = BannerInfoProvider.getBannerInfo(MDUpsellManager.getInstance().getCurrentProductInfo(), bannerImage).url;

        if (!TextUtils.isEmpty(notShowBannerBgUrl)) {
            // Image banners load directly; any other banner is an animated one described by JSON
            if (!notShowBannerBgUrl.endsWith("jpg") && !notShowBannerBgUrl.endsWith("jpeg") && !notShowBannerBgUrl.endsWith("png")) {
                String url;
                JSONObject defaultData;
                // Normal mode and the fallback both strip "_designer" and use the "normal" config;
                // free mode swaps it for "_free" and uses the "free" config, e.g.
                // "x_designer.json" becomes "x_free.json".
                if (McDynamicDataHelperManager.getInstance().isNormalMode()) {
                    url = notShowBannerBgUrl.replace("_designer", "");
                    defaultData = DynamicPCUManager.getInstance().bannerConfigs.get("normal");
                } else if (McDynamicDataHelperManager.getInstance().isFreeMode()) {
                    url = notShowBannerBgUrl.replace("_designer", "_free");
                    defaultData = DynamicPCUManager.getInstance().bannerConfigs.get("free");
                } else {
                    url = notShowBannerBgUrl.replace("_designer", "");
                    defaultData = DynamicPCUManager.getInstance().bannerConfigs.get("normal");
                }

                // A preloaded config from DynamicPCUManager avoids the network; only when it is
                // missing is the JSON fetched from the derived URL.
                if (defaultData != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    LiveBannerView liveBannerView = new LiveBannerView(getContext());
                    // 8 hides the static banner: the live banner takes its place.
                    bannerImage.setVisibility(View.GONE);
                    liveBannerView.loadBanner(defaultData);
                    liveBannerView.setLayoutParams(params);
                    bannerLayout.addView(liveBannerView);

                    // The preview is drawn after the banner view is added, so contentLayout is
                    // measured with the banner in place.
                    scheduleRefresh();
                } else {
                    ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(url), new ApiCallback<JSONObject>() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(JSONObject data) {
                            DynamicSizeFragment activity = DynamicSizeFragment.this;
                            // The response can arrive after the fragment has detached;
                            // getContext() is then null and the banner is skipped, and the posted
                            // preview refresh draws nothing.
                            Context context = activity.getContext();
                            if (context != null) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                LiveBannerView liveBannerView = new LiveBannerView(context);
                                if (data != null) {
                                    // The banner config is the response's "value" object; a null
                                    // response or a missing "value" leaves the page without a
                                    // banner.
                                    JSONObject value = data.optJSONObject("value");
                                    if (value != null) {
                                        // 8 hides the static banner: the live banner takes its place.
                                        activity.bannerImage.setVisibility(View.GONE);
                                        liveBannerView.loadBanner(value);
                                        liveBannerView.setLayoutParams(params);
                                        activity.bannerLayout.addView(liveBannerView);
                                    }
                                }
                            }
                            scheduleRefresh();
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // A failed fetch still draws the preview, just without a banner.
                            scheduleRefresh();
                        }
                    });
                }
            } else {
                // Static images go through MDResourceHelper with a BannerLoadListener that holds
                // this fragment; no refresh is posted from this branch here.
                MDResourceHelper.getInstance().loadImage(notShowBannerBgUrl, bannerImage, new BannerLoadListener(this));
            }
        } else {
            scheduleRefresh();
        }

        sizeEntities = buildSizeEntities();
        StaggeredRecyclerViewContainer containerView = new StaggeredRecyclerViewContainer(getContext());
        sizeAdapter = new DynamicSizeAdapter(getContext(), sizeEntities);
        // The column count equals the SKU count, e.g. three sizes give three columns.
        containerView.setColumns(buildSizeEntities().size());
        containerView.setAdapter(sizeAdapter);
        recyclerContainer.addView(containerView);
        // Highlighting before the first posted render lets renderLayout apply the scale for the
        // stored sku.
        selectCurrentSize();

        purchaseButton.setOnClickListener(new PageClickListener(this, 1));
        stopOnCreateViewTrace();

        return root;
    }

    /**
     * Builds one card per SKU with a price label, size text, an illustration and the SKU itself.
     * When a free deluxe canvas offer is active, the label is the extra cost over the base SKU, or
     * the free string when that is zero or less; otherwise it is the SKU's full price. Example
     * with the offer: base 29.99, size 39.99 gives 10.00, formatted by
     * getRegionPrice_EffectiveInteger; a size priced 29.99 shows as free.
     */
    public final ArrayList buildSizeEntities() {
        ArrayList sizeEntities = new ArrayList();
        ArrayList skus = MDUpsellManager.getInstance().getCurrentProductInfo().skuList;
        for (int i = 0; i < skus.size(); i++) {
            BlanketEntity blanketEntity = new BlanketEntity();
            MDProductFactory.MDSKUInfo sku = (MDProductFactory.MDSKUInfo) skus.get(i);
            float baseSkuPrice = getSkuPrice(MDUpsellManager.getInstance().defaultSku);
            float sizeSkuPrice = getSkuPrice(sku.sku);
            String price;
            McActivityModel mcDeluxeModel = McUtils.getMcRibDeluxeModel();
            // A null deluxe model counts as no offer, so prices fall to the plain full-price
            // branch.
            if (mcDeluxeModel != null ? mcDeluxeModel.isHasFreeDeluxeCanvas() : false) {
                if (Float.compare(baseSkuPrice, sizeSkuPrice) == 0) {
                    price = FPLocalize.getString(R.string.free);
                } else {
                    float singlePrice = getSkuPrice(sku.sku);
                    // A size with no price, or a negative one, is shown as free before any
                    // subtraction.
                    if (singlePrice <= 0) {
                        price = FPLocalize.getString(R.string.free);
                    } else {
                        // Both operands are built from their decimal strings so the subtraction
                        // runs on decimal digits; e.g. 39.99 minus 29.99 gives exactly 10.00
                        // before floatValue.
                        BigDecimal weBigDecimal = new BigDecimal(String.valueOf(baseSkuPrice));
                        BigDecimal singleBigDecimal = new BigDecimal(String.valueOf(singlePrice));
                        McActivityModel mcRibDeluxeModel = McUtils.getMcRibDeluxeModel();
                        boolean isFree = mcRibDeluxeModel != null ? mcRibDeluxeModel.isHasFreeDeluxeCanvas() : false;
                        if (isFree || Float.compare(baseSkuPrice, singlePrice) != 0) {
                            singlePrice = singleBigDecimal.subtract(weBigDecimal).floatValue();
                        }
                        // A size cheaper than the base SKU gives a negative difference and is also
                        // labelled free.
                        if (singlePrice <= 0) {
                            price = FPLocalize.getString(R.string.free);
                        } else {
                            price = Localize.getRegionPrice_EffectiveInteger(singlePrice);
                        }
                        if (!FPLocalize.getString(R.string.free).equalsIgnoreCase(price)) {
                            price = TextUtils.concat(price).toString();
                        }
                    }

                }
            } else {
                price = Localize.getRegionPrice_EffectiveInteger(sizeSkuPrice);
            }
            blanketEntity.price = price;
            // UK text puts height first; FR text puts width first with a space before the unit;
            // all other regions use width first with no space. E.g. width 12, height 18 gives
            // "18×12" plus the unit in the UK.
            if (Localize.isUK()) {
                blanketEntity.sizeText = TextUtils.concat(sku.height, "×", sku.width,
                        FPLocalize.getString(R.string.size_unit)).toString();
            } else if (Localize.isFR()) {
                blanketEntity.sizeText = TextUtils.concat(sku.width, "×", sku.height, " ",
                        FPLocalize.getString(R.string.size_unit)).toString();
            } else {
                blanketEntity.sizeText = TextUtils.concat(sku.width, "×", sku.height,
                        FPLocalize.getString(R.string.size_unit)).toString();
            }

            int size = skus.size();
            int id;
            // With two or more SKUs, index 0 gets the small picture, index 1 the medium one and
            // every later index the large one. Four SKUs give small, medium, large, large; a
            // single SKU gets medium.
            if (size >= 2) {
                if (i == 0) {
                    id = R.drawable.img_mcrib_size_item_small;
                } else if (i == 1) {
                    id = R.drawable.img_mcrib_size_item_medium;
                } else {
                    id = R.drawable.img_mcrib_size_item_large;
                }
            } else {
                id = R.drawable.img_mcrib_size_item_medium;
            }
            blanketEntity.imageRes = id;
            blanketEntity.skuInfo = sku;
            sizeEntities.add(blanketEntity);
        }
        return sizeEntities;
    }

    public final void scheduleRefresh() {
        // A Handler built with no arguments uses the calling thread's Looper, here the main
        // thread's. The render therefore runs on a later message, when contentLayout has usually
        // been laid out and reports its real size. A page detached by then draws nothing.
        new Handler().post(() -> {
            if (isAdded()) {
                renderLayout(contentLayout.getWidth(), contentLayout.getHeight());
            }
        });
    }

    public final void renderLayout(int viewWidth, int viewHeight) {
        // Before layout the size is 0, so nothing is drawn; a later scheduleRefresh or size click
        // draws again.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // Clearing first keeps repeated renders from stacking previews on top of each other.
        contentLayout.removeAllViews();

        DynamicItem item = DynamicItemManager.getInstance().getItem(itemId);

        DynamicTemplate template = DynamicPCUManager.getInstance().getTemplate(itemId);
        // The layout is chosen by the item's own templateId and layoutId, while the template is
        // looked up by itemId; a null from either lookup leaves contentLayout empty.
        DynamicLayout layout = DynamicPCUManager.getInstance().getLayout(item.templateId, item.layoutId);
        if (template == null || layout == null) {
            return;
        }

        int templateWidth = template.width;
        int templateHeight = template.height;

        DynamicOverlay overlay;
        // A layout that names an overlay uses it; otherwise DynamicPCUManager derives a default
        // overlay from the template's width and height.
        if (!TextUtils.isEmpty(layout.getOverlayName())) {
            overlay = DynamicPCUManager.getInstance().getOverlay(template, layout.getOverlayName());
        } else {
            overlay = DynamicPCUManager.getInstance().getDefaultOverlay(templateWidth, templateHeight, template);
        }

        String overlayId = overlay.name;

        // The frame copies the overlay's geometry; width and height are truncated to int, while
        // the rect and angle keep their float values.
        PhotoFrameTemplate frame = new PhotoFrameTemplate();
        frame.width = (int) overlay.width;
        frame.height = (int) overlay.height;
        frame.frameRect = new RectF(overlay.left, overlay.top, overlay.right, overlay.bottom);
        frame.angle = overlay.angle;

        HashMap renderViews = DynamicViewManager.getInstance().createViewMap(itemId, overlayId, viewWidth, viewHeight, frame);
        ArrayList texts = DynamicViewManager.getInstance().getTextElements(item.templateId, item.layoutId);
        ArrayList images = DynamicViewManager.getInstance().getImageElements(item.templateId, item.layoutId);


        PCUView.ViewFlag flag = new PCUView.ViewFlag(true, true, true, false);
        View rootView = DynamicViewManager.getInstance().createDynamicView(
                getActivity(),
                itemId,
                renderViews,
                texts,
                images,
                flag, new PCUView.OnPCUViewListener() {
                }
        );
        contentLayout.addView(rootView);

        // The smaller scales make the first two sizes look smaller than the rest in the preview.
        if (selectedIndex == 0) {
            rootView.setScaleX(0.80f);
            rootView.setScaleY(0.80f);
        } else if (selectedIndex == 1) {
            rootView.setScaleX(0.95f);
            rootView.setScaleY(0.95f);
        }
    }

    /**
     * Does a linear search for the card whose sku equals the item's sku, and the first match wins.
     * With no match, the adapter and selectedIndex keep their old values. sizeEntities and
     * sizeAdapter come from onCreateView, so this is only called after it.
     */
    public final void selectCurrentSize() {
        DynamicItem item = DynamicItemManager.getInstance().getItem(itemId);
        for (int i = 0; i < sizeEntities.size(); i++) {
            if (TextUtils.equals(((BlanketEntity) sizeEntities.get(i)).skuInfo.sku, item.sku)) {
                sizeAdapter.selectedPosition = i;
                sizeAdapter.notifyDataSetChanged();
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * Returns false and changes nothing when the item is missing or has no photos. Otherwise it
     * stamps the item with DynamicPCUManager's current sku and template, sets quantity 1, and
     * takes the design prepared by prepareDesignData. prepareDesignData must run before
     * currentDesign is read. The item is saved before the selected-design list is rebuilt, so its
     * own design is included in that list.
     */
    @Override
    public final boolean saveSizeSelection() {
        DynamicItem selectedItem = DynamicItemManager.getInstance().getItem(itemId);
        if (selectedItem == null || selectedItem.photos == null || selectedItem.photos.isEmpty()) {
            return false;
        }

        selectedItem.setSku(DynamicPCUManager.getInstance().currentSku);
        selectedItem.setTemplate(DynamicPCUManager.getInstance().currentTemplateId, selectedItem.layoutId);
        selectedItem.setQuantity(1);
        prepareDesignData();
        selectedItem.design = MDUpsellManager.getInstance().currentDesign;

        DynamicItemManager.getInstance().saveItem(selectedItem);

        // Rebuild the selected design list from every saved item that has a template
        MDUpsellManager.getInstance().getSelectedDesigns().clear();
        for (Map.Entry<String, DynamicItem> entry : DynamicItemManager.getInstance().savedItems.entrySet()) {
            DynamicItem itemTmp = entry.getValue();
            if (itemTmp != null && !TextUtils.isEmpty(itemTmp.templateId)) {
                MDUpsellManager.getInstance().getSelectedDesigns().add(itemTmp.design);
            }
        }

        DynamicItemManager.getInstance().saveItem(selectedItem);
        // The activity is notified only after the item and the design list are both written.
        templateActivity.onDesignCompleted();

        return true;
    }

    /**
     * Free mode reads the print price for quantity 1; every other mode reads the single-item
     * price, both from PreferencesRepository.
     */
    public static float getSkuPrice(String skuCode) {
        if (McDynamicDataHelperManager.getInstance().isFreeMode()) {
            return PreferencesRepository.getInstance().getPrintPrice(skuCode, 1);
        }
        return PreferencesRepository.getInstance().getSinglePrice(skuCode);
    }

    /**
     * selectedPosition is the highlighted card; it starts at 0 until selectCurrentSize or a click
     * changes it, and callers call notifyDataSetChanged so the borders are redrawn.
     */
    public class DynamicSizeAdapter extends BaseDialogOptionsAdapter<BlanketEntity, DynamicSizeViewHolder> {
        public int selectedPosition = 0;

        public DynamicSizeAdapter(Context context, ArrayList<BlanketEntity> data) {
            super(context, data);
        }

        @Override
        public final BaseDialogOptionsAdapter.BaseDialogOptionsViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
            View cell = inflater.inflate(R.layout.md_adapter_options, parent, false);
            return new DynamicSizeViewHolder(cell);
        }

        @Override
        public final DynamicSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell = inflater.inflate(R.layout.md_adapter_options, parent, false);
            return new DynamicSizeViewHolder(cell);
        }
    }

    /**
     * An inner class so it can read the fragment's sizeAdapter and string resources while binding.
     */
    public class DynamicSizeViewHolder extends BaseDialogOptionsAdapter.BaseDialogOptionsViewHolder<BlanketEntity> {
        public final TextView priceView;
        public final TextView sizeView;
        public final ImageView backgroundView;
        public final ImageView innerView;

        public DynamicSizeViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.TextView_price);
            sizeView = itemView.findViewById(R.id.TextView_size);
            backgroundView = itemView.findViewById(R.id.ImageView_background);
            innerView = itemView.findViewById(R.id.ImageView_inner);
            // Looked up but not used by this holder
            TextView desView = itemView.findViewById(R.id.TextView_Des);
        }

        /**
         * SizeOptionClickListener holds only this holder and reaches the fragment through this
         * getter.
         */
        public DynamicSizeFragment getFragment() {
            return DynamicSizeFragment.this;
        }

        @Override
        public final void bind(int position, BlanketEntity chosenEntity) {
            // The listener keeps the position and entity from bind time; type 0 tells it the
            // target is this holder.
            itemView.setOnClickListener(new SizeOptionClickListener(this, position, chosenEntity, 0));

            int backgroundId;
            // The selected border follows the adapter's selectedPosition, so changing that field
            // alone is not visible until the adapter is notified.
            if (position == sizeAdapter.selectedPosition) {
                backgroundId = R.drawable.img_item_border_selected;
            } else {
                backgroundId = R.drawable.img_item_border_unselected;
            }
            backgroundView.setBackgroundResource(backgroundId);

            String priceString = chosenEntity.price;

            priceView.setText(priceString);
            // A price equal to the fragment's free string is shown bold in the free colour; any
            // other price uses normal weight and the standard title colour.
            priceView.setTextColor(TextUtils.equals(chosenEntity.price, getString(R.string.free))
                    ? ContextCompat.getColor(priceView.getContext(), R.color.color_new_style_free)
                    : ContextCompat.getColor(priceView.getContext(), R.color.mcrib_deluxe_txt_shoppingcart_title));
            priceView.setTypeface(priceView.getTypeface(), TextUtils.equals(chosenEntity.price, getString(R.string.free)) ? Typeface.BOLD : Typeface.NORMAL);
            sizeView.setText(chosenEntity.sizeText);
            innerView.setBackgroundResource(chosenEntity.imageRes);

        }
    }
}
