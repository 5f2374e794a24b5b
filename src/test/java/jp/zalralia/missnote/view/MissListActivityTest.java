/*
 * Drives the miss list screen through the Screens helpers and checks both what it shows and what
 * it stores through MissDao and HistoryDao. Each test starts the list on an empty database, acts
 * through the FAB, the card areas, dialog buttons or the toolbar's sort action, and idles the main
 * looper so that dialog fragments and list updates settle before anything is read.
 */
package jp.zalralia.missnote.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.database.HistoryDao;
import jp.zalralia.missnote.database.MissDao;
import jp.zalralia.missnote.model.History;
import jp.zalralia.missnote.model.Miss;

import static jp.zalralia.missnote.view.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MissListActivityTest {

    @Test
    public void emptyListShowsFirstMissGuideInTwoColumns() {
        MissListActivity activity = startList();
        // The guide is a SimpleDialogFragment shown on start while no miss exists.
        Dialog guide = dialog(activity, SimpleDialogFragment.class);
        assertTrue(guide.isShowing());
        assertEquals(activity.getString(R.string.navigation_first_miss), messageOf(guide));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.miss_list_recycler_view);
        // Cards are laid out in a two-column grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(0, cardCount(activity));
    }

    @Test
    public void addSavesAMissAndShowsItsCard() {
        MissListActivity activity = startList();
        editMiss(activity, "Forgot keys", "Left them at home");

        List<Miss> rows = new MissDao(db()).getAll();
        assertEquals(1, rows.size());
        assertEquals("Forgot keys", rows.get(0).title);
        assertEquals("Left them at home", rows.get(0).message);
        View card = card(activity, 0);
        assertEquals("Forgot keys", title(card));
        assertEquals("Left them at home", message(card));
        // A new card starts with zero misses in area 0 and zero overcomes in area 1.
        assertEquals("0", count(card, 0));
        assertEquals("0", count(card, 1));
    }

    @Test
    public void firstSaveEverShowsItsDialogOnce() {
        MissListActivity activity = startList();
        // Dismissing the start guide first means the next SimpleDialogFragment found is the one
        // the save opens.
        press(dialog(activity, SimpleDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        editMiss(activity, "one", "");
        Dialog registered = dialog(activity, SimpleDialogFragment.class);
        assertEquals(activity.getString(R.string.navigation_first_miss_registered), messageOf(registered));
        press(registered, DialogInterface.BUTTON_POSITIVE);

        editMiss(activity, "two", "");
        // No SimpleDialogFragment is left after the second save, so the registered dialog appears
        // only after the first save ever.
        assertNull(dialog(activity, SimpleDialogFragment.class));
        assertEquals(2, cardCount(activity));
    }

    @Test
    public void recordsAMissAndAnOvercomeOnTheTappedCard() {
        MissListActivity activity = startList();
        editMiss(activity, "Late", "");
        View card = card(activity, 0);

        record(activity, card, 0, R.string.history_register_miss, "overslept");
        record(activity, card, 1, R.string.history_register_overcome, "on time");
        // Looks the card up again so the counts are read after the list has updated.
        card = card(activity, 0);
        assertEquals("1", count(card, 0));
        assertEquals("1", count(card, 1));

        List<History> rows = new HistoryDao(db()).getAll();
        assertEquals(2, rows.size());
        int id = new MissDao(db()).getAll().get(0).id;
        for (History row : rows) {
            assertEquals(id, row.missId);
            assertEquals(row.type == History.Type.MISS ? "overslept" : "on time", row.comment);
        }
    }

    /**
     * Taps area 0 (miss) or area 1 (overcome) of the card, checks that the history dialog shows
     * the prompt for that type, types the comment and presses the positive button.
     */
    private static void record(MissListActivity activity, View card, int area, int prompt, String comment) {
        area(card, area).performClick();
        idle();
        Dialog dialog = dialog(activity, RegisterHistoryDialogFragment.class);
        assertEquals(activity.getString(prompt),
                ((TextView) dialog.findViewById(R.id.history_message)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_memo)).setText(comment);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void emptyTitleAndCommentTakeDefaultsAndCancelSavesNothing() {
        MissListActivity activity = startList();
        editMiss(activity, "", "no title given");
        // An empty title is stored as the history_no_title text.
        assertEquals(activity.getString(R.string.history_no_title), new MissDao(db()).getAll().get(0).title);

        View card = card(activity, 0);
        record(activity, card, 0, R.string.history_register_miss, "");
        // An empty comment is stored as the history_no_comment text.
        assertEquals(activity.getString(R.string.history_no_comment), new HistoryDao(db()).getAll().get(0).comment);

        area(card(activity, 0), 1).performClick();
        idle();
        // The negative button closes the dialog without saving: still one history and no overcome.
        press(dialog(activity, RegisterHistoryDialogFragment.class), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, new HistoryDao(db()).getAll().size());
        assertEquals("0", count(card(activity, 0), 1));
    }

    /**
     * Each sort label, in array order, gives one card order: 0 newest registered first (CBA), 1
     * oldest first (ABC), 2 most misses first (A 3, C 1, B 0 gives ACB), 3 most overcomes first (B
     * 2, A 1, C 0 gives BAC).
     */
    @Test
    public void eachSortActionOrdersTheCardsAndTheChoiceHolds() {
        // A: 3 misses, 1 overcome; B: 2 overcomes; C: 1 miss; registered A, then B, then C.
        seed("A", "201901010000", 3, 1);
        seed("B", "201902010000", 0, 2);
        seed("C", "201903010000", 1, 0);
        MissListActivity activity = startList();
        String[] labels = activity.getResources().getStringArray(R.array.sort_actions);
        assertEquals(4, labels.length);
        String[] expected = {"CBA", "ABC", "ACB", "BAC"};
        for (int i = 0; i < expected.length; i++) {
            ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sort, 0);
            idle();
            ListView items = ((AlertDialog) dialog(activity, ListDialogFragment.class)).getListView();
            // Dialog item i must carry the label at index i of sort_actions.
            assertEquals(labels[i], items.getAdapter().getItem(i));
            items.performItemClick(null, i, i);
            idle();
            assertEquals(labels[i], expected[i], titles(activity));
        }
        // A fresh list screen still sorts by the last choice, so that choice is kept beyond the
        // activity.
        assertEquals("BAC", titles(startList()));
    }

    private static void seed(String title, String time, int misses, int overcomes) {
        Miss miss = new Miss();
        miss.title = title;
        miss.message = "";
        miss.registerTime = time;
        new MissDao(db()).insert(miss);
        // The id is taken from the first row getAll returns.
        int id = new MissDao(db()).getAll().get(0).id;
        for (int i = 0; i < misses + overcomes; i++) {
            // Gives each history its own time: "20200101000" + i makes 202001010000, 202001010001,
            // and so on, misses first and then overcomes.
            addHistory(id, i < misses ? History.Type.MISS : History.Type.OVERCOME, "20200101000" + i, "");
        }
    }

    /**
     * Joins the card titles in adapter order, e.g. "CBA".
     */
    private static String titles(MissListActivity activity) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < cardCount(activity); i++) {
            titles.append(title(card(activity, i)));
        }
        return titles.toString();
    }
}
