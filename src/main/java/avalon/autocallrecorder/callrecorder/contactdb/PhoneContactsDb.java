/*
 * Reads every phone number from the contacts provider with one query and turns each row into a
 * CallRecord of number, name and photo.
 */
package avalon.autocallrecorder.callrecorder.contactdb;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import avalon.autocallrecorder.callrecorder.model.CallRecord;

import java.util.ArrayList;

/**
 * The phone book's numbers, each with its contact's name and photo.
 */
public class PhoneContactsDb {
    private final Context context;

    public PhoneContactsDb(Context context) {
        this.context = context;
    }

    public ArrayList<CallRecord> getAllContacts() {
        ArrayList<CallRecord> contacts = new ArrayList<>();
        // The provider returns one row per phone number, so a contact with two numbers appears
        // twice with the same name and photo; there is no selection or sort order.
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_URI}, null, null, null);
        // query can return null, and then the list comes back empty.
        if (cursor != null) {
            while (cursor.moveToNext())
                contacts.add(new CallRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            cursor.close();
        }
        return contacts;
    }
}
