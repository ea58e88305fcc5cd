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
public class a_2 {
    /** Hears the menu: a(view, index) for a tapped item, b() when it closes, c() when it opens. */
    public interface d {
        void a(View view, int index);

        void b();

        void c();
    }

    /** Builds a menu: a(drawable) adds an item, d(layout) attaches, f(listener) listens, e() builds. */
    public static class b_2 {
        private final Context context;
        private final List<Integer> drawableIds = new ArrayList<>();
        private FilterMenuLayout layout;
        private d listener;

        public b_2(Context context) {
            this.context = context;
        }

        public b_2 a(int drawableId) {
            drawableIds.add(drawableId);
            return this;
        }

        public b_2 d(FilterMenuLayout layout) {
            this.layout = layout;
            return this;
        }

        public b_2 f(d listener) {
            this.listener = listener;
            return this;
        }

        public a_2 e() {
            return new a_2(this);
        }
    }

    private final d listener;
    private final LinearLayout items;

    private a_2(b_2 builder) {
        Context context = builder.context;
        listener = builder.listener;
        items = new LinearLayout(context);
        items.setVisibility(View.GONE);
        for (int i = 0; i < builder.drawableIds.size(); i++) {
            int index = i;
            ImageView item = new ImageView(context);
            item.setImageResource(builder.drawableIds.get(i));
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(view -> {
                listener.a(view, index);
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
                listener.c();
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
        listener.b();
    }
}
