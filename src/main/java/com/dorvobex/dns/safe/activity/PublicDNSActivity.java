/*
 * Screen listing public DNS servers, taken from the repository's stored list when it has entries,
 * or else downloaded from the publicDnsUrl in the purchase settings. The download runs through
 * ApiTask with apiCallback: onPreExecute shows a progress dialog and resets dnsList, onResponse
 * turns each JSON key into a DnsEntry and also adds it to the repository, onSuccess shows the list
 * or the empty state, and onError shows the empty state. The add button opens a full-screen dialog
 * whose buttons are handled by separate listener classes. The search box filters the adapter and
 * then re-checks whether anything is left to show.
 */
package com.dorvobex.dns.safe.activity;

import model.DnsConfig;
import model.DnsEntry;
import model.PurchaseSettings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.AddDnsConfirmListener;
import app.billing.PublicDnsDismissListener;
import app.billing.SubscriptionActivity;
import app.dnslist.DnsListAdapter;

import ui.AlertUtils;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;
import com.dorvobex.dns.safe.views.SearchEditTextView;

import java.util.ArrayList;

import np.NPFog;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

import network.ApiTask;

public class PublicDNSActivity extends SubscriptionActivity {

    /**
     * Alias of this, used inside anonymous listeners and the callback, where this would refer to
     * the inner object.
     */
    public PublicDNSActivity thisActivity;

    /**
     * Backing list for the adapter; it is either the list returned by the repository or a fresh
     * list that apiCallback fills during a download.
     */
    public ArrayList<DnsEntry> dnsList;
    public DnsListAdapter adapter;
    /**
     * The add-DNS dialog, kept so onBackPressed and a second tap on the add button can dismiss it.
     */
    public Dialog dialog;

    public RecyclerView recyclerView;
    public TextView noDataText,headerText;
    public View dividerView;
    public ImageView backButton,addButton;
    public SearchEditTextView searchView ;

    /**
     * Read once in the constructor; when null and the stored list is empty, no download is
     * started.
     */
    public PurchaseSettings purchaseSettings;

