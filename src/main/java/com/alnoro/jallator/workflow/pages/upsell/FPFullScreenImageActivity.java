/*
 * Builds a full-screen upsell or welcome screen, and the integer extra read into sourceScreen
 * decides which one. Value 0 gives a holiday-card welcome, 19 a self-ink stamp welcome, 2 to 18
 * and 20 to 22 a product preview, and any other value a plain image that acts as a button. For a
 * product, a setup method picks a design canvas and placement tables by device type, sizes
 * fullScreenImage to screen width at the canvas ratio, then loads a banner and the product's mask
 * image with a listener that receives the chosen cart item. The fields designWidth, designHeight,
 * cropBounds, cropOffsets, cropRects and rotation hold the state the setup methods write.
 * positionPhotoView and loadPreviewImage take such values as arguments and multiply design pixels
 * by a scale of view width over designWidth. Product setup must run after onCreate has bound the
 * views and after UpsellManager holds productInfo.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.tools.CustomToast;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.edit.UpsellPhotoEditHelper;
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager;
import com.alnoro.jallator.workflow.pages.selectsize.CustomPhotoView;
import com.alnoro.jallator.workflow.pages.upsell.ink_stamp.api.SelfInkStampPriceTable;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.imagelib.imageloader.FPImageScaleType;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.imagelib.imageloader.FPNonViewAware;
import com.zalrolix.imagelib.imageloader.FPViewScaleType;
import com.zalrolix.mydeaslib.HolidaySource;
import com.zalrolix.pay.PaymentMethod;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.MDSelfInkStampAddPrefix;
import com.zalrolix.screens.mydeals.upsell.ink_stamp.model.MDSelfInkCacheManager;
import com.zalrolix.tracklib.MyDealsSplashScreenDisplayedEvent;
import com.zalrolix.tracklib.TrackEventManager;
import com.zalrolix.views.TextCapWordsButton;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Screen state lives in public instance fields set during onCreate and the setup methods. The
 * placement tables and the static helpers firstCartItem, pickCartItem and positionPhotoView need
 * no instance.
 */
public class FPFullScreenImageActivity extends FBYActivity {

    /**
     * Read from the INTENT_PARAM_SRCEEN extra in onCreate, which gives -1 when the extra is
     * absent. Its value selects the onCreate branch and, for products, the setup method that runs.
     */
    public int sourceScreen = 0;
    /**
     * Overwritten in the card and stamp branches only when the intent carries INTENT_PARAM_FROM.
     * Otherwise CHECKOUT stays, which marks the upsell as shown and lets the confirmation runnable
     * be posted, since only LEFT_DRAWER blocks it.
     */
    public COME_FROM comeFrom = COME_FROM.CHECKOUT;
    /**
     * Set from INTENT_PARAM_FROM_MYDEALS. For types other than card and stamp, navigateBack then
     * finishes instead of going back through MyDealsHelper, and both welcome branches skip the
     * confirmation runnable when it is true.
     */
    public boolean fromMyDeals = false;

    /**
     * Main image, stretched to screen width with a height of width * designHeight / designWidth.
     * It shows the mask, info or no-thanks image, and in the fallback branch it is the tap target.
     */
    public ImageView fullScreenImage;
    public ImageView bannerImage;
    /**
     * Second banner view, used by mug, grocery, journal, puzzle, digital tile and blanket. Each of
     * these sets bannerImage to GONE, so only one banner shows.
     */
    public ImageView bannerNoMarginImage;
    public RelativeLayout bannerLayout;
    /**
     * Hidden in onCreate and made visible by the setups that place a cart photo. Magnet, digital
     * tile and blanket set it to GONE.
     */
    public CustomPhotoView photoView;
    /**
     * Bound only in the product branch. The welcome branches use the same button_personalize view
     * as a plain Button, so this field stays null there.
     */
    public TextCapWordsButton actionButton;
    public View controlsLayout;
    /**
     * Shown only by the magnet branch, which hides photoView at the same time.
     */
    public FrameLayout pieceFrameLayout;
    public ProgressDialog progressDialog = null;
    public TextView noThanksText;
    /**
     * Read from the PayMethod extra. It stays null when there is no intent or no such extra.
     */
    public PaymentMethod payMethod;

    /**
     * Built once in onCreate with RGB_565, power-of-two sampling and no caching. loadPreviewImage
     * passes it to the loader, so previews must not be requested before onCreate has run.
     */
    public FPDisplayImageOptions displayImageOptions;

