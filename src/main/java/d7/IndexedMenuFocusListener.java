package d7;

import android.view.View;

import com.dorvobex.dns.safe.views.LeftMenuView;

/**
 * Left menu row click: index 0 reports menu code 11 (public DNS), index 1 reports 15 (share).
 */
public final class IndexedMenuFocusListener implements View.OnClickListener {
    public final LeftMenuView view;
    public final int index;

    public IndexedMenuFocusListener(LeftMenuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        int code = index == 0 ? 11 : 15;
        view.setCurrentSelected(code);
        view.getMenuItemClickListener().onMenuItemSelected(code);
    }
}
