package com.zalrolix.screens.mydeals.upsell.base;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Sends one PCU choice (MDBasePCUActivity.postChoice) on the thread it is called on: the fields
 * (pca_type, choice_type, event_type, source, sku_code ...) go to the tracking service as an event
 * named by their "event_type". It returns the fields it sent, for the steps after it.
 */
public final class MapCallable implements Callable<Map<String, ?>> {
    public final Map<String, ?> fields;

    public MapCallable(Map<String, ?> fields) {
        this.fields = fields;
    }

    @Override
    public Map<String, ?> call() {
        TrackRepository.getInstance().trackEventParams(fields);
        return fields;
    }
}
