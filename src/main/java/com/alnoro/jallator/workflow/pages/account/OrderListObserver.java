/*
 * Applies each order-list result to a MyOrdersFragment. On success it refills the fragment's order
 * list in place and, for Contact Us visits, narrows it to orders eligible for the chosen
 * self-service action. It then refreshes the adapter and list view, and removes the paging footer
 * once nothing is left to load. On failure it shows the server message as a toast. The progress
 * indicator is dismissed in every case.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.wrenda.commonlibrary.view.SafeToast;
import com.zalrolix.order.Order;
import com.zalrolix.order.OrderListInfo;
import com.zalrolix.order.OrderStateType;
import com.zalrolix.order.Ship;
import com.zalrolix.order.ShipStateType;

import java.util.ArrayList;

public final class OrderListObserver implements Observer {
    public final MyOrdersFragment fragment;

    public OrderListObserver(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        OrderListInfo orderListInfo = (OrderListInfo)obj;
        MyOrdersFragment myOrdersFragment = this.fragment;
        ArrayList orders = myOrdersFragment.getOrders();
        if (orderListInfo.getResult()) {
            // The fragment's own list is cleared and refilled in place, so every holder of that
            // list sees the new orders.
            orders.clear();
            orders.addAll(orderListInfo.getOrderList());
            if (!orders.isEmpty()) {
                ArrayList matchingOrders = new ArrayList();
                // Coming from Contact Us, only the orders eligible for the chosen action are listed
                if ("from_contact_us".equals(myOrdersFragment.getFromWhere())) {
                    String selectOrderState = myOrdersFragment.getSelectOrderState();
                    // Any unrecognized state leaves matchingOrders empty, so the list below ends
                    // up empty.
                    switch (selectOrderState) {
                        case "shippingaddress":
                            for (Order order : (ArrayList<Order>) orders) {
                                if (order.getShips().size() <= 0) {
                                    continue;
                                }
                                SelfServiceUtil.getInstance();
                                OrderStateType orderStateType = order.getOrderState();
                                // Skips the order unless it is auto-sending or printing and also
                                // offers the change-address button. For example, a printing order
                                // with the button shown is kept, while an auto-sending order
                                // without it is dropped.
                                if (orderStateType != OrderStateType.auto_sending && orderStateType != OrderStateType.printing
                                        || !order.getShowChangeAddressButton()) {
                                    continue;
                                }
                                matchingOrders.add(order);
                            }
                            break;
                        case "reprint":
                            orderLoop:
                            for (Order order : (ArrayList<Order>) orders) {
                                ArrayList ships = order.getShips();
                                // Orders with no ships, or in state 9, are never reprint
                                // candidates.
                                if (ships.size() <= 0 || order.getState() == 9) {
                                    continue;
                                }
                                SelfServiceUtil.getInstance();
                                if (!ships.isEmpty()) {
                                    for (Ship ship : (ArrayList<Ship>) ships) {
                                        // A single ship in shipped_dormant rejects the whole order
                                        // through the labelled continue, and a ship with no status
                                        // counts as not dormant. For example, with two ships where
                                        // one is dormant, the order is skipped.
                                        if (ShipStateType.shipped_dormant == (ship.getStatus() == null ? null : ship.getStatus().getState())) {
                                            continue orderLoop;
                                        }
                                    }
                                }
                                matchingOrders.add(order);
                            }
                            break;
                        case "cancel":
                            for (Order order : (ArrayList<Order>) orders) {
                                if (order.getShips().size() <= 0) {
                                    continue;
                                }
                                SelfServiceUtil.getInstance();
                                // Eligibility is decided entirely by SelfServiceUtil, called with
                                // a null second argument.
                                if (SelfServiceUtil.canCancelOrder(order, null)) {
                                    matchingOrders.add(order);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // The filtered result replaces the full list, so only eligible orders are
                    // displayed.
                    orders.clear();
                    orders.addAll(matchingOrders);
                }
                // This full refresh runs only for a non-empty result. If the server returns no orders,
                // the list is cleared and only the adapter is notified.
                myOrdersFragment.getListAdapter().notifyDataSetChanged();
                myOrdersFragment.listView.setListsData(myOrdersFragment.getListAdapter());
                myOrdersFragment.dismissProgress();
                myOrdersFragment.updateOrderHeader(0);
            } else {
                myOrdersFragment.getListAdapter().notifyDataSetChanged();
            }
            // A total-left of zero or less means no more pages, so the load-more footer is
            // removed; a null footer is skipped.
            if (orderListInfo.getTotalLeft() <= 0) {
                View footerView = myOrdersFragment.footerView;
                if (footerView != null) {
                    myOrdersFragment.listView.removeFooterView(footerView);
                }
            }
        } else if (myOrdersFragment.getActivity() != null) {
            // Without an attached activity there is no context for the toast, so the failure
            // passes silently.
            SafeToast.makeText(myOrdersFragment.getActivity(), orderListInfo.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Reached on both the success and failure paths, so the indicator never stays up after a
        // response.
        myOrdersFragment.dismissProgress();
    }
}
