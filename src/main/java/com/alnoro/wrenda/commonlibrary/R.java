package com.alnoro.wrenda.commonlibrary;

public final class R {

    public static final class anim {

    }

    public static final class animator {

    }

    public static final class attr {

    }

    public static final class color {

    }

    public static final class drawable {

    }

    public static final class font {

    }

    public static final class id {

    }

    public static final class layout {

    }

    public static final class mipmap {

    }

    public static final class raw {

    }

    public static final class string {

    }

    public static final class dimen {

    }

    public static final class style {

    }

    public static final class styleable {
        public static final int[] secondGroupAttrIds = {
                2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587
        };

        public static final int[] firstAttrIds = {
                2130970241
        };

        public static final int[] firstGroupAttrIds = {
                2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
                2130969343
        };

        public static final int[] secondAttrIds = {
                2130969439
        };
    }

}
