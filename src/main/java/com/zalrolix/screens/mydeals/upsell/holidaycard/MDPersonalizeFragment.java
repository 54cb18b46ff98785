package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
        root.findViewById(R.id.card_start_over).setOnClickListener(v -> showStartOverDialog(new StartOverConfirmListener(this)));
        doneButton.setOnClickListener(v -> {
            MDHolidayCardCart.getInstance().setSelectedCardItem(MDHolidayCardCart.getInstance().getItemByTemplateID(templateId));
            getParentFragmentManager().popBackStack();
        });
        initDieCuts(dieCutContainer);
        // The card view is built once the card area has its size.
        cardArea.getViewTreeObserver().addOnGlobalLayoutListener(new CardAreaLayoutListener(this, progressBar, cardContainer));
        return root;
    }

    /** A tap on a die cut thumbnail chooses it (see DieCutClickListener). */
    @Override
    protected View.OnClickListener newDieCutClickListener(ImageView imageView) {
        return new DieCutClickListener(this, imageView);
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

    /** The shown price row follows the card item's quantity (PriceRowUpdater). */
    @Override
    protected Runnable newPriceRowUpdater(MDHolidayCardPriceTable.PriceEntry[] entries) {
        return new PriceRowUpdater(this, entries);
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

    /** PriceRowClickListener takes the row chosen in the popup. */
    @Override
    protected AdapterView.OnItemClickListener newPriceRowClickListener(MDHolidayCardPriceTable.PriceEntry[] entries, PopupWindow popupWindow) {
        return new PriceRowClickListener(this, entries, popupWindow);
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
            cardArea.getViewTreeObserver().addOnGlobalLayoutListener(new CardAreaLayoutListener(this, progressBar, cardContainer));
            cardArea.requestLayout();
        }
    }

    /**
     * Die-cut thumbnail tap. The die-cut id is read from the image view's tag.
     */
    static class DieCutClickListener implements View.OnClickListener {
        public final MDPersonalizeFragment fragment;
        public final ImageView thumbnailView;

        public DieCutClickListener(MDPersonalizeFragment fragment, ImageView imageView) {
            this.fragment = fragment;
            this.thumbnailView = imageView;
        }

        @Override
        public void onClick(View view) {
            String dieCutId = (String) this.thumbnailView.getTag();
            // Tapping the already selected cut does nothing. The ids are compared ignoring case.
            if (!this.fragment.selectedDieCutId.equalsIgnoreCase(dieCutId)) {
                this.fragment.applyDieCut(dieCutId);
                this.fragment.selectedDieCutId = dieCutId;
                this.fragment.updateDieCutViews();
                ((MDHolidayCardActivity) this.fragment.getActivity()).setModified(true);
                // A null tag is sent to analytics as an empty string. selectedDieCutId keeps the null.
                if (dieCutId == null) {
                    dieCutId = "";
                }
                AmplitudePlanEventHelper.myDealsDieCutClicked(dieCutId, "HolidayCards");
            }
        }
    }

    /**
     * Sets the price display from the cart item's quantity. A missing cart item or a quantity of 0 or
     * less shows the placeholder.
     */
    static class PriceRowUpdater implements Runnable {
        public final MDPersonalizeFragment fragment;
        public final MDHolidayCardPriceTable.PriceEntry[] priceEntries;

        public PriceRowUpdater(MDPersonalizeFragment fragment, MDHolidayCardPriceTable.PriceEntry[] priceEntries) {
            this.fragment = fragment;
            this.priceEntries = priceEntries;
        }

        @Override
        public void run() {
            MDHolidayCardCart.CardItem cartItem = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
            if (cartItem == null) {
                Log.e("MDPersonalizeFragment", "initCtrlPricePicker--->cartItem==null!");
                this.fragment.showPricePlaceholder(true);
                return;
            } else if (cartItem.getQuantity() > 0) {
                this.fragment.showPricePlaceholder(false);
                cartItem.getQuantity();
                // Find the price table row whose quantity matches the cart item
                int i = 0;
                if (MDHolidayCardTemplateManager.getHolidayCardTemplate(this.fragment.templateId) == null) {
                    Log.e("MDPersonalizeFragment", "initDefaultDiecut--->template==null");
                } else {
                    // Rows are searched in the table looked up by getPriceTableKey(). The index found
                    // is then applied to priceEntries, so both arrays must share the same row order.
                    MDHolidayCardPriceTable.PriceEntry[] priceTable = MDHolidayCardPriceTable.getPriceTable(this.fragment.getPriceTableKey());
                    if (priceTable != null && priceTable.length > 0) {
                        MDHolidayCardCart.CardItem currentItem = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
                        if (currentItem != null) {
                            for (int row = 0; row < priceTable.length; row++) {
                                if (priceTable[row].qty == currentItem.getQuantity()) {
                                    i = row;
                                    break;
                                }
                            }
                        } else {
                            Log.e("MDPersonalizeFragment", "getPricePickerIndexByQuantity--->cartItem==null!");
                        }
                    } else {
                        Log.e("MDPersonalizeFragment", "getPricePickerIndexByQuantity--->entries==null!");
                    }
                }
                // i starts at 0 and is only set to a loop index, so index always equals i.
                int index = Math.max(i, 0);
                MDHolidayCardPriceTable.PriceEntry priceEntry = this.priceEntries[index];
                if (priceEntry != null) {
                    SpannableString[] priceTexts = MDPersonalizeFragment.getPriceTexts(priceEntry);
                    this.fragment.priceFirstLine.setText(priceTexts[0]);
                    this.fragment.priceSecondLine.setText(priceTexts[1]);
                    this.fragment.priceThirdLine.setText(priceTexts[2]);
                }
                // The cart quantity is rewritten from the chosen row. When nothing matched, this sets
                // the cart quantity to row 0's quantity.
                cartItem.setQuantity(this.priceEntries[i].qty);
                return;
            } else {
                this.fragment.showPricePlaceholder(true);
                return;
            }
        }
    }

    /**
     * Builds the card view only after the card area has been measured, because its size is taken from
     * that measurement.
     */
    static class CardAreaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final MDPersonalizeFragment fragment;
        public final ProgressBar progressBar;
        public final ViewGroup container;

        public CardAreaLayoutListener(MDPersonalizeFragment fragment, ProgressBar progressBar, ViewGroup container) {
            this.fragment = fragment;
            this.progressBar = progressBar;
            this.container = container;
        }

        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so that later layouts do not build a second card view.
            this.fragment.cardArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // With no template id, no card view is built and the spinner and container are left as
            // they are.
            if (this.fragment.templateId != null && this.fragment.templateId.length() > 0) {
                MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.fragment.templateId);
                CardViewManager instance = CardViewManager.getInstance();
                FragmentActivity activity = this.fragment.getActivity();
                int measuredWidth = this.fragment.cardArea.getMeasuredWidth();
                int measuredHeight = this.fragment.cardArea.getMeasuredHeight();
                CardPageLoadingListener pageLoadingListener = new CardPageLoadingListener(this);
                this.fragment.cardView = instance.createCardView(activity, holidayCardTemplate, measuredWidth, measuredHeight, true, true, pageLoadingListener);
                // Index 0 places the card view under the container's other children.
                this.container.addView(this.fragment.cardView, 0);
            }
        }
    }

    /**
     * Reacts to the card page load, which is started once layout has given a size.
     */
    static class CardPageLoadingListener implements CardView.PageLoadingListener {
        public final CardAreaLayoutListener layoutListener;

        public CardPageLoadingListener(CardAreaLayoutListener layoutListener) {
            this.layoutListener = layoutListener;
        }

        /**
         * The spinner hides and the card shows again. The die-cut buttons disabled at load start stay
         * disabled.
         */
        @Override
        public void onPageLoadFailed() {
            this.layoutListener.progressBar.setVisibility(8);
            this.layoutListener.container.setVisibility(0);
        }

        @Override
        public void onPageLoaded(CardView cardView) {
            this.layoutListener.progressBar.setVisibility(8);
            this.layoutListener.container.setVisibility(0);
            MDPersonalizeFragment fragment = this.layoutListener.fragment;
            // A detached fragment stops here, after the spinner is already hidden.
            if (fragment.getActivity() == null) {
                return;
            }
            // Text-only cards get no photo tap or replace-photo listeners.
            if (!fragment.cardView.isTextOnly()) {
                PhotoAreaClickListener photoClickListener = new PhotoAreaClickListener(this);
                if (cardView.photoLayer != null) {
                    View photoView = cardView.photoView;
                    if (photoView != null) {
                        photoView.setOnClickListener(photoClickListener);
                    }
                }
                fragment.cardView.setReplacePhotoListener(new ReplacePhotoRequestListener(this));
            }
            CardView fragmentCardView = fragment.cardView;
            if (fragmentCardView != null) {
                CaptionClickListener captionClickListener = new CaptionClickListener(fragment);
                View captionArea = fragmentCardView.captionArea;
                if (captionArea != null) {
                    captionArea.setOnClickListener(captionClickListener);
                }
            }
            MDHolidayCardCart.CardItem cartItem = MDHolidayCardCart.getInstance().getItemByTemplateID(fragment.templateId);
            // A caption image is built only when the cart holds none for this template.
            if (cartItem == null || cartItem.getTextImage() == null) {
                // Default caption size is 337 x 50 dp. The caption view's layout size replaces it when
                // the view exists.
                int captionWidth = DeviceUtil.dipToPixels(AppInfo.getApplication(), 337.0f);
                int captionHeight = DeviceUtil.dipToPixels(AppInfo.getApplication(), 50.0f);
                if (!(fragment.cardView == null || fragment.cardView.getCaptionView() == null)) {
                    captionWidth = fragment.cardView.getCaptionView().getLayoutParams().width;
                    captionHeight = fragment.cardView.getCaptionView().getLayoutParams().height;
                }
                MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(fragment.templateId);
                String caption;
                int fontSize;
                int fontColor;
                // Caption text already saved in the cart is used before the template caption.
                if (cartItem != null && cartItem.getText() != null) {
                    caption = cartItem.getText();
                    fontSize = cartItem.getFontSize();
                    fontColor = cartItem.getFontColor();
                } else if (!(holidayCardTemplate == null || holidayCardTemplate.getHolidayCardTemplateCaptionSlot() == null || holidayCardTemplate.getHolidayCardTemplateCaptionSlot().caption == null)) {
                    caption = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().caption;
                    String accountLastName = AccountRepository.getInstance().getAccountLastName();
                    if (accountLastName == null) {
                        accountLastName = "";
                    }
                    // Fill the caption's last-name placeholder, keeping the placeholder's letter case
                    String pluralLastName;
                    if (caption != null) {
                        // The template caption stores line breaks as a literal backslash-n, which
                        // becomes a real newline here.
                        caption = caption.replace("\\n", "\n");
                        // Only the first placeholder form found in this order is replaced. For
                        // example, a caption holding both "{LAST NAME}s" and "{Last Name}" only has
                        // the first one filled.
                        if (caption.contains("{LAST NAME}s")) {
                            caption = caption.replace("{LAST NAME}s", MDPersonalizeFragment.pluralizeLastName(accountLastName).toUpperCase());
                        } else if (caption.contains("{LAST NAME}S")) {
                            caption = caption.replace("{LAST NAME}S", MDPersonalizeFragment.pluralizeLastName(accountLastName).toUpperCase());
                        } else if (caption.contains("{Last Name}s")) {
                            pluralLastName = MDPersonalizeFragment.pluralizeLastName(accountLastName);
                            if (pluralLastName.length() > 0) {
                                String firstLetter = pluralLastName.substring(0, 1);
                                caption = caption.replace("{Last Name}s", pluralLastName.replaceFirst(firstLetter, firstLetter.toUpperCase()));
                            } else {
                                caption = caption.replace("{Last Name}s", pluralLastName);
                            }
                        } else if (caption.contains("{Last Name}S")) {
                            pluralLastName = MDPersonalizeFragment.pluralizeLastName(accountLastName);
                            if (pluralLastName.length() > 0) {
                                String firstLetter = pluralLastName.substring(0, 1);
                                caption = caption.replace("{Last Name}S", pluralLastName.replaceFirst(firstLetter, firstLetter.toUpperCase()));
                            } else {
                                caption = caption.replace("{Last Name}S", pluralLastName);
                            }
                        } else if (caption.contains("{last name}s")) {
                            caption = caption.replace("{last name}s", MDPersonalizeFragment.pluralizeLastName(accountLastName).toLowerCase());
                        } else if (caption.contains("{last name}S")) {
                            caption = caption.replace("{last name}S", MDPersonalizeFragment.pluralizeLastName(accountLastName).toLowerCase());
                        } else if (caption.contains("{LAST NAME}")) {
                            caption = caption.replace("{LAST NAME}", accountLastName.toUpperCase());
                        } else if (caption.contains("{Last Name}")) {
                            // The first letter is upper-cased and the rest kept, so "smith" becomes
                            // "Smith". An empty name removes the placeholder.
                            if (accountLastName.length() > 0) {
                                pluralLastName = accountLastName.substring(0, 1);
                                caption = caption.replace("{Last Name}", accountLastName.replaceFirst(pluralLastName, pluralLastName.toUpperCase()));
                            } else {
                                caption = caption.replace("{Last Name}", accountLastName);
                            }
                        } else if (caption.contains("{last name}")) {
                            caption = caption.replace("{last name}", accountLastName.toLowerCase());
                        }
                    }
                    fontSize = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().size;
                    fontColor = holidayCardTemplate.getHolidayCardTemplateCaptionSlot().color;
                } else {
                    // With no text from the cart or the template, no caption image is made.
                    caption = null;
                    fontSize = 0;
                    fontColor = 0;
                }
                if (holidayCardTemplate != null && !(caption == null || caption.length() == 0)) {
                    // A cached image is found only when the text and all font, size, colour, kerning,
                    // leading, alignment and rotation settings match.
                    String cachedTextImage = MDCardCacheManager.getCachedTextImage(caption, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().fontName, fontSize, fontColor, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().kerning, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().leading, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().align, holidayCardTemplate.getHolidayCardTemplateCaptionSlot().rotate);
                    if (TextUtils.isEmpty(cachedTextImage)) {
                        // A cache miss renders the image asynchronously, and CardCaptionImageCallback
                        // receives the result.
                        MDBaseHolidayCardFragment.getTextImage(caption, fontSize, fontColor, captionWidth, captionHeight, holidayCardTemplate, new CardCaptionImageCallback(fragment, caption, fontSize, fontColor, holidayCardTemplate));
                    } else if (fragment.cardView != null) {
                        // On a cache hit, the image is written to the cart before the caption is
                        // redrawn. The text and font follow afterwards.
                        MDHolidayCardCart.getInstance().updateTextImage(fragment.templateId, cachedTextImage);
                        fragment.cardView.refreshCaption();
                        MDHolidayCardCart.getInstance().updateText(fragment.templateId, caption, fontSize, fontColor);
                    }
                }
            }
            // With no cart item, the template's default die cut is applied, if one exists.
            if (MDHolidayCardCart.getInstance().getItemByTemplateID(fragment.templateId) == null) {
                MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(fragment.templateId);
                if (holidayCardTemplate == null) {
                    Log.e("MDPersonalizeFragment", "initDefaultDiecut--->template==null");
                } else {
                    String defaultDiecutID = holidayCardTemplate.getDefaultDiecutID();
                    if (defaultDiecutID == null || defaultDiecutID.length() <= 0) {
                        Log.e("MDPersonalizeFragment", "initDefaultDiecut--->default_diecutID==null");
                    } else {
                        fragment.applyDieCut(defaultDiecutID);
                        fragment.selectedDieCutId = defaultDiecutID;
                    }
                }
            } else {
                Log.e("MDPersonalizeFragment", "initDefaultDiecut--->cartItem!=null");
                // Otherwise the fragment's current choice is used first, then the cart item's die cut,
                // then the template default.
                if (!TextUtils.isEmpty(fragment.selectedDieCutId)) {
                    fragment.applyDieCut(fragment.selectedDieCutId);
                } else if (TextUtils.isEmpty(fragment.selectedDieCutId = MDHolidayCardCart.getInstance().getItemByTemplateID(fragment.templateId).getDieCutId())) {
                    MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(fragment.templateId);
                    if (holidayCardTemplate == null) {
                        Log.e("MDPersonalizeFragment", "initDefaultDiecut--->template==null");
                    } else {
                        fragment.selectedDieCutId = holidayCardTemplate.getDefaultDiecutID();
                        fragment.applyDieCut(fragment.selectedDieCutId);
                    }
                } else {
                    fragment.applyDieCut(fragment.selectedDieCutId);
                }
            }
            // Runs whether or not a die cut was applied.
            fragment.updateDieCutViews();
            fragment.initPricePicker();
            // Re-enables the die-cut buttons disabled in onPageLoadStarted.
            for (int i = 0; i < fragment.dieCutContainer.getChildCount(); i++) {
                FrameLayout frameLayout = (FrameLayout) fragment.dieCutContainer.getChildAt(i);
                if (frameLayout != null) {
                    frameLayout.setEnabled(true);
                }
            }
            fragment.refreshControls();
        }

        @Override
        public void onPageLoadStarted(CardView cardView) {
            // The container uses INVISIBLE (4), not GONE, so it keeps its place in the layout while
            // the spinner shows.
            this.layoutListener.progressBar.setVisibility(0);
            this.layoutListener.container.setVisibility(4);
            // Die-cut buttons stay disabled until the page has loaded.
            for (int i = 0; i < this.layoutListener.fragment.dieCutContainer.getChildCount(); i++) {
                FrameLayout frameLayout = (FrameLayout) this.layoutListener.fragment.dieCutContainer.getChildAt(i);
                if (frameLayout != null) {
                    frameLayout.setEnabled(false);
                }
            }
        }
    }

    /**
     * Tap on the card's photo area. With a photo present it opens the editor; otherwise it starts the
     * photo picker.
     */
    static class PhotoAreaClickListener implements View.OnClickListener {
        public final CardPageLoadingListener pageListener;

        public PhotoAreaClickListener(CardPageLoadingListener pageListener) {
            this.pageListener = pageListener;
        }

        @Override
        public void onClick(View view) {
            if (this.pageListener.layoutListener.fragment.cardView.hasPhoto()) {
                Intent intent = new Intent(this.pageListener.layoutListener.fragment.getActivity(), MDHoliayCardEditorActivity.class);
                // This extra key is "templateID", while the caption editor uses "templateId". Each key
                // must match what its own activity reads.
                intent.putExtra("templateID", this.pageListener.layoutListener.fragment.templateId);
                // The editor is started from the activity with request code 0, so the activity
                // receives the result.
                this.pageListener.layoutListener.fragment.getActivity().startActivityForResult(intent, 0);
                return;
            }
            this.pageListener.layoutListener.fragment.pickPhoto(this.pageListener.layoutListener.fragment.cardView, new PhotoAreaPickListener(this));
        }
    }

    /**
     * Result of picking a photo from a tap on the card's photo area.
     */
    static class PhotoAreaPickListener implements CardView.PhotoLoadingListener {
        public final PhotoAreaClickListener clickListener;

        public PhotoAreaPickListener(PhotoAreaClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onPhotoLoaded() {
            MDPersonalizeFragment fragment = this.clickListener.pageListener.layoutListener.fragment;
            // The activity is flagged as modified only while it is attached and not finishing. The
            // photo-loaded state is set in every case.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                ((MDHolidayCardActivity) fragment.getActivity()).setModified(true);
            }
            fragment.setPhotoLoaded(true);
        }

        @Override
        public void onPhotoLoadCancelled() {
            this.clickListener.pageListener.layoutListener.fragment.setPhotoLoaded(false);
        }

        @Override
        public void onPhotoLoadFailed() {
            this.clickListener.pageListener.layoutListener.fragment.setPhotoLoaded(false);
        }
    }

    /**
     * Lets the card view ask for a new photo through the fragment's picker.
     */
    static class ReplacePhotoRequestListener implements CardView.ReplacePhotoListener {
        public final CardPageLoadingListener pageListener;

        public ReplacePhotoRequestListener(CardPageLoadingListener pageListener) {
            this.pageListener = pageListener;
        }

        @Override
        public void onReplacePhoto() {
            this.pageListener.layoutListener.fragment.pickPhoto(this.pageListener.layoutListener.fragment.cardView, new ReplacePhotoResultListener());
        }
    }

    /**
     * Result of replacing the card's photo (a long press on it): the card view shows the new photo
     * itself, so the outcome is only logged.
     */
    static class ReplacePhotoResultListener implements CardView.PhotoLoadingListener {

        @Override
        public void onPhotoLoaded() {
            Log.d("MDPersonalizeFragment", "replacePhoto--->loaded");
        }

        @Override
        public void onPhotoLoadCancelled() {
            Log.d("MDPersonalizeFragment", "replacePhoto--->cancelled");
        }

        @Override
        public void onPhotoLoadFailed() {
            Log.e("MDPersonalizeFragment", "replacePhoto--->failed");
        }
    }

    /**
     * Caption tap. The text editor opens only when the card has a photo; otherwise the photo picker is
     * shown first.
     */
    static class CaptionClickListener implements View.OnClickListener {
        public final MDPersonalizeFragment fragment;

        public CaptionClickListener(MDPersonalizeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (this.fragment.cardView.hasPhoto()) {
                Intent intent = new Intent(this.fragment.getActivity(), MDHolidayCardTextEditActivity.class);
                // This extra key is "templateId", while the photo editor uses "templateID".
                intent.putExtra("templateId", this.fragment.templateId);
                // Request code 0 is the same one the photo editor uses.
                this.fragment.getActivity().startActivityForResult(intent, 0);
                return;
            }
            this.fragment.pickPhoto(this.fragment.cardView, new CaptionPhotoPickListener(this));
        }
    }

    /**
     * Result of the photo picker started from a caption tap.
     */
    static class CaptionPhotoPickListener implements CardView.PhotoLoadingListener {
        public final CaptionClickListener clickListener;

        public CaptionPhotoPickListener(CaptionClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onPhotoLoaded() {
            ((MDHolidayCardActivity) this.clickListener.fragment.getActivity()).setModified(true);
            this.clickListener.fragment.setPhotoLoaded(true);
        }

        @Override
        public void onPhotoLoadCancelled() {
            this.clickListener.fragment.setPhotoLoaded(false);
        }

        @Override
        public void onPhotoLoadFailed() {
            this.clickListener.fragment.setPhotoLoaded(false);
        }
    }

    /**
     * Takes the caption image rendered for the card's greeting (a cache miss in CardPageLoadingListener);
     * see {@link MDBaseHolidayCardFragment.CaptionImageCallback}.
     */
    static class CardCaptionImageCallback extends MDBaseHolidayCardFragment.CaptionImageCallback {

        public CardCaptionImageCallback(MDPersonalizeFragment fragment, String text, int fontSize, int fontColor, MDHolidayCardTemplate template) {
            super(fragment, text, fontSize, fontColor, template);
        }
    }

    /**
     * Handles a tap on a row of the price popup. The position indexes priceEntries directly, so the
     * popup's list must hold these entries in the same order.
     */
    static class PriceRowClickListener implements AdapterView.OnItemClickListener {
        public final MDPersonalizeFragment fragment;
        public final MDHolidayCardPriceTable.PriceEntry[] priceEntries;
        public final PopupWindow popupWindow;

        public PriceRowClickListener(MDPersonalizeFragment fragment, MDHolidayCardPriceTable.PriceEntry[] priceEntries, PopupWindow popupWindow) {
            this.fragment = fragment;
            this.priceEntries = priceEntries;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            this.fragment.showPricePlaceholder(false);
            // Price lines are always updated, even when no cart item exists for the template.
            SpannableString[] priceTexts = MDPersonalizeFragment.getPriceTexts(this.priceEntries[position]);
            this.fragment.priceFirstLine.setText(priceTexts[0]);
            this.fragment.priceSecondLine.setText(priceTexts[1]);
            this.fragment.priceThirdLine.setText(priceTexts[2]);
            // Without a cart item the choice only changes the displayed price and is not stored.
            MDHolidayCardCart.CardItem cartItem = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
            if (cartItem != null) {
                cartItem.setQuantity(this.priceEntries[position].qty);
                cartItem.setRetailPrice(this.priceEntries[position].retailPrice);
                cartItem.setSalePrice(this.priceEntries[position].sale_price);
            }
            // The popup closes only after the display and the cart have been updated.
            this.popupWindow.dismiss();
        }
    }

    /**
     * Confirm button of a dialog. The dialog is dismissed before the fragment acts on the
     * confirmation.
     */
    static class StartOverConfirmListener implements DialogInterface.OnClickListener {
        public final MDPersonalizeFragment fragment;

        public StartOverConfirmListener(MDPersonalizeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            this.fragment.onDialogConfirmed(true);
        }
    }
}
