/*
 * Runs a two-step setup for a four-digit PIN. In step 1 the user types up to four digits and
 * presses Next, which saves them as firstPin. In step 2 the user retypes the digits. updateDots
 * redraws the four dots after every change, and when four digits are reached in step 2 it compares
 * them with firstPin. On a match it writes isPassSet, ispin and PIN to the "LOCK" preferences and
 * closes. On a mismatch it clears the entry, shakes the dots and vibrates. Reset returns to step 1
 * at any time.
 */
package avalon.autocallrecorder.callrecorder;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

public class CallLockRegistrationActivity extends Activity implements View.OnClickListener {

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

    TextView nextButton;
    TextView resetButton;

    TextView titleView;
    ImageView firstDot;
    ImageView secondDot;
    ImageView thirdDot;
    ImageView fourthDot;
    LinearLayout dotsLayout;
    LinearLayout pinLayout;


    Animation shakeAnimation;

    /**
     * Holds the digits typed in the current step; appendDigit keeps it at four characters or
     * fewer.
     */
    String passcode = "";
    /**
     * Set only by Next once four digits were typed; step 2 compares against it.
     */
    String firstPin;

    SharedPreferences.Editor prefEditor;
    SharedPreferences prefs;
    /**
     * 1 while choosing the PIN, 2 while confirming it.
     */
    int step = 1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_activity_lock_registration);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = getSharedPreferences("LOCK", MODE_PRIVATE);
        // The editor stays open for the activity's life; it is applied only after a matching
        // confirmation.
        prefEditor = prefs.edit();

        initViews();

        // Must follow initViews, because it sets the text and visibility of views that initViews
        // looks up.
        resetPasscode();

        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        shakeAnimation.setAnimationListener(new RegistrationAnimationListener(this));

    }

    public void initViews() {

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

        titleView = (TextView) findViewById(R.id.tvtitle);
        nextButton = (TextView) findViewById(R.id.btnnext);
        nextButton.setOnClickListener(this);
        resetButton = (TextView) findViewById(R.id.btnreset);
        resetButton.setOnClickListener(this);

        firstDot = (ImageView) findViewById(R.id.dot1);
        secondDot = (ImageView) findViewById(R.id.dot2);
        thirdDot = (ImageView) findViewById(R.id.dot3);
        fourthDot = (ImageView) findViewById(R.id.dot4);

    }

    /**
     * Only the argument's length is checked; the dots are drawn from the field this.passcode,
     * which every caller passes in. Dot n is filled when at least n digits are typed; for example,
     * "73" fills the first two. Reaching four digits triggers the comparison only in step 2. In
     * step 1 the code waits for Next.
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

                    if (step == 2) {
                        // A matching confirmation stores the PIN and both flags in one apply,
                        // which writes asynchronously, then closes the screen.
                        if (firstPin.equals(this.passcode)) {
                            prefEditor.putBoolean("isPassSet", true);
                            prefEditor.putBoolean("ispin", true);
                            prefEditor.putString("PIN", this.passcode);
                            prefEditor.apply();
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        } else {
                            // A mismatch keeps step 2 and firstPin, so only the confirmation has
                            // to be retyped.
                            this.passcode = "";
                            dotsLayout.startAnimation(shakeAnimation);
                            Vibrator vibe = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                            // The argument is in milliseconds; vibrating needs the VIBRATE
                            // permission.
                            vibe.vibrate(400);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Digits after the fourth are ignored. In step 1, Next appears as soon as one digit exists,
     * and the Next handler rejects codes shorter than four digits with a toast.
     */
    public void appendDigit(String insertion) {
        if (passcode.length() < 4) {
            passcode += insertion;
            updateDots(passcode);

            if (step == 1) {
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the screen back into step 1 and makes the number pad visible.
     */
    public void resetPasscode() {
        step = 1;
        passcode = "";
        updateDots(passcode);
        titleView.setText("Enter New Passcode");
        resetButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        pinLayout.setVisibility(View.VISIBLE);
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
                if (passcode.length() >= 1) {
                    // Removing the only digit in step 1 hides Next again. In step 1, Next is
                    // therefore visible exactly while at least one digit is typed.
                    if (step == 1 && passcode.length() == 1) {
                        nextButton.setVisibility(View.GONE);
                    }

                    passcode = passcode.substring(0, passcode.length() - 1);
                    updateDots(passcode);
                }
                break;
            case R.id.btnreset:
                // Same as resetPasscode except for the pad's visibility. firstPin keeps its old
                // value until the next Next replaces it.
                step = 1;
                passcode = "";
                updateDots(passcode);
                titleView.setText("Enter New Passcode");
                resetButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);

                break;
            case R.id.btnnext:
                // For example, "1234" becomes firstPin, the dots clear and the title switches.
                // "12" leaves the step unchanged and shows the toast.
                if (passcode.length() == 4) {
                    firstPin = passcode;
                    passcode = "";
                    updateDots(passcode);
                    step = 2;
                    titleView.setText("Confirm Passcode");
                    resetButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "passcode must be 4 digits", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
