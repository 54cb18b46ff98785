package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * One field of a dynamic upsell form (a text, a photo, a colour/size choice): the form reads each
 * widget's value under its {@link #formKey}, and a {@link Params#required} field must be filled.
 */
public abstract class BaseFormWidget extends FrameLayout {

    /** How the form field is set up by the template. */
    public static class Params {
        /** The field must hold a value before the form is complete. */
        public boolean required;
        /** The text shown while the field is empty. */
        public String hint;
    }

    @NonNull
    public Params params = new Params();

    /** The key the field's value is sent under. */
    public String formKey;

    public BaseFormWidget(@NonNull Context context) {
        super(context);
    }

    public Params getParams() {
        return params;
    }

    public String getFormKey() {
        return formKey;
    }

    /** The value the user entered or chose; null while there is none. */
    public abstract Object getFormValue();

    /** The field has a preview of the product to show (fields without previews never do). */
    public boolean isPreviewReady() {
        return false;
    }
}
