/*
 * Hosts the contact-us question fragment in a screen with a back arrow. showFeedbackMailActivity
 * puts the live chat parameters inside a nested bundle. onCreate takes them back out by the same
 * keys and hands them to the fragment it places in the content container.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.alnoro.jallator.FBYActivity;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.zalrolix.photoart.R;

public class FeedbackMailActivity extends FBYActivity {
    public static void showFeedbackMailActivity(Activity activity, LiveChatParams liveChatParams) {
        Intent intent = new Intent(activity, FeedbackMailActivity.class);
        Bundle bundle = new Bundle();
        // The keys "liveChatParams" and "chatParamsBundle" must match the ones onCreate reads.
        bundle.putSerializable("liveChatParams", liveChatParams);
        intent.putExtra("chatParamsBundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_mail);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The bundle is read without a null check, so the activity must be started through
        // showFeedbackMailActivity.
        transaction.replace(R.id.content, FeedbackQuestionTempFragment.newInstance(
                (LiveChatParams) getIntent().getBundleExtra("chatParamsBundle").getSerializable("liveChatParams")),
                null);
        transaction.commit();
        setTitle(R.string.contact_us);
        setHomeAsUp(R.drawable.ic_action_arrow_left, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; all others go to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressedV2();
        // Returning true marks the up press as consumed after the back navigation.
        return true;
    }
}
