/*
 * Loads all call records for CallMainActivity while showing its progress dialog. onPreExecute
 * shows the dialog, doInBackground fetches the records and stores them on the activity, and
 * onPostExecute signals the static loaded listener with true, dismisses the dialog and clears the
 * RED flag. The task uses the raw AsyncTask type, so the overrides cast to and from typed helper
 * methods.
 */
package avalon.autocallrecorder.callrecorder;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import avalon.autocallrecorder.callrecorder.model.CallRecord;
import avalon.autocallrecorder.callrecorder.util.ContactStore;

import java.util.ArrayList;

class LoadRecordingsTask extends AsyncTask {
    final CallMainActivity activity;

    LoadRecordingsTask(CallMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    protected ArrayList<CallRecord> loadRecordings(Void... params) {
        // Runs off the UI thread. The list is kept on the activity before it is returned.
        ArrayList<CallRecord> calls = ContactStore.getAllRecords(this.activity.getApplicationContext());
        this.activity.records = calls;
        return calls;
    }

    protected void onRecordingsLoaded(ArrayList<CallRecord> calls) {
        CallMainActivity.recordsLoadedListener.accept(true);
        this.activity.progressDialog.dismiss();
        // RED reads as true when unset, so the first load that finishes writes it as false; once
        // it is false, later loads leave it unchanged.
        if (this.activity.preferences.getBoolean("RED", true)) {
            SharedPreferences.Editor edit = this.activity.preferences.edit();
            edit.putBoolean("RED", false);
            edit.apply();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadRecordings((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onRecordingsLoaded((ArrayList) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.show();
    }
}
