/*
 * Shows a contact-us screen with a fixed list of questions, each a tappable row with an icon and a
 * title. Tapping a row opens the order history screen with an extra that names the chosen action.
 * onCreate fills itemTitles from string resources and inflates one row per title into
 * questionContainer. Each row gets a QuestionItemClickListener that holds its index, and the
 * listener turns that index into the extra value. itemTitles and itemIcons are matched by index,
 * so both arrays must keep the same length and order.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.workflow.pages.account.OrderHistoryActivity;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.photoart.R;

public class FeedbackQuestionTempActivity extends FBYActivity {

    /**
     * Receives the inflated rows and the 1dp divider views placed between them; assigned in
     * onCreate from the layout.
     */
    public LinearLayout questionContainer;
    /**
     * Filled in onCreate only while still null, so a value assigned before onCreate runs is kept
     * as is.
     */
    public String[] itemTitles = null;
    /**
     * Read with the same index as itemTitles; a title without a matching icon would throw during
     * onCreate.
     */
    public final int[] itemIcons = {R.drawable.icon_change_shipping_address, R.drawable.icon_cancel_order};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbackquestiontemp);

        // The titles are built here rather than in the field initializer because getResources is
        // not usable before the activity has its context attached.
        if (itemTitles == null) {
            String changeAddrss = getResources().getString(R.string.CONTACT_US_CHANGE_ADDRESS);
            String cancelOrder = getResources().getString(R.string.CONTACT_US_CANCEL_ORDER);
            itemTitles = new String[]{changeAddrss, cancelOrder};
        }

        // The up arrow enabled here is handled in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.contact_us);
        }

        View rootView = findViewById(R.id.activity_feedbackcontent);
        TextView textViewTitle = rootView.findViewById(R.id.contactUsQuestionTitle);
        textViewTitle.setText(getResources().getString(R.string.CONTACT_US_WHAT_CHANGE));
        // When Localize.isPL() is true, the title keeps its own letter case and is centered
        // instead of using the layout's styling.
        if (Localize.isPL()) {
            textViewTitle.setAllCaps(false);
            textViewTitle.setGravity(Gravity.CENTER);
        }

        questionContainer = rootView.findViewById(R.id.contactUsQuestionContainer);
        if (questionContainer != null) {
            LinearLayout itemContainer;
            int size = itemTitles.length;
            // Rows and dividers are added in order. With two titles the container holds row 0, a
            // divider, then row 1. With three titles it holds row 0, a divider, row 1, a divider,
            // then row 2. The first row gets the top background, the last row gets the bottom
            // background, and a middle row keeps its default background.
            for (int index = 0; index < size; index++) {
                itemContainer = (LinearLayout) View.inflate(this, R.layout.contact_us_item, null);
                if (itemContainer != null) {
                    // The title is stored as the row's tag and read back from that tag for the
                    // text below.
                    itemContainer.setTag(itemTitles[index]);
                    itemContainer.setOnClickListener(new QuestionItemClickListener(index));

                    ImageView itemIcon = itemContainer.findViewById(R.id.contactUsQuestionIcon);
                    itemIcon.setImageResource(itemIcons[index]);

                    TextView itemText = itemContainer.findViewById(R.id.contactUsQuestionText);
                    itemText.setText(itemContainer.getTag().toString());

                    questionContainer.addView(itemContainer);
                    if (index == 0) {
                        itemContainer.setBackgroundResource(R.drawable.btn_default_holo_light_gray_top);
                        TextView lineTV = new TextView(this);
                        // One dp converted to pixels for the current screen density, giving a
                        // hairline divider.
                        lineTV.setHeight(DeviceUtil.dp2px(1.0f));
                        lineTV.setBackgroundColor(ContextCompat.getColor(this, R.color.contact_us_border));
                        questionContainer.addView(lineTV);
                    } else if (index == (size - 1)) {
                        itemContainer.setBackgroundResource(R.drawable.btn_default_holo_light_gray_bottom);
                    } else {
                        TextView lineTV = new TextView(this);
                        lineTV.setHeight(DeviceUtil.dp2px(1.0f));
                        lineTV.setBackgroundColor(ContextCompat.getColor(this, R.color.contact_us_border));
                        questionContainer.addView(lineTV);
                    }
                }
            }
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressedV2. The event is then still passed to the
        // superclass, and its result is returned.
        if (id == android.R.id.home) {
            super.onBackPressedV2();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Click handler for one row; position is the row index given to it in onCreate.
     */
    public final class QuestionItemClickListener implements View.OnClickListener {
        public final int position;

        public QuestionItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent(FeedbackQuestionTempActivity.this, OrderHistoryActivity.class);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Row 0 asks for the shipping-address action and row 1 for cancel. Any other index
            // sends no select_order_state extra. from_where is always set, so the order screen can
            // tell the request came from here.
            if (position == 0) {
                intent.putExtra("select_order_state", "shippingaddress");
            } else if (position == 1) {
                intent.putExtra("select_order_state", "cancel");
            }
            intent.putExtra("from_where", "from_contact_us");
            FeedbackQuestionTempActivity.this.startActivity(intent);
            // Slides the new screen in from the right with no exit animation for this one; this is
            // applied to the activity just started, so it must follow startActivity.
            ActivityUtils.overrideTransitionOpen(FeedbackQuestionTempActivity.this, R.anim.slide_in_right, R.anim.no_animation);
        }
    }
}
