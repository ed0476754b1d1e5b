/*
 * Drives the homework and exam screens through Robolectric the way a user would, then checks the
 * list rows, the stored database value and the count text on the main-screen buttons. A test opens
 * a list from a main-screen button, adds or edits entries on the add screen, saves, and returns to
 * the parent. Each test builds a fresh MainActivity. The private helpers pair every opened screen
 * with a Screens.back call to the screen below it. Dates travel as one int of the form yyyymmdd,
 * and today, nextMonth and shown rebuild from the clock at test time the values the screens should
 * display.
 */
package view.planningchart.ljhee3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import classes.planningchart.ljhee3.CalendarData;
import classes.planningchart.ljhee3.MyDatabase;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * Rows of the add screen: a tap on TITLE or SUBJECT is followed by entered text (see type), a
     * tap on DATE starts the calendar for a result, and each tap on STATE steps the state shown.
     */
    private static final int TITLE = R.id.TableRow_Homework_Add1;
    private static final int SUBJECT = R.id.TableRow_Homework_Add2;
    private static final int DATE = R.id.TableRow_Homework_Add3;
    private static final int STATE = R.id.TableRow_Homework_Add4;

    @Test
    public void homeworkIsAddedEditedAndDeletedAndTheButtonCountsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // From the cases in these tests, the three counts follow the entry state in the order 준비,
        // 미완료, 완료. Here the database is empty, so all three are 0.
        assertEquals("과제: 0 / 0 / 0", button(main, R.id.Button_Main_Homework));
        Popup_Homework h = openList(main, R.id.Button_Main_Homework, Popup_Homework.class);
        assertEquals("과제 목록", h.getSupportActionBar().getTitle());

        Popup_Homework_Add add = startAdd(h);
        type(add, TITLE, "보고서");
        type(add, SUBJECT, "수학");
        // The date goes a month ahead so that it differs from the default date of the next entry,
        // which makes the list's date order observable.
        pickDayNextMonth(add, 15);
        save(h, add);

        // No date is picked for this entry, so it keeps the default, which row 0 below shows as
        // today.
        add = startAdd(h);
        type(add, TITLE, "실험");
        save(h, add);

        // The list runs by date: 실험 (today) before 보고서 (next month). 보고서 is set finished.
        add = edit(h, 1);
        assertEquals("과제 수정", add.getSupportActionBar().getTitle());
        // Two taps take a new entry from 준비 through 미완료 to 완료; the exam test stops after one tap
        // at 미완료.
        tap(add, STATE);
        tap(add, STATE);
        assertEquals("완료", Screens.text(add, R.id.TextView_Homework_Add_State));
        save(h, add);

        // Leaving by the back key here and by the up item later checks that both paths return to
        // main with a refreshed count.
        h.onBackPressed();
        Screens.back(main, h);
        // 실험 is still 준비 and 보고서 is 완료, so the first and third counts are 1 and the middle one is
        // 0.
        assertEquals("과제: 1 / 0 / 1", button(main, R.id.Button_Main_Homework));

        // The list is opened again so the rows come from a newly built screen rather than the one
        // that did the editing.
        h = openList(main, R.id.Button_Main_Homework, Popup_Homework.class);
        assertEquals(2, list(h).getCount());
        // 실험 never had a subject, so the subject field is empty between two separators.
        assertEquals("실험||" + shown(today()) + "|준비", row(h, 0));
        assertEquals("보고서|수학|" + shown(nextMonth(15)) + "|완료", row(h, 1));

        add = edit(h, 0);
        // Delete asks for confirmation first; the rows below only change once the dialog is
        // answered yes.
        Screens.menu(add, R.id.action_add_delete);
        Screens.answer(true);
        Screens.back(h, add);
        assertEquals(1, list(h).getCount());
        Screens.menu(h, android.R.id.home);
        Screens.back(main, h);
        // Removing the 준비 entry leaves only the finished one, so the text goes from 1 / 0 / 1 to 0
        // / 0 / 1.
        assertEquals("과제: 0 / 0 / 1", button(main, R.id.Button_Main_Homework));
    }

    @Test
    public void examsAreCountedApartFromHomework() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openList is bounded by Popup_Homework, so passing Popup_Test compiles only because it
        // extends that class.
        Popup_Test t = openList(main, R.id.Button_Main_Test, Popup_Test.class);
        assertEquals("시험 목록", t.getSupportActionBar().getTitle());
        Popup_Homework_Add add = startAdd(t);
        assertEquals("시험 추가", add.getSupportActionBar().getTitle());
        type(add, TITLE, "중간고사");
        // One tap on the state row gives 미완료, which moves the exam into the middle count below.
        tap(add, STATE);
        save(t, add);
        assertEquals("중간고사||" + shown(today()) + "|미완료", row(t, 0));
        Screens.menu(t, android.R.id.home);
        Screens.back(main, t);
        assertEquals("시험: 0 / 1 / 0", button(main, R.id.Button_Main_Test));
        assertEquals("과제: 0 / 0 / 0", button(main, R.id.Button_Main_Homework));

        Popup_Homework h = openList(main, R.id.Button_Main_Homework, Popup_Homework.class);
        // The exam is counted and listed only under exams; the homework list stays empty.
        assertEquals(0, list(h).getCount());
    }

    @Test
    public void eachTimetableHasItsOwnHomeworkAndExams() throws Exception {
        MyDatabase myDB = new MyDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = myDB.getWritableDatabase();
        // A second timetableInfo row with id 2 and name 가 is written straight to the database
        // before MainActivity is built, so the drawer lists two timetables.
        db.execSQL("insert into timeTableInfo values( 2, 0, '가', '1 1 1 1 1 0 0', 2, 13, 0, 0, 0 );");
        db.close();
        myDB.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The seeded first timetable is still the one shown at start, so the homework saved next
        // belongs to it.
        assertEquals("시간표1", main.getSupportActionBar().getTitle());

        Popup_Homework h = openList(main, R.id.Button_Main_Homework, Popup_Homework.class);
        Popup_Homework_Add add = startAdd(h);
        type(add, TITLE, "보고서");
        save(h, add);
        Screens.menu(h, android.R.id.home);
        Screens.back(main, h);

        ListView drawer = main.findViewById(R.id.ListView_Fragment_Navigation);
        // Drawer position 1 switches to 가, whose counts are zero although the first timetable
        // already has one homework.
        drawer.performItemClick(null, 1, 1);
        assertEquals("가", main.getSupportActionBar().getTitle());
        assertEquals("과제: 0 / 0 / 0", button(main, R.id.Button_Main_Homework));
        Popup_Test t = openList(main, R.id.Button_Main_Test, Popup_Test.class);
        add = startAdd(t);
        type(add, TITLE, "기말고사");
        save(t, add);
        Screens.menu(t, android.R.id.home);
        Screens.back(main, t);
        assertEquals("시험: 1 / 0 / 0", button(main, R.id.Button_Main_Test));

        drawer.performItemClick(null, 0, 0);
        // Switching back shows the first timetable's homework again, and its exam count stays zero
        // because 기말고사 was saved under 가.
        assertEquals("과제: 1 / 0 / 0", button(main, R.id.Button_Main_Homework));
        assertEquals("시험: 0 / 0 / 0", button(main, R.id.Button_Main_Test));
    }

    @Test
    public void thePickedDateIsStoredAsOneIntAndShownAgainWhenEditing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Popup_Homework h = openList(main, R.id.Button_Main_Homework, Popup_Homework.class);
        Popup_Homework_Add add = startAdd(h);
        type(add, TITLE, "보고서");
        pickDayNextMonth(add, 15);
        // nextMonth rebuilds the int the calendar pick should produce; for a due value d the year
        // is d / 10000, the month is d / 100 % 100 and the day is d % 100.
        int due = nextMonth(15);
        assertEquals(shown(due), Screens.text(add, R.id.TextView_Homework_Add_Date));
        save(h, add);

        MyDatabase myDB = new MyDatabase(h);
        SQLiteDatabase db = myDB.getReadableDatabase();
        Cursor c = db.rawQuery("select date from homework", null);
        c.moveToFirst();
        // The date column holds the same yyyymmdd int that the screen derives, not a formatted
        // string.
        assertEquals(due, c.getInt(0));
        c.close();
        db.close();
        myDB.close();
        assertEquals("보고서||" + shown(due) + "|준비", row(h, 0));

        add = edit(h, 0);
        assertEquals(shown(due), Screens.text(add, R.id.TextView_Homework_Add_Date));
        // Tapping the date row while editing starts the calendar with the stored date split into
        // year, month and date extras.
        tap(add, DATE);
        Intent intent = shadowOf(add).peekNextStartedActivityForResult().intent;
        assertEquals(due / 10000, intent.getIntExtra("year", 0));
        assertEquals(due / 100 % 100, intent.getIntExtra("month", 0));
        assertEquals(15, intent.getIntExtra("date", 0));
        Popup_Get_Date date = openDate(add);
        assertEquals(String.format("%d년 %02d월", due / 10000, due / 100 % 100),
                Screens.text(date, R.id.TextView_GetDate_Month));
        // Moving the calendar a month on and then leaving by up must not change the date: the add
        // screen still shows the stored value.
        tap(date, R.id.Button_GetDate_Next);
        Screens.menu(date, android.R.id.home);
        Screens.back(add, date);
        assertEquals(shown(due), Screens.text(add, R.id.TextView_Homework_Add_Date));
    }

    @Test
    public void savingWithoutATitleIsRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Popup_Homework h = openList(main, R.id.Button_Main_Homework, Popup_Homework.class);
        Popup_Homework_Add add = startAdd(h);
        type(add, SUBJECT, "수학");
        Screens.menu(add, R.id.action_add_save);
        assertEquals("제목을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        // The refused save shows a toast and leaves the add screen open instead of finishing it.
        assertFalse(add.isFinishing());
    }

    // ---- a user's taps

    private static <T extends Popup_Homework> T openList(MainActivity main, int button, Class<T> type) {
        main.findViewById(button).performClick();
        return Screens.open(main, type);
    }

    private static Popup_Homework_Add startAdd(Popup_Homework h) {
        Screens.menu(h, R.id.action_homework_add);
        return Screens.open(h, Popup_Homework_Add.class);
    }

    private static Popup_Homework_Add edit(Popup_Homework h, int position) {
        // A null view is passed because only the position and the id, both the row index, reach
        // the click listener.
        list(h).performItemClick(null, position, position);
        return Screens.open(h, Popup_Homework_Add.class);
    }

    private static void save(Popup_Homework h, Popup_Homework_Add add) {
        Screens.menu(add, R.id.action_add_save);
        // After saving, the add screen is closed back onto the list so that the list can be read
        // or used again.
        Screens.back(h, add);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Popup_Homework_Add add, int row, String input) throws Exception {
        // The row tap opens the text entry, and enterText fills it and returns to the add screen.
        tap(add, row);
        Screens.enterText(add, input);
    }

    private static Popup_Get_Date openDate(Popup_Homework_Add add) throws Exception {
        Popup_Get_Date date = Screens.open(add, Popup_Get_Date.class);
        GridView grid = date.findViewById(R.id.GridView_GetDate);
        // The calendar's grid gets its adapter only after the looper has run further, so reading
        // it at once could find no adapter.
        Screens.idleUntil(() -> grid.getAdapter() != null);
        return date;
    }

    /** Opens the calendar, moves a month ahead with its next button and taps the day. */
    private static void pickDayNextMonth(Popup_Homework_Add add, int day) throws Exception {
        tap(add, DATE);
        Popup_Get_Date date = openDate(add);
        GridView grid = date.findViewById(R.id.GridView_GetDate);
        // The Next button installs a new adapter, so the current instance is kept and the wait
        // below ends only once a different one is in place.
        ListAdapter shown = grid.getAdapter();
        tap(date, R.id.Button_GetDate_Next);
        Screens.idleUntil(() -> grid.getAdapter() != shown);
        for (int i = 0; i < grid.getAdapter().getCount(); ++i) {
            CalendarData cell = (CalendarData) grid.getAdapter().getItem(i);
            // Only a cell with getTyep() and getBeforeOrAfter() both equal to 2 and the wanted day
            // number is clicked. If none matches, nothing is clicked and the loop ends without
            // failing.
            if (cell.getTyep() == 2 && cell.getBeforeOrAfter() == 2 && cell.getDate() == day) {
                grid.performItemClick(null, i, i);
                break;
            }
        }
        Screens.back(add, date);
    }

    // ---- what the screens show

    private static ListView list(Popup_Homework h) {
        return h.findViewById(R.id.ListView_Homework);
    }

    /** A list row as title|subject|date|state. */
    private static String row(Popup_Homework h, int position) {
        // A null convertView makes the adapter inflate a fresh row, so the text comes from the
        // current data and not from a recycled view.
        View v = list(h).getAdapter().getView(position, null, list(h));
        return Screens.text(v, R.id.TextView_Homework_P_Title) + "|" + Screens.text(v, R.id.TextView_Homework_P_Subject) + "|"
                + Screens.text(v, R.id.TextView_Homework_P_Date) + "|" + Screens.text(v, R.id.TextView_Homework_P_State);
    }

    private static String button(MainActivity main, int id) {
        return ((Button) main.findViewById(id)).getText().toString();
    }

    /** The list's and the edit screen's form of a stored date: 20261217 reads "2026.12.17". */
    private static String shown(int date) {
        return String.format("%d.%02d.%02d", date / 10000, date / 100 % 100, date % 100);
    }

    private static int today() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1 to get the month as the app stores it.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);
    }

    private static int nextMonth(int day) {
        Calendar c = Calendar.getInstance();
        // The day is reset to 1 before adding a month, so the step does not depend on today's day.
        // Only the year and the month are read afterwards, and the given day replaces the day. In
        // December the add rolls the year forward and the month to 1.
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, 1);
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + day;
    }
}
