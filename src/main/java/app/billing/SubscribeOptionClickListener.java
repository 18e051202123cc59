package app.billing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.activity.MainActivity;

import np.NPFog;
import util.ViewUtils;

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
        ViewUtils.scaleX(optionLayout, 1.0F);
        ViewUtils.scaleY(optionLayout, 1.0F);
        if (!selectedLayout.isSelected()) {
            activity.termsHtml = activity.self.getResources().getString(NPFog.d(2092943772)) + " " + "<a href=" + activity.appState.subscriptionTermsUrl + ">Terms & Conditions</a>";
            optionLayout.setSelected(false);
            ViewUtils.scaleX(v, 1.07F);
            ViewUtils.scaleY(v, 1.07F);
            selectedLayout.setSelected(true);
        }

    }
}
