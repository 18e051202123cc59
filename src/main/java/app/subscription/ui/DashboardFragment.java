/*
 * Shows the stored DNS entries in a two-column grid with search and add controls. onCreateView
 * binds the views and uses the application repository's list when it has entries; otherwise it
 * starts an ApiTask against the configured URL with fetchCallback. The callback clears items
 * before the request, fills items and the repository from the JSON response, then shows either the
 * grid or the empty message. The fields items, adapter and the bound views are shared by
 * onCreateView, the add and search listeners and the callback, so the fetch is only started after
 * every view has been found.
 */
package app.subscription.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import app.dnslist.DnsListAdapter;
import model.DnsConfig;
import model.DnsEntry;
import model.PurchaseSettings;
import network.ApiTask;
import okhttp3.RequestBody;
import app.util.Alerts;

import com.dorvobex.dns.safe.R;
import com.dorvobex.dns.safe.app.MyApplication;
import com.dorvobex.dns.safe.views.SearchEditTextView;

import java.util.ArrayList;

import np.NPFog;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {
    public Context context;
    public PurchaseSettings config;
    /**
     * Shared list: replaced in onPreExecute, filled by onResponse, and checked by the add button
     * before it opens the dialog.
     */
    public ArrayList<DnsEntry> items;
    public DnsListAdapter adapter;
    public String tag = "FragmentDashboard";
    public Dialog editDialog;
    public TextView emptyText;
    public static final int NONE = 0;
    public View bottomBar;
    public VerticalGridView gridView;
    public ImageView addButton;
    public SearchEditTextView searchView;

    public DashboardFragment() {
        // Read once, when the fragment is built; if it is null and the repository has no entries,
        // onCreateView starts no fetch at all.
        this.config = MyApplication.getPurchaseSettings();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to the container.
        View v = inflater.inflate(NPFog.d(2090912082), container, false);
        context = getContext();
        ConstraintLayout contentBox = (ConstraintLayout) v.findViewById(NPFog.d(2091370905));
        emptyText = (TextView) v.findViewById(NPFog.d(2091371095));
        bottomBar = v.findViewById(NPFog.d(2091370750));
        gridView = (VerticalGridView) v.findViewById(NPFog.d(2091370565));
        addButton = (ImageView) v.findViewById(NPFog.d(2091370695));
        searchView = (SearchEditTextView) v.findViewById(NPFog.d(2091370539));
        items = new ArrayList<>();
        // Local entries take priority: the server is only asked when the repository list is null
        // or has size 0.
        if (MyApplication.getInstance().getRepository().getDnsList() != null && MyApplication.getInstance().getRepository().getDnsList().size() > 0) {
            items = new ArrayList<>();
            // items is reassigned to whatever getDnsList returns, replacing the empty list created
            // above; the inner check then tests the list actually assigned.
            items = MyApplication.getInstance().getRepository().getDnsList();
            if (items != null && items.size() > 0) {
                // The current DnsConfig's name goes to the adapter, or an empty string when there
                // is no config.
                DnsConfig mSettings = MyApplication.getDnsConfig();
                if (mSettings != null) {
                    adapter = new DnsListAdapter(context, items, mSettings.name);
                } else {
                    adapter = new DnsListAdapter(context, items, "");
                }

                addButton.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                gridView.setAdapter(adapter);
                gridView.setNumColumns(2);
                // Focus goes to the grid so key navigation starts in the list.
                gridView.requestFocus();
            } else {
                addButton.setVisibility(View.INVISIBLE);
                searchView.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                gridView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            if (config != null) {
                // Nothing stored locally yet: fetch the list from the server
                new ApiTask(context, 1, config.publicDnsUrl, null, fetchCallback).execute();
            }
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog only opens when items has entries, so it stays closed while the list
                // is empty or while a fetch has just reset it.
                if (items != null && items.size() > 0) {
                    // Any dialog still showing is dismissed before editDialog is replaced, so only
                    // one is on screen.
                    if (editDialog != null && editDialog.isShowing())
                        editDialog.dismiss();

                    editDialog = new Dialog(context, R.style.ThemeDialog);
                    editDialog.setContentView(NPFog.d(2090912074));
                    // Back presses and outside touches don't close it; the cancel label dismisses
                    // it.
                    editDialog.setCancelable(false);

                    RelativeLayout container = (RelativeLayout)
                            editDialog.findViewById(NPFog.d(2091371351));

                    container.setVisibility(View.VISIBLE);
                    EditText nameText = (EditText)
                            editDialog.findViewById(NPFog.d(2091370536));

                    EditText primaryText = (EditText)
                            editDialog.findViewById(NPFog.d(2091370538));

                    EditText secondaryText = (EditText)
                            editDialog.findViewById(NPFog.d(2091370540));

                    TextView cancel = (TextView)
                            editDialog.findViewById(NPFog.d(2091370950));

                    TextView add = (TextView)
                            editDialog.findViewById(NPFog.d(2091370951));

                    // The listener is given the fragment and the three input fields.
                    add.setOnClickListener(new AddServerClickListener(DashboardFragment.this, nameText, primaryText, secondaryText));
                    cancel.setOnClickListener(v -> editDialog.dismiss());
                    // Size is set after setContentView and before show, so the dialog fills the
                    // screen.
                    editDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    editDialog.show();
                }
            }
        });


        searchView.setSearchListener(new SearchEditTextView.SearchListener() {
            @Override
            public void onSearch(CharSequence text) {
                // A search typed before any adapter exists does nothing.
                if (adapter == null) return;
                adapter.filter(text.toString());
                // As in PublicDNSActivity: the empty state is chosen from the count after 1500 ms.
                new android.os.Handler().postDelayed(() -> {
                    emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    gridView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                }, 1500);
            }
        });
        return v;
    }

    /**
     * Created during field initialization and passed to ApiTask in onCreateView; its
     * progressDialog lives from onPreExecute until onSuccess, onError or a parse failure dismisses
     * it.
     */
    public ApiTask.ApiCallback fetchCallback = new ApiTask.ApiCallback() {
        public ProgressDialog progressDialog;

        @Override
        @SuppressLint("SetTextI18n")
        public void onSuccess() {
            // Shows what onResponse added to items; with no parsed entries the empty-state views
            // are shown instead.
            if (items != null && items.size() > 0) {
                adapter = new DnsListAdapter(context, items, "");
                gridView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                gridView.setAdapter(adapter);
                gridView.setNumColumns(2);
                gridView.requestFocus();
                addButton.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.INVISIBLE);
                searchView.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
            }
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(context, R.style.ProgressBarStyle);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // items is reset here, so onResponse appends to a fresh list and not to entries from
            // an earlier load.
            items = new ArrayList<>();
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onResponse(String result) {

            try {
                // The response is one object whose keys are server names, e.g.
                // {"Home":{"Primary":"p","Secondary":"s"}} gives one DnsEntry named Home with
                // primary p and secondary s.
                JSONObject responseObject = new JSONObject(result);
                for (int i = 0; i < responseObject.length(); i++) {
                    DnsEntry subscription = new DnsEntry();
                    // The nested object is re-parsed from its string form; a missing Primary or
                    // Secondary key throws JSONException.
                    JSONObject server = new JSONObject(responseObject.getJSONObject(responseObject.names().get(i).toString()).toString());
                    subscription.name = responseObject.names().get(i).toString();
                    subscription.primary = server.getString("Primary");
                    subscription.secondary = server.getString("Secondary");
                    items.add(subscription);
                    // Entries are stored one at a time, so when a later key fails to parse, the
                    // earlier ones stay in both items and the repository.
                    MyApplication.getInstance().getRepository().addDns(subscription, false);
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }

        @Override
        public void onError(String message, int code) {
            String tag = DashboardFragment.this.tag;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // On a request error the grid and controls are hidden, the empty message is shown and
            // the error message is displayed as an alert.
            gridView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.INVISIBLE);
            searchView.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
            Alerts.show(context, message);
        }

        @Override
        public void onCancelled() {

        }
    };
}
