/*
 * Checks the four-digit lock screen in its two modes. With no stored password, four digits open a
 * confirm dialog; confirming stores them under PasswordActivity.PASS_KEY, finishes the screen and
 * starts it again in input mode, while cancelling clears the boxes. With a stored password, four
 * matching digits start MissListActivity and finish, and a mismatch clears the boxes for another
 * try.
 */
package jp.zalralia.missnote.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.preference.PreferenceUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

    /**
     * The four digit boxes from left to right, the order boxes() reads them in.
     */
    private static final int[] BOXES = {R.id.password_first_digit, R.id.password_second_digit,
            R.id.password_third_digit, R.id.password_fourth_digit};

    private PasswordActivity start() {
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the buttons in order and idles once at the end, so any work the clicks posted runs
     * before the test reads the screen.
     */
    private static void tap(PasswordActivity activity, int... buttons) {
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Joins the four box texts with a '|' after each: "1|0|2|9|" when full and "||||" when empty.
     */
    private static String boxes(PasswordActivity activity) {
        StringBuilder digits = new StringBuilder();
        for (int box : BOXES) {
            digits.append(((TextView) activity.findViewById(box)).getText()).append('|');
        }
        return digits.toString();
    }

    private static String message(PasswordActivity activity) {
        return ((TextView) activity.findViewById(R.id.password_message)).getText().toString();
    }

    private static AlertDialog confirmDialog(PasswordActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SimpleDialogFragment.class.getName());
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * An empty string means no password has been stored.
     */
    private static String stored(PasswordActivity activity) {
        return PreferenceUtil.get(activity, PasswordActivity.PASS_KEY, "");
    }

    @Test
    public void registersPasswordAndAsksForItOnRestart() {
        PasswordActivity activity = start();
        // The fourth digit opens the confirm dialog without another tap.
        tap(activity, R.id.button_one, R.id.button_zero, R.id.button_two, R.id.button_nine);
        assertEquals("1|0|2|9|", boxes(activity));

        AlertDialog dialog = confirmDialog(activity);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("1029", stored(activity));
        assertTrue(activity.isFinishing());
        // Registering restarts the same activity, which then asks for the stored password.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), restart.getComponent().getClassName());
        PasswordActivity again = Robolectric.buildActivity(PasswordActivity.class, restart).setup().get();
        assertEquals(again.getString(R.string.password_message_input), message(again));
    }

    @Test
    public void unlocksWithTheStoredPassword() {
        PreferenceUtil.write(RuntimeEnvironment.getApplication(), PasswordActivity.PASS_KEY, "3456");
        PasswordActivity activity = start();
        assertEquals(activity.getString(R.string.password_message_input), message(activity));
        tap(activity, R.id.button_three, R.id.button_four, R.id.button_five, R.id.button_six);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MissListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClearsTheBoxesAndStoresNothing() {
        PasswordActivity activity = start();
        tap(activity, R.id.button_seven, R.id.button_eight, R.id.button_nine, R.id.button_one);
        confirmDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("||||", boxes(activity));
        assertEquals("", stored(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordClearsTheBoxesAndAllowsAnotherTry() {
        PreferenceUtil.write(RuntimeEnvironment.getApplication(), PasswordActivity.PASS_KEY, "3456");
        PasswordActivity activity = start();
        // 3455 differs from the stored 3456 only in the last digit.
        tap(activity, R.id.button_three, R.id.button_four, R.id.button_five, R.id.button_five);

        assertEquals("||||", boxes(activity));
        assertEquals(activity.getString(R.string.password_message_wrong), message(activity));
        // A wrong try starts nothing and leaves the screen open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        tap(activity, R.id.button_three, R.id.button_four, R.id.button_five, R.id.button_six);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteRemovesTheLastDigitOnly() {
        PasswordActivity activity = start();
        // Delete on empty boxes changes nothing.
        tap(activity, R.id.button_delete);
        assertEquals("||||", boxes(activity));
        tap(activity, R.id.button_one, R.id.button_two, R.id.button_three, R.id.button_delete);
        // After 1, 2, 3, one delete clears only the third box.
        assertEquals("1|2|||", boxes(activity));
        tap(activity, R.id.button_four, R.id.button_five);
        // New digits fill the box freed by delete, then the fourth box.
        assertEquals("1|2|4|5|", boxes(activity));
    }
}
