/*
 * Switches the editor to mode 4 through ImageEditor.selectMode, then shows that mode's controls,
 * which the mode 1 to 3 listeners do not do.
 */
package syvidor.io.syvidor.view;

import android.view.View;

public final class SelectModeFourListener implements View.OnClickListener {
    public final ImageEditor imageEditor;

    public SelectModeFourListener(ImageEditor imageEditor) {
        this.imageEditor = imageEditor;
    }

    @Override
    public final void onClick(View view) {
        ImageEditor.selectMode(imageEditor, 4);
        imageEditor.showModeControls(4);
    }
}
