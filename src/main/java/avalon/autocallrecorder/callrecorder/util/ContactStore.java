package avalon.autocallrecorder.callrecorder.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import avalon.autocallrecorder.callrecorder.CallMain2Activity;
import avalon.autocallrecorder.callrecorder.R;
import avalon.autocallrecorder.callrecorder.contactdb.ContactsManagerDb;
import avalon.autocallrecorder.callrecorder.model.CallRecord;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The recordings folder and its files, named <number>__<yyyyMMddHHmmss>__<in|out>.amr, the
 * favourites, each number's recording switch, and the dialog a tapped recording opens. A key given
 * as a file name stands for the number before its first "__".
 */
public class ContactStore {
    /**
     * Set by the main screen; told after a dialog changed a recording, a favourite or a switch.
     */
    public static ChangeListener changeListener;
    /**
     * Set by the list whose row was tapped.
     */
    static ResultListener resultListener;

    public static void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * The folder chosen in the settings, else CallRecorder on the external storage.
     */
    public static String getRecordingsFolder(Context context) {
        return context.getSharedPreferences("DIRECTORY", Context.MODE_PRIVATE).getString("DIR",
                Environment.getExternalStorageDirectory() + "/CallRecorder");
    }

    public static ArrayList<String> getRecordingNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = new File(getRecordingsFolder(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile())
                    names.add(file.getName());
            }
        }
        return names;
    }

    public static ArrayList<CallRecord> getAllRecords(Context context) {
        return getCallRecords(context, getRecordingNames(context), "");
    }

    /**
     * The recordings among names whose call type the filter picks: "IN", "OUT", or "" for all.
     * Names that are not recordings are left out.
     */
    public static ArrayList<CallRecord> getCallRecords(Context context, ArrayList<String> names, String filter) {
        ArrayList<CallRecord> records = new ArrayList<>();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        timeFormat.setLenient(false);
        String folder = getRecordingsFolder(context);
        for (String name : names) {
            String[] parts = name.split("__");
            if (parts.length != 3 || !parts[2].matches("(in|out)\\.amr"))
                continue;
            String callType = parts[2].substring(0, parts[2].indexOf('.'));
            if (!filter.isEmpty() && !filter.equalsIgnoreCase(callType))
                continue;
            Date start;
            try {
                start = timeFormat.parse(parts[1]);
            } catch (ParseException e) {
                continue;
            }
            CallRecord contact = ContactHelper.findContact(context, parts[0]);
            records.add(new CallRecord(parts[0], contact.getName(), contact.getPhoto(), name, callType,
                    start.getTime(), new File(folder, name).lastModified()));
        }
        return records;
    }

    /**
     * The file name of the record's recording.
     */
    public static String getRecordingFile(Context context, ArrayList<String> names, String filter, CallRecord record) {
        return record.getPath();
    }

    /**
     * Opens the player on the recording; name is its bare file name.
     */
    public static void openRecording(Context context, String path, String name) {
        Intent intent = new Intent(context, CallMain2Activity.class);
        intent.putExtra("PATH", name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String numberOf(Context context, String key) {
        return ContactHelper.formatNumber(context, key.split("__")[0]);
    }

    /**
     * True when the key is not a favourite; a key may be a number, a file name or a stored name.
     */
    public static boolean isUnstarred(Context context, String key) {
        return !new ContactsManagerDb(context).isFavourite(numberOf(context, key), key);
    }

    /**
     * Adds the key's number to the favourites, with its contact's name, or removes it. True when
     * added.
     */
    public static boolean toggleFavourite(Context context, String key) {
        ContactsManagerDb db = new ContactsManagerDb(context);
        String number = numberOf(context, key);
        if (db.isFavourite(number, key)) {
            db.removeFavourite(number, key);
            return false;
        }
        db.addFavourite(number, ContactHelper.findContact(context, number).getName());
        return true;
    }

    private static SharedPreferences switches(Context context) {
        return context.getSharedPreferences("RECORDING", Context.MODE_PRIVATE);
    }

    /**
     * The number's recording switch, on unless turned off.
     */
    public static boolean isEnabled(Context context, String key) {
        return switches(context).getBoolean(numberOf(context, key), true);
    }

    /**
     * Flips the number's recording switch and returns its new state.
     */
    public static boolean toggleEnabled(Context context, String key) {
        boolean enabled = !isEnabled(context, key);
        switches(context).edit().putBoolean(numberOf(context, key), enabled).commit();
        return enabled;
    }

    /**
     * The dialog of a tapped recording (name) whose caller is the contact findContact gave.
     */
    public static void showRecordDialog(LayoutInflater inflater, int position, String name, CallRecord contact) {
        Dialog dialog = recordDialog(inflater.getContext(), contact);
        show(dialog, new ActionClickListener(name, dialog), new ShareClickListener(name), new DeleteClickListener(name, dialog),
                new FavouriteNumberClickListener(contact, dialog), new ToggleClickListener(name, dialog));
    }

    /**
     * The dialog of a tapped recording (name) on API 18 and below.
     */
    public static void showSimpleRecordDialog(Context context, String name, CallRecord record) {
        Dialog dialog = recordDialog(context, record);
        show(dialog, new PlayFileClickListener(name, dialog), new ShareFileClickListener(name), new DeleteFileClickListener(name, dialog),
                new FavouriteClickListener(name, dialog), new ToggleFeatureClickListener(record, dialog));
    }

    /**
     * Gives the play, share, delete, favourite and recording-switch buttons their actions, in that
     * order.
     */
    private static void show(Dialog dialog, View.OnClickListener... actions) {
        int[] buttons = {R.id.btnplay, R.id.btnshare, R.id.btndelete, R.id.btnfavourite, R.id.btnrecord};
        for (int i = 0; i < buttons.length; i++)
            dialog.findViewById(buttons[i]).setOnClickListener(actions[i]);
        dialog.show();
    }

    /**
     * Headed by the contact's name, else the number.
     */
    private static Dialog recordDialog(Context context, CallRecord contact) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.record_dialog);
        ((TextView) dialog.findViewById(R.id.txtcontact)).setText(
                contact.getName() != null ? contact.getName() : contact.getNumber());
        return dialog;
    }
}
