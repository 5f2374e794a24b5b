/*
 * Reads and writes the older miss_t table, storing date lists as strings. OldMissValue.toString
 * encodes each list and toList decodes it. insert first tries an update by id and adds a row only
 * when no row changed. The list form runs all of these inside one transaction. Every read maps its
 * row through setValues by column position, and getAll is the read that DatabaseOpenHelper's
 * migration uses.
 */
package jp.zalralia.missnote.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.zalralia.missnote.model.OldMissValue;

/**
 * DatabaseAccessor
 */
@Deprecated
public class OldDatabaseAccessor {

    /**
     * Binding null for id lets SQLite assign it. datetime('now') stamps update_date with the
     * current UTC time as text.
     */
    private static final String SQL_INSERT =
        "insert into miss_t values(null,?,?,?,datetime('now'));";
    /**
     * Ordering by id means getAll returns rows in id order, and the migration copies them in that
     * order.
     */
    private static final String SQL_SELECT_ALL = "select * from miss_t order by id;";
    /**
     * The newest update comes first, so getLast returns the most recently updated row.
     */
    private static final String SQL_SELECT_LAST = "select * from miss_t order by update_date desc;";
    private static final String SQL_DELETE = "delete from miss_t where id = ?;";
    private static final String SQL_SELECT = "select * from miss_t where id = ?;";

    public void insert(SQLiteDatabase db, OldMissValue miss) {
        // When no row has miss.id, a new row is inserted, and SQLite gives it its own id rather
        // than miss.id.
        if (!update(db, miss)) {
            SQLiteStatement stmt = db.compileStatement(SQL_INSERT);
            // Fields left unbound are stored as NULL.
            if (miss.body != null) {
                stmt.bindString(1, miss.body);
            }
            if (miss.missTimes != null) {
                stmt.bindString(2, miss.toString(miss.missTimes));
            }
            if (miss.overcomeTimes != null) {
                stmt.bindString(3, miss.toString(miss.overcomeTimes));
            }
            stmt.executeInsert();
        }
    }

    /**
     * Only non-null fields are written. update_date is not changed here, so an updated row keeps
     * its old stamp.
     */
    private boolean update(SQLiteDatabase db, OldMissValue miss) {
        ContentValues values = new ContentValues();
        if (miss.body != null) {
            values.put("body", miss.body);
        }
        if (miss.missTimes != null) {
            values.put("miss_dates", miss.toString(miss.missTimes));
        }
        if (miss.overcomeTimes != null) {
            values.put("overcome_dates", miss.toString(miss.overcomeTimes));
        }
        // This is true only when at least one row with that id changed.
        return db.update("miss_t", values, "id=" + miss.id, null) > 0;
    }

    public void insert(SQLiteDatabase db, List<OldMissValue> values) {
        try {
            // All inserts commit together. An exception skips setTransactionSuccessful, so
            // endTransaction rolls back every insert in the batch.
            db.beginTransaction();
            for (OldMissValue value : values) {
                insert(db, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<OldMissValue> getAll(SQLiteDatabase db) {
        List<OldMissValue> values = new ArrayList<OldMissValue>();
        Cursor c = db.rawQuery(SQL_SELECT_ALL, null);
        // On an empty table getCount is 0, so the loop does not run and an empty list is returned.
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            OldMissValue value = setValues(c);
            values.add(value);
            c.moveToNext();
        }
        c.close();
        return values;
    }

    public OldMissValue get(SQLiteDatabase db, int id) {
        Cursor c = db.rawQuery(SQL_SELECT, new String[]{String.valueOf(id)});
        // The id must exist; the first row is read without checking the result of moveToFirst.
        c.moveToFirst();
        OldMissValue value = setValues(c);
        c.close();
        return value;
    }

    public OldMissValue getLast(SQLiteDatabase db) {
        Cursor c = db.rawQuery(SQL_SELECT_LAST, null);
        // The table must hold at least one row for getLast to read.
        c.moveToFirst();
        OldMissValue value = setValues(c);
        c.close();
        return value;
    }

    /**
     * An id with no matching row deletes nothing.
     */
    public void delete(SQLiteDatabase db, int id) {
        SQLiteStatement stmt = db.compileStatement(SQL_DELETE);
        stmt.bindLong(1, id);
        stmt.executeInsert();
    }

    private OldMissValue setValues(Cursor c) {
        OldMissValue value = new OldMissValue();
        // Column indexes follow miss_t order: id, body, miss dates, overcome dates, update date.
        value.id = c.getInt(0);
        value.body = c.getString(1);
        // Each stored date string is turned back into a list by toList, the counterpart of the
        // toString used when writing.
        value.missTimes = value.toList(c.getString(2));
        value.overcomeTimes = value.toList(c.getString(3));
        value.updateDate = c.getString(4);
        return value;
    }
}
