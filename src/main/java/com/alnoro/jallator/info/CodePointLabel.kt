package com.alnoro.jallator.info

import com.alnoro.jallator.workflow.pages.fpa.model.SummaryDateOption
import com.zalrolix.fpa.api.FPAAddressInvalidException

/**
 * One-argument functions of the order summary, picked by [kind]:
 * 7 is the shouldShowError test the summary gives its LoadingStateContainer (an invalid-address
 * error is shown by the summary's own error dialog, with its select-address button; any other error
 * by the container's default dialog); 16 is the configuration change of the third-party sign-in
 * settings (ThirdPartSignHelper): they are kept outside the configuration, which stays as it is;
 * any other kind (8) is the key of a date option row: the SummaryDateOption's id.
 */
class CodePointLabel(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        7 -> value is FPAAddressInvalidException
        16 -> value
        else -> (value as SummaryDateOption).id
    }
}
