package androidx.activity

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of PostedUiRunnable that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs PostedUiRunnable with these case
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

/** PostedUiRunnable case 0: a private lambda of a served library (ActivityResultRegistry, Media3 DRM event dispatch, ProfileInstaller) */
internal fun PostedUiRunnable.case0() {
                (target as ActivityResultRegistry).a(
                    value, (extra as ActivityResultContract.SynchronousResult<*>).a
                )
            }

/** PostedUiRunnable case 1: a private lambda of a served library (ActivityResultRegistry, Media3 DRM event dispatch, ProfileInstaller) */
internal fun PostedUiRunnable.case1() {
            // This reports result code 0 with an Intent that carries the send exception, which may
            // be null.
                (target as ActivityResultRegistry).b(
                    value,
                    0,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            extra as IntentSender.SendIntentException?
                        )
                )
            }

/** PostedUiRunnable case 2: a private lambda of a served library (ActivityResultRegistry, Media3 DRM event dispatch, ProfileInstaller) */
internal fun PostedUiRunnable.case2() {
                (target as DrmSessionEventListener.EventDispatcher).apply {
                    (this@PostedUiRunnable.extra as DrmSessionEventListener).c0(a, b, this@PostedUiRunnable.value)
                }
            }

/** PostedUiRunnable case 3: a private lambda of a served library (ActivityResultRegistry, Media3 DRM event dispatch, ProfileInstaller) */
internal fun PostedUiRunnable.case3() {
                (target as DeviceProfileWriter).apply {
                    b.a(this@PostedUiRunnable.value, this@PostedUiRunnable.extra)
                }
            }
