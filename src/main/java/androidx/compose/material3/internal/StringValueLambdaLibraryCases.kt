package androidx.compose.material3.internal

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of StringValueLambda that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs StringValueLambda with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.zalrolix.config.AppConfiguration
import com.zalrolix.gallerylib.bestphoto.database.PhotoLabelEntity
import com.zalrolix.ucd.model.CustomConfig

/** StringValueLambda case 4: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case4(it: Any?): Any? {
            // Braze user updates with the given value.
            UserJavascriptInterfaceBase.D(value, it as BrazeUser)
        }

/** StringValueLambda case 5: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case5(it: Any?): Any? {
        // Kinds 5 to 13 have the same shape as kind 4, each with its own method. value may be null
        // and the result is returned unchanged.
            UserJavascriptInterfaceBase.u(value, it as BrazeUser)
        }

/** StringValueLambda case 6: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case6(it: Any?): Any? {
            UserJavascriptInterfaceBase.x(value, it as BrazeUser)
        }

/** StringValueLambda case 7: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case7(it: Any?): Any? {
            UserJavascriptInterfaceBase.k(value, it as BrazeUser)
        }

/** StringValueLambda case 8: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case8(it: Any?): Any? {
            UserJavascriptInterfaceBase.r(value, it as BrazeUser)
        }

/** StringValueLambda case 9: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case9(it: Any?): Any? {
            UserJavascriptInterfaceBase.z(value, it as BrazeUser)
        }

/** StringValueLambda case 10: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case10(it: Any?): Any? {
            UserJavascriptInterfaceBase.G(value, it as BrazeUser)
        }

/** StringValueLambda case 11: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case11(it: Any?): Any? {
            UserJavascriptInterfaceBase.c(value, it as BrazeUser)
        }

/** StringValueLambda case 12: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case12(it: Any?): Any? {
            UserJavascriptInterfaceBase.B(value, it as BrazeUser)
        }

/** StringValueLambda case 13: a private lambda of Braze's UserJavascriptInterfaceBase (custom attribute setters) */
internal fun StringValueLambda.case13(it: Any?): Any? {
            UserJavascriptInterfaceBase.n(value, it as BrazeUser)
        }

/** StringValueLambda case 16: a String member `j` under a shortened name that no served library or file holds; no project file constructs this kind */
internal fun StringValueLambda.case16(it: Any?): Any? {
            it as String
            it.j(value)
        }
