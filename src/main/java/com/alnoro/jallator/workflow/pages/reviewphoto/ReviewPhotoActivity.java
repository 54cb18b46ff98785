/*
 * Screen that lists the printable photos of one order in a grid hosted by ReviewPhotoFragment.
 * onCreate attaches the fragment, creates the adapters and posts the first fetch.
 * PrintablePhotosCallback fills the adapter on success. On error it may show a server message and
 * schedule a RetryPhotoFetchTask after the delay the server gives. While resumed, the activity
 * observes connectivity changes and warns when the network is lost. onDestroy removes pending
 * retries and releases the fragment.
 */
package com.alnoro.jallator.workflow.pages.reviewphoto;

import android.widget.Toast;
import android.view.View;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.alnoro.jallator.CommonOperationManager;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.tools.NetConnectionChangedReceiver;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil;
import com.alnoro.wrenda.commonlibrary.view.SafeToast;
import com.zalrolix.fplib.workflow.selectphoto.common.AlbumAdapter;
import com.zalrolix.fplib.workflow.selectphoto.common.OnlinePhotoAdapter;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.photoart.R;
import com.zalrolix.utils.ChatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DialogDismissListener;

@SuppressLint({"NewApi", "ShowToast"})
public class ReviewPhotoActivity extends FBYActivity implements Observer {

    // Replaced in full on every successful fetch in PrintablePhotosCallback.
    public ArrayList photos;

    public AlbumAdapter albumAdapter;

    public OnlinePhotoAdapter onlinePhotoAdapter;

    public ProgressDialog progressDialog;

    public final NetConnectionChangedReceiver netConnectionReceiver;

    // album_id and order_id come from the launching intent. Either may be null if the extra is
    // missing.
    public String albumId;

    public String orderId;

    // The server message dialog. It is replaced by each new error message and dismissed and
    // cleared once a fetch succeeds.
    public AlertDialog alertDialog;

    public ReviewPhotoFragment fragment;

    // Posts the retries the server asks for to the main thread's Looper; onDestroy removes the
    // ones still pending.
    public final Handler retryHandler;

    @Override
    public final LiveChatParams getChatParams() {
        return new LiveChatParams("OrderPreviewPage", Localize.getString(R.string.TXT_SELECT_SIZE_TITLE));
    }

    public ReviewPhotoActivity() {
        this.netConnectionReceiver = new NetConnectionChangedReceiver();
        this.retryHandler = new Handler(Looper.getMainLooper());
        this.photos = new ArrayList();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so every configuration change asks
            // for portrait again.
            this.setRequestedOrientation(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reviewphoto);
        this.albumId = this.getIntent().getStringExtra("album_id");
        this.orderId = this.getIntent().getStringExtra("order_id");
        // Reuses the fragment if one is already held; if it is already added it is shown,
        // otherwise it replaces the content layout.
        if (this.fragment == null) {
            this.fragment = ReviewPhotoFragment.newInstance(this, Source.JallaTor, this.albumId);
        }

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (this.fragment.isAdded()) {
            transaction.show(this.fragment);
        } else {
            transaction.replace(R.id.content_layout, this.fragment, null);
        }
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            // commit throws IllegalStateException once the state is saved; the fallback still
            // attaches the fragment at the risk of losing it on restore.
            transaction.commitAllowingStateLoss();
        }
        // commit runs later, so these adapters exist before the fragment's onCreateView reads
        // onlinePhotoAdapter.
        this.albumAdapter = new AlbumAdapter(this, false);
        this.onlinePhotoAdapter = new OnlinePhotoAdapter(this);
        this.onlinePhotoAdapter.enableSelect(false);
        // Runs before the fragment has a view, so its progressBar is still null here; onCreateView
        // shows the bar itself.
        this.fetchPrintablePhotos(1, this.orderId);
        ActionBar bar = this.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        this.setTitle(R.string.TXT_REVIEW_PHOTOS_TITLE);
        this.progressDialog = new ProgressDialog(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ChatUtils.addChatMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back is triggered, and the item then also falls through to CommangMenuOperation
            // below.
            this.onBackPressedV2();
        }

