/*
 * Closes a dialog when a view is clicked. The kind stored at construction selects a branch, and
 * each branch calls dismiss on the stored dialog; kind 1 does so only when the dialog is not null.
 * Kinds 0 to 15 cast the dialog to android.app.AlertDialog first, so those kinds need such a
 * dialog. Other kinds accept any Dialog. The second constructor fixes the kind at 4.
 */
package com.zalrolix.ucd.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.zalrolix.swbusiness.components.searchresult.screens.SearchResultAction;

import kotlin.Unit;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * Picks the branch in onClick; kinds above 15 and negatives reach the default branch.
     */
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 1:
                {
                    // Casting null succeeds in Java, so this check lets a kind-1 listener built
                    // with a null dialog handle a click without throwing.
                    Dialog alertDialog = (AlertDialog) this.dialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    break;
                }
            case 2:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 3:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 4:
                {
                    Dialog alertDialog = (AlertDialog) this.dialog;
                    Unit unit = Unit.INSTANCE;
                    alertDialog.dismiss();
                    break;
                }
            case 5:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 6:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 7:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 8:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 9:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 10:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 11:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 12:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 13:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 14:
                ((AlertDialog) this.dialog).dismiss();
                break;
            case 15:
                ((AlertDialog) this.dialog).dismiss();
                break;
            // The only branch without a cast, so it works for any Dialog subclass.
            default:
                this.dialog.dismiss();
                break;
        }
    }

    /**
     * The action argument is not stored; a listener built here behaves as kind 4, a plain dismiss.
     */
    public DialogDismissListener(SearchResultAction action, AlertDialog dialog) {
        this.kind = 4;
        this.dialog = dialog;
    }
}
