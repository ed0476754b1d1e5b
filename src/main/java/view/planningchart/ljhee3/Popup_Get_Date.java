/*
 * Shows a month calendar and returns the year, month and date of a tapped cell whose type is 2.
 * The starting month comes from the intent; CalendarDataSet moves the shared Now calendar and
 * recomputes Year, Month, Max and FoM, then MyThread builds the 42-cell GridData list off the main
 * thread and messages handler, which updates the month label, rebinds the grid and dismisses the
 * progress dialog. Prev and next buttons and horizontal swipes repeat that sequence with -1 or +1.
 * CalendarDataSet must run before each MyThread start because CalendarSet reads the fields it
 * sets.
 */
package view.planningchart.ljhee3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import classes.planningchart.ljhee3.CalendarData;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Calendar;

public class Popup_Get_Date extends AppCompatActivity implements View.OnClickListener {

    private GridView Grid;
    /**
     * Rebuilt by CalendarSet on a worker thread and read by the adapter and click listener on the
     * main thread; it ends with 42 cells, six rows of seven whose first column is Sunday.
     */
    private ArrayList<CalendarData> GridData;

    /**
     * Now tracks the displayed month and is left on its first day by CalendarDataSet; Cal is a
     * scratch calendar CalendarSet uses to size the previous month.
     */
    private Calendar Now;
    private Calendar Cal;

    /**
     * Year and Month (1-based) name the displayed month and Max is its day count.
     */
    private int Year;
    private int Month;
    private int Max;
    /**
     * Index of the 1st in the 49-entry list CalendarSet builds, counting the seven header entries,
     * so it runs from 7 for a Sunday to 13 for a Saturday; CalendarSet advances it and
     * CalendarDataSet recomputes it.
     */
    private int FoM; // 한달 1일 앞의 빈캸
    /**
     * date, year and month hold the launching intent's values and only seed Now; the displayed
     * month lives in Year and Month.
     */
    private int date;

    private int year;
    private int month;

    private BannerAdView adView = null;

