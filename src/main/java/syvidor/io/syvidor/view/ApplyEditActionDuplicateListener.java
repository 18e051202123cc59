/*
 * Click handler bound to one ImageEditor that calls the static ImageEditor.applyEditAction on
 * every click, whatever view was clicked.
 */
package syvidor.io.syvidor.view;

import android.view.View;

public final class ApplyEditActionDuplicateListener implements View.OnClickListener {
    public final ImageEditor imageEditor;

    public ApplyEditActionDuplicateListener(ImageEditor imageEditor) {
        this.imageEditor = imageEditor;
    }

    @Override
    public final void onClick(View view) {
        ImageEditor.applyEditAction(imageEditor);
    }
}
