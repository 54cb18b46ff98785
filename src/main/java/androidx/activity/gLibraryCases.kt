package androidx.activity

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of g that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs g with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.profileinstaller.DeviceProfileWriter
import com.alnoro.wrenda.commonlibrary.view.payment.FBYCreditCardForm
import com.zalrolix.ucd.view.UCDCalendarView
import com.zalrolix.ucd.view.UCDDragAdapter
import kotlin.jvm.internal.Ref

/** g case 0: a private lambda of a served library (ActivityResultRegistry, Media3 DRM event dispatch, ProfileInstaller) */
internal fun g.case0() {
                (b as ActivityResultRegistry).a(
                    c, (d as ActivityResultContract.SynchronousResult<*>).a
                )
            }

/** g case 1: a private lambda of a served library (ActivityResultRegistry, Media3 DRM event dispatch, ProfileInstaller) */
internal fun g.case1() {
            // This reports result code 0 with an Intent that carries the send exception, which may
            // be null.
                (b as ActivityResultRegistry).b(
                    c,
                    0,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            d as IntentSender.SendIntentException?
                        )
                )
            }

/** g case 2: a private lambda of a served library (ActivityResultRegistry, Media3 DRM event dispatch, ProfileInstaller) */
internal fun g.case2() {
                (b as DrmSessionEventListener.EventDispatcher).apply {
                    (this@g.d as DrmSessionEventListener).c0(a, b, this@g.c)
                }
            }

/** g case 3: a private lambda of a served library (ActivityResultRegistry, Media3 DRM event dispatch, ProfileInstaller) */
internal fun g.case3() {
                (b as DeviceProfileWriter).apply {
                    b.a(this@g.c, this@g.d)
                }
            }
