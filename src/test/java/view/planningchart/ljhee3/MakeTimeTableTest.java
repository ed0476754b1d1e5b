/*
 * Covers creating, editing and deleting timetables on the make-timetable screen, opened from the
 * drawer's add button or the settings menu item, and the main grid redrawn afterwards. Helpers
 * fill the screen's rows: rename enters a name, toggleDays clicks items in the week grid, and
 * pickHour picks an hour index and saves it. save presses the save item and returns to main, while
 * refused presses it and checks the toast and that the screen stays open. The database helpers
 * count, look up and insert rows directly, so deletion can be checked in each of the timeTable,
 * homework and test tables, all keyed by pid.
 */
package view.planningchart.ljhee3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import classes.planningchart.ljhee3.CompositeView;
import classes.planningchart.ljhee3.MyDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MakeTimeTableTest {

    @Test
    public void newTimetableIsShownAndListed() throws Exception {
        MainActivity main = start();
        Popup_Make_TimeTable p = openNew(main);
        rename(p, "2학기");
        // Each click toggles a day; index 5 switches off 토 from the default 월 to 토, leaving five
        // days.
        toggleDays(p, 5);
        // An hour index i stands for hour 6 + i, so index 3 makes the first hour label 9.
        pickHour(p, R.id.TableRow_Make_Time1, 3);
        pickHour(p, R.id.TableRow_Make_Time2, 12);
        save(main, p);

        assertEquals("2학기", main.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("월", "화", "수", "목", "금"), texts(main, 101, 108));
        assertEquals(Arrays.asList("9", "10", "11", "12", "1", "2", "3", "4", "5", "6"), texts(main, 200, 300));
        ListView drawer = main.findViewById(R.id.ListView_Fragment_Navigation);
        // The drawer now holds the seeded timetable and the new one.
        assertEquals(2, drawer.getAdapter().getCount());

        drawer.performItemClick(null, 0, 0);
        assertEquals("시간표1", main.getSupportActionBar().getTitle());
        // Switching back to the first timetable redraws its six day headers.
        assertEquals(6, texts(main, 101, 108).size());
    }

    @Test
    public void periodTimetableDrawsAndAddsByPeriods() throws Exception {
        MainActivity main = start();
        Popup_Make_TimeTable p = openNew(main);
        rename(p, "고3");
        p.findViewById(R.id.TableRow_Make_Type).performClick();
        // One tap on the type row turns the timetable to periods, and its hour rows then read as
        // period numbers.
        assertEquals("교시", Screens.text(p, R.id.TextView_Make_Type));
        pickHour(p, R.id.TableRow_Make_Time1, 1);
        pickHour(p, R.id.TableRow_Make_Time2, 9);
        assertEquals("1교시", Screens.text(p, R.id.TextView_Make_Time1));
        assertEquals("9교시", Screens.text(p, R.id.TextView_Make_Time2));
        save(main, p);

        assertEquals("고3", main.getSupportActionBar().getTitle());
        // With periods, the labels are the period numbers 1 to 9 instead of clock hours.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9"), texts(main, 200, 300));
        cell(main, 300).performClick();
        Popup_Add add = Screens.open(main, Popup_Add.class);
        // In a period timetable the add screen names its first time row 시작 교시.
        assertEquals("시작 교시", Screens.text(add, R.id.TextView_Add_TimeName1));

        // A period counts at both ends: the next class may not reach back into a one-period class.
        add.findViewById(R.id.TableRow_Add1).performClick();
        // Saving with only a name keeps the cell's one period, 1교시, for 국어.
        Screens.enterText(add, "국어");
        Screens.menu(add, R.id.action_add_save);
        Screens.back(main, add);
        cell(main, 301).performClick();
        Popup_Add next = Screens.open(main, Popup_Add.class);
        next.findViewById(R.id.TableRow_Add2).performClick();
        // Period 1 as the start of the class in cell 301 overlaps 국어, so it is refused and the
        // start stays 2교시.
        Screens.pick(next, Popup_Get_Hour_Detail.class, R.id.GridView_GetHour_Detail, 1);
        assertEquals("'국어'와(과) 중복되는 시간이 존재합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("2교시", Screens.text(next, R.id.TextView_Add_Time1));
    }

    @Test
    public void editedTimetableIsShownAndMainComesFirstAtNextStart() throws Exception {
        MainActivity main = start();
        Popup_Make_TimeTable p = openNew(main);
        rename(p, "2학기");
        save(main, p);

        Screens.menu(main, R.id.action_settings);
        p = Screens.open(main, Popup_Make_TimeTable.class);
        assertEquals("시간표 수정", p.getSupportActionBar().getTitle());
        assertEquals("2학기", Screens.text(p, R.id.TextView_Make_Name));
        rename(p, "후기");
        // Index 6 switches on 일, giving seven days.
        toggleDays(p, 6);
        pickHour(p, R.id.TableRow_Make_Time1, 0);
        pickHour(p, R.id.TableRow_Make_Time2, 10);
        p.findViewById(R.id.TableRow_Make_Main).performClick();
        assertEquals("예", Screens.text(p, R.id.TextView_Make_Main));
        Screens.menu(p, R.id.action_add_save);
        Screens.back(main, p);

        assertEquals("후기", main.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("월", "화", "수", "목", "금", "토", "일"), texts(main, 101, 108));
        // Start index 0 stands for hour 6, the first label.
        assertEquals("6", texts(main, 200, 300).get(0));

        // '시간표1' sorts first by name, so only the main flag can put '후기' first.
        MainActivity next = start();
        // A second activity reads the same database, and the main flag puts 후기 first both in the
        // title and in drawer row 0.
        assertEquals("후기", next.getSupportActionBar().getTitle());
        ListView drawer = next.findViewById(R.id.ListView_Fragment_Navigation);
        assertEquals("후기", ((TextView) drawer.getAdapter().getView(0, null, drawer)
                .findViewById(R.id.TextView_Fragment_Navigation_drawer)).getText().toString());
    }

    @Test
    public void deleteRemovesTheTimetableAndItsRowsButNotTheLastOne() throws Exception {
        MainActivity main = start();
        Popup_Make_TimeTable p = openNew(main);
        rename(p, "2학기");
        save(main, p);
        // The new id is read back from the database because the screen does not return it.
        int id = idOf(main, "2학기");
        for (String table : new String[]{"timeTable", "homework", "test"}) {
            // Every table gets one row for each timetable, so the checks below tell deleted rows
            // from rows that must remain.
            insert(main, table, id);
            insert(main, table, 1);
        }

        Screens.menu(main, R.id.action_settings);
        p = Screens.open(main, Popup_Make_TimeTable.class);
        Screens.menu(p, R.id.action_add_delete);
        Screens.answer(true);
        Screens.back(main, p);

        assertEquals("시간표1", main.getSupportActionBar().getTitle());
        // With a null where clause, count ignores the arguments and counts the whole table.
        assertEquals(1, count(main, "timeTableInfo", null));
        for (String table : new String[]{"timeTable", "homework", "test"}) {
            assertEquals(0, count(main, table, "pid = ?", String.valueOf(id)));
            assertEquals(1, count(main, table, "pid = ?", "1"));
        }

        Screens.menu(main, R.id.action_settings);
        p = Screens.open(main, Popup_Make_TimeTable.class);
        Screens.menu(p, R.id.action_add_delete);
        // With one timetable left, delete shows a toast and the screen stays open without asking.
        assertEquals("마지막 시간표는 삭제할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        assertEquals(1, count(main, "timeTableInfo", null));
    }

    @Test
    public void invalidTimetablesAreRefused() throws Exception {
        MainActivity main = start();
        Popup_Make_TimeTable p = openNew(main);
        // A fresh screen with no name is refused first, before days or hours are checked.
        refused(p, "시간표 이름을 입력해 주세요.");

        rename(p, "2학기");
        // Switching off indices 2 to 5 of the default 월 to 토 leaves two days, one fewer than
        // needed.
        toggleDays(p, 2, 3, 4, 5);
        refused(p, "요일을 3개 이상 선택해 주세요.");

        toggleDays(p, 2);
        // Switching 2 back on gives three days. End index 4 then lies too close to the default
        // start, so the hour-span rule refuses it.
        pickHour(p, R.id.TableRow_Make_Time2, 4);
        refused(p, "시작과 마지막의 차이는 4에서 11 사이여야 합니다.");

        // Index 18 (AM 12) would leave a grid cell past the last 10-minute label.
        pickHour(p, R.id.TableRow_Make_Time1, 8);
        // Start 8 and end 18 are 10 apart, which passes the span rule, so only the last-hour limit
        // is hit.
        pickHour(p, R.id.TableRow_Make_Time2, 18);
        refused(p, "마지막 시간은 PM 11까지 정할 수 있습니다.");
    }

    // ---- taps ----

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Popup_Make_TimeTable openNew(MainActivity main) {
        main.findViewById(R.id.Button_Fragment_Navigation_Add).performClick();
        Popup_Make_TimeTable p = Screens.open(main, Popup_Make_TimeTable.class);
        assertEquals("시간표 추가", p.getSupportActionBar().getTitle());
        return p;
    }

    private static void rename(Popup_Make_TimeTable p, String name) throws Exception {
        p.findViewById(R.id.TableRow_Make_Name).performClick();
        Screens.enterText(p, name);
        assertEquals(name, Screens.text(p, R.id.TextView_Make_Name));
    }

    private static void pickHour(Popup_Make_TimeTable p, int row, int index) {
        // The row opens the hour screen; the grid click picks the index and the save item returns
        // the result to the make screen.
        p.findViewById(row).performClick();
        Popup_Get_Hour h = Screens.open(p, Popup_Get_Hour.class);
        ((GridView) h.findViewById(R.id.GridView_GetHour)).performItemClick(null, index, index);
        Screens.menu(h, R.id.action_make_timetable_save);
        Screens.back(p, h);
    }

    private static void toggleDays(Popup_Make_TimeTable p, int... days) {
        GridView week = p.findViewById(R.id.GridView_Make_Week);
        for (int d : days) {
            // A click on a day already on turns it off, so repeating an index undoes it.
            week.performItemClick(null, d, d);
        }
    }

    private static void save(MainActivity main, Popup_Make_TimeTable p) {
        Screens.menu(p, R.id.action_make_timetable_save);
        Screens.back(main, p);
    }

    private static void refused(Popup_Make_TimeTable p, String toast) {
        Screens.menu(p, R.id.action_make_timetable_save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
    }

    // ---- what is shown ----

    /** The cells of the grid on the main screen; a redraw replaces them all. */
    private static List<View> grid(MainActivity main) {
        ViewGroup layout = main.findViewById(R.id.main_layout);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); ++i) cells.add(layout.getChildAt(i));
        return cells;
    }

    private static List<String> texts(MainActivity main, int from, int to) {
        List<String> texts = new ArrayList<>();
        for (View v : grid(main)) {
            // Header views may be hidden rather than removed, so only visible views with ids in
            // [from, to) count.
            if (v.getId() >= from && v.getId() < to && v.getVisibility() == View.VISIBLE) {
                texts.add(((CompositeView) v).getTextView().getText().toString());
            }
        }
        return texts;
    }

    private static View cell(MainActivity main, int id) {
        for (View v : grid(main)) {
            if (v.getId() == id) return v;
        }
        // A missing id fails with the id named instead of a later NullPointerException.
        throw new AssertionError("no cell " + id);
    }

    // ---- database ----

    private static int count(MainActivity main, String table, String where, String... args) {
        SQLiteDatabase db = new MyDatabase(main).getReadableDatabase();
        // The arguments are passed only with a where clause, matching the null case above.
        Cursor c = db.query(table, null, where, where == null ? null : args, null, null, null);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    private static int idOf(MainActivity main, String name) {
        SQLiteDatabase db = new MyDatabase(main).getReadableDatabase();
        Cursor c = db.query("timeTableInfo", new String[]{"id"}, "name = ?", new String[]{name}, null, null, null);
        // The lookup expects a row with that name; if none exists, moveToFirst returns false and
        // getInt fails.
        c.moveToFirst();
        int id = c.getInt(0);
        c.close();
        db.close();
        return id;
    }

    /** One class, homework or exam row of the timetable pid. */
    private static void insert(MainActivity main, String table, int pid) {
        SQLiteDatabase db = new MyDatabase(main).getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("pid", pid);
        // Class rows need the class columns; homework and exam rows share title, subject, date and
        // state.
        if (table.equals("timeTable")) {
            v.put("name", "수학");
            v.put("week", 0);
            v.put("time1", 18);
            v.put("time2", 24);
            v.put("place", "");
            v.put("teacher", "");
            v.put("color", 0);
            v.put("textsize", 12);
        } else {
            v.put("title", "과제");
            v.put("subject", "수학");
            v.put("date", 20260801);
            v.put("state", 0);
        }
        db.insertOrThrow(table, null, v);
        db.close();
    }
}
