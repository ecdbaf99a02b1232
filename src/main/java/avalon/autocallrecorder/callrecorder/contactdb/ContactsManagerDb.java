/*
 * Stores favourites in one SQLite table keyed by number. Each method opens the database, runs a
 * single query, insert or delete, and closes the helper before returning, so no connection stays
 * open between calls. The schema is at version 1, and onUpgrade does nothing.
 */
package avalon.autocallrecorder.callrecorder.contactdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import avalon.autocallrecorder.callrecorder.model.CallRecord;

import java.util.ArrayList;

/**
 * The favourites: each a number, with the contact's name when it had one when it was added.
 */
public class ContactsManagerDb extends SQLiteOpenHelper {

    public ContactsManagerDb(Context context) {
        super(context, "contacts_manager.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // number is the primary key, so inserting a number that is already stored fails;
        // SQLiteDatabase.insert then returns -1 instead of throwing.
        db.execSQL("CREATE TABLE favourites (number TEXT PRIMARY KEY, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<CallRecord> getFavoriteContacts() {
        ArrayList<CallRecord> favourites = new ArrayList<>();
        // No selection and no ordering, so every favourite is returned in whatever order SQLite
        // gives.
        Cursor cursor = getReadableDatabase().query("favourites", new String[]{"number", "name"},
                null, null, null, null, null);
        while (cursor.moveToNext())
            favourites.add(new CallRecord(cursor.getString(0), cursor.getString(1), null));
        cursor.close();
        close();
        return favourites;
    }

    /**
     * True when a favourite has this number, or this stored name.
     */
    public boolean isFavourite(String number, String name) {
        Cursor cursor = getReadableDatabase().query("favourites", new String[]{"number"},
                "number = ? OR name = ?", new String[]{number, name}, null, null, null);
        boolean found = cursor.moveToFirst();
        cursor.close();
        close();
        return found;
    }

    public void addFavourite(String number, String name) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("name", name);
        getWritableDatabase().insert("favourites", null, values);
        close();
    }

    public void removeFavourite(String number, String name) {
        // Deletes every row that matches either the number or the name, which can be more than one
        // favourite.
        getWritableDatabase().delete("favourites", "number = ? OR name = ?", new String[]{number, name});
        close();
    }
}