    private Dialog dialog;
    private AlertDialog.Builder builder;
    /**
     * Built during field initialisation on the main thread, so handleMessage runs there; view
     * updates for a rebuilt month happen here rather than in MyThread because views may only be
     * touched from the main thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            printMonth();
            DrawCalendar();
            dialog.dismiss();
        }
    };

    // --------------------------------------------------------------------
    // start onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_get_date);

        // setProgressDialog must come before the first dialog.show(), and setDateToUesrSelected
        // must seed Now before CalendarDataSet(0) reads it.
        initAdFit();
        setButtons();
        setMytitle();
        setProgressDialog();
        setGridView();
        setDateToUesrSelected();

        // An offset of 0 keeps the caller's month but still snaps Now to day 1 and fills Year,
        // Month, Max and FoM for the first build.
        CalendarDataSet(0);
        dialog.show();
        new MyThread().start();
    }
    // end onCreate
    // --------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
    /**
     * Binds the layout's banner view, registers empty callbacks, makes it visible and starts
     * loading; the lifecycle overrides above forward to it while it is non-null.
     */
    private void initAdFit() {

        adView = findViewById(R.id.adview);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Ad was loaded.
            }
            @Override
            public void onAdFailed(int errorCode) {
                // Ad request was unsuccessful.
            }
            @Override
            public void onAdClicked() {
                // Ad was clicked.
            }
        });
        adView.setClientId("YOUR_ADFIT_CLIENT_ID"); // 광고단위 ID 세팅하기
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(); // 광고 불러오기
    }
    /**
     * A non-cancelable dialog showing the progress layout; it stays up while a month is rebuilt
     * and handler dismisses it.
     */
    private void setProgressDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.progress);
        dialog = builder.create();
    }

    private void setMytitle() {
        Toolbar toolbar = findViewById(R.id.Toolbar_get_date);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("날짜 선택");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same as Back: the result set so far goes back to the caller.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // --------------------------------------------------------------------
    // start DrawCalendar
    public void DrawCalendar() {
        // A new adapter over the freshly built GridData replaces the previous one on each month
        // change.
        DataAdapter mAdapter = new DataAdapter(Popup_Get_Date.this, R.layout.popup_get_date_p, GridData);
        Grid.setAdapter(mAdapter);
    }
    // end DrawCalendar
    // --------------------------------------------------------------------

    private void printMonth() {
        TextView m = findViewById(R.id.TextView_GetDate_Month);
        // Month is zero-padded by makeDate, so 3 is shown as 03.
        m.setText(Year + "년 " + makeDate(Month) + "월");
    }

    /**
     * Prefixes a zero to values below 10; 10 and above are returned as plain text.
     */
    private String makeDate(int value) {
        if (value < 10) {
            return "0" + value;
        }

        return value + "";
    }

    // --------------------------------------------------------------------
    // start CalendarSet
    public void CalendarSet() {
        // Builds 49 entries, seven weekday headers, FoM - 7 previous-month days, Max current days
        // and next-month filler, then drops the headers to leave 42. Example: a 30-day month
        // starting on Wednesday has FoM 10, giving 3 previous-month cells, 30 current ones and 9
        // next-month cells numbered 1 to 9.
        GridData = new ArrayList<CalendarData>();

        int i;
        final String iDay[] = {"일", "월", "화", "수", "목", "금", "토",};

        // Gridview Data Source
        Cal = Calendar.getInstance();
        GridData.ensureCapacity(49);

        for(i = 0; i < 7; i++) {
            GridData.add(new CalendarData(iDay[i]));
        }

        // Previous month
        Cal.set(Year, Month - 2, 1);

        int prevMonthDays = Cal.getActualMaximum(Calendar.DATE);
        // There are FoM - 7 leading cells, and daysBack makes them end on the previous month's
        // last day. Example: a 1st on Wednesday gives FoM 10 and daysBack 2, so a 31-day month
        // fills 29, 30, 31. When the 1st is a Sunday, the loop does not run.
        int daysBack = FoM%7 - 1;

        for (i = 7; i < FoM; i++) {
            GridData.add(new CalendarData(Month - 1, prevMonthDays - daysBack, 1));
            daysBack--;
        }

        // FoM is advanced once per day, so afterwards it is the list index where the next month's
        // cells begin; the next loop adds 49 - FoM of them numbered from 1, bringing the total to
        // 49.
        for(i = 1; i <= Max; i++,FoM++) {
            GridData.add(new CalendarData(Month, i, 2));
        }

        // Advance 1 Month
        Cal.set(Year, Month, 1);

        for(i = FoM + 1; i <= 49; i++) {
            GridData.add(new CalendarData(Month + 1, i - FoM, 3));
        }

        // Removing index 0 seven times drops the weekday header entries, so position 0 is the
        // Sunday of the first row, a layout the adapter's column colouring relies on.
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
    }
    // end CalendarSet
    // --------------------------------------------------------------------

    private void setDateToUesrSelected() {
        // 날짜 설정시 준비
        Intent intent = getIntent();
        year = intent.getIntExtra("year", 0);
        month = intent.getIntExtra("month", 0);
        date = intent.getIntExtra("date", 0);

        Now = Calendar.getInstance();
        // The intent month is 1-based, hence month - 1 for Calendar.
        Now.set(year, month - 1, date);
    }

    // --------------------------------------------------------------------
    // start CalendarDataSet
    public void CalendarDataSet(int months) {
        // months is -1, 0 or 1. After the first call Now sits on day 1, so adding months never
        // clamps the day.
        Now.add(Calendar.MONTH, months);
        // Month is turned back into 1-based form and Max is the real length of the month Now lands
        // on.
        Year = Now.get(Calendar.YEAR);
        Month = Now.get(Calendar.MONTH) + 1;
        Max = Now.getActualMaximum(Calendar.DATE);
        Now.set(Year, Month - 1, Now.getMinimum(Calendar.DATE));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 6 puts the 1st right
        // after the seven header entries; a month starting on Friday gives 6 + 6 = 12.
        FoM = Now.get(Calendar.DAY_OF_WEEK) + 6;
    }
    // end CalendarDataSet
    // --------------------------------------------------------------------

    private void setGridView() {
        // Minimum horizontal travel, in pixels, between press and release for a gesture to count
        // as a month swipe.
        final int DELTA = 100;
        Grid = findViewById(R.id.GridView_GetDate);

        Grid.setOnTouchListener(new View.OnTouchListener() {
            float pressedX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // diffX is set only on ACTION_UP; for down, move and other events it stays 0, so
                // the listener returns false and the grid keeps handling scrolls and taps.
                float diffX = 0;

                switch(event.getAction()) {
                    // Press finger
                    case MotionEvent.ACTION_DOWN:
                        pressedX = event.getX();
                        break;

                    // raise finger
                    case MotionEvent.ACTION_UP:
                        diffX = pressedX - event.getX();
                        break;
                }

                // if x-axis difference moved by 'DELTA' or more
                if (Math.abs(diffX) < DELTA) {
                    return false;
                }

                // 왼쪽으로 밀기 일 때
                if (diffX > 0) {
                    CalendarDataSet(1);
                    dialog.show();
                    new MyThread().start();
                }
                // 오른쪽으로 밀기 일 때
                else {
                    CalendarDataSet(-1);
                    dialog.show();
                    new MyThread().start();
                }

                return true;
            }
        });

        Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Only type 2 cells respond. A group 1 cell in month 12 gets Year - 1 and a group
                // 3 cell in month 1 gets Year + 1; every other cell uses the displayed Year.
                if (GridData.get(position).getTyep() == 2) {
                    // Popup_Homework_Add is not started; setResult just hands this intent's extras
                    // back to the launching activity.
                    Intent intent = new Intent(getApplicationContext(), Popup_Homework_Add.class);

                    if (GridData.get(position).getBeforeOrAfter() == 1) {
                        if (GridData.get(position).getMonth() == 12) {
                            intent.putExtra("year", Year - 1);
                            intent.putExtra("month", GridData.get(position).getMonth());
                            intent.putExtra("date", GridData.get(position).getDate());
                        } else {
                            intent.putExtra("year", Year);
                            intent.putExtra("month", GridData.get(position).getMonth());
                            intent.putExtra("date", GridData.get(position).getDate());
                        }
                    } else if (GridData.get(position).getBeforeOrAfter() == 2) {
                        intent.putExtra("year", Year);
                        intent.putExtra("month", GridData.get(position).getMonth());
                        intent.putExtra("date", GridData.get(position).getDate());
                    } else if (GridData.get(position).getBeforeOrAfter() == 3) {
                        if (GridData.get(position).getMonth() == 1) {
                            intent.putExtra("year", Year + 1);
                            intent.putExtra("month", GridData.get(position).getMonth());
                            intent.putExtra("date", GridData.get(position).getDate());
                        } else {
                            intent.putExtra("year", Year);
                            intent.putExtra("month", GridData.get(position).getMonth());
                            intent.putExtra("date", GridData.get(position).getDate());
                        }
                    }

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Both buttons route to this activity's onClick.
     */
    private void setButtons() {
        Button b;

        b = findViewById(R.id.Button_GetDate_Next);
        b.setOnClickListener(this);

        b = findViewById(R.id.Button_GetDate_Prev);
        b.setOnClickListener(this);
    }

    // --------------------------------------------------------------------
    // start onClick
    @Override
    public void onClick(View v) {
        // Each button shifts Now by one month, then shows the dialog and starts a rebuild, the
        // same sequence a swipe uses.
        switch (v.getId()) {
            case R.id.Button_GetDate_Next:
                CalendarDataSet(1);
                dialog.show();
                new MyThread().start();
                break;
            case R.id.Button_GetDate_Prev:
                CalendarDataSet(-1);
                dialog.show();
                new MyThread().start();
                break;
            default:
                break;
        }
    }
    // end onClick
    // --------------------------------------------------------------------

    class MyThread extends Thread {
        public MyThread() {
        }

        @Override
        public void run() {
            // Only the list is rebuilt here, off the main thread; the message sent afterwards
            // makes handler do the view updates on the main thread.
            CalendarSet();
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    public class DataAdapter extends ArrayAdapter<CalendarData> {

        private ArrayList<CalendarData> items;

        public DataAdapter(Context context, int textViewResourceId,
                           ArrayList<CalendarData> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.popup_get_date_p, null);
            }

            CalendarData MyData = items.get(position);

            if (MyData != null) {
                TextView tv = view.findViewById(R.id.TextView_GetDate_P1);

                if (MyData.getTyep() == 2) {
                    // Previous- and next-month days are light grey; days of the displayed month
                    // are red in column 0, blue in the Saturday column and black otherwise.
                    if (MyData.getBeforeOrAfter() == 1) {
                        tv.setTextColor(Color.LTGRAY);
                        tv.setText("" + MyData.getDate());
                    } else if (MyData.getBeforeOrAfter() == 2) {
                        if (position%7 == 0) {
                            tv.setTextColor(Color.RED);
                        } else {
                            tv.setTextColor(Color.BLACK);
                        }

                        // These are the positions with position % 7 == 6 in the six rows, the
                        // Saturday column.
                        int satur[] = {6, 13, 20, 27, 34, 41};
                        for (int i = 0; i < 6; ++i) {
                            if (position == satur[i]) {
                                tv.setTextColor(Color.BLUE);
                            }
                        }

                        tv.setText("" + MyData.getDate());
                    } else if (MyData.getBeforeOrAfter() == 3) {
                        tv.setTextColor(Color.LTGRAY);
                        tv.setText("" + MyData.getDate());
                    }
                }
            }

            return view;
        }
    }
}
