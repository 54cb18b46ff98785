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
            case 0:
                {
                    // The confirm dialog's accept button: the text is kept as typed, the editor
                    // closes and the caller is told editing is done.
                    DeviceUtil.hideSoftKeyboard(view.getContext(), view);
                    view.hideEditor();
                    view.getOnDone().invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // The editor's text watcher.
                    return new QrTextWatcher(view);
                }
            default:
                {
                    // The delete dialog's confirm button: the code's text is dropped, the asset is
                    // reported deleted and the editor closes.
                    view.setQrCodeText("");
                    view.getOnDelete().invoke(view.getAssetsObj());
                    view.hideEditor();
                    return Unit.INSTANCE;
                }
        }
    }
}
