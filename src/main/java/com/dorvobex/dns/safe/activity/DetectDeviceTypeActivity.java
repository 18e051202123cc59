/*
 * Lets the user confirm whether the device is a TV or a mobile, preselecting TV when the UI mode,
 * the television feature or the leanback feature says so. The choice is kept in deviceType.
 * Pressing next stores a TV flag and the label through DnsRepository, then after 700 ms opens
 * either the login screen or the active-DNS screen and finishes. The subscription and activity
 * fields used there are inherited from SubscriptionActivity.
 */
package com.dorvobex.dns.safe.activity;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import np.NPFog;

import app.billing.SubscriptionActivity;
import data.DnsRepository;
import ui.AlertUtils;

public class DetectDeviceTypeActivity extends SubscriptionActivity {

    public RadioGroup deviceTypeGroup;
    public RadioButton tvRadio, mobileRadio;

    public ImageView nextButton;

    public String deviceType = "";
    public TextView descriptionText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detect_device_activity);

        AlertUtils.setTransparentBars(this);

        ConstraintLayout constraintLayout = findViewById(R.id.layout_device_detect);
        descriptionText = findViewById(NPFog.d(2091371089));
        deviceTypeGroup = findViewById(R.id.radioGroup);
        nextButton = findViewById(R.id.btn_next);
        tvRadio = findViewById(R.id.rd_tv);
        mobileRadio = findViewById(R.id.rd_mobile);

        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // Any one of the three checks is enough for TV; a device reporting none of them gets
        // Mobile.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION || getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION) || getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            tvRadio.setChecked(true);
            mobileRadio.setChecked(false);

            // Only a case-insensitive "TV" in deviceType sets the TV flag when next is pressed.
            deviceType = "TV";
            descriptionText.setText(getResources().getString(R.string.device_type_tv_desc));
        } else {
            tvRadio.setChecked(false);
            mobileRadio.setChecked(true);

            deviceType = "Mobile";
            descriptionText.setText(getResources().getString(R.string.device_type_mobile_desc));
        }

        deviceTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // After a user pick, deviceType becomes the radio button's visible label, not a
                // fixed code, so the TV flag depends on that label reading "TV" in any case; a
                // label such as "Television" would store false.
                deviceType = rb.getText().toString();
                group.check(checkedId);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty deviceType the click does nothing and the screen stays.
                if (deviceType.isEmpty()) {
                } else {
                    if (deviceType.equalsIgnoreCase("TV")) {
                        DnsRepository repository = MyApplication.getInstance().getRepository();
                        repository.editor.putBoolean("KEY_DEVICE_TYPE", true);
                        repository.editor.commit();
                    } else {
                        DnsRepository repository = MyApplication.getInstance().getRepository();
                        repository.editor.putBoolean("KEY_DEVICE_TYPE", false);
                        repository.editor.commit();
                    }

                    DnsRepository repository = MyApplication.getInstance().getRepository();
                    // The label is stored alongside the boolean, in a separate commit.
                    repository.editor.putString("KEY_DEVICE_TYPE_NAME", deviceType);
                    repository.editor.commit();

                    // Login is shown only when login is enabled, the mode is Xtream, Xstream or
                    // CodeLogin in any case, and saved login data exists but is empty; mode
                    // "codelogin" with empty data goes to LoginActivity, while null data goes to
                    // ActiveDNSActivity.
                    if (subscription.loginEnabled &&
                            (subscription.loginMode.equalsIgnoreCase("Xtream")
                                    || subscription.loginMode.equalsIgnoreCase("Xstream")
                                    || subscription.loginMode.equalsIgnoreCase("CodeLogin"))
                            && MyApplication.getInstance().getRepository().getLoginData() != null &&
                            MyApplication.getInstance().getRepository().getLoginData().isEmpty()) {

                        // The no-argument Handler posts to the looper of the thread running this
                        // click, the main thread; finish() after startActivity drops this screen
                        // so back does not return to it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 700);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity, ActiveDNSActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 700);
                    }
                }
            }
        });
    }
}
