/*
 * Implements java.util.function.Function as a switch over kind, bundling fourteen small mappers
 * over photo, calendar, product, font and text-matching types. Most branches cast the input and
 * read one field or getter. The exceptions are kind 1, which expands a product key into a stream
 * of size names, kind 6, which builds a cart item, and kind 10, which builds a JSON object. A
 * wrong input type for the kind surfaces as ClassCastException at apply time. Kind 7 ignores its
 * input and returns a new empty HashMap, and any kind outside 0 to 12 returns a new empty
 * ArrayList.
 */
package com.google.mediapipe.tasks.vision.imagesegmenter;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.SizeTypesHelper;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.calendar.mode.CALPhotoItem;
import com.zalrolix.calendar.mode.CalendarHolidayData;
import com.zalrolix.common.MDCart;
import com.zalrolix.fplib.mode.WDPhoto;
import com.zalrolix.fplib.workflow.edit.PhotoEditFragment;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.font.WDFont;
import com.zalrolix.screens.mydeals.upsell.product.PhotoFrameFragment;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.PersonalizeProductFragment;

import io.opentelemetry.api.common.AttributeKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.commons.codec.language.bm.Rule;
import org.json.JSONObject;

public final class SelectionMapper implements Function {
    public final int kind;

    public SelectionMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        Stream stream;
        switch (this.kind) {
            case 0:
                // Returns a read-only view, so later changes to the backing list still show
                // through.
                return Collections.unmodifiableList((List) obj);
            case 1:
                // Kind 1 returns a Stream rather than a value, which suits flatMap: one key can
                // become zero, one or several names. For example, "print_4x6" becomes a
                // one-element stream of "4x6", because every "print_" occurrence is removed.
                String str = (String) obj;
                ArrayList cartItems = Cart.cartItems;
                if (str.startsWith("print_")) {
                    stream = Stream.of(str.replace("print_", ""));
                } else if (str.equals("posters")) {
                    SizeTypesHelper.sharedController().getClass();
                    ArrayList sizes = new ArrayList();
                    // The US locale gets four sizes, from "11x14" to "20x30".
                    if (Localize.isUS()) {
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("11x14", 154, 11, 14, 11.0f, 14.0f, 120));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("12x18", 216, 12, 18, 12.0f, 18.0f, 105));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("16x20", 320, 16, 20, 16.0f, 20.0f, 105));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("20x30", 600, 20, 30, 20.0f, 30.0f, 100));
                    } else if (Localize.isFR() || Localize.isDE() || Localize.isIT() || Localize.isES() || Localize.isNL() || Localize.isBE() || Localize.isPL() || Localize.isSE() || Localize.isAT()) {
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("8x12", 96, 20, 30, 20.0f, 30.0f, 120));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("10x15", 150, 25, 38, 25.0f, 38.0f, 120));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("12x18", 216, 30, 45, 30.0f, 45.0f, 105));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("24x36", 864, 60, 90, 60.0f, 90.0f, 90));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("30x40", 1200, 76, 100, 76.0f, 100.0f, 80));
                    } else if (Localize.isUK() || Localize.isIE()) {
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("8x12", 96, 8, 12, 8.0f, 12.0f, 120));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("10x15", 150, 10, 15, 10.0f, 15.0f, 120));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("12x18", 216, 12, 18, 12.0f, 18.0f, 105));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("24x36", 864, 24, 36, 24.0f, 36.0f, 90));
                        sizes.add(BaseSizeTypesHelper.createSizeDescription("30x40", 1200, 30, 40, 30.0f, 40.0f, 80));
                    }
                    // Only the name of each description is kept. Under the UK locale this yields
                    // "8x12", "10x15", "12x18", "24x36" and "30x40".
                    ArrayList sizeNames = new ArrayList();
                    for (int i = 0; i < sizes.size(); i++) {
                        sizeNames.add(((BaseSizeTypesHelper.SizeTypeDescription) sizes.get(i)).name);
                    }
                    stream = sizeNames.stream();
                } else {
                    // Any other key passes through unchanged as a one-element stream.
                    stream = Stream.of(str);
                }
                return stream;
            case 2:
                return ((CalendarHolidayData.Holidays) obj).holidayList;
            case 3:
                return ((CALPhotoItem) obj).getPhoto();
            case 4:
                WDPhoto wdPhoto = (WDPhoto) obj;
                boolean editActive = PhotoEditFragment.isActive;
                // Kind 4 maps to the photo's unique ID and kind 5 to its plain id field; both read
                // through wdPhoto.photo, so a null inner photo throws NullPointerException.
                return wdPhoto.photo.getUniquePhotoId();
            case 5:
                WDPhoto wdPhotoForId = (WDPhoto) obj;
                boolean editActiveForId = PhotoEditFragment.isActive;
                return wdPhotoForId.photo.id;
            case 6:
                MDProductFactory.UserPhoto userPhoto = (MDProductFactory.UserPhoto) obj;
                ArrayList activityItems = MDBasePCUActivity.itemList;
                // A new cart item is built for every element, taking the photo and applying its
                // settings and options with the flag set to true.
                MDCart.MDCartItem cartItem = new MDCart.MDCartItem();
                cartItem.photo = userPhoto.photo;
                cartItem.setPhotoSettings(userPhoto.settings, userPhoto.options, true);
                return cartItem;
            case 7:
                int frameIndex = PhotoFrameFragment.defaultIndex;
                return new HashMap();
            case 8:
                return ((WDFont) obj).fontName;
            case 9:
                String key = (String) obj;
                return DynamicPCUManager.getInstance().find(key);
            case 10:
                WDPhoto personalizedPhoto = (WDPhoto) obj;
                int position = PersonalizeProductFragment.defaultPosition;
                JSONObject jsonObject = new JSONObject();
                // A null WDPhoto, or one with a null inner photo, yields an empty JSON object
                // instead of failing, so the result is never null.
                if (!(personalizedPhoto == null || personalizedPhoto.photo == null)) {
                    try {
                        jsonObject.put("path", personalizedPhoto.photo.path);
                        jsonObject.put("photoCreateTime", personalizedPhoto.photo.timestamp);
                        jsonObject.put("guid", "ffffffff-ffff-ffff-ffff-ffffffffffff");
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
                return jsonObject;
            case 11:
                // Maps an OpenTelemetry attribute key to its key string.
                return ((AttributeKey) obj).getKey();
            case 12:
                // Maps an Apache Commons Codec phoneme to its phoneme text.
                return ((Rule.Phoneme) obj).getPhonemeText();
            default:
                Rule.RPattern pattern = Rule.ALL_STRINGS_RMATCHER;
                return new ArrayList();
        }
    }
}
