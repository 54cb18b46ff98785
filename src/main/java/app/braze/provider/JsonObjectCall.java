/*
 * Wraps one JSON object and a fixed index so that a single Braze call on that object can be handed
 * around as a Kotlin Function0 and run later. Nothing runs at construction. Each invoke() makes
 * the selected call afresh and returns its result as an Object, so invoking twice makes the call
 * twice.
 */
package app.braze.provider;

import com.braze.enums.CardKey;
import com.braze.managers.x0;
import com.braze.storage.r2;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Deferred Braze call on a JSON object; the index selects which call {@link #invoke()} makes.
 */
public final class JsonObjectCall implements Function0<Object> {

    /**
     * Picks the arm of the switch in invoke(). Indices 0 to 22 each name one call, and every other
     * value falls to the default arm.
     */
    public final int index;
    public final JSONObject json;

    /**
     * Creates a JsonObjectCall with the specified operation index and JSON object.
     *
     * @param json The JSONObject
     * @param index The operation index to execute
     */
    public JsonObjectCall(JSONObject json, int index) {
        this.index = index;
        this.json = json;
    }

    @Override
    public Object invoke() {
        // An unknown index raises no error here: 23, 99 and -1 all end up at the default arm.
        return switch (this.index) {
            case 0 -> com.braze.storage.p.b(this.json);
            case 1 -> com.braze.storage.p.c(this.json);
            case 2 -> com.braze.storage.p.d(this.json);
            case 3 -> com.braze.storage.p.e(this.json);
            // This arm passes a fixed key string ahead of the object, rather than the object
            // alone.
            case 4 -> r2.a("ab_install_attribution", this.json);
            case 5 -> com.braze.support.d.d(this.json);
            case 6 -> com.braze.support.m.b(this.json);
            case 7 -> com.braze.support.n.b(this.json);
            case 8 -> com.braze.support.n.a(this.json);
            case 9 -> com.braze.support.r.a(this.json);
            case 10 -> com.braze.support.r.b(this.json);
            case 11 -> com.braze.support.r.c(this.json);
            case 12 -> com.braze.communication.dust.i_2.a(this.json);
            case 13 -> com.braze.triggers.actions.c.a(this.json);
            case 14 -> com.braze.triggers.actions.f_2.a(this.json);
            case 15 -> com.braze.triggers.utils.c.a(this.json);
            case 16 -> com.braze.triggers.utils.c.b(this.json);
            case 17 -> ((CardKey.Companion) null).a(this.json);
            case 18 -> x0.a(this.json);
            case 19 -> com.braze.models.a_2.b(this.json);
            case 20 -> com.braze.models.dust.c.b(this.json);
            case 21 -> com.braze.models.response.g.a(this.json);
            case 22 -> com.braze.models.response.g.b(this.json);
            default -> com.braze.models.response.m.k(this.json);
        };
    }
}
