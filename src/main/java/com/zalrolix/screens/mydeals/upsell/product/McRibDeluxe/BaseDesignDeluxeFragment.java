package com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.zalrolix.common.MDCart;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell;
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity;
import com.zalrolix.views.StaggeredRecyclerViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The design layer of the deluxe flow's pages (size and depth): the page's layout holds the pager
 * of design pages ("pager"), the selected size ("size_selector") and the holder
 * ("recycler_container") of the page's list of choices (getRecyclerContainer). The selection is
 * the deluxe flow's shared one (McRibDeluxeDataHelper.selectedSku).
 */
public abstract class BaseDesignDeluxeFragment extends MDBaseDesignFragment {
    /** The button that turns the frame a quarter (the size page has one). */
    public View rotateLayout;
    /** Set when the design must be reloaded at the next onResume. */
    public boolean pendingRefresh;
    /** The page of the upsell flow this fragment is, as told to the host activity. */
    public int currentPage;
    /** True while the frame is turned a quarter: the product's width and height swap. */
    public boolean rotated;
    public final SkuUpdater skuUpdater = new SkuUpdater();

    public abstract int getLayoutId();

    /** The page's data is there: the page builds its views and preview. */
    public abstract void onDataReady();

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void trackScreenView();

    /** The list of choices of the page, put into the layout's recycler_container. */
    public abstract StaggeredRecyclerViewContainer getRecyclerContainer();

    /** Rebuilds the page's choices for the SKU and selects it. */
    public abstract void refreshSkuList(MDProductFactory.MDSKUInfo skuInfo);

    /** The page's choice is made: the upsell screen shows the deluxe flow's next page. */
    public void onNextClicked() {
        if (getActivity() instanceof MDUpsellActivity) {
            ((MDUpsellActivity) getActivity()).showNextStep();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedSku = McRibDeluxeDataHelper.getInstance().selectedSku;
        cartItems = MDCart.getInstance().getItems();
        List<MDCart.MDCartItem> upsellItems = MDUpsellManager.getInstance().getUpsellItems();
        cartItem = upsellItems.isEmpty() ? null : upsellItems.get(0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        viewPager = view.findViewById(R.id.pager);
        sizeSelector.sizeView = view.findViewById(R.id.size_selector);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onDataReady();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
        if (!hidden) {
            trackScreenView();
        }
    }

    /** The product's size; its width and height swap while the frame is turned. */
    @Override
    public SizeF getProductSize() {
        SizeF size = super.getProductSize();
        return size != null && rotated ? new SizeF(size.height, size.width) : size;
    }

    /**
     * Puts the page's list of choices into the layout, offers the sizes of the selected SKU's
     * depth, builds the pager and the choices for the selected SKU.
     */
    public void setupViews() {
        ViewGroup holder = rootView != null ? (ViewGroup) rootView.findViewById(R.id.recycler_container) : null;
        StaggeredRecyclerViewContainer recyclerContainer = getRecyclerContainer();
        if (holder != null && recyclerContainer.getParent() == null) {
            holder.addView(recyclerContainer);
        }

        ArrayList<String> sizes = new ArrayList<>();
        if (selectedSku != null) {
            List<MDProductFactory.MDSKUInfo> depthSkus = McRibDeluxeDataHelper.getInstance().skuInfosByDepth.get(selectedSku.depth);
            if (depthSkus != null) {
                for (MDProductFactory.MDSKUInfo skuInfo : depthSkus) {
                    if (skuInfo.size != null && !sizes.contains(skuInfo.size)) {
                        sizes.add(skuInfo.size);
                    }
                }
            }
        }
        sizeSelector.setSizes(sizes);

        setupPager();
        if (selectedSku != null) {
            refreshSkuList(selectedSku);
        }
    }

    /** Redraws the page shown; with refreshSizes the size selector first selects the SKU's size. */
    public void updatePreview(boolean refreshSizes) {
        if (refreshSizes && selectedSku != null) {
            sizeSelector.updateSelection(sizeSelector.indexOfSize(selectedSku.size), selectedSku.size);
        }
        showPage(currentIndex);
    }

    /** Builds the page again for the selected SKU and ends the host's loading indicator. */
    public void updateDesign() {
        setupViews();
        updatePreview(true);
        if (getActivity() instanceof IBaseUpsell) {
            ((IBaseUpsell) getActivity()).hideLoading();
        }
    }

    /** Takes the deluxe flow's current selection again and builds the page for it. */
    public void reloadDesign() {
        MDProductFactory.MDSKUInfo sharedSku = McRibDeluxeDataHelper.getInstance().selectedSku;
        if (sharedSku != null) {
            selectedSku = sharedSku;
        }
        updateDesign();
    }

    /** The selection changed on another page; subclasses queue their reload (pendingRefresh). */
    public void markPendingRefresh() {
    }

    /** Turns the frame a quarter (or back) and redraws the page shown. */
    public void rotateDesign() {
        rotated = !rotated;
        updatePreview(false);
    }

    /** Changes the SKUs of the cart item the design is made for (none while there is no cart item). */
    public class SkuUpdater {
        public void removeSku(String skuCode) {
            if (cartItem != null) {
                cartItem.removeSku(skuCode);
            }
        }

        public void addSku(int quantity, String skuCode) {
            if (cartItem != null) {
                cartItem.setQuantity(quantity, skuCode);
            }
        }
    }
}
