/*
 * Handles a click in the address direction dialog. Kind 0 takes the left path and any other kind
 * the right path. Each path dismisses the dialog, runs the matching static callback if one is set,
 * then records the click with AddressTracking.
 */
package app.address.dialog;

import android.view.View;

import com.jallator.shippingaddress.addressutil.AddressTracking;
import com.jallator.shippingaddress.dialog.AddressDirectionPO;

import kotlin.jvm.functions.Function0;

public final class AddressDirectionClickListener implements View.OnClickListener {
    public final AddressDirectionPO dialog;
    public final int kind;

    public AddressDirectionClickListener(AddressDirectionPO dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 is left, and every other value, negatives included, is right, so a kind of 2
        // behaves exactly like 1.
        switch (this.kind) {
            case 0: {
                AddressDirectionPO.Companion companion = AddressDirectionPO.Companion;
                dialog.dismiss();
                // The callbacks are read from static fields at click time, so one set after this
                // listener was built is still used. When the field is null, only the dismissal and
                // the tracking happen.
                Function0 callback = AddressDirectionPO.leftNavClick;
                if (callback != null) {
                    callback.invoke();
                }
                AddressTracking.trackClick(dialog, AddressTracking.ClickEvent.LeftClickEvent.INSTANCE);
                return;
            }
            default: {
                AddressDirectionPO.Companion companion = AddressDirectionPO.Companion;
                dialog.dismiss();
                Function0 callback = AddressDirectionPO.rightNavClick;
                if (callback != null) {
                    callback.invoke();
                }
                AddressTracking.trackClick(dialog, AddressTracking.ClickEvent.RightClickEvent.INSTANCE);
                return;
            }
        }
    }
}
