package com.zalrolix.screens.mydeals.upsell.holidaycard.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The preview of one holiday card (or stationery) template at a given size: the card's page image,
 * the customer's photo in the template's photo slot, the caption image in the caption slot and the
 * chosen die cut drawn over the card. What it shows of the customer's choices is read from the
 * card item of the template in {@link MDHolidayCardCart}. Built by {@link CardViewManager}.
 */
public class CardView extends FrameLayout {

    /** Follows the load of the card's page image. */
    public interface PageLoadingListener {
        void onPageLoadStarted(CardView cardView);

        void onPageLoaded(CardView cardView);

        void onPageLoadFailed();
    }

    /** Follows the load of a photo picked for the photo slot. */
    public interface PhotoLoadingListener {
        void onPhotoLoaded();

        void onPhotoLoadCancelled();

        void onPhotoLoadFailed();
    }

    /** Asked when the customer wants another photo in the slot (a long press on the photo). */
    public interface ReplacePhotoListener {
        void onReplacePhoto();
    }

    public final MDHolidayCardTemplate template;
    private final int cardWidth;
    private final int cardHeight;
    private final boolean editable;

    /** The card's page image. */
    public final ImageView pageView;
    /** The photo slot; null on a text-only card. */
    public FrameLayout photoLayer;
    /** The photo in the slot; null on a text-only card. */
    public ImageView photoView;
    /** The caption slot: a tap on it edits the caption. */
    public FrameLayout captionArea;
    private final ImageView captionView;
    /** The die cut's shape, over the card. */
    private final ImageView dieCutView;

    private ReplacePhotoListener replacePhotoListener;
    private String dieCutId;

    CardView(Context context, MDHolidayCardTemplate template, int width, int height, boolean editable) {
        super(context);
        this.template = template;
        this.cardWidth = width;
        this.cardHeight = height;
        this.editable = editable;
        setLayoutParams(new LayoutParams(width, height));

        pageView = new ImageView(context);
        pageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(pageView, new LayoutParams(width, height));

        if (template != null && !template.isTextOnly()) {
            photoLayer = new FrameLayout(context);
            photoView = new ImageView(context);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoLayer.addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(photoLayer, slotParams(template.photoSlot[0], template.photoSlot[1], template.photoSlot[2], template.photoSlot[3]));
            photoView.setOnLongClickListener(v -> {
                if (this.editable && replacePhotoListener != null && hasPhoto()) {
                    replacePhotoListener.onReplacePhoto();
                    return true;
                }
                return false;
            });
        }

        MDHolidayCardTemplate.CaptionSlot slot = template == null ? null : template.getHolidayCardTemplateCaptionSlot();
        captionArea = new FrameLayout(context);
        captionView = new ImageView(context);
        captionView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (slot != null) {
            LayoutParams params = slotParams(slot.x, slot.y, slot.width, slot.height);
            captionView.setLayoutParams(new LayoutParams(params.width, params.height));
            captionArea.addView(captionView);
            addView(captionArea, params);
        } else {
            captionView.setLayoutParams(new LayoutParams(0, 0));
            captionArea.addView(captionView);
            addView(captionArea, new LayoutParams(0, 0));
        }

        dieCutView = new ImageView(context);
        dieCutView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(dieCutView, new LayoutParams(width, height));
    }

    private LayoutParams slotParams(float x, float y, float w, float h) {
        LayoutParams params = new LayoutParams(Math.round(cardWidth * w), Math.round(cardHeight * h));
        params.leftMargin = Math.round(cardWidth * x);
        params.topMargin = Math.round(cardHeight * y);
        return params;
    }

