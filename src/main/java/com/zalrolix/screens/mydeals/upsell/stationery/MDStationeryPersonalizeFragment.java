package com.zalrolix.screens.mydeals.upsell.stationery;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDBaseHolidayCardFragment;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;

/**
 * The stationery personalize screen of one template ({@link #ARG_TEMPLATE_ID}), built on the
 * holiday card templates: the card preview (built once the card host is measured), the die cuts
 * and the quantity / price picker (see {@link MDBaseHolidayCardFragment}); the host is
 * {@link MDStationeryActivity}.
 */
public class MDStationeryPersonalizeFragment extends MDBaseHolidayCardFragment {

    /** The chosen die cut; empty until one is. */
    public String dieCutId = "";
    /** The measured area the card view is built for. */
    public ViewGroup cardHost;
    /** Holds the card view. */
    public ViewGroup cardContainer;
    public ViewGroup diecutContainer;
    public TextView priceLabel0;
    public TextView priceLabel1;
    public TextView priceLabel2;

    public static MDStationeryPersonalizeFragment newInstance(String templateId) {
        return withTemplateId(new MDStationeryPersonalizeFragment(), templateId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflateCardScreen(inflater, container);
        cardHost = root.findViewById(R.id.card_area);
        cardContainer = root.findViewById(R.id.card_container);
        diecutContainer = root.findViewById(R.id.diecut_container);
        priceLabel0 = root.findViewById(R.id.price_label_0);
        priceLabel1 = root.findViewById(R.id.price_label_1);
        priceLabel2 = root.findViewById(R.id.price_label_2);
        root.findViewById(R.id.card_start_over).setOnClickListener(v -> showStartOverDialog(new MDStationeryPersonalizeFragment$14(this)));
        root.findViewById(R.id.card_done).setOnClickListener(v -> onDoneClicked());
        initDieCuts(diecutContainer);
        buildCardView(root);
        return root;
    }

    private void buildCardView(View root) {
        ProgressBar progressBar = root.findViewById(R.id.card_progress);
        // The card view is built once the card host has its size.
        cardHost.getViewTreeObserver().addOnGlobalLayoutListener(new MDStationeryPersonalizeFragment$5(this, progressBar));
    }

    /** A tap on a die cut tile chooses it (see MDStationeryPersonalizeFragment$3). */
    @Override
    protected View.OnClickListener newDieCutClickListener(ImageView imageView) {
        return new MDStationeryPersonalizeFragment$3(this, imageView);
    }

    /** Takes the die cut {@code id} for the card: kept on the template's card item. */
    public void selectDieCut(String id) {
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        if (item != null) {
            item.dieCutId = id;
        }
    }

    /** Redraws the card with the chosen die cut. */
    public void refreshCardPreview() {
        if (cardView != null) {
            cardView.setDieCut(dieCutId);
        }
        refreshDiecutViews();
    }

    /** Marks the tile of the chosen die cut. */
    public void refreshDiecutViews() {
        markDieCut(diecutContainer, dieCutId);
    }

    @Override
    protected TextView[] priceLines() {
        return new TextView[]{priceLabel0, priceLabel1, priceLabel2};
    }

    /**
     * true: the picker waits for a quantity ("choose a quantity" shows); false: a quantity is
     * chosen and its price lines show.
     */
    public void setPricePickerEnabled(boolean enabled) {
        showPricePlaceholder(enabled);
    }

    /** The three labels of a price row; see {@link #getPriceTexts}. */
    public static SpannableString[] getPriceStrings(MDHolidayCardPriceTable.PriceEntry entry) {
        return getPriceTexts(entry);
    }

    /** The last name as a family name in the plural; see {@link #pluralizeLastName}. */
    public static String formatLastName(String lastName) {
        return pluralizeLastName(lastName);
    }

    /** The card is loaded with its caption and die cut: the price picker follows the template's table. */
    public void onCardReady() {
        initPricePicker();
    }

    /** The shown price row follows the card item's quantity (MDStationeryPersonalizeFragment$4). */
    @Override
    protected Runnable newPriceRowUpdater(MDHolidayCardPriceTable.PriceEntry[] entries) {
        return new MDStationeryPersonalizeFragment$4(this, entries);
    }

    @Override
    protected ListAdapter newPriceAdapter(MDHolidayCardPriceTable.PriceEntry[] entries) {
        return new MDStationeryPersonalizeFragment$10(this, requireActivity(), entries);
    }

    /** MDStationeryPersonalizeFragment$11 takes the row chosen in the popup. */
    @Override
    protected AdapterView.OnItemClickListener newPriceRowClickListener(MDHolidayCardPriceTable.PriceEntry[] entries, PopupWindow popupWindow) {
        return new MDStationeryPersonalizeFragment$11(this, entries, popupWindow);
    }

    /** A photo was (true) or was not (false) taken into the card. */
    public void setCardLoading(boolean loaded) {
        setPhotoLoaded(loaded);
    }

    /** Done: a card that still needs its photo asks for it first (MDStationeryPersonalizeFragment$1); else the screen is left as by back. */
    private void onDoneClicked() {
        if (cardView != null && !cardView.isTextOnly() && !photoLoaded) {
            pickPhoto(cardView, new MDStationeryPersonalizeFragment$1(this));
            return;
        }
        requireActivity().onBackPressed();
    }

    /**
     * Starts the card over when {@code reset}: the template's card item (photo, greeting, die cut,
     * quantity) is dropped and the card is built afresh.
     */
    public void resetCardState(boolean reset) {
        if (!reset) {
            return;
        }
        dropCard();
        dieCutId = "";
        View root = getView();
        if (root != null) {
            buildCardView(root);
            cardHost.requestLayout();
        }
    }
}
