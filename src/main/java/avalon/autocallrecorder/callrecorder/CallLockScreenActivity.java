/*
 * Unlocks the app with the four-digit PIN stored under "PIN" in the "LOCK" preferences, or with a
 * fingerprint. Each key press goes through onClick into appendDigit, and appendDigit calls
 * updateDots. When four digits are reached, updateDots compares them with the stored PIN. A match,
 * or a fingerprint success through onSuccess, starts CallMainActivity with AUTH set to true and
 * closes this screen. A wrong PIN clears the entry, shakes the dots and vibrates. The fingerprint
 * helper is started in onResume and stopped in onPause.
 */
package avalon.autocallrecorder.callrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

/**
 * The activity is its own click, fingerprint-failure and fingerprint-success listener.
 */
public class CallLockScreenActivity extends Activity implements View.OnClickListener,FailureListener,SuccessListener {

    RelativeLayout mainLayout;
    RelativeLayout oneButton;
    RelativeLayout twoButton;
    RelativeLayout threeButton;
    RelativeLayout fourButton;
    RelativeLayout fiveButton;
    RelativeLayout sixButton;
    RelativeLayout sevenButton;
    RelativeLayout eightButton;
    RelativeLayout nineButton;
    RelativeLayout zeroButton;
    RelativeLayout eraseButton;
    RelativeLayout forgotButton;

    ImageView firstDot;
    ImageView secondDot;
    ImageView thirdDot;
    ImageView fourthDot;
    LinearLayout dotsLayout;
    LinearLayout pinLayout;

    ImageView appLogo;
    Intent intent;
    Animation shakeAnimation;

    String passcode = "";
    SharedPreferences prefs;
    /**
     * Stays null when the helper cannot be built; every use checks for null first.
     */
    FingerprintHelper fingerprintHelper = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to the home screen in a new, cleared task, not to whatever activity lies
        // below this one.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_activity_lock_screen);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This is the same preferences file the registration screen writes the PIN to.
        prefs = getSharedPreferences("LOCK", MODE_PRIVATE);

        initViews();

        AdView mAdView = (AdView)findViewById(R.id.adView);
        AdManager.loadBannerAd(mAdView);


        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        shakeAnimation.setAnimationListener(new LockScreenAnimationListener(this));

