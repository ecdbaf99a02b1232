package avalon.autocallrecorder.callrecorder.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import avalon.autocallrecorder.decoration.DividerBuilder;
import avalon.autocallrecorder.callrecorder.BooleanListener;
import avalon.autocallrecorder.callrecorder.CallMainActivity;
import avalon.autocallrecorder.callrecorder.R;
import avalon.autocallrecorder.callrecorder.adapter.CallListAdapter;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import avalon.autocallrecorder.callrecorder.model.CallRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

/**
 * Lists all recordings, grouped by category or group key, with a search filter driven by the main
 * activity.
 */
@SuppressLint("DefaultLocale")
public class RecordsFragment extends Fragment implements BooleanListener {
    boolean searching = false;
    int matchCount;
    Context context;
    /**
     * Holds each group's CallRecord items followed by that group's String key, so any position may
     * hold a key instead of a record.
     */
    ArrayList<Object> displayed = new ArrayList<>();
    ArrayList<CallRecord> allRecords = new ArrayList<>();
    ArrayList<String> recordingNames = new ArrayList<>();
    ArrayList<Object> searchResults = new ArrayList<>();
    TreeMap<String, ArrayList<CallRecord>> recordsByGroup = new TreeMap<>(CallRecord.GROUP_ORDER);
    SwipeRefreshLayout swipeRefresh;
    LinearLayout emptyMessage;
    LayoutInflater inflater;
    CallListAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Rebuilds displayed from the recording names on disk; emptyMessage, swipeRefresh and adapter
     * must be set before this runs.
     */
    @SuppressLint("ShowToast")
    final void loadRecords() {
        this.recordsByGroup.clear();
        this.recordingNames = ContactStore.getRecordingNames(this.context);
        ArrayList<CallRecord> tempList = new ArrayList<>();

        // displayed is cleared and refilled in place rather than replaced, so the list handed to
        // the adapter keeps showing current data.
        if (!this.displayed.isEmpty())
            this.displayed.clear();
        if (!this.allRecords.isEmpty())
            this.allRecords.clear();

        this.allRecords = ContactStore.getCallRecords(getActivity(), this.recordingNames,"");

        // Categories 2 and 1 go under the fixed keys "2" and "1"; any other record goes under its
        // own group key.
        for (CallRecord record : this.allRecords) {
            if (record.getCategory() == 2) {
                if (!this.recordsByGroup.containsKey("2"))
                    this.recordsByGroup.put("2", new ArrayList());
                this.recordsByGroup.get("2").add(record);
            } else if (record.getCategory() == 1) {
                if (!this.recordsByGroup.containsKey("1"))
                    this.recordsByGroup.put("1", new ArrayList());
                this.recordsByGroup.get("1").add(record);
            } else {
                if (!this.recordsByGroup.containsKey(record.getGroupKey()))
                    this.recordsByGroup.put(record.getGroupKey(), new ArrayList());

                this.recordsByGroup.get(record.getGroupKey()).add(record);
            }
        }

        // The map walks the older days first, then "1" and "2"; with the swap below they are added
        // as "2", then "1", so the reversed layout shows Today, Yesterday, then the days, newest
        // first.
        for (String group : this.recordsByGroup.keySet()) {
            // when both exist, the "1" and "2" groups trade places
            if (group.equals("1")) {
                if (this.recordsByGroup.keySet().contains("2"))
                    group = "2";
            } else if (group.equals("2")) {
                if (this.recordsByGroup.keySet().contains("1"))
                    group = "1";
            }

            // One scratch list is reused and sorted for each group, so the lists inside
            // recordsByGroup keep their insertion order.
            tempList.clear();

            for (CallRecord record : this.recordsByGroup.get(group))
                tempList.add(record);
            for (CallRecord record : sortRecords(tempList))
                this.displayed.add(record);
            // The key goes after its records; with the reversed layout it shows above them.
            this.displayed.add(group);
        }

        if (this.displayed.isEmpty())
            this.emptyMessage.setVisibility(View.VISIBLE);
        else
            this.emptyMessage.setVisibility(View.GONE);

        this.adapter.notifyDataSetChanged();

        // Only a swipe-started refresh leaves the spinner running, so the spinner stop and the
        // toast happen only then.
        if (this.swipeRefresh.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);

            Toast.makeText(
                    this.context,
                    "Records refreshed.", Toast.LENGTH_SHORT)
                    .show();

        }

    }


    /**
     * Sorts in place by CallRecord's natural order and returns the same list.
     */
    private ArrayList<CallRecord> sortRecords(final ArrayList<CallRecord> list) {
        Collections.sort(list);
        return list;
    }

    private void setupRecyclerView(final View v) {
        this.recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        this.recyclerView.addItemDecoration(new DividerBuilder(getActivity())
                .color(Color.parseColor("#dadde2"))
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.leftmargin, R.dimen.rightmargin)
                .build());
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext());

        // Reverse layout with stack-from-end puts index 0 at the bottom, so the last entry added
        // appears at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        this.recyclerView.setLayoutManager(layoutManager);

        this.adapter = new CallListAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setItemClickListener(new RecordItemClickHandler(this));
    }

    /**
     * Needs arguments holding "RECORDING"; a null bundle throws at getStringArrayList.
     */
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        View view = inflater.inflate(R.layout.fragment_blank, container, false);

        setupRecyclerView(view);
        this.context = view.getContext();

        Bundle arguments = getArguments();

        // emptyMessage and swipeRefresh are looked up before any loadRecords call because it uses
        // both.
        this.emptyMessage = (LinearLayout) view.findViewById(R.id.hidemessage);

        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);


        CallMainActivity.setRecordsListener(this);

        this.swipeRefresh.setOnRefreshListener(new RecordsSwipeRefreshListener(this));

        // loadRecords replaces this list with the names it reads itself.
        this.recordingNames = arguments.getStringArrayList("RECORDING");
        // Below API 23 permissions are granted at install, so records load at once; otherwise
        // loading waits for the result of request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.context.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
            } else {
                loadRecords();
            }
        } else {
            loadRecords();
        }

        // Covers the case where loading waits on the permission and displayed is still empty.
        if (this.displayed.isEmpty())
            this.emptyMessage.setVisibility(View.VISIBLE);
        else
            this.emptyMessage.setVisibility(View.GONE);

        this.adapter.setItems(this.displayed);
        CallMainActivity.setFilterListener(new RecordsSearchHandler(this));

        return view;
    }

    /**
     * Reloads and reattaches displayed to the adapter; used by swipe-to-refresh and the activity's
     * boolean callback.
     */
    public void refreshRecords() {
        this.recordingNames = ContactStore.getRecordingNames(this.context);
        loadRecords();
        if (this.displayed.isEmpty())
            this.emptyMessage.setVisibility(View.VISIBLE);
        else
            this.emptyMessage.setVisibility(View.GONE);

        this.adapter.setItems(this.displayed);
        adapter.notifyDataSetChanged();
    }


    @Override
    @SuppressLint("ShowToast")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 matches the request made in onCreateView; a denial leaves the list empty.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadRecords();
            } else {
                Toast.makeText(getActivity(), "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Called through the listener registered with CallMainActivity; false is ignored.
     */
    @Override
    public void accept(boolean loaded) {
        if (loaded) {
            refreshRecords();

        }
    }
}
