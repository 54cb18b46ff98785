/*
 * Dialog button listener whose behaviour is picked by an int fixed at construction. onClick
 * switches on that int. Every branch except 0 and 5 calls dismiss on the dialog it is given.
 * Several branches first read a static from an activity or helper class into a local that is never
 * used. Such a read still makes the JVM initialize that class, if needed, before the dismiss runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.alnoro.jallator.helper.AlertDialogHelper;
import com.alnoro.jallator.workflow.pages.orderconfirm.OrderConfirmActivity;
import com.alnoro.jallator.workflow.pages.orderconfirm.SelfServiceOrderConfirmActivity;
import com.alnoro.jallator.workflow.pages.payment.BasePaymentActivity;
import com.alnoro.jallator.workflow.pages.upsell.BaseUpsellPaymentActivity;
import com.alnoro.jallator.workflow.pages.upsell.FPUpsellActivity;
import com.alnoro.jallator.workflow.pages.upsell.FPUpsellTemplateActivity;
import com.zalrolix.account.BaseSignInActivity;
import com.alnoro.jallator.workflow.pages.account.ForgetPasswordActivity;


public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch. 0 and 5 leave the dialog open, and 1 to 4 and 6 to 28 dismiss
     * it. Any other value takes the default, which also dismisses.
     */
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    // Click handler that does nothing.
    private final void ignoreClick(DialogInterface dialogInterface, int i) {}

    @Override 
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A null dialog is handled differently by branch. 14, 15, 16 and 23 test for null and just
        // return. 2 and 25 catch the NullPointerException from dismiss: 2 drops it and 25 prints
        // its stack trace. 0 and 5 never touch the dialog. Every other branch throws.
        switch (this.kind) {
            case 0:
                return;
            // Plain dismiss with no static read first.
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                // The helper instance is read and discarded, so its class is initialized before
                // the dismiss. Any exception from dismiss is swallowed with no trace.
                AlertDialogHelper alertDialogHelper = AlertDialogHelper.instance;
                try {
                    dialogInterface.dismiss();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // Cases 3 and 4 behave identically: they read OrderConfirmActivity's static state,
            // then dismiss.
            case 3:
                OrderConfirmActivity.MultiDataAsyncType multiDataAsyncType = OrderConfirmActivity.multiDataState;
                dialogInterface.dismiss();
                return;
            case 4:
                OrderConfirmActivity.MultiDataAsyncType multiDataAsyncType2 = OrderConfirmActivity.multiDataState;
                dialogInterface.dismiss();
                return;
            // Reads the same static as cases 3 and 4 but does not dismiss, so the dialog stays
            // open like case 0.
            case 5:
                OrderConfirmActivity.MultiDataAsyncType multiDataAsyncType3 = OrderConfirmActivity.multiDataState;
                return;
            case 6:
                int selfServiceStateFlags = SelfServiceOrderConfirmActivity.defaultZero;
                dialogInterface.dismiss();
                return;
            case 7:
                boolean basePaymentStateFlag = BasePaymentActivity.priceUpdateRequired;
                dialogInterface.dismiss();
                return;
            case 8:
                dialogInterface.dismiss();
                return;
            case 9:
                dialogInterface.dismiss();
                return;
            case 10:
                dialogInterface.dismiss();
                return;
            case 11:
                int upsellPaymentStateFlags = BaseUpsellPaymentActivity.DEFAULT_VALUE2;
                dialogInterface.dismiss();
                return;
            case 12:
                int upsellStateFlags = FPUpsellActivity.DEFAULT_INT;
                dialogInterface.dismiss();
                return;
            case 13:
                int upsellTemplateStateFlags = FPUpsellTemplateActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            case 14:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            case 15:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            case 16:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            case 17:
                // A static method call rather than a field read, so its code runs before the
                // dismiss. Its boolean result is discarded.
                boolean signInStateFlag = BaseSignInActivity.getBACK_HOME_FRAGMENT_OPEN_DRAW();
                dialogInterface.dismiss();
                return;
            // 18 to 21 share one dismiss and differ from 22 and 26 to 28 only by label.
            case 18:
            case 19:
            case 20:
            case 21:
                dialogInterface.dismiss();
                return;
            case 22:
                dialogInterface.dismiss();
                return;
            case 23:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            case 24:
                int forgetPasswordStateFlags = ForgetPasswordActivity.defaultCode;
                dialogInterface.dismiss();
                return;
            // Like case 2 this catches any Exception from dismiss, but it prints the stack trace
            // instead of hiding it.
            case 25:
                try {
                    dialogInterface.dismiss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 26:
                dialogInterface.dismiss();
                return;
            case 27:
                dialogInterface.dismiss();
                return;
            case 28:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
