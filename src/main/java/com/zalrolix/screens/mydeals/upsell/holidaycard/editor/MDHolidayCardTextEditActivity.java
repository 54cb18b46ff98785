package com.zalrolix.screens.mydeals.upsell.holidaycard.editor;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDBaseHolidayCardFragment;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

/**
 * The greeting editor of a holiday card ("templateId"): the customer rewrites the card's caption.
 * Done renders the new caption image in the template's caption setting (at the card item's font
 * size and colour when it has them), stores text and image on the card item and hands back
 * RESULT_OK.
 */
public class MDHolidayCardTextEditActivity extends AppCompatActivity {

    private String templateId;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        templateId = getIntent().getStringExtra("templateId");
        MDHolidayCardTemplate template = MDHolidayCardTemplateManager.getHolidayCardTemplate(templateId);
        if (template == null) {
            finish();
            return;
        }
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(this);
        editText.setHint(R.string.md_card_text_hint);
        editText.setMinLines(3);
        String text = item != null ? item.getText() : null;
        if (text == null && template.getHolidayCardTemplateCaptionSlot() != null) {
            text = template.getHolidayCardTemplateCaptionSlot().caption;
        }
        editText.setText(text == null ? "" : text.replace("\\n", "\n"));
        root.addView(editText);
        Button done = new Button(this);
        done.setText(R.string.md_edit_message_done);
        done.setOnClickListener(v -> save(template));
        root.addView(done);
        setContentView(root);
    }

    private void save(MDHolidayCardTemplate template) {
        String text = editText.getText().toString();
        MDHolidayCardCart cart = MDHolidayCardCart.getInstance();
        MDHolidayCardCart.CardItem item = cart.getItemByTemplateID(templateId);
        if (item == null) {
            item = new MDHolidayCardCart.CardItem();
            item.templateId = templateId;
            cart.getCardItems().add(item);
        }
        MDHolidayCardTemplate.CaptionSlot slot = template.getHolidayCardTemplateCaptionSlot();
        int fontSize = item.getFontSize() > 0 ? item.getFontSize() : (slot != null ? slot.size : 24);
        int fontColor = item.getText() != null ? item.getFontColor() : (slot != null ? slot.color : 0xff000000);
        cart.updateText(templateId, text, fontSize, fontColor);
        if (TextUtils.isEmpty(text)) {
            cart.updateTextImage(templateId, null);
            setResult(RESULT_OK);
            finish();
            return;
        }
        int width = DeviceUtil.dipToPixels(AppInfo.getApplication(), 337.0f);
        int height = DeviceUtil.dipToPixels(AppInfo.getApplication(), 50.0f);
        MDBaseHolidayCardFragment.getTextImage(text, fontSize, fontColor, width, height, template, path -> {
            if (!TextUtils.isEmpty(path)) {
                MDHolidayCardCart.getInstance().updateTextImage(templateId, path);
            }
            setResult(RESULT_OK);
            finish();
        });
    }
}
