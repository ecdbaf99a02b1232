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
import avalon.autocallrecorder.callrecorder.CallMainActivity;
import avalon.autocallrecorder.callrecorder.R;
import avalon.autocallrecorder.callrecorder.adapter.ContactAdapter;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import avalon.autocallrecorder.callrecorder.model.CallRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

/**
 * Lists incoming recordings only, grouped like the all-records list, and registers its own search
 * handler with the main activity. OutgoingFragment lists the outgoing ones the same way.
 */
public class IncomingFragment extends Fragment {
    Context context;
    /**
     * Mixes CallRecord items with the String key that follows each group.
     */
    ArrayList<Object> displayed = new ArrayList<>();
    ArrayList<CallRecord> allRecords = new ArrayList<>();
    ArrayList<String> recordingNames = new ArrayList<>();
    ArrayList<Object> searchResults = new ArrayList<>();
    TreeMap<String, ArrayList<CallRecord>> recordsByGroup = new TreeMap<>(CallRecord.GROUP_ORDER);
    SwipeRefreshLayout swipeRefresh;
    LinearLayout emptyMessage;
    ContactAdapter adapter;
    LayoutInflater inflater;
    boolean searching = false;
    RecyclerView recyclerView;
    String filter = "IN";

    /**
     * Rebuilds displayed from the names on disk using the filter; emptyMessage, swipeRefresh
     * and adapter must exist first.
     */
    final void loadRecords() {
        this.recordsByGroup.clear();
        this.recordingNames = ContactStore.getRecordingNames(this.context);
        ArrayList<CallRecord> tempList = new ArrayList<>();

        // Cleared and refilled in place, so the list the adapter holds stays current.
        if (!this.displayed.isEmpty())
            this.displayed.clear();
        if (!this.allRecords.isEmpty())
            this.allRecords.clear();

        this.allRecords = ContactStore.getCallRecords(getActivity(), this.recordingNames, this.filter);

        for (CallRecord record : this.allRecords) {
            // Categories 1 and 2 get fixed keys; other records are grouped under getGroupKey().
            if (record.getCategory() == 1) {
                if (!this.recordsByGroup.containsKey("1"))
                    this.recordsByGroup.put("1", new ArrayList());
                this.recordsByGroup.get("1").add(record);
            } else if (record.getCategory() == 2) {
                if (!this.recordsByGroup.containsKey("2"))
                    this.recordsByGroup.put("2", new ArrayList());
                this.recordsByGroup.get("2").add(record);
            } else {
                if (!this.recordsByGroup.containsKey(record.getGroupKey()))
                    this.recordsByGroup.put(record.getGroupKey(), new ArrayList());
                this.recordsByGroup.get(record.getGroupKey()).add(record);
            }
        }
        // Older days come first, then "1" and "2", which the swap below adds as "2", then "1"; the
        // reversed layout shows Today, Yesterday, then the days, newest first.
        for (String group : this.recordsByGroup.keySet()) {
            // when both exist, the "1" and "2" groups trade places
            if (group.equals("1")) {
                if (this.recordsByGroup.keySet().contains("2"))
                    group = "2";
            } else if (group.equals("2")) {
                if (this.recordsByGroup.keySet().contains("1"))
                    group = "1";
            }

            // One scratch list is reused and sorted per group, so the map's lists stay unsorted.
            tempList.clear();
            for (CallRecord record : this.recordsByGroup.get(group))
                tempList.add(record);
            for (CallRecord record : sortRecords(tempList))
                this.displayed.add(record);
            // The key follows its records and, with the reversed layout, sits above them.
            this.displayed.add(group);
        }
        if (this.displayed.isEmpty())
            this.emptyMessage.setVisibility(View.VISIBLE);
        else
            this.emptyMessage.setVisibility(View.GONE);

        this.adapter.notifyDataSetChanged();

        // Spinner stop and toast happen only for a swipe-started refresh.
        if (this.swipeRefresh.isRefreshing()) {
            this.swipeRefresh.setRefreshing(false);

            Toast.makeText(
                    this.context,
                    "Records refreshed.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private ArrayList<CallRecord> sortRecords(final ArrayList<CallRecord> list) {
        Collections.sort(list);
        return list;
    }

    /**
     * Reloads and reattaches displayed to the adapter; called on swipe-to-refresh.
     */
    final void refreshRecords() {
        this.recordingNames = ContactStore.getRecordingNames(this.context);
        loadRecords();
        if (this.displayed.isEmpty())
            this.emptyMessage.setVisibility(View.VISIBLE);
        else
            this.emptyMessage.setVisibility(View.GONE);
        this.adapter.setItems(this.displayed);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.incoming_fragment, container, false);
        this.context = view.getContext();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.recyclerView.addItemDecoration(new DividerBuilder(getActivity()).color(Color.parseColor("#dadde2")).sizeResId(R.dimen.divider).marginResId(R.dimen.leftmargin, R.dimen.rightmargin).build());
        this.recyclerView.setHasFixedSize(true);
        // Must be set before loadRecords can run below.
        this.emptyMessage = (LinearLayout) view.findViewById(R.id.hidemessage);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());

        // Index 0 sits at the bottom, so the last entry added shows at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        this.recyclerView.setLayoutManager(layoutManager);

        this.adapter = newAdapter();
        this.recyclerView.setAdapter(this.adapter);

        Bundle arguments = getArguments();


        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        this.swipeRefresh.setOnRefreshListener(new IncomingSwipeRefreshListener(this));

        // Requires arguments with "RECORDING"; loadRecords later replaces this with the names on
        // disk.
        this.recordingNames = arguments.getStringArrayList("RECORDING");
        // On API 23 and above, loading waits for the permission result when READ_CONTACTS is
        // missing; older versions load at once.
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
        if (this.displayed.isEmpty())
            this.emptyMessage.setVisibility(View.VISIBLE);
        else
            this.emptyMessage.setVisibility(View.GONE);
        this.adapter.setItems(this.displayed);
        // Click positions refer to whichever list the adapter currently holds.
        setListeners();
        return view;
    }

    ContactAdapter newAdapter() {
        return new ContactAdapter();
    }

    void setListeners() {
        this.adapter.setListener(new IncomingItemClickHandler(this));
        CallMainActivity.setSearchListener(new IncomingSearchHandler(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is the code used in onCreateView; a denial leaves the list empty.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadRecords();
            } else {
                Toast.makeText(getActivity(), "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
