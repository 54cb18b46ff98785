/*
 * Gift upsell screen laid out for video, with personalize and no-thanks controls and a PlayerView.
 * onCreate sets the layout, looks up these views, obtains the VideoPCAManager singleton and then
 * calls goBack(true) right away. onStart still reports a PCADisplayed event labelled "FP Video"
 * for the first SKU of the current product. The back hook is left empty.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;

public class MDGiftPCAVideoActivity extends MDBasePCUActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_activity_gift_pca_video);

        Button personalizeButton = findViewById(R.id.button_personalize);
        TextView noThanksText = findViewById(R.id.txt_nothanks);
        PlayerView videoView = findViewById(R.id.videoView);

        VideoPCAManager.getInstance();
        goBack(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        VideoPCAManager.getInstance();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        // The event is sent only when a current product and its first SKU exist.
        if (productInfo != null) {
            MDProductFactory.MDSKUInfo skuInfo = (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);
            if (skuInfo != null) {
                AmplitudeEventHelper.PCADisplayed("FP Video", skuInfo.skuId);
            }
        }
        stopOnStartTrace();
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        stopOnResumeTrace();
    }

    /**
     * The empty override replaces the base class's back handling, so the screen is left only
     * through goBack.
     */
    @Override
    public final void onBackPressedV2() {}
}