        // 10001 is handled as the live-chat item; everything else goes to CommangMenuOperation,
        // and both paths report the item as handled.
        if (item.getItemId() == 10001) {
            startLiveChatActivity(this, getChatParams());
            return true;
        } else {
            CommonOperationManager.CommangMenuOperation(this, this, 0, item);
            return true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mirrors onResume: the observer and the receiver are added only while resumed, so updates
        // stop when paused.
        if (this.netConnectionReceiver != null) {
            NetConnectionChangedReceiver.getObservable().deleteObserver(this);
            this.unregisterReceiver(this.netConnectionReceiver);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            if (this.progressDialog != null) {
                // A progress dialog left open while the activity was in the background is closed
                // on return.
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            MyLog.error(e.toString());
        }

        try {
            this.setTitle(R.string.TXT_REVIEW_PHOTOS_TITLE);
        } catch (Exception e) {
            MyLog.error(e.toString());
        }

        if (this.netConnectionReceiver != null) {
            NetConnectionChangedReceiver.getObservable().addObserver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.registerReceiver(this.netConnectionReceiver, intentFilter);
        }

    }

    @Override
    public final void update(Observable observable, Object data) {
        try {
            // Acts only when the network is gone. The spinner is hidden and a long network-error
            // toast is shown; a restored connection triggers no refetch here.
            if (!NetworkUtil.isNetworkAvailable(this) && this.fragment != null) {
                if (this.fragment.progressBar != null) {
                    this.fragment.progressBar.setVisibility(View.INVISIBLE);
                }

                SafeToast.makeText(this, R.string.DLG_TEXT_NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
            return;
        } catch (Exception e) {
            MyLog.error(e.toString());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending retries would otherwise call fetchPrintablePhotos on this destroyed activity.
        this.retryHandler.removeCallbacksAndMessages(null);

        try {
            FPImageLoader.getInstance().clearCache();
        } catch (Exception e) {

        }

        if (this.fragment != null) {
            // Clears the fragment's activity and grid references, which also stops
            // ColumnWidthLayoutListener from resizing.
            this.fragment.release();
        }
    }

    // Shows the fragment's spinner (0 is View.VISIBLE) and then posts order_id, action and any
    // session key. Each call gets a new PrintablePhotosCallback bound to the given orderId.
    public final void fetchPrintablePhotos(int action, String orderId) {
        if (this.fragment.progressBar != null && this.fragment.progressBar.getVisibility() != 0) {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }

        JallaTorAPI api = JallaTorAPI.getsInstance();
        PrintablePhotosCallback callback = new PrintablePhotosCallback(this, orderId);
        HashMap<String, String> methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlGetPrintablePhotos());
        HashMap<String, String> params = new HashMap<>();
        JallaTorAPI.addSessionKeyIfHave(params);
        params.put("order_id", orderId);
        params.put("action", String.valueOf(action));
        JallaTorAPI.post(callback, methodNameQueryMap, params);
    }

    static class PrintablePhotosCallback extends JallaTorAPI.APICallBack {
        public final ReviewPhotoActivity activity;
        public final String orderId;

        public PrintablePhotosCallback(ReviewPhotoActivity activity, String orderId) {
            this.activity = activity;
            this.orderId = orderId;
        }

        @Override
        public final void onSuccess(JSONObject response) {
            Log.i("success - customer.get_printable_thumbnail_photos", response.toString());
            // The list is emptied before parsing, even if the response turns out to have no list.
            if (this.activity.photos == null) {
                this.activity.photos = new ArrayList();
            } else {
                this.activity.photos.clear();
            }

            if (response.has("list")) {
                JSONArray array = response.optJSONArray("list");

                // Missing thumbnail_url or url fields become empty strings, because optString
                // returns "" for absent keys.
                for(int i = 0; i < array.length(); ++i) {
                    Photo photo = new Photo();
                    JSONObject jso = array.optJSONObject(i);
                    photo.thumbPath = jso.optString("thumbnail_url");
                    photo.path = jso.optString("url");
                    this.activity.photos.add(photo);
                }

                // The adapter receives the whole new list; the spinner is hidden and any server
                // message dialog is closed.
                this.activity.onlinePhotoAdapter.addAll(this.activity.photos);
                this.activity.onlinePhotoAdapter.notifyDataSetChanged();
                if (this.activity.fragment.progressBar != null) {
                    this.activity.fragment.progressBar.setVisibility(View.INVISIBLE);
                }

                if (this.activity.alertDialog != null && this.activity.alertDialog.isShowing()) {
                    this.activity.alertDialog.dismiss();
                }

                this.activity.alertDialog = null;
            }

        }

        @Override
        public final void onError(JSONObject data) {
            Log.i("failed - customer.get_printable_thumbnail_photos", data.toString());
            // Without next_request the error is only logged: no dialog and no retry.
            if (data.has("next_request")) {
                long nextRequestTime = data.optLong("next_request");
                // A dialog appears only for a non-empty message. Any dialog still showing is
                // dismissed first, so at most one is open.
                if (!data.isNull("message") && !data.optString("message").isEmpty()) {
                    if (this.activity.alertDialog != null && this.activity.alertDialog.isShowing()) {
                        this.activity.alertDialog.dismiss();
                    }

                    this.activity.alertDialog = (new AlertDialog.Builder(this.activity)).setTitle(data.optString("title")).setMessage(data.optString("message")).setPositiveButton(R.string.TXT_OK, new DialogDismissListener(10)).setCancelable(true).create();
                    this.activity.alertDialog.show();
                }

                // next_request is given in seconds
                if (nextRequestTime > 0L) {
                    // For example, next_request 5 posts the retry after 5000 ms; 0 or a negative
                    // value schedules nothing.
                    this.activity.retryHandler.postDelayed(new RetryPhotoFetchTask(this, this.orderId), nextRequestTime * 1000L);
                }
            }

        }
    }
}
