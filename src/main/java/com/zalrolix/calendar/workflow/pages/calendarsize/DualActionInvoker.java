/*
 * Wraps two Kotlin Function0 callbacks into one, so a caller that accepts a single callback can
 * trigger both. Each type runs first before second and returns Unit, whatever either callback
 * returned.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs two actions one after the other; types 1 and 2 first track the "no thanks" event.
 */
public final class DualActionInvoker implements Function0 {
    /**
     * Only 1 and 2 change behavior; every other value, 0 and negatives included, runs the pair
     * with no tracking.
     */
    public final int type;
    public final Function0 first;
    public final Function0 second;

    public DualActionInvoker(Function0 first, Function0 second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // The calls are sequential with no catch, so if first throws, second does not run.
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 1:
                TrackRepository.getInstance().getClass();
                // The event is sent before either callback runs, so it is recorded even when a
                // callback later throws.
                TrackRepository.getInstance().trackEvent("custom_event_no_thanks", null);
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 2:
                TrackRepository.getInstance().getClass();
                TrackRepository.getInstance().trackEvent("custom_event_no_thanks", null);
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 3:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 4:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 5:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            default:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
        }
    }
}
