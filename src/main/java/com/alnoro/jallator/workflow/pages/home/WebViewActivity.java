/*
 * Shows one web address full screen inside WebViewFragment. actionStart packs the address, the
 * title and the done-button flag into extras. onCreate reads them back, sets the title and places
 * a new fragment in the content container. The options menu adds a live chat entry and, when
 * requested, a done button; the done button and the home item both run onBackPressedV2.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.FPLocaleManager;
import com.alnoro.wrenda.commonlibrary.data.BaseApplication;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.photoart.R;
import com.zalrolix.utils.ChatUtils;

public class WebViewActivity extends FBYActivity {

    public WebViewFragment webViewFragment;
    public boolean doneActionBar;
    public String webData;
    public String title;
    public boolean needCloseWebActivity;

    /**
     * An empty webData or title is left out of the extras, so onCreate reads null for it.
     */
    public static void actionStart(@NonNull Activity activity, @Nullable String webData, @Nullable String title, boolean doneActionBar) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle args = new Bundle();
        args.putBoolean("DoneActionBar", doneActionBar);
        if (!TextUtils.isEmpty(webData)) {
            args.putString("WebData", webData);
        }
        if (!TextUtils.isEmpty(title)) {
            args.putString("Title", title);
        }
        intent.putExtras(args);
        intent.addCategory("android.intent.category.DEFAULT");
        BaseApplication.startOrPendIntent(activity, intent);
        // Runs right after the start call, so the new page slides in from the right while the
        // caller has no animation.
        ActivityUtils.overrideTransitionOpen(activity, R.anim.slide_in_right, R.anim.no_animation);
    }

    @Override
    public final LiveChatParams getChatParams() {
        String screenNameTmp = getScreenTitle();
        return new LiveChatParams("WebViewPage", screenNameTmp);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            webData = extras.getString("WebData");
            title = extras.getString("Title");
            doneActionBar = extras.getBoolean("DoneActionBar");
            // actionStart never puts this key, so launches through it get getBoolean's default of
            // false.
            needCloseWebActivity = extras.getBoolean("NeedCloseWebActivity");
            setTitle(title);
        }
        // Background id -1 and showOwnMenu false are fixed here, so this fragment never adds its
        // own menu.
        webViewFragment = WebViewFragment.newInstacne(this, -1, webData, false, needCloseWebActivity);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_webview_content, webViewFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ChatUtils.addLiveChatMenu(menu);
        if (doneActionBar) {
            // The item's id is the string resource id, which onOptionsItemSelected uses to
            // recognise and skip it.
            MenuItem item = menu.add(1, R.string.done_legal, 0, R.string.done_legal);
            View actionBarView = LayoutInflater.from(this).inflate(R.layout.info_actionber, null);
            // With a custom action view, taps go to the listener below instead of
            // onOptionsItemSelected.
            item.setActionView(actionBarView);
            item.setShowAsAction(2);
            actionBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        // An IllegalStateException from going back is swallowed, so the tap then
                        // does nothing.
                        onBackPressedV2();
                    } catch (IllegalStateException ignored) {
                    }
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so unlisted ids are consumed and never reach super.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressedV2();
            } catch (IllegalStateException ignored) {
            }
        } else if (item.getItemId() != R.string.done_legal) {
            // live chat menu item
            if (item.getItemId() == 10001) {
                startLiveChatActivity(this, getChatParams());
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        // The locale is reapplied before super.onPause, the same order WebViewFragment.onPause
        // uses.
        FPLocaleManager.sharedManager().updateLocale(this);
        super.onPause();
    }
}
