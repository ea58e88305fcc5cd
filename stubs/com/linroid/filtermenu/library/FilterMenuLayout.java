// Stand-in for the floating filter menu library (com.linroid.filtermenu.library): a small working replacement.
package com.linroid.filtermenu.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view group that a layout declares and FilterMenu.Builder.attach attaches the menu to. */
public class FilterMenuLayout extends FrameLayout {
    public FilterMenuLayout(Context context, AttributeSet attrs) {
        // Library-specific layout attributes go unread here.
        super(context, attrs);
    }
}
