/*
 * Runs the app the way a launcher does and checks that its first screen is the password screen
 * asking for a new password. The test resolves the launcher activity from the package manager
 * instead of naming it, builds that activity through Robolectric and walks the view tree to print
 * and check the visible texts.
 */
package jp.zalralia.missnote;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as a launcher would: resolves the manifest's MAIN/LAUNCHER activity, starts it
 * and prints the texts the screen shows. README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsPasswordScreen() throws Exception {
        // Limiting the intent to the app's own package keeps activities of other packages out of
        // the query result.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Exactly one activity of the app may declare MAIN/LAUNCHER; a second one would fail here.
        assertEquals(1, found.size());
        ActivityInfo info = found.get(0).activityInfo;
        launch.setClassName(info.packageName, info.name);
        // The class is loaded from the resolved name, so the test follows whatever activity the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(info.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        StringBuilder screen = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen of " + launcher.getSimpleName() + ":\n" + screen);
        // No password is stored in a fresh test run, so the screen must show the register prompt.
        assertTrue(screen.toString().contains(activity.getString(R.string.password_message_register)));
    }

    /**
     * Appends the text of every visible non-empty TextView, depth first, two spaces before each
     * text and one per line; a hidden view cuts off its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
