package androidx.compose.runtime

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.ucd.model.Children

/**
 * A function object whose behaviour is picked by kind. first and second are values captured at
 * creation; p1 and p2 are the call arguments, and their types depend on kind. Any kind other than
 * 0 to 9 runs the last branch. (Kinds 0, 1 and 9 replay the Compose runtime's own lambdas and are
 * kept in TwoArgDispatchLambdaLibraryCases.kt; kinds 2 and 4 to 8 drive screens no file holds and are kept in
 * TwoArgDispatchLambdaScreenCases.kt; nothing builds those kinds.)
 */
class TwoArgDispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?, Any?)->Any? {
    /**
     * Each branch casts its inputs to fixed types, so pairing a kind with the wrong values fails
     * with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {

            3 -> {
                val saveUpsellViewModel: NetworkViewModel<*> = first as ShoppingCartViewModel
                val activity = second as Activity
                val response = p1 as EditTemplateResponse

                val upsellFrom = p2 as MDUpsellFrom

                // A null success counts as failure and goes to the else branch.
                if (response.success == true) {
                    saveUpsellViewModel.hideLoading()
                    // The upsell is shown only when mdData is present. A success without mdData
                    // just ends the loading.
                    if (response.mdData != null) {
                        MyDealsSDKManager.getInstance()
                        // The pending flag and the source are set before showUpsell is called.
                        MDUpsellManager.getInstance().setPendingUpsell(true)
                        val upsellManager = MDUpsellManager.getInstance()
                        upsellManager.setUpsellFrom(upsellFrom)
                        upsellManager.showUpsell(activity, false, false, false, false)
                    }
                } else {
                    // A null message becomes an empty string.
                    saveUpsellViewModel.onError(FPAApiException(response.message ?: ""))
                }
                Unit
            }
            else -> { // ComposeSelectPhotoEditor.<anonymous>.<anonymous> (ComposeSelectPhotoEditor.kt:102)
                val selectedPage = first as Children
                val onEditClick = second as MutableState<Boolean>
                val composer = p1 as Composer
                val changed = p2 as Int
                // A composable lambda with no parameters is compiled to (composer, changed flags),
                // so the call hands both straight through.
                val content: @Composable () -> Unit = { SelectPhotoEditorPreview(selectedPage, onEditClick) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit).invoke(composer, changed)
                Unit
            }
        }
    }
}

/**
 * The selected page's info image, filling the width at a 0.71794873 aspect ratio (a width of
 * 100dp gives a height of about 71.8dp), with a 25dp tap target in the top-end corner.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun SelectPhotoEditorPreview(selectedPage: Children, onEditClick: MutableState<Boolean>) {
    Box(Modifier.fillMaxWidth().aspectRatio(0.71794873f)) {
        GlideImage(
            model = selectedPage.addition.infoPoUrl,
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )
        // This is created only on the first composition. Later calls keep the first instance
        // whatever onEditClick is passed. A tap sets the edit state.
        val onClick = remember { { onEditClick.value = true } }
        // clickable comes before padding, so the whole 25dp box responds to taps and the 8dp
        // padding sits inside it.
        Box(
            Modifier.size(25.dp).align(Alignment.TopEnd).clickable(onClick = onClick).padding(8.dp)
        )
    }
}
