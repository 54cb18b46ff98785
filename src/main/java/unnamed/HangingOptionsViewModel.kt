package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import com.zalrolix.fpa.viewmodel.HangingOptionsViewModel

/** The hanging options page's view model, for the composables of that page. */
val LocalHangingOptionsViewModel = staticCompositionLocalOf<HangingOptionsViewModel> {
    error("No HangingOptionsViewModel provided")
}
