/*
 * Once the dialog reports it has loaded, saves the model's McPo value under the last shown link
 * key, replacing any earlier value.
 */
package com.alnoro.jallator.workflow.pages.home;

import com.alnoro.jallator.tools.PersistData;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.views.AddAnotherDialog;

public final class McPoSaveCallback implements AddAnotherDialog.LoadingCallBack {

    private final McActivityModel model;

    public McPoSaveCallback(McActivityModel model) {
        this.model = model;
    }

    @Override
    public final void onLoaded() {
        PersistData.instance().putString("last_shown_mc_po_link", this.model.getMcPo());
    }
}
