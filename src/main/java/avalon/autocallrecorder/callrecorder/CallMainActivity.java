/*
 * Builds the main screen and links it to the other parts of the app. onCreate ties the recording
 * switch to the "STATE" value in the "LOCK" preferences, attaches the search box, and fills a
 * pager with three tabs that all share one snapshot of the recording file names.
 * onAttachedToWindow then starts loading the records in the background. The static listener fields
 * keep only the most recently registered handler, even across activity instances. Classes such as
 * OutgoingFragment assign these fields directly, and ContactStore.changeListener is pointed at a
 * listener bound to this activity.
 */
package avalon.autocallrecorder.callrecorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;

import avalon.autocallrecorder.callrecorder.adapter.FragmentTabAdapter;
import avalon.autocallrecorder.callrecorder.fragment.IncomingFragment;
import avalon.autocallrecorder.callrecorder.fragment.OutgoingFragment;
import avalon.autocallrecorder.callrecorder.fragment.RecordsFragment;
import avalon.autocallrecorder.callrecorder.model.CallRecord;
import avalon.autocallrecorder.callrecorder.transition.ZoomOutPageTransformer;
import avalon.autocallrecorder.callrecorder.util.ContactStore;

import java.util.ArrayList;

/**
 * The main screen: the recording switch, the search box and the all, incoming and outgoing tabs,
 * whose lists register their search handlers here.
 */
public class CallMainActivity extends AppCompatActivity {
    /**
     * Each setter overwrites the previous value, so only one filter, search, query or
     * records-loaded handler is active at a time.
     */
    static FilterListener filterListener;
    static SearchListener searchListener;
    /**
     * Public and assigned directly by the tab lists, for example OutgoingFragment's setListeners,
     * instead of through a setter.
     */
    public static QueryListener queryListener;
    static BooleanListener recordsLoadedListener;

    /**
     * Hidden while a search runs.
     */
    View defaultView;
    ProgressDialog progressDialog;
    SharedPreferences preferences;
    final ListRefresher listRefresher = new ListRefresher(this);
    ArrayList<CallRecord> records;

    public static void setFilterListener(FilterListener listener) {
        filterListener = listener;
    }

    public static void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public static void setRecordsListener(BooleanListener listener) {
        recordsLoadedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The "LOCK" file is shared: CallStateReceiver reads STATE, and CallRecorderService reads
        // RECORDER and isnotify from it.
        preferences = getSharedPreferences("LOCK", MODE_PRIVATE);
        defaultView = findViewById(R.id.llswitch);
        Switch recordingSwitch = (Switch) findViewById(R.id.swrecording);
        // The listener is attached before the switch is set, so setting the stored state also
        // passes through it whenever that state differs from the switch's current one.
        recordingSwitch.setOnCheckedChangeListener(new RecordingSwitchListener(this, preferences, recordingSwitch));
        // STATE defaults to true, so recording is on until the user turns it off.
        recordingSwitch.setChecked(preferences.getBoolean("STATE", true));
        ((SearchView) findViewById(R.id.searchView)).setOnQueryTextListener(new SearchQueryListener(this));

        // The names are read once here, and all three tabs share this same list; files recorded
        // later show up only after the tab views are rebuilt.
        ArrayList<String> names = ContactStore.getRecordingNames(this);
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        // The tabs are added in this order, so pager positions 0, 1 and 2 are All, Incoming and
        // Outgoing.
        tabAdapter.addFragment(withRecordings(new RecordsFragment(), names), "All");
        tabAdapter.addFragment(withRecordings(new IncomingFragment(), names), "Incoming");
        tabAdapter.addFragment(withRecordings(new OutgoingFragment(), names), "Outgoing");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Passing true draws the pages in reverse order while the zoom transformer animates them.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setAdapter(tabAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // A static reference to this activity's listener; the newest CallMainActivity to run
        // onCreate replaces it.
        ContactStore.changeListener = new MainStateListener(this);
        progressDialog = new ProgressDialog(this);
        // Only the message is set here; this method does not show the dialog.
        progressDialog.setMessage("Loading recordings...");
    }

    /**
     * The arguments must be set before the adapter adds the fragment. The "RECORDING" key carries
     * the file names each tab turns into records.
     */
    private Fragment withRecordings(Fragment fragment, ArrayList<String> names) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("RECORDING", names);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The first layout, which creates the visible tabs' lists, follows in the same pass, so the
     * loaded records always find the all-recordings list.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new task is started on every attach; the empty array fills execute's varargs.
        new LoadRecordingsTask(this).execute(new Void[0]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Known menu ids open their screen and return true to mark the item as handled, and any
        // other id falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, CallSettingsActivity.class));
                return true;
            case R.id.action_favourite:
                startActivity(new Intent(this, CallFavourite.class));
                return true;
            case R.id.action_privacy:
                startActivity(new Intent(this, CallPrivacyPolicyActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
