package androidx.navigation.common;

public final class R {
    public static final class attr {
    }

    public static final class styleable {
        public static final int[] a = {16842960, 2130969093, 2130969192, 2130969204, 2130969501, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969920};
        public static final int[] b = {16842755, 16843245, 2130968659, 2130969804};
        public static final int[] c = {16844014, 2130968590, 2130969728, 2130970379};
        public static final int[] d = {2130970071};
        public static final int[] e = {16842753, 16842960, 2130969931};
    }
}
