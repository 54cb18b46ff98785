package com.zalrolix.calendar.workflow.pages.changelayout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.calendar.mode.CALConstants;
import com.zalrolix.calendar.mode.CALLayoutTemplate;
import com.zalrolix.calendar.mode.CALLayoutTemplateManager;
import com.zalrolix.calendar.mode.CALPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the layouts a page can take (the loaded templates of its category) for the page handed
 * over by CALPageViewSlotProvider; picking one applies it to the page and answers RESULT_OK with
 * the page's "page_index".
 */
public class CALChangeLayoutActivity extends AppCompatActivity {
    public final List<CALLayoutTemplate> templates = new ArrayList<>();
    public ListView layoutList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CALPage page = CALPageViewSlotProvider.instance().getCurrentPage();
        final int pageIndex = getIntent().getIntExtra("page_index", CALPageViewSlotProvider.instance().getCurrentPageIndex());
        String category = page == null ? null
                : page.getLayoutTemplate() != null ? page.getLayoutTemplate().getCategory() : page.pageType.name();
        for (Object template : CALLayoutTemplateManager.getInstance(CALConstants.getCurrentBookType()).getTemplates()) {
            if (template instanceof CALLayoutTemplate && ((CALLayoutTemplate) template).category.equals(category)) {
                templates.add((CALLayoutTemplate) template);
            }
        }
        List<String> names = new ArrayList<>();
        for (CALLayoutTemplate template : templates) {
            names.add(template.name);
        }
        layoutList = new ListView(this);
        layoutList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        layoutList.setOnItemClickListener((parent, view, position, id) -> {
            page.layoutTemplate = templates.get(position);
            page.onTemplateApplied();
            Intent data = new Intent();
            data.putExtra("page_index", pageIndex);
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(layoutList);
    }
}
