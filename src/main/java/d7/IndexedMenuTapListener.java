package d7;

import android.view.View;

import com.dorvobex.dns.safe.views.LeftMenuView;

/**
 * Left menu row click: index 0 reports menu code 13 (settings), index 1 reports 17 (help).
 */
public final class IndexedMenuTapListener implements View.OnClickListener {
    public final LeftMenuView view;
    public final int index;

    public IndexedMenuTapListener(LeftMenuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        int code = index == 0 ? 13 : 17;
        view.setCurrentSelected(code);
        view.getMenuItemClickListener().onMenuItemSelected(code);
    }
}
