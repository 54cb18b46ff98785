package com.alnoro.wrenda.commonlibrary.base;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments: release() frees what the fragment holds when it is destroyed. */
public abstract class BaseFragment extends Fragment {
    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    protected void release() {
    }

    /** True when the fragment handled the back action itself; its activity then does nothing more. */
    public boolean onBackPressed() {
        return false;
    }
}
