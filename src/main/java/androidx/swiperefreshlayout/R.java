package androidx.swiperefreshlayout;

public final class R {
    public static final class attr {
    }

    public static final class styleable {
        public static final int[] a = {2130970123};
    }
}
