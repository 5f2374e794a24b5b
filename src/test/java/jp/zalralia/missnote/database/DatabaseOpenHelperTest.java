/*
 * Checks the move from the version-1 miss_t table to the version-2 schema that DatabaseOpenHelper
 * performs on open. Each test first writes a version-1 database straight through SQLiteDatabase
 * and OldDatabaseAccessor at the path the helper uses, closes it, then opens it with the helper so
 * the upgrade runs. The results are read back through MissDao, HistoryDao and, in one test, the
 * list screen. Other tests cover the upgrade rolling back on a constraint failure, the pipe-joined
 * date format of OldMissValue and calls of the old accessor that no screen makes.
 */
package jp.zalralia.missnote.database;

import android.app.Application;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.model.History;
import jp.zalralia.missnote.model.Miss;
import jp.zalralia.missnote.model.OldMissValue;
import jp.zalralia.missnote.util.Consts;
import jp.zalralia.missnote.view.MissListActivity;
import jp.zalralia.missnote.view.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A version-1 database as the old app left it. */
    private SQLiteDatabase oldDatabase() {
        // The file sits at app.getDatabasePath("miss_note"), where the helper looks, and version 1
        // makes the helper run its upgrade on the next open.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("miss_note"), null);
        db.execSQL("create table miss_t (id integer primary key autoincrement, body text,"
                + " miss_dates text, overcome_dates text, update_date text not null);");
        db.setVersion(1);
        return db;
    }

    /**
     * Date lists use the old pipe-joined form, e.g. "2016/02/03|2016/02/04|"; null gives an empty
     * list.
     */
    private static OldMissValue old(String body, String missDates, String overcomeDates) {
        OldMissValue value = new OldMissValue();
        value.body = body;
        value.missTimes = value.toList(missDates);
        value.overcomeTimes = value.toList(overcomeDates);
        return value;
    }

    /**
     * Renders each history as "TYPE time comment", e.g. "MISS 201602030000 <no comment text>", so
     * whole lists compare in one assertion.
     */
    private static List<String> histories(HistoryDao dao, int missId) {
        List<String> rows = new ArrayList<>();
        for (History h : dao.getHistory(missId)) {
            rows.add(h.type + " " + h.registerTime + " " + h.comment);
        }
        return rows;
    }

    @Test
    public void upgradeMovesOldRowsAndDatesToTheirOwnNotes() {
        SQLiteDatabase v1 = oldDatabase();
        OldDatabaseAccessor accessor = new OldDatabaseAccessor();
        accessor.insert(v1, Arrays.asList(
                old("gone", "2015/01/01|", null),
                old("kept", "2016/02/03|2016/02/04|", "2016/03/01|"),
                old("no dates", null, null)));
        // Deleting row 1 drops "gone" before the upgrade, so neither it nor its miss date may
        // reach the new tables.
        accessor.delete(v1, 1);
        // The migrated note must take this update_date as both its register and update time.
        v1.execSQL("update miss_t set update_date = '2016-03-02 10:00:00' where id = 2;");
        v1.close();

        SQLiteDatabase db = new DatabaseOpenHelper(app).getWritableDatabase();
        assertEquals(2, db.getVersion());
        MissDao missDao = new MissDao(db);
        HistoryDao historyDao = new HistoryDao(db);
        List<Miss> notes = missDao.getAll();
        assertEquals(2, notes.size());
        // getAll's order is not relied on; the notes are told apart by title.
        Miss kept = notes.get(0).title.equals("kept") ? notes.get(0) : notes.get(1);
        Miss noDates = notes.get(0) == kept ? notes.get(1) : notes.get(0);
        assertEquals("no dates", noDates.title);
        assertEquals("2016-03-02 10:00:00", kept.registerTime);
        assertEquals("2016-03-02 10:00:00", kept.updateTime);

        String none = app.getString(R.string.history_no_comment);
        // Old dates become yyyyMMddHHmm at midnight, e.g. 2016/03/01 gives 201603010000, each with
        // the no-comment text, and the list comes newest first.
        assertEquals(Arrays.asList("OVERCOME 201603010000 " + none, "MISS 201602040000 " + none,
                "MISS 201602030000 " + none), histories(historyDao, kept.id));
        assertEquals(Collections.emptyList(), histories(historyDao, noDates.id));
        // Three rows in all: kept's two misses and one overcome; "no dates" adds none.
        assertEquals(3, historyDao.getAll().size());
        // Succeeds only if the upgrade created t_tag with two columns.
        db.execSQL("insert into t_tag values (?, ?);", new Object[]{kept.id, "tag"});

        MissListActivity list = Screens.startList();
        assertEquals(2, Screens.cardCount(list));
        View card = Screens.card(list, Screens.title(Screens.card(list, 0)).equals("kept") ? 0 : 1);
        // The kept card counts its migrated histories: 2 misses in area 0 and 1 overcome in area
        // 1.
        assertEquals("2", Screens.count(card, 0));
        assertEquals("1", Screens.count(card, 1));
    }

    @Test
    public void upgradeThatFailsLeavesTheOldDatabaseAsItWas() {
        SQLiteDatabase v1 = oldDatabase();
        // The second row has a null body, which makes the upgrade hit a constraint.
        new OldDatabaseAccessor().insert(v1, Arrays.asList(old("kept", "2016/02/03|", null),
                old(null, null, null)));
        v1.close();

        assertThrows(SQLiteConstraintException.class,
                () -> new DatabaseOpenHelper(app).getWritableDatabase());
        // Reopening directly shows version 1 and both rows still there, so the failed upgrade left
        // no partial change behind.
        v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("miss_note"), null);
        assertEquals(1, v1.getVersion());
        assertEquals(2, new OldDatabaseAccessor().getAll(v1).size());
        v1.close();
    }

    @Test
    public void oldDateListsParseAndJoin() throws Exception {
        OldMissValue value = new OldMissValue();
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        // Entries that don't parse as yyyy/MM/dd are skipped, so three entries give two dates.
        List<Date> dates = value.toList("2020/01/02|not a date|2020/01/03|");
        assertEquals(Arrays.asList(day.parse("2020/01/02"), day.parse("2020/01/03")), dates);
        // Joining puts a '|' after every date, the last one included.
        assertEquals("2020/01/02|2020/01/03|", value.toString(dates));
        assertTrue(value.toList(null).isEmpty());
        assertEquals("", value.toString(null));
    }

    @Test
    public void dataCallsThatNoScreenUses() {
        SQLiteDatabase v1 = oldDatabase();
        OldDatabaseAccessor accessor = new OldDatabaseAccessor();
        accessor.insert(v1, old("first", "2020/01/01|", null));
        accessor.insert(v1, old("second", null, "2020/02/02|"));
        // Pushes row 2's update_date back to 2000 before row 1 is rewritten.
        v1.execSQL("update miss_t set update_date = '2000-01-01 00:00:00' where id = 2;");
        OldMissValue changed = old("first, changed", "2020/01/01|2020/01/05|", null);
        changed.id = 1;
        // A value that carries id 1 replaces row 1 rather than adding a row, as the count of 2
        // below shows.
        accessor.insert(v1, changed);

        OldMissValue first = accessor.get(v1, 1);
        assertEquals("first, changed", first.body);
        assertEquals(2, first.missTimes.size());
        assertEquals(2, accessor.getAll(v1).size());
        assertEquals("first, changed", accessor.getLast(v1).body);
        accessor.delete(v1, 1);
        assertEquals("second", accessor.getLast(v1).body);
        assertEquals(1, accessor.getAll(v1).size());
        // SQL_MISS_UPDATE takes body, miss dates, overcome dates, then the row id.
        v1.execSQL(Consts.Old.SQL_MISS_UPDATE, new Object[]{"second, changed", "", "2020/02/02|", 2});
        assertEquals("second, changed", accessor.getLast(v1).body);
        v1.close();

        SQLiteDatabase db = new DatabaseOpenHelper(app).getWritableDatabase();
        MissDao missDao = new MissDao(db);
        Miss miss = new Miss();
        miss.title = "new";
        // insert returns the new row id as a long.
        int id = (int) missDao.insert(miss);
        assertTrue(missDao.isRecorded(id));
        missDao.delete(id);
        assertFalse(missDao.isRecorded(id));

        HistoryDao historyDao = new HistoryDao(db);
        List<History> all = historyDao.getAll();
        // Only "second" survives, with no miss dates and one overcome date, so the upgrade makes a
        // single OVERCOME history.
        assertEquals(1, all.size());
        assertEquals(History.Type.OVERCOME, all.get(0).type);
    }
}
