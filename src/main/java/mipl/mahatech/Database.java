/*
 * Creates and versions the SQLite file mahatech.db, which holds one favourite table of text
 * columns; callers open it through getWritableDatabase, which runs onCreate on first use.
 */
package mipl.mahatech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the favourite table that ExhibuterDetail writes and Favourite lists.
 */
public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        super(context, "mahatech.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table favourite (compID text, compname text, activity text, Email text, website text, StallNo text, active text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored favourites are lost, not migrated.
        db.execSQL("drop table if exists favourite");
        onCreate(db);
    }
}
