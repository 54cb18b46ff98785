package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil;
import com.zalrolix.imagelib.imageloader.KtFpImageLoaderKt;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.LifecycleTrace;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayout;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicPage;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicPhotoSlot;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate;
import com.zalrolix.views.pcuview.PCUPhotoView;
import com.zalrolix.views.pcuview.PCUView;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * A page of a dynamic (template-driven) upsell. The page is described by its JSON ({@link #pageData});
 * the actions its controls name (a button's action, a confirmed dialog's action ...) are carried out
 * by its {@link #actionHandler}, with the page's data.
 * <p>
 * As an editor the page shows the preview of the item it edits ({@link #itemId}) in its content
 * view, and one action button: while the item still lacks photos the button opens the photo picker
 * ({@link #photoSelector}), otherwise it adds the design to the order once the checks pass.
 */
public class DynamicFragment extends Fragment implements LifecycleTrace {
    /** Read (only to load the class) by the dialog buttons of its screens (DismissDialogClickListener). */
    public static int initMarker = 0;

    /** The argument naming the dynamic item the page edits. */
    public static final String ARG_ITEM_ID = "item_id";

    /** The argument naming the template the page designs on. */
    public static final String ARG_TEMPLATE_ID = "template_id";

    /** The request code the photo picker is opened with. */
    public static final int REQUEST_SELECT_PHOTO = 0x4d31;

    /** Carries out the actions of a dynamic page. */
    public interface ActionHandler {
        /** Runs {@code action} (the action name the page's JSON gives) for the page whose data is {@code pageData}. */
        void handleAction(String action, JSONObject pageData);
    }

    /** Runs this page's actions; set by whoever shows the page. */
    public ActionHandler actionHandler;

    /** The JSON that describes this page; null until the page is given one. */
    public JSONObject pageData;

    /** The page's preview of the product being made; null until the page shows one. */
    public PCUView pcuView;

    /** The id of the dynamic item this page edits (argument {@link #ARG_ITEM_ID}). */
    public String itemId;

    /** The id the product's item and its template are kept under; the item id unless set otherwise. */
    public String productItemId;

    /** The size sku picked on this page; null until one is picked. */
    public MDProductFactory.MDSKUInfo m_frameSKU;

    /** The PCU options the page offers, and those it had when it was attached. */
    public JSONObject pcuOptions;
    public JSONObject initialPcuOptions;

    /** The page's views, set by onCreateView: its root, the preview area and the template drawn in it. */
    public View rootView;
    public FrameLayout contentView;
    public FrameLayout templateContainer;
    /** The drawn preview inside the template container; null until the template is drawn. */
    public View previewView;
    /** The page's one call to action (select photos / add to order). */
    public View actionButton;

    /** The action button opens the photo picker: the item still has an empty photo slot. */
    public boolean isSelectPhotoMode;

    /** The request the photo picker is opened with. */
    public int photoSelectRequest = REQUEST_SELECT_PHOTO;

    /** The template this page designs on (argument {@link #ARG_TEMPLATE_ID}); the item's template by default. */
    public String templateId;

    /** The designer template (page JSON) the page is built from, and the form template of a form page; null for none. */
    public JSONObject designerTemplate;
    public JSONObject formTemplate;

    /** The title and subtitle over the call to action, and the call-to-action button (the action button). */
    public View headerView;
    public View subtitleView;
    public View buttonView;

    /** The widest the page's content may be, in pixels (the screen width, at most the tablet limit). */
    public int contentWidthLimit;

    /** Told when the page's data (its item's design) changes. */
    public interface DataCallback {
        void onDataChanged(DynamicFragment fragment);
    }

    /** The host's data callback; the page reports to it while it is attached with setDataCallback. */
    public DataCallback dataCallback;
    private DataCallback activeDataCallback;

    /** The cover photo used when the item has none of its own; null until set. */
    public File coverFile;

    /** Opens the photo picker for the item's slots. */
    public final PhotoSelector photoSelector = new PhotoSelector();

    /** Redraws the preview when the item changes. */
    public final PreviewController previewController = new PreviewController();

    /** Opens the system photo picker; the photo picked fills the slot asked for, or the first empty one. */
    public class PhotoSelector {
        /** The slot the picked photo goes to; null for the first empty slot. */
        public String pendingSlotId;

        public void open(@Nullable String slotId, int requestCode) {
            if (getActivity() == null) {
                return;
            }
            pendingSlotId = slotId;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, requestCode);
        }
    }

    /** Redraws the page's preview from the item. */
    public class PreviewController {
        public void refresh() {
            refreshPCUView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && itemId == null) {
            itemId = args.getString(ARG_ITEM_ID);
        }
        if (args != null && templateId == null) {
            templateId = args.getString(ARG_TEMPLATE_ID);
        }
        if (productItemId == null) {
            productItemId = itemId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.md_fragment_dynamic_editor, container, false);
        contentView = rootView.findViewById(R.id.layout_content);
        templateContainer = rootView.findViewById(R.id.layout_template);
        actionButton = rootView.findViewById(R.id.button_purchase);
        buttonView = actionButton;
        headerView = rootView.findViewById(R.id.tv_header);
        subtitleView = rootView.findViewById(R.id.tv_subtitle);
        contentWidthLimit = DeviceExtUtil.getMaxContentWidth(getContext());
        if (designerTemplate != null) {
            ((TextView) headerView).setText(designerTemplate.optString("title"));
            ((TextView) subtitleView).setText(designerTemplate.optString("subtitle"));
        }
        isSelectPhotoMode = hasEmptyPhotoSlot();
        rootView.post(this::adjustContentWidth);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackMenuSizeView();
        refreshPCUView();
    }

    /** The item this page edits; null when the manager holds none of that id. */
    @Nullable
    public DynamicItem getEditingItem() {
        DynamicItem item = DynamicItemManager.getInstance().editingItems.get(productItemId);
        if (item == null) {
            item = DynamicItemManager.getInstance().getItem(itemId);
        }
        return item != null || templateId == null ? item : DynamicItemManager.getInstance().getDynamicItemByTemplateId(templateId);
    }

    /** The template of the item; null when it is not known. */
    @Nullable
    public DynamicTemplate getItemTemplate() {
        DynamicItem item = getEditingItem();
        String id = item != null && item.templateId != null ? item.templateId
                : templateId != null ? templateId : productItemId;
        return DynamicPCUManager.getInstance().getTemplate(id);
    }

    /** Sends the page's screen view; pages with a size menu send theirs. */
    public void trackMenuSizeView() {
    }

    /** Redraws the preview once the template container has been laid out. */
    public void refreshPCUView() {
        final View container = templateContainer;
        if (container != null) {
            // Drawn after the container's pending layout, at the size it then has.
            container.post(() -> drawTemplate(container.getWidth(), container.getHeight(), false));
        }
    }

    /** The preview can be redrawn: the page has its views and is attached. */
    public boolean canRefresh() {
        return isAdded() && templateContainer != null;
    }

    /** Makes the template with key {@code key} the one the item is designed on, and redraws. */
    public void selectTemplate(String key) {
        DynamicItem item = getEditingItem();
        if (item != null) {
            item.setTemplate(key, item.layoutId);
        }
        if (canRefresh()) {
            refreshPCUView();
        }
    }

    /**
     * Draws the item's template into the template container, as large as fits {@code width} x
     * {@code height} at the template's aspect ratio. {@code resetPhotos} drops the photo views
     * first, so the slots are filled again from the item.
     */
    public void drawTemplate(int width, int height, boolean resetPhotos) {
        if (width <= 0 || height <= 0 || templateContainer == null || getContext() == null) {
            return;
        }
        DynamicTemplate template = getItemTemplate();
        if (template == null || template.width <= 0 || template.height <= 0) {
            return;
        }
        if (pcuView == null || resetPhotos) {
            templateContainer.removeAllViews();
            // Tapping a slot picks the photo for that slot.
            pcuView = new PCUView(getContext(), new PCUView.ViewFlag(true, true, true, true),
                    new PCUView.OnPCUViewListener() {
                        @Override
                        public void onPhotoSlotClick(String slotId) {
                            photoSelector.open(slotId, photoSelectRequest);
                        }
                    });
            templateContainer.addView(pcuView);
        }
        float scale = Math.min(width / (float) template.width, height / (float) template.height);
        int previewWidth = Math.round(template.width * scale);
        int previewHeight = Math.round(template.height * scale);
        DynamicItem item = getEditingItem();
        for (DynamicPhotoSlot slot : template.photoSlots) {
            if (slot.id == null || pcuView.photoViewMap.containsKey(slot.id)) {
                continue;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    Math.round(slot.width * scale), Math.round(slot.height * scale));
            params.leftMargin = Math.round(slot.left * scale);
            params.topMargin = Math.round(slot.top * scale);
            PCUPhotoView photoView = pcuView.addPhotoSlot(pcuView.contentLayout, slot.id, params);
            Uri uri = item != null ? item.getPhotoUri(slot.id) : null;
            if (uri != null) {
                photoView.photoView.setImageURI(uri);
            }
        }
        DynamicLayout layout = item != null ? DynamicPCUManager.getInstance().getLayout(template.id, item.layoutId) : null;
        HashMap<String, Object> overlayParams = fillViewParams("overlay", 0, 0, new DynamicPage(template, layout));
        PCUView.ViewParams overlay = (PCUView.ViewParams) overlayParams.get("overlay");
        if (overlay != null && !TextUtils.isEmpty(overlay.url)) {
            KtFpImageLoaderKt.display(pcuView.overlayView, overlay.url);
        }
        previewView = pcuView;
        updatePreviewSize(previewWidth, previewHeight, resetPhotos);
    }

    /**
     * The view params of the view {@code viewName} of {@code page}: for "overlay", the overlay the
     * page's layout names (the template's default one when it names none) under "overlay", in
     * template units. {@code layerId} and {@code textDataIndex} pick the layer and text of a text
     * view; the base page draws no text views.
     */
    public HashMap<String, Object> fillViewParams(String viewName, int layerId, int textDataIndex, DynamicPage page) {
        HashMap<String, Object> viewParams = new HashMap<>();
        if ("overlay".equals(viewName)) {
            DynamicOverlay overlay = DynamicPCUManager.getInstance().getOverlay(page.template,
                    page.layout != null ? page.layout.getOverlayName() : null);
            PCUView.ViewParams params = new PCUView.ViewParams();
            params.url = overlay.url;
            params.width = Math.round(overlay.width);
            params.height = Math.round(overlay.height);
            params.left = Math.round(overlay.left);
            params.top = Math.round(overlay.top);
            viewParams.put("overlay", params);
        }
        return viewParams;
    }

    /** Whether the page shows the item: an item of this page's template (any item when the page has none). */
    public boolean acceptsItem(DynamicItem item) {
        return templateId == null || templateId.equals(item.templateId);
    }

    /** Whether back should ask before leaving: a design with photos is in progress. */
    public boolean shouldInterceptBack() {
        DynamicItem item = getEditingItem();
        return item != null && !item.photos.isEmpty();
    }

    /** Caps the width of the page's content on wide screens, centred. */
    public void adjustContentWidth() {
        DeviceExtUtil.limitContentWidth(contentView, getContext(), true);
    }

    /**
     * Whether the design can be submitted: it is ready, every photo slot is filled, a text cover
     * has been edited to the end and the wall map (when the product has one) is complete.
     */
    public boolean isValidToSubmit(boolean isTextCover, boolean isCoverEditComplete, boolean isWallMapComplete) {
        return checkDesignReady() && !hasEmptyPhotoSlot() && (!isTextCover || isCoverEditComplete) && isWallMapComplete;
    }

    /** Whether the page's content is complete (no text cover, no wall map to wait for). */
    public boolean validateContent() {
        return isValidToSubmit(false, true, true);
    }

    /** Gets the design ready to be submitted and tells whether it can be. */
    public boolean prepareAndCheck() {
        return validateContent();
    }

    /** Uses {@code file} as the cover: it fills the item's first photo slot. */
    public void setCoverFile(File file) {
        coverFile = file;
        DynamicItem item = getEditingItem();
        DynamicTemplate template = getItemTemplate();
        if (file == null || item == null) {
            return;
        }
        String slotId = template != null && !template.photoSlots.isEmpty() ? template.photoSlots.get(0).id : "cover";
        item.setPhoto(slotId, Uri.fromFile(file));
        isSelectPhotoMode = hasEmptyPhotoSlot();
    }

    /** Reports the page's data changes to {@code callback} (null stops reporting). */
    public void setDataCallback(DataCallback callback) {
        activeDataCallback = callback;
    }

    /** The page's content changed: the preview is drawn again and the data callback told. */
    public void refreshContent() {
        refreshPCUView();
        if (activeDataCallback != null) {
            activeDataCallback.onDataChanged(this);
        }
    }

    /** Sizes the preview to {@code width} x {@code height}, at full scale. */
    public void updatePreviewSize(int width, int height, boolean resetPhotos) {
        if (previewView == null) {
            return;
        }
        ViewGroup.LayoutParams params = previewView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            previewView.setLayoutParams(params);
        }
        previewView.setScaleX(1f);
        previewView.setScaleY(1f);
    }

    /** Closes the page's pop-ups (none on the base page). */
    public void dismissPopups() {
    }

    /** Writes the page's state (its chosen sku) into the item. */
    public void saveDesign() {
        DynamicItem item = getEditingItem();
        if (item != null && m_frameSKU != null) {
            item.setSku(m_frameSKU.sku);
        }
    }

    /** Whether a slot of the item's template has no photo yet. */
    public boolean hasEmptyPhotoSlot() {
        DynamicTemplate template = getItemTemplate();
        DynamicItem item = getEditingItem();
        if (template == null) {
            return item == null || item.photos.isEmpty();
        }
        for (DynamicPhotoSlot slot : template.photoSlots) {
            if (item == null || item.getPhotoUri(slot.id) == null) {
                return true;
            }
        }
        return false;
    }

    /** Checks that every slot has a photo; true (and the picker opens) when one is empty. */
    public boolean checkEmptyPhotos() {
        if (hasEmptyPhotoSlot()) {
            isSelectPhotoMode = true;
            photoSelector.open(null, photoSelectRequest);
            return true;
        }
        return false;
    }

    /** The design can be ordered: the item and its template are known. */
    public boolean checkDesignReady() {
        return getEditingItem() != null && getItemTemplate() != null;
    }

    /** Whether a photo is too small to print well; the base page takes its photos as they are. */
    public boolean checkLowResolution() {
        return false;
    }

    /**
     * Adds the design to the order: the item is saved with the manager and the page's action
     * "add_to_order" is run. False when there is no item.
     */
    public boolean checkCanAddToOrder() {
        DynamicItem item = getEditingItem();
        if (item == null) {
            return false;
        }
        saveDesign();
        DynamicItemManager.getInstance().saveItem(item);
        if (actionHandler != null) {
            actionHandler.handleAction("add_to_order", pageData);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != photoSelectRequest || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            uri = data.getClipData().getItemAt(0).getUri();
        }
        DynamicItem item = getEditingItem();
        if (uri == null || item == null) {
            return;
        }
        String slotId = photoSelector.pendingSlotId;
        DynamicTemplate template = getItemTemplate();
        if (slotId == null && template != null) {
            for (DynamicPhotoSlot slot : template.photoSlots) {
                if (item.getPhotoUri(slot.id) == null) {
                    slotId = slot.id;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        item.setPhoto(slotId, uri);
        photoSelector.pendingSlotId = null;
        isSelectPhotoMode = hasEmptyPhotoSlot();
        pcuView = null;
        refreshPCUView();
    }
}
