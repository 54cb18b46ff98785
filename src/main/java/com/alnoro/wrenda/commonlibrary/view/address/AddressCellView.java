package com.alnoro.wrenda.commonlibrary.view.address;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallator.shippingaddress.entity.ShippingAddress;

/**
 * A cell that shows one shipping address: the recipient's name over the postal lines. The mode
 * says where the cell stands; in CELL_NOTOUCH it takes no taps.
 */
public class AddressCellView extends LinearLayout {

    public enum CELLMODE {
        CELL_SELFSERVICE,
        CELL_NOTOUCH,
        CELL_REPRINT_ORDER_CONFIRM
    }

    private final TextView nameView;
    private final TextView addressView;
    private CELLMODE cellMode = CELLMODE.CELL_SELFSERVICE;

    public AddressCellView(Context context) {
        this(context, null);
    }

    public AddressCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        addressView = new TextView(context);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(addressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CELLMODE getCellMode() {
        return cellMode;
    }

    public void setCellMode(CELLMODE mode) {
        cellMode = mode;
        boolean touchable = mode != CELLMODE.CELL_NOTOUCH;
        setClickable(touchable);
        setFocusable(touchable);
    }

    /** Shows the address; a null address clears the cell. */
    public void setAddress(ShippingAddress address) {
        if (address == null) {
            nameView.setText("");
            addressView.setText("");
            return;
        }
        String name = address.displayName;
        if (TextUtils.isEmpty(name)) {
            name = ((address.firstName != null ? address.firstName : "") + " "
                    + (address.lastName != null ? address.lastName : "")).trim();
        }
        nameView.setText(name);
        addressView.setText(address.toAddressString());
    }

    public void bindAddress(ShippingAddress address) {
        setAddress(address);
    }
}
