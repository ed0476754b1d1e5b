/*
 * Exercises the main timetable screen of the app. It covers the day headers and hour labels drawn
 * at start, adding, editing and deleting a class through the add screen, the class list, the
 * filler cells between classes, the settings screen and the exit dialog. seed writes class rows
 * straight into the database before start() builds the activity, so the first drawing already
 * includes them; cell finds a grid view by its text. The ids checked show the grid layout: the day
 * headers are 100 plus the column, the hour labels are in the 200s, and the class and blank cells
 * of a day use the hundreds digit 3 plus the week value.
 */
package view.planningchart.ljhee3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import classes.planningchart.ljhee3.CompositeView;
import classes.planningchart.ljhee3.MyDatabase;
import classes.planningchart.ljhee3.TimeTable;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Stores a class of the seeded timetable (id 1) on a day, in 10-minute units from 6 AM. */
    private static void seed(String name, int week, int time1, int time2) {
        MyDatabase myDB = new MyDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = myDB.getWritableDatabase();
        ContentValues values = new ContentValues();
        // pid 1 is the timetable that exists at a fresh start, so seeded classes appear without
        // switching timetables.
        values.put("pid", 1);
        values.put("name", name);
        values.put("week", week);
        values.put("time1", time1);
        values.put("time2", time2);
        values.put("place", "A101");
        values.put("teacher", "김");
        values.put("color", 3);
        values.put("textsize", 12);
        // insertOrThrow makes a rejected row fail the test at once instead of returning -1
        // silently.
        db.insertOrThrow("timeTable", null, values);
        db.close();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The grid cell showing text, or null. */
    private static CompositeView cell(MainActivity main, String text) {
        ViewGroup grid = main.findViewById(R.id.main_layout);
        for (int i = 0; i < grid.getChildCount(); ++i) {
            CompositeView view = (CompositeView) grid.getChildAt(i);
            // The text of a class cell is the name, a newline and the place in brackets, as the
            // lookups below spell out.
            if (view.getTextView().getText().toString().equals(text))
                return view;
        }
        return null;
    }

    @Test
    public void startShowsTheSeededTimetable() {
        MainActivity main = start();
        assertEquals("시간표1", main.getSupportActionBar().getTitle());
        ListView drawer = main.findViewById(R.id.ListView_Fragment_Navigation);
        assertEquals(1, drawer.getAdapter().getCount());
        assertEquals("과제: 0 / 0 / 0", Screens.text(main, R.id.Button_Main_Homework));
        assertEquals("시험: 0 / 0 / 0", Screens.text(main, R.id.Button_Main_Test));
        String[] days = {"", "월", "화", "수", "목", "금", "토"};
        for (int i = 0; i < days.length; ++i)
            assertEquals(days[i], ((CompositeView) main.findViewById(100 + i)).getTextView().getText().toString());
        // Only six day headers exist by default: the blank corner at 100 and 월 to 토 at 101 to 106.
        assertNull(main.findViewById(107));
        // The hour labels run from 200 to 211, twelve labels from 8 to 7, and the first day cell
        // at 300 is blank.
        assertEquals("8", ((CompositeView) main.findViewById(200)).getTextView().getText().toString());
        assertEquals("7", ((CompositeView) main.findViewById(211)).getTextView().getText().toString());
        assertEquals("", ((CompositeView) main.findViewById(300)).getTextView().getText().toString());
    }

    @Test
    public void addAClassFromABlankCell() throws Exception {
        MainActivity main = start();
        // Cell 401 is a blank cell of week 1, so the saved class lands in the 400s.
        main.findViewById(401).performClick();
        Popup_Add add = Screens.open(main, Popup_Add.class);
        assertEquals("시간표 추가", add.getSupportActionBar().getTitle());

        add.findViewById(R.id.TableRow_Add1).performClick();
        Screens.enterText(add, "수학");
        add.findViewById(R.id.TableRow_Add3).performClick();
        // The hour index counts 10-minute steps after 6 AM: end index 36 is 360 minutes later,
        // noon, and start index 24 is 240 minutes later, AM 10 00, matching the checks below.
        Screens.pick(add, Popup_Get_Hour_Detail.class, R.id.GridView_GetHour_Detail, 36);
        add.findViewById(R.id.TableRow_Add2).performClick();
        Screens.pick(add, Popup_Get_Hour_Detail.class, R.id.GridView_GetHour_Detail, 24);
        add.findViewById(R.id.TableRow_Add4).performClick();
        Screens.pick(add, Popup_Get_Color.class, R.id.GridView_GetColor, 2);
        add.findViewById(R.id.TableRow_Add5).performClick();
        Screens.enterText(add, "B202");
        add.findViewById(R.id.TableRow_Add7).performClick();
        Screens.pick(add, Popup_Get_TextSize.class, R.id.GridView_GetTextSize, 9);
        assertEquals("AM 10 00", Screens.text(add, R.id.TextView_Add_Time1));
        assertEquals("PM 12 00", Screens.text(add, R.id.TextView_Add_Time2));
        Screens.menu(add, R.id.action_add_save);
        Screens.back(main, add);

        CompositeView shown = cell(main, "수학\n(B202)");
        // Dividing and multiplying by 100 drops the offset within the day and keeps the day's
        // block, 400.
        assertEquals(400, shown.getId() / 100 * 100);
        assertEquals(R.drawable.btn_click_blue, shadowOf(shown.getBackground()).getCreatedFromResId());
        // getTextSize returns pixels, so the expected size is scaled by the display density.
        assertEquals(14f * main.getResources().getDisplayMetrics().density, shown.getTextView().getTextSize(), 0.01f);

        // The subject is remembered for the next time.
        main.findViewById(300).performClick();
        // Blank cell 300 opens a new add screen whose subject picker lists earlier subjects; after
        // one save it holds exactly 수학.
        Popup_Add next = Screens.open(main, Popup_Add.class);
        next.findViewById(R.id.TableRow_Add1).performClick();
        Popup_Get_Text subject = Screens.open(next, Popup_Get_Text.class);
        AdapterView<?> history = subject.findViewById(R.id.GridView_GetText);
        Screens.idleUntil(() -> history.getAdapter() != null);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("수학", ((classes.planningchart.ljhee3.GetText) history.getAdapter().getItem(0)).content);
    }

    @Test
    public void addRefusesAnEmptySubjectAClashAndAZeroLength() throws Exception {
        // 영어 spans indices 12 to 30, 8 AM to 11 AM, so the blank cell 301 after it covers 30 to
        // 36, AM 11 00 to noon.
        seed("영어", 0, 12, 30);
        MainActivity main = start();
        // The blank cell right after the class: back-to-back is allowed, an overlap is not.
        main.findViewById(301).performClick();
        Popup_Add add = Screens.open(main, Popup_Add.class);
        Screens.menu(add, R.id.action_add_save);
        assertEquals("과목명을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        add.findViewById(R.id.TableRow_Add2).performClick();
        Screens.pick(add, Popup_Get_Hour_Detail.class, R.id.GridView_GetHour_Detail, 24);
        // Start 24, AM 10 00, falls inside 영어, so the pick is refused and the start keeps the
        // cell's AM 11 00.
        assertEquals("'영어'와(과) 중복되는 시간이 존재합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("AM 11 00", Screens.text(add, R.id.TextView_Add_Time1));

        add.findViewById(R.id.TableRow_Add3).performClick();
        Screens.pick(add, Popup_Get_Hour_Detail.class, R.id.GridView_GetHour_Detail, 30);
        // End 30 would equal the start of 30, so it is refused and the end stays at PM 12 00.
        assertEquals("시작 시간과 종료 시간은 같을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("PM 12 00", Screens.text(add, R.id.TextView_Add_Time2));

        add.findViewById(R.id.TableRow_Add1).performClick();
        Screens.enterText(add, "국어");
        Screens.menu(add, R.id.action_add_save);
        Screens.back(main, add);
        // The saved class takes the id of the blank cell it was started from.
        assertEquals(301, cell(main, "국어").getId());
    }

    @Test
    public void editThenDeleteAClassFromItsCell() throws Exception {
        // Week 2 puts the class in the 500s block. It is found by its text, so the exact id does
        // not matter here.
        seed("영어", 2, 18, 30);
        MainActivity main = start();
        cell(main, "영어\n(A101)").performClick();
        Popup_Add edit = Screens.open(main, Popup_Add.class);
        assertEquals("시간표 수정", edit.getSupportActionBar().getTitle());
        edit.findViewById(R.id.TableRow_Add1).performClick();
        Screens.enterText(edit, "물리");
        Screens.menu(edit, R.id.action_add_save);
        Screens.back(main, edit);
        // Editing replaces the old cell, so the old text is no longer in the grid.
        assertNull(cell(main, "영어\n(A101)"));

        cell(main, "물리\n(A101)").performClick();
        Popup_Add delete = Screens.open(main, Popup_Add.class);
        Screens.menu(delete, R.id.action_add_delete);
        Screens.answer(true);
        Screens.back(main, delete);
        assertNull(cell(main, "물리\n(A101)"));
    }

    @Test
    public void classListShowsEveryClassAndEditsOne() throws Exception {
        // Two classes on one day, the second starting inside a later slot.
        seed("영어", 0, 12, 30);
        // 수학 from 33 to 45 starts halfway through the 30 to 36 slot, which the list shows as AM 11
        // 30 - PM 01 30.
        seed("수학", 0, 33, 45);
        seed("과학", 4, 60, 66);
        MainActivity main = start();
        Screens.menu(main, R.id.action_list);
        Popup_List list = Screens.open(main, Popup_List.class);
        ListView rows = list.findViewById(R.id.ListView_List);
        Screens.idleUntil(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("수학", Screens.text(row, R.id.TextView_List_P_Name));
        assertEquals("AM 11 30 - PM 01 30 (월)", Screens.text(row, R.id.TextView_List_P_time));
        assertEquals("A101 - 김", Screens.text(row, R.id.TextView_List_P_PlaceTeacher));
        // The list shows the stored text size with a P suffix, 12P for the seeded 12.
        assertEquals("12P", Screens.text(row, R.id.TextView_List_P_TextSize));

        rows.performItemClick(null, 2, 2);
        // Clicking row 2 opens the add screen from the list instead of from the main grid.
        Popup_Add edit = Screens.open(list, Popup_Add.class);
        edit.findViewById(R.id.TableRow_Add1).performClick();
        Screens.enterText(edit, "화학");
        Screens.menu(edit, R.id.action_add_save);
        Screens.back(list, edit);
        // The list reloads after the edit without a fixed point in time, so the test waits until
        // row 2 reads 화학.
        Screens.idleUntil(() -> "화학".equals(((TimeTable) rows.getAdapter().getItem(2)).name));
        Screens.menu(list, android.R.id.home);
        Screens.back(main, list);
        // 과학 was seeded on week 4, and 3 plus 4 puts its cell in the 700s.
        assertEquals(700, cell(main, "화학\n(A101)").getId() / 100 * 100);
    }

    @Test
    public void slotFillersCoverTheDayAroundAndBetweenClasses() {
        seed("영어", 0, 15, 20);
        seed("수학", 0, 33, 45);
        MainActivity main = start();
        List<String> rows = new ArrayList<>();
        // Ids from 300 are walked while a cell exists and has a click listener, so the loop stops
        // at the first id past the day.
        for (int id = 300; main.findViewById(id) != null && main.findViewById(id).hasOnClickListeners(); ++id) {
            main.findViewById(id).performClick();
            // Each click starts the add screen for a result; the TimeTable extra is read from the
            // started intent without building that screen.
            TimeTable row = (TimeTable) shadowOf(main).getNextStartedActivityForResult().intent.getSerializableExtra("timeTable");
            rows.add(row.time1 + "-" + row.time2);
        }
        // The day spans 12 to 84, 8 AM to 8 PM, in hour slots of 6. The fillers stop at class
        // edges, so 12-15 runs up to 영어 and 20-24 runs from its end to the next hour, and each
        // class is one entry itself.
        assertEquals("[12-15, 15-20, 20-24, 24-30, 30-33, 33-45, 45-48, 48-54, 54-60, 60-66, 66-72, 72-78, 78-84]",
                rows.toString());
    }

    @Test
    public void settingsShowTheVersionAndCloseByUp() {
        MainActivity main = start();
        main.findViewById(R.id.Button_Fragment_Navigation_Settings).performClick();
        // The settings screen is started without a result, so it is built from the plain started
        // intent.
        Popup_Settings2 settings = Robolectric.buildActivity(Popup_Settings2.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("설정", settings.getSupportActionBar().getTitle());
        assertEquals("버전 1.3.5", Screens.text(settings, R.id.TextView_Settings_Version));
        Screens.menu(settings, android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = start();
        // The back key is sent to onKeyDown directly, which opens the confirmation dialog instead
        // of finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("종료 하시겠습니까?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        Screens.answer(false);
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // 예 ends the process; the exit is stopped here so that the test can look.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit then raises this exception instead of ending the JVM, and its
                // message carries the status code for the check below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Screens.answer(true);
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // finish is reached before the exit call, so the activity is already finishing when the
        // exception arrives.
        assertTrue(main.isFinishing());
    }
}
