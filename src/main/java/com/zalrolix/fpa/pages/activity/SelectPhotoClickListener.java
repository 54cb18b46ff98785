/*
 * Click listener that routes a tap to one of three activity actions, picked by the action code
 * given at construction. The listener holds the activity reference for as long as it lives.
 */
package com.zalrolix.fpa.pages.activity;

import android.view.View;

import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager;

public final class SelectPhotoClickListener implements View.OnClickListener {
    public final int action;
    public final SelectPhotoHolderActivity activity;

    public SelectPhotoClickListener(SelectPhotoHolderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        SelectPhotoHolderActivity activity = this.activity;
        // Action 0 runs onContinueClicked and 1 runs onBackPressedV2. Any other value, such as 2,
        // opens the live chat help sheet built from the activity's current chat parameters.
        switch (action) {
            case 0:
                {
                    activity.onContinueClicked();
                    return;
                }
            case 1:
                {
                    activity.onBackPressedV2();
                    return;
                }
            default:
                {
                    LiveChatManager.showHelpBottomSheet(activity, activity.getChatParams());
                    return;
                }
        }
    }
}
