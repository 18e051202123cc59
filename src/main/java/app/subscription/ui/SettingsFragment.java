/*
 * Settings screen that shows connection status, the configured DNS name and the device id. Two
 * switches store the auto-boot and auto-connect flags in the repository's preferences. The
 * DnsConfig is read once when the fragment is constructed. Views are looked up and filled each
 * time onCreateView runs.
 */
package app.subscription.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvobex.dns.safe.app.AppState;
import androidx.fragment.app.Fragment;

import com.dorvobex.dns.safe.app.MyApplication;

import data.DnsRepository;
import model.DnsConfig;
import device.DeviceUtils;

import np.NPFog;

public class SettingsFragment extends Fragment {

    public Context context;
    public TextView statusText;
    public TextView accountText;
    public TextView idText;
    public Switch autoBootSwitch;
    public Switch autoConnectSwitch;
    public DnsConfig config;

    public SettingsFragment() {
        // Read once here. A null result makes the account line show "-".
        config = MyApplication.getDnsConfig();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(NPFog.d(2090912084), container, false);
        // The context is kept in a field so the device id lookup below can use it.
        this.context = this.getContext();

        autoBootSwitch = (Switch) view.findViewById(NPFog.d(2091371405));
        autoConnectSwitch = (Switch) view.findViewById(NPFog.d(2091371406));
        statusText = (TextView) view.findViewById(NPFog.d(2091371110));
        accountText = (TextView) view.findViewById(NPFog.d(2091371108));
        idText = (TextView) view.findViewById(NPFog.d(2091371412));

        // Status is taken from AppState.isConnected when the view is created, and this class does
        // not update it afterwards.
        if (AppState.isConnected) {
            statusText.setText(getResources().getString(NPFog.d(2092943472)));
        } else {
            statusText.setText(getResources().getString(NPFog.d(2092943477)));
        }

        if (config != null) {
            // Concatenating with "" turns a null name into the text "null" rather than throwing.
            accountText.setText("" + config.name);
        } else {
            accountText.setText("-");
        }

        // Both flags default to true when unset, so a fresh install shows both switches on. A
        // stored false leaves setChecked uncalled, so the switch keeps its state from the layout.
        // The listeners are attached only after this, so these initial calls write nothing back.
        if (MyApplication.getInstance().getRepository().preferences.getBoolean("KEY_AUTO_BOOT", true)) {
            autoBootSwitch.setChecked(true);
        }

        if (MyApplication.getInstance().getRepository().preferences.getBoolean("KEY_AUTO_CONNECT", true)) {
            autoConnectSwitch.setChecked(true);
        }

        autoBootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the value the switch already holds does not fire this listener again,
                // since CompoundButton notifies only on a change.
                autoBootSwitch.setChecked(isChecked);
                DnsRepository store = MyApplication.getInstance().getRepository();
                // Each toggle is saved at once through the repository's shared editor, under the
                // same key read above.
                store.editor.putBoolean("KEY_AUTO_BOOT", isChecked);
                store.editor.commit();
            }
        });

        autoConnectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the auto-boot handler for the auto-connect key, with the same no-refire
                // behaviour.
                autoConnectSwitch.setChecked(isChecked);
                DnsRepository store = MyApplication.getInstance().getRepository();
                store.editor.putBoolean("KEY_AUTO_CONNECT", isChecked);
                store.editor.commit();
            }
        });

        // Uses the context captured at the start of onCreateView. The "" prefix shows "null"
        // rather than throwing if the id is null.
        idText.setText("" + DeviceUtils.getDeviceId(context));

        return view;
    }
}
