package app.braze.provider;

import com.braze.storage.g2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred Braze call on a response model; the index selects which call {@link #invoke()} makes.
 */
public final class ResponseModelCall implements Function0<Object> {

    public final int index;
    public final com.braze.models.response.m response;

    /**
     * Creates a ResponseModelCall with the specified operation index and response.
     *
     * @param response The response
     * @param index The operation index to execute
     */
    public ResponseModelCall(com.braze.models.response.m response, int index) {
        this.index = index;
        this.response = response;
    }

    @Override
    public Object invoke() {
        // Only 0 selects g2.b; any other index calls the static a on the response type itself. The
        // response is passed as given, with no null check.
        return switch (this.index) {
            case 0 -> g2.b(this.response);
            default -> com.braze.models.response.m.a(this.response);
        };
    }
}
