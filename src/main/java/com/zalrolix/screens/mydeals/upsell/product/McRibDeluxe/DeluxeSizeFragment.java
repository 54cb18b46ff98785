/*
 * Builds the size step of the deluxe canvas flow, with one card per sku at the current depth and
 * an image chosen by position. As on the depth page, cards sit in a static list that newInstance
 * fills before the adapter is built in onCreate. applySelectedItem swaps the chosen sku in both
 * the fragment and the shared helper, moves the remembered quantity to the new sku and redraws.
 * Much of the lifecycle depends on the helper's isSizeFlowActive. When it is off, onDataReady asks
 * an IBaseUpsell host to show loading and update the design, and onResume skips the pending
 * reload.
 */
package com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;
import com.zalrolix.fp.commonbusiness.blockstore.TaggedCallbackDispatcher;
import com.zalrolix.gallerylib.fragment.FragmentClickListener;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.McRibDeluxeDepth;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.views.StaggeredAdapter;
import com.zalrolix.views.StaggeredRecyclerViewContainer;
import com.zalrolix.views.dialog.DeluxeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeluxeSizeFragment extends BaseDesignDeluxeFragment {
  /**
   * Static and shared by all instances; the adapter and the column count are taken from it in
   * onCreate.
   */
  public static final ArrayList<DeluxeItem> sizeItems = new ArrayList<>();
  public StaggeredAdapter adapter;
  public StaggeredRecyclerViewContainer recyclerContainer;

  public DeluxeSizeFragment() {
    super();
  }

  /**
   * A null or empty argument leaves the list empty; unlike the depth page, no labels are rewritten
   * here.
   */
  public static DeluxeSizeFragment newInstance(List<DeluxeItem> deluxeItems) {
    sizeItems.clear();
    if (!CollectionUtils.isEmpty(deluxeItems)) {
      sizeItems.addAll(deluxeItems);
    }
    return new DeluxeSizeFragment();
  }

  /**
   * Reads the old sku id and its quantity before selectedSku is overwritten; the old sku is then
   * removed from the updater and the new one added with the same quantity. Example: if the old sku
   * had a remembered quantity of 2, the new sku is added with 2 and becomes the remembered code.
   */
  public static void applySelectedItem(DeluxeSizeFragment instance, DeluxeItem item) {
    // keep the quantity
    String lastSkuCode = McRibDeluxeDataHelper.getInstance().selectedSku.skuId;
    int quantity = McRibDeluxeDataHelper.getInstance().getQuantity(lastSkuCode);

    // The chained assignment updates both the fragment's and the helper's selected sku.
    instance.selectedSku = McRibDeluxeDataHelper.getInstance().selectedSku = item.skuInfo;
    instance.skuUpdater.removeSku(lastSkuCode);
    instance.skuUpdater.addSku(quantity, instance.selectedSku.skuId);

    McRibDeluxeDataHelper helper = McRibDeluxeDataHelper.getInstance();
    String selectedSkuCode = instance.selectedSku.skuId;
    // Records the new sku only for a non-empty id and a positive quantity; otherwise the helper
    // keeps its previous record.
    if (!TextUtils.isEmpty(selectedSkuCode) && quantity > 0) {
      McRibDeluxeDataHelper.SKUQuantity skuQuantity = helper.skuQuantity;
      skuQuantity.skuCode = selectedSkuCode;
      skuQuantity.quantity = quantity;
    }

    // setup again
    instance.applyPhotoParams(null);
    instance.updateDesign();
  }

  @Override
  public final void onVisibilityChanged(boolean visible) {

  }

  @Override
  public final void bindPhotoFrame(final ViewGroup parent, PhotoFrameTemplate photoFrameTemplate,
                                   final int screenW, final int screenH,
                                   final int marginL, DisplayPhotoParams photoParams) {
    super.bindPhotoFrame(parent, photoFrameTemplate, screenW, screenH, marginL, null);
  }

  @Override
  public final void applyPhotoParams(final DisplayPhotoParams photoParams) {
    super.applyPhotoParams(null);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.md_fragment_upsell_mcribdeluxe_size;
  }

  @Override
  public final StaggeredRecyclerViewContainer getRecyclerContainer() {
    recyclerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT));
    return recyclerContainer;
  }

  @Override
  public final void markPendingRefresh() {
    super.markPendingRefresh();

    // Set only in the size flow, since onResume consumes the flag only there.
    if (McRibDeluxeDataHelper.getInstance().isSizeFlowActive()) {
      pendingRefresh = true;
    }
  }

  @Override
  public final void onDataReady() {
    if (getActivity() instanceof IBaseUpsell) {
      ((IBaseUpsell)getActivity()).setCurrentPage(currentPage);
    }

    if (McRibDeluxeDataHelper.getInstance().isSizeFlowActive()) {
      setupViews();
      updatePreview(true);
    } else {
      // Outside the size flow only an IBaseUpsell host gets a loading state and a design update;
      // any other host gets nothing.
      if (getActivity() instanceof IBaseUpsell) {
        ((IBaseUpsell)getActivity()).showLoading();
        updateDesign();
      }
    }
  }

  @Override
  public final void trackScreenView() {
    McTrackingUtils.ampTrackMcMenuSizeView();
    McTrackingUtils.trackMcMenuDesignSizeView("design_deluxe_canvas_size");
  }

  /**
   * Builds cards from the helper's list for the given sku's depth, in that list's own order
   * without sorting. It returns early when the map is empty or holds no list for that depth.
   */
  @Override
  public final void refreshSkuList(MDProductFactory.MDSKUInfo skuInfo) {
    McRibDeluxeDepth depth = skuInfo.depth;
    HashMap<McRibDeluxeDepth, ArrayList<MDProductFactory.MDSKUInfo>> skuInfosByDepth =
      McRibDeluxeDataHelper.getInstance().skuInfosByDepth;
    List<MDProductFactory.MDSKUInfo> skus;
    if (skuInfosByDepth.isEmpty()) {
      skus = null;
    } else {
      skus = skuInfosByDepth.get(depth);
    }
    if (skus == null) {
      return;
    }

    sizeItems.clear();

    for (int i = 0; i < skus.size(); ++i) {
      MDProductFactory.MDSKUInfo itemSkuInfo = skus.get(i);

      String price;
      int resId;
      // Position picks the image: 0 small, 1 medium, 2 and beyond large; every branch computes the
      // price the same way.
      if (i == 0) {
        price = McRibDeluxeDataHelper.getInstance().getSkuPriceText(itemSkuInfo);
        resId = R.drawable.img_mcrib_size_item_small;
      } else if (i == 1) {
        price = McRibDeluxeDataHelper.getInstance().getSkuPriceText(itemSkuInfo);
        resId = R.drawable.img_mcrib_size_item_medium;
      } else {
        price = McRibDeluxeDataHelper.getInstance().getSkuPriceText(itemSkuInfo);
        resId = R.drawable.img_mcrib_size_item_large;
      }

      // The label's axis order and spacing depend on the region; see getSizeLabel.
      String size = McRibDeluxeDataHelper.getInstance().getSizeLabel(itemSkuInfo);
      McRibDeluxeDataHelper.getInstance().addDeluxeItem(sizeItems, itemSkuInfo, price, size, resId);
    }

    // The adapter's items are not copied here as they are on the depth page; only the selection
    // moves to the first matching sku id and the adapter is notified.
    int oldSelectItem = adapter.selectedPosition;
    for (int i = 0; i < sizeItems.size(); ++i) {
      DeluxeItem di = sizeItems.get(i);
      if (di.skuInfo != null) {
        if (skuInfo.skuId.equalsIgnoreCase(di.skuInfo.skuId) && oldSelectItem != i) {
          adapter.selectedPosition = i;
          break;
        }
      }
    }

    adapter.notifyDataSetChanged();
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    startOnCreateTrace();
    super.onCreate(savedInstanceState);

    adapter = new StaggeredAdapter(sizeItems);
    adapter.itemClickListener = new TaggedCallbackDispatcher(this, 19);
    recyclerContainer = new StaggeredRecyclerViewContainer(getContext());
    // The column count is fixed from the size at creation.
    recyclerContainer.setColumns(sizeItems.size());
    recyclerContainer.setAdapter(adapter);
    stopOnCreateTrace();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    startOnCreateViewTrace(savedInstanceState);
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Clicks on the rotate layout go to this fragment under tag 11.
    rotateLayout = rootView.findViewById(R.id.rotate_layout);
    rotateLayout.setOnClickListener(new FragmentClickListener(this, 11));
    stopOnCreateViewTrace();
    return rootView;
  }

  @Override
  public final void onResume() {
    startOnResumeTrace();
    // Outside the size flow only the base onResume runs, with no hidden-state change and no
    // pending reload.
    if (McRibDeluxeDataHelper.getInstance().isSizeFlowActive()) {
      super.onResume();
      onHiddenChanged(false);
      if (pendingRefresh) {
        reloadDesign();
        pendingRefresh = false;
      }
    } else {
      super.onResume();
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
}
