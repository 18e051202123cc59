/*
 * Shows a DNS status screen with the connection state, the configured provider name, the network
 * type, and two switches that read and write the auto-boot and auto-connect preferences through
 * the application's DnsRepository. Every label is filled once in onCreate, so it does not change
 * while the screen stays open. Each switch change is written and committed as soon as it happens.
 */
package com.dorvobex.dns.safe.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvobex.dns.safe.app.AppState;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;

import app.billing.SubscriptionActivity;
import model.DnsConfig;
import data.DnsRepository;
import ui.AlertUtils;

public class DNSStatusActivity extends SubscriptionActivity {

    /**
     * Set when the activity object is constructed, before onCreate runs, and never reread
     * afterwards; a null value shows as a dash.
     */
    public DnsConfig dnsConfig = MyApplication.getDnsConfig();

    public DNSStatusActivity activity2;
    public ImageView backButton;

    public TextView statusText, providerText,connectionTypeText;
    public Switch connectSwitch, bootSwitch;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_mobile_activity);

        AlertUtils.setTransparentBars(this);

        activity2 = this;

        bootSwitch = findViewById(R.id.switch_boot);
        connectSwitch = findViewById(R.id.switch_connect);
        statusText = findViewById(R.id.text_status);

        providerText = findViewById(R.id.text_provider);
        connectionTypeText = findViewById(R.id.text_connection_type);
        backButton = findViewById(R.id.iv_back);
        TextView txttitle = findViewById(R.id.txt_header);
        txttitle.setText(activity2.getResources().getString(R.string.dns_status));

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The default true makes a missing key count as enabled, so on a fresh install both
        // switches start checked.
        if (MyApplication.getInstance().getRepository().preferences.getBoolean("KEY_AUTO_BOOT", true)) {
            bootSwitch.setChecked(true);
        }

        if (MyApplication.getInstance().getRepository().preferences.getBoolean("KEY_AUTO_CONNECT", true)) {
            connectSwitch.setChecked(true);
        }


        // Listeners are attached after the initial setChecked calls, so loading the saved state
        // does not write it straight back.
        bootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bootSwitch.setChecked(isChecked);
                DnsRepository repository=MyApplication.getInstance().getRepository();
                // Saved under the same key that is read at startup above, through the repository's
                // shared editor.
                repository.editor.putBoolean("KEY_AUTO_BOOT", isChecked);
                repository.editor.commit();
            }
        });

        connectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                connectSwitch.setChecked(isChecked);
                DnsRepository repository=MyApplication.getInstance().getRepository();
                repository.editor.putBoolean("KEY_AUTO_CONNECT", isChecked);
                repository.editor.commit();
            }
        });

        if (AppState.isConnected) {
            statusText.setText(getResources().getString(R.string.str_connected));
        } else {
            statusText.setText(getResources().getString(R.string.str_disconnected));
        }
        if (dnsConfig != null) {
            // String concatenation turns a null name into the text "null" instead of throwing.
            providerText.setText("" + dnsConfig.name);
        } else {
            providerText.setText("-");
        }
        connectionTypeText.setText(""+ AlertUtils.getNetworkType(activity2));
    }

}
