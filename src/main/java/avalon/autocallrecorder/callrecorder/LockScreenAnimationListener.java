/*
 * Redraws CallLockScreenActivity's passcode dots when an animation ends, using the passcode as it
 * stands then, so the dots match its state after the animation.
 */
package avalon.autocallrecorder.callrecorder;

import android.view.animation.Animation;

class LockScreenAnimationListener implements Animation.AnimationListener {
    final CallLockScreenActivity activity;

    LockScreenAnimationListener(CallLockScreenActivity lockScreenActivity) {
        this.activity = lockScreenActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.updateDots(this.activity.passcode);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
