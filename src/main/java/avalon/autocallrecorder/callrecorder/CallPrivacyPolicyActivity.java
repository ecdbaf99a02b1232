/*
 * Full-screen activity that shows the privacy policy in a JavaScript-enabled WebView. When the
 * network check reports a connection it loads the online page; otherwise it loads a copy bundled
 * in the app's assets and warns with a toast. A progress dialog is shown before either load.
 */
package avalon.autocallrecorder.callrecorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class CallPrivacyPolicyActivity extends Activity {

	ImageView backButton;
	WebView webView;
	ProgressDialog progressDialog;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_activity_privacy_policy);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		progressDialog = new ProgressDialog(CallPrivacyPolicyActivity.this,
			    ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

		progressDialog.setMessage("Please wait..."); // Setting Message

		// Cancelable by the back key and by touching outside, so the user can close the dialog
		// even if nothing else dismisses it.
		progressDialog.setCancelable(true); // Progress Dialog Cancelable 

		progressDialog.setCanceledOnTouchOutside(true);

		backButton = (ImageView) findViewById(R.id.fback);
		webView = (WebView) findViewById(R.id.webView1);
		
		backButton.setOnClickListener(new PrivacyBackClickListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrivacyPolicyWebClient(this,this));
		if (NetworkChecker.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
			progressDialog.show(); // Showing progress dialog

	        try{
			webView.loadUrl("http://privacy.callrecorder.example/2018/02/privacy-policy.html");
	        }
	        catch(Exception e){
	        	// Dismisses the dialog only if loadUrl itself throws; a load that starts normally
	        	// leaves it showing here.
	        	progressDialog.dismiss();
	        }
		} else {
			progressDialog.show(); 

			// Offline: show the bundled copy
			try{
			webView.loadUrl("file:///android_asset/Privacypolicy.html");
			}
			catch(Exception e){
				progressDialog.dismiss();
			}

			// The bundled copy is still shown while this toast asks the user to connect.
			Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
	}

}
