/*
 * Holds one ImageEditor and applies its edit action through the static ImageEditor.applyEditAction
 * on each click.
 */
package syvidor.io.syvidor.view;

import android.view.View;

public final class ApplyEditActionSimpleListener implements View.OnClickListener {
    public final ImageEditor imageEditor;

    public ApplyEditActionSimpleListener(ImageEditor imageEditor) {
        this.imageEditor = imageEditor;
    }

    @Override
    public final void onClick(View view) {
        ImageEditor.applyEditAction(imageEditor);
    }
}
