/*
 * Receives the ADID that the Adjust SDK reports through OnAdidReadListener and writes it into the
 * adid field of the provider given at construction.
 */
package app.attribution;

import com.adjust.sdk.OnAdidReadListener;
import com.alnoro.wrenda.commonlibrary.tools.attribution.AdjustAttributionProvider;

/**
 * Stores a freshly-resolved Adjust ADID into AdjustAttributionProvider.
 */
public final class AdidReadListener implements OnAdidReadListener {

    /**
     * The listener only writes to this provider's adid field and never reads it.
     */
    public final AdjustAttributionProvider _provider;

    public AdidReadListener(AdjustAttributionProvider provider) {
        _provider = provider;
    }

    @Override
    public void onAdidRead(String adid) {
        _provider.adid.set(adid);
    }
}
