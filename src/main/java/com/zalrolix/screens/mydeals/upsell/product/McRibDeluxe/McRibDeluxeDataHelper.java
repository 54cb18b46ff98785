/*
 * Holds the process-wide state of the deluxe canvas flow: flow flags, the skus grouped by depth,
 * the selected sku and one remembered sku quantity. Static helpers turn repository prices into
 * display text and sizes into labels. Prices come from print prices while a free deluxe canvas
 * offer applies and from single prices otherwise. Both fragments read skuInfosByDepth and
 * selectedSku directly. reset empties the map but nulls selectedSku, so callers must set it again
 * before code that dereferences it. Flow checks need workFlowActive and a deluxeParam marked as a
 * deluxe work flow.
 */
package com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.photoart.R;
import com.zalrolix.repository.PreferencesRepository;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.McRibDeluxeDepth;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.McDynamicDataHelperManager;
import com.zalrolix.screens.mydeals.upsell.sku.SkuHelper;
import com.zalrolix.views.dialog.DeluxeItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class McRibDeluxeDataHelper {
  /**
   * Created by the first getInstance call; it is public, so other code can replace or null it.
   */
  public static McRibDeluxeDataHelper instance;

  public boolean workFlowActive;
  public boolean itemSelected;
  public boolean sizeSelected;
  public boolean ready;
  /**
   * Each depth maps to its skus; lookups match product and size case-insensitively.
   */
  public HashMap<McRibDeluxeDepth, ArrayList<MDProductFactory.MDSKUInfo>> skuInfosByDepth;
  public PhotoEditHelperBase.ImageMeta imageMeta;
  public MDProductFactory.MDSKUInfo selectedSku;
  public boolean dynamicMcEnabled;
  public McRibDeluxeParam deluxeParam;
  public boolean pendingReset;
  /** The deluxe offer lists products (and extra products), and their skus have been read. */
  public boolean hasProducts;
  public boolean hasExtraProducts;
  public boolean isProductsReady;
  public boolean isExtraProductsReady;

  /**
   * Remembers one sku code and its quantity; getQuantity returns the quantity only for that code.
   */
  public static class SKUQuantity {
    public String skuCode;
    public int quantity;
  }

  public McRibDeluxeDataHelper.SKUQuantity skuQuantity;

  /**
   * The first call builds the instance with default values; later calls return the same object.
   * reset keeps the map and the quantity holder, emptying them rather than recreating them.
   */
  public static McRibDeluxeDataHelper getInstance() {
    if (instance == null) {
      instance = new McRibDeluxeDataHelper();
      instance.skuInfosByDepth = new HashMap<>();
      instance.workFlowActive = false;
      instance.itemSelected = false;
      instance.sizeSelected = false;
      instance.ready = false;
      instance.imageMeta = new PhotoEditHelperBase.ImageMeta(0);
      instance.dynamicMcEnabled = false;
      instance.deluxeParam = null;
      instance.pendingReset = false;
      instance.skuQuantity = new SKUQuantity();
    }

    return instance;
  }

  /**
   * Unlike a fresh instance, reset leaves imageMeta null. It also turns off the dynamic flag on
   * the dynamic helper manager.
   */
  public final void reset() {
    workFlowActive = false;
    itemSelected = false;
    sizeSelected = false;
    ready = false;
    dynamicMcEnabled = false;
    pendingReset = false;
    McDynamicDataHelperManager.getInstance().dynamicMcEnabled = false;
    skuInfosByDepth.clear();
    skuQuantity.skuCode = "";
    skuQuantity.quantity = 0;
    imageMeta = null;
    selectedSku = null;
    deluxeParam = null;
  }

  /** The deluxe flow was started from an MC deep link (its param says so). */
  public final boolean isFromDeepLink() {
    return deluxeParam != null && deluxeParam.deluxeWorkFlow;
  }

  /**
   * Both checks need the deluxe work flow plus their own flag.
   */
  public final boolean isSelectionReady() {
    return isDeluxeWorkFlow() && itemSelected;
  }

  public final boolean isSizeFlowActive() {
    return isDeluxeWorkFlow() && sizeSelected;
  }

  /**
   * Mirrors the flag to the dynamic manager; turning it off also clears McUtils' sku models.
   */
  public final void setDynamicMcEnabled(boolean dynamicMcEnabled) {
    this.dynamicMcEnabled = dynamicMcEnabled;
    McDynamicDataHelperManager.getInstance().dynamicMcEnabled = this.dynamicMcEnabled;
    if (!dynamicMcEnabled) {
      McUtils.getInstance().skuModels = null;
    }
  }

  public static void addDeluxeItem(List<DeluxeItem> list, MDProductFactory.MDSKUInfo skuInfo, String price, String size, int resId) {
    DeluxeItem item = new DeluxeItem();
    item.size = size;
    item.price = price;
    item.skuInfo = skuInfo;
    item.imageRes = resId;
    list.add(item);
  }

  /**
   * With the free canvas offer and no no-diff model flag, equal prices or a non-positive sku price
   * read as free, and other prices show the upgrade difference. Otherwise a price under 0.01 reads
   * as free, else the sku's own price is formatted. Example: default 20.0, sku 25.0, offer on: the
   * text for 5.0.
   */
  public static String getSkuPriceText(MDProductFactory.MDSKUInfo skuInfo) {
    float basePrice = getBasePrice(MDUpsellManager.getInstance().defaultSku);
    float infoPrice = getBasePrice(skuInfo.skuId);

    StringBuilder logBuilder = new StringBuilder();
    logBuilder.append("getPriceBaseOnBasePrice");
    logBuilder.append(" noDiffPrice: ");
    McActivityModel activityModel = McUtils.getMcRibDeluxeModel();
    logBuilder.append(activityModel != null ? activityModel.isNoDiffPrice() : false);
    Log.i("McRibDeluxeDataHelper", logBuilder.toString());

    Log.i("McRibDeluxeDataHelper", "getPriceBaseOnBasePrice " + skuInfo.skuId +
            " basePrice: " + basePrice + " infoPrice: " + infoPrice);
    if (hasFreeDeluxeCanvas()) {
      McActivityModel deluxeModel = McUtils.getMcRibDeluxeModel();
      // A missing model is treated as allowing price differences.
      if (deluxeModel != null ? !deluxeModel.isNoDiffPrice() : true) {
        if (Float.compare(basePrice, infoPrice) == 0) {
          return FPLocalize.getString(R.string.free);
        } else if (getBasePrice(skuInfo.skuId) <= 0) {
          return FPLocalize.getString(R.string.free);
        } else {
          String price = getUpgradePriceText(basePrice, skuInfo);
          if (FPLocalize.getString(R.string.free).equalsIgnoreCase(price)) {
            return price;
          } else {
            return TextUtils.concat(price).toString();
          }
        }
      }
    }

    if (infoPrice < 0.01f) {
      return FPLocalize.getString(R.string.free);
    } else {
      return Localize.getRegionPrice_EffectiveInteger(infoPrice);
    }
  }

  /**
   * Logs on each call; true only when workFlowActive is set and deluxeParam marks a deluxe work
   * flow.
   */
  public final boolean isDeluxeWorkFlow() {
    boolean deluxeFlow = false;
    if (deluxeParam != null && deluxeParam.deluxeWorkFlow) {
      deluxeFlow = true;
    }
    Log.i("MC", "isDeluxeWorkFlow:" + deluxeFlow);
    return workFlowActive && deluxeFlow;
  }

  /**
   * The print price is asked for a quantity of 1.
   */
  public static float getBasePrice(String skuCode) {
    if (hasFreeDeluxeCanvas()) {
      return PreferencesRepository.getInstance().getPrintPrice(skuCode, 1);
    }
    return PreferencesRepository.getInstance().getSinglePrice(skuCode);
  }

  /**
   * Applies only when the model grants it, the flow was not entered from the cart and the
   * add-another-item mode is inactive.
   */
  public static boolean hasFreeDeluxeCanvas() {
    McActivityModel model = McUtils.getMcRibDeluxeModel();
    if (model != null && model.isHasFreeDeluxeCanvas() && !MDProductJsonManager.cameFromMyCart) {
      return !MDProductJsonManager.AddAnotherItem.isActive();
    }

    return false;
  }


  /**
   * Returns the first sku of that depth whose product and size match case-insensitively, or null
   * when the depth is absent or nothing matches; both codes must be non-null.
   */
  public final MDProductFactory.MDSKUInfo findSkuInfo(String productCode, String sizeCode, McRibDeluxeDepth depth) {
    ArrayList<MDProductFactory.MDSKUInfo> list = skuInfosByDepth.get(depth);
    if (list == null) {
      return null;
    }

    for (MDProductFactory.MDSKUInfo mi : list) {
      if (productCode.equalsIgnoreCase(mi.productCode) && sizeCode.equalsIgnoreCase(mi.sizeCode)) {
        return mi;
      }
    }

    return null;
  }

  /**
   * Gives 0 for an empty code, a missing holder or a code other than the remembered one.
   */
  public final int getQuantity(String skuCode) {
    McRibDeluxeDataHelper.SKUQuantity sq = this.skuQuantity;
    if (TextUtils.isEmpty(skuCode) || sq == null || !skuCode.equalsIgnoreCase(sq.skuCode)) {
      return 0;
    }
    return sq.quantity;
  }

  /**
   * Returns false until the sku map is ready; then it checks whether the first sku of the upsell
   * group has the product type "canvas", so that group must not be empty.
   */
  public static boolean isDynamicMcCanvas() {
    MDProductFactory.getInstance();
    if (!SkuHelper.skuMapReady) {
      Log.e("McRibDeluxeDataHelper", "getAllSkuInfos--->isSkuMapReady failed!");
      return false;
    }

    MDUpsellManager mgr = MDUpsellManager.getInstance();
    return TextUtils.equals(((MDProductFactory.MDSKUInfo) mgr.getSkuGroup().skuList.get(0)).productType, "canvas");
  }

  /**
   * Subtracts through BigDecimal built from strings so that, for example, 25.99 minus 19.99 gives
   * 6.0 rather than a float remainder. With equal prices and no free offer the full price is
   * shown; a non-positive result reads as free.
   */
  public static String getUpgradePriceText(float basePrice, MDProductFactory.MDSKUInfo fromSkuInfo) {
    float defaultPrice = getBasePrice(fromSkuInfo.skuId);
    BigDecimal baseDecimal = new BigDecimal(String.valueOf(basePrice));
    BigDecimal defaultDecimal = new BigDecimal(String.valueOf(defaultPrice));
    float price;
    if (hasFreeDeluxeCanvas() || Float.compare(basePrice, defaultPrice) != 0) {
      price = defaultDecimal.subtract(baseDecimal).floatValue();
    } else {
      price = defaultPrice;
    }

    if (price <= 0) {
      return FPLocalize.getString(R.string.free);
    } else {
      return Localize.getRegionPrice_EffectiveInteger(price);
    }
  }

  /**
   * UK and IE put height first with no space before the unit, FR and IT put width first with a
   * space, and all others put width first with no space; width 30 and height 40 gives "40×30" plus
   * the unit in the UK.
   */
  public static String getSizeLabel(MDProductFactory.MDSKUInfo skuInfo) {
    String size;
    if (Localize.isUK() || Localize.isIE()) {
      size = TextUtils.concat(skuInfo.height, "×", skuInfo.width, FPLocalize.getString(R.string.size_unit)).toString();
    } else if (Localize.isFR() || Localize.isIT()) {
      size = TextUtils.concat(skuInfo.width, "×", skuInfo.height, " ", FPLocalize.getString(R.string.size_unit)).toString();
    } else {
      size = TextUtils.concat(skuInfo.width, "×", skuInfo.height, FPLocalize.getString(R.string.size_unit)).toString();
    }
    return size;
  }

  /**
   * Sorts ascending by the declaration order of the depth enum.
   */
  public static class SkuInfoDepthComparator implements Comparator<MDProductFactory.MDSKUInfo> {
    @Override
    public final int compare(MDProductFactory.MDSKUInfo o1, MDProductFactory.MDSKUInfo o2) {
      return o1.depth.ordinal() - o2.depth.ordinal();
    }
  }
}
