/*
 * Reads and writes rows of the notes table through a NoteDbHelper. openDatabase must run before
 * queryNotes or addNote, because database stays null until then; close releases the helper's
 * connection.
 */
package app.draveno;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NoteDatabase {
    public SQLiteDatabase database;
    public SQLiteOpenHelper helper;


    /**
     * Columns that queryNotes fetches; values are read back by name, so the order here does not
     * matter.
     */
    public static final String[] columns = {
            BaseColumns._ID,
            "content",
            "time",
            "time_hour",
            "mode"
    };

    public NoteDatabase (Context context) {
        helper = new NoteDbHelper (context);
    }

    public void close() {
        helper.close();
    }
    @SuppressLint("Range")
    public List<NoteItem> queryNotes() {

        // With no selection or ordering, every row comes back in whatever order SQLite returns it.
        Cursor data = database.query ("notes", columns, null,null, null, null, null);

        List<NoteItem> results = new ArrayList<>();

        // An empty table skips the loop and yields an empty list.
        if(data.getCount() > 0) {

            while (data.moveToNext()) {

               NoteItem note = new NoteItem();

                note.id = data.getInt(data.getColumnIndex(BaseColumns._ID));
                note.content = data.getString(data.getColumnIndex("content"));
                note.time = data.getString(data.getColumnIndex("time"));
                note.timeHour = data.getString(data.getColumnIndex("time_hour"));
                note.mode = data.getInt(data.getColumnIndex("mode"));
                results.add(note);

            }
        }
        data.close();
        return results;
    }

    public void openDatabase() {
        database = helper.getWritableDatabase();
    }

    public NoteItem addNote(NoteItem note) {

        Log.i("NoteDatabase", "addNote: "+"添加成功"+note.id+note.content+note.time+note.timeHour);
        ContentValues values = new ContentValues();
        values.put("content", note.content);
        values.put("time", note.time);
        values.put("time_hour", note.timeHour);
        values.put("mode", note.mode);
        // insert returns the new row id, or -1 on failure, for example when a null content, time
        // or time_hour breaks the NOT NULL columns; that value becomes note.id.
        long noteId = database.insert("notes", null, values);
        note.id = (int) noteId;


        Log.i("NoteDatabase", "addNote: "+"添加成功"+noteId);
        return note;
    }

}
