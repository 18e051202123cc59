// Stand-in for Glide: with(context) gives a RequestManager that loads at once.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
