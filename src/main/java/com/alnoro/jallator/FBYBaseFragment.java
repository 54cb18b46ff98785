/*
 * Abstract base fragment that applies the FPLocaleManager locale to its context when it is
 * created. Once its view exists, DeviceUtil hides the soft keyboard on touches outside input
 * fields. getChatParams returns null by default, so a subclass overrides it to supply live-chat
 * parameters.
 */
package com.alnoro.jallator;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alnoro.wrenda.commonlibrary.base.BaseFragment;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

public abstract class FBYBaseFragment extends BaseFragment  {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FPLocaleManager.sharedManager().applyLocale(getContext());
    }

    /** What live chat and the feedback e-mail are given for this page; null for none. */
    public LiveChatParams getChatParams() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DeviceUtil.autoHideSoftKeyboardTouchOutSide(getActivity(), view);

    }
}
