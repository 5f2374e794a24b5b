/*
 * Reads and writes t_miss rows through a caller's database handle, using SQLite's rowid as each
 * Miss id. insert and update write the title, message and times, and delete removes a row by
 * rowid. get, isRecorded and the list queries read rows, and every list query maps its rows
 * through convertRecord. Three ranking queries left join t_history and count the joined rows per
 * miss: all rows, type 0 rows or type 1 rows. Each orders its misses by that count, highest first.
 */
package jp.zalralia.missnote.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.zalralia.missnote.model.Miss;
import jp.zalralia.missnote.util.TimeUtils;

/**
 * DatabaseAccessor for T_MISS
 */
public class MissDao {

    public static final String TABLE = "t_miss";
    /**
     * rowid comes first so that convertRecord reads it as the id at index 0.
     */
    private static final String COLUMNS = "rowid, title, message, register_time, update_time";

    /**
     * The status column is always written as 0 on insert. The other four placeholders are title,
     * message, register and update time.
     */
    private static final String SQL_INSERT = String
        .format("insert into %s values(?,?,?,?,0);", TABLE);
    private static final String SQL_UPDATE = String
        .format("update %s set title = ?, message = ?, update_time = ? where rowid = ?;", TABLE);
    private static final String SQL_SELECT_ALL = String
        .format("select %s from %s order by register_time desc;", COLUMNS, TABLE);
    private static final String SQL_DELETE = String
        .format("delete from %s where rowid = ?;", TABLE);
    private static final String SQL_SELECT =
        String.format("select %s from %s where rowid = ?;", COLUMNS, TABLE);
    /**
     * The left join keeps misses that have no history, and count(h.miss_id) counts only non-null
     * joins, so those misses score 0. For example, a miss with 3 history rows sorts before one
     * with 1. The extra h.type and count columns are never read by convertRecord.
     */
    private static final String SQL_SELECT_BY_HISTORY = String
        .format("select m.rowid, m.title, m.message, m.register_time, m.update_time, h.type, count(h.miss_id) as count from %s m" +
                " left join %s h on m.rowid = h.miss_id group by m.rowId order by count desc, h.register_time desc;",
            MissDao.TABLE, HistoryDao.TABLE
        );
    private static final String SQL_SELECT_BY_MISS = String
        .format("select m.rowid, m.title, m.message, m.register_time, m.update_time, h.type, count(h.miss_id) as count from %s m" +
                " left join %s h on m.rowid = h.miss_id and h.type = 0 group by m.rowId order by count desc, h.register_time desc;",
            MissDao.TABLE, HistoryDao.TABLE
        );
    private static final String SQL_SELECT_BY_OVERCOME = String
        .format("select m.rowid, m.title, m.message, m.register_time, m.update_time, h.type, count(h.miss_id) as count from %s m" +
                " left join %s h on m.rowid = h.miss_id and h.type = 1 group by m.rowId order by count desc, h.register_time desc;",
            MissDao.TABLE, HistoryDao.TABLE
        );

    private SQLiteDatabase mDb;

    public MissDao(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Returns the rowid that SQLite gives the new row, the Miss id from then on.
     */
    public long insert(Miss miss) {
        SQLiteStatement stmt = mDb.compileStatement(SQL_INSERT);
        // An unbound parameter is NULL, and title is declared not null, so a Miss without a title
        // fails to insert.
        if (miss.title != null) {
            stmt.bindString(1, miss.title);
        }
        if (miss.message != null) {
            stmt.bindString(2, miss.message);
        }
        // Register and update time both take registerTime, or the current time when it is unset.
        stmt.bindString(3, miss.registerTime == null ? TimeUtils.now() : miss.registerTime);
        stmt.bindString(4, miss.registerTime == null ? TimeUtils.now() : miss.registerTime);
        // Android's executeInsert returns the new rowid, or -1 when the insert did not succeed.
        long rowId = stmt.executeInsert();
        stmt.close();
        return rowId;
    }

    public void update(Miss miss) {
        SQLiteStatement stmt = mDb.compileStatement(SQL_UPDATE);
        // Unlike insert, a null title or message becomes an empty string here.
        stmt.bindString(1, miss.title != null ? miss.title : "");
        stmt.bindString(2, miss.message != null ? miss.message : "");
        stmt.bindString(3, TimeUtils.now());
        // An id that matches no rowid updates nothing.
        stmt.bindString(4, String.valueOf(miss.id));
        stmt.executeUpdateDelete();
    }

    public boolean isRecorded(int missId) {
        Cursor c = mDb.rawQuery(SQL_SELECT, new String[]{String.valueOf(missId)});
        // moveToFirst is false when no row has this id.
        boolean recorded = c.moveToFirst();
        c.close();
        return recorded;
    }

    public List<Miss> getAll() {
        return execQueryForList(SQL_SELECT_ALL, null);
    }

    public List<Miss> getAllByHistoryCount() {
        return execQueryForList(SQL_SELECT_BY_HISTORY, null);
    }

    public List<Miss> getAllByMissCount() {
        return execQueryForList(SQL_SELECT_BY_MISS, null);
    }

    public List<Miss> getAllByOvercomeCount() {
        return execQueryForList(SQL_SELECT_BY_OVERCOME, null);
    }

    private List<Miss> execQueryForList(String sql, String[] args) {
        List<Miss> values = new ArrayList<>();
        Cursor c = mDb.rawQuery(sql, args);
        if (c.getCount() == 0) {
            c.close();
            return values;
        }
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            Miss value = convertRecord(c);
            values.add(value);
            c.moveToNext();
        }
        c.close();
        return values;
    }

    public Miss get(int id) {
        // The id must exist, because the first row is read without checking the result of
        // moveToFirst.
        Cursor c = mDb.rawQuery(SQL_SELECT, new String[]{String.valueOf(id)});
        c.moveToFirst();
        Miss value = convertRecord(c);
        c.close();
        return value;
    }

    public void delete(int id) {
        SQLiteStatement stmt = mDb.compileStatement(SQL_DELETE);
        // Only the t_miss row is removed; t_history rows that carry this miss id stay.
        stmt.bindLong(1, id);
        stmt.executeUpdateDelete();
    }

    private Miss convertRecord(Cursor c) {
        // Indexes match COLUMNS: rowid, title, message, register_time, update_time.
        Miss value = new Miss();
        value.id = c.getInt(0);
        value.title = c.getString(1);
        value.message = c.getString(2);
        value.registerTime = c.getString(3);
        value.updateTime = c.getString(4);
        return value;
    }
}
