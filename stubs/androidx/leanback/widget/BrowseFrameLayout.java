// Stand-in for leanback's BrowseFrameLayout: a plain FrameLayout.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BrowseFrameLayout extends FrameLayout {
    public BrowseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
