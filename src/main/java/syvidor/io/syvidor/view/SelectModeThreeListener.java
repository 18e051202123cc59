/*
 * On each click, puts the editor into mode 3 through the static ImageEditor.selectMode.
 */
package syvidor.io.syvidor.view;

import android.view.View;

public final class SelectModeThreeListener implements View.OnClickListener {
    public final ImageEditor imageEditor;

    public SelectModeThreeListener(ImageEditor imageEditor) {
        this.imageEditor = imageEditor;
    }

    @Override
    public final void onClick(View view) {
        ImageEditor.selectMode(imageEditor, 3);
    }
}
