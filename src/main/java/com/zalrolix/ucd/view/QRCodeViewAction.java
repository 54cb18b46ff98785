package com.zalrolix.ucd.view;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QRCodeViewAction implements Function0 {
    public final UCDEditQRCodeView view;
    public final int kind;

    public QRCodeViewAction(UCDEditQRCodeView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        UCDEditQRCodeView view = this.view;
        switch (this.kind) {
            // The keyboard is hidden before the views refresh and the done listener is notified.
            case 0:
                {
                    int state = UCDEditQRCodeView.DEFAULT_STATE;
                    DeviceUtil.hideSoftKeyboard(view.getContext(), view.binding.inputView);
                    view.updateViews();
                    view.onDoneListener.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int state = UCDEditQRCodeView.DEFAULT_STATE;
                    // Kind 1 returns a new text watcher bound to the view instead of Unit.
                    return new UCDEditQRCodeView$textWatcher$2$1(view);
                }
            default:
                {
                    // Text and the QR flag are cleared before the delete listener runs, so the
                    // views refreshed afterwards show the empty state.
                    view.editingText = "";
                    view.qrCodeText = "";
                    view.hasQRCode = false;
                    view.onDeleteListener.invoke(view.qrCodeObject);
                    view.updateViews();
                    return Unit.INSTANCE;
                }
        }
    }
}
