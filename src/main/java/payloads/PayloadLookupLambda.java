/*
 * Defers one lookup on BrazeNotificationPayload.Companion until invoke runs, passing the captured
 * extras Bundle and key. classId picks which companion method is called, and its result is
 * returned as it is, so the returned type depends on that method.
 */
package payloads;

import android.os.Bundle;

import com.braze.models.push.BrazeNotificationPayload;

import kotlin.jvm.functions.Function0;

public final class PayloadLookupLambda implements Function0 {
    public final int classId;
    public final String $key;
    public final Bundle $extras;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch passes the bundle first and the key second, which is the reverse of the
        // constructor's order.
        switch (this.classId) {
            case 0: {
                String str = this.$key;
                return BrazeNotificationPayload.Companion.g(this.$extras, str);
            }
            case 1: {
                String str2 = this.$key;
                return BrazeNotificationPayload.Companion.j(this.$extras, str2);
            }
            case 2: {
                String str3 = this.$key;
                return BrazeNotificationPayload.Companion.c(this.$extras, str3);
            }
            case 3: {
                String str4 = this.$key;
                return BrazeNotificationPayload.Companion.d(this.$extras, str4);
            }
            case 4: {
                String str5 = this.$key;
                return BrazeNotificationPayload.Companion.f(this.$extras, str5);
            }
            case 5: {
                String str6 = this.$key;
                return BrazeNotificationPayload.Companion.i(this.$extras, str6);
            }
            case 6: {
                String str7 = this.$key;
                return BrazeNotificationPayload.Companion.a(this.$extras, str7);
            }
            // Reached for 7 and for every classId outside 0 to 6.
            default: {
                String str8 = this.$key;
                return BrazeNotificationPayload.Companion.b(this.$extras, str8);
            }
        }
    }

    /**
     * Arguments come as classId, bundle, key. Neither is checked, so a null bundle or key reaches
     * the companion method unchanged.
     */
    public PayloadLookupLambda(int i, Bundle bundle, String str) {
        this.classId = i;
        this.$key = str;
        this.$extras = bundle;
    }
}
