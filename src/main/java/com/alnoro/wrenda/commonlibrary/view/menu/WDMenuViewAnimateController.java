package com.alnoro.wrenda.commonlibrary.view.menu;

/** Shows and hides a design screen's menu with an animation. */
public class WDMenuViewAnimateController {
    /** Told when the menu animation has ended. */
    public interface WDMenuViewAnimateListener {
    }
}
