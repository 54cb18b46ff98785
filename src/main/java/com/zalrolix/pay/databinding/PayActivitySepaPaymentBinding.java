package com.zalrolix.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalrolix.photoart.R;

/**
 * View binding of layout pay_activity_sepa_payment (the build runs no binding generator).
 */
public final class PayActivitySepaPaymentBinding {
    private final LinearLayout rootView;
    public final EditText etIban;
    public final EditText etName;
    public final Button btnSubmit;

    private PayActivitySepaPaymentBinding(LinearLayout rootView, EditText etIban, EditText etName,
                                          Button btnSubmit) {
        this.rootView = rootView;
        this.etIban = etIban;
        this.etName = etName;
        this.btnSubmit = btnSubmit;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PayActivitySepaPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PayActivitySepaPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.pay_activity_sepa_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PayActivitySepaPaymentBinding bind(View rootView) {
        return new PayActivitySepaPaymentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.etIban), rootView.findViewById(R.id.etName),
                rootView.findViewById(R.id.btnSubmit));
    }
}
