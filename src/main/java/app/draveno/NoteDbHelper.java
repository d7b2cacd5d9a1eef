/*
 * Creates the SQLite store that holds the single notes table the first time it is opened.
 */
package app.draveno;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class NoteDbHelper extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "notes";

    public NoteDbHelper(@Nullable Context context) {
        // The table name doubles as the database file name; the schema version is 1.
        super(context, TABLE_NAME, null, 1);
    }

    /**
     * mode defaults to 0, and the three text columns reject nulls.
     */
    private static final String CREATE_TABLE ="CREATE TABLE " + TABLE_NAME +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +

            "content TEXT NOT NULL, " +
            "time TEXT NOT NULL, " +
            "time_hour TEXT NOT NULL, " +
            "mode INTEGER DEFAULT 0)";

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the database file is first created.
        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
