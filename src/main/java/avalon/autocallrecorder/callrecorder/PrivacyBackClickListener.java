/*
 * Click handler that passes any tap on its view to CallPrivacyPolicyActivity's back-press
 * handling, so it leaves the policy screen as back would.
 */
package avalon.autocallrecorder.callrecorder;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {
    final CallPrivacyPolicyActivity activity;

    PrivacyBackClickListener(CallPrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
