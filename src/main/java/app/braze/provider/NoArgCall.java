/*
 * Holds only an index and, on each invoke(), runs one argument-free Braze storage call chosen by
 * it, returning the result as an Object. Such calls can then be passed around as Kotlin Function0
 * values and run later or more than once.
 */
package app.braze.provider;

import com.braze.storage.g2;
import com.braze.storage.h0_2;
import com.braze.storage.j1;
import com.braze.storage.m2;
import com.braze.storage.q1_2;
import com.braze.storage.r2;
import com.braze.storage.u0_2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze storage call without arguments; the index selects which call {@link #invoke()} makes.
 */
public final class NoArgCall implements Function0<Object> {

    /**
     * Indices 0 to 28 map to explicit arms. 29 and any other value, negative ones included, reach
     * the default arm.
     */
    public final int index;

    /**
     * Creates a NoArgCall with the specified operation index.
     *
     * @param index The operation index to execute
     */
    public NoArgCall(int index) {
        this.index = index;
    }

    @Override
    public Object invoke() {
        return switch (this.index) {
            case 0 -> g2.P();
            case 1 -> g2.Q();
            case 2 -> g2.c();
            case 3 -> g2.x();
            case 4 -> g2.h();
            case 5 -> g2.R();
            case 6 -> g2.S();
            case 7 -> g2.N();
            case 8 -> g2.O();
            case 9 -> h0_2.a();
            case 10 -> h0_2.b();
            case 11 -> j1.a();
            case 12 -> j1.b();
            case 13 -> j1.c();
            case 14 -> m2.a();
            case 15 -> m2.b();
            case 16 -> m2.d();
            // These are the no-argument overloads of p's d, b and e. JsonObjectCall calls the
            // one-argument forms with a JSON object.
            case 17 -> com.braze.storage.p.d();
            case 18 -> com.braze.storage.p.b();
            case 19 -> com.braze.storage.p.e();
            case 20 -> q1_2.a();
            case 21 -> q1_2.b();
            case 22 -> q1_2.c();
            case 23 -> q1_2.d();
            case 24 -> r2.f();
            case 25 -> r2.d();
            case 26 -> r2.k();
            case 27 -> r2.i();
            case 28 -> r2.e();
            default -> u0_2.b();
        };
    }
}
