package com.nimbusds.jose.shaded.gson.internal;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.calendar.CALActivity;
import com.zalrolix.calendar.view.CALBaseDrawerMenuScrollView;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Stateless callbacks of the calendar screens; [kind] picks the one that runs.
 * Kind 21: the drawer menu's title listener, which shows the title on the calendar activity in
 * front (CALActivity.instance). Kind 27: the error handler of the cover upload, which logs the
 * failure.
 */
public final class a_2 implements CALBaseDrawerMenuScrollView.OnTitleChangeListener, Consumer<Throwable> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        CALActivity activity = CALActivity.instance;
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    @Override
    public void accept(Throwable throwable) {
        LoggerUtil.logException("exception:", throwable);
    }
}
