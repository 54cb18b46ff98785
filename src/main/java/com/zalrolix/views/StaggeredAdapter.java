/*
 * Binds a list of DeluxeItem options into a RecyclerView, each row showing a price, a size and an
 * image, with a selected or unselected border. The adapter copies the given items into its own
 * list, so later changes to the caller's list are not seen. Rows whose price equals the localized
 * free string are shown bold and in a separate colour.
 */
package com.zalrolix.views;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.photoart.R;
import com.zalrolix.views.dialog.DeluxeItem;

import java.util.ArrayList;
import java.util.List;

public class StaggeredAdapter extends RecyclerView.Adapter<StaggeredAdapter.ViewHolder> {

    public final ArrayList<DeluxeItem> items = new ArrayList<>();
    /**
     * Position drawn with the selected border; -1 leaves border backgrounds untouched. Defaults to
     * the first row.
     */
    public int selectedPosition = 0;
    public OnItemClickListener itemClickListener;


    /**
     * Same as the list constructor, then marks position as selected.
     */
    public StaggeredAdapter(int position , ArrayList<DeluxeItem> items) {
        this(items);
        this.selectedPosition = position;
    }

    public StaggeredAdapter(List<DeluxeItem> items) {
        this.items.addAll(items);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return  new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.md_adapter_options, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView priceText;
        public final TextView sizeText;
        public final ImageView backgroundImage;
        public final ImageView innerImage;

        public ViewHolder(View view) {
            super(view);
            this.priceText = (TextView) view.findViewById(R.id.TextView_price);
            this.sizeText = (TextView) view.findViewById(R.id.TextView_size);
            this.backgroundImage = (ImageView) view.findViewById(R.id.ImageView_background);
            this.innerImage = (ImageView) view.findViewById(R.id.ImageView_inner);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        // With selectedPosition 2, row 2 gets the selected border and every other bound row gets
        // the unselected one, which also resets recycled views.
        if (selectedPosition != -1) {
            ImageView imageView = viewHolder.backgroundImage;
            int borderRes = position == selectedPosition ? R.drawable.img_item_border_selected : R.drawable.img_item_border_unselected;
            imageView.setBackgroundResource(borderRes);
        }
        DeluxeItem item = this.items.get(position);
        // A new handler is made on each bind and captures this row's position and item.
        viewHolder.itemView.setOnClickListener(new OptionItemClickHandler(viewHolder, position, item));
        TextView textView = viewHolder.priceText;
        textView.setText(item.price);
        String freeText = FPLocalize.getString(R.string.free);
        String price = item.price;
        // Matching is an exact text comparison with the localized free string; any other price,
        // including null, takes the normal colour and weight.
        int colorRes = TextUtils.equals(price, freeText) ? R.color.color_new_style_free : R.color.mcrib_deluxe_txt_shoppingcart_title;
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        Typeface typeface = textView.getTypeface();
        // Keeps the current typeface family and only switches between bold and normal weight.
        int style = Typeface.BOLD;
        if (!TextUtils.equals(price, FPLocalize.getString(R.string.free))) {
            style = Typeface.NORMAL;
        }
        textView.setTypeface(typeface, style);
        viewHolder.sizeText.setText(item.size);
        viewHolder.innerImage.setBackgroundResource(item.imageRes);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(DeluxeItem deluxeItem);
    }

}
