package com.zalrolix.screens.mydeals.upsell.product.giftscorner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The expandable details of a gift: each group is a title, its children the lines under it.
 */
public class ExpandListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final List<String> groups = new ArrayList<>();
    public final List<List<String>> children = new ArrayList<>();

    public ExpandListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newLine(parent);
        view.setText(groups.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newLine(parent);
        view.setText(children.get(groupPosition).get(childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private TextView newLine(ViewGroup parent) {
        TextView view = new TextView(parent != null ? parent.getContext() : context);
        int padding = DeviceUtil.dp2px(8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
