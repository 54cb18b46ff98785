/*
 * Supplies one value per kind on each invoke, mostly by forwarding to static members of UriAction
 * and com.braze.events.a_2. Kind 2 builds a map from CharDirectionality values to their entries,
 * and kind 3 returns zero. Every kind above 28 or below 0 falls to P. A second constructor fixes
 * the kind at 3.
 */
package app.braze.uri;

import com.braze.ui.actions.UriAction;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.CharDirectionality;
import kotlin.time.AbstractLongTimeSource;

public final class ValueSupplier implements Function0 {
    /**
     * Set by either constructor and never changed; the second constructor ignores its argument.
     */
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UriAction.l();
            case 1:
                return UriAction.b();
            case 2: {
                // Maps each directionality's value to its entry.
                Iterable entries = CharDirectionality.getEntries();
                // collectionSizeOrDefault uses the real size for a collection and 10 otherwise,
                // and mapCapacity enlarges that size for the load factor. The floor of 16 then
                // applies: for example, a size of 10 gives a capacity of 14, which is raised to
                // 16.
                int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(
                        entries, 10)), 16);
                LinkedHashMap result = new LinkedHashMap(capacity);
                for (Object element : entries) {
                    CharDirectionality charDirectionality = (CharDirectionality) element;
                    // A LinkedHashMap keeps the entries in their original order, and if two
                    // entries shared a value, the later one would replace the earlier.
                    result.put(charDirectionality.getValue(), element);
                }
                return (Map) result;
            }
            case 3:
                // The zero is returned as a boxed Long, not an Integer, so callers that cast the
                // result to Long succeed.
                return 0L;
            case 4:
                return com.braze.events.a_2.b();
            case 5:
                return com.braze.events.a_2.e();
            case 6:
                return com.braze.events.a_2.c();
            case 7:
                return com.braze.events.a_2.d();
            case 8:
                return com.braze.events.a_2.V();
            case 9:
                return com.braze.events.a_2.W();
            case 10:
                return com.braze.events.a_2.n();
            case 11:
                return com.braze.events.a_2.a();
            case 12:
                return com.braze.events.a_2.d0();
            case 13:
                return com.braze.events.a_2.M();
            case 14:
                return com.braze.events.a_2.N();
            case 15:
                return com.braze.events.a_2.u();
            case 16:
                return com.braze.events.a_2.m();
            case 17:
                return com.braze.events.a_2.b0();
            case 18:
                return com.braze.events.a_2.f();
            case 19:
                return com.braze.events.a_2.g();
            case 20:
                return com.braze.events.a_2.h();
            case 21:
                return com.braze.events.a_2.i();
            case 22:
                return com.braze.events.a_2.j();
            case 23:
                return com.braze.events.a_2.k();
            case 24:
                return com.braze.events.a_2.l();
            case 25:
                return com.braze.events.a_2.S();
            case 26:
                return com.braze.events.a_2.T();
            case 27:
                return com.braze.events.a_2.J();
            case 28:
                return com.braze.events.a_2.K();
            default:
                return com.braze.events.a_2.P();
        }
    }

    // Used by a time source; always supplies zero.
    public ValueSupplier(AbstractLongTimeSource source) {
        // The source argument is not kept, so every instance built this way behaves identically.
        this.kind = 3;
    }
}
