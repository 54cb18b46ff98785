package com.zalrolix.ucd.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener

/**
 * The "you may also like" row of a designer product page: the recommended products
 * ([recommendList]) and who hears a tap on a product's favourite mark ([favoriteListener]).
 */
class UcdPdpYouMayAlsoLikeBinder {

    /** One recommended product; [isFavorite] null while its favourite state is unknown. */
    class Recommend(val id: String?, val imageUrl: String?, var isFavorite: Boolean?)

    fun interface FavoriteListener {
        fun onFavoriteClick(item: Recommend)
    }

    var recommendList: List<Recommend?>? = null
    var favoriteListener: FavoriteListener? = null

    /**
     * A recommended product's cell; [favoriteView] (its favourite mark) tells the listener of taps
     * for the product at [currentPosition] (DispatchingClickListener kind 11).
     */
    class ViewHolder(itemView: View, val binder: UcdPdpYouMayAlsoLikeBinder, favoriteView: View) :
        RecyclerView.ViewHolder(itemView) {

        /** The position of the product this cell shows; -1 until bound. */
        var currentPosition: Int = -1

        init {
            favoriteView.setOnClickListener(DispatchingClickListener(this, 11))
        }

        fun bind(position: Int) {
            currentPosition = position
        }
    }
}
