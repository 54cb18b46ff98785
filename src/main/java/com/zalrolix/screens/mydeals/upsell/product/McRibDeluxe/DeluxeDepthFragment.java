/*
 * Builds the depth step of the deluxe canvas flow, with one card per depth for the selected
 * product and size. The first card is labelled as included and each later card shows an upgrade
 * price measured from the thin sku. Cards live in a static list that newInstance fills before the
 * fragment exists. onCreate wraps that list in an adapter and fixes the column count to its size
 * at that moment. refreshSkuList rebuilds the cards from the shared helper's depth map and moves
 * the selection to the matching sku.
 */
package com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrolix.fp.commonbusiness.blockstore.TaggedCallbackDispatcher;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.McRibDeluxeDepth;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.views.StaggeredAdapter;
import com.zalrolix.views.StaggeredRecyclerViewContainer;
import com.zalrolix.views.dialog.DeluxeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deluxe flow canvas depth page.
 */
public class DeluxeDepthFragment extends BaseDesignDeluxeFragment {
  /**
   * Static, so it outlives instances; newInstance must fill it before onCreate reads it for the
   * adapter and column count, and refreshSkuList clears and refills it in place.
   */
  public static final ArrayList<DeluxeItem> depthItems = new ArrayList<>();
  public StaggeredAdapter adapter;
  public StaggeredRecyclerViewContainer recyclerContainer;

  public DeluxeDepthFragment() {
    super();
  }

  /**
   * Copies the caller's items and relabels them, which edits the caller's item objects as well.
   */
  public static DeluxeDepthFragment newInstance(List<DeluxeItem> deluxeItems) {
    depthItems.clear();
    depthItems.addAll(deluxeItems);
    refreshDepthLabels(depthItems);
    return new DeluxeDepthFragment();
  }

  /**
   * The base price comes from the thin sku with the helper's selected product and size, so
   * selectedSku must be set and that thin sku must exist in skuInfosByDepth.
   */
  public static void refreshDepthLabels(List<DeluxeItem> deluxeItems) {
    MDProductFactory.MDSKUInfo selectedSkuInfo = McRibDeluxeDataHelper.getInstance().selectedSku;
    MDProductFactory.MDSKUInfo thinSkuInfo = McRibDeluxeDataHelper.getInstance().findSkuInfo(selectedSkuInfo.productCode, selectedSkuInfo.sizeCode, McRibDeluxeDepth.THIN);

    float basePrice = McRibDeluxeDataHelper.getInstance().getBasePrice(thinSkuInfo.skuId);
    for (int i = 0; i < deluxeItems.size(); i++) {
      DeluxeItem deluxeItem = deluxeItems.get(i);
      // Each call appends the depth word once more and lowercases the whole label, so it expects
      // items whose size has not yet been extended.
      deluxeItem.size = TextUtils.concat(deluxeItem.size, " ", FPLocalize.getString(R.string.strDepth)).toString().toLowerCase();

      MDProductFactory.MDSKUInfo skuInfo = deluxeItem.skuInfo;
      // Looks the sku up again in the helper map by product, size and depth, so the price reflects
      // the helper's current entry rather than the stored one.
      skuInfo = McRibDeluxeDataHelper.getInstance().findSkuInfo(skuInfo.productCode, skuInfo.sizeCode, skuInfo.depth);
      // Card 0 is labelled as included, which relies on the list already being in depth order, as
      // refreshSkuList sorts it.
      if (i == 0) {
        deluxeItem.price = FPLocalize.getString(R.string.TXT_INCLUDED);
      } else {
        // Example: with a thin base of 20.0 and this sku at 25.0, the difference 5.0 is formatted
        // and wrapped in the localized "only" and "more" words; a non-positive difference yields
        // the free text.
        String price = McRibDeluxeDataHelper.getInstance().getUpgradePriceText(basePrice, skuInfo);
        deluxeItem.price = TextUtils.concat(FPLocalize.getString(R.string.TXT_FREE_ONLY), " ", price, " ",
            FPLocalize.getString(R.string.TXT_MORE)).toString();
      }
    }
  }

  @Override
  public final void release() {

  }

  @Override
  public final int getLayoutId() {
    return R.layout.md_fragment_upsell_mcribdeluxe_depth;
  }

  @Override
  public final void onDataReady() {
    // show depth views for deluxe
    setupViews();
    // Views are set up first because the preview update works on them.
    updatePreview(false);
  }

  @Override
  public final void onVisibilityChanged(boolean visible) {

  }

  @Override
  public final void trackScreenView() {
    McTrackingUtils.trackMcMenuDesignDepthView("design_deluxe_canvas_depth");
  }

  @Override
  public final void bindPhotoFrame(final ViewGroup parent, PhotoFrameTemplate photoFrameTemplate,
                                   final int screenW, final int screenH,
                                   final int marginL, DisplayPhotoParams photoParams) {
    // Any photo params passed in are dropped; the base class always receives null.
    super.bindPhotoFrame(parent, photoFrameTemplate, screenW, screenH, marginL, null);
  }

