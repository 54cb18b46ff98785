package com.zalrolix.screens.mydeals.upsell.holidaycard.cardview;

import android.app.Activity;

import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;

/**
 * Builds the card previews of the holiday card and stationery screens.
 */
public final class CardViewManager {

    private static final CardViewManager instance = new CardViewManager();

    private CardViewManager() {
    }

    public static CardViewManager getInstance() {
        return instance;
    }

    /**
     * A card view of {@code template} at {@code width} x {@code height}. {@code editable}: the
     * customer may change its photo; {@code loadNow}: the page image starts loading as soon as the view is on screen (else
     * the caller starts it with {@link #loadPage}). The listener follows the page load.
     */
    public CardView createCardView(Activity activity, MDHolidayCardTemplate template, int width, int height,
                                   boolean editable, boolean loadNow, CardView.PageLoadingListener listener) {
        CardView cardView = new CardView(activity, template, width, height, editable);
        if (loadNow) {
            // Posted: the load starts once the caller holds the view and has put it on screen.
            cardView.post(() -> cardView.loadPage(listener));
        }
        return cardView;
    }

    /** Starts the page load of a card view built without {@code loadNow}. */
    public void loadPage(CardView cardView, CardView.PageLoadingListener listener) {
        cardView.loadPage(listener);
    }
}
