/*
 * Loads one address in a WebView and decides where tapped links go. newInstacne stores its inputs
 * as arguments, and onCreate copies them into fields before super.onCreate. onCreateView
 * configures the WebView and starts the load with the progress bar showing.
 * CustomizedWebViewClient decides for each link whether the WebView loads it, the deep link
 * handler takes it, or an outside app opens it, and it hides the progress bar when a page
 * finishes.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.FBYBaseFragment;
import com.alnoro.jallator.FPLocaleManager;
import com.alnoro.jallator.tools.TLSCompatibleWebViewClient;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM;
import com.zalrolix.photoart.R;

public class WebViewFragment extends FBYBaseFragment {

    public WebView webView;
    public boolean hasOwnMenu;
    public String webData;
    public ProgressBar progressBar;
    public boolean needCloseWebActivity;

    public static WebViewFragment newInstacne(Context mContext, int id, String webData, boolean showOwnMenu, boolean needClose) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BackgroundResourceID", id);
        bundle.putString("WebData", webData);
        bundle.putBoolean("HasOwnMenu", showOwnMenu);
        bundle.putBoolean("NeedCloseWebActivity", needClose);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments leave webData null, and that null is passed straight to loadUrl.
            webData = args.getString("WebData");
            hasOwnMenu = args.getBoolean("HasOwnMenu");
            needCloseWebActivity = args.getBoolean("NeedCloseWebActivity");
        }
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, final Bundle bundle) {
        View mView = layoutInflater.inflate(R.layout.fragment_webview, viewGroup, false);
        progressBar = (ProgressBar) mView.findViewById(R.id.fragemnt_webivew_indicator);
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) mView.findViewById(R.id.fragment_webview_web);
        // When hasOwnMenu is false, onCreateOptionsMenu below is never called, so only fragments
        // built with showOwnMenu true clear the menu.
        setHasOptionsMenu(hasOwnMenu);
        if (webView != null) {
            webView.setWebViewClient(new CustomizedWebViewClient());
            // JavaScript is on, pages are laid out at their wide viewport and zoomed out to fit,
            // and pinch zoom works without on-screen zoom buttons.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            Log.i("WebViewFragment", "url: " + webData);
            webView.loadUrl(webData);
        }
        return mView;
    }

    @Override
    public final void onPause() {
        FPLocaleManager.sharedManager().updateLocale(getContext());
        super.onPause();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
    }

    @Override
    public final void release() {
    }

    public class CustomizedWebViewClient extends TLSCompatibleWebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false lets the WebView load the address itself, and returning true marks
            // it as handled here. The checks run in order, so the privacy marker is tested before
            // the general web branch.
            if (url.startsWith("authorize")) {
                return false;
            }
            if (url.contains("mobile_client_internal_jump=privacy")) {
                try {
                    // A missing activity or any failure while setting the title is ignored, and
                    // the page still loads.
                    WebViewFragment.this.getActivity().setTitle(Localize.getString(R.string.TXT_TAB_PRIVACY));
                } catch (Exception e) {
                }
                return false;
            } else if (url.startsWith("photoart:")) {
                FragmentActivity activity = WebViewFragment.this.getActivity();
                if (activity != null) {
                    // Deep link addresses are never loaded in the WebView; control falls through
                    // to return true.
                    DeepLinkController.sharedController().handleDeepLink(activity, url, DEEPLINK_FROM.OTHERS, false);
                }
            } else if (url.startsWith("https://www.paypal.com")) {
                // This branch and the general web branch both defer to
                // TLSCompatibleWebViewClient's decision.
                return super.shouldOverrideUrlLoading(webView, url);
            } else {
                try {
                    if (url.startsWith("http")) {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                    // Any other scheme goes to an outside app through ACTION_VIEW. With
                    // needCloseWebActivity set, the host activity closes after handing the link
                    // off.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    FragmentActivity activity = WebViewFragment.this.getActivity();
                    if (activity != null) {
                        activity.startActivity(intent);
                        if (WebViewFragment.this.needCloseWebActivity) {
                            activity.finish();
                        }
                    }
                } catch (Exception e) {
                    // A failed hand-off, for example when no app handles the scheme, is only
                    // logged, and the address is still reported as handled.
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            // INVISIBLE keeps the bar's layout space, so the page does not shift when the bar
            // hides.
            WebViewFragment.this.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
