/*
 * State of the analysis of the photos picked in AICardDialog: the host starts it when it begins
 * uploading and analysing the photos and finishes it when done; the dialog only reads it.
 */
package unnamed

import com.zalrolix.swbusiness.kt.AnalyzingStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AICardPhotoAnalyzer {
    private val status = MutableStateFlow(AnalyzingStatus.IDLE)

    @JvmField
    val analyzingStatus: StateFlow<AnalyzingStatus> = status

    fun start() {
        status.value = AnalyzingStatus.ANALYZING
    }

    fun finish() {
        status.value = AnalyzingStatus.FINISHED
    }

    fun reset() {
        status.value = AnalyzingStatus.IDLE
    }
}
