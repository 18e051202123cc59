package app.billing;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public final class InAppPriceUpdater implements q1.g_2 {
    public final View loadingView;
    public final TextView priceLabel;

    public InAppPriceUpdater(View loadingView, TextView priceLabel) {
        this.loadingView = loadingView;
        this.priceLabel = priceLabel;
    }

    public void a(ArrayList list) {
        loadingView.setVisibility(View.GONE);
        for (q1.f_2 productDetails : (ArrayList<q1.f_2>) list) {

            if (!productDetails.d.equals("inapp")) {
                continue;
            }

            try {
                if (productDetails.a() != null) {
                    priceLabel.setText(productDetails.a().a);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        }
    }

}
