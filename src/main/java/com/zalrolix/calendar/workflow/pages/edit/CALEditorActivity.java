package com.zalrolix.calendar.workflow.pages.edit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.calendar.mode.CALCaptionSlot;
import com.zalrolix.calendar.mode.CALGraphicSlot;
import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.calendar.mode.CALPhotoSlot;
import com.zalrolix.calendar.view.CALPageView;
import com.zalrolix.calendar.view.CALViewHelper;
import com.zalrolix.calendar.workflow.pages.designphotobook.ICALPhotoBookListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The page editor: shows the page "page_index" of the book being designed; a tap on a photo
 * slot lets the user pick a photo for it, which the page keeps (CALPage.slotPhotos). Once a photo
 * was placed the editor answers RESULT_OK.
 */
public class CALEditorActivity extends BaseActivity {
    public static final int REQUEST_PICK_PHOTO = 1;

    public CALPage page;
    public CALPageView pageView;
    /** The slot the photo being picked is for. */
    public String pickingSlotId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        page = book != null ? book.getPage(getIntent().getIntExtra("page_index", 0)) : null;
        if (page == null) {
            finish();
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        pageView = new CALPageView(this, page, width, (int) CALViewHelper.getPageHeight(width), null);
        pageView.setPhotoBookListener(new EditorPageListener());
        FrameLayout root = new FrameLayout(this);
        root.addView(pageView, new FrameLayout.LayoutParams(width, (int) CALViewHelper.getPageHeight(width)));
        setContentView(root);
    }

    /** Asks for a photo (an image of any app) for slotId. */
    public void pickPhoto(String slotId) {
        pickingSlotId = slotId;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null
                || pickingSlotId == null) {
            return;
        }
        String path = copyToBookFolder(data.getData());
        if (path == null) {
            return;
        }
        page.slotPhotos.put(pickingSlotId, path);
        page.dirty = true;
        pageView.refreshPage();
        setResult(RESULT_OK);
    }

    /** A copy of the picked photo in the app's files, which the page can keep; null on failure. */
    private String copyToBookFolder(Uri uri) {
        File file = new File(getFilesDir(), "cal_photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
            return null;
        }
    }

    @Override
    public void onBackPressedV2() {
        finish();
    }

    /** A tap on a photo slot picks its photo. */
    private class EditorPageListener implements ICALPhotoBookListener {
        @Override
        public void onPageClicked(CALPageView view, View subview, boolean fromUser, boolean singleTap) {
            if (subview instanceof CALImageTouchView) {
                pickPhoto(((CALImageTouchView) subview).getPhotoSlot().id);
            }
        }

        @Override
        public void onPageTouched(CALPageView view, View subview) {
        }

        @Override
        public void onPageDoubleClicked(CALPageView view, View subview) {
            onPageClicked(view, subview, true, false);
        }

        @Override
        public boolean onCaptionClicked(CALPageView view, CALCaptionSlot caption) {
            return false;
        }

        @Override
        public boolean onGraphicSlotClicked(CALGraphicSlot slot) {
            return false;
        }

        @Override
        public void onPhotoSlotChanged(CALPhotoSlot slot) {
        }

        @Override
        public void onEditModeChanged(boolean isDash) {
        }

        @Override
        public void onPageLoaded(CALPageView pageView) {
        }

        @Override
        public void onPageIndexReset(int index) {
        }
    }
}
