package com.zalrolix.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrolix.photoart.R;

/**
 * The "add another" dialog (PO) of the upsell screens: it shows the PO text [poInfo] with an
 * add-another button and a close button. The add-another button tells the ClickCallBack true,
 * closing tells it false; the callback decides whether the dialog goes away.
 */
public class AddAnotherDialog extends Dialog {

    /** Told once the dialog's content has loaded and is shown. */
    public interface LoadingCallBack {
        void onLoaded();
    }

    /**
     * Told which button was tapped: createNew is true for add-another, false for close. A tap on
     * the PO text asks for the PO's details (onShowModal; nothing by default).
     */
    public interface ClickCallBack {
        void onClick(boolean createNew);

        default void onShowModal() {
        }
    }

    /** The PO text shown (plain text or simple HTML); null or empty shows nothing. */
    public String poInfo;

    /** False hides the add-another button, leaving only the close button. */
    public boolean showAddAnother = true;

    private final ClickCallBack clickCallBack;

    /** Told once the content below is laid out (set before show); null tells no one. */
    public LoadingCallBack loadingCallBack;

    /**
     * The design preview of the offer: the content area, the poster area the design is placed in
     * (previewView), the slot layout the design is drawn into (photoLayout, hidden until placed)
     * and the progress shown until then. Set in onCreate.
     */
    public FrameLayout contentLayout;
    public View previewView;
    public FrameLayout photoLayout;
    public View progressView;

    /** Told which button was tapped: the callback given first, and those added (addListener). */
    public final java.util.List<ClickCallBack> listeners = new java.util.ArrayList<>();

    /** The photo preview of an upgrade offer: the content area and the photo placed in it. */
    public FrameLayout photoContainer;
    public CustomPhotoView photoView;

    /** The second argument is not used by the dialog. */
    public AddAnotherDialog(Activity activity, Object unused, ClickCallBack clickCallBack) {
        super(activity);
        this.clickCallBack = clickCallBack;
        if (clickCallBack != null) {
            listeners.add(clickCallBack);
        }
    }

    public void addListener(ClickCallBack listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_another);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.add_another_close).setOnClickListener(v -> onButtonClicked(false));
        View addAnother = findViewById(R.id.add_another_button);
        addAnother.setOnClickListener(v -> onButtonClicked(true));
        addAnother.setVisibility(showAddAnother ? View.VISIBLE : View.GONE);
        TextView poText = findViewById(R.id.add_another_po_text);
        if (!TextUtils.isEmpty(poInfo)) {
            poText.setText(Html.fromHtml(poInfo, Html.FROM_HTML_MODE_LEGACY));
        }
        poText.setOnClickListener(v -> {
            if (clickCallBack != null) {
                clickCallBack.onShowModal();
            }
        });
        contentLayout = findViewById(R.id.add_another_content);
        previewView = findViewById(R.id.add_another_preview);
        photoLayout = findViewById(R.id.add_another_photo_layout);
        progressView = findViewById(R.id.add_another_progress);
        photoContainer = contentLayout;
        photoView = new CustomPhotoView(getContext());
        photoContainer.addView(photoView, 0);
        if (loadingCallBack != null) {
            contentLayout.setVisibility(View.VISIBLE);
            // The preview has its size only once laid out.
            previewView.post(() -> {
                if (isShowing() && loadingCallBack != null) {
                    loadingCallBack.onLoaded();
                }
            });
        }
    }

    /**
     * Shows the current {@link #poInfo} and {@link #showAddAnother} again (after they changed while
     * the dialog was up); nothing happens before the dialog's views exist.
     */
    public void refresh() {
        View addAnother = findViewById(R.id.add_another_button);
        TextView poText = findViewById(R.id.add_another_po_text);
        if (addAnother == null || poText == null) {
            return;
        }
        addAnother.setVisibility(showAddAnother ? View.VISIBLE : View.GONE);
        poText.setText(TextUtils.isEmpty(poInfo) ? "" : Html.fromHtml(poInfo, Html.FROM_HTML_MODE_LEGACY));
    }

    private void onButtonClicked(boolean createNew) {
        for (ClickCallBack listener : new java.util.ArrayList<>(listeners)) {
            listener.onClick(createNew);
        }
    }
}
