package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.bumptech.glide.Glide;
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.MDPhotoPickListener;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;

/**
 * What the holiday card and stationery personalize screens share: the personalize screen of one
 * template ({@link #ARG_TEMPLATE_ID}) with its die cuts and quantity / price picker, picking a
 * photo for the card's photo slot and rendering the caption (greeting) into the image printed on
 * the card. Their choices go to the template's card item in {@link MDHolidayCardCart}; the host
 * ({@link HostActivity}) is told the card was modified.
 */
public abstract class MDBaseHolidayCardFragment extends Fragment {

    public static final String ARG_TEMPLATE_ID = "templateId";

    public String templateId;
    public CardView cardView;
    /** A photo is taken into the card. */
    protected boolean photoLoaded;
    private View pricePicker;
    private TextView pricePlaceholder;

    /** Gets the rendered caption image's file path, or null when it could not be rendered. */
    public interface TextImageCallback {
        void onTextImage(String path);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lets the customer pick a photo for {@code cardView}'s photo slot in the app's picker; the
     * listener hears how it went.
     */
    public void pickPhoto(CardView cardView, CardView.PhotoLoadingListener listener) {
        MDPhotoPickListener.pick(requireActivity(), SelectPhotoPicker.PickerMode.MODE_SINGLECHOICE_NODUPLICATE, uri -> {
            cardView.loadPhoto(uri, listener);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** {@code fragment} with the template it personalizes as its argument. */
    protected static <T extends MDBaseHolidayCardFragment> T withTemplateId(T fragment, String templateId) {
        Bundle args = new Bundle();
        args.putString(ARG_TEMPLATE_ID, templateId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the personalize screen and takes its template id and price picker; the photo counts
     * as loaded when the template's card item has one.
     */
    protected View inflateCardScreen(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.md_fragment_card_personalize, container, false);
        templateId = getArguments() != null ? getArguments().getString(ARG_TEMPLATE_ID) : null;
        pricePicker = root.findViewById(R.id.price_picker);
        pricePlaceholder = root.findViewById(R.id.price_placeholder);
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        photoLoaded = item != null && item.getPhotoItem() != null;
        return root;
    }

    protected MDHolidayCardTemplate template() {
        return MDHolidayCardTemplateManager.getHolidayCardTemplate(templateId);
    }

    /** The tap listener of a die cut thumbnail (the image tagged with the die cut's id). */
    protected abstract View.OnClickListener newDieCutClickListener(ImageView imageView);

    /** One thumbnail per die cut of the template in {@code dieCutContainer}; a tap chooses it. */
    protected void initDieCuts(ViewGroup dieCutContainer) {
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
            imageView.setOnClickListener(newDieCutClickListener(imageView));
            frame.addView(imageView, new FrameLayout.LayoutParams(size, size));
            dieCutContainer.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Marks the thumbnail of the die cut {@code selectedId} in {@code dieCutContainer}. */
    protected static void markDieCut(ViewGroup dieCutContainer, String selectedId) {
        for (int i = 0; i < dieCutContainer.getChildCount(); i++) {
            View frame = dieCutContainer.getChildAt(i);
            View image = ((ViewGroup) frame).getChildAt(0);
            boolean selected = image != null && selectedId != null && selectedId.equalsIgnoreCase((String) image.getTag());
            frame.setSelected(selected);
            frame.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    /** The key of the template's price table. */
    public String getPriceTableKey() {
        MDHolidayCardTemplate template = template();
        return template == null ? null : template.priceTableKey;
    }

    /** The three price lines of the chosen quantity (number of cards, retail price, sale price). */
    protected abstract TextView[] priceLines();

    /** Shows "choose a quantity" in place of the price lines, or the price lines. */
    public void showPricePlaceholder(boolean show) {
        pricePlaceholder.setVisibility(show ? View.VISIBLE : View.GONE);
        int lines = show ? View.GONE : View.VISIBLE;
        for (TextView line : priceLines()) {
            line.setVisibility(lines);
        }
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

    /** Shows the price row that follows the card item's quantity. */
    protected abstract Runnable newPriceRowUpdater(MDHolidayCardPriceTable.PriceEntry[] entries);

    /** The rows of the price popup. */
    protected abstract ListAdapter newPriceAdapter(MDHolidayCardPriceTable.PriceEntry[] entries);

    /** Takes the price row tapped in the popup. */
    protected abstract AdapterView.OnItemClickListener newPriceRowClickListener(MDHolidayCardPriceTable.PriceEntry[] entries, PopupWindow popupWindow);

    /**
     * Sets up the price picker from the template's price table: a tap opens the rows in a popup,
     * and the shown row follows the card item's quantity. Without a table only the placeholder shows.
     */
    public void initPricePicker() {
        MDHolidayCardPriceTable.PriceEntry[] entries = MDHolidayCardPriceTable.getPriceTable(getPriceTableKey());
        if (entries == null || entries.length == 0) {
            showPricePlaceholder(true);
            pricePicker.setOnClickListener(null);
            return;
        }
        pricePicker.setOnClickListener(v -> showPricePopup(entries));
        pricePicker.post(newPriceRowUpdater(entries));
    }

    private void showPricePopup(MDHolidayCardPriceTable.PriceEntry[] entries) {
        ListView listView = new ListView(requireContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(newPriceAdapter(entries));
        PopupWindow popupWindow = new PopupWindow(listView, pricePicker.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(newPriceRowClickListener(entries, popupWindow));
        popupWindow.showAsDropDown(pricePicker);
    }

    /** A photo was (true) or was not (false) taken into the card. */
    public void setPhotoLoaded(boolean loaded) {
        photoLoaded = loaded || (cardView != null && cardView.hasPhoto());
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

    /** Asks whether to start the card over; {@code onConfirm} hears the yes. */
    protected void showStartOverDialog(DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.md_card_start_over_message)
                .setPositiveButton(R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Starts the card over: the template's card item (photo, greeting, die cut, quantity) is
     * dropped, the host hears the card is unmodified and the card view leaves the screen.
     */
    protected void dropCard() {
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        if (item != null) {
            MDHolidayCardCart.getInstance().getCardItems().remove(item);
        }
        photoLoaded = false;
        if (getActivity() instanceof HostActivity) {
            ((HostActivity) getActivity()).setModified(false);
        }
        if (cardView != null) {
            ViewGroup parent = (ViewGroup) cardView.getParent();
            if (parent != null) {
                parent.removeView(cardView);
            }
            cardView = null;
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

    /**
     * Renders {@code text} as the caption of {@code template} (its font, kerning, leading,
     * alignment and rotation, at {@code fontSize}, smaller when its lines would be taller than the
     * image, and {@code fontColor}) into a {@code width} x {@code height} image file, in the background; the file is remembered in
     * {@link MDCardCacheManager} and its path handed to the callback on the main thread.
     */
    public static void getTextImage(String text, int fontSize, int fontColor, int width, int height,
                                    MDHolidayCardTemplate template, TextImageCallback callback) {
        MDHolidayCardTemplate.CaptionSlot slot = template == null ? null : template.getHolidayCardTemplateCaptionSlot();
        String fontName = slot == null ? null : slot.fontName;
        float kerning = slot == null ? 0 : slot.kerning;
        float leading = slot == null ? 0 : slot.leading;
        String align = slot == null ? null : slot.align;
        float rotate = slot == null ? 0 : slot.rotate;
        new Thread(() -> {
            String path = null;
            try {
                path = renderTextImage(text, fontName, fontSize, fontColor, kerning, leading, align, rotate, width, height);
                MDCardCacheManager.putCachedTextImage(text, fontName, fontSize, fontColor, kerning, leading, align, rotate, path);
            } catch (IOException | RuntimeException e) {
                Log.e("MDBaseHolidayCardFragment", "getTextImage--->" + e);
            }
            String result = path;
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onTextImage(result);
                }
            });
        }).start();
    }

    private static String renderTextImage(String text, String fontName, int fontSize, int fontColor, float kerning,
                                          float leading, String align, float rotate, int width, int height) throws IOException {
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(fontColor);
        float textSize = fontSize > 0 ? fontSize : 24;
        paint.setTypeface(TextUtils.isEmpty(fontName) ? Typeface.DEFAULT : Typeface.create(fontName, Typeface.NORMAL));
        if (kerning != 0) {
            paint.setLetterSpacing(kerning / 1000f);
        }
        Layout.Alignment alignment = "left".equalsIgnoreCase(align) ? Layout.Alignment.ALIGN_NORMAL
                : "right".equalsIgnoreCase(align) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        // A greeting whose lines are taller than the image is drawn smaller until they fit.
        StaticLayout layout;
        do {
            paint.setTextSize(textSize--);
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, w)
                    .setAlignment(alignment)
                    .setLineSpacing(leading, 1f)
                    .build();
        } while (layout.getHeight() > h && textSize > 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.rotate(rotate, w / 2f, h / 2f);
        canvas.translate(0, Math.max(0, (h - layout.getHeight()) / 2f));
        layout.draw(canvas);
        File dir = new File(AppInfo.getApplication().getCacheDir(), "mdholidaycard_text");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "caption_" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    /**
     * Takes the caption image rendered for the card's greeting (a cache miss when the card page
     * loaded): like a cache hit, the image goes to the card item before the caption is redrawn,
     * then the text and font. A failed render (no path) leaves the card as it is.
     */
    public static class CaptionImageCallback implements TextImageCallback {
        public final MDBaseHolidayCardFragment fragment;
        public final String text;
        public final int fontSize;
        public final int fontColor;
        public final MDHolidayCardTemplate template;

        public CaptionImageCallback(MDBaseHolidayCardFragment fragment, String text, int fontSize, int fontColor, MDHolidayCardTemplate template) {
            this.fragment = fragment;
            this.text = text;
            this.fontSize = fontSize;
            this.fontColor = fontColor;
            this.template = template;
        }

        @Override
        public void onTextImage(String path) {
            if (TextUtils.isEmpty(path) || this.fragment.cardView == null) {
                return;
            }
            MDHolidayCardCart.getInstance().updateTextImage(this.fragment.templateId, path);
            this.fragment.cardView.refreshCaption();
            MDHolidayCardCart.getInstance().updateText(this.fragment.templateId, this.text, this.fontSize, this.fontColor);
        }
    }

    /**
     * The host of the personalize screens (MDHolidayCardActivity, MDStationeryActivity): they sit
     * in one container; it keeps whether the customer changed a card, and hands the photo or
     * greeting editor's result (request code 0) to the shown screen.
     */
    public abstract static class HostActivity extends AppCompatActivity {

        /** The customer changed a card (photo, die cut ...) on this screen. */
        public boolean modified;

        protected int containerId;

        /** The container of the personalize screens, set as the content view. */
        protected FrameLayout setContainerView() {
            FrameLayout root = new FrameLayout(this);
            containerId = View.generateViewId();
            root.setId(containerId);
            setContentView(root);
            return root;
        }

        public void setModified(boolean modified) {
            this.modified = modified;
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != 0) {
                return;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
            if (fragment instanceof MDBaseHolidayCardFragment) {
                if (resultCode == RESULT_OK) {
                    setModified(true);
                }
                ((MDBaseHolidayCardFragment) fragment).onEditorResult();
            }
        }
    }
}
