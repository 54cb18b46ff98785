// Stand-in for ViewPagerIndicator (com.viewpagerindicator), which no registry serves for AndroidX
// (the served build is for the old support library): only the members the app calls.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/** A page indicator that follows a ViewPager and passes its page changes on. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
