/*
 * Shows the user's favourite contacts in a list, preferring the phone-book record for each
 * favourite when one exists. onCreate first calls setupViews, which builds the RecyclerView and
 * the adapter. It then loads favourites from ContactsManagerDb and matches each one against the
 * phone contacts by formatted number. Finally it shows or hides the empty-state view and hands the
 * merged list to the adapter. setupViews must run before the list is filled, because the adapter
 * it creates receives the items.
 */
package avalon.autocallrecorder.callrecorder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import avalon.autocallrecorder.callrecorder.adapter.FavouriteAdapter;
import avalon.autocallrecorder.callrecorder.contactdb.ContactsManagerDb;
import avalon.autocallrecorder.callrecorder.contactdb.PhoneContactsDb;
import avalon.autocallrecorder.callrecorder.model.CallRecord;
import avalon.autocallrecorder.callrecorder.util.ContactHelper;
import avalon.autocallrecorder.decoration.DividerBuilder;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CallFavourite extends AppCompatActivity {
    LinearLayout emptyView;
    RecyclerView recyclerView;
    FavouriteAdapter adapter;
    ImageView backButton;
    /**
     * Holds the records actually displayed: one entry per stored favourite, either the matching
     * phone contact or the favourite itself.
     */
    ArrayList<CallRecord> favourites = new ArrayList<CallRecord>();
    ArrayList<CallRecord> allRecords = new ArrayList<CallRecord>();

    private void setupViews() {
        backButton = (ImageView)findViewById(R.id.fbackfav);

        backButton.setOnClickListener(new FavouriteBackListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerBuilder(getApplicationContext())
                .color(Color.parseColor("#dadde2"))
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.leftmargin, R.dimen.rightmargin)
                .build());

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        // With reverse layout, item 0 is drawn at the bottom and later items appear above it.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created here so that onCreate can fill it after the data is merged.
        adapter = new FavouriteAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new FavouriteItemListener(this));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_layout);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdView mAdView = (AdView)findViewById(R.id.adView);
        AdManager.loadBannerAd(mAdView);
        setupViews();

        ContactsManagerDb db = new ContactsManagerDb(getApplicationContext());
        allRecords.clear();
        allRecords = db.getFavoriteContacts();

        emptyView = (LinearLayout) findViewById(R.id.hidemessage);

        // Prefer the phone contact whose formatted number matches the favourite
        for (CallRecord fav : allRecords) {
            boolean matchFound = false;
            // A fresh contact list is loaded for every favourite. The work therefore grows with
            // the number of favourites times the number of contacts, and formatNumber runs twice
            // per comparison.
            PhoneContactsDb phoneContactsDb = new PhoneContactsDb(this);
            ArrayList<CallRecord> contacts = phoneContactsDb.getAllContacts();

            for (CallRecord contact : contacts) {

                // Both numbers are normalised through formatNumber before comparing. Two spellings
                // of one number match only if the formatter turns them into the same string. The
                // break keeps the first matching contact.
                if (ContactHelper.formatNumber(this,fav.getNumber())
                        .equals(ContactHelper.formatNumber(this,contact.getNumber()))) {
                    matchFound = true;
                    favourites.add(contact);
                    break;
                }
            }

            // Without a match the stored favourite is kept. As a result, favourites always ends up
            // the same size as allRecords.
            if (!matchFound) {
                favourites.add(fav);
            }
        }

        // The empty-state view shows only when the database returned no favourites.
        if (favourites.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }

        adapter.setItems(favourites);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
