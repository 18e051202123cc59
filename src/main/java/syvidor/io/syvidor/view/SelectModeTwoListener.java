/*
 * On each click, puts the editor into mode 2 through the static ImageEditor.selectMode.
 */
package syvidor.io.syvidor.view;

import android.view.View;

public final class SelectModeTwoListener implements View.OnClickListener {
    public final ImageEditor imageEditor;

    public SelectModeTwoListener(ImageEditor imageEditor) {
        this.imageEditor = imageEditor;
    }

    @Override
    public final void onClick(View view) {
        ImageEditor.selectMode(imageEditor, 2);
    }
}
