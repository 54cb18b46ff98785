package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** A product's review summary: the average rating (as shown, e.g. "4.5") and how many reviews. */
class ReviewsData {
    @SerializedName("average_rate")
    var averageRate: String? = null

    @SerializedName("total_reviews")
    var totalReviews: Int = 0
}
