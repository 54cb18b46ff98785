package com.zalrolix.screens.mydeals.upsell.product.journal.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalCaption;
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItem;
import com.zalrolix.screens.mydeals.upsell.product.journal.template.JournalTemplate;
import com.zalrolix.views.ImageTouchView;

/**
 * One side of a journal (viewFlag.side: 0 the front, 1 the back) at viewWidth x viewHeight. The
 * front shows the journal's caption (the template's default text while it is empty); on an
 * editable view a tap on the caption goes to actionListener, which edits it.
 */
public class JournalView extends FrameLayout {

    /** One of the view's photos finished loading. */
    public interface PhotoLoadingListener {
        void onPhotoLoaded();
    }

    /** The view has drawn its journal. */
    public interface PageLoadingListener {
        void onPageLoaded(JournalView journalView);
    }

    /** The design shown by the view was changed by the customer. */
    public interface PhotoChangedListener {
        void onPhotoChanged(JournalView journalView);
    }

    /** How a view shows its side. */
    public static class JournalViewFlag {
        public final boolean landscape;
        /** The customer may edit the caption. */
        public final boolean editable;
        public final boolean showCaption;
        public final boolean showHint;
        public final boolean showBorder;
        public final int side;

        public JournalViewFlag(boolean landscape, boolean editable, boolean showCaption, boolean showHint,
                               boolean showBorder, int side) {
            this.landscape = landscape;
            this.editable = editable;
            this.showCaption = showCaption;
            this.showHint = showHint;
            this.showBorder = showBorder;
            this.side = side;
        }
    }

    public Activity activity;
    public JournalItem journalItem;
    public JournalTemplate template;
    public int viewWidth;
    public int viewHeight;
    public PageLoadingListener pageLoadingListener;
    public JournalViewFlag viewFlag;
    public boolean frontPage;
    /** Told of a tap on the caption of an editable view. */
    public OnClickListener actionListener;
    /** The journal's photo (its page's photo slot). */
    public ImageTouchView imageTouchView;
    /** The caption as shown. */
    public final TextView captionView;
    private PhotoChangedListener photoChangedListener;

    public JournalView(Context context) {
        super(context);
        imageTouchView = new ImageTouchView(context);
        captionView = new TextView(context);
        captionView.setGravity(Gravity.CENTER);
        captionView.setOnClickListener(v -> {
            if (isEnabled() && viewFlag != null && viewFlag.editable && actionListener != null) {
                actionListener.onClick(this);
            }
        });
        addView(captionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPhotoChangedListener(PhotoChangedListener listener) {
        photoChangedListener = listener;
    }

    public ImageTouchView getImageTouchView() {
        return imageTouchView;
    }

    /** Draws the journal's side again, then tells pageLoadingListener. */
    public void refresh() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        }
        params.width = viewWidth;
        params.height = viewHeight;
        setLayoutParams(params);
        JournalCaption caption = journalItem != null && frontPage ? journalItem.getCaption() : null;
        if (caption == null || (viewFlag != null && !viewFlag.showCaption)) {
            captionView.setVisibility(View.GONE);
        } else {
            String text = caption.getText();
            if (TextUtils.isEmpty(text) && template != null && template.getCaptionStyle() != null) {
                text = template.getCaptionStyle().defaultText;
            }
            captionView.setText(text);
            captionView.setVisibility(View.VISIBLE);
        }
        if (pageLoadingListener != null) {
            pageLoadingListener.onPageLoaded(this);
        }
    }

    /** The customer's caption text: it is shown and photoChangedListener is told. */
    public void setCaptionText(String text) {
        JournalCaption caption = journalItem != null ? journalItem.getCaption() : null;
        if (caption == null) {
            return;
        }
        caption.setText(text);
        refresh();
        if (photoChangedListener != null) {
            photoChangedListener.onPhotoChanged(this);
        }
    }

    /** The view's side is the one shown now. */
    public void onSelected(boolean animate, Object extra) {
        refresh();
    }
}
