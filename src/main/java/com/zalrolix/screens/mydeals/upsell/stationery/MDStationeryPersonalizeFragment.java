package com.zalrolix.screens.mydeals.upsell.stationery;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.bumptech.glide.Glide;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDBaseHolidayCardFragment;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

import java.text.NumberFormat;

/**
 * The stationery personalize screen of one template ({@link #ARG_TEMPLATE_ID}), built on the
 * holiday card templates: the card preview (built once the card host is measured), the die cuts
 * and the quantity / price picker. Its choices go to the template's card item in
 * {@link MDHolidayCardCart}; the host {@link MDStationeryActivity} is told the card was modified.
 */
public class MDStationeryPersonalizeFragment extends MDBaseHolidayCardFragment {

    public static final String ARG_TEMPLATE_ID = "templateId";

    public String templateId;
    /** The chosen die cut; empty until one is. */
    public String dieCutId = "";
    public CardView cardView;
    /** The measured area the card view is built for. */
    public ViewGroup cardHost;
    /** Holds the card view. */
    public ViewGroup cardContainer;
    public ViewGroup diecutContainer;
    public TextView priceLabel0;
    public TextView priceLabel1;
    public TextView priceLabel2;
    private TextView pricePlaceholder;
    private View pricePicker;
    private boolean cardLoaded;

