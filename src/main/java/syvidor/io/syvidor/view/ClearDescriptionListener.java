/*
 * Discards the edit: it marks the editor closing, drops the report screenshot, blanks the saved
 * description in the prefs file, and finishes the activity.
 */
package syvidor.io.syvidor.view;

import android.content.SharedPreferences;
import android.view.View;

public final class ClearDescriptionListener implements View.OnClickListener {
    public final ImageEditor imageEditor;

    public ClearDescriptionListener(ImageEditor imageEditor) {
        this.imageEditor = imageEditor;
    }

    @Override
    public final void onClick(View view) {
        // Once closing is set, repeated clicks do nothing while the editor finishes.
        if (this.imageEditor.closing) {
            return;
        }
        final ImageEditor imageEditor = this.imageEditor;
        imageEditor.closing = Boolean.TRUE;
        imageEditor.report.screenshot = null;
        SharedPreferences.Editor edit = imageEditor.getApplicationContext().getSharedPreferences("prefs", 0).edit();
        edit.putString("description", "");
        edit.apply();
        imageEditor.finish();
    }
}
