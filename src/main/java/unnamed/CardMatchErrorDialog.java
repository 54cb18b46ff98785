/*
 * Dialog telling the user the photo does not suit the AI card (CardMatchErroDialogContent, shown
 * through DialogContentLambda's second case). Its three callbacks are CardMatchErrorDialogAction
 * 0 (close icon), 1 (confirm: pick another photo) and 2 (cancel); each closes the dialog, and
 * confirm and cancel are reported to the listener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function2;

public class CardMatchErrorDialog extends DialogFragment {

    public interface Listener {
        void onPickAnotherPhoto();

        void onCancel();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ComposeView(requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ComposeView) view).setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1291849715, true, new DialogContentLambda(this, 1)));
    }

    void onAction(int action) {
        dismissAllowingStateLoss();
        if (listener == null) {
            return;
        }
        if (action == 1) {
            listener.onPickAnotherPhoto();
        } else if (action == 2) {
            listener.onCancel();
        }
    }
}
