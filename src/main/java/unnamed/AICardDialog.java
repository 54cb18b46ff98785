/*
 * Dialog where the user picks photos for an AI card. The body is DialogContentLambda case 0
 * (AICardDialogContent over the picked photos); its callbacks are AICardDialogAction 0 to 4 and
 * SizeKeyPredicate 1. Picked photos go to the view model and to the listener, which uploads them,
 * reports each url back through getViewModel().setUploadedUrl and drives the analyzer; once every
 * photo has its url, generating hands the photos to the listener.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function2;

import com.zalrolix.swbusiness.kt.PhotoItem;

import java.util.List;

public class AICardDialog extends DialogFragment {

    /** What the host does with the dialog's photos and answers. */
    public interface Listener {
        /** Photos just picked; the host uploads them and reports their urls to the view model. */
        void onPhotosPicked(AICardDialog dialog, List<PhotoItem> photos);

        /** Every photo is uploaded and the user asked for the card. */
        void onGenerateCard(List<PhotoItem> photos);

        /** The user declined the AI card. */
        void onNoThanks();
    }

    public final AICardPhotoAnalyzer analyzer = new AICardPhotoAnalyzer();

    private Listener listener;

    private final ActivityResultLauncher<PickVisualMediaRequest> pickPhotos =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(), this::onPhotosPicked);

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public AICardPhotosViewModel getViewModel() {
        return new ViewModelProvider(this).get(AICardPhotosViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ComposeView(requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ComposeView) view).setContent((Function2) ComposableLambdaKt.composableLambdaInstance(383305512, true, new DialogContentLambda(this, 0)));
    }

    /** Opens the system photo picker for images; the result goes to onPhotosPicked. */
    public void pickPhotos() {
        pickPhotos.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private void onPhotosPicked(List<Uri> uris) {
        List<PhotoItem> added = getViewModel().addPhotos(uris);
        if (!added.isEmpty() && listener != null) {
            listener.onPhotosPicked(this, added);
        }
    }

    /** Hands the photos to the listener and closes. */
    public void generateCard() {
        if (listener != null) {
            listener.onGenerateCard(getViewModel().items.getValue());
        }
        dismissAllowingStateLoss();
    }

    public void noThanks() {
        if (listener != null) {
            listener.onNoThanks();
        }
        dismissAllowingStateLoss();
    }
}