    public static MDStationeryPersonalizeFragment newInstance(String templateId) {
        MDStationeryPersonalizeFragment fragment = new MDStationeryPersonalizeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEMPLATE_ID, templateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.md_fragment_card_personalize, container, false);
        templateId = getArguments() != null ? getArguments().getString(ARG_TEMPLATE_ID) : null;
        cardHost = root.findViewById(R.id.card_area);
        cardContainer = root.findViewById(R.id.card_container);
        diecutContainer = root.findViewById(R.id.diecut_container);
        pricePicker = root.findViewById(R.id.price_picker);
        pricePlaceholder = root.findViewById(R.id.price_placeholder);
        priceLabel0 = root.findViewById(R.id.price_label_0);
        priceLabel1 = root.findViewById(R.id.price_label_1);
        priceLabel2 = root.findViewById(R.id.price_label_2);
        root.findViewById(R.id.card_start_over).setOnClickListener(v -> showStartOverDialog());
        root.findViewById(R.id.card_done).setOnClickListener(v -> onDoneClicked());
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        cardLoaded = item != null && item.getPhotoItem() != null;
        initDieCuts();
        buildCardView(root);
        return root;
    }

    private void buildCardView(View root) {
        ProgressBar progressBar = root.findViewById(R.id.card_progress);
        // The card view is built once the card host has its size.
        cardHost.getViewTreeObserver().addOnGlobalLayoutListener(new MDStationeryPersonalizeFragment$5(this, progressBar));
    }

    private MDHolidayCardTemplate template() {
        return MDHolidayCardTemplateManager.getHolidayCardTemplate(templateId);
    }

    /** One tile per die cut of the template; a tap chooses it (see MDStationeryPersonalizeFragment$3). */
    private void initDieCuts() {
        MDHolidayCardTemplate template = template();
        if (template == null) {
            return;
        }
        int size = DeviceUtil.dipToPixels(AppInfo.getApplication(), 64.0f);
        int margin = DeviceUtil.dipToPixels(AppInfo.getApplication(), 4.0f);
        for (MDHolidayCardTemplate.DieCut dieCut : template.dieCuts) {
            FrameLayout frame = new FrameLayout(requireContext());
            frame.setPadding(margin, margin, margin, margin);
            ImageView imageView = new ImageView(requireContext());
            imageView.setTag(dieCut.id);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(dieCut.thumbnailUrl).into(imageView);
            imageView.setOnClickListener(new MDStationeryPersonalizeFragment$3(this, imageView));
            frame.addView(imageView, new FrameLayout.LayoutParams(size, size));
            diecutContainer.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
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
        for (int i = 0; i < diecutContainer.getChildCount(); i++) {
            View frame = diecutContainer.getChildAt(i);
            View image = ((ViewGroup) frame).getChildAt(0);
            boolean selected = image != null && dieCutId != null && dieCutId.equalsIgnoreCase((String) image.getTag());
            frame.setSelected(selected);
            frame.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    /** The key of the template's price table. */
    public String getPriceTableKey() {
        MDHolidayCardTemplate template = template();
        return template == null ? null : template.priceTableKey;
    }

    /**
     * true: the picker waits for a quantity ("choose a quantity" shows); false: a quantity is
     * chosen and its price lines show.
     */
    public void setPricePickerEnabled(boolean enabled) {
        pricePlaceholder.setVisibility(enabled ? View.VISIBLE : View.GONE);
        int lines = enabled ? View.GONE : View.VISIBLE;
        priceLabel0.setVisibility(lines);
        priceLabel1.setVisibility(lines);
        priceLabel2.setVisibility(lines);
    }

    /**
     * The three labels of a price row: the number of cards, the retail price (struck through when
     * on sale) and the sale price (empty when not on sale).
     */
    public static SpannableString[] getPriceStrings(MDHolidayCardPriceTable.PriceEntry entry) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        SpannableString quantity = new SpannableString(AppInfo.getApplication().getString(R.string.md_card_cards, entry.qty));
        SpannableString retail = new SpannableString(format.format(entry.retailPrice));
        SpannableString sale;
        if (entry.sale_price > 0 && entry.sale_price < entry.retailPrice) {
            retail.setSpan(new StrikethroughSpan(), 0, retail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sale = new SpannableString(format.format(entry.sale_price));
        } else {
            sale = new SpannableString("");
        }
        return new SpannableString[]{quantity, retail, sale};
    }

    /**
     * The last name as a family name in the plural ("Smith" to "Smiths", "Jones" to "Joneses"), for
     * the captions' "{Last Name}s" placeholders; an empty name stays empty.
     */
    public static String formatLastName(String lastName) {
        if (lastName == null || lastName.length() == 0) {
            return "";
        }
        String lower = lastName.toLowerCase();
        if (lower.endsWith("s") || lower.endsWith("x") || lower.endsWith("z") || lower.endsWith("ch") || lower.endsWith("sh")) {
            return lastName + "es";
        }
        return lastName + "s";
    }

    /** The card is loaded with its caption and die cut: the price picker follows the template's table. */
    public void onCardReady() {
        MDHolidayCardPriceTable.PriceEntry[] entries = MDHolidayCardPriceTable.getPriceTable(getPriceTableKey());
        if (entries == null || entries.length == 0) {
            setPricePickerEnabled(true);
            pricePicker.setOnClickListener(null);
            return;
        }
        pricePicker.setOnClickListener(v -> showPricePopup(entries));
        pricePicker.post(new MDStationeryPersonalizeFragment$4(this, entries));
    }

    private void showPricePopup(MDHolidayCardPriceTable.PriceEntry[] entries) {
        ListView listView = new ListView(requireContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new MDStationeryPersonalizeFragment$10(this, requireActivity(), entries));
        PopupWindow popup = new PopupWindow(listView, pricePicker.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(new MDStationeryPersonalizeFragment$11(this, entries, popup));
        popup.showAsDropDown(pricePicker);
    }

    /** A photo was (true) or was not (false) taken into the card. */
    public void setCardLoading(boolean loaded) {
        cardLoaded = loaded || (cardView != null && cardView.hasPhoto());
    }

    /** Done: a card that still needs its photo asks for it first (MDStationeryPersonalizeFragment$1); else the screen is left as by back. */
    private void onDoneClicked() {
        if (cardView != null && !cardView.isTextOnly() && !cardLoaded) {
            pickPhoto(cardView, new MDStationeryPersonalizeFragment$1(this));
            return;
        }
        requireActivity().onBackPressed();
    }

    private void showStartOverDialog() {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.md_card_start_over_message)
                .setPositiveButton(R.string.ok, new MDStationeryPersonalizeFragment$14(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Starts the card over when {@code reset}: the template's card item (photo, greeting, die cut,
     * quantity) is dropped and the card is built afresh.
     */
    public void resetCardState(boolean reset) {
        if (!reset) {
            return;
        }
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        if (item != null) {
            MDHolidayCardCart.getInstance().getCardItems().remove(item);
        }
        dieCutId = "";
        cardLoaded = false;
        if (getActivity() instanceof MDStationeryActivity) {
            ((MDStationeryActivity) getActivity()).setCardModified(false);
        }
        if (cardView != null) {
            cardContainer.removeView(cardView);
            cardView = null;
        }
        View root = getView();
        if (root != null) {
            buildCardView(root);
            cardHost.requestLayout();
        }
    }

    /** The photo or greeting editor came back: the card shows the card item again. */
    public void onEditorResult() {
        if (cardView != null) {
            cardView.refreshPhoto();
            cardView.refreshCaption();
        }
        setCardLoading(cardLoaded);
    }
}
