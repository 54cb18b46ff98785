package com.zalrolix.calendar.workflow.pages.designphotobook.addremovepage;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.photoart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or removes inner pages of the book being designed. "mode" 1 adds a page after the one
 * picked, 2 removes the one picked; the list starts at "startindex". A change answers RESULT_OK.
 */
public class CALAddRemovePageActivity extends AppCompatActivity {
    public static final int MODE_ADD = 1;
    public static final int MODE_REMOVE = 2;

    public ListView pageList;
    private final List<CALPage> innerPages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int mode = getIntent().getIntExtra("mode", MODE_REMOVE);
        final CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        List<String> labels = new ArrayList<>();
        if (book != null) {
            for (CALPage page : book.pages) {
                if (page.pageType == CALPage.PageType.Page) {
                    innerPages.add(page);
                    labels.add(getString(R.string.cal_TXT_PAGE) + " " + book.indexOfPage(page));
                }
            }
        }
        pageList = new ListView(this);
        pageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        pageList.setOnItemClickListener((parent, view, position, id) -> {
            CALPage page = innerPages.get(position);
            if (mode == MODE_ADD) {
                book.pages.add(book.indexOfPage(page) + 1, new CALPage(null));
            } else {
                book.pages.remove(page);
            }
            book.markDirty();
            setResult(RESULT_OK);
            finish();
        });
        setContentView(pageList);
        int start = getIntent().getIntExtra("startindex", 0);
        for (int i = 0; i < innerPages.size(); i++) {
            if (book.indexOfPage(innerPages.get(i)) >= start) {
                pageList.setSelection(i);
                break;
            }
        }
    }
}
