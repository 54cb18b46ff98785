package com.jallator.shippingaddress.view.addressview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import java.util.regex.Pattern;

/**
 * A zip code field: one AutoCompleteTextView whose length can be capped with setMaxLength.
 * getData is the text typed, and isValidZipCode accepts a US zip, "12345" or "12345-6789".
 */
public class ZipCodeAutoCompleteTextView extends LinearLayout {

    private static final Pattern US_ZIP = Pattern.compile("^\\d{5}(-\\d{4})?$");

    private final AutoCompleteTextView editText;
    private int maxLength = -1;

    public ZipCodeAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public ZipCodeAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new AutoCompleteTextView(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AutoCompleteTextView getEditText() {
        return editText;
    }

    public String getData() {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        editText.setFilters(maxLength > 0
                ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)}
                : new InputFilter[0]);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public boolean isValidZipCode() {
        return US_ZIP.matcher(getData()).matches();
    }
}
