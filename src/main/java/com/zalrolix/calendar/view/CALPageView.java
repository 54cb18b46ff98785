package com.zalrolix.calendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.tools.graphics.ImageUtil;
import com.zalrolix.calendar.mode.CALLayoutTemplate;
import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.calendar.mode.CALPhotoSlot;
import com.zalrolix.calendar.workflow.pages.designphotobook.ICALPhotoBookListener;
import com.zalrolix.calendar.workflow.pages.edit.CALImageTouchView;
import com.zalrolix.photoart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one page of the book (CALPage) at a given size: its background colour and, for each
 * photo slot of its layout (CALLayoutTemplate), a CALImageTouchView with the photo placed in it.
 * A tap on a slot is told to the book listener. Loading the photos is reported to the
 * PageLoadingListener, and once done to the book listener (onPageLoaded).
 */
public class CALPageView extends FrameLayout {
    public interface PageLoadingListener {
        void onPageViewLoadingStarted(CALPageView pageView);

        void onPageViewLoadingComplete(CALPageView pageView);
    }

    public CALPage page;
    /** The page may hold several photo slots. */
    public boolean multiSlotEnabled = true;

    private int pageWidth;
    private int pageHeight;
    private PageLoadingListener pageLoadingListener;
    private ICALPhotoBookListener photoBookListener;
    private final List<CALImageTouchView> slotViews = new ArrayList<>();
    /** The slot view last tapped; the first slot view until one is. */
    private CALImageTouchView gestureImageView;
    private final TextView rearLogoView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CALPageView(Context context, CALPage page, int width, int height, PageLoadingListener loadingListener) {
        super(context);
        this.page = page;
        this.pageWidth = width;
        this.pageHeight = height;
        this.pageLoadingListener = loadingListener;
        rearLogoView = new TextView(context);
        rearLogoView.setText(R.string.cal_rear_cover_logo);
        rearLogoView.setVisibility(View.GONE);
        refreshPage();
    }

    /** The view of page at the given size (the form the book preview creates its pages in). */
    public static CALPageView createPageView(CALPage page, Context context, int width, int height,
                                             PageLoadingListener loadingListener) {
        return new CALPageView(context, page, width, height, loadingListener);
    }

    /** A cover drawn without a photo takes its page's colour. */
    public static void getProperRasterColorForCoverPage(CALPageView pageView, CALPage page) {
        pageView.setBackgroundColor(page.getBackgroundColor());
    }

    public CALPage getWDPage() {
        return page;
    }

    public CALPage.PageType getPageType() {
        return page.pageType;
    }

    /** The page's index in the book being designed; -1 when it is not in it. */
    public int getPageIndex() {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        return book != null ? book.indexOfPage(page) : -1;
    }

    public void setPageLoadingListener(PageLoadingListener listener) {
        this.pageLoadingListener = listener;
    }

    public void setPhotoBookListener(ICALPhotoBookListener listener) {
        this.photoBookListener = listener;
    }

    /** The slots of the page's layout; none when the page has no CALLayoutTemplate. */
    private List<CALPhotoSlot> templateSlots() {
        if (page.getLayoutTemplate() instanceof CALLayoutTemplate) {
            return ((CALLayoutTemplate) page.getLayoutTemplate()).photoSlots;
        }
        return new ArrayList<>();
    }

    public boolean containsSlot(String id) {
        if (id == null) {
            return false;
        }
        for (CALPhotoSlot slot : templateSlots()) {
            if (id.equals(slot.id)) {
                return true;
            }
        }
        return false;
    }

    public boolean isMultiSlot() {
        return templateSlots().size() > 1;
    }

    public CALImageTouchView getM_gesture_imageView() {
        return gestureImageView;
    }