    /**
     * Loads the card's page image; the listener hears the start and the end of the load. A card
     * being personalised (editable) is the template's card item of the cart from then on, so that
     * what is chosen on it (quantity, greeting, photo) is kept.
     */
    void loadPage(PageLoadingListener listener) {
        if (listener != null) {
            listener.onPageLoadStarted(this);
        }
        if (editable && template != null) {
            cardItemOrNew();
        }
        refreshPhoto();
        refreshCaption();
        if (template == null) {
            // No template (not among the loaded ones): there is no page to load.
            if (listener != null) {
                listener.onPageLoadFailed();
            }
            return;
        }
        if (TextUtils.isEmpty(template.imageUrl)) {
            if (listener != null) {
                listener.onPageLoaded(this);
            }
            return;
        }
        Glide.with(getContext()).asBitmap().load(template.imageUrl).into(new CustomTarget<Bitmap>(cardWidth, cardHeight) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                pageView.setImageBitmap(resource);
                if (listener != null) {
                    listener.onPageLoaded(CardView.this);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onPageLoadFailed();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private MDHolidayCardCart.CardItem cardItem() {
        return template == null ? null : MDHolidayCardCart.getInstance().getItemByTemplateID(template.templateId);
    }

    /** The template's card item, made (with the die cut shown) when the cart has none. */
    private MDHolidayCardCart.CardItem cardItemOrNew() {
        MDHolidayCardCart.CardItem item = cardItem();
        if (item == null) {
            item = new MDHolidayCardCart.CardItem();
            item.templateId = template.templateId;
            item.dieCutId = dieCutId;
            MDHolidayCardCart.getInstance().getCardItems().add(item);
        }
        return item;
    }

    /** The card's photo slot holds a photo of the customer. */
    public boolean hasPhoto() {
        MDHolidayCardCart.CardItem item = cardItem();
        return item != null && item.getPhotoItem() != null && !TextUtils.isEmpty(item.getPhotoItem().localPath);
    }

    /** The card has no photo slot. */
    public boolean isTextOnly() {
        return template == null || template.isTextOnly();
    }

    public void setReplacePhotoListener(ReplacePhotoListener listener) {
        this.replacePhotoListener = listener;
    }

    public ImageView getCaptionView() {
        return captionView;
    }

    /** Shows the caption image of the card item (nothing when it has none). */
    public void refreshCaption() {
        MDHolidayCardCart.CardItem item = cardItem();
        String path = item == null ? null : item.getTextImage();
        captionView.setImageBitmap(TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path));
    }

    /** Shows the photo of the card item (nothing when it has none). */
    public void refreshPhoto() {
        if (photoView == null) {
            return;
        }
        MDHolidayCardCart.CardItem item = cardItem();
        if (item == null || item.getPhotoItem() == null || TextUtils.isEmpty(item.getPhotoItem().localPath)) {
            photoView.setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(new File(item.getPhotoItem().localPath)).into(photoView);
    }

    /** Draws the die cut {@code id} of the template over the card (its shape image). */
    public void setDieCut(String id) {
        dieCutId = id;
        MDHolidayCardTemplate.DieCut dieCut = template == null ? null : template.getDieCut(id);
        if (dieCut == null || TextUtils.isEmpty(dieCut.maskUrl)) {
            dieCutView.setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(dieCut.maskUrl).into(dieCutView);
    }

    public String getDieCutId() {
        return dieCutId;
    }

    /**
     * Takes the picked photo {@code uri} into the card: it is copied under the app's files, becomes
     * the photo of the template's card item (the item is made when the cart has none) and is shown
     * in the slot. A null uri (the picker was left) counts as cancelled.
     */
    public void loadPhoto(Uri uri, PhotoLoadingListener listener) {
        if (uri == null) {
            if (listener != null) {
                listener.onPhotoLoadCancelled();
            }
            return;
        }
        File dir = new File(getContext().getFilesDir(), "mdholidaycard");
        long now = System.currentTimeMillis();
        File file = new File(dir, "photo_" + now + ".jpg");
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onPhotoLoadFailed();
            }
            return;
        }
        MDHolidayCardCart.CardItem item = cardItemOrNew();
        MDHolidayCardCart.PhotoItem photoItem = new MDHolidayCardCart.PhotoItem();
        photoItem.itemID = "photo_" + now;
        photoItem.localPath = file.getAbsolutePath();
        photoItem.createTime = now;
        item.photoItem = photoItem;
        refreshPhoto();
        if (listener != null) {
            listener.onPhotoLoaded();
        }
    }
}
