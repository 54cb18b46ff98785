/*
 * Holds one string and, when invoked, passes it to one of eleven single-argument methods chosen by
 * the case number, returning that call's result unchanged. Cases 2 to 7 go to a_2, and the others
 * go to UriUtils, BrazeProperties, b_2, d and l_2.
 */
package app.events;

import com.braze.models.outgoing.BrazeProperties;
import com.braze.models.outgoing.event.a_2;
import com.braze.requests.b_2;
import com.braze.requests.d;
import com.braze.requests.l_2;
import com.braze.ui.support.UriUtils;

import kotlin.jvm.functions.Function0;

public final class EventValueSupplier implements Function0 {
    public final int $sourceCase;
    public final String target;

    public EventValueSupplier(String str, int i) {
        this.$sourceCase = i;
        this.target = str;
    }

    @Override
    public final Object invoke() {
        int i = this.$sourceCase;
        String str = this.target;
        switch (i) {
            case 0:
                return UriUtils.a(str);
            case 1:
                return BrazeProperties.e(str);
            case 2:
                return a_2.f(str);
            case 3:
                return a_2.h(str);
            case 4:
                return a_2.d(str);
            case 5:
                return a_2.b(str);
            case 6:
                return a_2.l(str);
            case 7:
                return a_2.j(str);
            case 8:
                return b_2.a(str);
            case 9:
                return d.a(str);
            // Every case number above 9 or below 0 ends up in l_2.b.
            default:
                return l_2.b(str);
        }
    }
}
