/*
 * Click handler for the one-time purchase option. Every click records the plan name, returns the
 * other option to normal scale and sets the action label to the purchase text. Only when this
 * option is not yet selected does it build the terms HTML with the one-time conditions link,
 * deselect the other option and enlarge the clicked view.
 */
package app.billing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.MainActivity;

import np.NPFog;
import ui.ViewScaler;

public final class PurchaseOptionClickListener implements View.OnClickListener {
    public final RelativeLayout optionLayout;
    public final TextView actionLabel;
    public final RelativeLayout selectedLayout;
    public final MainActivity activity;

    public PurchaseOptionClickListener(
            RelativeLayout optionLayout,
            RelativeLayout selectedLayout,
            TextView actionLabel,
            MainActivity activity
    ) {
        this.activity = activity;
        this.optionLayout = optionLayout;
        this.actionLabel = actionLabel;
        this.selectedLayout = selectedLayout;
    }

    public void onClick(View v) {
        activity.planName = activity.self.getResources().getString(NPFog.d(2092943445));
        ViewScaler.animateScaleX(optionLayout, 1.0F);
        ViewScaler.animateScaleY(optionLayout, 1.0F);
        actionLabel.setText(R.string.str_puchase_now);
        // Guarding on the selected state keeps repeated clicks from rebuilding the terms HTML or
        // re-running the scale-up to 1.07.
        if (!selectedLayout.isSelected()) {
            activity.termsHtml = activity.self.getResources().getString(NPFog.d(2092943772)) + " <a href=" + activity.appState.oneTimeCostConditions + ">Terms & Conditions</a>";
            optionLayout.setSelected(false);
            ViewScaler.animateScaleX(v, 1.07F);
            ViewScaler.animateScaleY(v, 1.07F);
            selectedLayout.setSelected(true);
        }
    }
}
