package app.braze.provider;

import com.braze.managers.c0_2;
import com.braze.storage.d1_2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a model; the index selects which call {@link #invoke()} makes.
 */
public final class ModelCall implements Function0<Object> {

    public final int index;
    public final com.braze.models.k model;

    /**
     * Creates a ModelCall with the specified operation index and model.
     *
     * @param model The model
     * @param index The operation index to execute
     */
    public ModelCall(com.braze.models.k model, int index) {
        this.index = index;
        this.model = model;
    }

    @Override
    public Object invoke() {
        // Indices 0 to 3 go to four different classes. Indices 4 to 7 call methods of q, and 8 and
        // above, plus negatives, reach q.f. A case added before the default takes its index away
        // from q.f.
        return switch (this.index) {
            case 0 -> d1_2.b(this.model);
            case 1 -> com.braze.storage.j.c(this.model);
            case 2 -> com.braze.dispatch.h.a(this.model);
            case 3 -> c0_2.b(this.model);
            case 4 -> com.braze.managers.q.b(this.model);
            case 5 -> com.braze.managers.q.c(this.model);
            case 6 -> com.braze.managers.q.d(this.model);
            case 7 -> com.braze.managers.q.e(this.model);
            default -> com.braze.managers.q.f(this.model);
        };
    }
}
