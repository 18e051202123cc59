package app.billing;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorvobex.dns.safe.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import np.NPFog;

public final class ProductDetailsUpdater implements q1.g_2 {
    public final MainActivity activity;
    public final View loadingView;
    public final TextView trialLabel;
    public final TextView priceLabel;

    public ProductDetailsUpdater(
            MainActivity activity,
            View loadingView,
            TextView trialLabel,
            TextView priceLabel
    ) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.trialLabel = trialLabel;
        this.priceLabel = priceLabel;
    }

    public void a(ArrayList list) {

        loadingView.setVisibility(View.GONE);

        for (q1.f_2 productDetails : (ArrayList<q1.f_2>) list) {

            if (!productDetails.d.equals("subs")) {
                continue;
            }

            Log.d("MainActivity:", "onProductDetailsResponse: " + productDetails);
            try {
                List<q1.f_2.d> subscriptionOfferDetails = productDetails.g;
                if (subscriptionOfferDetails != null) {

// Get the first subscription offer details
                    List<q1.f_2.b_2> pricingPhases = subscriptionOfferDetails.get(0).a.a;
                    for (q1.f_2.b_2 phase : pricingPhases) {
                        if (phase.a.equalsIgnoreCase("Free")) {
                            trialLabel.setText(activity.getString(NPFog.d(2092943459)));
                        }
                        if (phase.b.equalsIgnoreCase("p1m")) {
                            priceLabel.setText(phase.a);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        }
    }

}
