package com.zalrolix.common;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.fplib.upload.imageupload.UploadPhoto;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The my-deals cart: the photos (items) the user put into the deals, each with the skus chosen for it,
 * kept apart from the normal cart until the deals are checked out.
 */
public class MDCart {

    private static MDCart instance;

    public String cartId;
    public String cartGuid;
    public Object shippingAddress;
    public boolean inCheckout;
    public MD_UPSELL_TYPE upsellType;
    public Bitmap cartBitmap;
    public final ArrayList<MDCartItem> items = new ArrayList<>();
    /** The items of the normal (not deals) order, kept while the deals run. */
    public final ArrayList<MDCartItem> normalItems = new ArrayList<>();

    public static synchronized MDCart getInstance() {
        if (instance == null) {
            instance = new MDCart();
        }
        return instance;
    }

    public ArrayList<MDCartItem> getCartItems() {
        return items;
    }

    public ArrayList<MDCartItem> getItems() {
        return items;
    }

    public ArrayList<MDCartItem> getAllItems() {
        return items;
    }

    public ArrayList<MDCartItem> getItemList() {
        return items;
    }

    public ArrayList<MDCartItem> getNormalOrderItems() {
        return normalItems;
    }

    public MDCartItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void addItem(MDCartItem item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
    }

    public void removeItem(MDCartItem item) {
        items.remove(item);
    }

    public void saveCartItem(MDCartItem item) {
        if (item == null) {
            return;
        }
        int index = items.indexOf(item);
        if (index < 0) {
            items.add(item);
        } else {
            items.set(index, item);
        }
    }

    /** The item of that key (its item id); null when the cart has none. */
    public MDCartItem getItem(String key) {
        return findItemByItemId(key);
    }

    public MDCartItem findItemByItemId(String itemId) {
        for (MDCartItem item : items) {
            if (TextUtils.equals(item.itemId, itemId)) {
                return item;
            }
        }
        return null;
    }

    public List<MDCartItem> getItemsByType(MD_UPSELL_TYPE type) {
        ArrayList<MDCartItem> result = new ArrayList<>();
        for (MDCartItem item : items) {
            if (item.upsellType == type) {
                result.add(item);
            }
        }
        return result;
    }

    public void removeItemsOfType(MD_UPSELL_TYPE type) {
        items.removeAll(getItemsByType(type));
    }

    /** The items that carry at least one deals sku. */
    public List<MDCartItem> getUpsellItems() {
        ArrayList<MDCartItem> result = new ArrayList<>();
        for (MDCartItem item : items) {
            if (!item.skus.isEmpty()) {
                result.add(item);
            }
        }
        return result;
    }

    public boolean hasDealsItems() {
        return !getUpsellItems().isEmpty();
    }

    public void setUpsellType(MD_UPSELL_TYPE upsellType) {
        this.upsellType = upsellType;
    }

    public void setCartGuid(String cartGuid) {
        this.cartGuid = cartGuid;
    }

    public void updateCartGuid(String cartGuid) {
        this.cartGuid = cartGuid;
    }

    public void setCartBitmap(Bitmap cartBitmap) {
        this.cartBitmap = cartBitmap;
    }

    /** One photo of the deals cart and the skus (with their quantities) chosen for it. */
    public static class MDCartItem {
        public String itemId;
        public String id;
        public String imagePath;
        /** When the local image file was last changed (File.lastModified()) as the item knows it; 0 when not known. */
        public long lastModified;
        public String imageUrl;
        public String photoUrl;
        public String mimeType;
        public boolean isNonSa;
        public String productTypeId;
        public String source;
        public String photoKey;
        public boolean isUploaded;
        public JSONObject extraInfo;
        public MD_UPSELL_TYPE upsellType;
        public RectF photoRect;
        public int width;
        public int height;
        /** Left out of the deals (the user took the photo off). */
        public boolean excluded;
        public String layoutInfo;
        public String designInfo;
        /** The photo as picked and its upload state. */
        public Cart.SelectedPhoto selectedPhoto = new Cart.SelectedPhoto();
        /** sku id -> quantity, in the order chosen. */
        public final LinkedHashMap<String, Integer> skus = new LinkedHashMap<>();

        /** The item's saved photo edit per image key, in the order saved. */
        public final LinkedHashMap<String, com.zalrolix.fplib.photoedit.PhotoEditHelperBase.ImageMeta> imageMetaMap = new LinkedHashMap<>();
        /** The product preview made from the item's photo; null until one is made. */
        public Bitmap previewImage;
        /** The faces found on the item's photo; null until detection ran. */
        public com.zalrolix.fplib.facedetection.WDFaceResult faceDetectResult;

        public List<String> getImageMetaKeys() {
            return new ArrayList<>(imageMetaMap.keySet());
        }

        /** The saved edit of that image, or null when it has none. */
        public com.zalrolix.fplib.photoedit.PhotoEditHelperBase.ImageMeta getImageMeta(String key) {
            return imageMetaMap.get(key);
        }

        public boolean hasPreviewImage() {
            return previewImage != null;
        }

        /** Where the item's image loads from: the local file as a uri, else its remote url. */
        public String getImageUri() {
            if (!TextUtils.isEmpty(imagePath)) {
                return String.valueOf(FileUtil.convertLocalPathToUri(FileUtil.addFileHeadForPath(imagePath)));
            }
            return !TextUtils.isEmpty(imageUrl) ? imageUrl : photoUrl;
        }

