package com.zalrolix.screens.mydeals.upsell.ink_stamp;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.handwriting.renderlibrary.network.MultiCallback;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.template.MDSelfInkTemplateManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The self-ink stamp screen, opened with INTENT_PARAM_FROM / INTENT_PARAM_HAS_SCREEN_0 /
 * INTENT_PARAM_FROM_MYDEALS: the stamp's designs to choose from, as the stamp template request
 * answers them (MultiCallback kind 17 loads them into MDSelfInkTemplateManager), each by its name;
 * a failed load shows its message. Back hands the flow back to the deals listener.
 */
public class MDSelfInkStampActivity extends AppCompatActivity {

    /** Where the last stamp screen was opened from. */
    public static COME_FROM comeFrom;

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comeFrom = (COME_FROM) getIntent().getSerializableExtra("INTENT_PARAM_FROM");
        setTitle(MD_UPSELL_TYPE.STAMP.typeName);
        listView = new ListView(this);
        setContentView(listView);
        Observable.just(MD_UPSELL_TYPE.STAMP.value).map(new MultiCallback(17))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showTemplates((List<?>) result), error -> showTemplates(null));
    }

    /** Lists the designs loaded; a load that ended in a message shows it. */
    private void showTemplates(List<?> result) {
        String outcome = result == null || result.isEmpty() ? MDSelfInkTemplateManager.RESULT_DEFAULT_ERROR : String.valueOf(result.get(0));
        if (!MDSelfInkTemplateManager.RESULT_SUCCESS.equals(outcome)) {
            Toast.makeText(this, outcome, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (MDSelfInkTemplateManager.Template template : MDSelfInkTemplateManager.getTemplates()) {
            names.add(template.getJson().optString("name", template.getTemplateID()));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onBackPressed() {
        MyDealStatusManager.myDealsBack(this);
    }
}
