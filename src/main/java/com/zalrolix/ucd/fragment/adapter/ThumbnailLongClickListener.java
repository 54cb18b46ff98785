/*
 * Handles long presses on pager pages for two adapter kinds, and the constructor used fixes
 * actionId, which selects the branch. For a UucdPdpdThumbnailPagerAdapter it posts an
 * MdThumbnailPreviewEvent to the default EventBus with the product id, name and thumbnail URLs.
 * For a UcdPdpViewPagerAdapter it leaves the press unconsumed.
 */
package com.zalrolix.ucd.fragment.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.zalrolix.ucd.event.MdThumbnailPreviewEvent;
import com.zalrolix.ucd.view.adapter.UcdPdpViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

public final class ThumbnailLongClickListener implements View.OnLongClickListener {
    /**
     * Set to 0 by the thumbnail-adapter constructor and 1 by the UcdPdpViewPagerAdapter
     * constructor.
     */
    public final int actionId;
    public final PagerAdapter adapter;

    public ThumbnailLongClickListener(UucdPdpdThumbnailPagerAdapter thumbnailPagerAdapter, int position) {
        this.actionId = 0;
        this.adapter = thumbnailPagerAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.actionId) {
            case 0:
                UucdPdpdThumbnailPagerAdapter thumbnailAdapter = (UucdPdpdThumbnailPagerAdapter) this.adapter;
                // When preview is disabled, the method returns false so the view can handle the
                // long press normally.
                if (!thumbnailAdapter.previewEnabled) {
                    return false;
                }
                EventBus eventBus = EventBus.getDefault();
                String productId = thumbnailAdapter.productId;
                // A null id or name becomes an empty string, so the event never carries null for
                // either.
                if (productId == null) {
                    productId = "";
                }
                String productName = thumbnailAdapter.productName;
                if (productName == null) {
                    productName = "";
                }
                List thumbnails = thumbnailAdapter.thumbnails;
                ArrayList urls;
                if (thumbnails != null) {
                    // The initial capacity is the list's size, or 10 if thumbnails is not a
                    // Collection. The urls are then copied into a fresh ArrayList, so the event
                    // gets its own list in the same order; three entries give three URLs, and a
                    // null thumbnails list gives an empty list.
                    ArrayList mappedUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(thumbnails, 10));
                    // Elements are cast to ThumbnailUrlInfo; any other element type fails here.
                    for (ThumbnailUrlInfo info : (Iterable<ThumbnailUrlInfo>) thumbnails) {
                        mappedUrls.add(info.url);
                    }
                    urls = new ArrayList<>(mappedUrls);
                } else {
                    urls = new ArrayList<>();
                }
                eventBus.post(new MdThumbnailPreviewEvent(productId, productName, urls));
                // Returning true consumes the long press.
                return true;
            default:
                UcdPdpViewPagerAdapter ucdPdpViewPagerAdapter = (UcdPdpViewPagerAdapter) this.adapter;
                ucdPdpViewPagerAdapter.getClass();
                return false;
        }
    }

    public ThumbnailLongClickListener(UcdPdpViewPagerAdapter ucdPdpViewPagerAdapter) {
        this.actionId = 1;
        this.adapter = ucdPdpViewPagerAdapter;
    }
}
