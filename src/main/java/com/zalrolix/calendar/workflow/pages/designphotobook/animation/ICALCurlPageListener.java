package com.zalrolix.calendar.workflow.pages.designphotobook.animation;

/** Told the steps of a page curl of the curl view (CALCurlView). */
public interface ICALCurlPageListener {
    /** The curl turned to the next spread. */
    void onCurlPageNext();

    /** A curl started by the view itself (an animation), from the given page. */
    void onCurlPageStartCurlAnimation(int index);

    /** The curl turned to the previous spread. */
    void onCurlPagePrevious();

    /** The curl ended; index is the view's current page index. */
    void onCurlPageChanged(int index);

    /** The user started to curl page (1: the left one, 2: the right one). */
    void onCurlPageStartCurl(int page);
}
