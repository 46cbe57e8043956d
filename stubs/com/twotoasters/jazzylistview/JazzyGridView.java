/*
 * Unlike the library's JazzyGridView, this grid animates no items as they scroll in.
 */
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.widget.GridView;

/** Stand-in for JazzyListView's grid (no registry serves it): a plain GridView. */
public class JazzyGridView extends GridView {
    public JazzyGridView(Context context) {
        super(context);
    }
}
