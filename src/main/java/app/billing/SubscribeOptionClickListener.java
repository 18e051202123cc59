/*
 * Click handler for the subscription option. Each click records the subscription plan name, sets
 * the label to the subscribe text and returns the other option to normal scale. Only a click while
 * this option's layout is unselected builds the subscription terms HTML, deselects the other
 * option, scales the clicked view to 1.07 and selects this layout.
 */
package app.billing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.MainActivity;

import np.NPFog;
import ui.ViewScaler;

public final class SubscribeOptionClickListener implements View.OnClickListener {
    public final RelativeLayout optionLayout;
    public final RelativeLayout selectedLayout;
    public final TextView label;
    public final MainActivity activity;

    public SubscribeOptionClickListener(RelativeLayout optionLayout, RelativeLayout selectedLayout, TextView label, MainActivity activity) {
        this.activity = activity;
        this.label = label;
        this.optionLayout = optionLayout;
        this.selectedLayout = selectedLayout;
    }

    public void onClick(View v) {
        activity.planName = activity.self.getResources().getString(NPFog.d(2092943395));
        label.setText(R.string.str_subscribe_now);
        ViewScaler.animateScaleX(optionLayout, 1.0F);
        ViewScaler.animateScaleY(optionLayout, 1.0F);
        // Once this layout is selected, later clicks skip this block until another handler
        // deselects it, so the terms HTML is not rebuilt.
        if (!selectedLayout.isSelected()) {
            activity.termsHtml = activity.self.getResources().getString(NPFog.d(2092943772)) + " " + "<a href=" + activity.appState.subscriptionConditions + ">Terms & Conditions</a>";
            optionLayout.setSelected(false);
            ViewScaler.animateScaleX(v, 1.07F);
            ViewScaler.animateScaleY(v, 1.07F);
            selectedLayout.setSelected(true);
        }

    }
}
