package com.dorvobex.dns.safe.activity;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import q1.f_2;
import q1.g_2;

public final class InAppPriceListener implements g_2 {
    public final TextView priceText;
    public final View loadingView;

    public InAppPriceListener(View loadingView, TextView priceText) {
        this.loadingView = loadingView;
        this.priceText = priceText;
    }

    @Override
    public final void a(ArrayList productDetailsList) {
        loadingView.setVisibility(View.GONE);
        // Process the result.
        Iterator i = productDetailsList.iterator();
        while (i.hasNext()) {
            f_2 productDetails = (f_2) i.next();
            if (productDetails.d.equals("inapp")) {
                try {
                    if (productDetails.a() != null) {
                        priceText.setText(productDetails.a().a.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
