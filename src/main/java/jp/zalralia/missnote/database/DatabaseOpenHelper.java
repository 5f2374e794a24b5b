package jp.zalralia.missnote.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;
import java.util.List;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.model.History;
import jp.zalralia.missnote.model.Miss;
import jp.zalralia.missnote.model.OldMissValue;
import jp.zalralia.missnote.util.TimeUtils;

/**
 * DatabaseHelper
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String SQL_CREATE_MISS_T_OLD =
        "create table miss_t (body text, miss_dates text, overcome_dates text, update_date text not null);";
    private static final String SQL_CREATE_MISS_T =
        "create table if not exists t_miss (title text not null, message text, register_time text not null, update_time text not null, status integer not null default 0);";
    private static final String SQL_CREATE_MISS_HISTORY_T =
        "create table if not exists t_history (miss_id integer not null, type integer not null, comment text, register_time text not null);";
    private static final String SQL_CREATE_MISS_TAG_T =
        "create table if not exists t_tag (miss_id integer not null, tag text not null);";
    private Context mContext;

    public DatabaseOpenHelper(Context context) {
        // Version 2 triggers onUpgrade for databases created at version 1; raising it needs a
        // matching branch there.
        super(context, "miss_note", null, 2);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creation errors are only printed, so a failed table leaves the helper running without
        // it.
        try {
            db.execSQL(SQL_CREATE_MISS_T);
            db.execSQL(SQL_CREATE_MISS_HISTORY_T);
            db.execSQL(SQL_CREATE_MISS_TAG_T);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the move to version 2 is handled; any later version number skips migration
        // entirely.
        // A failed statement throws out of here, so the upgrade is rolled back and the version
        // stays 1.
        if (newVersion == 2) {
            db.execSQL(SQL_CREATE_MISS_T);
            db.execSQL(SQL_CREATE_MISS_HISTORY_T);
            db.execSQL(SQL_CREATE_MISS_TAG_T);
            // Relies on the old miss_t table being present; it is read but never dropped.
            convertToNewTable(db);
        }
    }

    /**
     * Copies each old row into t_miss, then turns every stored miss and overcome date into one
     * history row of the new row's id. Old update_date becomes both register and update time.
     */
    private void convertToNewTable(SQLiteDatabase db) {
        OldDatabaseAccessor oldDatabaseAccessor = new OldDatabaseAccessor();
        List<OldMissValue> oldData = oldDatabaseAccessor.getAll(db);
        MissDao missDao = new MissDao(db);
        HistoryDao historyDao = new HistoryDao(db);
        for (OldMissValue old : oldData) {
            Miss miss = new Miss();
            miss.title = old.body;
            miss.message = "";
            miss.registerTime = old.updateDate;
            // SQLite gives the new row its own rowid, which can differ from the old id.
            miss.id = (int) missDao.insert(miss);
            for (Date date : old.missTimes) {
                History history = new History();
                history.missId = miss.id;
                history.type = History.Type.MISS;
                history.comment = mContext.getString(R.string.history_no_comment);
                history.registerTime = TimeUtils.toDataFormat(date);
                historyDao.insert(history);
            }
            for (Date date : old.overcomeTimes) {
                History history = new History();
                history.missId = miss.id;
                history.type = History.Type.OVERCOME;
                history.registerTime = TimeUtils.toDataFormat(date);
                history.comment = mContext.getString(R.string.history_no_comment);
                historyDao.insert(history);
            }
        }
    }
}
