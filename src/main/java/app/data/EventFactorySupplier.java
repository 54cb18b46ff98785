/*
 * Defers a call into a_2 until invoke runs. The constructor stores a case number and two strings.
 * invoke picks one of eight a_2 methods by that number, passing valueName first and targetValue
 * second, and returns whatever that method returns.
 */
package app.data;

import com.braze.models.outgoing.event.a_2;

import kotlin.jvm.functions.Function0;

public final class EventFactorySupplier implements Function0 {
    public final int $sourceCase;
    public final String $targetValue;
    public final String $valueName;

    public EventFactorySupplier(String str, String str2, int i) {
        this.$sourceCase = i;
        this.$valueName = str;
        this.$targetValue = str2;
    }

    @Override
    public final Object invoke() {
        int i = this.$sourceCase;
        String str = this.$targetValue;
        String str2 = this.$valueName;
        switch (i) {
            case 0:
                return a_2.d(str2, str);
            case 1:
                return a_2.p(str2, str);
            case 2:
                return a_2.h(str2, str);
            case 3:
                return a_2.f(str2, str);
            case 4:
                return a_2.j(str2, str);
            case 5:
                return a_2.r(str2, str);
            case 6:
                return a_2.t(str2, str);
            // Any case number outside 0 to 6, negatives included, falls through to a_2.l.
            default:
                return a_2.l(str2, str);
        }
    }
}
