package com.zalrolix.screens.mydeals.upsell.base;

import com.alnoro.wrenda.commonlibrary.tools.Log;

import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs on the main thread once a PCU choice was sent (MDBasePCUActivity.postChoice): it logs the
 * choice with its pca type, sku and source, and the fields that were sent.
 */
public final class ChoiceConsumer implements Consumer<Object> {
    public final String pcaType;
    public final String eventType;
    public final String skuCode;
    public final String fromStr;
    public final Map<?, ?> fields;

    public ChoiceConsumer(String pcaType, String eventType, String skuCode, String fromStr, Map<?, ?> fields) {
        this.pcaType = pcaType;
        this.eventType = eventType;
        this.skuCode = skuCode;
        this.fromStr = fromStr;
        this.fields = fields;
    }

    @Override
    public void accept(Object result) {
        Log.i("MDActivity", "postChoice " + eventType + " pca_type=" + pcaType + " sku_code=" + skuCode
                + " source=" + fromStr + " fields=" + fields);
    }
}
