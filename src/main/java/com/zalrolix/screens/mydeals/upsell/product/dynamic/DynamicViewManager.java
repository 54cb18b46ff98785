package com.zalrolix.screens.mydeals.upsell.product.dynamic;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalrolix.imagelib.imageloader.KtFpImageLoaderKt;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayout;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicOverlay;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicPhotoSlot;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.views.pcuview.PCUPhotoView;
import com.zalrolix.views.pcuview.PCUView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the previews of dynamic items: the view params of an item's overlay (the product artwork)
 * and photo slots fitted into a view, and the {@link PCUView} drawn from them. The design (the
 * item's template) is placed in the overlay's frame.
 */
public class DynamicViewManager {

    /** The key of the overlay's params in a view map. */
    public static final String OVERLAY_LAYOUT = "overlay_layout";

    private static DynamicViewManager instance;

    /** The page of a many-page template being edited; null while a single-page one is. */
    public String pageKey;

    public static synchronized DynamicViewManager getInstance() {
        if (instance == null) {
            instance = new DynamicViewManager();
        }
        return instance;
    }

    /**
     * The view params of the item's preview in a view of {@code viewWidth} x {@code viewHeight}: the
     * overlay {@code overlayId} (its size and frame given by {@code frame}) as large as fits and
     * centred, under {@link #OVERLAY_LAYOUT}, and each photo slot of the item's template, by slot
     * id, placed in the overlay's frame.
     */
    public HashMap<String, PCUView.ViewParams> createViewMap(String itemId, String overlayId, int viewWidth, int viewHeight,
                                                             PhotoFrameTemplate frame) {
        HashMap<String, PCUView.ViewParams> viewMap = new HashMap<>();
        if (frame == null || frame.width <= 0 || frame.height <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return viewMap;
        }
        DynamicTemplate template = DynamicPCUManager.getInstance().getTemplate(itemId);
        float scale = Math.min(viewWidth / (float) frame.width, viewHeight / (float) frame.height);
        PCUView.ViewParams overlayParams = new PCUView.ViewParams();
        overlayParams.width = Math.round(frame.width * scale);
        overlayParams.height = Math.round(frame.height * scale);
        overlayParams.left = (viewWidth - overlayParams.width) / 2;
        overlayParams.top = (viewHeight - overlayParams.height) / 2;
        overlayParams.scale = scale;
        if (template != null) {
            DynamicOverlay overlay = DynamicPCUManager.getInstance().getOverlay(template, overlayId);
            overlayParams.url = overlay != null ? overlay.url : null;
        }
        viewMap.put(OVERLAY_LAYOUT, overlayParams);

        if (template == null || template.width <= 0 || template.height <= 0) {
            return viewMap;
        }
        RectF designRect = frame.frameRect != null && frame.frameRect.width() > 0 && frame.frameRect.height() > 0
                ? frame.frameRect : new RectF(0, 0, frame.width, frame.height);
        float designScaleX = designRect.width() / template.width * scale;
        float designScaleY = designRect.height() / template.height * scale;
        for (DynamicPhotoSlot slot : template.photoSlots) {
            if (slot.id == null) {
                continue;
            }
            PCUView.ViewParams slotParams = new PCUView.ViewParams();
            slotParams.width = Math.round(slot.width * designScaleX);
            slotParams.height = Math.round(slot.height * designScaleY);
            slotParams.left = overlayParams.left + Math.round(designRect.left * scale + slot.left * designScaleX);
            slotParams.top = overlayParams.top + Math.round(designRect.top * scale + slot.top * designScaleY);
            slotParams.scale = scale;
            viewMap.put(slot.id, slotParams);
        }
        return viewMap;
    }

    /** The text elements the layout places: its elements that are no photo slot of the template. */
    public ArrayList<String> getTextElements(String templateId, String layoutId) {
        ArrayList<String> texts = new ArrayList<>();
        DynamicLayout layout = DynamicPCUManager.getInstance().getLayout(templateId, layoutId);
        if (layout == null) {
            return texts;
        }
        ArrayList<String> slotIds = getSlotIds(templateId);
        for (String element : layout.getElements()) {
            if (!slotIds.contains(element)) {
                texts.add(element);
            }
        }
        return texts;
    }

    /**
     * The photo slots the layout places, in its order; all the template's slots when the layout
     * names none (or is not known).
     */
    public ArrayList<String> getImageElements(String templateId, String layoutId) {
        ArrayList<String> slotIds = getSlotIds(templateId);
        DynamicLayout layout = DynamicPCUManager.getInstance().getLayout(templateId, layoutId);
        if (layout == null) {
            return slotIds;
        }
        ArrayList<String> images = new ArrayList<>();
        for (String element : layout.getElements()) {
            if (slotIds.contains(element)) {
                images.add(element);
            }
        }
        return images.isEmpty() ? slotIds : images;
    }

    private ArrayList<String> getSlotIds(String templateId) {
        ArrayList<String> slotIds = new ArrayList<>();
        DynamicTemplate template = DynamicPCUManager.getInstance().getTemplate(templateId);
        if (template != null) {
            for (DynamicPhotoSlot slot : template.photoSlots) {
                if (slot.id != null) {
                    slotIds.add(slot.id);
                }
            }
        }
        return slotIds;
    }

    /**
     * The preview of the item, drawn from {@code viewMap} (see {@link #createViewMap}): the photo
     * slots named in {@code images} showing the item's photos, under the overlay image. The view
     * covers the area the map was made for. The preview draws no text views ({@code texts}).
     */
    public View createDynamicView(Context context, String itemId, HashMap<String, PCUView.ViewParams> viewMap,
                                  ArrayList<String> texts, ArrayList<String> images, PCUView.ViewFlag flag,
                                  PCUView.OnPCUViewListener listener) {
        PCUView pcuView = new PCUView(context, flag, listener);
        PCUView.ViewParams overlayParams = viewMap.get(OVERLAY_LAYOUT);
        if (overlayParams == null) {
            return pcuView;
        }
        pcuView.setLayoutParams(new ViewGroup.LayoutParams(overlayParams.width + overlayParams.left * 2,
                overlayParams.height + overlayParams.top * 2));
        DynamicItem item = DynamicItemManager.getInstance().getItem(itemId);
        for (String slotId : images) {
            PCUView.ViewParams slotParams = viewMap.get(slotId);
            if (slotParams == null) {
                continue;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(slotParams.width, slotParams.height);
            params.leftMargin = slotParams.left;
            params.topMargin = slotParams.top;
            PCUPhotoView photoView = pcuView.addPhotoSlot(pcuView.contentLayout, slotId, params);
            Uri uri = item != null ? item.getPhotoUri(slotId) : null;
            if (uri != null) {
                photoView.photoView.setImageURI(uri);
            }
        }
        FrameLayout.LayoutParams overlayLayout = new FrameLayout.LayoutParams(overlayParams.width, overlayParams.height);
        overlayLayout.leftMargin = overlayParams.left;
        overlayLayout.topMargin = overlayParams.top;
        pcuView.overlayView.setLayoutParams(overlayLayout);
        if (!TextUtils.isEmpty(overlayParams.url)) {
            KtFpImageLoaderKt.display(pcuView.overlayView, overlayParams.url);
        }
        return pcuView;
    }
}
