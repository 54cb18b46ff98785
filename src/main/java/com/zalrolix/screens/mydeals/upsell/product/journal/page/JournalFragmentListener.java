package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalCaption;
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItem;
import com.zalrolix.screens.mydeals.upsell.product.journal.view.JournalView;

/**
 * The journal page's taps. On the quantity row (built with the journal item): a choice of 1 to 10
 * journals. On a page's journal view or its photo: while the journal has no photo the app's picker
 * for it (MDBaseDesignFragment.openPhotoPicker), else the caption editor, whose typed text stays
 * pending (JournalItem.pendingText) until OK puts it in the caption or Cancel drops it.
 */
class JournalFragmentListener implements View.OnClickListener {
    static final int MAX_QUANTITY = 10;

    public final JournalFragment fragment;
    public final JournalView journalView;
    public final ViewGroup page;
    public final JournalItem journalItem;

    JournalFragmentListener(JournalFragment fragment, JournalView journalView, ViewGroup page) {
        this.fragment = fragment;
        this.journalView = journalView;
        this.page = page;
        this.journalItem = null;
    }

    JournalFragmentListener(JournalFragment fragment, JournalItem journalItem) {
        this.fragment = fragment;
        this.journalView = null;
        this.page = null;
        this.journalItem = journalItem;
    }

    JournalFragmentListener(JournalFrontPageLoadingListener loadListener, ViewGroup page, JournalView journalView) {
        this(loadListener.fragment, journalView, page);
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (journalView == null) {
            chooseQuantity();
        } else if (fragment.cartItem == null && journalView.imageTouchView != null) {
            fragment.openPhotoPicker(fragment.getActivity(), SelectPhotoPicker.PickerMode.MODE_SINGLECHOICE_NODUPLICATE,
                    page, journalView.imageTouchView, null);
        } else {
            editCaption();
        }
    }

    private void chooseQuantity() {
        final String[] quantities = new String[MAX_QUANTITY];
        for (int i = 0; i < MAX_QUANTITY; i++) {
            quantities[i] = String.valueOf(i + 1);
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(quantities, (dialog, which) -> {
                    fragment.quantityText.setText(quantities[which]);
                    fragment.quantityLabel.setText(which > 0 ? R.string.TXT_JOURNALS : R.string.TXT_JOURNAL);
                    fragment.purchaseButton.setEnabled(true);
                })
                .show();
    }

    private void editCaption() {
        final JournalItem item = journalView.journalItem;
        JournalCaption caption = item != null ? item.getCaption() : null;
        if (caption == null) {
            return;
        }
        final EditText input = new EditText(fragment.getActivity());
        input.setText(caption.getText());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.pendingText = s.toString();
            }
        });
        new AlertDialog.Builder(fragment.getActivity())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    item.pendingText = null;
                    journalView.setCaptionText(input.getText().toString());
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> item.pendingText = null)
                .show();
    }
}
