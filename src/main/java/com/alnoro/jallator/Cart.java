package com.alnoro.jallator;

import com.jallator.shippingaddress.entity.ShippingAddress;
import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.BaseApplication;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyPhoto;
import com.zalrolix.fplib.facedetection.WDFaceResult;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.fplib.upload.imageupload.UploadPhoto;
import com.zalrolix.fplib.workflow.selectphoto.common.Photo;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The shopping cart of photo prints: the selected photos (cart items) with their print sizes and
 * counts, the shipping choice, the promo codes and the orders placed from it. One cart is kept per
 * {@link CartType}; {@link #getInstance()} answers the cart of the current type. Each item is
 * saved as a JSON file under the app's item folder, in a folder named by the cart guid.
 */
public class Cart {

    /** The kinds of cart; each has its own cart instance. */
    public enum CartType {
        NormalPrint,
        MyDealFromDrawer,
        PCUFromDeekLink
    }

    /** Version of the saved cart format. */
    public static final int parcelVersion = 1;

    /** The print sizes offered for the items; the first one is given to new items. */
    public static ArrayList<String> supportedSizes = new ArrayList<>();

    /** Labels of the order items that self service may always cancel (SelfServiceUtil.canCancelOrder). */
    public static final java.util.Set<String> codePointLabels = new java.util.HashSet<>();

    /** Whether the remember-me switch of the account is on. */
    public static boolean rememberSwitchValue = false;

    /** The orders placed from the normal cart, newest first. */
    public static LinkedList<LastNormalCartOrderInfo> lastOrders = new LinkedList<>();

    /** Whether the last orders were copied for a reorder and not yet restored. */
    private static boolean copyOrderStored = false;
    private static LinkedList<LastNormalCartOrderInfo> copiedLastOrders = null;

    public String cartGuid;
    /** The address the order ships to; null until one is chosen. */
    public ShippingAddress shippingAddress;

    /** Told when the cart's contents change as a whole (e.g. cleared on start-over). */
    public interface OnCartChangedListener {
        void onCartChanged(Cart cart);
    }

    private static final java.util.concurrent.CopyOnWriteArrayList<OnCartChangedListener> cartChangedListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final ArrayList<CartItem> items = new ArrayList<>();
    public String shippingMethod = "";
    public double priceTotal = -1.0;
    public double lastTotal = -1.0;
    public double cachedPrice = -1.0;
    public boolean inCheckout = false;
    public boolean sendToFriend = false;
    /** Set when the cart is a copy of a placed order. */
    public boolean sendToCopy = false;
    /** The item ids whose sizes wait for a change before checkout. */
    public final java.util.HashSet<String> pendingItemKeys = new java.util.HashSet<>();
    /** The upsell offers taken for the order (ids), with what each gave and its final result. */
    public final ArrayList<String> upsellingIds = new ArrayList<>();
    public final java.util.HashMap<String, Object> upsellingResults = new java.util.HashMap<>();
    public final java.util.HashMap<String, Object> upsellingFinalResults = new java.util.HashMap<>();
    public JSONObject abTestJson = null;
    public String appVersionCreated;
    public String deepLinkPromoCode = "";
    public String notificationPromoCode = "";
    public String promoOverlayCode = "";
    private String promoCode = "";
    /** The photos the picker previews for this cart, when set; empty otherwise. */
    public final ArrayList<UniquePhotoId> uniquePhotoIds = new ArrayList<>();

    /**
     * The furthest checkout screen this cart has been tracked on (a
     * MarketCollectTracker.MARKETCOLLECT_SCREEN_INDEX, held as Enum as Cart is built without the
     * trackers); null counts as INDEX_INVALID.
     */
    public Enum<?> marketCollectScreenIndex = null;
    /** Number of photos the picker starts with; -1 means none preselected. */
    private int initialSelectCount = -1;

    /**
     * The orders this cart was copied from: a reference id ("R0", "R1", ...) to the guid of the
     * cart that was ordered; null until the first copy.
     */
    public JSONObject refCartIds = null;

    /** Records that this cart copies the cart cartGuid, under the reference id refCartId. */
    public void putRefCartId(String refCartId, String cartGuid) {
        if (refCartIds == null) {
            refCartIds = new JSONObject();
        }
        try {
            refCartIds.put(refCartId, cartGuid);
        } catch (JSONException e) {
            // a reference id is never null, so the put does not fail
        }
    }

    public Cart() {
        resetCartGuid();
    }

    public static Cart getInstance() {
        return CartManager.getCart(CartManager.currentType);
    }

    /** The print sizes offered for the items. */
    public static ArrayList<String> getSupportedSizes() {
        return supportedSizes;
    }

    /**
     * Whether the size key suits the item's shape: square sizes (same width and height, like
     * "5x5") for square photos.
     */
    public static boolean matchesSquareSize(String sizeKey, boolean isSquare) {
        if (TextUtils.isEmpty(sizeKey)) {
            return false;
        }
        String[] parts = sizeKey.toLowerCase().split("x");
        boolean squareSize = parts.length == 2 && parts[0].trim().equals(parts[1].trim());
        return squareSize == isSquare;
    }

    // ---------------------------------------------------------------- guid and items

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddress address) {
        shippingAddress = address;
    }

    public static void addCartChangedListener(OnCartChangedListener listener) {
        if (listener != null && !cartChangedListeners.contains(listener)) cartChangedListeners.add(listener);
    }

    public static void removeCartChangedListener(OnCartChangedListener listener) {
        cartChangedListeners.remove(listener);
    }

    /** Tells the listeners that this cart changed. */
    public void notifyCartChanged() {
        for (OnCartChangedListener listener : cartChangedListeners) {
            listener.onCartChanged(this);
        }
    }

    public String getCartGuid() {
        return cartGuid;
    }

    public void resetCartGuid() {
        cartGuid = UUID.randomUUID().toString().toUpperCase();
    }

    public ArrayList<CartItem> getItems() {
        return items;
    }

    /** A copy of the items, safe to walk while the cart changes. */
    public synchronized ArrayList<CartItem> getItemsSnapshot() {
        return new ArrayList<>(items);
    }

    public void setInitialSelectCount(int count) {
        initialSelectCount = count;
    }

    public int getInitialSelectCount() {
        return initialSelectCount;
    }

    public synchronized void addItem(CartItem item) {
        if (item == null || findItemByItemId(item.itemId) != null) {
            return;
        }
        items.add(item);
    }

    /** The normal orders placed, newest first (the same list as {@link #lastOrders}). */
    public LinkedList<LastNormalCartOrderInfo> getLastNormalCartOrderInfos() {
        return lastOrders;
    }

    /** The photos of the app cart's items, as upload tasks (for the upload progress). */
    public static List<UploadPhoto> getUploadPhotos() {
        ArrayList<UploadPhoto> photos = new ArrayList<>();
        for (CartItem item : getInstance().getItemsSnapshot()) {
            photos.add(item.toUploadPhoto());
        }
        return photos;
    }

    /** The photos the photo check refused. */
    public static ArrayList<PornIdentifyPhoto> getBlockedPhotos() {
        return illicitPhotos(true);
    }

    /** The photos not refused by the photo check (still to check or allowed). */
    public static ArrayList<PornIdentifyPhoto> getAllowedPhotos() {
        return illicitPhotos(false);
    }

    private static ArrayList<PornIdentifyPhoto> illicitPhotos(boolean illicit) {
        ArrayList<PornIdentifyPhoto> photos = new ArrayList<>();
        for (CartItem item : getInstance().getItemsSnapshot()) {
            if (item.illicit == illicit) {
                photos.add(new PornIdentifyPhoto(item.itemId, item.selectedPhoto.url, item.uri));
            }
        }
        return photos;
    }

    /** Forgets the photo check's results: no item counts as refused any more. */
    public synchronized void clearPornIdentifyList() {
        for (CartItem item : items) {
            item.illicit = false;
        }
    }

    /** Marks the item of the photo as refused by the photo check. */
    public static void applyIllicitResult(PornIdentifyPhoto photo, JSONObject json) {
        CartItem item = getInstance().findItemByItemId(photo.itemId);
        if (item != null) {
            item.illicit = true;
        }
    }

    /**
     * Removes the items of the given (refused) photos; true when that left the cart empty.
     * shouldCheckPhoto is the caller's switch for the photo check.
     */
    public synchronized boolean validateIllicitPhotos(ArrayList<PornIdentifyPhoto> photos, boolean shouldCheckPhoto) {
        boolean removed = false;
        for (PornIdentifyPhoto photo : photos) {
            CartItem item = findItemByItemId(photo.itemId);
            if (item != null) {
                removeCartItem(item);
                removed = true;
            }
        }
        return removed && items.isEmpty();
    }

    /**
     * Adds the photo as a new item: uri is what is printed, fallbackUri the copy used when uri
     * cannot be read, preview the (low resolution) image shown. The new item gets the first
     * offered size once. Returns the item, or the one the photo already has in the cart.
     */
    public synchronized CartItem addPhoto(Photo photo, String uri, String fallbackUri, String preview) {
        CartItem existing = findItemByPhotoId(photo.id);
        if (existing != null) {
            return existing;
        }
        CartItem item = new CartItem();
        item.itemId = UUID.randomUUID().toString().toUpperCase();
        item.photoId = photo.id;
        item.uri = uri;
        item.fallbackUri = fallbackUri;
        item.preview = preview;
        item.photoName = photo.name;
        item.md5 = photo.checkSum;
        item.width = photo.width;
        item.height = photo.height;
        item.orientation = photo.orientation;
        item.fileSize = photo.size;
        item.photoCreateTimestamp = photo.timestamp;
        if (photo.from != null) {
            item.source = photo.from;
            item.selectedPhoto.source = photo.from;
        }
        item.selectedPhoto.photoId = photo.id;
        item.selectedPhoto.itemId = item.itemId;
        item.selectedPhoto.uri = uri;
        item.selectedPhoto.size = photo.size;
        item.selectedPhoto.timestampFetched = photo.timestampFetched;
        if (!supportedSizes.isEmpty()) {
            item.addSizeOnce(supportedSizes.get(0), true);
        }
        addItem(item);
        return item;
    }

    public synchronized CartItem findItemByItemId(String itemId) {
        if (itemId == null) {
            return null;
        }
        for (CartItem item : items) {
            if (itemId.equals(item.itemId)) {
                return item;
            }
        }
        return null;
    }

    public synchronized CartItem findItemByPhotoId(String photoId) {
        if (photoId == null) {
            return null;
        }
        for (CartItem item : items) {
            if (photoId.equals(item.photoId)) {
                return item;
            }
        }
        return null;
    }

    public synchronized CartItem findItemByUri(String uri) {
        if (uri == null) {
            return null;
        }
        for (CartItem item : items) {
            if (uri.equals(item.uri)) {
                return item;
            }
        }
        return null;
    }

    /** Removes the item of the photo from the cart and deletes its saved file. */
    public synchronized void removeItem(String photoId) {
        CartItem item = findItemByItemId(photoId);
        if (item == null) {
            item = findItemByPhotoId(photoId);
        }
        removeCartItem(item);
    }

    public synchronized void removeCartItem(CartItem item) {
        if (item == null) {
            return;
        }
        items.remove(item);
        File file = itemFile(item.itemId);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Empties the item list, leaving the saved files. */
    public synchronized void clearItems() {
        items.clear();
    }

    /** Empties the cart: items and their files, shipping, promo codes and prices; a new guid. */
    public synchronized void clearCart() {
        File folder = cartFolder();
        if (folder != null && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            folder.delete();
        }
        items.clear();
        shippingMethod = "";
        clearPromoCodes();
        priceTotal = -1.0;
        lastTotal = -1.0;
        cachedPrice = -1.0;
        inCheckout = false;
        sendToFriend = false;
        sendToCopy = false;
        abTestJson = null;
        resetCartGuid();
    }

    /**
     * Starts the order afresh with the same items (e.g. after the server refused it as a
     * duplicate): a new guid, prices and checkout state reset, the items saved under the new guid.
     */
    public synchronized void resetCart() {
        priceTotal = -1.0;
        lastTotal = -1.0;
        cachedPrice = -1.0;
        inCheckout = false;
        resetCartGuid();
        saveCart();
    }

    /**
     * After the main order went through without its upsells, moves the upsells into an order of
     * their own: when any item carries upsell prints, the cart keeps only those (as its prints)
     * under a new guid; otherwise the cart is left as it is.
     */
    public synchronized void splitOrderUpsell() {
        boolean hasUpsell = false;
        for (CartItem item : items) {
            if (!item.upsellCountMap.isEmpty()) {
                hasUpsell = true;
                break;
            }
        }
        if (!hasUpsell) {
            return;
        }
        Iterator<CartItem> it = items.iterator();
        while (it.hasNext()) {
            CartItem item = it.next();
            if (item.upsellCountMap.isEmpty()) {
                it.remove();
                continue;
            }
            item.sizeCountMap.clear();
            item.sizeCountMap.putAll(item.upsellCountMap);
            item.upsellCountMap.clear();
            item.isUpsell = false;
            item.isJustForUpsell = false;
        }
        priceTotal = -1.0;
        lastTotal = -1.0;
        cachedPrice = -1.0;
        resetCartGuid();
        saveCart();
    }

    /** A cart exported for the server: its id, the cart JSON (uploaded as cartId + ".json") and what kind of cart it is. */
    public static class CartExportResult {
        public String cartId;
        public byte[] data;
        public boolean isMydeals;
        public boolean isMydealsBC;
        public int itemCount;

        /** The export names its cart and holds at least one item. */
        public boolean isCartValid() {
            return !TextUtils.isEmpty(cartId) && data != null && itemCount > 0;
        }
    }

    /**
     * Exports the cart for an order of that type (null: normal prints): the cart id, shipping,
     * promo code and the items the type uses. A deals (non-print) export is "BC" when the deals
     * cart holds deal items.
     */
    public synchronized CartExportResult exportCart(com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE type, Object unused) {
        com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE exportType =
                type == null ? com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE.NORMAL_PRINT : type;
        CartExportResult result = new CartExportResult();
        result.cartId = cartGuid;
        result.isMydeals = exportType != com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE.NORMAL_PRINT;
        result.isMydealsBC = result.isMydeals && com.zalrolix.common.MDCart.getInstance().hasDealsItems();
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        for (CartItem item : getItemsForUpsell(exportType)) {
            if (exportType == com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE.NORMAL_PRINT && item.sizeCountMap.isEmpty()) {
                continue;
            }
            array.put(item.toJson());
        }
        try {
            json.put("cartID", cartGuid);
            json.put("upsellType", exportType.name());
            json.put("shippingMethod", shippingMethod);
            json.put("promoCode", promoCode);
            json.put("sendToFriend", sendToFriend);
            json.put("items", array);
        } catch (JSONException e) {
            // a value JSON cannot hold is left out
        }
        result.itemCount = array.length();
        result.data = json.toString().getBytes(StandardCharsets.UTF_8);
        return result;
    }

    /** The items whose photos an order or upsell of that type uses: every item not excluded. */
    public synchronized ArrayList<CartItem> getItemsForUpsell(com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE type) {
        ArrayList<CartItem> result = new ArrayList<>();
        for (CartItem item : items) {
            if (!item.excluded) {
                result.add(item);
            }
        }
        return result;
    }

    /** Whether every item not excluded is a square photo (sent as "is_all_square_photos"). */
    public synchronized boolean allItemsFitSize() {
        for (CartItem item : items) {
            if (!item.excluded && !item.isSquare()) {
                return false;
            }
        }
        return true;
    }

    /** Writes every item of the cart to its file. */
    public synchronized boolean saveCart() {
        boolean ok = true;
        for (CartItem item : items) {
            ok &= saveCartItem(item);
        }
        return ok;
    }

    /** Writes the item to its file in the cart folder; false when it cannot be written. */
    public boolean saveCartItem(CartItem item) {
        if (item == null || TextUtils.isEmpty(item.itemId)) {
            return false;
        }
        File folder = cartFolder();
        if (folder == null) {
            return false;
        }
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, item.itemId))) {
            out.write(item.toJson().toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Adds an item read from its saved JSON; false when the JSON holds no item. */
    public boolean addItemFromJson(JSONObject json) {
        CartItem item = CartItem.fromJson(json);
        if (item == null) {
            return false;
        }
        addItem(item);
        return true;
    }

    /** Loads the saved items of this cart from the cart folder. */
    public synchronized void loadCartState() {
        File folder = cartFolder();
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            try (FileInputStream in = new FileInputStream(f)) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                addItemFromJson(new JSONObject(buf.toString("UTF-8")));
            } catch (Exception e) {
                // an unreadable item file is skipped
            }
        }
    }

    /** How many of the free prints of the current offer are not yet given to an item. */
    public int getRemainingFreeCount() {
        int used = 0;
        for (CartItem item : items) {
            used += item.freeSlot;
        }
        return Math.max(0, freeCount - used);
    }

    /** Number of free prints of the current offer. */
    public int freeCount = 0;

    private File cartFolder() {
        String base = itemFilePath();
        if (base == null) {
            return null;
        }
        return new File(base, cartGuid);
    }

    private File itemFile(String itemId) {
        File folder = cartFolder();
        return folder == null || itemId == null ? null : new File(folder, itemId);
    }

    /** The ids of the items being read back from the cart folder; null outside a restore. */
    public java.util.Vector<String> cartItemIds = null;

    /** The photo frames of this cart's items, as last loaded; null when none. */
    public JSONObject photoFrames = null;

    /** Name of the file that keeps this cart's photo frames. */
    public String getPhotoFramesCacheName() {
        return "photo_frames_" + cartGuid;
    }

    /** Where the photo frames file of that name is kept: beside the cart folders, not in them. */
    public static String getPhotoFramesCachePath(String name) {
        String base = itemFilePath();
        return new File(new File(base == null ? "" : base, "photo_frames"), name == null ? "" : name).getPath();
    }

    /** Takes the photo frames read back from the cache file (null when there was none). */
    public void loadPhotoFrames(JSONObject json) {
        photoFrames = json;
    }

    /**
     * Puts the sizes the item is printed in, with their counts, into options (size to count):
     * normal prints take the item's print counts, the other types its upsell counts. Excluded
     * items get none, and so does a photo the photo check refused when the order ships to a
     * prison address while the check is on.
     */
    public void putItemSizes(com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE type, boolean identify,
                             boolean prisonAddress, CartItem item, JSONObject options) {
        if (item == null || options == null || item.excluded) {
            return;
        }
        if (identify && prisonAddress && item.illicit) {
            return;
        }
        Map<String, Integer> counts = type == com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE.NORMAL_PRINT
                ? item.sizeCountMap : item.upsellCountMap;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            Integer count = entry.getValue();
            if (count != null && count > 0) {
                try {
                    options.put(entry.getKey(), count);
                } catch (JSONException e) {
                    // a size JSON cannot hold is left out
                }
            }
        }
    }

    private static String itemFilePath() {
        BaseApplication app = AppInfo.getApplication();
        return app == null ? null : app.getItemFilePath();
    }

    // ---------------------------------------------------------------- promo codes

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String code) {
        promoCode = code == null ? "" : code;
    }

    public void setDeepLinkPromoCode(String code) {
        deepLinkPromoCode = code == null ? "" : code;
    }

    public String getDeepLinkPromoCode() {
        return deepLinkPromoCode;
    }

    public void setNotificationPromoCode(String code) {
        notificationPromoCode = code == null ? "" : code;
    }

    public void setPromoOverlayCode(String code) {
        promoOverlayCode = code == null ? "" : code;
    }

    public void clearPromoCodes() {
        promoCode = "";
        deepLinkPromoCode = "";
        notificationPromoCode = "";
        promoOverlayCode = "";
    }

    /** Takes the upsells off the cart: items added only for an upsell go, the others lose their upsell counts. */
    public synchronized void clearUpsellings() {
        Iterator<CartItem> it = items.iterator();
        while (it.hasNext()) {
            CartItem item = it.next();
            if (item.isJustForUpsell) {
                it.remove();
            } else {
                item.upsellCountMap.clear();
                item.isUpsell = false;
            }
        }
    }

    /** The post-upsell offer of the reordered cart and the calendar the reorder belongs to; null when none. */
    public JSONObject reorderUpsellInfo = null;
    public String reorderCalendarId = null;

    /**
     * Rebuilds this cart from a reorder answer: its guid ("cartID"), shipping method and items
     * ("items", each an item JSON as the cart saves it). sendToFriend and the calendar id are
     * kept for the checkout; upsellingInfo is the order's post-upsell offer.
     */
    public synchronized void reorderFromJson(JSONObject cart, JSONObject upsellingInfo, boolean sendToFriend, String calendarId) {
        if (cart == null) {
            return;
        }
        String guid = cart.optString("cartID", "");
        if (!TextUtils.isEmpty(guid)) {
            cartGuid = guid;
        }
        shippingMethod = cart.optString("shippingMethod", shippingMethod);
        this.sendToFriend = sendToFriend;
        this.reorderUpsellInfo = upsellingInfo;
        this.reorderCalendarId = calendarId;
        items.clear();
        JSONArray array = cart.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                addItemFromJson(array.optJSONObject(i));
            }
        }
        saveCart();
        notifyCartChanged();
    }

    /**
     * Gives the reordered items their upsell counts back: "upsellings" maps an item id to its
     * upsell counts by size. Items without an entry keep theirs.
     */
    public synchronized void restoreUpsellings(JSONObject cart) {
        JSONObject upsellings = cart == null ? null : cart.optJSONObject("upsellings");
        if (upsellings == null) {
            return;
        }
        for (CartItem item : items) {
            JSONObject counts = upsellings.optJSONObject(item.itemId);
            if (counts == null) {
                continue;
            }
            item.upsellCountMap.clear();
            Iterator<String> keys = counts.keys();
            while (keys.hasNext()) {
                String size = keys.next();
                item.upsellCountMap.put(size, counts.optInt(size));
            }
            item.isUpsell = !item.upsellCountMap.isEmpty();
        }
    }

    public boolean isSendToFriend() {
        return sendToFriend;
    }

    // ---------------------------------------------------------------- last orders

    /** Keeps the order placed from the normal cart as the newest of the last orders. */
    public void saveLastNormalCartOrder(LastNormalCartOrderInfo info) {
        saveLastOrder(info);
    }

    public static void saveLastOrder(LastNormalCartOrderInfo info) {
        if (info == null) {
            return;
        }
        synchronized (lastOrders) {
            lastOrders.addFirst(info);
        }
    }

    public static void clearLastOrders() {
        synchronized (lastOrders) {
            lastOrders.clear();
        }
    }

    /** Copies the last orders aside for a reorder; {@link #loadLastOrders()} brings them back. */
    public static LinkedList<LastNormalCartOrderInfo> copyLastOrders() {
        synchronized (lastOrders) {
            copiedLastOrders = new LinkedList<>(lastOrders);
            copyOrderStored = true;
            return copiedLastOrders;
        }
    }

    /** Restores the last orders copied by {@link #copyLastOrders()}. */
    public static void loadLastOrders() {
        synchronized (lastOrders) {
            if (copiedLastOrders != null) {
                lastOrders.clear();
                lastOrders.addAll(copiedLastOrders);
            }
        }
    }

    public static boolean isCopyOrderStored() {
        return copyOrderStored;
    }

    public static void clearCopyOrderFlag() {
        copyOrderStored = false;
        copiedLastOrders = null;
    }

    // ---------------------------------------------------------------- nested types

    /** The photo an item was made from, and its upload state. */
    public static class SelectedPhoto {
        public String photoId = "";
        public String itemId = "";
        public String id = "";
        public String uri;
        public String guid = "";
        public String uploadTime = "";
        public boolean isUploaded = false;
        public boolean isLoaded = false;
        public boolean selected = true;
        public boolean isAlbum = false;
        public long size = 0;
        public long timestampFetched = 0;
        public File originImageFile;
        public String originImageDownloadedUrl = "";
        public String templateJsonString = "";
        /** Where the photo was picked from. */
        public Source source = Source.Local;
        /** The uploaded photo's url and the server's name for it, from the upload result. */
        public String url = "";
        public String serverName = "";

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("photoId", photoId);
            json.put("itemId", itemId);
            json.put("id", id);
            json.put("uri", uri);
            json.put("guid", guid);
            json.put("uploadTime", uploadTime);
            json.put("isUploaded", isUploaded);
            json.put("isAlbum", isAlbum);
            json.put("size", size);
            json.put("timestampFetched", timestampFetched);
            json.put("templateJsonString", templateJsonString);
            return json;
        }

        public static SelectedPhoto fromJson(JSONObject json) {
            SelectedPhoto sp = new SelectedPhoto();
            if (json == null) {
                return sp;
            }
            sp.photoId = json.optString("photoId", "");
            sp.itemId = json.optString("itemId", "");
            sp.id = json.optString("id", "");
            sp.uri = json.optString("uri", null);
            sp.guid = json.optString("guid", "");
            sp.uploadTime = json.optString("uploadTime", "");
            sp.isUploaded = json.optBoolean("isUploaded", false);
            sp.isAlbum = json.optBoolean("isAlbum", false);
            sp.size = json.optLong("size", 0);
            sp.timestampFetched = json.optLong("timestampFetched", 0);
            sp.templateJsonString = json.optString("templateJsonString", "");
            return sp;
        }
    }

    /** One photo in the cart with its print sizes and counts. */
    public static class CartItem {
        /**
         * The item id a picked photo gets in the cart: its id at the source, so the same photo is
         * found again by findItemByItemId; a photo without id gets a fresh upper-case UUID.
         */
        public static String getItemIDByPhoto(Photo photo) {
            if (photo != null && !TextUtils.isEmpty(photo.id)) {
                return photo.id;
            }
            return UUID.randomUUID().toString().toUpperCase();
        }

        public String itemId;
        public String photoId;
        public String uri;
        public String fallbackUri;
        public String sourceUri;
        public String preview;
        public String photoName;
        public String key;
        public String md5;
        public String photoKey;
        public String externalId = "";
        public String uniformTypeIdentifier;
        public String extraInfo;
        public String layoutInfo;
        public String designInfo;
        public int width;
        public int height;
        public int orientation;
        public int clientOrientation;
        public int freeSlot;
        /** The reference id ("R0", "R1", ...) of the copied order the item came from; empty when none. */
        public String cartIdx = "";
        public int cropType;
        public int productTypeId = -1;
        public long fileSize;
        public long photoCreateTimestamp;
        public boolean excluded = false;
        public boolean isFilteredFlag = false;
        public boolean isUpsell = false;
        public boolean isJustForUpsell = false;
        /** Whether the photo came in through the system share sheet. */
        public boolean fromShare = false;
        /** Where the photo was picked from. */
        public Source source = Source.Local;
        /** The photo check refused this photo. */
        public boolean illicit = false;
        /** The faces found in the photo, once face detection ran. */
        public WDFaceResult faceResult;
        /** The photo's edit (crop, position) per size slot name. */
        public final LinkedHashMap<String, PhotoEditHelperBase.ImageMeta> imageMetaMap = new LinkedHashMap<>();

        /** What tells the item's photo apart: its source, photo id, preview and uri. */
        public UniquePhotoId getUniquePhotoId() {
            return new UniquePhotoId(source, photoId, preview, uri);
        }

        /**
         * The edit helper of the item's photo in an upsell product of that size: sizeType names
         * the size (and the stored edit), inputSize is the product's size, outputSize the area it
         * is shown in, bitmap the photo's pixel size. A stored edit of the size is taken as it is;
         * otherwise the photo fills the area and is moved towards its detected faces.
         */
        public com.alnoro.jallator.workflow.pages.edit.UpsellPhotoEditHelper createEditHelper(
                String sizeType, com.alnoro.wrenda.commonlibrary.model.SizeF inputSize,
                com.alnoro.wrenda.commonlibrary.model.SizeF outputSize, PhotoEditHelperBase.BitmapObject bitmap) {
            com.alnoro.jallator.workflow.pages.edit.UpsellPhotoEditHelper helper =
                    new com.alnoro.jallator.workflow.pages.edit.UpsellPhotoEditHelper();
            helper.sizeType = sizeType;
            helper.inputSize = inputSize;
            helper.outputSize = outputSize;
            helper.bitmapObject = bitmap;
            helper.faceResult = faceResult;
            helper.initialize();
            PhotoEditHelperBase.ImageMeta stored = sizeType == null ? null : imageMetaMap.get(sizeType);
            if (stored != null) {
                helper.imageMeta = stored.copy();
            } else {
                helper.computeEdit();
            }
            return helper;
        }

        /** The edit of the given size slot, or null when the slot has none. */
        public PhotoEditHelperBase.ImageMeta getImageMeta(String slotName) {
            return imageMetaMap.get(slotName);
        }
        public SelectedPhoto selectedPhoto = new SelectedPhoto();
        /** Print size key to the count of prints ordered in it. */
        public final LinkedHashMap<String, Integer> sizeCountMap = new LinkedHashMap<>();
        /** Upsell size key to the count ordered in it. */
        public final LinkedHashMap<String, Integer> upsellCountMap = new LinkedHashMap<>();
        /** Upsell size key to what that upsell was made with. */
        public final LinkedHashMap<String, Object> upsellMetaMap = new LinkedHashMap<>();
        /** Print size key to whether the photo is of too low a resolution for it. */
        public final LinkedHashMap<String, Boolean> lowResMap = new LinkedHashMap<>();

        public boolean isSquare() {
            return width > 0 && width == height;
        }

        /** The item's photo as a task for the uploader. */
        public UploadPhoto toUploadPhoto() {
            return new UploadPhoto("normal", Cart.getInstance().cartGuid, itemId,
                    FileUtil.convertLocalPathToUri(FileUtil.addFileHeadForPath(uri)), uri,
                    String.valueOf(fileSize), md5, fallbackUri, source, photoCreateTimestamp,
                    ApiClient.SourceType.OldAPI_Normal);
        }

        public boolean isLandscapeNonSquare() {
            return width > height;
        }

        public boolean isUploaded() {
            return selectedPhoto != null && selectedPhoto.isUploaded;
        }

        /** Adds the size with one print unless the item has it already (or, with onlyOne, has any). */
        public void addSizeOnce(String size, boolean onlyOne) {
            if (size == null || sizeCountMap.containsKey(size)) {
                return;
            }
            if (onlyOne && !sizeCountMap.isEmpty()) {
                return;
            }
            sizeCountMap.put(size, 1);
        }

        public int getSizeCount(String size) {
            Integer count = sizeCountMap.get(size);
            return count == null ? 0 : count;
        }

        /** The sizes printed at least once. */
        public ArrayList<String> getPrintSizes() {
            ArrayList<String> sizes = new ArrayList<>();
            for (Map.Entry<String, Integer> e : sizeCountMap.entrySet()) {
                if (e.getValue() != null && e.getValue() > 0) {
                    sizes.add(e.getKey());
                }
            }
            return sizes;
        }

        public int getUpsellCount(String size) {
            Integer count = upsellCountMap.get(size);
            return count == null ? 0 : count;
        }

        public ArrayList<String> getUpsellSizes() {
            return new ArrayList<>(upsellCountMap.keySet());
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("itemId", itemId);
                json.put("photoId", photoId);
                json.put("uri", uri);
                json.put("fallbackUri", fallbackUri);
                json.put("sourceUri", sourceUri);
                json.put("preview", preview);
                json.put("photoName", photoName);
                json.put("key", key);
                json.put("md5", md5);
                json.put("photoKey", photoKey);
                json.put("externalId", externalId);
                json.put("uniformTypeIdentifier", uniformTypeIdentifier);
                json.put("extraInfo", extraInfo);
                json.put("layoutInfo", layoutInfo);
                json.put("designInfo", designInfo);
                json.put("width", width);
                json.put("height", height);
                json.put("orientation", orientation);
                json.put("clientOrientation", clientOrientation);
                json.put("freeSlot", freeSlot);
                json.put("cartIdx", cartIdx);
                json.put("cropType", cropType);
                json.put("productTypeId", productTypeId);
                json.put("fileSize", fileSize);
                json.put("photoCreateTimestamp", photoCreateTimestamp);
                json.put("excluded", excluded);
                json.put("isUpsell", isUpsell);
                json.put("isJustForUpsell", isJustForUpsell);
                json.put("fromShare", fromShare);
                json.put("source", source == null ? null : source.name());
                json.put("sizeCountMap", new JSONObject(sizeCountMap));
                json.put("upsellCountMap", new JSONObject(upsellCountMap));
                if (selectedPhoto != null) {
                    json.put("selectedPhoto", selectedPhoto.toJson());
                }
            } catch (JSONException e) {
                // a value JSON cannot hold is left out
            }
            return json;
        }

        /** The item saved by {@link #toJson()}; null when the JSON has no item id. */
        public static CartItem fromJson(JSONObject json) {
            if (json == null || TextUtils.isEmpty(json.optString("itemId", ""))) {
                return null;
            }
            CartItem item = new CartItem();
            item.itemId = json.optString("itemId");
            item.photoId = json.optString("photoId", null);
            item.uri = json.optString("uri", null);
            item.fallbackUri = json.optString("fallbackUri", null);
            item.sourceUri = json.optString("sourceUri", null);
            item.preview = json.optString("preview", null);
            item.photoName = json.optString("photoName", null);
            item.key = json.optString("key", null);
            item.md5 = json.optString("md5", null);
            item.photoKey = json.optString("photoKey", null);
            item.externalId = json.optString("externalId", "");
            item.uniformTypeIdentifier = json.optString("uniformTypeIdentifier", null);
            item.extraInfo = json.optString("extraInfo", null);
            item.layoutInfo = json.optString("layoutInfo", null);
            item.designInfo = json.optString("designInfo", null);
            item.width = json.optInt("width");
            item.height = json.optInt("height");
            item.orientation = json.optInt("orientation");
            item.clientOrientation = json.optInt("clientOrientation");
            item.freeSlot = json.optInt("freeSlot");
            item.cartIdx = json.optString("cartIdx");
            item.cropType = json.optInt("cropType");
            item.productTypeId = json.optInt("productTypeId", -1);
            item.fileSize = json.optLong("fileSize");
            item.photoCreateTimestamp = json.optLong("photoCreateTimestamp");
            item.excluded = json.optBoolean("excluded");
            item.isUpsell = json.optBoolean("isUpsell");
            item.isJustForUpsell = json.optBoolean("isJustForUpsell");
            item.fromShare = json.optBoolean("fromShare");
            try {
                item.source = Source.valueOf(json.optString("source", Source.Local.name()));
            } catch (IllegalArgumentException e) {
                item.source = Source.Local;
            }
            readCounts(json.optJSONObject("sizeCountMap"), item.sizeCountMap);
            readCounts(json.optJSONObject("upsellCountMap"), item.upsellCountMap);
            item.selectedPhoto = SelectedPhoto.fromJson(json.optJSONObject("selectedPhoto"));
            return item;
        }

        private static void readCounts(JSONObject json, Map<String, Integer> into) {
            if (json == null) {
                return;
            }
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                into.put(k, json.optInt(k));
            }
        }
    }

    /** An order placed from the normal cart, kept for the order confirm and reorder pages. */
    public static class LastNormalCartOrderInfo {
        public String orderJson;
        public String paymentType;
        public String payMethod;
        public String orderId;
        public String cartId;
        public String productType;
        public JSONObject orderInfo;
        public JSONObject orderRawInfo;
        /** The order's CartSummary (kept untyped: Cart is built without the checkout screens). */
        public Object cartSummary;
    }

    /** Keeps one cart per {@link CartType} and which of them is current. */
    public static class CartManager {
        public static CartType currentType = CartType.NormalPrint;
        /** Price info fetched before printing, one per cart type; null when not fetched. */
        public static JSONObject defaultPrePrintInfo;
        public static JSONObject secondPrePrintInfo;
        public static JSONObject thirdPrePrintInfo;

        private static final Map<CartType, Cart> carts = new LinkedHashMap<>();

        public static synchronized Cart getCart(CartType type) {
            Cart cart = carts.get(type);
            if (cart == null) {
                cart = new Cart();
                carts.put(type, cart);
            }
            return cart;
        }

        public static CartType getCurrentCartType() {
            return currentType;
        }

        public static void setCurrentCartType(CartType type) {
            if (type != null) {
                currentType = type;
            }
        }

        /** The cart whose guid is cardId (compared ignoring case), or null. */
        public static synchronized Cart findCartByCardId(String cardId) {
            if (cardId == null) {
                return null;
            }
            for (Cart cart : carts.values()) {
                if (cardId.equalsIgnoreCase(cart.cartGuid)) {
                    return cart;
                }
            }
            return null;
        }
    }
}
