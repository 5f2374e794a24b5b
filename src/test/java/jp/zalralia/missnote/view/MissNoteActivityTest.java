/*
 * Checks the note screen that opens when a card on the list is tapped. A test seeds notes and
 * histories through the list screen or the DAOs, takes the intent the card tap starts from the
 * list's shadow and builds MissNoteActivity with it. The screen is then read through its content
 * views and its history container, and edits made with its FAB are checked in the database, on the
 * note screen and on the list after the list resumes.
 */
package jp.zalralia.missnote.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.database.MissDao;
import jp.zalralia.missnote.model.History;
import jp.zalralia.missnote.model.Miss;

import static jp.zalralia.missnote.view.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MissNoteActivityTest {

    /** Taps the card at the position and opens the note screen that the tap starts. */
    private static MissNoteActivity open(MissListActivity list, int position) {
        card(list, position).performClick();
        // Tapping a card does not run the next activity; the started intent is taken from the
        // list's shadow and launched by hand.
        Intent intent = shadowOf(list).getNextStartedActivity();
        MissNoteActivity note = Robolectric.buildActivity(MissNoteActivity.class, intent).setup().get();
        idle();
        return note;
    }

    private static String text(ViewGroup parent, int index) {
        return ((TextView) parent.getChildAt(index)).getText().toString();
    }

    /**
     * Child 0 of the returned group shows the title and child 1 the message.
     */
    private static ViewGroup content(MissNoteActivity note) {
        return (ViewGroup) ((ViewGroup) note.findViewById(R.id.content_missnote_root)).getChildAt(0);
    }

    @Test
    public void showsTheTappedNoteWithItsHistoryNewestFirst() {
        MissListActivity list = startList();
        editMiss(list, "Typo", "in the report");
        editMiss(list, "Other", "");
        List<Miss> rows = new MissDao(db()).getAll();
        // getAll's order is not relied on, so the ids are picked by title.
        int typo = rows.get(0).title.equals("Typo") ? rows.get(0).id : rows.get(1).id;
        int other = rows.get(0).title.equals("Typo") ? rows.get(1).id : rows.get(0).id;
        addHistory(typo, History.Type.MISS, "202003041530", "first");
        addHistory(typo, History.Type.OVERCOME, "202003051005", "second");
        // A history of the other note must not appear on Typo's screen.
        addHistory(other, History.Type.MISS, "202003061200", "not mine");

        // The card position is found by title, since the list order is not fixed here.
        int position = title(card(list, 0)).equals("Typo") ? 0 : 1;
        MissNoteActivity note = open(list, position);
        assertEquals("Typo", text(content(note), 0));
        assertEquals("in the report", text(content(note), 1));

        ViewGroup entries = (ViewGroup) note.findViewById(R.id.container_history_time);
        // Only Typo's two histories are listed, newest first.
        assertEquals(2, entries.getChildCount());
        ViewGroup overcome = (ViewGroup) entries.getChildAt(0);
        ViewGroup miss = (ViewGroup) entries.getChildAt(1);
        // Stored time 202003051005 is shown as 2020/03/05 10:05.
        assertEquals("2020/03/05 10:05", text(overcome, 0));
        assertEquals("second", text(overcome, 1));
        assertEquals("2020/03/04 15:30", text(miss, 0));
        assertEquals("first", text(miss, 1));
        // Miss and overcome entries are told apart by background color.
        assertNotEquals(((ColorDrawable) miss.getBackground()).getColor(),
                ((ColorDrawable) overcome.getBackground()).getColor());
    }

    @Test
    public void editSavesTitleAndMessageAndShowsThemAtOnceAndOnTheList() {
        Miss seeded = new Miss();
        seeded.title = "Old title";
        seeded.message = "old message";
        seeded.registerTime = "201901010000";
        // Seeding before the list starts puts the note on the list without an edit dialog.
        new MissDao(db()).insert(seeded);
        // The controller is kept so the list can be paused and resumed after the edit.
        ActivityController<MissListActivity> listController =
                Robolectric.buildActivity(MissListActivity.class).setup();
        idle();
        MissNoteActivity note = open(listController.get(), 0);

        note.findViewById(R.id.fab).performClick();
        idle();
        Dialog dialog = dialog(note, EditMissDialogFragment.class);
        assertEquals("Old title", ((EditText) dialog.findViewById(R.id.edit_title)).getText().toString());
        assertEquals("old message", ((EditText) dialog.findViewById(R.id.edit_message)).getText().toString());
        fillMiss(dialog, "New title", "new message");

        Miss saved = new MissDao(db()).getAll().get(0);
        assertEquals("New title", saved.title);
        assertEquals("new message", saved.message);
        // Saving an edit sets a new update time, unlike the seeded 201901010000.
        assertNotEquals("201901010000", saved.updateTime);
        assertEquals("New title", text(content(note), 0));
        assertEquals("new message", text(content(note), 1));

        // Opening the dialog again shows the saved text, not the text the screen started with.
        note.findViewById(R.id.fab).performClick();
        idle();
        dialog = dialog(note, EditMissDialogFragment.class);
        assertEquals("New title", ((EditText) dialog.findViewById(R.id.edit_title)).getText().toString());

        // Pausing and resuming the list makes it show the edited note.
        listController.pause().resume();
        idle();
        View card = card(listController.get(), 0);
        assertEquals("New title", title(card));
        assertEquals("new message", message(card));
    }
}
