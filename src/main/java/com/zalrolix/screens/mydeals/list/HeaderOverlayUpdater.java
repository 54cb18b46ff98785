/*
 * Runs one of two jobs chosen by kind, using two untyped arguments. Kind 0 takes an adapter and a
 * header binding. It places, styles and fills the name text over the header image from the upsell
 * manager's headerNameStyle JSON and the current account. Any other kind takes a bitmap and a cart
 * item, runs face detection on the bitmap, and stores the result on the shared MDUpsellManager and
 * on the item. Callers must pass first and second in the types their kind casts them to, or run
 * throws ClassCastException.
 */
package com.zalrolix.screens.mydeals.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil;
import com.zalrolix.MyDealsAccount;
import com.zalrolix.common.MDCart;
import com.zalrolix.fplib.facedetection.FaceDetectController;
import com.zalrolix.mydeaslib.databinding.MdHeaderOverlayBinding;
import com.zalrolix.photoart.R;
import com.zalrolix.repository.AccountRepository;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import org.json.JSONObject;

public final class HeaderOverlayUpdater implements Runnable {

    public final int kind;
    public final Object first, second;

    public HeaderOverlayUpdater(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                final MyDealsListActivity.MyAdapter instance = (MyDealsListActivity.MyAdapter) first;
                final MdHeaderOverlayBinding binding = (MdHeaderOverlayBinding) second;

                final Context context = instance.activity;
                final AppCompatTextView textView = binding.headerName;
                // Margin and height are fractions of this view's height, so a view not yet laid
                // out, with height 0, gives a zero margin and a zero-height text.
                final View rootView = binding.headerImage;
                FrameLayout.LayoutParams overlayLp = (FrameLayout.LayoutParams) textView
                        .getLayoutParams();

                JSONObject overlayObj = MDUpsellManager.getInstance().headerNameStyle;
                // With no style object the text view is left exactly as it was.
                if (overlayObj != null) {
                    if (overlayLp == null) {
                        overlayLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    // For a 600 px tall image with y 0.7 and h 0.2, the text gets a 420 px top
                    // margin and is 120 px tall. A missing key makes optDouble return NaN, which
                    // the int cast turns into 0.
                    overlayLp.topMargin = (int) (rootView.getHeight() * overlayObj.optDouble("y"));
                    overlayLp.height = (int) (rootView.getHeight() * overlayObj.optDouble("h"));

                    textView.setLayoutParams(overlayLp);

                    String textColor = overlayObj.optString("text_color");
                    // The typeface is read from the assets again on every run.
                    Typeface typeFace = Typeface.createFromAsset(instance.context.getAssets(), "fonts/Montserrat-Bold.ttf");
                    textView.setTypeface(typeFace);
                    // optString returns an empty string for a missing key, so both a missing and
                    // an empty text_color fall back to the primary colour.
                    if (TextUtils.isEmpty(textColor)) {
                        textView.setTextColor(context.getColor(R.color.colorPrimary));
                    } else {
                        textView.setTextColor(ColorUtil.colorWithHexString(textColor));
                    }

                    MyDealsAccount account = AccountRepository.getInstance().getAccount();
                    // The name shows only when the repository is ready and the account has a real
                    // name, and the placeholder string counts as no name. INVISIBLE keeps the
                    // text's space in the layout.
                    if (AccountRepository.getInstance().isReady()
                            && account != null
                            && !TextUtils.isEmpty(account.name)
                            && !TextUtils.equals(account.name, "ra_empty_name_placeholder")
                    ) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(String.format(context.getString(R.string.MY_DEALS_NAME), account.name));
                    } else {
                        textView.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            default:
                final Bitmap bitmap = (Bitmap) first;
                final MDCart.MDCartItem item = (MDCart.MDCartItem) second;

                // The result sits on the manager singleton, so each later run replaces it, and it
                // is then copied onto this item.
                MDUpsellManager.getInstance().faceDetectResult = FaceDetectController
                        .getInstance()
                        .detectFaces(bitmap);

                item.faceDetectResult = MDUpsellManager.getInstance().faceDetectResult;
                break;
        }
    }
}
