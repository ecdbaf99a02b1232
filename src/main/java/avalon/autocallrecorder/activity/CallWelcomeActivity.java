/*
 * Runs a welcome tutorial as a ViewPager of slide layouts: slide 1, a permission slide added only
 * on Android M and later while a permission is missing, then slide 3. The listener classes in this
 * package read and change its package-private fields (viewPager, slides, currentPage, skipButton,
 * the preferences editor), so those fields are state shared with them. onCreate must fill slides
 * before calling showDots and creating the adapter, because both read its size. The permission
 * checks store their results in six int fields, and layoutTwo asks the system for whatever is
 * still missing.
 */
package avalon.autocallrecorder.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import avalon.autocallrecorder.callrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class CallWelcomeActivity extends Activity {

    ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView[] dotViews;
    /**
     * Layout resource ids of the slides in page order; SlidesAdapter inflates and counts them, and
     * the listeners compare page indices against its size.
     */
    ArrayList<Integer> slides;
    /**
     * Latest checkSelfPermission results, written in onCreate and overwritten on every
     * hasAllPermissions call.
     */
    int recordAudioResult, storageResult, callPhoneResult, phoneStateResult, outgoingCallsResult, modifyAudioResult;
    ImageButton skipButton;
    private ImageButton nextButton;
    /**
     * Written by PageChangeListener as selected position + 1 and by NextClickListener as the
     * target index; PermissionTouchListener reads it to decide whether to block swipes.
     */
    int currentPage;

    SharedPreferences preferences;
    /**
     * Shared with NextClickListener, which stores the question, answer and tutorial flag through
     * it.
     */
    SharedPreferences.Editor preferencesEditor;
    /**
     * Assigned by NextClickListener when the last page is confirmed.
     */
    Spinner questionSpinner;

    private SlidesAdapter slidesAdapter;


    ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

    /**
     * Rebuilds one bullet TextView per slide in dotsLayout. Both colour arrays are indexed by the
     * page position, so each needs at least as many entries as there are slides; e.g. position 1
     * gives every dot colorsInactive[1] and then dot 1 colorsActive[1].
     */
    final void showDots(int position) {

        dotViews = new TextView[slides.size()];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        // Old dots are removed first, so the repeated calls made on each page change do not add a
        // second row.
        dotsLayout.removeAllViews();

        // every dot takes the inactive colour of the current page, the selected one its active colour
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(colorsInactive[position]);
            dotsLayout.addView(dotViews[i]);

        }

        // Skipped when there are no slides, where dotViews[position] would be out of range.
        if (dotViews.length > 0)
            dotViews[position].setTextColor(colorsActive[position]);
    }

    /**
     * Index of the page offset from the one shown, with no clamping: page 0 with offset -1 gives
     * -1, and the last page with offset 1 gives slides.size().
     */
    final int relativePage(int offset) {
        return viewPager.getCurrentItem() + offset;
    }


    /**
     * Collects every permission not equal to PERMISSION_GRANTED, including READ_CONTACTS, which
     * hasAllPermissions does not check. Returns true only when none are missing; otherwise it
     * passes the list and 2001 to ActivityCompat.requestPermissions and returns false.
     */
    private boolean requestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<String>();
        listPermissionsNeeded.clear();
        int recordAudio = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        int storage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int callPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int phoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int outgoingCalls = ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS);
        int modifyAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (modifyAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
        if (outgoingCalls != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
        }
        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (callPhone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (recordAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    2001);
            return false;
        }
        return true;
    }

    /**
     * Re-reads six permissions into the result fields and returns true only when all six are
     * granted; READ_CONTACTS is not part of this test. The result is a boxed Boolean that callers
     * unbox with !.
     */
    public Boolean hasAllPermissions() {

        recordAudioResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        storageResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        callPhoneResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        phoneStateResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        outgoingCallsResult = ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS);
        modifyAudioResult = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        if (storageResult == PackageManager.PERMISSION_GRANTED && modifyAudioResult == PackageManager.PERMISSION_GRANTED && outgoingCallsResult == PackageManager.PERMISSION_GRANTED && phoneStateResult == PackageManager.PERMISSION_GRANTED && callPhoneResult == PackageManager.PERMISSION_GRANTED && recordAudioResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Asks for any missing permissions and ignores the returned flag; the user's answer comes
     * after the system dialog, so later hasAllPermissions calls are what reflect it.
     */
    public void layoutTwo(View v) {

        requestPermissions();
    }

    /**
     * The default handling runs first and finishes this activity, then the home screen is started
     * as a new cleared task, so Back leads to the launcher rather than to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startMain);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_activity_welcome);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (ImageButton) findViewById(R.id.btn_skip);
        nextButton = (ImageButton) findViewById(R.id.btn_next);

        // Private preferences file named LOCK, read and written through preferencesEditor.
        preferences = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // Slides must be complete before showDots and the adapter, which both size themselves from
        // this list.
        slides = new ArrayList<Integer>();
        slides.add(R.layout.welcome_slide1);
        recordAudioResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        storageResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        callPhoneResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        phoneStateResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        outgoingCallsResult = ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS);
        modifyAudioResult = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);

        // the permission slide is only shown while permissions are still missing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasAllPermissions())
                slides.add(R.layout.welcome_slide2);
        }

        // With the permission slide present this slide sits at index 2, otherwise at index 1;
        // NextClickListener's check for index 2 relies on that.
        slides.add(R.layout.welcome_slide3);
        // Colours the first dot before any page change; the page listener redraws the dots on each
        // later selection.
        showDots(0);
        slidesAdapter = new SlidesAdapter(this);
        viewPager.setAdapter(slidesAdapter);
        viewPager.addOnPageChangeListener(pageListener);
        // The skip button steps back one page rather than jumping ahead.
        skipButton.setOnClickListener(new BackClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        // Swipes are blocked by this listener while the current page's permissions are missing.
        viewPager.setOnTouchListener(new PermissionTouchListener(this));

    }
}
