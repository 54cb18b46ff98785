/*
 * Click handler for the orders screen, chosen by action code. Action 0 shows progress and reloads
 * orders for the account's email; any other value opens photo selection from the fragment's
 * activity.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.view.View;

import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.workflow.pages.home.HomeBaseFragment;

public final class MyOrdersClickListener implements View.OnClickListener {
    public final int action;
    public final MyOrdersFragment fragment;

    public MyOrdersClickListener(MyOrdersFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Progress is shown before the load starts, so the indicator covers the whole
                // request.
                this.fragment.showProgress();
                this.fragment.orderViewModel.loadOrders(Account.getEmail());
                return;
            }
            default:
                HomeBaseFragment.startSelectPhoto(this.fragment.getActivity());
                return;
        }
    }
}
