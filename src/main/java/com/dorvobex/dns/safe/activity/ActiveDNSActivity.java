/*
 * Drives the main screen of this D-pad driven DNS app: it shows the selected DNS config, turns a
 * VPN-based DNS service on and off, and hosts a left menu whose items swap fragments or open
 * dialogs. The static AppState.isConnected flag ties the power button, startVpn, onActivityResult
 * and disconnectDns together. Callers set the flag before startVpn, VPN consent leads to starting
 * DNSServices, and a refusal or a disconnect clears it. Menu presses go through
 * onMenuItemSelected, where isMenuReady makes a first press expand the menu and a later press act,
 * and showFragment collapses the menu again. Two ApiTask callbacks redeem coupons and reload the
 * DNS list into the repository, and onResume re-reads the chosen DNS and the flag so the screen
 * matches state changed elsewhere.
 */
package com.dorvobex.dns.safe.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvobex.dns.safe.app.AppState;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.BrowseFrameLayout;

import app.dnslist.DnsListAdapter;
import app.dnslist.ServerListAdapter;

import network.ApiTask;

import base.CouponApplyListener;
import base.ExitConfirmListener;
import base.LeftMenuFocusListener;
import base.LogoutConfirmListener;
import base.ExpandMenuRunnable;
import app.billing.SubscriptionActivity;

import listeners.ConfirmDialogListener;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;
import com.dorvobex.dns.safe.services.DNSServices;
import com.dorvobex.dns.safe.views.LeftMenuView;

import app.subscription.ui.DashboardFragment;
import app.subscription.ui.SettingsFragment;
import app.subscription.ui.SubscriptionFragment;

import java.util.ArrayList;

import model.DnsConfig;
import model.DnsEntry;
import model.PurchaseSettings;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import data.DnsRepository;

import app.util.Alerts;

import ui.AlertUtils;

public class ActiveDNSActivity extends SubscriptionActivity implements LeftMenuView.MenuItemClickListener {

    public static final int DEFAULT_VALUE = 0;
    public ImageView couponImage;
    public ImageView logoImage;
    public LinearLayout dnsLayout;
    public TextView statusText;
    public TextView statusDetailText;
    public TextView activatedText;
    public ImageView powerButtonImage;
    public TextView dnsHeaderText;
    public TextView dnsTitleText;
    public TextView primaryDnsText;
    public TextView secondaryDnsText;
    public LinearLayout activatedLayout;
    public ConstraintLayout mainContentLayout;
    public LinearLayout aboutLayout;
    public LinearLayout helpLayout;
    public LinearLayout shareLayout;
    public BrowseFrameLayout fragmentContainer;
    public LeftMenuView leftMenu;
    public TextView titleText;
    public ImageView reloadImage;
    public ImageView headerLogoImage;
    /**
     * Set to this in onCreate. The inner callbacks and listeners use it as their Context, so none
     * of them may run before onCreate has assigned it.
     */
    public ActiveDNSActivity thisActivity;
    public final String className = getClass().getSimpleName();
    /**
     * Read once, when the activity object is built, and never refreshed afterwards. The help
     * actions in onMenuItemSelected and in the help layout show an error instead when it is null.
     */
    public PurchaseSettings appConfig = MyApplication.getPurchaseSettings();
    /**
     * Starts from the application's stored config, and onResume replaces it with a fresh read.
     * onActivityResult passes this value to DNSServices, so it decides which servers the service
     * receives.
     */
    public DnsConfig selectedDns = MyApplication.getDnsConfig();
    /**
     * Kept as a field so that the logout confirm listener built inside showAboutDialog can dismiss
     * the About dialog along with its own dialog.
     */
    public Dialog aboutDialog;
    public boolean isNavigating = false;
    /**
     * Both widths are converted from dp to pixels once, at construction. The collapse animations
     * run from the menu's measured width down to menuCollapsedWidth, for example from an expanded
     * menu at 190 dp down to 75 dp.
     */
    public int menuExpandedWidth = Alerts.dpToPx(190);
    public int menuCollapsedWidth = Alerts.dpToPx(75);
    /**
     * Holds the fragment last passed to showFragment. showCollapsedMenu, onKeyDown and the coupon
     * callback branch on its type or on whether it is set.
     */
    public Fragment currentFragment;
    /**
     * Sent as the coupen_code form field by CouponRedeemCallback.getRequestBody. Within this class
     * it only holds its initial empty value.
     */
    public String couponCode = "";
    /**
     * Gate for menu presses: false means the next press only marks its item and expands the menu,
     * and true means the press acts. expandMenuDelayed sets it and collapseMenuDelayed clears it.
     */
    public boolean isMenuReady = false;
    /**
     * One instance of each callback is created per activity and reused for every request, so the
     * values in their private fields stay on the instance from one request to the next.
     */
    public CouponRedeemCallback couponRedeemCallback = new CouponRedeemCallback();
    public DnsLoadCallback dnsLoadCallback = new DnsLoadCallback();
    public boolean isFocusEnabled = true;

