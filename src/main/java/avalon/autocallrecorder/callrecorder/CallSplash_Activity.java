/*
 * Entry screen that decides where to go on launch. Until "flagTutorial" is set in the "LOCK"
 * preferences, it opens the welcome screen. After that it sends the user to the lock screen when a
 * PIN is enabled, a password is set and the launch intent did not carry AUTH=true, and to the main
 * screen otherwise. On Android 6.0 and later it first requests any missing call, audio, storage
 * and contacts permissions. When contacts access is still missing, routing waits for
 * onRequestPermissionsResult.
 */
package avalon.autocallrecorder.callrecorder;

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

import avalon.autocallrecorder.activity.CallWelcomeActivity;
import avalon.autocallrecorder.callrecorder.model.CallRecord;

import java.util.ArrayList;
import java.util.List;

public class CallSplash_Activity extends Activity {

	private SharedPreferences prefs;

	/**
	 * Read in onCreate and reused in onRequestPermissionsResult to make the same routing decision.
	 */
	private boolean pinEnabled, passwordSet, authenticated;
	ArrayList<CallRecord> pendingPermissions = new ArrayList<CallRecord>();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
		// When the launching intent carries AUTH=true, the lock screen is skipped even with a PIN
		// set.
		authenticated = getIntent().getBooleanExtra("AUTH", false);

		boolean flagTutorial = prefs.getBoolean("flagTutorial", false);
		if (!flagTutorial) {
			Intent i = new Intent(this, CallWelcomeActivity.class);
			startActivity(i);
			finish();
		} else {
			pinEnabled = prefs.getBoolean("ispin", false);
			passwordSet = prefs.getBoolean("isPassSet", false);
			
		
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				// Its return value is ignored; the READ_CONTACTS check below decides whether to
				// route now.
				checkAndRequestPermissions();
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
			{
				// Only contacts access gates routing here. If it is granted but others were
				// missing, they were requested above and the screen still routes and finishes now.
				if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
				{
					// checkAndRequestPermissions() above has asked for it; onRequestPermissionsResult goes on.
				}
				else 
				{
					if (pinEnabled && passwordSet && !authenticated)
					{

						Intent i = new Intent(getApplicationContext(),
								CallLockScreenActivity.class);
						startActivity(i);
						finish();
					}
					else
					{
						Intent i = new Intent(getApplicationContext(),
								CallMainActivity.class);
						startActivity(i);
						finish();
					}
				}
			}
			else
			{
				// Below Android 6.0 permissions are granted at install, so routing happens at
				// once.
				if (pinEnabled && passwordSet && !authenticated)
				{

					Intent i = new Intent(getApplicationContext(),
							CallLockScreenActivity.class);
					startActivity(i);
					finish();
				}
				else
				{
					Intent i = new Intent(getApplicationContext(),
							CallMainActivity.class);
					startActivity(i);
					finish();
				}
			}
		}
	}

	/**
	 * Collects the seven permissions not yet granted and requests them all in one dialog under
	 * request code 2001. Returns true when none are missing and false after sending a request.
	 */
	private boolean checkAndRequestPermissions() {
		List<String> listPermissionsNeeded = new ArrayList<>();
		listPermissionsNeeded.clear();
        
		int permissionRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
		int storagePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int callPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
		int phonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		int outgoingCallsPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.PROCESS_OUTGOING_CALLS);
		int audioSettingsPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.MODIFY_AUDIO_SETTINGS);
		int readContacts = ContextCompat.checkSelfPermission(
				this, Manifest.permission.READ_CONTACTS);
	
		// READ_CONTACTS is added first, so when it is missing it is the first entry and the one
		// grantResults[0] reports on.
		if (readContacts != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
		}
		if (storagePermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (audioSettingsPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
		}
		if (outgoingCallsPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
		}
		if (phonePermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (callPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
		}
		if (permissionRecord != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
		}
		if (!listPermissionsNeeded.isEmpty()) {
			// Example: with only storage and record audio missing, the array is
			// [WRITE_EXTERNAL_STORAGE, RECORD_AUDIO] in that order.
			ActivityCompat.requestPermissions(this,
					listPermissionsNeeded.toArray(new String[listPermissionsNeeded
							.size()]), 2001);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
	{
		switch (requestCode) {
			case 2001: {
				// Only the first result is checked. An empty array, as when the request is
				// interrupted, counts as not granted and leads to a new request.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Same rule as in onCreate.
					boolean lockRequired = pinEnabled && passwordSet && !authenticated;
					if(lockRequired)
					{
						Intent i = new Intent(getApplicationContext(),
								CallLockScreenActivity.class);
						startActivity(i);
						finish();
					}
					else
					{
						Intent i = new Intent(getApplicationContext(),
								CallMainActivity.class);
						startActivity(i);
						finish();
					}
					
				}
				else
				{
					// Requests again whatever is still ungranted, which restarts this callback
					// cycle.
					checkAndRequestPermissions();
				}
				return;
			}
		}
	}
}