        // Any exception here is swallowed. If the constructor throws, fingerprintHelper stays null and
        // onPause and onResume skip it; PIN entry works either way. The result of isAvailable is
        // not used.
        try {
            fingerprintHelper = new FingerprintHelper(getApplicationContext());
            fingerprintHelper.setFailureListener(this);
            fingerprintHelper.setSuccessListener(this);
            fingerprintHelper.isAvailable();
        } catch (Exception e) {
        }

    }

    @Override
    public void onSuccess() {
        intent = new Intent(this, CallMainActivity.class);
        intent.putExtra("AUTH", true);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onFailure() {

    }

    public void initViews() {
        appLogo = (ImageView) findViewById(R.id.imgapplogo);
        mainLayout = (RelativeLayout) findViewById(R.id.rlmain);

        dotsLayout = (LinearLayout) findViewById(R.id.lldot);
        pinLayout = (LinearLayout) findViewById(R.id.llpin);

        oneButton = (RelativeLayout) findViewById(R.id.btnone);
        twoButton = (RelativeLayout) findViewById(R.id.btntwo);
        threeButton = (RelativeLayout) findViewById(R.id.btnthree);
        fourButton = (RelativeLayout) findViewById(R.id.btnfour);
        fiveButton = (RelativeLayout) findViewById(R.id.btnfive);
        sixButton = (RelativeLayout) findViewById(R.id.btnsix);
        sevenButton = (RelativeLayout) findViewById(R.id.btnseven);
        eightButton = (RelativeLayout) findViewById(R.id.btneight);
        nineButton = (RelativeLayout) findViewById(R.id.btnnine);
        zeroButton = (RelativeLayout) findViewById(R.id.btnzero);
        eraseButton = (RelativeLayout) findViewById(R.id.btnerase);
        forgotButton = (RelativeLayout) findViewById(R.id.btnforgot);

        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        forgotButton.setOnClickListener(this);


        firstDot = (ImageView) findViewById(R.id.dot1);
        secondDot = (ImageView) findViewById(R.id.dot2);
        thirdDot = (ImageView) findViewById(R.id.dot3);
        fourthDot = (ImageView) findViewById(R.id.dot4);

    }

    /**
     * As in registration, the dots are drawn from the field this.passcode, and dot n is filled
     * once n digits are typed. At four digits the entry is checked immediately, with no confirm
     * button.
     */
    public void updateDots(String passcode) {
        if (passcode.length() <= 4) {
            switch (this.passcode.length()) {
                case 0:
                    firstDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    secondDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    thirdDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    fourthDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    break;
                case 1:
                    firstDot.setBackgroundResource(R.drawable.passcode_presed);
                    secondDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    thirdDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    fourthDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    break;
                case 2:
                    firstDot.setBackgroundResource(R.drawable.passcode_presed);
                    secondDot.setBackgroundResource(R.drawable.passcode_presed);
                    thirdDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    fourthDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    break;
                case 3:
                    firstDot.setBackgroundResource(R.drawable.passcode_presed);
                    secondDot.setBackgroundResource(R.drawable.passcode_presed);
                    thirdDot.setBackgroundResource(R.drawable.passcode_presed);
                    fourthDot.setBackgroundResource(R.drawable.passcode_unpresed);
                    break;
                case 4:
                    firstDot.setBackgroundResource(R.drawable.passcode_presed);
                    secondDot.setBackgroundResource(R.drawable.passcode_presed);
                    thirdDot.setBackgroundResource(R.drawable.passcode_presed);
                    fourthDot.setBackgroundResource(R.drawable.passcode_presed);

                    // The fallback "empty" contains letters, while passcode holds only digits. So
                    // when no PIN has been stored, no input unlocks.
                    if (prefs.getString("PIN", "empty").equals(this.passcode)) {
                        intent = new Intent(this, CallMainActivity.class);
                        intent.putExtra("AUTH", true);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        // The typed digits are discarded, so the next attempt starts from zero
                        // digits.
                        this.passcode = "";
                        dotsLayout.startAnimation(shakeAnimation);
                        Vibrator vibe = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibe.vibrate(400);

                    }
                    break;
            }
        }

    }

    public void appendDigit(String insertion) {
        // Extra presses after four digits are ignored, although a fourth digit always triggers a
        // check and, if wrong, a reset.
        if (passcode.length() < 4) {
            passcode += insertion;
            updateDots(passcode);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnone:
                appendDigit("1");
                break;
            case R.id.btntwo:
                appendDigit("2");
                break;
            case R.id.btnthree:
                appendDigit("3");
                break;
            case R.id.btnfour:
                appendDigit("4");
                break;
            case R.id.btnfive:
                appendDigit("5");
                break;
            case R.id.btnsix:
                appendDigit("6");
                break;
            case R.id.btnseven:
                appendDigit("7");
                break;
            case R.id.btneight:
                appendDigit("8");
                break;
            case R.id.btnnine:
                appendDigit("9");
                break;
            case R.id.btnzero:
                appendDigit("0");
                break;
            case R.id.btnerase:
                // Erasing on an empty entry does nothing.
                if (passcode.length() >= 1) {
                    passcode = passcode.substring(0, passcode.length() - 1);
                    updateDots(passcode);
                }
                break;
            case R.id.btnforgot:
                openForgotPassword();
                break;
        }
    }

    public void openForgotPassword() {
        startActivity(new Intent(this, CallForgotPassActivity.class));
        // The lock screen closes, so leaving the recovery screen does not come back here.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping in onPause and starting in onResume keeps the sensor listening only while this
        // screen is in the foreground. Any error from the helper is ignored.
        try{
        if (fingerprintHelper != null)
            fingerprintHelper.stopListening();
    }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
        if (fingerprintHelper != null)
            fingerprintHelper.startListening();
    }catch (Exception e){

        }
    }

}
