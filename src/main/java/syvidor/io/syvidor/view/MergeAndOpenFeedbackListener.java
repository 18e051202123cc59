/*
 * Flattens the editor's image layer and drawing layer into one bitmap. The result is stored as the
 * report screenshot, then Feedback opens and the editor finishes with a slide transition.
 */
package syvidor.io.syvidor.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorvobex.dns.safe.R;

public final class MergeAndOpenFeedbackListener implements View.OnClickListener {
    public final ImageEditor imageEditor;

    public MergeAndOpenFeedbackListener(ImageEditor imageEditor) {
        this.imageEditor = imageEditor;
    }

    @Override
    public final void onClick(View view) {
        final ImageEditor imageEditor = this.imageEditor;
        int i = ImageEditor.stateCode;
        imageEditor.getClass();
        Intent intent = new Intent(imageEditor, Feedback.class);
        Bitmap background = ImageEditor.toBitmap(imageEditor.imageLayer);
        Bitmap overlay = ImageEditor.toBitmap(imageEditor.drawingLayer);
        Bitmap bitmap = null;
        try {
            // Draw the overlay on top of the background into one bitmap
            Bitmap merged = Bitmap.createBitmap(Math.max(background.getWidth(), overlay.getWidth()), Math.max(background.getHeight(), overlay.getHeight()), background.getConfig());
            Canvas canvas = new Canvas(merged);
            canvas.drawBitmap(background, 0.0f, 0.0f, null);
            canvas.drawBitmap(overlay, 0.0f, 0.0f, null);
            bitmap = merged;
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageEditor.report.screenshot = bitmap;
        imageEditor.startActivity(intent);
        imageEditor.finish();
        // Called after startActivity and finish, this sets the animations for this screen change.
        imageEditor.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
