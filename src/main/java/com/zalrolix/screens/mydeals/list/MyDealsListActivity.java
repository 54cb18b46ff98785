package com.zalrolix.screens.mydeals.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.mydeaslib.databinding.MdHeaderOverlayBinding;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.views.AddAnotherDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-deals list: one row per deal the upsell manager has available; a tap opens the upsell of
 * that deal, back hands the flow back to the deals listener.
 */
public class MyDealsListActivity extends AppCompatActivity {

    private List<JSONObject> deals = new ArrayList<>();

    /** The "add another" dialog shown over the list; null until one is shown. */
    public AddAnotherDialog dialog;

    /** The list's adapter; null before onCreate. */
    public MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(listView);
        deals = new ArrayList<>(MDUpsellManager.getInstance().getAvailableDeals());
        adapter = new MyAdapter(this, deals);
        adapter.onItemClickListener = (position, view) -> {
            // Each tap opens one upsell; the adapter takes taps again once the list is back.
            if (position >= 0 && position < deals.size()) {
                MDUpsellManager.getInstance().startUpsell(this, null, deals.get(position));
            } else {
                adapter.clickHandled = false;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.clickHandled = false;
        }
    }

    /** The index in the deals of the row at adapter position {@code position} (rows follow the header, when shown). */
    public int getDataPosition(int position) {
        return adapter != null && adapter.hasHeader() ? position - 1 : position;
    }

    @Override
    public void onBackPressed() {
        MyDealStatusManager.myDealsBack(this);
    }

    /**
     * The list's rows, one per deal. A tap on a row goes to {@link #onItemClickListener} with the
     * deal's index, once until {@link #clickHandled} is cleared.
     */
    public static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** Told of a tap on a deal row, with the deal's index in the data. */
        public interface OnItemClickListener {
            void onItemClick(int position, View view);
        }

        public final MyDealsListActivity activity;
        public final Context context;
        public OnItemClickListener onItemClickListener;
        /** Set by the first tap on a row, so further taps are dropped until it is cleared. */
        public boolean clickHandled;

        private final List<JSONObject> deals;

        private static final int TYPE_HEADER = 1;

        /** The list opens with the header image (with the account name over it) when the deals give one. */
        public boolean hasHeader() {
            return !android.text.TextUtils.isEmpty(MDUpsellManager.getInstance().headerImageUrl);
        }

        @Override
        public int getItemViewType(int position) {
            return hasHeader() && position == 0 ? TYPE_HEADER : 0;
        }

        public MyAdapter(MyDealsListActivity activity, List<JSONObject> deals) {
            this.activity = activity;
            this.context = activity;
            this.deals = deals;
        }

        @Override
        public int getItemCount() {
            return deals.size() + (hasHeader() ? 1 : 0);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                MdHeaderOverlayBinding binding = MdHeaderOverlayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                binding.getRoot().setTag(binding);
                return new RecyclerView.ViewHolder(binding.getRoot()) { };
            }
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) { };
            row.setOnClickListener(new ViewHolderClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
                MdHeaderOverlayBinding binding = (MdHeaderOverlayBinding) holder.itemView.getTag();
                MDResourceHelper.getInstance().loadImage(MDUpsellManager.getInstance().headerImageUrl, binding.headerImage,
                        new HeaderOverlayImageListener(this, binding));
                return;
            }
            JSONObject deal = deals.get(activity.getDataPosition(position));
            ((TextView) holder.itemView.findViewById(android.R.id.text1))
                    .setText(deal.optString("name", deal.optString("type")));
        }
    }
}
