// Search field of the DNS lists: tells its SearchListener each time its text changes.
package com.dorvobex.dns.safe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SearchEditTextView extends EditText {
    public interface SearchListener {
        void onSearch(CharSequence text);
    }

    /**
     * Null until setSearchListener is called; text changes before then are not reported.
     */
    SearchListener searchListener;

    public SearchEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change, typed or set by setText, and passes the whole current text rather
        // than just the changed part.
        if (searchListener != null) searchListener.onSearch(text);
    }
}
