package com.zalrolix.calendar.workflow.pages.designphotobook;

/** Told when a page animation of the book preview has ended. */
public interface ICALAnimationListener {
    void onAnimationEnd();
}
