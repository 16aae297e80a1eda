/*
 * Creates and versions support.db, which holds the Bookmark full-text table used by BookmarkStore.
 */
package id.web.mige.hadits4m.bukhari.en;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SupportDbOpenHelper extends SQLiteOpenHelper {

    SupportDbOpenHelper(Context context) {
        super(context, "support.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // FTS3 columns carry no types or constraints, and the only key is the implicit rowid.
        String s = "CREATE VIRTUAL TABLE " + "Bookmark" +
                " USING fts3 (" + "HADITS_LINK" + ", " + "NOTES" + ");";
        db.execSQL(s);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("SupportDBOpenHelper", "Upgrading database from version "
                + oldVersion + " to "
                + newVersion + ", which will destroy all old data");

        // Any version change drops every saved bookmark and note, then recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + "Bookmark");
        onCreate(db);
    }
}
