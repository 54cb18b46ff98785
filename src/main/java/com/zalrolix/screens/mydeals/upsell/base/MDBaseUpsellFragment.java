package com.zalrolix.screens.mydeals.upsell.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the upsell product screens (design fragments of one product kind), with the helpers
 * they share: the photo pager's adapter, the frame orientation and the add-another check.
 */
public abstract class MDBaseUpsellFragment extends MDBaseDesignFragment {

    /** How a frame lies: wider than tall (Horizontal) or not (Vertical). */
    public enum LayoutOrientation {
        Horizontal,
        Vertical
    }

    /** The screens run for an "add another item" of the deals cart. */
    public static boolean isAddAnotherMode() {
        return MDProductJsonManager.AddAnotherItem.isActive();
    }

    /**
     * Puts the photo view into the container (taken from where it was), so that it shows over the
     * container's page; nothing happens for a null view or one already there.
     */
    public static void attachImageTouchView(ViewGroup container, View imageTouchView) {
        if (container == null || imageTouchView == null || imageTouchView.getParent() == container) {
            return;
        }
        if (imageTouchView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageTouchView.getParent()).removeView(imageTouchView);
        }
        container.addView(imageTouchView);
    }

    /**
     * Moves the product's banner down by the product's top margin when the product asks for one
     * (useTopMargin); else the banner keeps its layout's margin.
     */
    public static void initBannerTopMargin(MDProductFactory.MDProductInfo product, View banner) {
        if (product == null || banner == null || !product.useTopMargin
                || !(banner.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
        params.topMargin = product.topMargin;
        banner.setLayoutParams(params);
    }

    /** Shows the page's frame box and its photo once the photo is placed in it. */
    public static void showFrameBox(View frameBox, View photoView) {
        if (frameBox != null) {
            frameBox.setVisibility(View.VISIBLE);
        }
        if (photoView != null) {
            photoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The photo pager of an upsell screen: one page per image, and one page without a photo when
     * there is none (a deal opened from the deals list, before its photo is picked). Each page is a
     * design page tagged {@link MDBaseDesignFragment#PAGE_TAG} and its index, as the screens look
     * their pages up; the design screen that holds the pager draws its photo into it once it is laid out.
     */
    public static class ImagePagerAdapter extends PagerAdapter {
        private final List<Object> images = new ArrayList<>();

        public ImagePagerAdapter(List<?> images) {
            if (images != null) {
                this.images.addAll(images);
            }
        }

        @Override
        public int getCount() {
            return Math.max(images.size(), 1);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.md_design_page, container, false);
            page.setTag(MDBaseDesignFragment.PAGE_TAG + position);
            container.addView(page);
            Fragment owner = FragmentManager.findFragment(container);
            page.post(() -> ((MDBaseDesignFragment) owner).showPage(position));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The pages of a template product (the journal's front, position 0, and back, 1): each page
     * holds the template's frame (template_container with its overlay, photo_overlay), the design
     * area (photo_view_layout) and a progress bar shown until the overlay is loaded. Once a page is
     * laid out the fragment draws it (showFrameTemplate); primaryView is the page shown.
     */
    public static class TemplateImagePagerAdapter extends PagerAdapter {
        public final MDBaseDesignFragment fragment;
        public final String templateId;
        public View primaryView;
        private final ViewGroup[] pages = new ViewGroup[2];

        public TemplateImagePagerAdapter(MDBaseDesignFragment fragment, String templateId) {
            this.fragment = fragment;
            this.templateId = templateId;
        }

        /** A page's views, not yet drawn. */
        public static ViewGroup createPage(Context context) {
            FrameLayout page = new FrameLayout(context);
            FrameLayout frame = new FrameLayout(context);
            frame.setId(R.id.template_container);
            ImageView overlay = new ImageView(context);
            overlay.setId(R.id.photo_overlay);
            frame.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout design = new RelativeLayout(context);
            design.setId(R.id.photo_view_layout);
            frame.addView(design);
            page.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            page.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return page;
        }

        /** Draws each page built again, as the pager's size now is. */
        public void bindPages() {
            for (int i = 0; i < pages.length; i++) {
                if (pages[i] != null) {
                    bindPage(pages[i], i);
                }
            }
        }

        private void bindPage(ViewGroup page, int position) {
            PhotoFrameTemplate template = PhotoFrameTemplate.createUpsellTemplate(null,
                    BaseSizeTypesHelper.createSizeDescription("1*1", 1, 1, 1, 1, 1, 105),
                    MDBaseDesignFragment.getTemplateOption());
            fragment.showFrameTemplate(page, template, 0, 0, position, null);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ViewGroup page = createPage(container.getContext());
            pages[position] = page;
            container.addView(page);
            page.post(() -> {
                if (fragment.isAdded()) {
                    bindPage(page, position);
                }
            });
            return page;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            primaryView = (View) object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            pages[position] = null;
        }
    }
}
