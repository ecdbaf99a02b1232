/*
 * Handles the next button: moves the pager forward one page, or past the last page saves the
 * chosen security question and the answer and opens the splash screen. A move to index 2 is
 * refused with a toast while hasAllPermissions is false on Android M and later.
 */
package avalon.autocallrecorder.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import avalon.autocallrecorder.callrecorder.CallSplash_Activity;
import avalon.autocallrecorder.callrecorder.R;

class NextClickListener implements View.OnClickListener {

    final CallWelcomeActivity activity;

    NextClickListener(CallWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int current = activity.relativePage(1);
        // Stored even when the move is refused, so PermissionTouchListener sees the target index.
        activity.currentPage = current;
        if (current < activity.slides.size()) {
            // From page 1 with a permission still missing, current is 2, so the toast shows and
            // the pager stays on the permission slide.
            if (current == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.hasAllPermissions()) {
                Toast.makeText(activity.getApplicationContext(), "Grant Permission", 2).show();
            } else {
                activity.viewPager.setCurrentItem(current);
            }
        } else {
            // Past the last page; current equals 2 here only when there are two slides.
            if (current == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.hasAllPermissions()) {
                Toast.makeText(activity.getApplicationContext(), "Grant Permission", 2).show();
            } else {
                // Both ids are looked up in the activity's whole view tree, which holds the
                // inflated slides.
                EditText sans = (EditText) activity.findViewById(R.id.etans);
                activity.questionSpinner = (Spinner) activity.findViewById(R.id.spnque);
                if (sans.getText().length() > 0) {
                    activity.preferencesEditor.putString("sque", activity.questionSpinner.getSelectedItem().toString());
                    activity.preferencesEditor.putString("sans", sans.getText().toString());
                    // Saved together with the question and answer; apply writes the changes in the
                    // background.
                    activity.preferencesEditor.putBoolean("flagTutorial", true);
                    activity.preferencesEditor.apply();
                    Intent launch = new Intent(activity.getApplicationContext(), CallSplash_Activity.class);
                    activity.startActivity(launch);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    activity.finish();
                } else
                    Toast.makeText(activity.getApplicationContext(), "Please enter answer", 2).show();
            }
        }
    }
}
