/*
 * Adapter for a priority spinner whose first entry may be a "select" placeholder, recognized by
 * its label matching the TXT_FEEDBACK_SELECT string. While the spinner is closed, the placeholder
 * shows as a hint with empty text. Opening the dropdown removes the placeholder, so the dropdown
 * lists only real choices. ArrayAdapter keeps the list it is given, so that removal also shrinks
 * the caller's ArrayList.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalrolix.photoart.R;

import java.util.ArrayList;

public class PriorityAdapter extends ArrayAdapter<PriorityAdapter.PriorityEntry> {
    /**
     * Read once from resources and compared with equals against the label of entry 0.
     */
    public final String selectHint;
    public final ArrayList<PriorityEntry> entries;

    public static class PriorityEntry {
        public final String label;
        public final String value;
        public final String id;

        /**
         * Arguments come in the order label, id, value, which differs from the field order.
         */
        public PriorityEntry(String label, String id, String value) {
            this.label = label;
            this.value = value;
            this.id = id;
        }
    }

    public PriorityAdapter(FeedbackQuestionActivity context, ArrayList<PriorityEntry> entries) {
        super(context, R.layout.item_priority_text, entries);
        selectHint = context.getString(R.string.TXT_FEEDBACK_SELECT);
        this.entries = entries;
        setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public final int getCount() {
        // A null list gives an empty adapter.
        if (entries == null) {
            return 0;
        } else {
            return entries.size();
        }
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The first dropdown call removes the placeholder, and later calls find a real entry at 0
        // and remove nothing. For example, [Select, Low, High] becomes [Low, High] before any row
        // is built.
        final String entryLabel = entries.get(0).label;
        if (selectHint.equals(entryLabel)) {
            remove(getItem(0));
        }
        // After the removal, a position based on the old count can be past the end; such a
        // position gets a plain dropdown row instead of an index error.
        if (position >= getCount()) {
            return convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_spinner_dropdown_item, parent, false);
        }
        View popDown = super.getDropDownView(position, convertView, parent);
        final TextView textView = popDown.findViewById(android.R.id.text1);
        if (textView != null) {
            textView.setText(entries.get(position).label);
        }
        return popDown;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        String entryLabel = entries.get(0).label;
        // Only position 0 shows as a hint, and only while the placeholder is still first; every
        // other case shows the entry's label. Once the dropdown has removed the placeholder,
        // position 0 shows the first real choice.
        if (position != 0 || !selectHint.equals(entryLabel)) {
            view.setText(entries.get(position).label);
        } else {
            view.setText("");
            view.setHint(entries.get(0).label);
        }
        return view;
    }
}