    /**
     * Canvas
     */
    // Design Sizes
    public static final int canvasDesignWidth = 1536;
    /**
     * Design sizes are the pixel canvas the bounds below are measured in. The setup methods use
     * these named constants only for PAD_3x4; both phone cases write the literals 1440 x 2960 or
     * 750 x 1334.
     */
    public static final int canvasDesignHeight = 2048;
    // Bleed Sizes
    public static final Rect canvasBoundsSmall = new Rect(153, 335, 580, 867);
    /**
     * Bounds are Rect(left, top, right, bottom) in design pixels: Small for the 750 x 1334 canvas,
     * Default for tablets and Large for PHONE_1x2. For example, canvasBoundsSmall spans 580 - 153
     * = 427 by 867 - 335 = 532. Each offsets array holds eight entries, which positionPhotoView
     * multiplies by the preview scale before handing them to showPreview.
     */
    public static final int[] canvasOffsetsSmall = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect canvasBoundsDefault = new Rect(444, 514, 1098, 1331);
    public static final int[] canvasOffsetsDefault = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect canvasBoundsLarge = new Rect(242, 730, 1204, 1938);
    public static final int[] canvasOffsetsLarge = { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Journal
     */
    // Bleed Sizes
    public static final Rect journalBoundsSmall = new Rect(120, 440, 600, 1092);
    /**
     * Journal has no design-size constants, so setupJournalLayout writes 1536 x 2048 directly for
     * tablets. Its offsets are non-zero; for example, the first small entry -37 times a 1.44 scale
     * becomes -53.28.
     */
    public static final int[] journalOffsetsSmall = { -37, 0, 0, -25, 30, 0, 0, 28 };
    public static final Rect journalBoundsDefault = new Rect(350, 650, 1116, 1694);
    public static final int[] journalOffsetsDefault = { -60, 0, 0, -45, 50, 0, 0, 44 };
    public static final Rect journalBoundsLarge = new Rect(209, 983, 1204, 2339);
    public static final int[] journalOffsetsLarge = { -74, 0, 0, -52, 64, 0, 0, 57 };

    /**
     * Grocery
     */
    // Bleed Sizes
    public static final Rect groceryBoundsSmall = new Rect(171, 699, 532, 1131);
    /**
     * Grocery also has no design-size constants. Its small bounds span 532 - 171 = 361 by 1131 -
     * 699 = 432 design pixels.
     */
    public static final int[] groceryOffsetsSmall = { 0, 0, -27, 13, -15, -12, 0, -29 };
    public static final Rect groceryBoundsDefault = new Rect(417, 1043, 1092, 1790);
    public static final int[] groceryOffsetsDefault = { 0, 0, -48, 21, -48, -24, 0, -51 };
    public static final Rect groceryBoundsLarge = new Rect(260, 1516, 1108, 2456);
    public static final int[] groceryOffsetsLarge = { 0, 0, -40, 24, -40, 0, 0, -56 };

    /**
     * Pillow
     */
    // Design Sizes
    public static final int pillowDesignWidth = 1536;
    public static final int pillowDesignHeight = 2048;
    // Bleed Sizes
    public static final Rect pillowBoundsSmall = new Rect(20, 430, 740, 1100);
    /**
     * Pillow bounds are wider than tall. The default rect spans 1256 - 205 = 1051 by 1725 - 755 =
     * 970.
     */
    public static final int[] pillowOffsetsSmall = { 116, 0, 0, 26, -59, 0, 0, -70 };
    public static final Rect pillowBoundsDefault = new Rect(205, 755, 1256, 1725);
    public static final int[] pillowOffsetsDefault = { 180, 0, 0, 40, -87, 0, 0, -99 };
    public static final Rect pillowBoundsLarge = new Rect(10, 944, 1450, 2384);
    public static final int[] pillowOffsetsLarge = { 230, 84, 0, 136, -144, 0, 0, -146 };

    /**
     * Mask
     */
    // Design Sizes
    public static final int maskDesignWidth = 1536;
    /**
     * The mask tables repeat the pillow numbers exactly, but they are separate arrays, so changing
     * one product's table leaves the other unchanged.
     */
    public static final int maskDesignHeight = 2048;
    // Bleed Sizes
    public static final Rect maskBoundsSmall = new Rect(20, 430, 740, 1100);
    public static final int[] maskOffsetsSmall = { 116, 0, 0, 26, -59, 0, 0, -70 };
    public static final Rect maskBoundsDefault = new Rect(205, 755, 1256, 1725);
    public static final int[] maskOffsetsDefault = { 180, 0, 0, 40, -87, 0, 0, -99 };
    public static final Rect maskBoundsLarge = new Rect(10, 944, 1450, 2384);
    public static final int[] maskOffsetsLarge = { 230, 84, 0, 136, -144, 0, 0, -146 };

    /**
     * Plate
     */
    // Design Sizes
    public static final int plateDesignWidth = 1592;
    /**
     * Plate and frame use a 1592 x 2123 tablet canvas instead of 1536 x 2048. On a 1536-pixel-wide
     * tablet the preview scale is therefore 1536 / 1592, about 0.965, not 1.0.
     */
    public static final int plateDesignHeight = 2123;
    // Bleed Sizes
    public static final Rect plateBoundsSmall = new Rect(127, 534, 624, 1031);
    /**
     * Small and large plate bounds are square, 497 and 954 pixels a side, while the default rect
     * is 899 by 901.
     */
    public static final int[] plateOffsetsSmall = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect plateBoundsDefault = new Rect(342, 821, 1241, 1722);
    public static final int[] plateOffsetsDefault = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect plateBoundsLarge = new Rect(256, 1158, 1210, 2112);
    public static final int[] plateOffsetsLarge = { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Frame
     */
    // Design Sizes
    public static final int frameDesignWidth = 1592;
    public static final int frameDesignHeight = 2123;
    // Bleed Sizes
    public static final Rect frameBoundsSmall = new Rect(216, 558, 524, 950);
    /**
     * Frame's small bounds span 524 - 216 = 308 by 950 - 558 = 392. All three frame offset sets
     * are zero.
     */
    public static final int[] frameOffsetsSmall = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect frameBoundsDefault = new Rect(544, 890, 1030, 1509);
    public static final int[] frameOffsetsDefault = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect frameBoundsLarge = new Rect(460, 1212, 1014, 1905);
    public static final int[] frameOffsetsLarge = { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Mug (also used by the poster)
     */
    // Design Sizes
    public static final int mugDesignWidth = 1536;
    public static final int mugDesignHeight = 2048;
    // Bleed Sizes
    public static final Rect mugBoundsSmall = new Rect(206, 338, 565, 874);
    /**
     * Mug's default bounds span 1128 - 452 = 676 by 1464 - 460 = 1004. setupPosterLayout selects
     * these same arrays.
     */
    public static final int[] mugOffsetsSmall = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect mugBoundsDefault = new Rect(452, 460, 1128, 1464);
    public static final int[] mugOffsetsDefault = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect mugBoundsLarge = new Rect(354, 828, 1110, 1962);
    public static final int[] mugOffsetsLarge = { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Tote
     */
    // US Design Sizes
    public static final int toteUsDesignWidth = 1536;
    /**
     * Tote keeps separate US and non-US tables. setupToteLayout chooses the set with
     * Localize.isUS() before its device switch, so a non-US tablet gets toteDesignWidth and the
     * toteNonUs bounds.
     */
    public static final int toteUsDesignHeight = 2048;
    // US Bounds Sizes
    public static final Rect toteUsBoundsSmall = new Rect(94, 420, 692, 1021);
    public static final int[] toteUsOffsetsSmall = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect toteUsBoundsDefault = new Rect(338, 646, 1256, 1570);
    public static final int[] toteUsOffsetsDefault = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect toteUsBoundsLarge = new Rect(225, 878, 1317, 2165);
    public static final int[] toteUsOffsetsLarge = { 0, 0, 0, 0, 0, 0, 0, 0 };
    // NonUS Design Sizes
    public static final int toteDesignWidth = 1536;
    public static final int toteDesignHeight = 2048;
    // NonUS Bounds Sizes
    public static final Rect toteNonUsBoundsSmall = new Rect(65, 352, 684, 909);
    /**
     * Non-US tote small bounds span 684 - 65 = 619 by 909 - 352 = 557. The US small rect is 598 by
     * 601.
     */
    public static final int[] toteNonUsOffsetsSmall = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect toteNonUsBoundsDefault = new Rect(346, 733, 1172, 1476);
    public static final int[] toteNonUsOffsetsDefault = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect toteNonUsBoundsLarge = new Rect(126, 966, 1256, 1983);
    public static final int[] toteNonUsOffsetsLarge = { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Easel
     */
    // Design Sizes
    public static final int easelDesignWidth = 1536;
    public static final int easelDesignHeight = 2048;
    // Bleed Sizes
    public static final Rect easelBoundsSmall = new Rect(190, 365, 598, 936);
    /**
     * Easel offsets scaled by 1.44 on a 1080-wide default phone become 0, 8.64, -25.92, 0, 0,
     * -70.56, 28.8 and -41.76.
     */
    public static final int[] easelOffsetsSmall = { 0, 6, -18, 0, 0, -49, 20, -29 };
    public static final Rect easelBoundsDefault = new Rect(486, 559, 1109, 1431);
    public static final int[] easelOffsetsDefault = { 0, 11, -26, 0, 0, -70, 27, -40 };
    public static final Rect easelBoundsLarge = new Rect(310, 810, 1214, 2076);
    public static final int[] easelOffsetsLarge = { 0, 12, -42, 0, 0, -104, 42, -60 };

    /**
     * Ornament
     */
    // Design Sizes
    public static final int ornamentDesignWidth = 1536;
    public static final int ornamentDesignHeight = 2048;
    // Bleed Sizes
    public static final Rect ornamentBoundsSmall = new Rect(317, 741, 523, 1035);
    /**
     * Ornament's small bounds are only 523 - 317 = 206 by 1035 - 741 = 294, the narrowest rect
     * among the bounds tables.
     */
    public static final int[] ornamentOffsetsSmall = { 0, 6, -33, 0, 0, -59, 31, -36 };
    public static final Rect ornamentBoundsDefault = new Rect(688, 1111, 1012, 1573);
    public static final int[] ornamentOffsetsDefault = { 0, 11, -52, 0, 0, -93, 48, -58 };
    public static final Rect ornamentBoundsLarge = new Rect(633, 1530, 1061, 2141);
    public static final int[] ornamentOffsetsLarge = { 0, 16, -66, 0, 0, -115, 62, -66 };

    /**
     * Wooden Heart
     */
    // Design Sizes
    public static final int woodenHeartDesignWidth = 1536;
    public static final int woodenHeartDesignHeight = 2048;
    // Bleed Sizes
    public static final Rect woodenHeartBoundsSmall = new Rect(84, 550, 657, 1081);
    /**
     * Wooden heart small bounds span 657 - 84 = 573 by 1081 - 550 = 531. In every wooden heart
     * set, the entries at indexes 1, 3, 5 and 7 are all 4, or all 8 in the default set.
     */
    public static final int[] woodenHeartOffsetsSmall = { 9, 4, 9, 4, -38, 4, -41, 4 };
    public static final Rect woodenHeartBoundsDefault = new Rect(320, 804, 1221, 1638);
    public static final int[] woodenHeartOffsetsDefault = { 16, 8, 16, 8, -56, 8, -58, 8 };
    public static final Rect woodenHeartBoundsLarge = new Rect(150, 1263, 1280, 2318);
    public static final int[] woodenHeartOffsetsLarge = { 19, 4, 25, 4, -78, 4, -71, 4 };

    /**
     * Puzzle
     */
    // Bleed Sizes
    public static final Rect puzzleBoundsSmall = new Rect(-1, 648, 604, 1122);
    /**
     * puzzleBoundsSmall starts at x = -1, one pixel left of the design origin. Besides these
     * bounds, the puzzle branch assigns a piece-rect array and a rotation.
     */
    public static final int[] puzzleOffsetsSmall = { 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Seven piece rects per device size, in design pixels. The puzzle branch stores the array for
     * the current device in cropRects.
     */
    public static final Rect[] puzzleRectsSmall = new Rect[] { new Rect(431, 529, 756, 775), // piece 1
            new Rect(421, 1092, 475, 1144), // piece 2
            new Rect(533, 1077, 587, 1129), // piece 3
            new Rect(637, 1031, 691, 1083), // piece 4
            new Rect(687, 1006, 741, 1058), // piece 5
            new Rect(646, 964, 700, 1016), // piece 6
            new Rect(656, 911, 710, 963) // piece 7
    };
    public static final Rect puzzleBoundsDefault = new Rect(288, 1013, 1140, 1680);
    public static final int[] puzzleOffsetsDefault = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect[] puzzleRectsDefault = new Rect[] { new Rect(907, 838, 1348, 1190), // piece 1
            new Rect(888, 1640, 963, 1721), // piece 2
            new Rect(1045, 1617, 1120, 1689), // piece 3
            new Rect(1192, 1553, 1267, 1625), // piece 4
            new Rect(1260, 1519, 1335, 1591), // piece 5
            new Rect(1205, 1457, 1280, 1529), // piece 6
            new Rect(1219, 1382, 1294, 1454) // piece 7
    };
    public static final Rect puzzleBoundsLarge = new Rect(29, 1416, 1158, 2303);
    public static final int[] puzzleOffsetsLarge = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect[] puzzleRectsLarge = new Rect[] { new Rect(842, 1190, 1440, 1665), // piece 1
            new Rect(819, 2251, 928, 2356), // piece 2
            new Rect(1028, 2217, 1137, 2322), // piece 3
            new Rect(1224, 2129, 1333, 2234), // piece 4
            new Rect(1317, 2083, 1426, 2188), // piece 5
            new Rect(1238, 2003, 1347, 2108), // piece 6
            new Rect(1257, 1905, 1366, 2010) // piece 7
    };
    public static final float[] pieceAnglesA = { 19.0f, -68.0f, 53.0f, -18.0f, 0.0f, -51.5f, 50.5f };
    public static final float[] pieceAnglesB = { -7.2f, 4.6f, 6.1f };
    /**
     * Stays 0 except in the puzzle branch, which sets -12 for every device type.
     */
    public float rotation = 0.0f;

    /**
     * Magnet
     */
    public static final Rect[] magnetRectsSmall = new Rect[] { new Rect(259, 440, 474, 765), // piece 1
            new Rect(567, 610, 776, 908), // piece 2
            new Rect(217, 844, 520, 1046) // piece 3
    };
    /**
     * Magnet has three piece rects per size and no bounds rect, so the magnet branch assigns
     * cropOffsets and cropRects but leaves cropBounds as it was.
     */
    public static final int[] magnetOffsetsSmall = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect[] magnetRectsDefault = new Rect[] { new Rect(553, 565, 906, 1090), // piece 1
            new Rect(1015, 616, 1358, 1114), // piece 2
            new Rect(503, 1192, 1107, 1531) // piece 3
    };
    public static final int[] magnetOffsetsDefault = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect[] magnetRectsLarge = new Rect[] { new Rect(417, 788, 903, 1510), // piece 1
            new Rect(993, 987, 1456, 1668), // piece 2
            new Rect(373, 1750, 1064, 2216) // piece 3
    };
    public static final int[] magnetOffsetsLarge = { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Current product's placement tables, assigned by the setup methods from the device type. They
     * stay null until a setup assigns them; digital tile and blanket assign none, and only puzzle
     * and magnet assign cropRects.
     */
    public Rect cropBounds;
    public int[] cropOffsets;
    public Rect[] cropRects;

    /**
     * Width of the design canvas for the current screen. It is the divisor of every preview scale;
     * for example, 1080 / 750 = 1.44 on a default phone 1080 pixels wide.
     */
    public int designWidth;
    public int designHeight;

    /**
     * T-Shirt
     */
    // US Bounds Sizes
    public static final Rect tshirtUsSmallBounds = new Rect(224, 454, 535, 765);
    /**
     * T-shirt offsets are shared by US and non-US bounds. US small bounds form a 311-pixel square,
     * while non-US small bounds are 311 by 364.
     */
    public static final int[] tshirtSmallOffsets = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect tshirtUsDefaultBounds = new Rect(292, 416, 635, 760);
    public static final int[] tshirtDefaultOffsets = { 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final Rect tshirtUsLargeBounds = new Rect(392, 912, 1040, 1560);
    public static final int[] tshirtLargeOffsets = { 0, 0, 0, 0, 0, 0, 0, 0 };
    // NonUS Bounds Sizes
    public static final Rect tshirtNonUsSmallBounds = new Rect(224, 454, 535, 818);
    /**
     * The non-US default and large bounds are taller than the US ones: 401 against 344 pixels, and
     * 806 against 648.
     */
    public static final Rect tshirtNonUsDefaultBounds = new Rect(294, 416, 638, 817);
    public static final Rect tshirtNonUsLargeBounds = new Rect(422, 896, 1004, 1702);

    /**
     * Returns the cart's first item, or null when the item list is null or empty. Pillow, plate,
     * mask and puzzle use this instead of pickCartItem.
     */
    public static Cart.CartItem firstCartItem() {
        if (Cart.getInstance().getItems() != null && Cart.getInstance().getItems().size() > 0) {
            return Cart.getInstance().getItems().get(0);
        }

        return null;
    }

    /**
     * Scans the cart in order and returns the first item for which isLandscapeNonSquare() and
     * isSquare() are both false. If no item passes, it falls back to the first item, and it
     * returns null for a null or empty list. For a cart of [square, landscape non-square,
     * neither], the third item is returned.
     */
    public static Cart.CartItem pickCartItem() {
        if (Cart.getInstance().getItems() != null && Cart.getInstance().getItems().size() > 0) {
            Cart.CartItem firstItem = Cart.getInstance().getItems().get(0);
            for (Cart.CartItem item : Cart.getInstance().getItems()) {
                if (!item.isLandscapeNonSquare() && !item.isSquare()) {
                    return item;
                }
            }

            return firstItem;
        }

        return null;
    }

    /**
     * Sizes and places photoView over photoRect in screen pixels, then builds an edit helper for
     * the item and asks the view to render the preview with the mask. productInfo must have a
     * non-empty skuList and maskImage must be non-null, since both are used without checks.
     * Example: photoRect (190, 365, 598, 936), bleed (20, 20) and scale 1.44 give a 616 x 851 view
     * at left 259, top 511.
     */
    public static void positionPhotoView(Cart.CartItem item, CustomPhotoView photoView, float scale, Rect photoRect, int[] offsets, float rotation,
            PointF bleedSize, Bitmap maskImage, boolean isSample) {
        int skuIndex = 0;
        // Only the first SKU is consulted, because skuIndex is fixed at 0.
        MDProductFactory.MDSKUInfo skuInfo = UpsellManager.getInstance().productInfo.skuList.get(skuIndex);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoView.getLayoutParams();
        // A view without layout params gets WRAP_CONTENT ones, and their width and height are
        // overwritten just below.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // The (int) casts truncate. (408 + 20) * 1.44 = 616.32 becomes 616, and (571 + 20) * 1.44
        // = 851.04 becomes 851.
        layoutParams.width = (int) ((float) (photoRect.width() + bleedSize.x) * scale);
        layoutParams.height = (int) ((float) (photoRect.height() + bleedSize.y) * scale);
        // The view is larger than photoRect by bleedSize, so it starts half the bleed before
        // photoRect's top-left corner to stay centred on it.
        layoutParams.leftMargin = (int) ((photoRect.left - bleedSize.x / 2.0f) * scale);
        layoutParams.topMargin = (int) ((photoRect.top - bleedSize.y / 2.0f) * scale);
        photoView.setLayoutParams(layoutParams);

        // Prepare item
        BaseSizeTypesHelper.SizeTypeDescription sizeTypeDescription;
        // Real items take their size from the SKU's width and height strings, which must parse as
        // floats or Float.valueOf throws NumberFormatException. With width "8" and height "10",
        // the area argument is 80 and the rounded sides are 8 and 10. Samples get a fixed 1 x 1
        // description with an empty name.
        if (!isSample) {
            float skuWidth = Float.valueOf(skuInfo.width);
            sizeTypeDescription = BaseSizeTypesHelper.createSizeDescription(skuInfo.getSizeName(),
                    (int) (Float.valueOf(skuInfo.height).floatValue() * skuWidth),
                    Math.round(Float.valueOf(skuInfo.width).floatValue()), Math.round(Float.valueOf(skuInfo.height).floatValue()),
                    Float.valueOf(skuInfo.width).floatValue(), Float.valueOf(skuInfo.height).floatValue(), 105);
        } else {
            sizeTypeDescription = BaseSizeTypesHelper.createSizeDescription("", 1, "1", "1", 1.0f, 1.0f, 105);
        }
        // The helper receives three sizes: the product in inches, the on-screen view in pixels and
        // the mask bitmap in pixels. The view size is the one just computed, so layout params must
        // be set before this call.
        UpsellPhotoEditHelper photoEditHelper = item.createEditHelper(sizeTypeDescription.name,
                new SizeF(sizeTypeDescription.widthInches, sizeTypeDescription.heightInches),
                new SizeF(layoutParams.width, layoutParams.height),
                new PhotoEditHelperBase.BitmapObject(maskImage.getWidth(), maskImage.getHeight(), 4));
        // Offsets are in design pixels, so they are scaled like the view: with scale 1.44, an
        // offset of -18 becomes -25.92. The array length is kept, so an empty offsets array passes
        // an empty float array.
        float[] fOffsets = new float[offsets.length];
        for (int i = 0; i < fOffsets.length; i++) {
            fOffsets[i] = offsets[i] * scale;
        }
        // The preview rect starts at 0,0 because it is expressed in the view's own coordinates,
        // with the margins already applied above.
        photoView.showPreview(photoEditHelper, maskImage, new RectF(0, 0, layoutParams.width, layoutParams.height), rotation, fOffsets);
    }

    /**
     * Stretches a view to full screen width and sets its height from the bitmap's aspect ratio.
     * For example, a 1500 x 311 banner on a 1080-wide screen gets 1080 * 311 / 1500 = 223 after
     * integer division. The view's params must be FrameLayout.LayoutParams, or the cast throws
     * ClassCastException.
     */
    public final void fitImageToWidth(Bitmap loadedImage, View view) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // With a null bitmap the params are applied again unchanged, but the scale type below is
        // still set to FIT_XY.
        if (loadedImage != null) {
            layoutParams.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
            // The code multiplies before it divides. Dividing first, 311 / 1500 would truncate to
            // 0 and give a zero height for any bitmap wider than tall.
            layoutParams.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * loadedImage.getHeight() / loadedImage.getWidth();

            // The top margin comes from productInfo only when productInfo exists and its
            // useTopMargin flag is set. Otherwise the current margin is kept.
            if (UpsellManager.getInstance().productInfo != null && UpsellManager.getInstance().productInfo.useTopMargin) {
                layoutParams.topMargin = UpsellManager.getInstance().productInfo.topMargin;
            }
        }
        // FIT_XY fills the computed box exactly, and the box already has the bitmap's ratio, so
        // the image is not distorted.
        view.setLayoutParams(layoutParams);
        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * The device type selects the design size: a tablet (PAD_3x4) gives 1536 x 2048, a tall phone
     * (PHONE_1x2) gives 1440 x 2960, and anything else gives 750 x 1334. The full-screen image is then sized
     * to screen width at that ratio.
     */
    public final void sizeDesignImage() {
        // Unlike the product setups, this sets only designWidth and designHeight and leaves
        // cropBounds, cropOffsets and cropRects untouched. The welcome branches, the fallback
        // branch and the product switch's default case use it.
        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = 1536;
                designHeight = 2048;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                break;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        // On a 1080-wide default phone, the height is 1080 * 1334 / 750 = 1920.96, which truncates
        // to 1920.
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);
    }

    /**
     * Loads the mask at the sample size into fullScreenImage and gives CartItemImageLoadedListener
     * the item with previewScale = layout width / designWidth, for example 1080 / 750 = 1.44.
     * designWidth must already be set by the caller's device switch, because it is the divisor.
     * The item may be null when the cart is empty, and only the width of layoutParams is read.
     */
    public final void loadItemImage(String maskUrl, int sampleWidth, int sampleHeight, Cart.CartItem item, FrameLayout.LayoutParams layoutParams) {
        float previewScale = (float) layoutParams.width / designWidth;
        MDResourceHelper.getInstance().loadImage(maskUrl, new FPImageSize(sampleWidth, sampleHeight), fullScreenImage, -1,
                new CartItemImageLoadedListener(FPFullScreenImageActivity.this, item, previewScale, 1));
    }

    /**
     * Handle on back pressed; back presses are ignored on this screen.
     */
    @Override
    public final void onBackPressedV2() {
    }

    /**
     * Chooses how to leave from the current upsell type. Cards and stamps go back through
     * MyDealsHelper only when their cache manager reports HolidaySource.pcu and otherwise just
     * finish. Every other type finishes when opened from MyDeals and goes back through
     * MyDealsHelper when not.
     */
    public final void navigateBack() {
        MD_UPSELL_TYPE upsellType = MyDealsSDKManager.getCurrentUpsellType();
        if (upsellType == MD_UPSELL_TYPE.HOLIDAY_CARD) {
            if (MDCardCacheManager.getInstance().getHolidaySource() == HolidaySource.pcu) {
                MyDealsHelper.getInstance().goBackFromUpsell(this, null, false);
            } else {
                finish();
            }
            // Each type-specific branch returns, so the fromMyDeals rule below applies only to the
            // remaining types.
            return;
        }
        if (MyDealsSDKManager.getCurrentUpsellType() == MD_UPSELL_TYPE.STAMP) {
            // The stamp check reads the holidaySource field of MDSelfInkCacheManager, while the
            // card check above calls a getter on MDCardCacheManager.
            if (MDSelfInkCacheManager.getInstance().holidaySource == HolidaySource.pcu) {
                MyDealsHelper.getInstance().goBackFromUpsell(this, null, false);
            } else {
                finish();
            }
            return;
        }

        if (fromMyDeals) {
            finish();
        } else {
            MyDealsHelper.getInstance().goBackFromUpsell(this, null, false);
        }
    }

    /**
     * Fetches banner content from a URL that is not an image. A null or empty url does nothing,
     * and if the service returns no Call nothing is sent. Retrofit's enqueue runs the request
     * asynchronously, so UrlContentCallback receives the JSON after this method has returned.
     */
    public final void loadUrlImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlContentCallback callback = new UrlContentCallback(this);
            Call<JSONObject> call = JallaTorAPI.getService().getContentFromUrl(url);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * Easel
     */
    public final void setupEaselLayout() {
        // Easel setup follows the common product order: pick tables by device, size
        // fullScreenImage, compute the sample size, load the banner, show photoView, then load the
        // mask with the chosen item. It reads productInfo without a check, so onCreate's null test
        // must come first.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        // Only the tablet case uses the named easel design constants; the phone cases write fixed
        // literals. The chosen bounds and offsets go into the shared crop fields.
        switch (device_type) {
            case PAD_3x4:
                designWidth = easelDesignWidth;
                designHeight = easelDesignHeight;
                cropBounds = easelBoundsDefault;
                cropOffsets = easelOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = easelBoundsLarge;
                cropOffsets = easelOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = easelBoundsSmall;
                cropOffsets = easelOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        // Integer math: on a 1536-wide tablet, 1536 * 2048 / 1536 = 2048.
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        // After app start, the mask is requested at half the design size. 750 x 1334 becomes 375 x
        // 667, and 1440 x 2960 becomes 720 x 1480.
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        // This second device check goes through checkDeviceType on the last app instance, not
        // getDeviceType, and only PAD_3x4 switches to CENTER_CROP.
        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // String.endsWith is case-sensitive, so a URL ending in PNG goes to loadUrlImage as
        // content. bannerUrl must be non-null here, or endsWith throws NullPointerException.
        if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
            bannerImage.setVisibility(View.VISIBLE);
            // The banner is decoded at 1500 x 311, and easel passes 9 as the listener type. The
            // no-image branch below hides bannerImage but leaves bannerNoMarginImage as it was.
            MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                    new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 9));
        } else {
            bannerImage.setVisibility(View.GONE);
            loadUrlImage(bannerUrl);
        }

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        // lp is passed so the preview scale is derived from the width set a few lines above.
        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(R.string.TXT_CREATE_MY_EASEL);
    }

    /**
     * Mug
     */
    public final void setupMugLayout() {
        // Mug setup first reports the welcome page through JallaTorAPI.trackMugs with a
        // WelcomeTrackCallback, then runs the common steps with mug tables.
        WelcomeTrackCallback callback = new WelcomeTrackCallback();
        JallaTorAPI.trackMugs("welcome_page", callback);

        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = mugDesignWidth;
                designHeight = mugDesignHeight;
                cropBounds = mugBoundsDefault;
                cropOffsets = mugOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = mugBoundsLarge;
                cropOffsets = mugOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = mugBoundsSmall;
                cropOffsets = mugOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Image banners go to bannerNoMarginImage with listener type 5 and bannerImage hidden. Any
        // other URL hides both views and is fetched as content.
        if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
            bannerImage.setVisibility(View.GONE);
            bannerNoMarginImage.setVisibility(View.VISIBLE);
            MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerNoMarginImage, -1,
                    new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 5));
        } else {
            bannerImage.setVisibility(View.GONE);
            bannerNoMarginImage.setVisibility(View.GONE);
            loadUrlImage(bannerUrl);
        }

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        ArrayList<MDProductFactory.MDSKUInfo> skuInfoArray = UpsellManager.getInstance().productInfo.skuList;
        // The button shows the first SKU's name when the list has one, and the default mug string
        // otherwise. onCreate may still replace the text with that SKU's buttonText afterwards.
        if (skuInfoArray != null && skuInfoArray.size() > 0) {
            MDProductFactory.MDSKUInfo skuInfo = skuInfoArray.get(0);
            actionButton.setText(skuInfo.name);
        } else {
            actionButton.setText(R.string.TXT_MAKE_MY_MUG);
        }
    }

    /**
     * Ornament
     */
    public final void setupOrnamentLayout() {
        // Ornament setup runs the common steps with ornament tables and listener type 4.
        // Afterwards it tints the button with the btn_ornament_red_color resource.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = ornamentDesignWidth;
                designHeight = ornamentDesignHeight;
                cropBounds = ornamentBoundsDefault;
                cropOffsets = ornamentOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = ornamentBoundsLarge;
                cropOffsets = ornamentOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = ornamentBoundsSmall;
                cropOffsets = ornamentOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
            bannerImage.setVisibility(View.VISIBLE);
            MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                    new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 4));
        } else {
            bannerImage.setVisibility(View.GONE);
            bannerNoMarginImage.setVisibility(View.GONE);
            loadUrlImage(bannerUrl);
        }

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(R.string.TXT_MAKE_MY_ORNAMENT);
        // This tint holds only if the first SKU has no buttonColor, because onCreate applies that
        // colour after this method returns.
        ViewCompat.setBackgroundTintList(actionButton, ContextCompat.getColorStateList(FPFullScreenImageActivity.this, R.color.btn_ornament_red_color));
    }

    /**
     * Wooden Heart
     */
    private void setupWoodenHeartLayout(int bannerListenerType) {
        // Shared by sourceScreen 20 and 21. The two calls differ only in bannerListenerType, 17 or
        // 15, which is handed to the banner listener.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = woodenHeartDesignWidth;
                designHeight = woodenHeartDesignHeight;
                cropBounds = woodenHeartBoundsDefault;
                cropOffsets = woodenHeartOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = woodenHeartBoundsLarge;
                cropOffsets = woodenHeartOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = woodenHeartBoundsSmall;
                cropOffsets = woodenHeartOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
            bannerImage.setVisibility(View.VISIBLE);
            MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                    new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, bannerListenerType));
        } else {
            bannerImage.setVisibility(View.GONE);
            bannerNoMarginImage.setVisibility(View.GONE);
            loadUrlImage(bannerUrl);
        }

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(R.string.TXT_MAKE_MY_WOODEN_HEART);
        // Like the ornament tint, this blue tint is replaced in onCreate when the first SKU
        // defines a buttonColor.
        ViewCompat.setBackgroundTintList(actionButton, ContextCompat.getColorStateList(FPFullScreenImageActivity.this, R.color.btn_woodenheart_blue_color));
    }

    /**
     * Grocery
     */
    private void setupGroceryLayout() {
        // Grocery loads bannerUrl as an image into bannerNoMarginImage without the extension test,
        // so there is no content-fetch path for it.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                // Grocery has no tablet design constants, so the 1536 x 2048 literals are written
                // here.
                designWidth = 1536;
                designHeight = 2048;
                cropBounds = groceryBoundsDefault;
                cropOffsets = groceryOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = groceryBoundsLarge;
                cropOffsets = groceryOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = groceryBoundsSmall;
                cropOffsets = groceryOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bannerImage.setVisibility(View.GONE);
        bannerNoMarginImage.setVisibility(View.VISIBLE);
        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerNoMarginImage, -1,
                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 0));

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(R.string.TXT_MAKE_MY_GROCERY);
    }

    /**
     * Journal
     */
    private void setupJournalLayout() {
        // Journal mirrors grocery: journal tables, no extension test, and the banner in
        // bannerNoMarginImage with listener type 8.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                // As with grocery, the tablet canvas is written as literals because journal has no
                // design-size constants.
                designWidth = 1536;
                designHeight = 2048;
                cropBounds = journalBoundsDefault;
                cropOffsets = journalOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = journalBoundsLarge;
                cropOffsets = journalOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = journalBoundsSmall;
                cropOffsets = journalOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bannerImage.setVisibility(View.GONE);
        bannerNoMarginImage.setVisibility(View.VISIBLE);
        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerNoMarginImage, -1,
                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 8));

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(R.string.TXT_MAKE_MY_JOURNAL);
    }

    /**
     * Canvas
     */
    private void setupCanvasLayout() {
        // Canvas loads its banner into bannerImage with listener type 12 and does not touch
        // bannerNoMarginImage.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = canvasDesignWidth;
                designHeight = canvasDesignHeight;
                cropBounds = canvasBoundsDefault;
                cropOffsets = canvasOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = canvasBoundsLarge;
                cropOffsets = canvasOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = canvasBoundsSmall;
                cropOffsets = canvasOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bannerImage.setVisibility(View.VISIBLE);
        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 12));

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(R.string.TXT_CREATE_MY_CANVAS);
    }

    /**
     * Poster
     */
    public final void setupPosterLayout() {
        // Poster uses the mug tables and canvas sizes. Unlike mug, it skips tracking, always loads
        // the banner as an image into bannerImage with type 2, and keeps a fixed button label.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = mugDesignWidth;
                designHeight = mugDesignHeight;
                cropBounds = mugBoundsDefault;
                cropOffsets = mugOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = mugBoundsLarge;
                cropOffsets = mugOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = mugBoundsSmall;
                cropOffsets = mugOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bannerImage.setVisibility(View.VISIBLE);
        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 2));

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(R.string.TXT_MAKE_MY_POSTER);
    }

    /**
     * Frame
     */
    public final void setupFramePhotoLayout() {
        // Frame loads its mask itself instead of through loadItemImage. It passes 0 as the
        // listener's last argument where loadItemImage passes 1, and uses options built just for
        // this load.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = frameDesignWidth;
                designHeight = frameDesignHeight;
                cropBounds = frameBoundsDefault;
                cropOffsets = frameOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = frameBoundsLarge;
                cropOffsets = frameOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = frameBoundsSmall;
                cropOffsets = frameOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bannerImage.setVisibility(View.VISIBLE);
        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 1));

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        // Same preview scale formula as loadItemImage, taken from the width set above. On a
        // 1536-wide tablet it is 1536 / 1592, about 0.965.
        float previewScale = (float) lp.width / designWidth;
        // These options decode at full 8888 colour depth with no scaling, skip the disk cache,
        // clear the view before loading and honour EXIF orientation.
        FPDisplayImageOptions.Builder builder = new FPDisplayImageOptions.Builder();
        builder.resetViewBeforeLoading = true;
        builder.cacheOnDisk = false;
        builder.imageScaleType = FPImageScaleType.NONE;
        builder.bitmapConfig = Bitmap.Config.ARGB_8888;
        builder.considerExifParams = true;
        FPDisplayImageOptions options = builder.build();
        // Sizes truncate after scaling by 1.5: 375 x 667 becomes 562 x 1000, and 750 x 1334
        // becomes 1125 x 2001.
        MDResourceHelper.loadImageWithOptions(maskUrl, new FPImageSize((int) (sampleWidth * 1.5f), (int) (sampleHeight * 1.5f)), fullScreenImage, -1,
                options, new CartItemImageLoadedListener(FPFullScreenImageActivity.this, item, previewScale, 0));

        actionButton.setText(getString(R.string.TXT_FRAME_MY_PHOTO));
    }

    /**
     * Pillow
     */
    public final void setupPillowLayout() {
        // Pillow takes the cart's first item instead of pickCartItem's choice and loads its banner
        // with listener type 13.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = pillowDesignWidth;
                designHeight = pillowDesignHeight;
                cropBounds = pillowBoundsDefault;
                cropOffsets = pillowOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = pillowBoundsLarge;
                cropOffsets = pillowOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = pillowBoundsSmall;
                cropOffsets = pillowOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bannerImage.setVisibility(View.VISIBLE);
        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 13));

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = firstCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(getString(R.string.TXT_MAKE_MY_PILLOW));
    }

    /**
     * Plate
     */
    public final void setupPlateLayout() {
        // Plate is the only setup that skips the banner for a null or empty bannerUrl. A non-image
        // URL is fetched with PlateContentCallback, not loadUrlImage's UrlContentCallback.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = plateDesignWidth;
                designHeight = plateDesignHeight;
                cropBounds = plateBoundsDefault;
                cropOffsets = plateOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = plateBoundsLarge;
                cropOffsets = plateOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = plateBoundsSmall;
                cropOffsets = plateOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (!TextUtils.isEmpty(bannerUrl)) {
            if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
                // Image banners load into bannerImage with listener type 7.
                MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                        new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 7));
            } else {
                PlateContentCallback callback = new PlateContentCallback(this);
                Call<JSONObject> call = JallaTorAPI.getService().getContentFromUrl(bannerUrl);
                if (call != null) {
                    call.enqueue(callback);
                }
            }
        }

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = firstCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(getString(R.string.TXT_MAKE_MY_PLATE));
    }

    /**
     * T-Shirt
     */
    public final void setupTshirtLayout() {
        // T-shirt uses its own canvas per device type (936 x 1046, 1440 x 2400 or 750 x 1110) and
        // chooses US or non-US bounds with Localize.isUS(); offsets are shared. On a 1080-wide
        // phone, 1080 * 1110 / 750 = 1598.4 gives a height of 1598.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = 936;
                designHeight = 1046;
                cropBounds = Localize.isUS() ? tshirtUsDefaultBounds : tshirtNonUsDefaultBounds;
                cropOffsets = tshirtDefaultOffsets;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2400;
                cropBounds = Localize.isUS() ? tshirtUsLargeBounds : tshirtNonUsLargeBounds;
                cropOffsets = tshirtLargeOffsets;
                break;
            default:
                designWidth = 750;
                designHeight = 1110;
                cropBounds = Localize.isUS() ? tshirtUsSmallBounds : tshirtNonUsSmallBounds;
                cropOffsets = tshirtSmallOffsets;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bannerImage.setVisibility(View.VISIBLE);
        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 14));

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = pickCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        // This label stays, because onCreate skips the SKU button override for sourceScreen 2.
        actionButton.setText(getString(R.string.TXT_MAKE_MY_TSHIRT));
    }

    /**
     * Tote
     */
    public final void setupToteLayout() {
        // Tote chooses between two complete table sets by Localize.isUS(), then runs the common
        // steps with banner listener type 16.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        if (Localize.isUS()) {
            DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
            switch (device_type) {
                case PAD_3x4:
                    designWidth = toteUsDesignWidth;
                    designHeight = toteUsDesignHeight;
                    cropBounds = toteUsBoundsDefault;
                    cropOffsets = toteUsOffsetsDefault;
                    break;
                case PHONE_1x2:
                    designWidth = 1440;
                    designHeight = 2960;
                    cropBounds = toteUsBoundsLarge;
                    cropOffsets = toteUsOffsetsLarge;
                    break;
                default:
                    designWidth = 750;
                    designHeight = 1334;
                    cropBounds = toteUsBoundsSmall;
                    cropOffsets = toteUsOffsetsSmall;
                    break;
            }
        } else {
            DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
            switch (device_type) {
                case PAD_3x4:
                    designWidth = toteDesignWidth;
                    designHeight = toteDesignHeight;
                    cropBounds = toteNonUsBoundsDefault;
                    cropOffsets = toteNonUsOffsetsDefault;
                    break;
                case PHONE_1x2:
                    designWidth = 1440;
                    designHeight = 2960;
                    cropBounds = toteNonUsBoundsLarge;
                    cropOffsets = toteNonUsOffsetsLarge;
                    break;
                default:
                    designWidth = 750;
                    designHeight = 1334;
                    cropBounds = toteNonUsBoundsSmall;
                    cropOffsets = toteNonUsOffsetsSmall;
                    break;
            }
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bannerImage.setVisibility(View.VISIBLE);
        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 16));

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = null;
        // Starts from the first item. For UK or IE it switches to the first landscape non-square
        // item, and elsewhere to the first square item. If none matches, the first item stays, and
        // it is null when the cart is empty.
        if (Cart.getInstance().getItems() != null && Cart.getInstance().getItems().size() > 0) {
            item = Cart.getInstance().getItems().get(0);
            if (Localize.isUK() || Localize.isIE()) {
                for (Cart.CartItem cartItem : Cart.getInstance().getItems()) {
                    if (cartItem.isLandscapeNonSquare()) {
                        item = cartItem;
                        break;
                    }
                }
            } else {
                for (Cart.CartItem cartItem : Cart.getInstance().getItems()) {
                    if (cartItem.isSquare()) {
                        item = cartItem;
                        break;
                    }
                }
            }
        }

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(R.string.TXT_MAKE_MY_TOTE);
    }

    /**
     * Mask
     */
    private void setupMaskLayout() {
        // Mask setup matches pillow: the same numbers from the mask tables, the first cart item,
        // and banner listener type 10.
        fullScreenImage.setVisibility(View.VISIBLE);

        String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
        String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

        DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
        switch (device_type) {
            case PAD_3x4:
                designWidth = maskDesignWidth;
                designHeight = maskDesignHeight;
                cropBounds = maskBoundsDefault;
                cropOffsets = maskOffsetsDefault;
                break;
            case PHONE_1x2:
                designWidth = 1440;
                designHeight = 2960;
                cropBounds = maskBoundsLarge;
                cropOffsets = maskOffsetsLarge;
                break;
            default:
                designWidth = 750;
                designHeight = 1334;
                cropBounds = maskBoundsSmall;
                cropOffsets = maskOffsetsSmall;
                break;
        }

        // Set design image size
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
        lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
        fullScreenImage.setLayoutParams(lp);

        // Set sample size
        int sampleWidth = designWidth;
        int sampleHeight = designHeight;
        if (PurpleRainApp.isAppStarted) {
            sampleWidth /= 2;
            sampleHeight /= 2;
        }

        if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
            fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bannerImage.setVisibility(View.VISIBLE);
        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 10));

        photoView.setVisibility(View.VISIBLE);

        // Prepare item
        Cart.CartItem item = firstCartItem();

        loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

        actionButton.setText(getString(R.string.TXT_MAKE_MASK));
    }

    /**
     * Decodes item.preview off-view at photoRect's size times scale; a 408 x 571 rect at 1.44
     * becomes 587 x 822. It uses displayImageOptions from onCreate and gives PreviewImageCallback
     * the rect, view, scale, item, offsets and rotation.
     */
    public final void loadPreviewImage(Cart.CartItem item, final CustomPhotoView photoView, final float scale, final Rect photoRect, final int[] offsets,
            final float rotation) {
        FPImageSize targetSize = new FPImageSize((int) ((float) photoRect.width() * scale), (int) ((float) photoRect.height() * scale));

        // FPNonViewAware carries the target size and photoView's scale type to the loader without
        // giving it a view to draw into.
        FPNonViewAware imageAware = new FPNonViewAware(targetSize, FPViewScaleType.fromImageView(photoView));
        FPImageLoader.getInstance()
                .displayImage(item.preview, imageAware, displayImageOptions, new PreviewImageCallback(this, photoRect, photoView, scale, item, offsets, rotation));
    }

    /**
     * Rebuilds the screen with recreate(), so onCreate's setup runs again from getIntent(). This
     * method does not call setIntent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        recreate();
    }

    /**
     * Closes any CustomToast when the screen pauses.
     */
    @Override
    public final void onPause() {
        super.onPause();
        CustomToast.close();
    }

    /**
     * Handle on create.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every branch below relies on the views looked up right after this layout is set.
        setContentView(R.layout.fp_activity_holidaycard_fullscreen_image);

        findViewById(R.id.root_content).setOnTouchListener(new RootTouchListener(this));

        // payMethod stays null when there is no intent or no PayMethod extra.
        if (getIntent() != null) {
            payMethod = (PaymentMethod) getIntent().getSerializableExtra("PayMethod");
        }

        // A missing INTENT_PARAM_SRCEEN extra yields -1, which falls through to the final fallback
        // branch.
        sourceScreen = getIntent().getIntExtra("INTENT_PARAM_SRCEEN", -1);
        fromMyDeals = getIntent().getBooleanExtra("INTENT_PARAM_FROM_MYDEALS", false);

        fullScreenImage = (ImageView) findViewById(R.id.image_full_screen);
        bannerImage = (ImageView) findViewById(R.id.image_banner);
        bannerNoMarginImage = (ImageView) findViewById(R.id.image_banner_nomargintop);
        bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
        photoView = (CustomPhotoView) findViewById(R.id.image_photo);

        // Both views start hidden, and each setup shows the ones it uses. The welcome branches
        // show bannerImage only for an image banner.
        bannerImage.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);

        controlsLayout = findViewById(R.id.layout_ctrls);
        pieceFrameLayout = (FrameLayout) findViewById(R.id.piece_frame_layout);

        // These options serve loadPreviewImage. RGB_565 takes two bytes per pixel instead of four,
        // subsampling uses powers of two, both caches are off, and ic_empty or ic_error show for a
        // missing URI or a failed load.
        FPDisplayImageOptions.Builder builder = new FPDisplayImageOptions.Builder();
        builder.imageResForEmptyUri = R.drawable.ic_empty;
        builder.imageResOnFail = R.drawable.ic_error;
        builder.resetViewBeforeLoading = true;
        builder.cacheInMemory = false;
        builder.cacheOnDisk = false;
        builder.considerExifParams = true;
        builder.bitmapConfig = Bitmap.Config.RGB_565;
        builder.imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2;
        displayImageOptions = builder.build();

        if (sourceScreen == 0) {
            // Holiday card
            Serializable comeFromIntent = getIntent().getSerializableExtra("INTENT_PARAM_FROM");
            // Only a non-null extra replaces the CHECKOUT default. A value of another type would
            // fail the cast with ClassCastException.
            if (comeFromIntent != null) {
                comeFrom = (COME_FROM) comeFromIntent;
            }

            // Coming from checkout marks the upsell as shown. The restore-order and PCU-shown
            // flags below are set on every entry to this branch.
            if (comeFrom != null && comeFrom == COME_FROM.CHECKOUT) {
                MyDealsHelper.getInstance().isUpsellShown = true;
            }
            ResotreOrderManager.setCheckoutClicked(true);
            MDCardCacheManager.getInstance().setPCUShown(true);

            // Records the current holiday as last clicked with 4 as the second argument, before
            // the design image is sized.
            MDCardCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 4);
            // This must run before sampling, because sampleW and sampleH copy designWidth and
            // designHeight.
            sizeDesignImage();

            // Load image
            int sampleW = designWidth;
            int sampleH = designHeight;
            if (PurpleRainApp.isAppStarted) {
                sampleW /= 2;
                sampleH /= 2;
            }
            // The only load here that passes a drawable, hcpcu_screen0, where the others pass -1;
            // no listener is attached.
            MDResourceHelper.getInstance().loadImage(MDHolidayCardPriceTable.getPcu_infoImageUrl(), new FPImageSize(sampleW, sampleH), fullScreenImage,
                    R.drawable.hcpcu_screen0, null);

            controlsLayout.setVisibility(View.VISIBLE);
            Button personalize = (Button) controlsLayout.findViewById(R.id.button_personalize);
            // Colours are hex strings from the price table and are applied only when non-empty, so
            // empty values keep the layout's colours.
            if (!TextUtils.isEmpty(MDHolidayCardPriceTable.getPcu_welcome_btn_color())) {
                ViewCompat.setBackgroundTintList(personalize, ColorStateList.valueOf(ColorUtil.colorWithHexString(MDHolidayCardPriceTable.getPcu_welcome_btn_color())));
            }
            if (!TextUtils.isEmpty(MDHolidayCardPriceTable.getPcu_welcome_btn_text_color())) {
                personalize.setTextColor(ColorUtil.colorWithHexString(MDHolidayCardPriceTable.getPcu_welcome_btn_text_color()));
            }
            personalize.setOnClickListener(new PersonalizeClickListener(this));

            noThanksText = (TextView) controlsLayout.findViewById(R.id.txt_nothanks);
            if (!TextUtils.isEmpty(MDHolidayCardPriceTable.getPcu_welcome_no_thanks_color())) {
                noThanksText.setTextColor(ColorUtil.colorWithHexString(MDHolidayCardPriceTable.getPcu_welcome_no_thanks_color()));
            }
            // Paint.setFlags replaces the whole flag set with UNDERLINE_TEXT_FLAG, so
            // anti-aliasing has to be turned back on in the next line.
            noThanksText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // Underline
            noThanksText.getPaint().setAntiAlias(true);
            noThanksText.setOnClickListener(new NoThanksClickListener(this));
            // The confirmation runnable, with argument 0, is posted only when not from MyDeals,
            // not from the left drawer and from a normal upsell origin.
            if (!fromMyDeals && comeFrom != COME_FROM.LEFT_DRAWER && MDUpsellFrom.isNormal(UpsellManager.getUpsellFrom())) {
                runOnUiThread(new ConfirmationRunnable(FPFullScreenImageActivity.this, 0));
            }
            // Tracks the splash as displayed with the HolidayCards label.
            TrackEventManager.track(new MyDealsSplashScreenDisplayedEvent("HolidayCards"));
        } else if (sourceScreen == 19) {
            // Self-ink stamp
            Serializable comeFromIntent = getIntent().getSerializableExtra("INTENT_PARAM_FROM");
            if (comeFromIntent != null) {
                comeFrom = (COME_FROM) comeFromIntent;
            }

            if (comeFrom != null && comeFrom == COME_FROM.CHECKOUT) {
                MyDealsHelper.getInstance().isUpsellShown = true;
            }
            // The stamp branch repeats the card flow with the stamp price table. It persists a
            // flag instead of calling setPCUShown, and it tracks no splash event.
            ResotreOrderManager.setCheckoutClicked(true);

            PersistData data = PersistData.instance();
            // The flag is stored under hasHCPCUShown after MDSelfInkStampAddPrefix has prefixed
            // the key.
            data.putBoolean(MDSelfInkStampAddPrefix.getInstance().addPrefix("hasHCPCUShown"), true);
            MDSelfInkCacheManager.getInstance().setLastClicked(MDHolidayCardTemplateManager.getHolidayId(), 4);
            sizeDesignImage();

            // Load image
            int sampleW = designWidth;
            int sampleH = designHeight;
            if (PurpleRainApp.isAppStarted) {
                sampleW /= 2;
                sampleH /= 2;
            }
            // Unlike the card branch, no drawable is given in the fourth argument (-1).
            MDResourceHelper.getInstance().loadImage(SelfInkStampPriceTable.getPcu_infoImageUrl(), new FPImageSize(sampleW, sampleH), fullScreenImage, -1, null);

            controlsLayout.setVisibility(View.VISIBLE);

            String banneraUrl = SelfInkStampPriceTable.getBannerAUrl();
            if (!TextUtils.isEmpty(banneraUrl)) {
                // replace swaps every %@ for _welcome, so banner%@.png becomes banner_welcome.png.
                // A URL without the marker is used unchanged.
                banneraUrl = banneraUrl.replace("%@", "_welcome");
                // The same case-sensitive extension test as the product setups. A non-image URL
                // hides both banner views and is fetched as content.
                if (banneraUrl.endsWith("jpg") || banneraUrl.endsWith("jpeg") || banneraUrl.endsWith("png")) {
                    bannerImage.setVisibility(View.VISIBLE);
                    MDResourceHelper.getInstance().loadImage(banneraUrl, new FPImageSize(1500, 311), bannerImage, -1,
                            new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 3));
                } else {
                    bannerImage.setVisibility(View.GONE);
                    bannerNoMarginImage.setVisibility(View.GONE);

                    loadUrlImage(banneraUrl);
                }
            }

            Button personalize = (Button) controlsLayout.findViewById(R.id.button_personalize);
            personalize.setText(R.string.TEXT_PERSONALIZE_INK_STAMP);
            if (!TextUtils.isEmpty(SelfInkStampPriceTable.getPcu_welcome_btn_color())) {
                ViewCompat.setBackgroundTintList(personalize, ColorStateList.valueOf(ColorUtil.colorWithHexString(SelfInkStampPriceTable.getPcu_welcome_btn_color())));
            }
            if (!TextUtils.isEmpty(SelfInkStampPriceTable.getPcu_welcome_btn_text_color())) {
                personalize.setTextColor(ColorUtil.colorWithHexString(SelfInkStampPriceTable.getPcu_welcome_btn_text_color()));
            }
            // Personalize uses UpsellButtonClickListener with 1 and no-thanks with 2, where the
            // card branch uses dedicated listener classes.
            personalize.setOnClickListener(new UpsellButtonClickListener(this, 1));

            noThanksText = (TextView) controlsLayout.findViewById(R.id.txt_nothanks);
            if (!TextUtils.isEmpty(SelfInkStampPriceTable.getPcu_welcome_no_thanks_color())) {
                noThanksText.setTextColor(ColorUtil.colorWithHexString(SelfInkStampPriceTable.getPcu_welcome_no_thanks_color()));
            }
            noThanksText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // Underline
            noThanksText.getPaint().setAntiAlias(true);
            noThanksText.setOnClickListener(new UpsellButtonClickListener(this, 2));
            if (!fromMyDeals && comeFrom != COME_FROM.LEFT_DRAWER && MDUpsellFrom.isNormal(UpsellManager.getUpsellFrom())) {
                // Same conditions as in the card branch, with runnable argument 1.
                runOnUiThread(new ConfirmationRunnable(FPFullScreenImageActivity.this, 1));
            }
        } else if (sourceScreen == 2 || sourceScreen == 3 || sourceScreen == 4 || sourceScreen == 5 || sourceScreen == 6
                || sourceScreen == 7 || sourceScreen == 8 || sourceScreen == 9 || sourceScreen == 10 || sourceScreen == 11
                || sourceScreen == 12 || sourceScreen == 13 || sourceScreen == 14 || sourceScreen == 15 || sourceScreen == 16
                || sourceScreen == 17 || sourceScreen == 18 || sourceScreen == 20 || sourceScreen == 21 || sourceScreen == 22) {
            // Every product setup reads productInfo without a check, so a null one ends the
            // activity, and return stops the rest of onCreate.
            if (UpsellManager.getInstance().productInfo == null) {
                finish();
                return;
            }
            findViewById(R.id.frame_layout).setBackgroundColor(16645630);

            // Same button_personalize view the welcome branches treat as a plain Button, bound
            // here as TextCapWordsButton.
            actionButton = (TextCapWordsButton) controlsLayout.findViewById(R.id.button_personalize);
            // Word capitalisation is turned off for NL, BE and FR, and for Spanish in the US.
            if (Localize.isNL() || Localize.isBE() || Localize.isFR()) {
                actionButton.setTextCapWords(false);
            } else if (Localize.isUS() && Localize.isLaunguageES()) {
                actionButton.setTextCapWords(false);
            }

            // The action button uses listener argument 3 and no-thanks uses 0.
            actionButton.setOnClickListener(new UpsellButtonClickListener(this, 3));

            noThanksText = (TextView) controlsLayout.findViewById(R.id.txt_nothanks);
            // The no-thanks colour comes from the first SKU only when the list is non-empty and
            // the colour string is non-empty.
            if (UpsellManager.getInstance().productInfo.skuList != null && UpsellManager.getInstance().productInfo.skuList.size() > 0
                    && !TextUtils.isEmpty(UpsellManager.getInstance().productInfo.skuList.get(0).noThanksColor)) {
                noThanksText.setTextColor(ColorUtil.colorWithHexString(UpsellManager.getInstance().productInfo.skuList.get(0).noThanksColor));
            }
            noThanksText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // Underline
            noThanksText.getPaint().setAntiAlias(true);
            noThanksText.setOnClickListener(new UpsellButtonClickListener(this, 0));

            // Each case sets up one product. Cases 15 to 18 are written inline, and case 11 sets
            // up nothing beyond the shared button code before and after this switch.
            switch (sourceScreen) {
                case 2: // T-Shirt
                    setupTshirtLayout();
                    break;
                case 3: // Pillow
                    setupPillowLayout();
                    break;
                case 4: // Plate
                    setupPlateLayout();
                    break;
                case 5: // Frame
                    setupFramePhotoLayout();
                    break;
                case 6: // Poster
                    setupPosterLayout();
                    break;
                case 7: // Tote
                    setupToteLayout();
                    break;
                case 8: // Easel
                    setupEaselLayout();
                    break;
                case 9: // Canvas
                    setupCanvasLayout();
                    break;
                case 10: // Mug
                    setupMugLayout();
                    break;
                case 11:
                    break;
                case 12: // Ornament
                    setupOrnamentLayout();
                    break;
                case 13: // Journal
                    setupJournalLayout();
                    break;
                case 14: // Grocery
                    setupGroceryLayout();
                    break;
                case 15: { // Puzzle
                    fullScreenImage.setVisibility(View.VISIBLE);

                    String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
                    String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

                    DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
                    switch (device_type) {
                        case PAD_3x4:
                            designWidth = 1536;
                            designHeight = 2048;
                            cropBounds = puzzleBoundsDefault;
                            cropOffsets = puzzleOffsetsDefault;
                            // Puzzle is the only product with a non-zero rotation, -12 on every
                            // device type. It and magnet are the only products that assign
                            // cropRects.
                            rotation = -12.0f;
                            cropRects = puzzleRectsDefault;
                            break;
                        case PHONE_1x2:
                            designWidth = 1440;
                            designHeight = 2960;
                            cropBounds = puzzleBoundsLarge;
                            cropOffsets = puzzleOffsetsLarge;
                            rotation = -12.0f;
                            cropRects = puzzleRectsLarge;
                            break;
                        default:
                            designWidth = 750;
                            designHeight = 1334;
                            cropBounds = puzzleBoundsSmall;
                            cropOffsets = puzzleOffsetsSmall;
                            rotation = -12.0f;
                            cropRects = puzzleRectsSmall;
                            break;
                    }

                    // Set design image size
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
                    lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
                    lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
                    fullScreenImage.setLayoutParams(lp);

                    // Set sample size
                    int sampleWidth = designWidth;
                    int sampleHeight = designHeight;
                    if (PurpleRainApp.isAppStarted) {
                        sampleWidth /= 2;
                        sampleHeight /= 2;
                    }

                    if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
                        fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    bannerImage.setVisibility(View.GONE);
                    bannerNoMarginImage.setVisibility(View.VISIBLE);
                    // The puzzle banner is always loaded as an image into bannerNoMarginImage with
                    // listener type 18.
                    MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerNoMarginImage, -1,
                            new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 18));
                    photoView.setVisibility(View.VISIBLE);

                    // Puzzle takes the first cart item, like pillow, plate and mask.
                    Cart.CartItem item = firstCartItem();
                    loadItemImage(maskUrl, sampleWidth, sampleHeight, item, lp);

                    actionButton.setText(R.string.TXT_MAKE_MY_PUZZLE);
                }
                break;
                case 16: { // Magnet
                    fullScreenImage.setVisibility(View.VISIBLE);

                    String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
                    String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

                    DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
                    switch (device_type) {
                        case PAD_3x4:
                            designWidth = 1536;
                            designHeight = 2048;
                            // Magnet assigns offsets and piece rects but no cropBounds, because
                            // magnet has no bounds table.
                            cropOffsets = magnetOffsetsDefault;
                            cropRects = magnetRectsDefault;
                            break;
                        case PHONE_1x2:
                            designWidth = 1440;
                            designHeight = 2960;
                            cropOffsets = magnetOffsetsLarge;
                            cropRects = magnetRectsLarge;
                            break;
                        default:
                            designWidth = 750;
                            designHeight = 1334;
                            cropOffsets = magnetOffsetsSmall;
                            cropRects = magnetRectsSmall;
                            break;
                    }

                    // Set design image size
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
                    lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
                    lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
                    fullScreenImage.setLayoutParams(lp);

                    // Set sample size
                    int sampleWidth = designWidth;
                    int sampleHeight = designHeight;
                    if (PurpleRainApp.isAppStarted) {
                        sampleWidth /= 2;
                        sampleHeight /= 2;
                    }

                    if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
                        fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    // Image banners use listener type 6. Other URLs hide bannerImage and are
                    // fetched through loadUrlImage.
                    if (bannerUrl.endsWith("jpg") || bannerUrl.endsWith("jpeg") || bannerUrl.endsWith("png")) {
                        bannerImage.setVisibility(View.VISIBLE);
                        MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerImage, -1,
                                new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 6));
                    } else {
                        bannerImage.setVisibility(View.GONE);
                        loadUrlImage(bannerUrl);
                    }

                    // Magnet hides photoView, shows pieceFrameLayout and gives
                    // UpsellPreviewLoadedListener only the preview scale, with no cart item.
                    float previewScale = (float) lp.width / designWidth;
                    photoView.setVisibility(View.GONE);
                    pieceFrameLayout.setVisibility(View.VISIBLE);
                    MDResourceHelper.getInstance().loadImage(maskUrl, new FPImageSize(sampleWidth, sampleHeight), fullScreenImage, -1,
                            new UpsellPreviewLoadedListener(FPFullScreenImageActivity.this, previewScale));
                    actionButton.setText(R.string.TXT_MAKE_MY_MAGNET);
                    ViewCompat.setBackgroundTintList(actionButton, ContextCompat.getColorStateList(FPFullScreenImageActivity.this, R.color.btn_default_orange_color));
                }
                break;
                case 17: { // Digital tile
                    fullScreenImage.setVisibility(View.VISIBLE);

                    String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
                    String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

                    DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
                    // Digital tile sets only the design size, so the crop fields keep their
                    // current values and photoView stays hidden.
                    switch (device_type) {
                        case PAD_3x4:
                            designWidth = 1536;
                            designHeight = 2048;
                            break;
                        case PHONE_1x2:
                            designWidth = 1440;
                            designHeight = 2960;
                            break;
                        default:
                            designWidth = 750;
                            designHeight = 1334;
                            break;
                    }

                    // Set design image size
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
                    lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
                    lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
                    fullScreenImage.setLayoutParams(lp);

                    // Set sample size
                    int sampleWidth = designWidth;
                    int sampleHeight = designHeight;
                    if (PurpleRainApp.isAppStarted) {
                        sampleWidth /= 2;
                        sampleHeight /= 2;
                    }

                    if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
                        fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    bannerImage.setVisibility(View.GONE);
                    bannerNoMarginImage.setVisibility(View.VISIBLE);
                    MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerNoMarginImage, -1,
                            new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 11));

                    photoView.setVisibility(View.GONE);

                    // The mask is loaded with no listener, so no cart photo is placed over it.
                    MDResourceHelper.getInstance().loadImage(maskUrl, new FPImageSize(sampleWidth, sampleHeight), fullScreenImage, -1, null);

                    actionButton.setText(R.string.TXT_GET_MY_FREE_TILE);

                    // The holo-light tint is replaced in the shared code below when the first SKU
                    // has a buttonColor.
                    ViewCompat.setBackgroundTintList(actionButton, ContextCompat.getColorStateList(FPFullScreenImageActivity.this, R.color.btn_default_holo_light_color));
                }
                break;
                case 18: { // Blanket
                    fullScreenImage.setVisibility(View.VISIBLE);

                    String maskUrl = UpsellManager.getInstance().productInfo.maskImageUrl;
                    String bannerUrl = UpsellManager.getInstance().productInfo.bannerUrl;

                    DeviceUtil.DeviceType device_type = DeviceUtil.getDeviceType();
                    // Blanket follows the digital tile pattern with banner listener type 19 and
                    // its own label, and adds no tint.
                    switch (device_type) {
                        case PAD_3x4:
                            designWidth = 1536;
                            designHeight = 2048;
                            break;
                        case PHONE_1x2:
                            designWidth = 1440;
                            designHeight = 2960;
                            break;
                        default:
                            designWidth = 750;
                            designHeight = 1334;
                            break;
                    }

                    // Set design image size
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
                    lp.width = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this);
                    lp.height = DeviceUtil.getScreenWidth(FPFullScreenImageActivity.this) * designHeight / designWidth;
                    fullScreenImage.setLayoutParams(lp);

                    // Set sample size
                    int sampleWidth = designWidth;
                    int sampleHeight = designHeight;
                    if (PurpleRainApp.isAppStarted) {
                        sampleWidth /= 2;
                        sampleHeight /= 2;
                    }

                    if (DeviceUtil.checkDeviceType(PurpleRainApp.getLastInstance()) == DeviceUtil.DeviceType.PAD_3x4) {
                        fullScreenImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    bannerImage.setVisibility(View.GONE);
                    bannerNoMarginImage.setVisibility(View.VISIBLE);
                    MDResourceHelper.getInstance().loadImage(bannerUrl, new FPImageSize(1500, 311), bannerNoMarginImage, -1,
                            new FullScreenImageLoadedListener(FPFullScreenImageActivity.this, 19));

                    photoView.setVisibility(View.GONE);

                    MDResourceHelper.getInstance().loadImage(maskUrl, new FPImageSize(sampleWidth, sampleHeight), fullScreenImage, -1, null);

                    actionButton.setText(R.string.TXT_MAKE_BLANKET);
                }
                break;
                case 20: // Wooden heart
                    // Both wooden heart screens share one setup, and only the banner listener type
                    // differs.
                    setupWoodenHeartLayout(17);
                    break;
                case 21: // Wooden heart
                    setupWoodenHeartLayout(15);
                    break;
                case 22: // Mask
                    setupMaskLayout();
                    break;
                default:
                    // Sizes the design image only, with no banner, mask or crop tables.
                    sizeDesignImage();
                    break;
            }

            // For every product except the T-shirt (2), a non-empty buttonColor or buttonText on
            // the first SKU overrides the tint and label set by the setup method, for example the
            // ornament's red tint.
            if (UpsellManager.getInstance().productInfo.skuList != null && UpsellManager.getInstance().productInfo.skuList.size() > 0 && sourceScreen != 2) {
                String actionColor = UpsellManager.getInstance().productInfo.skuList.get(0).buttonColor;
                if (!TextUtils.isEmpty(actionColor)) {
                    int color = ColorUtil.colorWithHexString(actionColor);
                    ViewCompat.setBackgroundTintList(actionButton, ColorStateList.valueOf(color));
                }

                String action = UpsellManager.getInstance().productInfo.skuList.get(0).buttonText;
                if (!TextUtils.isEmpty(action)) {
                    actionButton.setText(action);
                }
            }
            // Posts the confirmation with argument 2 for a normal upsell origin only. Unlike the
            // welcome branches, fromMyDeals and comeFrom are not checked.
            if (MDUpsellFrom.isNormal(UpsellManager.getUpsellFrom())) {
                runOnUiThread(new ConfirmationRunnable(FPFullScreenImageActivity.this, 2));
            }

            // change upsell displayed flag
            MyDealsHelper.getInstance().isUpsellShown = true;
        } else {
            // Any other sourceScreen, including -1 from a missing extra, shows the no-thanks image
            // full screen.
            sizeDesignImage();

            // INVISIBLE hides the controls but keeps their layout space, unlike GONE.
            controlsLayout.setVisibility(View.INVISIBLE);
            int screenWidth;
            int screenHeight;
            // Request sizes here are fixed, 375 x 667 after app start and 750 x 1334 otherwise,
            // whatever designWidth was set to.
            if (PurpleRainApp.isAppStarted) {
                screenWidth = 375;
                screenHeight = 667;
            } else {
                screenHeight = 1334;
                screenWidth = 750;
            }
            // Load image
            MDResourceHelper.getInstance().loadImage(MDHolidayCardPriceTable.getPcu_nothanksImageUrl(), new FPImageSize(screenWidth, screenHeight), fullScreenImage, -1, null);

            // Tapping the image is the only control left and goes to UpsellButtonClickListener
            // with argument 4.
            fullScreenImage.setOnClickListener(new UpsellButtonClickListener(this, 4));
        }

    }
}
