package view.planningchart.ljhee3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Moves between screens in tests the way Android does: start, result, menu, dialog. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until done holds; the screens' worker threads post back to it. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Opens the screen that from asked for last, with the intent it gave. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Hands the closed popup's result to from, which started it. */
    static void back(Activity from, Activity popup) {
        assertTrue(popup.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(request.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a menu item, or the up arrow with android.R.id.home. */
    static void menu(Activity screen, int id) {
        shadowOf(screen).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the Popup_Get_Text that from opened, saves it and hands it back. */
    static Popup_Get_Text enterText(Activity from, String text) throws InterruptedException {
        Popup_Get_Text popup = open(from, Popup_Get_Text.class);
        AdapterView<?> history = popup.findViewById(R.id.GridView_GetText);
        idleUntil(() -> history.getAdapter() != null);
        ((EditText) popup.findViewById(R.id.EditText_Get_Text)).setText(text);
        menu(popup, R.id.action_make_timetable_save);
        back(from, popup);
        return popup;
    }

    /** Taps cell position of the picker grid on the screen that from opened, saves and hands it back. */
    static void pick(Activity from, Class<? extends Activity> type, int grid, int position) {
        Activity popup = open(from, type);
        AdapterView<?> cells = popup.findViewById(grid);
        cells.performItemClick(null, position, position);
        menu(popup, R.id.action_make_timetable_save);
        back(from, popup);
    }

    /** The text of the TextView id on a screen. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id in a list row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Answers the dialog on screen: true taps its positive button, false its negative one. */
    static void answer(boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
