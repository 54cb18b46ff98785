/*
 * Shows a star rating and a reviewer count from an inflated layout, and hides itself when there is
 * no data. bindRating caches the last values and skips rebinding when they repeat. The cache is
 * reset whenever the view hides for empty data, so the next non-empty bind is always applied.
 */
package com.zalrolix.swbusiness.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatTextView
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener

class RatingDataView: FrameLayout {

    /**
     * These sentinels mean the first bindRating call with non-negative values is never skipped.
     */
    var currentRating = -1f
    var currentReviewCount = -1
    val ratingBar: RatingBar
    val tvTotalReviews: AppCompatTextView
    val ratingLayoutRedesign: LinearLayout
    val ratingRedesign: AppCompatTextView
    val reviewersCountRedesign: AppCompatTextView

    /**
     * Used for XML inflation; it delegates with no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation attaches the layout to this view, so it must run before the findViewById
        // lookups.
        View.inflate(context, R.layout.review_data_layout, this)
        ratingBar = findViewById(R.id.average_rating)
        tvTotalReviews = findViewById(R.id.tv_total_reviews)
        ratingLayoutRedesign = findViewById(R.id.ratings_layout_redesign)
        ratingRedesign = findViewById(R.id.tv_average_rating)
        reviewersCountRedesign = findViewById(R.id.reviewers_count)

        // Only the GA app tints the stars; if parsing fails, yellow is used.
        if (AppInfo.getAppName() == APP_NAME.GA) {
            val starColor = try {
                Color.parseColor("#F6C543")
            } catch (ignore: Throwable) {
                null
            } ?: Color.YELLOW
            ratingBar.setProgressTintList(ColorStateList.valueOf(starColor))
        }
    }

    fun bindRating(rating: Float, reviewerCount: Int) {
        // With no rating and no reviews the whole view is hidden, and the cached values are reset
        // to the sentinels.
        if (rating == 0f && reviewerCount == 0) {
            currentRating = -1f
            currentReviewCount = -1
            visibility = View.GONE
            ratingBar.visibility = View.GONE
            tvTotalReviews.visibility = View.GONE
            reviewersCountRedesign.visibility = View.GONE
            ratingRedesign.visibility = View.GONE
            return
        }
        // Repeated values skip rebinding, including a repeated zero rating, which leaves the view
        // hidden.
        if (currentRating == rating && currentReviewCount == reviewerCount) return
        visibility = View.VISIBLE
        currentRating = rating
        currentReviewCount = reviewerCount
        ratingBar.visibility = View.VISIBLE
        tvTotalReviews.visibility = View.VISIBLE
        // The classic bar and count are shown, and the redesign views stay hidden.
        reviewersCountRedesign.visibility = View.GONE
        ratingLayoutRedesign.visibility = View.GONE
        // A zero rating with reviews still hides everything but keeps the cache: a call with (0f,
        // 5) hides the view, and a second (0f, 5) returns early.
        if (rating == 0f) {
            visibility = View.GONE
            ratingBar.visibility = View.GONE
            tvTotalReviews.visibility = View.GONE
            reviewersCountRedesign.visibility = View.GONE
            ratingRedesign.visibility = View.GONE
            return
        }
        ratingBar.rating = rating
        tvTotalReviews.text = reviewerCount.toString()
    }

    fun setOnReviewerCountClickListener(function: () -> Unit) {
        // The listener is attached to the shown reviewer count view.
        tvTotalReviews.setOnClickListener(DispatchingClickListener(function, 8))
    }
}
