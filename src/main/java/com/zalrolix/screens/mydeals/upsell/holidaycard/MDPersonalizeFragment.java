package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

import java.text.NumberFormat;

/**
 * The holiday card personalize screen of one template ({@link #ARG_TEMPLATE_ID}): the card preview
 * (photo slot and greeting, built once the card area is measured), the die cuts the card can be cut
 * in, and the quantity / price picker. Its choices go to the template's card item in
 * {@link MDHolidayCardCart}; the host {@link MDHolidayCardActivity} is told the card was modified.
 */
public class MDPersonalizeFragment extends MDBaseHolidayCardFragment {

    public static final String ARG_TEMPLATE_ID = "templateId";

    public String templateId;
    /** The die cut chosen on this screen; empty until one is. */
    public String selectedDieCutId = "";
    public CardView cardView;
    /** The measured area the card view is built for. */
    public ViewGroup cardArea;
    public ViewGroup dieCutContainer;
    public TextView priceFirstLine;
    public TextView priceSecondLine;
    public TextView priceThirdLine;
    private TextView pricePlaceholder;
    private View pricePicker;
    private View doneButton;
    private boolean photoLoaded;

    public static MDPersonalizeFragment newInstance(String templateId) {
        MDPersonalizeFragment fragment = new MDPersonalizeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEMPLATE_ID, templateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.md_fragment_card_personalize, container, false);
        templateId = getArguments() != null ? getArguments().getString(ARG_TEMPLATE_ID) : null;
        cardArea = root.findViewById(R.id.card_area);
        ViewGroup cardContainer = root.findViewById(R.id.card_container);
        ProgressBar progressBar = root.findViewById(R.id.card_progress);
        dieCutContainer = root.findViewById(R.id.diecut_container);
        pricePicker = root.findViewById(R.id.price_picker);
        pricePlaceholder = root.findViewById(R.id.price_placeholder);
        priceFirstLine = root.findViewById(R.id.price_label_0);
        priceSecondLine = root.findViewById(R.id.price_label_1);
        priceThirdLine = root.findViewById(R.id.price_label_2);
        doneButton = root.findViewById(R.id.card_done);
        root.findViewById(R.id.card_start_over).setOnClickListener(v -> showStartOverDialog());
        doneButton.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        photoLoaded = item != null && item.getPhotoItem() != null;
        initDieCuts();
        // The card view is built once the card area has its size.
        cardArea.getViewTreeObserver().addOnGlobalLayoutListener(new MDPersonalizeFragment$4(this, progressBar, cardContainer));
        return root;
    }

    private MDHolidayCardTemplate template() {
        return MDHolidayCardTemplateManager.getHolidayCardTemplate(templateId);
    }

    /** One thumbnail per die cut of the template; a tap chooses it (see MDPersonalizeFragment$2). */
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
            imageView.setOnClickListener(new MDPersonalizeFragment$2(this, imageView));
            frame.addView(imageView, new FrameLayout.LayoutParams(size, size));
            dieCutContainer.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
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
        for (int i = 0; i < dieCutContainer.getChildCount(); i++) {
            View frame = dieCutContainer.getChildAt(i);
            View image = ((ViewGroup) frame).getChildAt(0);
            boolean selected = image != null && selectedDieCutId != null && selectedDieCutId.equalsIgnoreCase((String) image.getTag());
            frame.setSelected(selected);
            frame.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    /** The key of the template's price table. */
    public String getPriceTableKey() {
        MDHolidayCardTemplate template = template();
        return template == null ? null : template.priceTableKey;
    }

    /** Shows "choose a quantity" in place of the price lines, or the price lines. */
    public void showPricePlaceholder(boolean show) {
        pricePlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
        int lines = show ? View.GONE : View.VISIBLE;
        priceFirstLine.setVisibility(lines);
        priceSecondLine.setVisibility(lines);
        priceThirdLine.setVisibility(lines);
    }

    /**
     * The three lines of a price row: the number of cards, the retail price (struck through when
     * the card is on sale) and the sale price (empty when it is not on sale).
     */
    public static SpannableString[] getPriceTexts(MDHolidayCardPriceTable.PriceEntry entry) {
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
     * Sets up the price picker from the template's price table: a tap opens the rows in a popup
     * (MDPersonalizeFragment$10 takes the choice), and the shown row follows the card item's
     * quantity (MDPersonalizeFragment$3). Without a table only the placeholder shows.
     */
    public void initPricePicker() {
        MDHolidayCardPriceTable.PriceEntry[] entries = MDHolidayCardPriceTable.getPriceTable(getPriceTableKey());
        if (entries == null || entries.length == 0) {
            showPricePlaceholder(true);
            pricePicker.setOnClickListener(null);
            return;
        }
        pricePicker.setOnClickListener(v -> showPricePopup(entries));
        pricePicker.post(new MDPersonalizeFragment$3(this, entries));
    }

    private void showPricePopup(MDHolidayCardPriceTable.PriceEntry[] entries) {
        ListView listView = new ListView(requireContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<MDHolidayCardPriceTable.PriceEntry>(requireContext(), R.layout.md_spinner_holidaycard_item, entries) {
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
        });
        PopupWindow popupWindow = new PopupWindow(listView, pricePicker.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(new MDPersonalizeFragment$10(this, entries, popupWindow));
        popupWindow.showAsDropDown(pricePicker);
    }

    /** A photo was (true) or was not (false) taken into the card. */
    public void setPhotoLoaded(boolean loaded) {
        photoLoaded = loaded || (cardView != null && cardView.hasPhoto());
        refreshControls();
    }

    /** Done is offered once the card is complete: it has its photo, or it is a text-only card. */
    public void refreshControls() {
        boolean complete = cardView != null && (cardView.isTextOnly() || photoLoaded);
        doneButton.setEnabled(complete);
    }

    /**
     * The last name as a family name in the plural ("Smith" to "Smiths", "Jones" to "Joneses"),
     * for the captions' "{Last Name}s" placeholders; an empty name stays empty.
     */
    public static String pluralizeLastName(String lastName) {
        if (lastName == null || lastName.length() == 0) {
            return "";
        }
        String lower = lastName.toLowerCase();
        if (lower.endsWith("s") || lower.endsWith("x") || lower.endsWith("z") || lower.endsWith("ch") || lower.endsWith("sh")) {
            return lastName + "es";
        }
        return lastName + "s";
    }

    private void showStartOverDialog() {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.md_card_start_over_message)
                .setPositiveButton(R.string.ok, new MDPersonalizeFragment$13(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The start-over dialog was answered; confirmed: the card item of the template (photo,
     * greeting, die cut, quantity) is dropped and the card is shown afresh.
     */
    public void onDialogConfirmed(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        if (item != null) {
            MDHolidayCardCart.getInstance().getCardItems().remove(item);
        }
        selectedDieCutId = "";
        photoLoaded = false;
        if (getActivity() instanceof MDHolidayCardActivity) {
            ((MDHolidayCardActivity) getActivity()).setModified(false);
        }
        if (cardView != null) {
            ViewGroup parent = (ViewGroup) cardView.getParent();
            if (parent != null) {
                parent.removeView(cardView);
            }
            cardView = null;
        }
        View root = getView();
        if (root != null) {
            ProgressBar progressBar = root.findViewById(R.id.card_progress);
            ViewGroup cardContainer = root.findViewById(R.id.card_container);
            cardArea.getViewTreeObserver().addOnGlobalLayoutListener(new MDPersonalizeFragment$4(this, progressBar, cardContainer));
            cardArea.requestLayout();
        }
    }

    /** The photo or greeting editor came back: the card shows the card item again. */
    public void onEditorResult() {
        if (cardView != null) {
            cardView.refreshPhoto();
            cardView.refreshCaption();
        }
        setPhotoLoaded(photoLoaded);
    }
}
