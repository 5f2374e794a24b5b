/*
 * Reads and writes t_history rows through a database handle supplied by the caller. insert binds
 * one history entry in table column order, and both read methods go through execQueryForList. That
 * method walks the cursor and maps each row with convertRecord. getAll orders rows by miss id with
 * the newest first within each miss, while getHistory returns the entries of one miss id, newest
 * first.
 */
package jp.zalralia.missnote.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.zalralia.missnote.model.History;
import jp.zalralia.missnote.util.TimeUtils;

public class HistoryDao {

    public static final String TABLE = "t_history";
    private static final String COLUMNS = "miss_id, type, comment, register_time";

    /**
     * The four placeholders follow the table's column order: miss_id, type, comment,
     * register_time. insert binds them in that order.
     */
    private static final String SQL_INSERT = String
        .format("insert into %s values(?,?,?,?);", TABLE);
    private static final String SQL_SELECT_ALL = String
        .format("select %s from %s order by miss_id, register_time desc;", COLUMNS, TABLE);
    private static final String SQL_SELECT_HISTORY = String
        .format("select %s from %s where miss_id = ? order by register_time desc;", COLUMNS, TABLE);

    private SQLiteDatabase mDb;

    public HistoryDao(SQLiteDatabase db) {
        mDb = db;
    }

    public void insert(History history) {
        SQLiteStatement stmt = mDb.compileStatement(SQL_INSERT);
        stmt.bindLong(1, history.missId);
        stmt.bindLong(2, history.type.typeId);
        // bindString does not accept null, so the comment must be set before insert is called.
        stmt.bindString(3, history.comment);
        // When registerTime is unset, the row is stamped with the current time from TimeUtils.
        stmt.bindString(4, history.registerTime == null ? TimeUtils.now() : history.registerTime);
        stmt.executeInsert();
        stmt.close();
    }

    public List<History> getAll() {
        return execQueryForList(SQL_SELECT_ALL, null);
    }

    public List<History> getHistory(int missId) {
        return execQueryForList(SQL_SELECT_HISTORY, new String[]{String.valueOf(missId)});
    }

    private List<History> execQueryForList(String sql, String[] args) {
        List<History> values = new ArrayList<>();
        Cursor c = mDb.rawQuery(sql, args);
        // An empty result gives an empty list, never null.
        if (c.getCount() == 0) {
            c.close();
            return values;
        }
        c.moveToFirst();
        // The loop is bounded by getCount, so it stops after the last row without testing
        // moveToNext.
        for (int i = 0; i < c.getCount(); i++) {
            History value = convertRecord(c);
            values.add(value);
            c.moveToNext();
        }
        c.close();
        return values;
    }

    private History convertRecord(Cursor c) {
        History value = new History();
        // Cursor indexes 0 to 3 follow the COLUMNS order in the select.
        value.missId = c.getInt(0);
        // Any stored type other than MISS's is read back as OVERCOME.
        value.type = c.getInt(1) == History.Type.MISS.typeId ? History.Type.MISS : History.Type.OVERCOME;
        value.comment = c.getString(2);
        value.registerTime = c.getString(3);
        return value;
    }
}
