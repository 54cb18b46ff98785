package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * What the holiday card and stationery personalize screens share: picking a photo for the card's
 * photo slot and rendering the caption (greeting) into the image printed on the card.
 */
public abstract class MDBaseHolidayCardFragment extends Fragment {

    /** Gets the rendered caption image's file path, or null when it could not be rendered. */
    public interface TextImageCallback {
        void onTextImage(String path);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CardView photoTarget;
    private CardView.PhotoLoadingListener photoListener;

    private final ActivityResultLauncher<String> photoPicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onPhotoPicked);

    /** Lets the customer pick a photo for {@code cardView}'s photo slot; the listener hears how it went. */
    public void pickPhoto(CardView cardView, CardView.PhotoLoadingListener listener) {
        photoTarget = cardView;
        photoListener = listener;
        photoPicker.launch("image/*");
    }

    private void onPhotoPicked(Uri uri) {
        CardView target = photoTarget;
        CardView.PhotoLoadingListener listener = photoListener;
        photoTarget = null;
        photoListener = null;
        if (target == null) {
            return;
        }
        target.loadPhoto(uri, listener);
    }

    /**
     * Renders {@code text} as the caption of {@code template} (its font, kerning, leading,
     * alignment and rotation, at {@code fontSize} and {@code fontColor}) into a {@code width} x
     * {@code height} image file, in the background; the file is remembered in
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
        paint.setTextSize(fontSize > 0 ? fontSize : 24);
        paint.setTypeface(TextUtils.isEmpty(fontName) ? Typeface.DEFAULT : Typeface.create(fontName, Typeface.NORMAL));
        if (kerning != 0) {
            paint.setLetterSpacing(kerning / 1000f);
        }
        Layout.Alignment alignment = "left".equalsIgnoreCase(align) ? Layout.Alignment.ALIGN_NORMAL
                : "right".equalsIgnoreCase(align) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, w)
                .setAlignment(alignment)
                .setLineSpacing(leading, 1f)
                .build();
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
}
