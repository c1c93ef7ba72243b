/*
 * Reads the puzzle table k from a database bundled as an app asset through SQLiteAssetHelper, and
 * shares one instance per process. Lookups by rowid return the hint, kanji and rank columns, with
 * a fallback when no row matches. The unfinished-entry queries attach user.db as userdb, subtract
 * the ids that table marks finish = 1, and then close the database. The next call reopens it
 * through getReadableDatabase.
 */
package com.miredor.kanjiultimate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteAssetHelper {

    private static DatabaseHelper instance;
    private Context context;

    private DatabaseHelper(Context context) {
        // Version 77 with setForcedUpgrade means that when the installed copy is older,
        // SQLiteAssetHelper replaces it with the bundled asset instead of running upgrade scripts.
        super(context, "kanjiu.db", null, 77);
        this.context = context;
        this.setForcedUpgrade();
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the shared instance holds no activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public int getCount() {
        int count = 0;
        SQLiteDatabase db = instance.getReadableDatabase();
        String countQuery = "select count(rowid) from k";
        Cursor cursor = db.rawQuery(countQuery, null);

        cursor.moveToFirst();
        // An empty table leaves count at 0.
        if (!cursor.isAfterLast()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    /**
     * Returns the first count rowids under the alias _id, the column name CursorAdapter needs. The
     * caller must close this cursor.
     */
    public Cursor getIdCursor(int count) {
        SQLiteDatabase db = instance.getReadableDatabase();
        String idQuery = "select rowid as _id from k order by rowid limit ?";
        Cursor cursor = db.rawQuery(idQuery, new String[] {Integer.toString(count)});

        return cursor;
    }

    public String getHint(int id) {
        SQLiteDatabase db = instance.getReadableDatabase();
        String query = "select h from k where rowid = ?";
        Cursor cursor = db.rawQuery(query, new String[]{Integer.toString(id)});

        cursor.moveToFirst();
        String text = "";
        if (!cursor.isAfterLast()) {
            text = cursor.getString(0);
        }
        cursor.close();

        return text;
    }

    public List<Integer> getAllIds() {
        SQLiteDatabase db = instance.getReadableDatabase();
        String query = "select rowid from k order by rowid";
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        List<Integer> ids = new ArrayList<>();
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and the list comes back empty.
        while (!cursor.isAfterLast()) {
            Integer id = cursor.getInt(0);
            ids.add(id);
            cursor.moveToNext();
        }
        cursor.close();

        return ids;
    }

    public int getFirstUnfinishedId() {
        SQLiteDatabase db = instance.getReadableDatabase();

        // Attach the user database so finished entries can be excluded.
        File userDatabase = this.context.getDatabasePath("user.db");
        db.execSQL("ATTACH DATABASE ? AS userdb", new String[]{userDatabase.getPath()});

        // EXCEPT is a set difference, and the ORDER BY applies to its result. For example, with
        // rowids 1 to 4 and 1 and 2 finished, the answer is 3. When every row is finished, it
        // returns 0.
        String query = "select rowid from k except select i_id from userdb.user where finish = 1 order by k.rowid";
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        int idFirst = 0;
        if (!cursor.isAfterLast()) {
            idFirst = cursor.getInt(0);
        }
        cursor.close();

        // Closing ends the connection and drops the userdb attachment, so each of these methods
        // attaches again.
        db.close();

        return idFirst;
    }

    /**
     * Returns null when no row matches, unlike getHint, which returns "".
     */
    public String getKanji(int id) {
        SQLiteDatabase db = instance.getReadableDatabase();
        String query = "select k from k where rowid = ?";
        Cursor cursor = db.rawQuery(query, new String[]{Integer.toString(id)});

        cursor.moveToFirst();
        String kanji = null;
        if (!cursor.isAfterLast()) {
            kanji = cursor.getString(0);
        }
        cursor.close();

        return kanji;
    }

    public int getLastUnfinishedId() {
        SQLiteDatabase db = instance.getReadableDatabase();

        File userDatabase = this.context.getDatabasePath("user.db");
        db.execSQL("ATTACH DATABASE ? AS userdb", new String[]{userDatabase.getPath()});

        // Same set sorted descending, so it gives the highest unfinished rowid. For example, with
        // 1 to 4 and 4 finished, the answer is 3.
        String query = "select rowid from k except select i_id from userdb.user where finish = 1 order by k.rowid desc";
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        int idLast = 0;
        if (!cursor.isAfterLast()) {
            idLast = cursor.getInt(0);
        }
        cursor.close();

        db.close();

        return idLast;
    }

    public int getRank(int id) {
        SQLiteDatabase db = instance.getReadableDatabase();
        String query = "select r from k where rowid = ?";
        Cursor cursor = db.rawQuery(query, new String[]{Integer.toString(id)});

        cursor.moveToFirst();
        int rank = 0;
        if (!cursor.isAfterLast()) {
            rank = cursor.getInt(0);
        }
        cursor.close();

        return rank;
    }

    public int getNextUnfinishedAfter(int id) {
        SQLiteDatabase db = instance.getReadableDatabase();

        File userDatabase = this.context.getDatabasePath("user.db");
        db.execSQL("ATTACH DATABASE ? AS userdb", new String[]{userDatabase.getPath()});

        // The rowid > ? filter applies only to the first SELECT before the difference is taken.
        String query = "select rowid from k where rowid > ? except select i_id from userdb.user where finish = 1 order by k.rowid";
        Cursor cursor = db.rawQuery(query, new String[] {Integer.toString(id)});

        cursor.moveToFirst();
        // Falls back to the given id when no later entry is unfinished. For example, with id 5 and
        // only 6 finished among 6, the result is 5.
        int next = id;
        if (!cursor.isAfterLast()) {
            next = cursor.getInt(0);
        }
        cursor.close();

        db.close();

        return next;
    }

    public int getPreviousUnfinishedBefore(int id) {
        SQLiteDatabase db = instance.getReadableDatabase();

        File userDatabase = this.context.getDatabasePath("user.db");
        db.execSQL("ATTACH DATABASE ? AS userdb", new String[]{userDatabase.getPath()});

        // Mirrors the next query: rowids below id minus finished ones, sorted descending, so the
        // nearest earlier entry comes first.
        String query = "select rowid from k where rowid < ? except select i_id from userdb.user where finish = 1 order by k.rowid desc";
        Cursor cursor = db.rawQuery(query, new String[] {Integer.toString(id)});

        cursor.moveToFirst();
        // Falls back to 1 when no earlier entry is unfinished.
        int previous = 1;
        if (!cursor.isAfterLast()) {
            previous = cursor.getInt(0);
        }
        cursor.close();

        db.close();

        return previous;
    }
}