    // ================= Coupon Redeem Callback =================
    class CouponRedeemCallback implements ApiTask.ApiCallback {
        /**
         * Both start as false and empty. They are overwritten only when a response carries the
         * matching key, so a response without success or msg leaves the earlier values in place.
         */
        private boolean redeemSuccess = false;
        private String message = "";
        private String macId = "";

        @Override
        public void onPreExecute() {
            // Captures the device fingerprint before the request, so that getRequestBody can send
            // it as the mac_id field.
            macId = AlertUtils.getDeviceFingerprint();
        }

        @Override
        public void onError(String error, int responseCode) {
            // A failed request only shows an error alert with the given text; the redeem fields
            // and the UI are left unchanged.
            Alerts.showError(thisActivity, error);
        }

        @Override
        public void onCancelled() {

        }

        @Override
        @SuppressLint("LongLogTag")
        public void onResponse(String response) {
            try {
                // A parse failure is printed and swallowed, which leaves redeemSuccess and message
                // as they were before this response.
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.has("success")) {
                    redeemSuccess = jsonObject.getBoolean("success");
                }

                if (jsonObject.has("msg")) {
                    message = jsonObject.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public RequestBody getRequestBody() {
            // Builds a multipart form with three fields: the coupon code, a fixed type value, and
            // the fingerprint captured in onPreExecute.
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            requestBuilder.setType(MultipartBody.FORM);
            requestBuilder.addFormDataPart("coupen_code", couponCode);
            requestBuilder.addFormDataPart("type", "reedem");
            requestBuilder.addFormDataPart("mac_id", macId);
            return requestBuilder.build();
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess() {
            // The alert kind is chosen by matching text. A message containing the expired or
            // invalid phrase shows as an error, any other non-empty message shows as a success,
            // and an empty message shows nothing.
            if (!message.isEmpty()) {
                if (message.contains("Coupon code expired")
                        || message.contains("Coupon code invalid")) {
                    Alerts.showError(thisActivity, message);
                } else {
                    Alerts.showSuccess(thisActivity, message);
                }
            }

            // On success the premium flag is stored, the coupon entry point is hidden, and the
            // current fragment, if one is shown, is rebuilt under the same title so premium
            // content can appear.
            if (redeemSuccess) {
                MyApplication.getInstance().getRepository().setPremium(redeemSuccess);
                couponImage.setVisibility(View.GONE);
                if (currentFragment != null) {
                    showFragment(currentFragment, titleText.getText().toString());
                }
            }
        }
    }

    // ================= DNS Load Callback =================
    class DnsLoadCallback implements ApiTask.ApiCallback {
        /**
         * Created in onPreExecute and dismissed on error, on a parse failure or in onSuccess. Each
         * dismiss checks isShowing, so a dialog that is already gone is skipped.
         */
        private ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until one of the dismiss
            // paths runs.
            progressDialog = new ProgressDialog(thisActivity, R.style.ProgressBarStyle);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onError(String error, int responseCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The progress dialog is dismissed before the toast, so a failed load does not leave
            // the screen blocked.
            Toast.makeText(thisActivity, error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onResponse(String response) throws JSONException {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Each top-level key of the response becomes one DnsEntry, and the key itself is
                // used as the entry name. A key without a "Primary" or "Secondary" string throws,
                // which stops the loop part way and reports the error; entries saved before that
                // key stay saved.
                for (int i = 0; i < jsonObject.length(); i++) {
                    DnsEntry model = new DnsEntry();
                    // The nested object for the key at index i is re-parsed from its string form.
                    // For a response such as {"A":{"Primary":"p","Secondary":"s"}}, one entry
                    // named A is added, with primary p and secondary s.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getJSONObject(jsonObject.names().get(i).toString()).toString());

                    model.name = jsonObject.names().get(i).toString();
                    model.primary = jsonObject1.getString("Primary");
                    model.secondary = jsonObject1.getString("Secondary");
                    MyApplication.getInstance().getRepository().addDns(model, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Rethrown after the dialog is dismissed, so the caller sees the parse failure
                // rather than a silent partial load.
                throw e;
            }
        }

        @Override
        public RequestBody getRequestBody() {
            // Returns null, so this callback supplies no request body for the reload request.
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onSuccess() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The cleanup only runs when a DNS is currently stored. A missing or empty reloaded
            // list returns early and keeps the current selection.
            if (MyApplication.getDnsConfig() != null) {
                ArrayList<DnsEntry> imitationDnsList = MyApplication.getInstance().getRepository().getDnsList();
                if (imitationDnsList == null || imitationDnsList.isEmpty()) {
                    return;
                }
                boolean isPresent = false;
                // Membership is decided by exact name equality, so a server whose name changed in
                // the new list counts as removed.
                for (DnsEntry serverConfigModel : imitationDnsList) {
                    if (serverConfigModel.name.equals(MyApplication.getDnsConfig().name)) {
                        isPresent = true;
                        break;
                    }
                }

                // The selected DNS is no longer offered by the reloaded list
                if (!isPresent && !MyApplication.getDnsConfig().isPublic) {
                    // Public entries are kept even when they are absent from the reloaded list.
                    // Only a non-public selection is cleared, by saving an empty config.
                    MyApplication.getInstance().getRepository().saveDnsConfig("");
                    // The service is stopped only when AppState.isConnected is set. disconnectDns clears the flag
                    // again itself, so clearing it first does not change the result.
                    if (AppState.isConnected) {
                        AppState.isConnected = false;
                        disconnectDns(ActiveDNSActivity.this);
                    }
                    // The DNS card is reset to the select-DNS prompt so that it matches the
                    // cleared config.
                    primaryDnsText.setVisibility(View.GONE);
                    secondaryDnsText.setVisibility(View.GONE);
                    dnsHeaderText.setVisibility(View.GONE);
                    dnsTitleText.setText(R.string.str_select_dns);
                }
            }
        }
    }

    /**
     * Resets the UI to the disconnected state, clears AppState.isConnected, kills the process named after the
     * package with a ":service" suffix, and then broadcasts ACTION_DEACTIVATE. The broadcast is
     * sent even when no such process is found.
     */
    public static void disconnectDns(ActiveDNSActivity activity) {
        activity.activatedLayout.setSelected(false);
        activity.statusText.setText(R.string.str_no_connected);
        activity.statusText.setTextColor(activity.getResources().getColor(R.color.red_color));
        activity.powerButtonImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_on_off_button));
        activity.activatedText.setText(R.string.str_activate);
        activity.statusDetailText.setText("");
        AppState.isConnected = false;
        // Stop the separate DNS service process
        for (ActivityManager.RunningAppProcessInfo runningApp :
                ((ActivityManager) activity.getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            // The process name must match exactly, and the loop stops at the first match.
            // Process.killProcess only succeeds for processes of the same app.
            if (runningApp.processName.equals(activity.getPackageName() + ":service")) {
                android.os.Process.killProcess(runningApp.pid);
                break;
            }
        }
        activity.sendBroadcast(new Intent("ACTION_DEACTIVATE"));
    }

    /**
     * Shows the left menu and marks the item for the fragment on screen: 11 for DashboardFragment,
     * 12 for SubscriptionFragment, 13 for SettingsFragment, and no change for others. It then
     * animates the menu to the collapsed width at once, without the 100 ms delay or the
     * isMenuReady reset that collapseMenuDelayed applies.
     */
    public static void showCollapsedMenu(ActiveDNSActivity activity, View view) {
        activity.leftMenu.setVisibility(View.VISIBLE);
        boolean isPublicDns = activity.currentFragment != null
                && activity.currentFragment instanceof DashboardFragment;
        if (isPublicDns) {
            activity.leftMenu.setCurrentSelected(11);
        } else if (activity.currentFragment != null) {
            if (activity.currentFragment instanceof SubscriptionFragment) {
                activity.leftMenu.setCurrentSelected(12);
            } else if (activity.currentFragment instanceof SettingsFragment) {
                activity.leftMenu.setCurrentSelected(13);
            }
        }

        LeftMenuView.AnimationHelper.startAccelerateAnimator(view,
                ValueAnimator.ofInt(activity.leftMenu.getMeasuredWidth(), activity.menuCollapsedWidth));
        // setupMenuExpandedUI receives View.GONE here, the same value that collapseMenuDelayed
        // passes when it collapses the menu.
        activity.leftMenu.setupMenuExpandedUI(View.GONE);
    }

    /**
     * Clears isMenuReady straight away, then collapses the menu from its measured width to
     * menuCollapsedWidth after 100 ms. Until expandMenuDelayed runs again, menu selections are
     * only deferred.
     */
    public void collapseMenuDelayed(View view) {
        isMenuReady = false;
        // The runnable reads the menu's measured width when it runs 100 ms later, not when the
        // collapse is requested, so the animation starts from whatever width the menu has at that
        // moment.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = leftMenu.getMeasuredWidth();
                LeftMenuView.AnimationHelper.startAccelerateAnimator(view,
                        ValueAnimator.ofInt(measuredWidth, menuCollapsedWidth));
                leftMenu.setupMenuExpandedUI(View.GONE);
            }
        }, 100);
    }

    /**
     * isMenuReady is set at once, while ExpandMenuRunnable is posted for 100 ms later. A press in
     * between therefore already counts as ready.
     */
    public void expandMenuDelayed(LeftMenuView leftMenuView) {
        isMenuReady = true;
        new Handler(Looper.getMainLooper()).postDelayed(new ExpandMenuRunnable(this, leftMenuView), 100);
    }

    @Override
    public void onMenuItemSelected(int position) {
        String title = "";
        Fragment fragment = null;
        switch (position) {
            case 11:
                leftMenu.setCurrentSelected(11);
                // The first selection while the menu is not ready only marks the item,
                // sets isMenuReady and schedules ExpandMenuRunnable. The actual action
                // then needs a later selection to run.
                if (!isMenuReady) {
                    expandMenuDelayed(leftMenu);
                    break;
                }
                title = thisActivity.getResources().getString(R.string.public_dns);
                fragment = new DashboardFragment();
                break;

            case 12:
                leftMenu.setCurrentSelected(12);
                if (!isMenuReady) {
                    expandMenuDelayed(leftMenu);
                    break;
                }
                title = thisActivity.getResources().getString(R.string.premium_dns);
                fragment = new SubscriptionFragment();
                break;

            case 13:
                leftMenu.setCurrentSelected(13);
                if (!isMenuReady) {
                    expandMenuDelayed(leftMenu);
                    break;
                }
                title = thisActivity.getResources().getString(R.string.dns_status);
                fragment = new SettingsFragment();
                break;

            case 14:
                leftMenu.setCurrentSelected(14);
                if (!isMenuReady) {
                    expandMenuDelayed(leftMenu);
                    break;
                }
                // Opens the same About dialog that a click on the about layout shows.
                showAboutDialog();
                collapseMenuDelayed(leftMenu);
                break;

            case 15:
                leftMenu.setCurrentSelected(15);
                if (!isMenuReady) {
                    expandMenuDelayed(leftMenu);
                    break;
                }
                // Resets the header title to the app name before the share chooser opens.
                titleText.setText(thisActivity.getResources().getString(R.string.app_name));
                shareApp();
                collapseMenuDelayed(leftMenu);
                break;

            case 16:
                leftMenu.setCurrentSelected(16);
                if (!isMenuReady) {
                    expandMenuDelayed(leftMenu);
                    break;
                }
                title = thisActivity.getResources().getString(R.string.app_name);
                // Returns to the main card: the fragment container is hidden and onResume is
                // called to re-read the connection flag and the selected DNS. currentFragment
                // keeps its old value.
                mainContentLayout.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.GONE);
                onResume();
                collapseMenuDelayed(leftMenu);
                break;

            case 17:
                leftMenu.setCurrentSelected(17);
                if (!isMenuReady) {
                    expandMenuDelayed(leftMenu);
                    break;
                }
                // When appConfig is present, failures such as a missing handler for the help URL
                // are caught so they do not crash the menu, as in the help layout click below.
                if (appConfig != null) {
                    try {
                        Intent rateUsIntent = new Intent(Intent.ACTION_VIEW);
                        rateUsIntent.setData(Uri.parse(appConfig.helpUrl));
                        startActivity(rateUsIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Alerts.showError(thisActivity, getResources().getString(R.string.str_something_went_wrong));
                }

                collapseMenuDelayed(leftMenu);
                break;

            case 18:
                leftMenu.setCurrentSelected(18);
                if (!isMenuReady) {
                    expandMenuDelayed(leftMenu);
                    break;
                }
                titleText.setText(R.string.app_name);

                // Logging out while the service is flagged only shows a warning. The confirm
                // dialog appears only when AppState.isConnected is clear.
                if (AppState.isConnected) {
                    Alerts.showWarning(thisActivity, getResources().getString(R.string.str_logout_warning_for_activate_server));
                } else {
                    // The confirm dialog receives a LogoutConfirmListener bound to this activity,
                    // and what a confirmed logout does is defined there.
                    AlertUtils.showConfirmDialog(thisActivity, getString(R.string.str_alert),
                            getResources().getString(R.string.str_logout_warning), new LogoutConfirmListener(this));
                }
                collapseMenuDelayed(leftMenu);
                break;
        }
        // Runs for every position, including presses that only expanded the menu.
        isNavigating = false;
        final String finalTitle = title;
        final Fragment finalFragment = fragment;
        // Showing the fragment is posted for 100 ms later, and the runnable does nothing when no
        // fragment was chosen. showFragment itself starts the menu collapse.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finalFragment != null) {
                    showFragment(finalFragment, finalTitle);
                }
            }
        }, 100);
        // 300 ms after each press, the menu's focus listener is replaced with a fresh
        // LeftMenuFocusListener, after the 100 ms fragment runnable has had its turn.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                leftMenu.setOnFocusChangeListener(new LeftMenuFocusListener(ActiveDNSActivity.this));
            }
        }, 300);
    }

    /**
     * Opens the system share chooser with the app name as subject and a recommendation text with
     * the store link as body. Any exception from building or starting the chooser is caught and
     * dropped.
     */
    public void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux += "https://play.google.com/store/apps/details?id=com.dorvobex.dns.safe\n\n";
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new full-screen About dialog on each call and stores it in aboutDialog, replacing
     * any earlier reference. The dialog cannot be cancelled, so it closes only through btn_close
     * or a confirmed logout.
     */
    @SuppressLint("SetTextI18n")
    public void showAboutDialog() {
        aboutDialog = new Dialog(thisActivity, R.style.ThemeDialog);
        aboutDialog.setContentView(R.layout.about_dialog);
        aboutDialog.setCancelable(false);

        TextView text_description = (TextView) aboutDialog.findViewById(R.id.text_description);
        TextView text_developed = (TextView) aboutDialog.findViewById(R.id.text_developed);
        TextView text_name = (TextView) aboutDialog.findViewById(R.id.text_name);
        Button btn_close = (Button) aboutDialog.findViewById(R.id.btn_close);
        Button btn_logout = (Button) aboutDialog.findViewById(R.id.btn_logout);

        PurchaseSettings settings = MyApplication.getPurchaseSettings();

        if (settings != null) {
            // All three conditions must hold for the logout button to show. For example, a premium
            // user with stored login info sees no button.
            if (settings.loginEnabled
                    && MyApplication.getLoginInfo() != null
                    && !MyApplication.getInstance().getRepository().isPremium()) {
                btn_logout.setVisibility(View.VISIBLE);
            } else {
                btn_logout.setVisibility(View.GONE);
            }

            // Without settings, or without an about block, all three texts show a dash.
            if (settings.about != null) {
                // Concatenating with an empty string turns a null description or developer into
                // the text null instead of throwing.
                text_description.setText("" + settings.about.description);
                text_developed.setText("" + settings.about.developer);
                text_name.setText("" + getResources().getString(R.string.app_name));
            } else {
                text_description.setText("-");
                text_developed.setText("-");
                text_name.setText("-");
            }
        } else {
            text_description.setText("-");
            text_developed.setText("-");
            text_name.setText("-");
        }

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Follows the same rule as menu position 18: logout is refused with a warning
                // while AppState.isConnected is set.
                if (AppState.isConnected) {
                    Alerts.showWarning(thisActivity, getResources().getString(R.string.str_logout_warning_for_activate_server));
                } else {
                    AlertUtils.showConfirmDialog(thisActivity, getString(R.string.str_alert),
                            getResources().getString(R.string.str_logout_warning), new ConfirmDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // A confirmed logout wipes state in order: the saved DNS
                                    // config, every entry in repository.editor, and the
                                    // KEY_LOGIN_DETAIL value, each committed before the screens
                                    // change.
                                    MyApplication.getInstance().getRepository().saveDnsConfig("");
                                    DnsRepository repository = MyApplication.getInstance().getRepository();
                                    repository.editor.clear();
                                    repository.editor.commit();
                                    DnsRepository loginRepository = MyApplication.getInstance().getRepository();
                                    loginRepository.loginEditor.putString("KEY_LOGIN_DETAIL", "");
                                    loginRepository.loginEditor.commit();
                                    aboutDialog.dismiss();
                                    dialog.dismiss();

                                    Alerts.showSuccess(thisActivity, getResources().getString(R.string.str_logout_successfully));
                                    // LoginActivity is started, and finishAffinity closes this
                                    // activity and those below it in the task, so pressing back
                                    // does not return here.
                                    Intent intent = new Intent(thisActivity, LoginActivity.class);
                                    startActivity(intent);
                                    finishAffinity();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutDialog.dismiss();
            }
        });

        // -1 for both sizes is MATCH_PARENT, so the dialog fills the window.
        aboutDialog.getWindow().setLayout(-1, -1);
        aboutDialog.show();
    }

    // ================= Show Fragment =================
    public void showFragment(Fragment fragment, String title) {
        // Switches from the main card to the fragment container and sets the title. It then starts
        // the delayed collapse, which also clears isMenuReady, so the next menu press only expands
        // the menu.
        mainContentLayout.setVisibility(View.GONE);

        fragmentContainer.setVisibility(View.VISIBLE);
        titleText.setText(title);
        collapseMenuDelayed(leftMenu);
        currentFragment = fragment;
        // Views already in the container are removed, without a layout request, before the
        // transaction adds the new fragment's view.
        fragmentContainer.removeAllViewsInLayout();
        // The activity's fragment manager hosts the fragment in fragment_container, the same id
        // that fragmentContainer was looked up by.
        FragmentManager childFm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = childFm.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // The transaction is never added to the back stack; it is committed at once.
        transaction.commit();
    }

    // ================= Start VPN =================
    @SuppressLint("StaticFieldLeak")
    public void startVpn() {
        // startVpn expects AppState.isConnected to have been set by the caller first. When it is clear, the UI is
        // reverted and an error is shown.
        if (AppState.isConnected) {
            // prepare returns an Intent when the user must still grant VPN consent, and that
            // activity's result comes back to onActivityResult with request code 0. A null return
            // means consent was already given, so onActivityResult is called directly with
            // RESULT_OK.
            Intent vpnIntent = VpnService.prepare(ActiveDNSActivity.this);
            if (vpnIntent != null) {
                startActivityForResult(vpnIntent, 0);
            } else {
                onActivityResult(0, RESULT_OK, null);
            }
        } else {
            // Unlike disconnectDns, this path leaves statusDetailText and the service process
            // untouched.
            activatedLayout.setSelected(false);
            statusText.setText(R.string.str_no_connected);
            statusText.setTextColor(getResources().getColor(R.color.red_color));
            powerButtonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_on_off_button));
            activatedText.setText(R.string.str_activate);
            Alerts.showError(thisActivity, getResources().getString(R.string.str_something_went_wrong));
        }
    }

    // ================= VPN Result =================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including the user declining VPN consent, clears AppState.isConnected
        // and reverts the UI to the disconnected state.
        if (resultCode == RESULT_OK) {
            // Starts DNSServices with selectedDns in the DNSModelIntent extra. The request code is
            // not checked, so any result of RESULT_OK starts the service.
            Intent serviceIntent = new Intent(thisActivity, DNSServices.class);
            serviceIntent.putExtra("DNSModelIntent", selectedDns);

            startService(serviceIntent);
        } else {
            AppState.isConnected = false;
            activatedLayout.setSelected(false);
            statusText.setText(R.string.str_no_connected);
            statusText.setTextColor(getResources().getColor(R.color.red_color));
            powerButtonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_on_off_button));
            activatedText.setText(R.string.str_activate);
        }
        // super is called after the local handling on both paths.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ================= Back Press =================
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen is handled by
        // ExitConfirmListener after the user confirms.
        AlertUtils.showConfirmDialog(thisActivity, getString(R.string.str_alert), getString(R.string.str_exit_message), new ExitConfirmListener(this));
    }

    // ================= onCreate =================
    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up right after the layout is set. Every later step, including the
        // static helpers that reach into the public view fields, depends on these assignments.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        AlertUtils.setTransparentBars(ActiveDNSActivity.this);
        // thisActivity is assigned before any listener or callback that uses it is created.
        thisActivity = this;
        couponImage = findViewById(R.id.iv_use_coupon);
        logoImage = findViewById(R.id.iv_logo);
        dnsLayout = findViewById(R.id.dns_layout);
        statusText = findViewById(R.id.text_status);
        statusDetailText = findViewById(R.id.txt_status_txt2);
        activatedText = findViewById(R.id.txt_activated_or_not);
        powerButtonImage = findViewById(R.id.application_on_off);
        dnsHeaderText = findViewById(R.id.txt_dns_header);
        dnsTitleText = findViewById(R.id.text_dns_title);
        primaryDnsText = findViewById(R.id.txt_primary_dns);
        secondaryDnsText = findViewById(R.id.txt_secondary_dns);
        activatedLayout = findViewById(R.id.activated_layout);
        mainContentLayout = findViewById(R.id.main_content_layout);
        aboutLayout = findViewById(R.id.about_layout);
        helpLayout = findViewById(R.id.help_layout);
        shareLayout = findViewById(R.id.share_layout);
        fragmentContainer = findViewById(R.id.fragment_container);
        leftMenu = findViewById(R.id.rlLeftMenu);
        titleText = findViewById(R.id.title_text);
        reloadImage = findViewById(R.id.iv_reload_dns);
        headerLogoImage = findViewById(R.id.header_logo);

        // Premium users get the reload button, the left menu and the title text in place of the
        // header logo and the coupon button. Non-premium users keep the header logo and lose the
        // title text.
        if (MyApplication.getInstance().getRepository().isPremium()) {
            reloadImage.setVisibility(View.VISIBLE);
            leftMenu.setVisibility(View.VISIBLE);
            couponImage.setVisibility(View.GONE);
            headerLogoImage.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        } else {
            headerLogoImage.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        }

        // Auto-connect runs only when AppState.autoConnectPending is set, the KEY_AUTO_CONNECT preference is true (it
        // defaults to true when unset), the service is not already flagged, and a DNS is selected.
        if (AppState.autoConnectPending
                && MyApplication.getInstance().getRepository().preferences.getBoolean("KEY_AUTO_CONNECT", true)
                && !AppState.isConnected && selectedDns != null) {
            // The connected UI and the flag are applied before startVpn runs. If consent is
            // refused, onActivityResult reverts both.
            AppState.isConnected = true;
            activatedLayout.setSelected(true);
            statusText.setText(R.string.str_connected);
            statusText.setTextColor(getResources().getColor(R.color.green_color));
            powerButtonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop_button));
            activatedText.setText(R.string.str_deactivate);
            if (selectedDns != null) {
                startVpn();
            }
        }

        // Enlarges the power button while it has D-pad focus and shrinks it back when focus
        // leaves.
        activatedLayout.setOnFocusChangeListener(new FocusScaleListener());

        // Syncs the power button with AppState.isConnected whether or not auto-connect ran above.
        if (AppState.isConnected) {
            activatedLayout.setSelected(true);
            statusText.setText(R.string.str_connected);
            statusText.setTextColor(getResources().getColor(R.color.green_color));
            powerButtonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop_button));
            activatedText.setText(R.string.str_deactivate);
        } else {
            activatedLayout.setSelected(false);
            statusText.setText(R.string.str_no_connected);
            statusText.setTextColor(getResources().getColor(R.color.red_color));
            powerButtonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_on_off_button));
            activatedText.setText(R.string.str_activate);
        }

        // Each tap builds a new full-screen coupon dialog. CouponApplyListener receives the
        // activity, the input field and the dialog.
        couponImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(thisActivity, R.style.ThemeDialog);
                dialog.setContentView(R.layout.dialog_coupon);
                EditText editText = (EditText) dialog.findViewById(R.id.edt_coupon_code);
                Button buttonOk = (Button) dialog.findViewById(R.id.btn_ok);
                buttonOk.setOnClickListener(new CouponApplyListener(thisActivity, editText, dialog));
                dialog.getWindow().setLayout(-1, -1);
                dialog.show();
            }
        });

        // DNS details are filled only when a network is available. Without one, an error is shown,
        // and the texts keep their layout values until onResume fills them.
        if (AlertUtils.isNetworkAvailable(thisActivity)) {
            primaryDnsText.setVisibility(View.VISIBLE);
            secondaryDnsText.setVisibility(View.VISIBLE);
            if (selectedDns != null) {
                dnsTitleText.setText("" + selectedDns.name);
                dnsHeaderText.setVisibility(View.VISIBLE);
                // The header letter is the upper-cased first character of the name; a name of
                // cloud gives C.
                dnsHeaderText.setText("" + selectedDns.name.toUpperCase().charAt(0));
                primaryDnsText.setText("Primary Address" + " : " + selectedDns.primary);

                // An empty secondary address hides its row instead of showing an empty value.
                if (!selectedDns.secondary.equals("")) {
                    secondaryDnsText.setText("Secondary Address" + " :" + selectedDns.secondary);
                } else {
                    secondaryDnsText.setVisibility(View.GONE);
                }
            } else {
                if (MyApplication.getInstance().getRepository().isPremium()) {
                    primaryDnsText.setVisibility(View.GONE);
                    secondaryDnsText.setVisibility(View.GONE);
                } else {
                    // With no DNS selected, premium users lose the address rows from the layout
                    // (GONE), while other users keep their space (INVISIBLE).
                    primaryDnsText.setVisibility(View.INVISIBLE);
                    secondaryDnsText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            Alerts.showError(thisActivity, getResources().getString(R.string.str_error_no_internet_connection));
        }

        activatedLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                // No DNS counts as chosen when the displayed title equals the str_select_dns_text1
                // string. The check reads the text on screen, not selectedDns.
                if (dnsTitleText.getText().toString().equals(getResources().getString(R.string.str_select_dns_text1))) {
                    Alerts.showError(thisActivity, "Please Select DNS.");
                } else {
                    // The same button toggles state: it connects when AppState.isConnected is clear and
                    // disconnects otherwise.
                    if (!AppState.isConnected) {
                        // Connecting sets the flag and the connected UI before calling startVpn.
                        // If consent fails, onActivityResult or startVpn reverts both.
                        AppState.isConnected = true;
                        activatedLayout.setSelected(true);
                        statusText.setText(R.string.str_connected);
                        statusText.setTextColor(getResources().getColor(R.color.green_color));
                        powerButtonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop_button));
                        activatedText.setText(R.string.str_deactivate);
                        if (selectedDns != null) {
                            startVpn();
                        } else {
                            Alerts.showError(thisActivity, getResources().getString(R.string.str_something_went_wrong));
                        }
                    } else {
                        disconnectDns(ActiveDNSActivity.this);
                    }
                }
            }
        });

        dnsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Premium users open DashboardFragment inside this screen, with the menu shown
                // collapsed. Other users are sent to MainActivity.
                if (MyApplication.getInstance().getRepository().isPremium()) {
                    mainContentLayout.setVisibility(View.GONE);

                    fragmentContainer.setVisibility(View.VISIBLE);
                    showFragment(new DashboardFragment(), thisActivity.getResources().getString(R.string.public_dns));
                    showCollapsedMenu(ActiveDNSActivity.this, leftMenu);
                } else {
                    Intent intent = new Intent(thisActivity, MainActivity.class);
                    startActivity(intent);
                }
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutDialog();
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appConfig is the value captured at construction. A missing config shows an
                // error, and a failure to open the help URL is only printed.
                if (appConfig != null) {
                    try {
                        Intent rateUsIntent = new Intent(Intent.ACTION_VIEW);
                        rateUsIntent.setData(Uri.parse(appConfig.helpUrl));
                        startActivity(rateUsIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Alerts.showError(thisActivity, getResources().getString(R.string.str_something_went_wrong));
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        // The reload action is wired only for premium users. After confirmation, it fetches the
        // DNS list from subscription.publicDnsUrl using dnsLoadCallback, and it does nothing when
        // subscription is null.
        if (MyApplication.getInstance().getRepository().isPremium()) {
            logoImage.setVisibility(View.VISIBLE);
            reloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertUtils.showConfirmDialog(thisActivity, getString(R.string.str_alert), getString(R.string.str_refresh_message), new ConfirmDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();

                            if (subscription != null) {
                                ApiTask apiTask = new ApiTask(thisActivity, 1,
                                        subscription.publicDnsUrl, null, dnsLoadCallback);
                                apiTask.execute();
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
        // Gives the power button the initial D-pad focus, which FocusScaleListener then shows by
        // enlarging it.
        activatedLayout.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AppState.autoConnectPending is cleared when this activity is destroyed, so a recreated activity does not
        // auto-connect again until the flag is set elsewhere.
        AppState.autoConnectPending = false;
    }

    /**
     * Handles two D-pad cases before default handling. UP from the first rows of a fragment's list
     * jumps out of the list, and LEFT from the power button on the main card jumps into the menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // For DashboardFragment with focus on btn_use or btn_remove, the method returns
                // from this branch in every case and skips default handling. It returns true only
                // if focusPosition is 0 or 1 and the search view accepts focus, and false
                // otherwise.
                if (currentFragment != null
                        && currentFragment instanceof DashboardFragment
                        && getCurrentFocus() != null
                        && (getCurrentFocus().getId() == R.id.btn_use
                        || getCurrentFocus().getId() == R.id.btn_remove)) {
                    DashboardFragment dnsFragment = (DashboardFragment) currentFragment;
                    DnsListAdapter dnsAdapter = dnsFragment.adapter;
                    // Leave the list from its first rows
                    if (dnsAdapter != null
                            && (dnsAdapter.focusPosition == 0 || dnsAdapter.focusPosition == 1)) {
                        handled = dnsFragment.searchView.requestFocus();
                    }
                    return handled;
                } else if (currentFragment != null
                        && currentFragment instanceof SubscriptionFragment
                        && getCurrentFocus() != null
                        && getCurrentFocus().getId() == R.id.btn_use) {
                    // For SubscriptionFragment, focus moves to the reload button only from
                    // selectedPosition 0 or 1. Other positions fall through to default handling.
                    SubscriptionFragment subscriptionFragment = (SubscriptionFragment) currentFragment;
                    ServerListAdapter serverAdapter = subscriptionFragment.adapter;
                    if (serverAdapter != null
                            && (serverAdapter.selectedPosition == 0 || serverAdapter.selectedPosition == 1)) {
                        return reloadImage.requestFocus();
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Applies only when neither list fragment is current. Focus on activated_layout
                // moves to the menu's cached home item, and the key event still goes to super
                // afterwards.
                if (!(currentFragment != null && currentFragment instanceof SubscriptionFragment)
                        && !(currentFragment != null && currentFragment instanceof DashboardFragment)) {
                    if (getCurrentFocus() != null
                            && getCurrentFocus().getId() == R.id.activated_layout) {
                        // The result of findCachedView is cast and used without a null check, so
                        // the menu must contain the cllhome view.
                        LinearLayout homeLayout = (LinearLayout) leftMenu.findCachedView(R.id.cllhome);
                        homeLayout.requestFocus();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the connected state on every resume, because AppState.isConnected can change while this
        // activity is not in front. Position 16 also calls onResume directly for the same refresh.
        if (AppState.isConnected) {
            activatedLayout.setSelected(true);
            statusText.setText(R.string.str_connected);
            statusText.setTextColor(getResources().getColor(R.color.green_color));
            powerButtonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop_button));
            activatedText.setText(R.string.str_deactivate);
        } else {
            activatedLayout.setSelected(false);
            statusText.setText(R.string.str_no_connected);
            statusText.setTextColor(getResources().getColor(R.color.red_color));
            powerButtonImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_on_off_button));
            activatedText.setText(R.string.str_activate);
        }

        primaryDnsText.setVisibility(View.VISIBLE);
        secondaryDnsText.setVisibility(View.VISIBLE);
        // selectedDns is re-read here, so a choice made on another screen is shown here and is
        // what onActivityResult later sends to the service.
        selectedDns = MyApplication.getDnsConfig();

        if (selectedDns != null) {
            dnsTitleText.setText("" + selectedDns.name);
            dnsHeaderText.setVisibility(View.VISIBLE);
            dnsHeaderText.setText("" + selectedDns.name.toUpperCase().charAt(0));
            primaryDnsText.setText("Primary Address" + " : " + selectedDns.primary);

            if (!selectedDns.secondary.equals("")) {
                secondaryDnsText.setText("Secondary Address" + " :" + selectedDns.secondary);
            } else {
                secondaryDnsText.setVisibility(View.GONE);
            }
        } else {
            if (MyApplication.getInstance().getRepository().isPremium()) {
                primaryDnsText.setVisibility(View.GONE);
                secondaryDnsText.setVisibility(View.GONE);
            } else {
                primaryDnsText.setVisibility(View.INVISIBLE);
                secondaryDnsText.setVisibility(View.INVISIBLE);
            }
            // With nothing selected, the header letter is hidden and the title shows the
            // select-DNS prompt, which matches the state that DnsLoadCallback leaves after
            // clearing a removed DNS.
            dnsHeaderText.setVisibility(View.GONE);
            dnsTitleText.setText(R.string.str_select_dns);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
