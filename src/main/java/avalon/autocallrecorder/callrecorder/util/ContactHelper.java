package avalon.autocallrecorder.callrecorder.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import avalon.autocallrecorder.callrecorder.model.CallRecord;

/**
 * Phone-book lookups by number, and the number form that recording file names use.
 */
public class ContactHelper {

    /**
     * Keeps the digits and a leading "+", so "+1 (555) 010-0" gives "+15550100".
     */
    public static String formatNumber(Context context, String number) {
        StringBuilder formatted = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (Character.isDigit(c) || (c == '+' && formatted.length() == 0))
                formatted.append(c);
        }
        return formatted.toString();
    }

    /**
     * The phone-book name for the number, or the number itself when no contact has it.
     */
    public static String getContactName(Context context, String number) {
        CallRecord contact = findContact(context, number);
        return contact.getName() != null ? contact.getName() : number;
    }

    /**
     * The contact with this number (its number, name and photo), or a record of the bare number
     * with no name when none has it.
     */
    public static CallRecord findContact(Context context, String number) {
        if (!number.isEmpty()) {
            Cursor cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_URI},
                    null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst())
                        return new CallRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                } finally {
                    cursor.close();
                }
            }
        }
        return new CallRecord(number, null, null);
    }
}