    public PublicDNSActivity() {
        this.purchaseSettings = MyApplication.getPurchaseSettings();
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open add dialog; only when none is showing does the activity handle
        // back itself.
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        else
            super.onBackPressed();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashborad_mobile_activity);
        AlertUtils.setTransparentBars(this);
        thisActivity = this;
        dnsList = new ArrayList<DnsEntry>();
        ConstraintLayout main_layout = findViewById(R.id.main_layout);
        noDataText = findViewById(R.id.txt_no_data_found);
        recyclerView = findViewById(NPFog.d(2091371475));
        dividerView = findViewById(R.id.horizontal_line);
        searchView = findViewById(R.id.edt_search);
        headerText = findViewById(R.id.txt_header);
        backButton = findViewById(R.id.iv_back);
        addButton = findViewById(R.id.iv_add_dns);
        backButton.setVisibility(View.VISIBLE);
        headerText.setText(getResources().getString(R.string.public_dns));
        // The back arrow routes through onBackPressed, so it also closes an open add dialog before
        // leaving.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // A dialog still showing is dismissed before a new one is built, so only one add
            // dialog is open at a time.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new Dialog(thisActivity, R.style.ThemeDialog);
            dialog.setContentView(R.layout.add_dns_dialog);
            // Not cancelable, so back presses sent to the dialog and touches outside it do not
            // close it by themselves.
            dialog.setCancelable(false);
            RelativeLayout multiIpLayout =  dialog.findViewById(R.id.multi_ip_layout);
            multiIpLayout.setVisibility(View.VISIBLE);
            EditText edtDnsName = dialog.findViewById(R.id.edt_dns_name);
            EditText edtPrimaryIp = dialog.findViewById(R.id.edt_primary_ip);
            EditText edtSecondaryIp = dialog.findViewById(R.id.edt_secondary_ip);
            // Both address fields accept only digits and dots and share one key listener; the name
            // field keeps its default input.
            DigitsKeyListener digitsKeyListener =  DigitsKeyListener.getInstance("0123456789.");
            edtPrimaryIp.setKeyListener(digitsKeyListener);
            edtSecondaryIp.setKeyListener(digitsKeyListener);
            TextView btnCancel = dialog.findViewById(R.id.btn_ip_cancel);
            TextView btnConfirm = dialog.findViewById(R.id.btn_ip_ok);
            // Confirm and cancel logic lives in separate listener classes that receive this
            // activity and the three input fields.
            btnConfirm.setOnClickListener(new AddDnsConfirmListener(PublicDNSActivity.this, edtDnsName, edtPrimaryIp, edtSecondaryIp));
            btnCancel.setOnClickListener(new PublicDnsDismissListener(PublicDNSActivity.this));
            Window window = dialog.getWindow();
            // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
            window.setLayout(-1, -1);
            dialog.show();
            }
        });
        // Stored entries take priority; the network is used only when the repository list is null
        // or empty and purchase settings exist, and with neither the views keep their layout
        // state.
        if ((MyApplication.getInstance().getRepository().getDnsList() != null) && MyApplication.getInstance().getRepository().getDnsList().size() > 0) {
            this.dnsList = new ArrayList<DnsEntry>();
            this.dnsList = MyApplication.getInstance().getRepository().getDnsList();
            if (dnsList != null && dnsList.size() > 0) {
                // The adapter receives the current config's name, or an empty string when no
                // config is set.
                DnsConfig dnsConfig = MyApplication.getDnsConfig();
                if (dnsConfig != null)
                    this.adapter = new DnsListAdapter(thisActivity, this.dnsList, dnsConfig.name);
                else
                    this.adapter = new DnsListAdapter(thisActivity, this.dnsList, "");
                // With entries present the add button, search box and divider are shown and the
                // empty-state text is hidden.
                addButton.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(thisActivity, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(this.adapter);
                recyclerView.requestFocus();
            } else {
                addButton.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.INVISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
            }
        } else if (this.purchaseSettings != null) {
            (new ApiTask(this.thisActivity, 1, this.purchaseSettings.publicDnsUrl, null, this.apiCallback)).execute(new Void[0]);
        }

        // Each search filters the adapter at once, then 1.5 seconds later chooses between the list
        // and the empty-state text from the filtered count.
        searchView.setSearchListener(new SearchEditTextView.SearchListener() {
            @Override
            public void onSearch(CharSequence itemsToFilter) {
                Handler handler;
                if (adapter != null)
                    adapter.filter(itemsToFilter.toString());
                // Each onSearch call queues its own delayed check on the looper of the calling
                // thread; each reads the item count at the moment it runs.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no adapter yet (list not loaded) the empty state is shown.
                        if (adapter == null || adapter.getItemCount() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            noDataText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Callback for the public DNS download; its progress dialog belongs to this object and is
     * dismissed in onSuccess, in onError, and when onResponse fails to parse.
     */
    public ApiTask.ApiCallback apiCallback = new ApiTask.ApiCallback() {
        private ProgressDialog progressDialog;

        @Override
        public final void onPreExecute() {
            // Shown non-cancelable so the user waits until the request finishes or fails.
            this.progressDialog = new ProgressDialog(thisActivity, R.style.ProgressBarStyle);
            this.progressDialog.setMessage("Please wait..");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // Reset here so onResponse appends to an empty list rather than to entries taken from
            // the repository.
            dnsList = new ArrayList<DnsEntry>();
        }

        @Override
        public final void onError(String message, int code) {
            // The null check covers an error reported before onPreExecute created the dialog.
            Dialog dialog = progressDialog;
            if (dialog != null && dialog.isShowing())
                progressDialog.dismiss();
            // An error leaves the same layout as an empty result does in onSuccess.
            addButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void onCancelled() {}

        @Override
        public final void onResponse(String response) throws JSONException {
            DnsEntry dnsEntry;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Each top-level key is a server name and its value an object with Primary and
                // Secondary strings; for example {"X":{"Primary":"a","Secondary":"b"}} yields one
                // DnsEntry named X with those two addresses.
                for (int i = 0; i < jsonObject.length(); i++) {
                    dnsEntry = new DnsEntry();
                    // The value is copied into a separate JSONObject via toString; getJSONObject
                    // throws if a value is not an object, and getString below throws if Primary or
                    // Secondary is absent.
                    JSONObject entryObject = new JSONObject(jsonObject.getJSONObject(jsonObject.names().get(i).toString()).toString());
                    dnsEntry.name = jsonObject.names().get(i).toString();
                    dnsEntry.primary = entryObject.getString("Primary");
                    dnsEntry.secondary = entryObject.getString("Secondary");
                    dnsList.add(dnsEntry);
                    // Entries are added to the repository one by one, so when a later entry fails
                    // to parse, those before it stay added.
                    MyApplication.getInstance().getRepository().addDns(dnsEntry, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Dialog dialog = progressDialog;
                if (dialog != null && dialog.isShowing())
                    progressDialog.dismiss();
                // The progress dialog is closed before the exception is rethrown to the caller;
                // entries parsed before the failure remain in dnsList.
                throw e;
            }
        }

        @Override
        public final RequestBody getRequestBody() {
            return null;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void onSuccess() {
            // Unlike the stored-list path in onCreate, the adapter here is always given an empty
            // name rather than the current config's name.
            if (dnsList != null && dnsList.size() > 0) {
                addButton.setVisibility(View.VISIBLE);
                adapter = new DnsListAdapter(thisActivity, dnsList, "");
                recyclerView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(thisActivity, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
                searchView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                recyclerView.requestFocus();
            } else {
                addButton.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.INVISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
            }
            // The progress dialog is closed last, after the list or empty state is in place.
            Dialog dialog = progressDialog;
            if (dialog != null && dialog.isShowing())
                progressDialog.dismiss();
        }
    };
}
