// Stand-in for the Flipboard BottomSheet commons library (com.flipboard:bottomsheet-commons),
// which no registry serves: only the members the app calls.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/** A sheet that lists the items of a menu under a title; a tap on an item goes to the listener. */
public class MenuSheetView extends LinearLayout {
    private final Menu menu;
    private final OnMenuItemClickListener listener;
    private int menuItemBackgroundColor;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

    /** How the items are laid out; this stand-in lists both kinds as rows. */
    public enum MenuType {
        LIST, GRID
    }

    public MenuSheetView(Context context, MenuType menuType, CharSequence title, OnMenuItemClickListener listener) {
        this(context, title, listener);
    }

    public MenuSheetView(Context context, CharSequence title, OnMenuItemClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.listener = listener;
        this.menu = new PopupMenu(context, this).getMenu();
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(32, 32, 32, 16);
        addView(titleView);
    }

    /** Inflates menuRes into this sheet's menu and lists its visible items. */
    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        updateMenu();
    }

    public void setMenuItemBackgroundColor(int color) {
        menuItemBackgroundColor = color;
        updateMenu();
    }

    public Menu getMenu() {
        return menu;
    }

    public void updateMenu() {
        removeViews(1, getChildCount() - 1);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(32, 24, 32, 24);
            if (menuItemBackgroundColor != 0) {
                row.setBackgroundColor(menuItemBackgroundColor);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick(item);
                    }
                }
            });
            addView(row);
        }
    }
}
