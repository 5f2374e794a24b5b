/*
 * Each helper either reads the app's database through DatabaseOpenHelper and the DAOs or acts on a
 * screen and then idles the main looper. Dialog fragments are found by the class name they are
 * tagged with, and cards through the list's RecyclerView view holders.
 */
package jp.zalralia.missnote.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.database.DatabaseOpenHelper;
import jp.zalralia.missnote.database.HistoryDao;
import jp.zalralia.missnote.model.History;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the list and note screens as a user does: taps, typed text, the texts they show; and
 * reaches the app's database for what a test stores or checks beside them.
 */
public class Screens {

    /**
     * Every call opens a new helper on the app's database, so each caller sees what earlier calls
     * stored.
     */
    public static SQLiteDatabase db() {
        return new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    public static void addHistory(int missId, History.Type type, String time, String comment) {
        History history = new History();
        history.missId = missId;
        history.type = type;
        history.registerTime = time;
        history.comment = comment;
        new HistoryDao(db()).insert(history);
    }

    /**
     * Idling after setup lets dialogs the list opens on start, such as the first-miss guide, be
     * shown before the test looks.
     */
    public static MissListActivity startList() {
        MissListActivity activity = Robolectric.buildActivity(MissListActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Dialog fragments are tagged with their class name; null means no such fragment is attached,
     * e.g. after it was dismissed.
     */
    public static Dialog dialog(AppCompatActivity activity, Class<?> tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(tag.getName());
        return fragment == null ? null : fragment.getDialog();
    }

    public static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idling after the click lets the button's handler and the screen updates it posts finish.
     */
    public static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /** Taps the FAB, types title and message into the edit dialog and presses Update. */
    public static void editMiss(AppCompatActivity activity, String title, String message) {
        activity.findViewById(R.id.fab).performClick();
        idle();
        fillMiss(dialog(activity, EditMissDialogFragment.class), title, message);
    }

    /** Types title and message into an open edit dialog and presses Update. */
    public static void fillMiss(Dialog dialog, String title, String message) {
        ((EditText) dialog.findViewById(R.id.edit_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.edit_message)).setText(message);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Counts adapter items, which includes any card not laid out.
     */
    public static int cardCount(MissListActivity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    /**
     * Idles first so pending list updates are laid out; a position with no view holder on screen
     * throws here.
     */
    public static View card(MissListActivity activity, int position) {
        idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    public static String title(View card) {
        return ((TextView) card.findViewById(R.id.miss_title)).getText().toString();
    }

    public static String message(View card) {
        return ((TextView) card.findViewById(R.id.miss_message)).getText().toString();
    }

    /** The card's miss area (0) or overcome area (1), as item_miss lays them out. */
    public static ViewGroup area(View card, int which) {
        // The card root's third child holds the two areas side by side.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) card).getChildAt(2)).getChildAt(which);
    }

    /**
     * The area's first child shows its count as text.
     */
    public static String count(View card, int which) {
        return ((TextView) area(card, which).getChildAt(0)).getText().toString();
    }

    private static RecyclerView list(MissListActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.miss_list_recycler_view);
    }
}
