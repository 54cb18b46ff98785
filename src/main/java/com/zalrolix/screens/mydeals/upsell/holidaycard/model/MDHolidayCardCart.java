package com.zalrolix.screens.mydeals.upsell.holidaycard.model;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.android.AppUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.fplib.upload.imageupload.UploadPhoto;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The holiday card cart: one card item per card template the user personalised (text, die cut,
 * quantity, price and the photo placed on it) and the card selected for the order. The photo items
 * are uploaded under the "holidaycard" tag and written to a file once their upload is done.
 */
public class MDHolidayCardCart {

    private static final String UPLOAD_TYPE = "holidaycard";
    private static final String PHOTO_DIR = "mdholidaycard";

    public interface MDCartCreationCallback {
        void onFinished();

        void onError(String msg);
    }

    private static MDHolidayCardCart instance;

    public String cartGUID = UUID.randomUUID().toString();
    private final ArrayList<CardItem> cardItems = new ArrayList<>();
    private CardItem selectedCardItem;

    public static synchronized MDHolidayCardCart getInstance() {
        if (instance == null) {
            instance = new MDHolidayCardCart();
        }
        return instance;
    }

    /** Gives the cart a new GUID; the card items stay. */
    public static void resetAndRecreateCartGUID(MDCartCreationCallback callback) {
        getInstance().cartGUID = UUID.randomUUID().toString();
        if (callback != null) {
            callback.onFinished();
        }
    }

    public ArrayList<CardItem> getCardItems() {
        return cardItems;
    }

    /** The card the customer finished last (Done on its personalize screen): the one the order takes. */
    public CardItem getSelectedCardItem() {
        return selectedCardItem;
    }

    public void setSelectedCardItem(CardItem item) {
        selectedCardItem = item;
    }

    /** The photo items of all card items. */
    public ArrayList<PhotoItem> getPhotoItems() {
        ArrayList<PhotoItem> result = new ArrayList<>();
        for (CardItem item : cardItems) {
            if (item.photoItem != null) {
                result.add(item.photoItem);
            }
        }
        return result;
    }

    public PhotoItem getPhotoItemByItemId(String itemId) {
        for (PhotoItem photoItem : getPhotoItems()) {
            if (TextUtils.equals(photoItem.itemID, itemId)) {
                return photoItem;
            }
        }
        return null;
    }

    public CardItem getItemByTemplateID(String templateId) {
        for (CardItem item : cardItems) {
            if (TextUtils.equals(item.templateId, templateId)) {
                return item;
            }
        }
        return null;
    }

    public void updateText(String templateId, String text, int fontSize, int fontColor) {
        CardItem item = getItemByTemplateID(templateId);
        if (item != null) {
            item.text = text;
            item.fontSize = fontSize;
            item.fontColor = fontColor;
        }
    }

    public void updateTextImage(String templateId, String textImage) {
        CardItem item = getItemByTemplateID(templateId);
        if (item != null) {
            item.textImage = textImage;
        }
    }

    /** Writes the photo item (with its upload result) to its file under the app's files. */
    public void PhotoItem2File(PhotoItem photoItem) {
        if (photoItem == null || TextUtils.isEmpty(photoItem.itemID)) {
            return;
        }
        File dir = new File(AppUtil.getApplication().getFilesDir(), PHOTO_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, photoItem.itemID + ".json"))) {
            out.write(photoItem.toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** A card of one template, as the user personalised it. */
    public static class CardItem {
        public String templateId;
        public String dieCutId;
        public int quantity;
        public double retailPrice;
        public double salePrice;
        public String text;
        public int fontSize;
        public int fontColor;
        /** Path of the rendered caption image. */
        public String textImage;
        public PhotoItem photoItem;

        public String getDieCutId() {
            return dieCutId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public String getText() {
            return text;
        }

        public int getFontSize() {
            return fontSize;
        }

        public int getFontColor() {
            return fontColor;
        }

        public String getTextImage() {
            return textImage;
        }

        public PhotoItem getPhotoItem() {
            return photoItem;
        }
    }

    /** The photo placed on a card and the state of its upload. */
    public static class PhotoItem {
        public String itemID;
        public String localPath;
        public long createTime;
        public boolean uploadCompleted;
        public long uploadedCompleteTime;
        public String fileNameFromServer;
        public String guid;

        public boolean isUploadCompleted() {
            return uploadCompleted;
        }

        public UploadPhoto toUploadPhoto() {
            return new UploadPhoto(UPLOAD_TYPE, getInstance().cartGUID, itemID,
                    FileUtil.convertLocalPathToUri(FileUtil.addFileHeadForPath(localPath)), localPath, "", "", "",
                    Source.Local, createTime, ApiClient.SourceType.OldAPI_Normal);
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("itemID", itemID);
            json.put("localPath", localPath);
            json.put("createTime", createTime);
            json.put("uploadCompleted", uploadCompleted);
            json.put("uploadedCompleteTime", uploadedCompleteTime);
            json.put("fileNameFromServer", fileNameFromServer);
            json.put("guid", guid);
            return json;
        }
    }
}
