package com.zalrolix.screens;

import com.alnoro.wrenda.commonlibrary.base.BaseFragment;

/**
 * Base of the my-deals screens that are plain fragments (no design pager): each says what it
 * prepares before its state is kept (onPrepareState) and what it lets go of when it is done
 * (release).
 */
public abstract class MDBaseFragment extends BaseFragment implements LifecycleTrace {

    /** Called before the screen's state is kept. */
    public abstract void onPrepareState();

    /** Lets go of what the screen holds. */
    public abstract void release();
}
