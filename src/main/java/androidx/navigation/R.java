package androidx.navigation;

public final class R {
    public static final class attr {
    }

    public static final class id {
    }

    public static final class styleable {
        public static final int[] a = {16842755, 2130968590, 2130969076, 2130969077, 2130970159};
        public static final int[] b = {2130969793};
        public static final int[] c = {2130969345};
    }
}
