package androidx.media3.extractor.mp4;

import com.google.common.base.Function;
import com.google.common.escape.Escaper;

/**
 * Wraps a target and a mode and acts as a Guava Function whose behaviour depends on the mode.
 */
public final class a_2 implements Function {
    public final Object b;
    public final int a;

    public /* synthetic */ a_2(Object target, int mode) {
        this.a = mode;
        this.b = target;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                // The track is passed through unchanged.
                return (Track) obj;
            // Any mode other than 0 needs b to be an Escaper and the input to be a String, or a
            // ClassCastException is thrown.
            default:
                return ((Escaper) this.b).escape((String) obj);
        }
    }
}