  @Override
  public final void applyPhotoParams(DisplayPhotoParams photoParams) {
    super.applyPhotoParams(null);
  }

  @Override
  public final StaggeredRecyclerViewContainer getRecyclerContainer() {
    // Replaces the layout params on every call, giving full width and wrapped height; it needs the
    // container that onCreate built.
    recyclerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return recyclerContainer;
  }

  /**
   * Gathers the skus of every depth that match the given product and size case-insensitively,
   * builds one card each, relabels them and copies them into the adapter. Nothing changes when the
   * helper map is empty.
   */
  @Override
  public final void refreshSkuList(MDProductFactory.MDSKUInfo skuInfo) {
    String productCode = skuInfo.productCode;
    String sizeCode = skuInfo.sizeCode;
    HashMap<McRibDeluxeDepth, ArrayList<MDProductFactory.MDSKUInfo>> skuInfosByDepth =
        McRibDeluxeDataHelper.getInstance().skuInfosByDepth;
    List<MDProductFactory.MDSKUInfo> skuList;
    if (skuInfosByDepth.isEmpty()) {
      skuList = null;
    } else {
      // every depth of the same product and size, ordered by depth
      skuList = new ArrayList<>();
      for (Map.Entry<McRibDeluxeDepth, ArrayList<MDProductFactory.MDSKUInfo>> entry : skuInfosByDepth.entrySet()) {
        for (MDProductFactory.MDSKUInfo depthSkuInfo : entry.getValue()) {
          if (productCode.equalsIgnoreCase(depthSkuInfo.productCode) && sizeCode.equalsIgnoreCase(depthSkuInfo.sizeCode)) {
            skuList.add(depthSkuInfo);
          }
        }
      }
      // HashMap iteration order is undefined, so without this sort card 0, the included one, could
      // be any depth.
      skuList.sort(new McRibDeluxeDataHelper.SkuInfoDepthComparator());
    }
    if (skuList == null) {
      return;
    }

    depthItems.clear();

    for (int i = 0; i < skuList.size(); ++i) {
      MDProductFactory.MDSKUInfo itemSkuInfo = skuList.get(i);
      String price = McRibDeluxeDataHelper.getInstance().getSkuPriceText(itemSkuInfo);
      String size = TextUtils.concat(itemSkuInfo.depthSize, FPLocalize.getString(R.string.size_unit)).toString();
      // Only THICK gets the thick image; every other depth uses the thin image.
      int depthResId = itemSkuInfo.depth == McRibDeluxeDepth.THICK ? R.drawable.img_mcrib_depth_item_thick
          : R.drawable.img_mcrib_depth_item_thin;
      McRibDeluxeDataHelper.getInstance().addDeluxeItem(depthItems, itemSkuInfo, price, size, depthResId);
    }

    refreshDepthLabels(depthItems);

    // The adapter's own list is refilled, so it shows the rebuilt cards.
    adapter.items.clear();
    adapter.items.addAll(depthItems);
    adapter.notifyDataSetChanged();

    // Moves the selection to the first card whose sku id matches case-insensitively, unless it
    // already sits there; with no match, the old index stays.
    int oldSelectItem = adapter.selectedPosition;
    for (int i = 0; i < depthItems.size(); ++i) {
      DeluxeItem di = depthItems.get(i);
      if (di.skuInfo != null) {
        if (skuInfo.skuId.equalsIgnoreCase(di.skuInfo.skuId) && oldSelectItem != i) {
          adapter.selectedPosition = i;
          break;
        }
      }
    }

    // Notified again so the selection change is drawn.
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    startOnCreateTrace();
    super.onCreate(savedInstanceState);

    // The column count is taken from the list size now; later refreshes do not change it.
    adapter = new StaggeredAdapter(depthItems);
    // Item clicks go back to this fragment under tag 18, while the size page uses 19.
    adapter.itemClickListener = new TaggedCallbackDispatcher(this, 18);
    recyclerContainer = new StaggeredRecyclerViewContainer(getContext());
    recyclerContainer.setColumns(depthItems.size());
    recyclerContainer.setAdapter(adapter);
    stopOnCreateTrace();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    startOnCreateViewTrace(savedInstanceState);
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    stopOnCreateViewTrace();
    return rootView;
  }

  @Override
  public final void onResume() {
    startOnResumeTrace();
    super.onResume();
    // Forces the visible state, then runs a refresh that markPendingRefresh requested while away,
    // exactly once.
    onHiddenChanged(false);
    if (pendingRefresh) {
      reloadDesign();
      pendingRefresh = false;
    }
    stopOnResumeTrace();
  }

  @Override
  public final void onStart() {
    startOnStartTrace();
    super.onStart();
    stopOnStartTrace();
  }

  @Override
  public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    startOnViewCreatedTrace(savedInstanceState);
    super.onViewCreated(view, savedInstanceState);
    stopOnViewCreatedTrace();
  }

  @Override
  public final void markPendingRefresh() {
    super.markPendingRefresh();
    // Set unconditionally here, whereas the size page sets it only while the size flow is active.
    pendingRefresh = true;
  }
}
