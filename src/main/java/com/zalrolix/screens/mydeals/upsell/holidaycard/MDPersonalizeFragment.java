package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;

/**
 * The holiday card personalize screen of one template ({@link #ARG_TEMPLATE_ID}): the card preview
 * (photo slot and greeting, built once the card area is measured), the die cuts the card can be cut
 * in, and the quantity / price picker (see {@link MDBaseHolidayCardFragment}); the host is
 * {@link MDHolidayCardActivity}.
 */
public class MDPersonalizeFragment extends MDBaseHolidayCardFragment {

    /** The die cut chosen on this screen; empty until one is. */
    public String selectedDieCutId = "";
    /** The measured area the card view is built for. */
    public ViewGroup cardArea;
    public ViewGroup dieCutContainer;
    public TextView priceFirstLine;
    public TextView priceSecondLine;
    public TextView priceThirdLine;
    private View doneButton;

    public static MDPersonalizeFragment newInstance(String templateId) {
        return withTemplateId(new MDPersonalizeFragment(), templateId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflateCardScreen(inflater, container);
        cardArea = root.findViewById(R.id.card_area);
        ViewGroup cardContainer = root.findViewById(R.id.card_container);
        ProgressBar progressBar = root.findViewById(R.id.card_progress);
        dieCutContainer = root.findViewById(R.id.diecut_container);
        priceFirstLine = root.findViewById(R.id.price_label_0);
        priceSecondLine = root.findViewById(R.id.price_label_1);
        priceThirdLine = root.findViewById(R.id.price_label_2);
        doneButton = root.findViewById(R.id.card_done);
        root.findViewById(R.id.card_start_over).setOnClickListener(v -> showStartOverDialog(new MDPersonalizeFragment$13(this)));
        doneButton.setOnClickListener(v -> {
            MDHolidayCardCart.getInstance().setSelectedCardItem(MDHolidayCardCart.getInstance().getItemByTemplateID(templateId));
            getParentFragmentManager().popBackStack();
        });
        initDieCuts(dieCutContainer);
        // The card view is built once the card area has its size.
        cardArea.getViewTreeObserver().addOnGlobalLayoutListener(new MDPersonalizeFragment$4(this, progressBar, cardContainer));
        return root;
    }

    /** A tap on a die cut thumbnail chooses it (see MDPersonalizeFragment$2). */
    @Override
    protected View.OnClickListener newDieCutClickListener(ImageView imageView) {
        return new MDPersonalizeFragment$2(this, imageView);
    }

    /** Cuts the card in the die cut {@code dieCutId}: shown on the card and kept on its card item. */
    public void applyDieCut(String dieCutId) {
        if (cardView != null) {
            cardView.setDieCut(dieCutId);
        }
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        if (item != null) {
            item.dieCutId = dieCutId;
        }
    }

    /** Marks the thumbnail of the chosen die cut. */
    public void updateDieCutViews() {
        markDieCut(dieCutContainer, selectedDieCutId);
    }

    @Override
    protected TextView[] priceLines() {
        return new TextView[]{priceFirstLine, priceSecondLine, priceThirdLine};
    }

    /** The shown price row follows the card item's quantity (MDPersonalizeFragment$3). */
    @Override
    protected Runnable newPriceRowUpdater(MDHolidayCardPriceTable.PriceEntry[] entries) {
        return new MDPersonalizeFragment$3(this, entries);
    }

    @Override
    protected ListAdapter newPriceAdapter(MDHolidayCardPriceTable.PriceEntry[] entries) {
        return new ArrayAdapter<MDHolidayCardPriceTable.PriceEntry>(requireContext(), R.layout.md_spinner_holidaycard_item, entries) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.md_spinner_holidaycard_item, parent, false);
                SpannableString[] texts = getPriceTexts(getItem(position));
                ((TextView) row.findViewById(R.id.spinner_item_label_0)).setText(texts[0]);
                ((TextView) row.findViewById(R.id.spinner_item_label_1)).setText(texts[1]);
                ((TextView) row.findViewById(R.id.spinner_item_label_2)).setText(texts[2]);
                return row;
            }
        };
    }

    /** MDPersonalizeFragment$10 takes the row chosen in the popup. */
    @Override
    protected AdapterView.OnItemClickListener newPriceRowClickListener(MDHolidayCardPriceTable.PriceEntry[] entries, PopupWindow popupWindow) {
        return new MDPersonalizeFragment$10(this, entries, popupWindow);
    }

    /** A photo was (true) or was not (false) taken into the card; Done follows. */
    @Override
    public void setPhotoLoaded(boolean loaded) {
        super.setPhotoLoaded(loaded);
        refreshControls();
    }

    /** Done is offered once the card is complete: it has its photo, or it is a text-only card. */
    public void refreshControls() {
        boolean complete = cardView != null && (cardView.isTextOnly() || photoLoaded);
        doneButton.setEnabled(complete);
    }

    /**
     * The start-over dialog was answered; confirmed: the card item of the template (photo,
     * greeting, die cut, quantity) is dropped and the card is shown afresh.
     */
    public void onDialogConfirmed(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        dropCard();
        selectedDieCutId = "";
        View root = getView();
        if (root != null) {
            ProgressBar progressBar = root.findViewById(R.id.card_progress);
            ViewGroup cardContainer = root.findViewById(R.id.card_container);
            cardArea.getViewTreeObserver().addOnGlobalLayoutListener(new MDPersonalizeFragment$4(this, progressBar, cardContainer));
            cardArea.requestLayout();
        }
    }
}