    /** Builds the slot views again from the page's layout and photos, then loads the photos. */
    public void refreshPage() {
        removeAllViews();
        slotViews.clear();
        gestureImageView = null;
        setBackgroundColor(page.getBackgroundColor());
        for (CALPhotoSlot templateSlot : templateSlots()) {
            CALPhotoSlot slot = new CALPhotoSlot(templateSlot.id, templateSlot.left, templateSlot.top,
                    templateSlot.right, templateSlot.bottom);
            slot.photoPath = page.slotPhotos.get(slot.id);
            final CALImageTouchView slotView = new CALImageTouchView(getContext(), slot);
            slotView.setOnClickListener(v -> {
                gestureImageView = slotView;
                if (photoBookListener != null) {
                    photoBookListener.onPageClicked(CALPageView.this, slotView, true, true);
                }
            });
            slotViews.add(slotView);
            addView(slotView);
        }
        if (!slotViews.isEmpty()) {
            gestureImageView = slotViews.get(0);
        }
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(rearLogoView, logoParams);
        layoutSlots();
        reload();
    }

    /** Places each slot view at its slot's share of the page size. */
    private void layoutSlots() {
        for (CALImageTouchView slotView : slotViews) {
            CALPhotoSlot slot = slotView.getPhotoSlot();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    Math.round((slot.right - slot.left) * pageWidth), Math.round((slot.bottom - slot.top) * pageHeight));
            params.leftMargin = Math.round(slot.left * pageWidth);
            params.topMargin = Math.round(slot.top * pageHeight);
            slotView.setLayoutParams(params);
        }
    }

    /** Loads the photos of the slots again and reports it. */
    public void reload() {
        if (pageLoadingListener != null) {
            pageLoadingListener.onPageViewLoadingStarted(this);
        }
        for (CALImageTouchView slotView : slotViews) {
            String path = slotView.getPhotoSlot().photoPath;
            slotView.setImageBitmap(path != null ? BitmapFactory.decodeFile(path) : null);
        }
        // Reported after the caller has set the view up, as a load in the background would be.
        mainHandler.post(() -> {
            if (pageLoadingListener != null) {
                pageLoadingListener.onPageViewLoadingComplete(CALPageView.this);
            }
            if (photoBookListener != null) {
                photoBookListener.onPageLoaded(CALPageView.this);
            }
        });
    }

    /** Draws the page at a new size, reporting the load to listener. */
    public void resize(int width, int height, PageLoadingListener listener) {
        this.pageWidth = width;
        this.pageHeight = height;
        this.pageLoadingListener = listener;
        layoutSlots();
        requestLayout();
        reload();
    }

    /** Gives the page a new layout; photos stay in the slots whose ids the new layout keeps. */
    public void applyLayoutTemplate(CALLayoutTemplate layoutTemplate) {
        page.layoutTemplate = layoutTemplate;
        refreshPage();
    }

    /** A slot's photo has fewer pixels than the slot takes on the page: it prints blurred. */
    public boolean needsWarning() {
        for (CALImageTouchView slotView : slotViews) {
            CALPhotoSlot slot = slotView.getPhotoSlot();
            if (slot.photoPath == null) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(slot.photoPath, options);
            if (options.outWidth > 0 && (options.outWidth < (slot.right - slot.left) * pageWidth
                    || options.outHeight < (slot.bottom - slot.top) * pageHeight)) {
                return true;
            }
        }
        return false;
    }

    /** Offers the slot's actions: editing opens the page editor (as a double tap does). */
    public void showSlotMenu(final View subview) {
        PopupMenu menu = new PopupMenu(getContext(), subview != null ? subview : this);
        menu.getMenu().add(R.string.cal_TXT_EDIT);
        menu.setOnMenuItemClickListener(item -> {
            if (photoBookListener != null) {
                photoBookListener.onPageDoubleClicked(CALPageView.this, subview);
            }
            return true;
        });
        menu.show();
    }

    public void setRearLogoVisible(boolean visible) {
        rearLogoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The page drawn into a bitmap of the page size (laid out first when it is not yet). */
    public Bitmap getCachedBmpOfView() {
        if (getWidth() != pageWidth || getHeight() != pageHeight) {
            measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
            layout(0, 0, pageWidth, pageHeight);
        }
        return ImageUtil.getCachedBmpOfView(this, pageWidth, pageHeight, page != null ? page.getBackgroundColor() : Color.WHITE);
    }
}
