/*
 * Hosts the TV dashboard: a collapsible left menu beside a fragment container whose title is shown
 * in a header. Menu selections arrive in onMenuItemSelected. A selection made while the menu is
 * collapsed only expands the menu, and the same selection made again acts: it swaps the fragment
 * through replaceFragment (which also collapses the menu) or opens the share chooser, the about
 * dialog or the help link. Width changes run through animators, while the menuExpanded flag is
 * updated at once so the next click sees the new state. The reload icon fetches the public DNS
 * list, and dnsListener parses it into the application repository.
 */
package com.dorvobex.dns.safe.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BrowseFrameLayout;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;
import com.dorvobex.dns.safe.views.LeftMenuView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing.SubscriptionActivity;
import base.DialogCloseListener;
import base.MenuFocusListener;
import network.ApiTask;
import app.subscription.ui.DashboardFragment;
import app.subscription.ui.SubscriptionFragment;
import app.subscription.ui.SettingsFragment;
import model.DnsEntry;
import model.PurchaseSettings;
import app.util.Alerts;

import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardTVActivity extends SubscriptionActivity implements LeftMenuView.MenuItemClickListener {
    public Context context;
    public TextView txt_header;
    public ImageView iv_logo;
    public BrowseFrameLayout fragment_container;
    public Fragment current_fragment;
    public static final int INITIAL_INDEX = 0;
    public LeftMenuView leftMenu;
    public boolean navigating = false;
    public ImageView iv_reload_dns;

    /**
     * Target widths of the menu's two states, converted with Alerts.dpToPx when the activity
     * instance is built. Every animator below runs from the menu's measured width to one of these.
     */
    public int expandedMenuWidth = Alerts.dpToPx(190);
    public int collapsedMenuWidth = Alerts.dpToPx(75);
    public boolean menuExpanded = false;

    /**
     * Field initializers run at construction, before onCreate, so this holds whatever settings the
     * application had at that moment and is never refreshed.
     */
    public PurchaseSettings appConfig = MyApplication.getPurchaseSettings();
    public boolean flagUnused = true;

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_main);
        context = DashboardTVActivity.this;

        iv_logo = findViewById(R.id.iv_logo);
        fragment_container = findViewById(R.id.fragment_container);
        leftMenu = findViewById(R.id.rlLeftMenu);
        leftMenu.setVisibility(View.VISIBLE);

        txt_header = findViewById(R.id.txt_header);
        iv_reload_dns = findViewById(R.id.iv_reload_dns);
        iv_reload_dns.setVisibility(View.VISIBLE);
        // Each tap starts a new ApiTask against the public DNS URL, read fresh from the settings.
        // If settings are not loaded yet, the tap does nothing. Results go to dnsListener.
        iv_reload_dns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseSettings config = MyApplication.getPurchaseSettings();
                if (config != null) {
                    new ApiTask(context, 1, config.publicDnsUrl, null, dnsListener).execute();
                }
            }
        });
        iv_logo.setVisibility(View.VISIBLE);

        // Starts on the status screen. replaceFragment records it as current_fragment, which
        // showCollapsedMenu below reads to highlight item 13.
        replaceFragment(new SettingsFragment(), context.getResources().getString(R.string.dns_status));

        showCollapsedMenu(leftMenu);
    }

    /**
     * Sets the header, schedules a collapse and records the fragment before the transaction, so
     * onKeyDown and showCollapsedMenu can check its type right away. commit only schedules the
     * replace, so the new fragment's views may not exist yet when this returns.
     */
    public void replaceFragment(Fragment fragment, String header_txt) {
        txt_header.setText(header_txt);
        collapseMenu(leftMenu);
        current_fragment = fragment;
        // Drops the container's current child views without requesting a new layout, before the
        // transaction adds the new fragment's view.
        fragment_container.removeAllViewsInLayout();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }

    /**
     * menuExpanded is cleared at once, but the width animation waits 100 ms on the main thread. A
     * menu click in that gap already sees the collapsed state, and the animation starts from
     * whatever width is measured when the runnable finally runs.
     */
    public final void collapseMenu(View v) {
        menuExpanded = false;
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator va = ValueAnimator
                                .ofInt(leftMenu.getMeasuredWidth(), collapsedMenuWidth);
                        LeftMenuView.AnimationHelper.startAccelerateAnimator(v, va);
                        leftMenu.setupMenuExpandedUI(View.GONE);
                    }
                }, 100);
    }

    /**
     * Collapses immediately and leaves menuExpanded untouched. It highlights the item matching the
     * current fragment's type: 11 for DashboardFragment, 12 for SubscriptionFragment, 13 for
     * SettingsFragment. A null or other fragment leaves the selection as it was.
     */
    public final void showCollapsedMenu(View v) {
        leftMenu.setVisibility(View.VISIBLE);

        if (current_fragment != null && current_fragment instanceof DashboardFragment) {
            leftMenu.setCurrentSelected(11);
        } else if (current_fragment != null && current_fragment instanceof SubscriptionFragment) {
            leftMenu.setCurrentSelected(12);
        } else if (current_fragment != null && current_fragment instanceof SettingsFragment) {
            leftMenu.setCurrentSelected(13);
        }

        ValueAnimator va = ValueAnimator.ofInt(leftMenu.getMeasuredWidth(), collapsedMenuWidth);
        LeftMenuView.AnimationHelper.startAccelerateAnimator(v, va);
        leftMenu.setupMenuExpandedUI(View.GONE);
    }

    /**
     * Mirror of collapseMenu: the flag is set at once, and the widening plus showing the expanded
     * menu UI follow 100 ms later.
     */
    public final void expandMenu(View v) {
        menuExpanded = true;
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator va = ValueAnimator
                                .ofInt(leftMenu.getMeasuredWidth(), expandedMenuWidth);
                        LeftMenuView.AnimationHelper.startAccelerateAnimator(v, va);
                        leftMenu.setupMenuExpandedUI(View.VISIBLE);
                    }
                }, 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up presses from adapter positions 0 or 1 are sent to a fixed target instead of the
        // default focus search: the search view on the dashboard, or the reload icon on the
        // subscription screen.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (current_fragment != null && current_fragment instanceof DashboardFragment && getCurrentFocus() != null && (getCurrentFocus().getId() == R.id.btn_use || getCurrentFocus().getId() == R.id.btn_remove)) {
                var dnsAdapter = ((DashboardFragment) current_fragment).adapter;
                // Returns the requestFocus result directly. When the adapter is missing or the
                // position is not 0 or 1, this returns false and super.onKeyDown is not called for
                // this case.
                return dnsAdapter != null && (dnsAdapter.focusPosition == 0 || dnsAdapter.focusPosition == 1) && ((DashboardFragment) current_fragment).searchView.requestFocus();
            } else if (current_fragment != null && current_fragment instanceof SubscriptionFragment && getCurrentFocus() != null && getCurrentFocus().getId() == R.id.btn_use) {
                var serverAdapter = ((SubscriptionFragment) current_fragment).adapter;
                // Unlike the branch above, a position other than 0 or 1 falls through to
                // super.onKeyDown.
                if (serverAdapter != null && (serverAdapter.selectedPosition == 0 || serverAdapter.selectedPosition == 1))
                    return iv_reload_dns.requestFocus();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every case follows the same two-press rule: highlight the item, then either expand a
     * collapsed menu or act on an expanded one. Only 11, 12 and 13 produce a fragment. An unknown
     * id just reaches the posts at the end with mFragment still null.
     */
    @Override
    public void onMenuItemSelected(int menuItem) {

        String header_text = "";
        Fragment mFragment = null;
        switch (menuItem) {
            case 11:
                leftMenu.setCurrentSelected(11);
                if (!menuExpanded) {
                    expandMenu(leftMenu);
                } else {
                    header_text = context.getResources().getString(R.string.public_dns);
                    mFragment = new DashboardFragment();
                }
                break;
            case 12:
                leftMenu.setCurrentSelected(12);
                if (!menuExpanded) {
                    expandMenu(leftMenu);
                } else {
                    header_text = context.getResources().getString(R.string.premium_dns);
                    mFragment = new SubscriptionFragment();
                }
                break;
            case 13:
                leftMenu.setCurrentSelected(13);
                if (!menuExpanded) {
                    expandMenu(leftMenu);
                } else {
                    header_text = context.getResources().getString(R.string.dns_status);
                    mFragment = new SettingsFragment();
                }
                break;
            case 15:
                leftMenu.setCurrentSelected(15);
                if (!menuExpanded) {
                    expandMenu(leftMenu);
                } else {
                    txt_header.setText(context.getResources().getString(R.string.app_name));
                    // Opens the system chooser with a plain-text store link. Any exception from
                    // building or starting the intent is swallowed, so the click then has no
                    // visible effect.
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        String shareMessage = "\nLet me recommend you this application\n\n";
                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.dorvobex.dns.safe" + "\n\n";
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        startActivity(Intent.createChooser(intent, "choose one"));
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 14:
                leftMenu.setCurrentSelected(14);
                if (!menuExpanded) {
                    expandMenu(leftMenu);
                } else {
                    // Non-cancelable, so back presses and outside touches do not dismiss it. The
                    // only way out is btn_close with its DialogCloseListener. setLayout(-1, -1)
                    // requests MATCH_PARENT in both dimensions.
                    final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
                    dialog.setContentView(R.layout.about_dialog);
                    dialog.setCancelable(false);
                    TextView tv_description = dialog.findViewById(R.id.text_description);
                    TextView tv_developed = dialog.findViewById(R.id.text_developed);
                    TextView tv_name = dialog.findViewById(R.id.text_name);
                    Button btn_close = dialog.findViewById(R.id.btn_close);
                    PurchaseSettings config = MyApplication.getPurchaseSettings();
                    // The "" + concatenation turns each value into a String, so a null field shows
                    // as the text null. Missing settings or a missing about block show a dash in
                    // all three fields.
                    if (config != null && config.about != null) {
                        tv_description.setText(new StringBuilder().append("").append(config.about.description).toString());
                        tv_developed.setText("" + config.about.developer);
                        tv_name.setText("" + config.about.name);
                    } else {
                        tv_description.setText("-");
                        tv_developed.setText("-");
                        tv_name.setText("-");
                    }
                    btn_close.setOnClickListener(new DialogCloseListener(this, dialog));
                    dialog.getWindow().setLayout(-1, -1);
                    dialog.show();
                }
                break;
            case 17:
                leftMenu.setCurrentSelected(17);
                if (!menuExpanded) {
                    expandMenu(leftMenu);
                } else {
                    // This uses the config captured when the activity was created, not a fresh
                    // MyApplication.getPurchaseSettings() call as the about dialog does.
                    if (appConfig != null) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(appConfig.helpUrl));
                        startActivity(i);
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.str_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        navigating = false;
        // mFragment and header_text are reassigned in the switch, so they are not effectively
        // final. They are copied into locals that the anonymous Runnable is allowed to capture.
        Fragment toShow = mFragment;
        String toTitle = header_text;
        // Posted with the same 100 ms delay as the menu animations, so it runs after this handler
        // returns. replaceFragment then collapses the menu, ending the two-press cycle.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toShow != null) {
                    replaceFragment(toShow, toTitle);
                }
            }
        }, 100);

        // Attaches a new MenuFocusListener 300 ms after every selection, after both 100 ms posts
        // have run.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                leftMenu.setOnFocusChangeListener(new MenuFocusListener(DashboardTVActivity.this));
            }
        }, 300);
    }

    /**
     * Receives the reload icon's request. Only onResponse does any work: every other callback is
     * empty, and getRequestBody supplies no body.
     */
    public ApiTask.ApiCallback dnsListener = new ApiTask.ApiCallback() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onError(String taskResult, int code) {

        }

        @Override
        public void onResponse(String response) {
            try {
                if (response != null) {
                    JSONObject mJsonObject = new JSONObject(response);
                    for (int i = 0; i < mJsonObject.length(); i++) {
                        DnsEntry dnsEntry = new DnsEntry();
                        // names() is fetched on each pass and indexed by i. The nested object is
                        // rebuilt from its string form, giving a separate JSONObject.
                        JSONObject mClntObj = new JSONObject(mJsonObject.getJSONObject(mJsonObject.names().get(i).toString()).toString());
                        dnsEntry.name = mJsonObject.names().get(i).toString();
                        // getString throws JSONException when a key is absent. The catch below
                        // then ends the whole loop, so entries already saved stay and later ones
                        // are skipped.
                        dnsEntry.primary = mClntObj.getString("Primary");
                        dnsEntry.secondary = mClntObj.getString("Secondary");

                        // The entry is saved when the stored list is empty, or replaces the stored entry of the same name
                        if (MyApplication.getInstance().getRepository().getDnsList() != null && MyApplication.getInstance().getRepository().getDnsList().size() > 0) {
                            for (DnsEntry usedDNS : MyApplication.getInstance().getRepository().getDnsList()) {
                                if (usedDNS.name.equals(dnsEntry.name)) {
                                    MyApplication.getInstance().getRepository().addDns(dnsEntry, true);
                                    break;
                                }
                            }
                        } else {
                            MyApplication.getInstance().getRepository().addDns(dnsEntry, false);
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse failures are only printed to the log. Nothing is shown to the user and the
                // stored list is left as it was at the point of failure.
                e.printStackTrace();
            }
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onCancelled() {

        }

        @Override
        public void onSuccess() {
        }
    };
}
