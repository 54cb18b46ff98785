/*
 * Handles a dialog item click in one of two modes fixed by the constructor, reusing payload and
 * data for different types. In mode 0, payload is an array of URLs and data a BaseActivity: the
 * clicked index opens its URL with an ACTION_VIEW intent, and choosing the last item with
 * finishOnLast set exits the process. In mode 1, payload is a DynamicFragment and data a string
 * action, which is passed with the fragment's page data to its action handler when the flag is
 * set, after which the dialog is dismissed.
 */
package com.alnoro.jallator.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int choiceType;
    public final Object data;
    public final boolean finishOnLast;
    public final Object payload;

    public DialogChoiceListener(DynamicFragment fragment, boolean confirmed, String value) {
        this.choiceType = 1;
        this.payload = fragment;
        this.finishOnLast = confirmed;
        this.data = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        int type = this.choiceType;
        Object dataValue = this.data;
        boolean finish = this.finishOnLast;
        Object payloadValue = this.payload;
        switch (type) {
            case 0:
                String[] urls = (String[]) payloadValue;
                BaseActivity baseActivity = (BaseActivity) dataValue;
                try {
                    // A null entry opens nothing but still reaches the exit check, so with three
                    // URLs and finishOnLast set, clicking index 2 exits even if that entry is
                    // null.
                    if (urls[index] != null) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(urls[index]));
                        // A failure to start the viewer, such as no app handling the URL, is
                        // ignored so the exit check still runs.
                        try {
                            baseActivity.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                    // Exit if finishOnLast is set and the last item was chosen
                    if (index == urls.length - 1 && finish) {
                        System.exit(0);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                DynamicFragment dynamicFragment = (DynamicFragment) payloadValue;
                String value = (String) dataValue;
                if (finish) {
                    dynamicFragment.actionHandler.handleAction(value, dynamicFragment.pageData);
                }
                // The dialog is dismissed whether or not the action ran.
                dialogInterface.dismiss();
                return;
        }
    }

    public DialogChoiceListener(String[] urls, BaseActivity activity, boolean finishOnLast) {
        this.choiceType = 0;
        this.payload = urls;
        this.data = activity;
        this.finishOnLast = finishOnLast;
    }
}
