// Stand-in for Glide's RequestBuilder: into(view) shows a drawable resource id or a Drawable in the ImageView.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RequestBuilder {
    final Object model;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public void into(ImageView view) {
        if (model instanceof Integer id) view.setImageResource(id);
        else view.setImageDrawable((Drawable) model);
    }
}
