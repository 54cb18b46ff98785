/*
 * Builds an AlertDialog that offers either a count picker or a size picker, chosen by the "type"
 * argument, under a custom title with an optional info button. Callers set the public fields
 * title, maxCount and resultListener before the dialog is created. Everything else comes through
 * the arguments bundle: count, size, minValue, price, size_list and info_btn. The OK handler
 * reports the count and size held in those arguments at click time. The info button stores its
 * overlay in overlayDialog so that configuration changes can re-lay it out.
 */
package com.zalrolix.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alnoro.wrenda.commonlibrary.base.IAdaptable;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil;
import com.zalrolix.photoart.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SizeAndCountPickerDialog extends DialogFragment implements IAdaptable {

    /**
     * Only checked for null when the info button is clicked, to decide whether an analytics event
     * is sent.
     */
    public OnInfoBtnClickListener multiCallback;
    /**
     * Set by the info button handler and stays null until the first click.
     */
    public OverlayDialog overlayDialog;

    public interface ResultListener {
        void onResult(int count, String size);
    }

    public interface OnInfoBtnClickListener {}

    /**
     * Receives the result on OK; when it is null, OK only dismisses the dialog.
     */
    public ResultListener resultListener = null;
    public String title;
    /**
     * Upper bound of the count picker; it must be at least the minimum count, since the label
     * array is sized maxCount - min + 1.
     */
    public int maxCount = 100;
    public SizeAndCountPickerDialog() {
    }

    /**
     * Re-lays out the overlay only while it is showing, so a rotation with the overlay closed does
     * nothing here.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (overlayDialog != null && overlayDialog.isShowing()) {
            overlayDialog.relayout();
        }
    }

    /**
     * Sets up the pickers, buttons and title on a fresh AlertDialog built from the host activity,
     * which must be attached when this runs.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        // Both pickers' layout params are cast to RelativeLayout.LayoutParams below, so they must
        // stay direct children of a RelativeLayout in this layout.
        View view = activity.getLayoutInflater().inflate(R.layout.md_year_month_datepicker, null);
        /* month datepicker */
        NumberPicker monthPicker = (NumberPicker) view.findViewById(R.id.month_datepicker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling rather than typed.
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ColorUtil.setDividerColor(monthPicker, getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            String type = bundle.getString("type");
            if ("count".equals(type)) {
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) monthPicker.getLayoutParams();
                relativeLayoutParams.leftMargin = 0;
                int minValue = bundle.getInt("minValue", -1);
                // A missing or negative minValue falls back to 1; minValue 0 is allowed and makes
                // the first row count 0.
                if (minValue > -1) {
                    monthPicker.setMinValue(minValue);
                } else {
                    monthPicker.setMinValue(1);
                }

                monthPicker.setMaxValue(maxCount);
                // Re-read so the label loop starts from the minimum actually applied, never the -1
                // default.
                minValue = monthPicker.getMinValue();
                double price = getArguments().getDouble("price", -1);
                // One label per selectable value: with minValue 3 and maxCount 100, diff is 98 and
                // index 0 is count 3.
                int diff = maxCount - minValue + 1;
                String[] priceDisplay;
                if (price > 0) {
                    priceDisplay = new String[diff];
                    for (int i = 0; i < diff; i++) {
                        int count = minValue + i;
                        String c = "     ";
                        // Each label is the count, five spaces, then the localized total count *
                        // price, so count 4 at price 2.5 shows the localized form of 10.0; count 0
                        // gets no price.
                        String p = count > 0 ? Localize.getRegionPrice_EffectiveInteger(count * price) : "";
                        String item = count + c + p;
                        priceDisplay[i] = item;
                    }
                } else {
                    priceDisplay = new String[0];
                }

                // Without a positive price the picker shows its plain numeric values.
                if (priceDisplay.length > 0) {
                    monthPicker.setDisplayedValues(priceDisplay);
                }

                monthPicker.setLongClickable(false);
                monthPicker.setOnValueChangedListener(new CountChangeListener(this));
                // Starts at the stored count; getInt returns 0 when the key is absent.
                monthPicker.setValue(getArguments().getInt("count"));
                tintDivider(monthPicker);
            } else {
                // Any type other than "count" hides the count picker.
                monthPicker.setVisibility(View.GONE);
            }
        }

        /* year datepicker */
        final NumberPicker yearPicker = (NumberPicker) view.findViewById(R.id.year_datepicker);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ColorUtil.setDividerColor(yearPicker, getActivity());
        String type = getArguments().getString("type");
        if ("size".equals(type)) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) yearPicker.getLayoutParams();
            // The size picker gets a fixed width from size_picker_width.
            relativeLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.size_picker_width);
            yearPicker.setLayoutParams(relativeLayoutParams);
            yearPicker.setMinValue(1);
            // Unchecked cast: size_list must hold an ArrayList of strings.
            ArrayList<String> sysouts = (ArrayList<String>) getArguments().get("size_list");
            String[] items;
            // A missing list becomes a single empty entry, so the picker still has one value.
            if (sysouts == null) {
                items = new String[1];
                items[0] = "";
            } else {
                items = sysouts.toArray(new String[sysouts.size()]);
            }

            // An empty list skips the range, labels, listener and preselection, although the
            // picker stays visible.
            if (items.length != 0) {
                yearPicker.setMaxValue(items.length);
                yearPicker.setDisplayedValues(items);


                yearPicker.setLongClickable(false);
                yearPicker.setOnValueChangedListener(new SizeChangeListener(this));
                // Picker values are 1-based, so items[i] is value i + 1; the first match wins, and
                // no match leaves the value as it was.
                for (int i = 0; i < items.length; i++) {
                    if (items[i].equals(getArguments().getString("size"))) {
                        yearPicker.setValue(i + 1);
                        break;
                    }
                }

                tintDivider(yearPicker);
            }
        } else {
            yearPicker.setVisibility(View.GONE);
        }

        // Ids -1 and -2 are AlertDialog's positive and negative buttons; the positive one reports
        // the result.
        dialog.setButton(-1, getString(R.string.TXT_OK), new OkButtonListener(this));
        dialog.setButton(-2, getString(R.string.TXT_CANCEL), new CancelButtonListener());
        // Button colours are applied on show because the buttons only exist once the dialog is
        // shown.
        dialog.setOnShowListener(new ButtonColorShowListener(dialog, activity));

        View titleView = activity.getLayoutInflater().inflate(R.layout.md_selectsize_quantity_cutomtitle, null);
        TextView titleTV = (TextView) titleView.findViewById(R.id.view_text_title);
        if (titleTV != null) {
            titleTV.setText(title);
        }
        // The info button stays hidden unless the info_btn argument is a non-empty string.
        ImageButton infoButton = (ImageButton) titleView.findViewById(R.id.button_info);
        infoButton.setImageResource(R.drawable.icon_size_guide);
        infoButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(getArguments().getString("info_btn"))) {
            infoButton.setVisibility(View.VISIBLE);
            infoButton.setOnClickListener(new InfoButtonClickListener(this));
        }
        dialog.setCustomTitle(titleView);
        dialog.setView(view);

        return dialog;
    }

    // Recolours the picker's private selection divider through reflection.
    public final void tintDivider(NumberPicker picker) {
        // Searches the platform class's declared fields by name; if none is called
        // mSelectionDivider, the loop ends without changing anything.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
                    pf.set(picker, colorDrawable);
                } catch (Exception e) {
                    // A failure to read the colour or set the field is only logged, leaving the
                    // default divider.
                    LoggerUtil.logException("exception:", e);
                }
                // Stops after the first field with that name.
                break;
            }

        }
    }

    /*
     * Positive-button handler that reads "count" and "size" from the fragment's arguments, passes them
     * to resultListener when one is set, then dismisses. The values come from the bundle at click
     * time, not from the pickers directly.
     */
    static class OkButtonListener implements DialogInterface.OnClickListener {
        public final SizeAndCountPickerDialog dialogFragment;

        public OkButtonListener(SizeAndCountPickerDialog dialogFragment) {
            this.dialogFragment = dialogFragment;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            int count = this.dialogFragment.getArguments().getInt("count");
            String size = this.dialogFragment.getArguments().getString("size");
            SizeAndCountPickerDialog.ResultListener resultListener = this.dialogFragment.resultListener;
            // Without a listener the click only dismisses the dialog.
            if (resultListener != null) {
                resultListener.onResult(count, size);
            }
            dialogInterface.dismiss();
        }
    }

    /*
     * Negative-button handler: it only closes the dialog, so nothing is reported.
     */
    static class CancelButtonListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
        }
    }

    /*
     * Show listener that recolours the OK and Cancel button text with colorPrimary. It runs after the
     * dialog is shown because AlertDialog creates its buttons then, and getButton returns null before
     * that. Each button is null-checked, so a dialog with only one button set is still handled.
     */
    static class ButtonColorShowListener implements DialogInterface.OnShowListener {
        public final AlertDialog alertDialog;
        public final FragmentActivity activity;

        public ButtonColorShowListener(AlertDialog alertDialog, FragmentActivity activity) {
            this.alertDialog = alertDialog;
            this.activity = activity;
        }

        @Override
        public final void onShow(DialogInterface dialogInterface) {
            // -1 is the positive button and -2, below, is the negative one.
            TextView positiveButton = this.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
            }
            TextView negativeButton = this.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
            }
        }
    }

    /*
     * Click handler for the title's info button: it builds an overlay on the fragment's activity and
     * stores it in the fragment's overlayDialog, so that onConfigurationChanged can re-lay it out. It
     * then makes the overlay cancelable and shows it.
     */
    static class InfoButtonClickListener implements View.OnClickListener {
        public final SizeAndCountPickerDialog dialogFragment;

        public InfoButtonClickListener(SizeAndCountPickerDialog dialogFragment) {
            this.dialogFragment = dialogFragment;
        }

        @Override
        public final void onClick(View view) {
            SizeGuideOverlay overlay = new SizeGuideOverlay(this, this.dialogFragment.getActivity());
            // Each click replaces the stored overlay, so only the latest one is re-laid out on
            // rotation.
            this.dialogFragment.overlayDialog = overlay;
            overlay.setCancelable(true);
            this.dialogFragment.overlayDialog.show();
            // The analytics event is sent only when multiCallback is set.
            if (this.dialogFragment.multiCallback != null) {
                AmplitudeEventHelper.sendAmplitudeEvent("Tee.sizeguide.displayed");
            }
        }
    }

    /*
     * The size guide overlay the info button opens: it shows the page named by the fragment's
     * "info_btn" argument.
     */
    static class SizeGuideOverlay extends OverlayDialog {
        public final InfoButtonClickListener clickListener;

        public SizeGuideOverlay(InfoButtonClickListener clickListener, FragmentActivity activity) {
            super(activity, 0);
            this.clickListener = clickListener;
        }

        @Override
        public final String getUrl() {
            return clickListener.dialogFragment.getArguments().getString("info_btn");
        }
    }

    /*
     * Size picker listener: stores the chosen size label (picker values are 1-based over size_list)
     * in the fragment's "size" argument, which the OK handler reports.
     */
    static class SizeChangeListener implements NumberPicker.OnValueChangeListener {
        public final SizeAndCountPickerDialog dialogFragment;

        public SizeChangeListener(SizeAndCountPickerDialog dialogFragment) {
            this.dialogFragment = dialogFragment;
        }

        @Override
        public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            String[] labels = picker.getDisplayedValues();
            if (labels != null && newVal >= 1 && newVal <= labels.length) {
                dialogFragment.getArguments().putString("size", labels[newVal - 1]);
            }
        }
    }

    /*
     * Count picker listener: stores the chosen count in the fragment's "count" argument, which the OK
     * handler reports.
     */
    static class CountChangeListener implements NumberPicker.OnValueChangeListener {
        public final SizeAndCountPickerDialog dialogFragment;

        public CountChangeListener(SizeAndCountPickerDialog dialogFragment) {
            this.dialogFragment = dialogFragment;
        }

        @Override
        public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            dialogFragment.getArguments().putInt("count", newVal);
        }
    }
}
