package androidx.media3.extractor.mp4;

import com.google.common.base.Function;
import com.google.common.escape.Escaper;

/**
 * Wraps a target and a mode and acts as a Guava Function whose behaviour depends on the mode.
 */
public final class TrackOrEscapeFunction implements Function {
    public final Object target;
    public final int mode;

    public /* synthetic */ TrackOrEscapeFunction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // The track is passed through unchanged.
                return (Track) obj;
            // Any mode other than 0 needs target to be an Escaper and the input to be a String, or a
            // ClassCastException is thrown.
            default:
                return ((Escaper) this.target).escape((String) obj);
        }
    }
}
