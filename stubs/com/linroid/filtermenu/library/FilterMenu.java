// Stand-in for the floating filter menu library (com.linroid.filtermenu.library): a small working replacement.
package com.linroid.filtermenu.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu: a toggle button in the corner of its FilterMenuLayout opens and closes a row of item
 * icons; tapping an item tells the listener its index and closes the menu.
 */
public class FilterMenu {
    /** Hears the menu: a tapped item with its index, and the menu closing and opening. */
    public interface OnMenuChangeListener {
        void onMenuItemClick(View view, int position);

        void onMenuCollapse();

        void onMenuExpand();
    }

    /** Builds a menu from its item icons, the layout it attaches to and its listener. */
    public static class Builder {
        private final Context context;
        private final List<Integer> drawableIds = new ArrayList<>();
        private FilterMenuLayout layout;
        private OnMenuChangeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItem(int drawableId) {
            drawableIds.add(drawableId);
            return this;
        }

        public Builder attach(FilterMenuLayout layout) {
            this.layout = layout;
            return this;
        }

        public Builder withListener(OnMenuChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public FilterMenu build() {
            return new FilterMenu(this);
        }
    }

    private final OnMenuChangeListener listener;
    private final LinearLayout items;

    private FilterMenu(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        // Items open as a plain row without animation, unlike the library, which fans them out
        // around the toggle.
        items = new LinearLayout(context);
        items.setVisibility(View.GONE);
        for (int i = 0; i < builder.drawableIds.size(); i++) {
            int index = i;
            ImageView item = new ImageView(context);
            item.setImageResource(builder.drawableIds.get(i));
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(view -> {
                listener.onMenuItemClick(view, index);
                close();
            });
            items.addView(item);
        }
        Button toggle = new Button(context);
        toggle.setText("Menu");
        toggle.setOnClickListener(view -> {
            if (items.getVisibility() == View.VISIBLE) {
                close();
            } else {
                items.setVisibility(View.VISIBLE);
                listener.onMenuExpand();
            }
        });
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setGravity(Gravity.END);
        menu.addView(items);
        menu.addView(toggle);
        builder.layout.addView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private void close() {
        items.setVisibility(View.GONE);
        listener.onMenuCollapse();
    }
}
