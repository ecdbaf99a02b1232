/*
 * Checks a password-recovery form before letting the user register a new lock. The answer field
 * must not be empty, the spinner's selected question must equal the stored question, and the typed
 * answer must equal the stored answer exactly, case included. If all three pass, it opens
 * CallLockRegistrationActivity and closes the recovery screen; otherwise a toast names the first
 * check that failed.
 */
package avalon.autocallrecorder.callrecorder;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ForgotPassClickListener implements View.OnClickListener {
    final CallForgotPassActivity activity;
    private final String answer;
    private final String securityQuestion;

    ForgotPassClickListener(CallForgotPassActivity forgotPassActivity, String question, String correctAnswer) {
        this.activity = forgotPassActivity;
        this.securityQuestion = question;
        this.answer = correctAnswer;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.answerField.getText().length() > 0) {
            if (this.securityQuestion.equals(this.activity.questionSpinner.getSelectedItem().toString())) {
                if (this.activity.answerField.getText().toString().equals(this.answer)) {
                    this.activity.startActivity(new Intent(this.activity, CallLockRegistrationActivity.class));
                    // Finishing the recovery screen means back does not return to it from
                    // registration.
                    this.activity.finish();
                    return;
                }
                Toast.makeText(this.activity.getApplicationContext(), "Wrong Answer...!", 2).show();
                return;
            }
            Toast.makeText(this.activity.getApplicationContext(), "Invalid Security Question...!", 2).show();
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), "Fill The Answer..!", 2).show();
    }
}
