// Stand-in for leanback's VerticalGridView: a GridView that takes a RecyclerView.Adapter (itself a ListAdapter).
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VerticalGridView extends GridView {
    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
