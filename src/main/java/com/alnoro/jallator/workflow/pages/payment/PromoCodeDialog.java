/*
 * Dialog fragment that lets the user enter a promo code for the cart or remove the one already
 * applied. onCreate reads hasPromoCode from the arguments. onCreateView then uses it to show
 * either an input field with an apply button, or a removal message with a remove button. The enter
 * button and the keyboard's send action both call applyPromoCode, which writes to the Cart
 * singleton and closes the dialog. Cancel only dismisses.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.zalrolix.photoart.R;

public class PromoCodeDialog extends DialogFragment {

    public EditText promoCodeInput;
    public TextView messageView;

    /**
     * Stays false when the arguments are missing or reading them throws, so the dialog then offers
     * code entry.
     */
    public boolean hasPromoCode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. A failure, such as null arguments, is
        // reported through MyLog and does not stop the dialog.
        try {
            CartSummary orderSummary = (CartSummary) getArguments().getSerializable("OrderSummary");
            hasPromoCode = getArguments().getBoolean("hasPromoCode");
        } catch (Exception e) {
            MyLog.sendExceptionToGA(e);
        }

        super.onCreate(savedInstanceState);

        // The style is set in onCreate so it takes effect before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog_NoActionBar);
        Window window = getActivity().getWindow();
        // Keeps the soft keyboard hidden on the host activity's window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void applyPromoCode() {
        if (hasPromoCode) {
            // Remove promo code
            Cart.getInstance().setPromoCode("");
        } else {
            // Set promo code
            String code = promoCodeInput.getEditableText().toString().trim();
            // Input that is blank after trimming sets no code and leaves the keyboard up. The
            // dialog still dismisses below; for example, "  " trims to "" and the dialog just
            // closes.
            if (!code.isEmpty()) {
                Cart.getInstance().setPromoCode(code);

                InputMethodManager manag = (InputMethodManager) PurpleRainApp.getLastInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                manag.hideSoftInputFromWindow(promoCodeInput.getWindowToken(), 0);
            }
        }

        // A failing dismiss is printed and not rethrown.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_promo_code, container, false);

        messageView = (TextView) view.findViewById(R.id.editText1);

        promoCodeInput = (EditText) view.findViewById(R.id.text_promo_code);
        promoCodeInput.setEnabled(!hasPromoCode);
        promoCodeInput.setOnEditorActionListener(new PromoCodeEditorActionListener(this));

        if (hasPromoCode) {
            String promoCode = Cart.getInstance().getPromoCode();
            messageView.setText(getString(R.string.TXT_REMOVECODE, promoCode));
            promoCodeInput.setVisibility(View.GONE);
        } else {
            String hintText;
            // TextUtils.isEmpty treats null as empty, so absent values also select the invite
            // hint.
            if (TextUtils.isEmpty(Account.getRefInviteCode()) && TextUtils.isEmpty(Account.getLastOrderNo())) { // no invited friend code & no any order history
                hintText = getString(R.string.DLG_TXT_PROMO_INVITE_CODE);
            } else {
                hintText = getString(R.string.promo_code_hint);
            }
            messageView.setText(hintText);
            promoCodeInput.setVisibility(View.VISIBLE);
        }

        AppCompatButton enterCodeBtn = (AppCompatButton) view.findViewById(R.id.btnEnterPromoCode);
        // Buttons missing from the layout get no listener.
        if (enterCodeBtn != null) {
            if (!hasPromoCode) {
                enterCodeBtn.setText(R.string.apply);
            } else {
                enterCodeBtn.setText(R.string.str_remove);
            }
            enterCodeBtn.setOnClickListener(new PromoCodeClickListener(this, 0));
        }

        AppCompatButton cancelBtn = (AppCompatButton) view.findViewById(R.id.btnCancel);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new PromoCodeClickListener(this, 1));
        }
        return view;
    }
}
