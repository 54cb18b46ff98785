package com.zalrolix.screens.mydeals.upsell.stationery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.photoart.R;
import com.zalrolix.repository.AccountRepository;
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDBaseHolidayCardFragment;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardViewManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.editor.MDHoliayCardEditorActivity;
import com.zalrolix.screens.mydeals.upsell.holidaycard.editor.MDHolidayCardTextEditActivity;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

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
        root.findViewById(R.id.card_start_over).setOnClickListener(v -> showStartOverDialog(new StartOverConfirmListener(this)));
        root.findViewById(R.id.card_done).setOnClickListener(v -> onDoneClicked());
        initDieCuts(diecutContainer);
        buildCardView(root);
        return root;
    }

    private void buildCardView(View root) {
        ProgressBar progressBar = root.findViewById(R.id.card_progress);
        // The card view is built once the card host has its size.
        cardHost.getViewTreeObserver().addOnGlobalLayoutListener(new CardHostLayoutListener(this, progressBar));
    }

    /** A tap on a die cut tile chooses it (see DieCutClickListener). */
    @Override
    protected View.OnClickListener newDieCutClickListener(ImageView imageView) {
        return new DieCutClickListener(this, imageView);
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

    /** The shown price row follows the card item's quantity (PriceRowUpdater). */
    @Override
    protected Runnable newPriceRowUpdater(MDHolidayCardPriceTable.PriceEntry[] entries) {
        return new PriceRowUpdater(this, entries);
    }

    @Override
    protected ListAdapter newPriceAdapter(MDHolidayCardPriceTable.PriceEntry[] entries) {
        return new PriceRowAdapter(this, requireActivity(), entries);
    }

    /** PriceRowClickListener takes the row chosen in the popup. */
    @Override
    protected AdapterView.OnItemClickListener newPriceRowClickListener(MDHolidayCardPriceTable.PriceEntry[] entries, PopupWindow popupWindow) {
        return new PriceRowClickListener(this, entries, popupWindow);
    }

    /** A photo was (true) or was not (false) taken into the card. */
    public void setCardLoading(boolean loaded) {
        setPhotoLoaded(loaded);
    }

    /** Done: a card that still needs its photo asks for it first (CardPhotoLoadingListener); else the screen is left as by back. */
    private void onDoneClicked() {
        if (cardView != null && !cardView.isTextOnly() && !photoLoaded) {
            pickPhoto(cardView, new CardPhotoLoadingListener(this));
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

    /*
     * Relays photo-loading results from the card view to the owning fragment. A finished load marks
     * the host MDStationeryActivity's card as modified and passes true to setCardLoading. A failed or
     * cancelled load only passes false.
     */
    static class CardPhotoLoadingListener implements CardView.PhotoLoadingListener {
        public final MDStationeryPersonalizeFragment fragment;

        public CardPhotoLoadingListener(final MDStationeryPersonalizeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onPhotoLoaded() {
            ((MDStationeryActivity)this.fragment.getActivity()).setCardModified(true);
            this.fragment.setCardLoading(true);
        }

        @Override
        public final void onPhotoLoadFailed() {
            this.fragment.setCardLoading(false);
        }

        @Override
        public final void onPhotoLoadCancelled() {
            this.fragment.setCardLoading(false);
        }
    }

    /*
     * Handles a tap on one die-cut thumbnail. The die-cut ID stored in the image view's tag is applied
     * to the fragment, and the preview is redrawn. The activity's card is then marked modified and an
     * analytics event is sent.
     */
    static class DieCutClickListener implements View.OnClickListener {
        public final ImageView imageView;
        public final MDStationeryPersonalizeFragment fragment;

        public DieCutClickListener(MDStationeryPersonalizeFragment fragment, final ImageView imageView) {
            this.fragment = fragment;
            this.imageView = imageView;
        }

        @Override
        public void onClick(final View view) {
            final String selectedDiecutID = (String)this.imageView.getTag();
            // Tapping the die cut already selected does nothing. equalsIgnoreCase treats IDs that
            // differ only in case as the same, and a null tag never matches.
            if (this.fragment.dieCutId.equalsIgnoreCase(selectedDiecutID)) {
                return;
            }
            this.fragment.selectDieCut(selectedDiecutID);
            this.fragment.dieCutId = selectedDiecutID;
            this.fragment.refreshCardPreview();
            ((MDStationeryActivity)this.fragment.getActivity()).setCardModified(true);
            String clicked = selectedDiecutID;
            // The analytics call gets an empty string rather than null when the tag held no ID.
            if (selectedDiecutID == null) {
                clicked = "";
            }
            AmplitudePlanEventHelper.myDealsDieCutClicked(clicked, "HolidayCards");
        }
    }

    /*
     * Syncs the price picker with the cart. It looks up the cart item for the fragment's template and
     * decides whether the picker stays editable. It then finds the price-table entry whose quantity
     * matches the item, shows that entry's three price strings in the fragment's labels, and writes
     * the entry's quantity back to the item.
     */
    static class PriceRowUpdater implements Runnable {
        public final MDStationeryPersonalizeFragment fragment;
        public final MDHolidayCardPriceTable.PriceEntry[] priceEntries;

        public PriceRowUpdater(final MDStationeryPersonalizeFragment fragment, final MDHolidayCardPriceTable.PriceEntry[] priceEntries) {
            this.fragment = fragment;
            this.priceEntries = priceEntries;
        }

        @Override
        public void run() {
            final MDHolidayCardCart.CardItem itemByTemplateID = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
            // Without a cart item there is nothing to sync, so the picker is just enabled.
            if (itemByTemplateID == null) {
                Log.e("MDStationeryPersonalizeFragment", "initCtrlPricePicker--->cartItem==null!");
                this.fragment.setPricePickerEnabled(true);
                return;
            }
            // A quantity of zero or less means no price has been picked yet, so the picker stays
            // enabled for a first pick.
            if (itemByTemplateID.getQuantity() <= 0) {
                this.fragment.setPricePickerEnabled(true);
                return;
            }
            // From here on the item already has a quantity, so the picker is disabled and the labels
            // show the matching price.
            this.fragment.setPricePickerEnabled(false);
            itemByTemplateID.getQuantity();
            // Index of the price entry matching the cart quantity, 0 when none matches
            int pricePickerIndexByQuantity = 0;
            // A missing template, an empty price table or a missing cart item all leave the index at
            // 0, the first entry.
            if (MDHolidayCardTemplateManager.getHolidayCardTemplate(this.fragment.templateId) == null) {
                Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->template==null");
            }
            else {
                final MDHolidayCardPriceTable.PriceEntry[] priceTable = MDHolidayCardPriceTable.getPriceTable(this.fragment.getPriceTableKey());
                if (priceTable == null || priceTable.length <= 0) {
                    Log.e("MDStationeryPersonalizeFragment", "getPricePickerIndexByQuantity--->entries==null!");
                }
                else {
                    final MDHolidayCardCart.CardItem currentItem = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
                    if (currentItem == null) {
                        Log.e("MDStationeryPersonalizeFragment", "getPricePickerIndexByQuantity--->cartItem==null!");
                    }
                    else {
                        // The first entry whose qty equals the cart quantity wins. For example, with
                        // quantities 25, 50 and 100 and a cart quantity of 50, the index becomes 1.
                        for (int i = 0; i < priceTable.length; ++i) {
                            if (priceTable[i].qty == currentItem.getQuantity()) {
                                pricePickerIndexByQuantity = i;
                                break;
                            }
                        }
                    }
                }
            }
            // The match is searched in the table returned by getPriceTable, but the index is applied
            // to the priceEntries passed in. Both arrays must therefore list the same entries in the
            // same order.
            final int max = Math.max(pricePickerIndexByQuantity, 0);
            final MDHolidayCardPriceTable.PriceEntry priceEntry = this.priceEntries[max];
            if (priceEntry != null) {
                final SpannableString[] priceStrings = MDStationeryPersonalizeFragment.getPriceStrings(priceEntry);
                this.fragment.priceLabel0.setText(priceStrings[0]);
                this.fragment.priceLabel1.setText(priceStrings[1]);
                this.fragment.priceLabel2.setText(priceStrings[2]);
            }
            // Writing the entry's qty back snaps the cart to that entry. When no quantity matched, the
            // item takes the first entry's quantity.
            itemByTemplateID.setQuantity(this.priceEntries[pricePickerIndexByQuantity].qty);
        }
    }

    /*
     * Builds the card view once its host has been measured. On the first layout pass it creates a card
     * view for the fragment's template at the host's measured size and adds it to the card container.
     * A page listener on that view drives the progress bar.
     */
    static class CardHostLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final MDStationeryPersonalizeFragment fragment;
        public final ProgressBar progressBar;

        public CardHostLayoutListener(final MDStationeryPersonalizeFragment fragment, final ProgressBar progressBar) {
            this.fragment = fragment;
            this.progressBar = progressBar;
        }

        @Override
        public void onGlobalLayout() {
            // Removing itself first makes this run only once. Later layout passes would otherwise
            // create and add another card view each time.
            this.fragment.cardHost.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // With an empty or null template ID, no card view is created and the container stays
            // empty.
            if (this.fragment.templateId != null && this.fragment.templateId.length() > 0) {
                final MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.fragment.templateId);
                // Creation waits for layout because the measured width and height are zero until the
                // host has been measured.
                this.fragment.cardView = CardViewManager.getInstance().createCardView(this.fragment.getActivity(), holidayCardTemplate, this.fragment.cardHost.getMeasuredWidth(), this.fragment.cardHost.getMeasuredHeight(), true, true, new CardPageLoadingListener(this));
                // Index 0 places the card view before the container's other children, so they draw on
                // top of it.
                this.fragment.cardContainer.addView(this.fragment.cardView, 0);
            }
        }
    }

    /*
     * Listens to page loading for the card view the fragment builds after layout. While a page loads,
     * it shows the progress bar, hides the card and disables the die-cut tiles. When loading ends
     * either way, it shows the card and removes the spinner. A successful load also wires the photo
     * and caption taps, renders the caption into a text image when the cart has none, and picks the
     * die cut. It then refreshes the preview and die-cut views, re-enables the tiles and calls
     * onCardReady.
     */
    static class CardPageLoadingListener implements CardView.PageLoadingListener {
        public final CardHostLayoutListener parentListener;

        public CardPageLoadingListener(final CardHostLayoutListener parentListener) {
            this.parentListener = parentListener;
        }

        @Override
        public void onPageLoadFailed() {
            // 8 is View.GONE and 0 is View.VISIBLE, so the spinner is removed and the card container
            // shown again. A failed load does nothing more: the tiles disabled in onPageLoadStarted
            // stay disabled, and onCardReady is not called.
            this.parentListener.progressBar.setVisibility(8);
            this.parentListener.fragment.cardContainer.setVisibility(0);
        }

        @Override
        public void onPageLoaded(final CardView cardView) {
            this.parentListener.progressBar.setVisibility(8);
            this.parentListener.fragment.cardContainer.setVisibility(0);
            // Visibility is restored before the activity check, so the spinner is cleared even when
            // the fragment has been detached.
            if (this.parentListener.fragment.getActivity() == null) {
                return;
            }
            // Text-only cards get no photo tap or replace listener, while the caption tap below is
            // wired for every card.
            if (!this.parentListener.fragment.cardView.isTextOnly()) {
                final PhotoAreaClickListener photoClickListener = new PhotoAreaClickListener(this);
                // photoLayer and photoView are read from the cardView argument, but the replace
                // listener is set on the fragment's own card view.
                if (cardView.photoLayer != null) {
                    final View photoView = cardView.photoView;
                    if (photoView != null) {
                        photoView.setOnClickListener(photoClickListener);
                    }
                }
                final ReplacePhotoRequestListener replacePhotoListener = new ReplacePhotoRequestListener(this);
                this.parentListener.fragment.cardView.setReplacePhotoListener(replacePhotoListener);
            }
            if (this.parentListener.fragment.cardView != null) {
                // The caption tap opens through a listener bound to the fragment, and it is only
                // attached when the card view exposes a caption tap area.
                final CaptionClickListener captionClickListener = new CaptionClickListener(this.parentListener.fragment);
                final View captionTapArea = this.parentListener.fragment.cardView.captionArea;
                if (captionTapArea != null) {
                    captionTapArea.setOnClickListener(captionClickListener);
                }
            }
            // The caption is rendered only when there is no cart item or the item has no text image
            // yet, so an existing text image is reused as it is.
            final MDHolidayCardCart.CardItem itemByTemplateID = MDHolidayCardCart.getInstance().getItemByTemplateID(this.parentListener.fragment.templateId);
            if (itemByTemplateID == null || itemByTemplateID.getTextImage() == null) {
                // The fallback size is 337 by 50 dp in pixels. It is used when the card has no caption
                // view whose layout size can be taken instead.
                int widthPixels = DeviceUtil.dipToPixels(AppInfo.getApplication(), 337.0f);
                int heightPixels = DeviceUtil.dipToPixels(AppInfo.getApplication(), 50.0f);
                if (this.parentListener.fragment.cardView != null && this.parentListener.fragment.cardView.getCaptionView() != null) {
                    widthPixels = this.parentListener.fragment.cardView.getCaptionView().getLayoutParams().width;
                    heightPixels = this.parentListener.fragment.cardView.getCaptionView().getLayoutParams().height;
                }
                final MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.parentListener.fragment.templateId);
                String text;
                int fontSize;
                int fontColor;
                // Caption sources are tried in order. First come the text, size and color already
                // saved in the cart item. Next comes the template's caption slot with the account last
                // name filled in. Otherwise there is no caption.
                if (itemByTemplateID != null && itemByTemplateID.getText() != null) {
                    text = itemByTemplateID.getText();
                    fontSize = itemByTemplateID.getFontSize();
                    fontColor = itemByTemplateID.getFontColor();
                }
                else if (holidayCardTemplate != null && holidayCardTemplate.getHolidayCardTemplateCaptionSlot() != null && holidayCardTemplate.getHolidayCardTemplateCaptionSlot().caption != null) {
                    text = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().caption;
                    String lastName = AccountRepository.getInstance().getAccountLastName();
                    // A missing last name becomes an empty string, so the placeholder is replaced with
                    // nothing.
                    if (lastName == null) {
                        lastName = "";
                    }
                    if (text != null) {
                        // Fill the first matching last-name placeholder, keeping the placeholder's letter case
                        text = text.replace("\\n", "\n");
                        // The line above turns each backslash-n pair into a real newline. The checks
                        // then run from the possessive forms ending in s or S to the plain forms, and
                        // only the first form found is replaced, at every place it occurs.
                        if (text.contains("{LAST NAME}s")) {
                            text = text.replace("{LAST NAME}s", MDStationeryPersonalizeFragment.formatLastName(lastName).toUpperCase());
                        }
                        else if (text.contains("{LAST NAME}S")) {
                            text = text.replace("{LAST NAME}S", MDStationeryPersonalizeFragment.formatLastName(lastName).toUpperCase());
                        }
                        else if (text.contains("{Last Name}s")) {
                            // The possessive forms take their name from formatLastName, while the
                            // plain forms further down use the raw last name.
                            final String pluralLastName = MDStationeryPersonalizeFragment.formatLastName(lastName);
                            if (pluralLastName.length() > 0) {
                                // replaceFirst capitalizes the first occurrence of the first letter,
                                // which is at position 0. For example, smith becomes Smith and the
                                // rest keeps its case.
                                final String firstLetter = pluralLastName.substring(0, 1);
                                text = text.replace("{Last Name}s", pluralLastName.replaceFirst(firstLetter, firstLetter.toUpperCase()));
                            }
                            else {
                                text = text.replace("{Last Name}s", pluralLastName);
                            }
                        }
                        else if (text.contains("{Last Name}S")) {
                            final String pluralLastName = MDStationeryPersonalizeFragment.formatLastName(lastName);
                            if (pluralLastName.length() > 0) {
                                final String firstLetter = pluralLastName.substring(0, 1);
                                text = text.replace("{Last Name}S", pluralLastName.replaceFirst(firstLetter, firstLetter.toUpperCase()));
                            }
                            else {
                                text = text.replace("{Last Name}S", pluralLastName);
                            }
                        }
                        else if (text.contains("{last name}s")) {
                            text = text.replace("{last name}s", MDStationeryPersonalizeFragment.formatLastName(lastName).toLowerCase());
                        }
                        else if (text.contains("{last name}S")) {
                            text = text.replace("{last name}S", MDStationeryPersonalizeFragment.formatLastName(lastName).toLowerCase());
                        }
                        else if (text.contains("{LAST NAME}")) {
                            // Example: the caption "The {LAST NAME} Family" with the last name Smith
                            // becomes "The SMITH Family".
                            text = text.replace("{LAST NAME}", lastName.toUpperCase());
                        }
                        else if (text.contains("{Last Name}")) {
                            // The length check keeps substring(0, 1) from failing on an empty name.
                            if (lastName.length() > 0) {
                                final String firstLetter = lastName.substring(0, 1);
                                text = text.replace("{Last Name}", lastName.replaceFirst(firstLetter, firstLetter.toUpperCase()));
                            }
                            else {
                                text = text.replace("{Last Name}", lastName);
                            }
                        }
                        else if (text.contains("{last name}")) {
                            text = text.replace("{last name}", lastName.toLowerCase());
                        }
                    }
                    // Every caption built from the template takes its font size and color from the
                    // template's caption slot.
                    fontSize = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().size;
                    fontColor = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().color;
                }
                else {
                    fontSize = 0;
                    fontColor = 0;
                    text = null;
                }
                // An absent or empty caption leaves the card without a text image.
                if (text != null && text.length() != 0) {
                    // The cache lookup is given the text plus every styling value of the caption slot.
                    // An empty result means no cached image, and the image is then rendered below.
                    final String cachedTextImage = MDCardCacheManager.getCachedTextImage(text, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().fontName, fontSize, fontColor, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().kerning, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().leading, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().align, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().rotate);
                    if (!TextUtils.isEmpty(cachedTextImage)) {
                        if (this.parentListener.fragment.cardView != null) {
                            // On a cache hit, the cached image is stored in the cart first so that
                            // refreshCaption can draw it. The text, size and color are saved after it.
                            MDHolidayCardCart.getInstance().updateTextImage(this.parentListener.fragment.templateId, cachedTextImage);
                            this.parentListener.fragment.cardView.refreshCaption();
                            MDHolidayCardCart.getInstance().updateText(this.parentListener.fragment.templateId, text, fontSize, fontColor);
                        }
                    }
                    else {
                        // On a miss, the image is requested at the caption view's size or at the 337
                        // by 50 dp fallback. A callback bound to the fragment receives the same text,
                        // style and template for when the image arrives.
                        MDBaseHolidayCardFragment.getTextImage(text, fontSize, fontColor, widthPixels, heightPixels, holidayCardTemplate, new CardCaptionImageCallback(this.parentListener.fragment, text, fontSize, fontColor, holidayCardTemplate));
                    }
                }
            }
            // With no cart item, the template's default die cut is selected and stored in the
            // fragment. Otherwise the fragment's current dieCutId is used first, then the cart item's,
            // then the template default.
            if (MDHolidayCardCart.getInstance().getItemByTemplateID(this.parentListener.fragment.templateId) == null) {
                final MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.parentListener.fragment.templateId);
                if (holidayCardTemplate == null) {
                    Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->template==null");
                }
                else {
                    final String defaultDiecutID = holidayCardTemplate.getDefaultDiecutID();
                    if (defaultDiecutID != null && defaultDiecutID.length() > 0) {
                        this.parentListener.fragment.selectDieCut(defaultDiecutID);
                        this.parentListener.fragment.dieCutId = defaultDiecutID;
                    }
                    else {
                        Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->default_diecutID==null");
                    }
                }
            }
            else {
                Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->cartItem!=null");
                // A non-empty dieCutId already held by the fragment is kept and only selected again.
                if (TextUtils.isEmpty(this.parentListener.fragment.dieCutId)) {
                    this.parentListener.fragment.dieCutId = MDHolidayCardCart.getInstance().getItemByTemplateID(this.parentListener.fragment.templateId).getDieCutId();
                    if (TextUtils.isEmpty(this.parentListener.fragment.dieCutId)) {
                        final MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.parentListener.fragment.templateId);
                        if (holidayCardTemplate == null) {
                            Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->template==null");
                        }
                        else {
                            this.parentListener.fragment.dieCutId = holidayCardTemplate.getDefaultDiecutID();
                            this.parentListener.fragment.selectDieCut(this.parentListener.fragment.dieCutId);
                        }
                    }
                    else {
                        this.parentListener.fragment.selectDieCut(this.parentListener.fragment.dieCutId);
                    }
                }
                else {
                    this.parentListener.fragment.selectDieCut(this.parentListener.fragment.dieCutId);
                }
            }
            // The preview and die-cut views are refreshed only after dieCutId is settled, so they show
            // the chosen die cut.
            this.parentListener.fragment.refreshCardPreview();
            this.parentListener.fragment.refreshDiecutViews();
            // Re-enables every die-cut tile disabled in onPageLoadStarted. Each child is cast to
            // FrameLayout, so the container must hold only FrameLayouts.
            for (int i = 0; i < this.parentListener.fragment.diecutContainer.getChildCount(); ++i) {
                final FrameLayout frameLayout = (FrameLayout)this.parentListener.fragment.diecutContainer.getChildAt(i);
                if (frameLayout != null) {
                    frameLayout.setEnabled(true);
                }
            }
            // onCardReady runs last, once the caption, die cut and tiles are all set up.
            this.parentListener.fragment.onCardReady();
        }

        @Override
        public void onPageLoadStarted(final CardView cardView) {
            // The card is set INVISIBLE (4) rather than GONE, so it keeps its place in the layout
            // while the spinner shows. The tiles are disabled so they cannot be tapped until the page
            // finishes.
            this.parentListener.progressBar.setVisibility(0);
            this.parentListener.fragment.cardContainer.setVisibility(4);
            for (int i = 0; i < this.parentListener.fragment.diecutContainer.getChildCount(); ++i) {
                final FrameLayout frameLayout = (FrameLayout)this.parentListener.fragment.diecutContainer.getChildAt(i);
                if (frameLayout != null) {
                    frameLayout.setEnabled(false);
                }
            }
        }
    }

    /*
     * Handles a tap on the card's photo view. When the card already holds a photo, it opens the card
     * editor for the template. Otherwise it starts a photo replacement on the fragment's card view.
     */
    static class PhotoAreaClickListener implements View.OnClickListener {
        public final CardPageLoadingListener parentListener;

        public PhotoAreaClickListener(final CardPageLoadingListener parentListener) {
            this.parentListener = parentListener;
        }

        @Override
        public void onClick(final View view) {
            if (this.parentListener.parentListener.fragment.cardView.hasPhoto()) {
                // The editor gets the template ID under the extra key templateID. It is started
                // through the activity with request code 0, so the result goes to the activity rather
                // than the fragment.
                final Intent intent = new Intent(this.parentListener.parentListener.fragment.getActivity(), MDHoliayCardEditorActivity.class);
                intent.putExtra("templateID", this.parentListener.parentListener.fragment.templateId);
                this.parentListener.parentListener.fragment.getActivity().startActivityForResult(intent, 0);
                return;
            }
            // With no photo yet, the tap fills the slot, and the nested listener reports the load
            // result back to the fragment.
            this.parentListener.parentListener.fragment.pickPhoto(this.parentListener.parentListener.fragment.cardView, new PhotoAreaPickListener(this));
        }
    }

    /*
     * Reports a photo load to the fragment when the photo is started from a tap on an empty photo
     * slot. It reaches the fragment through three parent links, passing true to setCardLoading for a
     * finished load and false for a failed or cancelled one.
     */
    static class PhotoAreaPickListener implements CardView.PhotoLoadingListener {
        public final PhotoAreaClickListener parentListener;

        public PhotoAreaPickListener(final PhotoAreaClickListener parentListener) {
            this.parentListener = parentListener;
        }

        @Override
        public final void onPhotoLoaded() {
            // The activity may already be gone or finishing when the load ends. The modified flag is
            // only set on a live activity, while setCardLoading still runs either way.
            if (this.parentListener.parentListener.parentListener.fragment.getActivity() != null
                    && !this.parentListener.parentListener.parentListener.fragment.getActivity().isFinishing()) {
                ((MDStationeryActivity)this.parentListener.parentListener.parentListener.fragment.getActivity()).setCardModified(true);
            }
            this.parentListener.parentListener.parentListener.fragment.setCardLoading(true);
        }

        @Override
        public final void onPhotoLoadFailed() {
            this.parentListener.parentListener.parentListener.fragment.setCardLoading(false);
        }

        @Override
        public final void onPhotoLoadCancelled() {
            this.parentListener.parentListener.parentListener.fragment.setCardLoading(false);
        }
    }

    /*
     * Runs when the card view asks to replace its photo, handing the fragment's card view to
     * replaceCardPhoto.
     */
    static class ReplacePhotoRequestListener implements CardView.ReplacePhotoListener {
        public final CardPageLoadingListener parentListener;

        public ReplacePhotoRequestListener(final CardPageLoadingListener parentListener) {
            this.parentListener = parentListener;
        }

        @Override
        public void onReplacePhoto() {
            // Unlike the photo-slot tap, this path passes a listener that is built without a reference
            // to the fragment.
            this.parentListener.parentListener.fragment.pickPhoto(this.parentListener.parentListener.fragment.cardView, new ReplacePhotoResultListener());
        }
    }

    /**
     * Result of replacing the card's photo (a long press on it): the card view shows the new photo
     * itself, so the outcome is only logged.
     */
    static class ReplacePhotoResultListener implements CardView.PhotoLoadingListener {

        @Override
        public void onPhotoLoaded() {
            Log.d("MDStationeryPersonalizeFragment", "replacePhoto--->loaded");
        }

        @Override
        public void onPhotoLoadCancelled() {
            Log.d("MDStationeryPersonalizeFragment", "replacePhoto--->cancelled");
        }

        @Override
        public void onPhotoLoadFailed() {
            Log.e("MDStationeryPersonalizeFragment", "replacePhoto--->failed");
        }
    }

    /**
     * Caption tap. The greeting editor opens only when the card has its photo (or has no photo slot);
     * otherwise the photo picker is shown first.
     */
    static class CaptionClickListener implements View.OnClickListener {
        public final MDStationeryPersonalizeFragment fragment;

        public CaptionClickListener(MDStationeryPersonalizeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (this.fragment.cardView.hasPhoto() || this.fragment.cardView.isTextOnly()) {
                Intent intent = new Intent(this.fragment.getActivity(), MDHolidayCardTextEditActivity.class);
                intent.putExtra("templateId", this.fragment.templateId);
                this.fragment.getActivity().startActivityForResult(intent, 0);
                return;
            }
            this.fragment.pickPhoto(this.fragment.cardView, new CardPhotoLoadingListener(this.fragment));
        }
    }

    /**
     * Takes the caption image rendered for the card's greeting (a cache miss in
     * CardPageLoadingListener); see {@link MDBaseHolidayCardFragment.CaptionImageCallback}.
     */
    static class CardCaptionImageCallback extends MDBaseHolidayCardFragment.CaptionImageCallback {

        public CardCaptionImageCallback(MDStationeryPersonalizeFragment fragment, String text, int fontSize, int fontColor, MDHolidayCardTemplate template) {
            super(fragment, text, fontSize, fontColor, template);
        }
    }

    /*
     * Renders each price entry of the price picker list as a row of three labels. The labels are
     * filled from the fragment's static getPriceStrings, and the same row layout is handed to the
     * superclass.
     */
    static class PriceRowAdapter extends ArrayAdapter<MDHolidayCardPriceTable.PriceEntry> {
        public final MDStationeryPersonalizeFragment fragment;

        public PriceRowAdapter(final MDStationeryPersonalizeFragment fragment, final FragmentActivity activity, final MDHolidayCardPriceTable.PriceEntry[] entries) {
            super(activity, R.layout.md_spinner_holidaycard_item, entries);
            this.fragment = fragment;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Only a fresh row is inflated and resized. A recycled convertView keeps the height set
            // below and just gets new text.
            if (convertView == null) {
                convertView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.md_spinner_holidaycard_item, parent, false);
                // The cast relies on the row being inflated against the list parent, which supplies
                // AbsListView layout params. The height is then forced to 46 dp converted to pixels
                // for the device density.
                final AbsListView.LayoutParams absListViewLayoutParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
                absListViewLayoutParams.height = DeviceUtil.dipToPixels(AppInfo.getApplication(), 46.0f);
                convertView.setLayoutParams(absListViewLayoutParams);
            }
            // getPriceStrings must return at least three strings. Indexes 0, 1 and 2 go to the three
            // labels in order, the same mapping used for the fragment's selected-price labels.
            final SpannableString[] priceStrings = MDStationeryPersonalizeFragment.getPriceStrings(this.getItem(position));
            ((TextView)convertView.findViewById(R.id.spinner_item_label_0)).setText(priceStrings[0]);
            ((TextView)convertView.findViewById(R.id.spinner_item_label_1)).setText(priceStrings[1]);
            ((TextView)convertView.findViewById(R.id.spinner_item_label_2)).setText(priceStrings[2]);
            return convertView;
        }
    }

    /*
     * Handles a tap on a row of the price popup. The chosen entry's three price strings are copied
     * into the fragment's visible price labels. The cart item for the fragment's template takes the
     * entry's quantity, retail price and sale price, and then the popup closes.
     */
    static class PriceRowClickListener implements AdapterView.OnItemClickListener {
        public final MDStationeryPersonalizeFragment fragment;
        public final MDHolidayCardPriceTable.PriceEntry[] priceEntries;
        public final PopupWindow popup;

        public PriceRowClickListener(final MDStationeryPersonalizeFragment fragment, final MDHolidayCardPriceTable.PriceEntry[] priceEntries, final PopupWindow popup) {
            this.fragment = fragment;
            this.priceEntries = priceEntries;
            this.popup = popup;
        }

        @Override
        public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
            // The picker is disabled before the labels change. The row position is used directly as
            // an index into priceEntries, so the list must show exactly these entries in this order.
            this.fragment.setPricePickerEnabled(false);
            final SpannableString[] priceStrings = MDStationeryPersonalizeFragment.getPriceStrings(this.priceEntries[position]);
            this.fragment.priceLabel0.setText(priceStrings[0]);
            this.fragment.priceLabel1.setText(priceStrings[1]);
            this.fragment.priceLabel2.setText(priceStrings[2]);
            final MDHolidayCardCart.CardItem itemByTemplateID = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
            // With no cart item for the template, only the labels change and no quantity or price is
            // stored.
            if (itemByTemplateID != null) {
                itemByTemplateID.setQuantity(this.priceEntries[position].qty);
                itemByTemplateID.setRetailPrice(this.priceEntries[position].retailPrice);
                itemByTemplateID.setSalePrice(this.priceEntries[position].sale_price);
            }
            // Dismissal comes last, so the labels and cart are already updated when the popup goes
            // away.
            this.popup.dismiss();
        }
    }

    /*
     * Handles a dialog button: it closes the dialog, then asks the fragment to reset the card state,
     * passing true.
     */
    static class StartOverConfirmListener implements DialogInterface.OnClickListener {
        public final MDStationeryPersonalizeFragment fragment;

        public StartOverConfirmListener(final MDStationeryPersonalizeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final DialogInterface dialogInterface, final int which) {
            // Dismissing first means the dialog is gone before the reset runs.
            dialogInterface.dismiss();
            this.fragment.resetCardState(true);
        }
    }
}
