/*
 * Lists the recordings that belong to one phone number, passed in the NUMBER extra. It scans the
 * recordings folder and keeps each file whose name starts with that number before "__". Each kept
 * file gets a label such as "Recording1", and taps on the list are handled by
 * ListItemClickListener. An interstitial ad is loaded on create and shown on back.
 */
package avalon.autocallrecorder.callrecorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import avalon.autocallrecorder.callrecorder.util.ContactStore;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class CallListenActivity extends AppCompatActivity {
    /**
     * matchedFiles and labels grow together, so labels.get(i) names the file matchedFiles.get(i).
     * A click position can therefore index matchedFiles directly.
     */
    ArrayList<String> matchedFiles = new ArrayList<String>();
    ArrayList<String> allFiles = new ArrayList<String>();
    ArrayList<String> labels = new ArrayList<String>();
    ListView listView;
    ArrayAdapter adapter;
    String number;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        AdManager.showInterstitialAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.call_activity_listen);


        AdView mAdView = (AdView)findViewById(R.id.adView);
        AdManager.loadBannerAd(mAdView);

        Intent intent = getIntent();
        number = intent.getStringExtra("NUMBER");
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        // Appending "" makes a missing extra show as the text "null" instead of failing.
        toolbar.setTitle(number + "");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String dir = ContactStore.getRecordingsFolder(this);
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, labels);
        File f = new File(dir);
        // A newly created folder is empty, so the list simply stays empty.
        if (!f.exists()) {
            f.mkdirs();
        }

        listView = (ListView)findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        // listFiles returns null when the path is not a readable directory. The null check covers
        // that case.
        File files[] = f.listFiles();

        if(files != null) {
            for (File inFile : files) {
                allFiles.add(inFile.getName());
            }
        }

        if (!allFiles.isEmpty()) {
            int i = 0;
            // Recording file names start with the phone number followed by "__"
            for (String fileName : allFiles) {
                // The number is the text before the first "__": "123__a" gives "123". A name
                // without "__" is compared whole.
                String numFromName = fileName.split("__")[0];
                if (number.equals(numFromName)) {
                    // The counter rises only on a match, so the labels run Recording1, Recording2,
                    // … without gaps.
                    i += 1;
                    matchedFiles.add(fileName);
                    labels.add("Recording" + i);
                }
            }
            adapter.notifyDataSetChanged();
        }

        listView.setOnItemClickListener(new ListItemClickListener(this));

        AdManager.loadInterstitialAd(this);

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
