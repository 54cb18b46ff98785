package com.zalrolix.screens.mydeals.upsell.holidaycard.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The photo editor of a holiday card ("templateID"): shows the photo of the template's card item
 * and turns it a quarter turn at a time; Done hands back RESULT_OK (the card shows the photo again).
 */
public class MDHoliayCardEditorActivity extends AppCompatActivity {

    private String photoPath;
    private ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String templateId = getIntent().getStringExtra("templateID");
        MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
        if (item == null || item.getPhotoItem() == null || TextUtils.isEmpty(item.getPhotoItem().localPath)) {
            finish();
            return;
        }
        photoPath = item.getPhotoItem().localPath;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        photoView = new ImageView(this);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(photoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button rotate = new Button(this);
        rotate.setText(R.string.md_card_rotate);
        rotate.setOnClickListener(v -> rotatePhoto());
        root.addView(rotate);
        Button done = new Button(this);
        done.setText(R.string.md_edit_message_done);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        root.addView(done);
        setContentView(root);
        photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
    }

    /** Turns the photo file a quarter turn clockwise. */
    private void rotatePhoto() {
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(photoPath)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        photoView.setImageBitmap(rotated);
    }
}
