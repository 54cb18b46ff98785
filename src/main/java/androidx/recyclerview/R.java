package androidx.recyclerview;

public final class R {
    public static final class attr {
    }

    public static final class dimen {
    }

    public static final class id {
    }

    public static final class styleable {
        public static final int[] a = {16842948, 16842987, 16842993, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969505, 2130969921, 2130970043, 2130970067};
    }
}