        /**
         * The edit helper of the item's photo in a product slot: sizeName is the crop ratio
         * ("1x1"...), printSize the product's size, viewSize the area shown, bitmap the photo's
         * pixel size. The photo is laid out afresh for the area (callers copy what they keep
         * from a saved edit).
         */
        public com.zalrolix.screens.mydeals.MDPhotoEditHelper createPhotoEditHelper(
                String sizeName, com.alnoro.wrenda.commonlibrary.model.SizeF printSize,
                com.alnoro.wrenda.commonlibrary.model.SizeF viewSize,
                com.zalrolix.fplib.photoedit.PhotoEditHelperBase.BitmapObject bitmap) {
            com.zalrolix.screens.mydeals.MDPhotoEditHelper helper = new com.zalrolix.screens.mydeals.MDPhotoEditHelper();
            helper.setRatio(sizeName);
            helper.sizeType = sizeName;
            helper.inputSize = printSize;
            helper.outputSize = viewSize;
            helper.setPhotoSize(viewSize);
            helper.bitmapObject = bitmap;
            if (bitmap != null) {
                helper.setOriginalSize(new com.alnoro.wrenda.commonlibrary.model.SizeF(bitmap.width, bitmap.height));
            }
            helper.initialize();
            return helper;
        }

        /** The item may be changed (edited) from the cart; false for items added as they are. */
        public boolean isEditable = true;

        /** Sets the quantity ordered of the product code, replacing any earlier quantity of it. */
        public void setQuantity(int quantity, String productCode) {
            skus.put(productCode, quantity);
        }

        public void addSku(String skuId) {
            Integer quantity = skus.get(skuId);
            skus.put(skuId, quantity == null ? 1 : quantity + 1);
        }

        /**
         * Adds the quantity of the sku, with the photo edit made for it (kept as the sku's saved
         * edit; none kept for a null helper or one without an edit).
         */
        public void addSku(String skuId, int quantity, com.zalrolix.swbusiness.utils.MDBasePhotoEditHelper editHelper) {
            Integer current = skus.get(skuId);
            skus.put(skuId, current == null ? quantity : current + quantity);
            if (editHelper != null && editHelper.imageMeta != null) {
                imageMetaMap.put(skuId, editHelper.imageMeta.copy());
            }
        }

        /** Keeps the helper's photo edit as the sku's saved edit (none kept for a helper without an edit). */
        public void setEditHelper(String skuId, com.zalrolix.swbusiness.utils.MDBasePhotoEditHelper editHelper) {
            if (editHelper != null && editHelper.imageMeta != null) {
                imageMetaMap.put(skuId, editHelper.imageMeta.copy());
            }
        }

        /** The quantities of the skus taken off the item (removeSku) until they are restored. */
        private final HashMap<String, Integer> removedSkus = new HashMap<>();

        public void removeSku(String skuId) {
            Integer quantity = skus.remove(skuId);
            if (quantity != null) {
                removedSkus.put(skuId, quantity);
            }
        }

        /** Puts a sku taken off the item (removeSku) back with its quantity. */
        public void restoreSku(String skuId) {
            Integer quantity = removedSkus.remove(skuId);
            if (quantity != null) {
                skus.put(skuId, quantity);
            }
        }

        /** Sets the sku's quantity, replacing an earlier one, and keeps the design it is made as. */
        public void updateProduct(String skuId, int quantity, String design) {
            skus.put(skuId, quantity);
            designInfo = design;
        }

        public int getSkuQuantity(String skuId) {
            Integer quantity = skus.get(skuId);
            return quantity == null ? 0 : quantity;
        }

        public ArrayList<String> getSkuCodes() {
            return new ArrayList<>(skus.keySet());
        }

        public int getQuantity() {
            int total = 0;
            for (Integer quantity : skus.values()) {
                total += quantity;
            }
            return total;
        }

        /** The item in the form Cart.CartItem.fromJson reads. */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("itemId", itemId);
                json.put("photoKey", photoKey);
                json.put("uri", imagePath);
                json.put("uniformTypeIdentifier", mimeType);
                json.put("width", width);
                json.put("height", height);
                json.put("excluded", excluded);
                json.put("isUpsell", true);
                if (extraInfo != null) {
                    json.put("extraInfo", extraInfo.toString());
                }
                json.put("layoutInfo", layoutInfo);
                json.put("designInfo", designInfo);
                if (selectedPhoto != null) {
                    json.put("selectedPhoto", selectedPhoto.toJson());
                }
            } catch (JSONException e) {
                // a value JSON cannot hold is left out
            }
            return json;
        }

        /** The photo to upload under the "mydeals" tag of the deals cart. */
        public UploadPhoto toUploadPhoto() {
            return new UploadPhoto("mydeals", MDCart.getInstance().cartGuid, itemId,
                    FileUtil.convertLocalPathToUri(FileUtil.addFileHeadForPath(imagePath)), imagePath, "", "", "",
                    Source.Local, System.currentTimeMillis(), ApiClient.SourceType.OldAPI_Normal);
        }

        /** The same as {@link #toUploadPhoto()}, read as a property. */
        public UploadPhoto getUploadPhoto() {
            return toUploadPhoto();
        }

        public boolean isLandscape() {
            return width > height;
        }

        public boolean isPortrait() {
            return height > width;
        }

        public boolean isSquare() {
            return width == height;
        }
    }
}
