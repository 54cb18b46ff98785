package com.zalrolix.calendar.workflow.pages.designphotobook.arrangepage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.calendar.workflow.pages.designphotobookv2.arrangepage.CALArrangePageFragmentV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the page arrange screen (CALArrangePageFragmentV2). When it closes it answers
 * "isOrderChanged": whether the book's pages are in another order than when it opened.
 */
public class CALArrangePageActivity extends AppCompatActivity {
    private List<CALPage> pagesAtStart = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        if (book != null) {
            pagesAtStart = new ArrayList<>(book.pages);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), new CALArrangePageFragmentV2()).commit();
        }
    }

    @Override
    public void finish() {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        Intent data = new Intent();
        data.putExtra("isOrderChanged", book != null && !pagesAtStart.equals(book.pages));
        setResult(RESULT_OK, data);
        super.finish();
    }
}
