package androidx.compose.foundation.text.selection

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of FlagCheckLambda that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs FlagCheckLambda with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/** FlagCheckLambda case 0: Compose foundation's internal SelectableInfo text check (multi-widget selection) */
internal fun FlagCheckLambda.case0(it: Any?): Any {
                if ((it as SelectableInfo).f.a.a.b.length > 0) {
                    found.element = false
                }
                return Unit
            }
