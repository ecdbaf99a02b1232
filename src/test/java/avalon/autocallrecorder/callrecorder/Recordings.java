/*
 * Builds the fixture the screen tests share and gives them helpers to read the screens. install()
 * registers this class as the contacts provider, grants contact access, makes AsyncTasks run at
 * once on the caller, and writes empty recording files whose names and modification times carry
 * number, start, direction and length; launch() then opens the main screen over that data. list,
 * count, rows, texts and icon read the lists by fragment class, flattening each row's texts into
 * one string. As a ContentProvider it answers contact queries with one Alice row or nothing, and
 * its writes change nothing.
 */
package avalon.autocallrecorder.callrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test data: a phone book with Alice, recordings of her and of Bob in the recordings folder, and screen helpers. */
public class Recordings extends ContentProvider {
    /**
     * Kept as a plus sign and digits; the provider knows this number as Alice, while BOB is
     * unknown to it.
     */
    static final String ALICE = "+15550100";
    static final String BOB = "5550199";
    /**
     * File names written by install(); tests read them only after it has run.
     */
    static String aliceToday, bobToday, bobYesterday, aliceOld;

    /** The phone book, the recordings (and a file that is no recording), READ_CONTACTS granted. */
    static Application install() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered under the contacts authority, so the app's phone book lookups reach query()
        // below.
        Robolectric.setupContentProvider(Recordings.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // AsyncTasks then run inline, so lists are filled before launch returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        aliceToday = record(app, ALICE, 0, "in", 65);
        bobToday = record(app, BOB, 0, "out", 3);
        bobYesterday = record(app, BOB, 1, "in", 600);
        aliceOld = record(app, ALICE, 3, "out", 59);
        // A file in the folder that does not end in .amr; the expected lists leave it out.
        record(app, "notes", 0, "txt", 0);
        return app;
    }

    /** A recording begun daysAgo, at 09:00 when incoming and 10:00 else, that lasted seconds. */
    static String record(Context context, String number, int daysAgo, String type, int seconds) {
        Calendar start = Calendar.getInstance();
        // Seconds are not reset, so the name carries the current second; only hour and minute are
        // fixed.
        start.add(Calendar.DAY_OF_YEAR, -daysAgo);
        start.set(Calendar.HOUR_OF_DAY, type.equals("out") ? 10 : 9);
        start.set(Calendar.MINUTE, 0);
        // Pattern number__yyyyMMddHHmmss__type.amr; a txt type gets no extension.
        String name = number + "__" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(start.getTime())
                + "__" + type + (type.equals("txt") ? "" : ".amr");
        File file = new File(ContactStore.getRecordingsFolder(context), name);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        // Modified time is the start rounded down to a whole second plus the length, so the app
        // can read the length back: 65 seconds after 09:00 shows as 1:05.
        file.setLastModified(start.getTimeInMillis() / 1000 * 1000 + seconds * 1000L);
        return name;
    }

    static String day(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // Same form as the dates in the list's headers and row times.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Launches the app past the onboarding, with the PIN off, and follows it to the main screen. */
    static CallMainActivity launch(Context context) {
        // flagTutorial true skips the onboarding; the splash then starts the next screen, and its
        // intent is replayed here to build that screen.
        context.getSharedPreferences("LOCK", 0).edit().putBoolean("flagTutorial", true).commit();
        Activity splash = Robolectric.buildActivity(CallSplash_Activity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        CallMainActivity main = Robolectric.buildActivity(CallMainActivity.class, next).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the tab whose fragment is of that class. */
    static ViewGroup list(CallMainActivity main, Class<?> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment.getClass() == tab)
                return fragment.getView().findViewById(R.id.recyclerView);
        // Fails the test when no fragment of that class is attached.
        throw new AssertionError(tab + " not shown");
    }

    static int count(CallMainActivity main, Class<?> tab) {
        // The adapter count includes the header rows, not just recordings.
        return ((RecyclerView) list(main, tab)).getAdapter().getItemCount();
    }

    /** Each shown row of the tab's list, as its texts joined by "|", top first. */
    static List<String> rows(CallMainActivity main, Class<?> tab) {
        ViewGroup list = list(main, tab);
        List<String> rows = new ArrayList<>();
        // Walking from the last child to the first gives the rows top first.
        for (int i = list.getChildCount() - 1; i >= 0; i--)
            rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /**
     * Depth-first: a TextView gives its text, a group joins the non-empty texts of its children
     * with "|", and any other view gives an empty string.
     */
    static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty())
                    texts.append(texts.length() > 0 ? "|" : "").append(text);
            }
        return texts.toString();
    }

    static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any phone lookup path, or a last segment whose digits are 15550100 in whatever
        // punctuation, matches Alice; every other query gets an empty cursor with the asked
        // columns.
        if (uri.getPath().startsWith("/data/phones") || uri.getLastPathSegment().replaceAll("\\D", "").equals("15550100")) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                row[i] = projection[i].equals("display_name") ? "Alice" : projection[i].equals("photo_uri") ? null : "+1 555-0100";
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Nothing to prepare; the write methods below report that nothing was changed.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
