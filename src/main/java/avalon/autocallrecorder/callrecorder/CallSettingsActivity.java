/*
 * Settings screen whose choices live in the "LOCK" preferences: the recorder spinner position, the
 * PIN lock switch and the notification switch. Each is written by a small listener class through
 * this activity's lockPrefs and lockPrefsEditor fields. Tapping the folder text opens a directory
 * chooser, and its result is saved in separate "DIRECTORY" preferences before the main screen is
 * opened. A banner and an interstitial ad load on creation, and the interstitial is shown on back.
 */
package avalon.autocallrecorder.callrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import avalon.autocallrecorder.android.dirchooser.CallDirectoryChooserActivity;
import avalon.autocallrecorder.android.dirchooser.ChooserConfig;

import com.google.android.gms.ads.AdView;

public class CallSettingsActivity extends Activity {

	SharedPreferences lockPrefs;
	/**
	 * The listeners write through this editor; onResume replaces it with a fresh one.
	 */
	SharedPreferences.Editor lockPrefsEditor;

	SwitchCompat pinSwitch, notificationSwitch;


	ImageButton backButton;

	TextView chooseFolderText;


     // For chooser
	int chooserState = 0;
	Spinner recorderSpinner;

	public void startDirectoryChooser()
	{
		// Set to 1 while the chooser is pending and reset to 0 once a directory comes back.
		chooserState = 1;
		Intent intent = new Intent(getApplicationContext(),
				CallDirectoryChooserActivity.class);
		final ChooserConfig config = ChooserConfig.builder()
				.setNewDirectoryName("CallRecorder").setAllowReadOnlyDirectory(true).build();
		intent.putExtra("config", config);

		// 1001 identifies the directory chooser request
		startActivityForResult(intent, 1001);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as leaving the chooser without picking a directory, changes
		// nothing.
		if (requestCode == 1001 && resultCode == CallDirectoryChooserActivity.RESULT_CODE_DIR_SELECTED)
		{
			SharedPreferences direc_prefs = getApplicationContext()
					.getSharedPreferences("DIRECTORY", Context.MODE_PRIVATE);
			SharedPreferences.Editor dir_editor = direc_prefs.edit();
			dir_editor.putString("DIR",
					data.getStringExtra("selected_dir"));
			dir_editor.apply();
			// After saving, a new main screen is started; this settings screen is not finished.
			Intent i = new Intent(getApplicationContext(),
					CallMainActivity.class);
			startActivity(i);
			chooserState = 0;
		}
	}
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Runs after the default back handling has begun finishing the activity, and shows the ad
		// only if it has loaded.
		AdManager.showInterstitialAd();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_activity_settings);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		lockPrefs = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
		lockPrefsEditor = lockPrefs.edit();


		
		
		AdManager.loadBannerAd((AdView) findViewById(R.id.adView));
		// Preloads the ad that onBackPressed shows.
		AdManager.loadInterstitialAd(CallSettingsActivity.this);

		backButton = (ImageButton) findViewById(R.id.btnbacksetting);
		chooseFolderText = (TextView) findViewById(R.id.txtcd);
		pinSwitch = (SwitchCompat) findViewById(R.id.sc_pin);
		notificationSwitch = (SwitchCompat) findViewById(R.id.sc_notification);
		// Spinner position stored by RecorderSpinnerListener; 2 is used until one has been saved.
		int selected = lockPrefs.getInt("RECORDER", 2);
		recorderSpinner = (Spinner) findViewById(R.id.spnrs);
		recorderSpinner.setSelection(selected);
        
		// Attached after setSelection, but the spinner can still report its initial selection once
		// laid out, which writes the same position back.
		recorderSpinner.setOnItemSelectedListener(new RecorderSpinnerListener(this));

		chooseFolderText.setOnClickListener(new ChooseDirectoryListener(this));
		backButton.setOnClickListener(new BackButtonListener(this));


		pinSwitch.setOnCheckedChangeListener(new PinSwitchListener(this));
		
		notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		lockPrefs = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
		lockPrefsEditor = lockPrefs.edit();
	
		
		// Defaults are PIN lock off and notifications on until the switches have been used.
		Boolean pin = lockPrefs.getBoolean("ispin", false);
		Boolean notify = lockPrefs.getBoolean("isnotify", true);
	
		// The switch listeners are attached in onCreate, so a change of state here fires them and
		// they run again with the stored value.
		if(pin)
			pinSwitch.setChecked(true);
		else
			pinSwitch.setChecked(false);
		
		
		
		if(notify)
			notificationSwitch.setChecked(true);
		else
			notificationSwitch.setChecked(false);
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	
	

}
