package com.zalrolix.screens.mydeals.upsell.base.basetemplate.font;

/**
 * A font the designers offer for captions (the configuration's local font samples, the calendar's
 * caption font menu): its name, and its place in the font list (lists are sorted by order, lowest
 * first).
 */
public class WDFont {
    public String fontName;
    public int order;

    public WDFont() {
    }

    public WDFont(String fontName, int order) {
        this.fontName = fontName;
        this.order = order;
    }
}
