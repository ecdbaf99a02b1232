/*
 * Opens the password-recovery screen. It reads the stored security question and answer from the
 * "LOCK" preferences and gives them, with this activity, to the click listener of the
 * set-new-password button.
 */
package avalon.autocallrecorder.callrecorder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class CallForgotPassActivity extends Activity {

    SharedPreferences prefs;
    Spinner questionSpinner;
    Button setPasswordButton;
    EditText answerField;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_activity_forgot_pass);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = getSharedPreferences("LOCK", MODE_PRIVATE);
        questionSpinner = (Spinner) findViewById(R.id.spnque);
        setPasswordButton = (Button) findViewById(R.id.btnsetnewpwd);
        answerField = (EditText) findViewById(R.id.etans);
        // The question and answer are read once, at creation. Both fall back to "not" when they
        // were never saved, and the listener receives these fixed copies.
        String question = prefs.getString("sque", "not");
        String answer = prefs.getString("sans", "not");
        setPasswordButton.setOnClickListener(new ForgotPassClickListener(this, question, answer));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
