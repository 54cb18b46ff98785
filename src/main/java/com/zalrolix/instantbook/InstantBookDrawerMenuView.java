package com.zalrolix.instantbook;

import android.content.Context;
import android.util.AttributeSet;

import com.alnoro.calendar.workflow.pages.home.CALDrawerMenuScrollView;

/**
 * The drawer menu of the instant book screen (InstantPhotoBookActivity): it keeps the page the
 * screen shows; the instant book has no home page and no account rows of its own, as the calendar's
 * drawer.
 */
public class InstantBookDrawerMenuView extends CALDrawerMenuScrollView {

    public InstantBookDrawerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
