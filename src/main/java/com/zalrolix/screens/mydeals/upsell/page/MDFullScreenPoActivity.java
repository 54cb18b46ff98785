package com.zalrolix.screens.mydeals.upsell.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alnoro.jallator.workflow.pages.account.DrawableTouchListener;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.LoopViewPager;
import com.zalrolix.MyDealStatusManager;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.mydeaslib.databinding.MdActivityFullScreenPoBinding;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The full-screen product offer (PO) of the current upsell product: its sku pictures turn by
 * themselves in a looping pager, and the user picks a quantity, adds the product to the cart or
 * skips it (PoActionClickListener). A touch on the pager stops the turning for good
 * (DrawableTouchListener): it puts the pager's own scroller back and drops the queued turns.
 */
public class MDFullScreenPoActivity extends MDBasePCUActivity {

    /** How long the pager waits on a picture before it turns to the next. */
    private static final long TURN_DELAY_MS = 3000L;
    /** How long a turn made by the pager itself takes. */
    private static final int TURN_DURATION_MS = 800;

    public MdActivityFullScreenPoBinding binding;
    /** The quantity the product is added with. */
    public int quantity = 1;
    /** The product code of the offered product. */
    public String productCode;
    /** Runs the pager's own turns. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The pager's scroll state as this screen sees it; 2 once the user has touched the pager. */
    public int scrollState;
    /** The pager's scroller field, swapped for a slower one while the pager turns by itself. */
    public Field pagerField;
    /** The pager's own scroller, put back into {@link #pagerField} when the user touches the pager. */
    public Object pagerFieldValue;

    private final ArrayList<String> pictures = new ArrayList<>();

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (scrollState == 2 || pictures.size() < 2) {
                return;
            }
            LoopViewPager pager = binding.poViewPager;
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            handler.postDelayed(this, TURN_DELAY_MS);
        }
    };

    /** A scroller whose every scroll takes TURN_DURATION_MS. */
    private static final class TurnScroller extends Scroller {
        TurnScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, TURN_DURATION_MS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MdActivityFullScreenPoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (product == null) {
            goBack(true);
            return;
        }
        productCode = product.productCode;
        for (MDProductFactory.MDSKUInfo sku : product.skuList) {
            if (sku != null && sku.imageUrl != null && !sku.imageUrl.isEmpty()) {
                pictures.add(sku.imageUrl);
            }
        }

        LoopViewPager pager = binding.poViewPager;
        pager.setAdapter(new PicturesAdapter());
        try {
            pagerField = ViewPager.class.getDeclaredField("mScroller");
            pagerField.setAccessible(true);
            pagerFieldValue = pagerField.get(pager);
            pagerField.set(pager, new TurnScroller(this, null));
        } catch (Exception e) {
            pagerField = null;
            LoggerUtil.logException("MDFullScreenPoActivity", e);
        }
        pager.setOnTouchListener(new DrawableTouchListener(this, pager, 2));

        binding.tvQuantity.setText(getString(R.string.TXT_UPSELL_QUANTITY) + " " + quantity);
        binding.tvQuantity.setOnClickListener(new PoActionClickListener(this, 0));
        binding.btnPoAdd.setText(R.string.TXT_UPSELL_ADD_TO_CART);
        binding.btnPoAdd.setOnClickListener(new PoActionClickListener(this, 1));
        binding.tvPoSkip.setText(R.string.BTN_NO_THANKS);
        binding.tvPoSkip.setOnClickListener(new PoActionClickListener(this, 2));

        handler.postDelayed(turnPage, TURN_DELAY_MS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The product is in the cart: the deals flow goes on to checkout. */
    public void onItemAddedToCart() {
        MyDealStatusManager.myDealsCheckOut(this, false);
        finish();
    }

    /** The user skipped the offer: the deals flow goes back as after "no thanks". */
    public void skipUpsell() {
        MyDealStatusManager.myDealsBack(this, MyDealStatusManager.GoBackUpSellType.PCU,
                MyDealStatusManager.GoBackActionType.NO_THANKS);
    }

    /** The sku pictures, looping: the pager may ask for any position. */
    private final class PicturesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size() < 2 ? pictures.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = pictures.get(LoopViewPager.toRealPosition(position, pictures.size()));
            FPImageLoader.getInstance().displayImage(url, imageView, null, null);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
