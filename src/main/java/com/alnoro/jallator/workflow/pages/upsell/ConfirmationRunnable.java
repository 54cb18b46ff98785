/*
 * Runnable that shows the upsell order-complete toast for the activity it was built with; index 0,
 * 1 and any other value all make the same UpsellManager.showConfirmationDlg call, so the tag given
 * to the constructor does not change what runs.
 */
package com.alnoro.jallator.workflow.pages.upsell;

public final class ConfirmationRunnable implements Runnable
{
    public final FPFullScreenImageActivity fpFullScreenImageActivity;

    public ConfirmationRunnable(FPFullScreenImageActivity fpFullScreenImageActivity,int tag)
    {
        this.index = tag;
        this.fpFullScreenImageActivity = fpFullScreenImageActivity;
    }



    public final int index;

    @Override
    public void run()
    {
        switch(index){
            case 0:
                UpsellManager.showConfirmationDlg(fpFullScreenImageActivity);
                return;
            case 1:
                UpsellManager.showConfirmationDlg(fpFullScreenImageActivity);
                return;
            default:
                UpsellManager.showConfirmationDlg(fpFullScreenImageActivity);
                return;
        }
    }
}
