/*
 * Out of the build. Types 1, 2, 3, 10, 19, 20, 21 and 24 of DismissDialogClickListener, moved here
 * unchanged: they act on screens and members no file holds or describes (CancelOrderActivity, the
 * cancel-order feedback flow's CancelOrderHelper.callback/cancelState/getCancelState, fplib's
 * PhotoEditFragment, MDUUCDActivity, MagnetFragment); no built file constructs these types (types 1
 * and 2 are built only by app/clicks/ActionClickListenerScreenCases.kt, itself out of the build).
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

final class DismissDialogClickListenerScreenCases {
    /*
            case 1: {
                int marker = CancelOrderActivity.initMarker;
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                int marker = CancelOrderActivity.initMarker;
                dialogInterface.dismiss();
                return;
            }
            case 3:
                dialogInterface.dismiss();
                // The cancel state is refreshed on every press, even when no callback is
                // registered.
                CancelOrderHelper.cancelState = CancelOrderHelper.getCancelState();
                // The feedback screen opens only when a callback is set and there is a current
                // activity. Otherwise the press only dismisses and refreshes the state.
                if (CancelOrderHelper.callback != null) {
                    String str = CancelOrderHelper.orderId;
                    Activity thisActivity = AppInfo.getThisActivity();
                    if (thisActivity != null) {
                        // The intent carries the order id, the cancel mode, and cancel_order_v2
                        // set to true.
                        Intent intent = new Intent(thisActivity, FeedbackCancelOrderQuestionActivity.class);
                        intent.putExtra("orderId", str);
                        intent.putExtra("cancelType", CancelOrderListenerManager.mode);
                        intent.putExtra("cancel_order_v2", true);
                        thisActivity.startActivity(intent);
                    }
                    Unit unit = Unit.INSTANCE;
                    return;
                }
                return;
            case 10: {
                boolean flag = PhotoEditFragment.staticFlag;
                dialogInterface.dismiss();
                return;
            }
            case 19: {
                MDUUCDActivity.Companion companion = MDUUCDActivity.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 20: {
                MDUUCDActivity.Companion companion = MDUUCDActivity.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 21: {
                MDUUCDActivity.Companion companion = MDUUCDActivity.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 24: {
                float[] values = MagnetFragment.staticValues;
                try {
                    dialogInterface.dismiss();
                    return;
                } catch (Exception e) {
                    LoggerUtil.logException("exception:", e);
                    return;
                }
            }
    */
}
