/*
 * Loads an address-editing web page, whose URL arrives in the launching Intent, into a WebView
 * under an up-enabled action bar. The activity closes itself at once when no URL is supplied, and
 * the up arrow goes through the activity's back handling.
 */
package com.alnoro.jallator.workflow.pages.shippingaddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.alnoro.jallator.FBYActivity;
import com.zalrolix.photoart.R;

public class FBYShippingAddressEditingOnWebActivity extends FBYActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_editing_on_web);

        Intent intent = getIntent();
        // The page to load comes only from this extra; a missing extra gives null here.
        String urlString = intent.getStringExtra("update_address_url");

        // Both null and "" end the activity before any view is looked up, so the WebView setup
        // below never runs without a URL.
        if (TextUtils.isEmpty(urlString)) {
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.TXT_EDIT_SHIPPING);

        webView = (WebView) findViewById(R.id.wv_content);

        // Setting any WebViewClient, even this empty subclass, makes link clicks load inside this
        // WebView instead of being handed to an outside browser.
        WebViewClient webViewClient = new WebViewClient() {
        };
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        // An HTTPS page loaded here cannot pull in plain-HTTP resources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.loadUrl(urlString);
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // The up arrow is treated like a back press, and the item still falls through to
                // the superclass below.
                onBackPressedV2();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
