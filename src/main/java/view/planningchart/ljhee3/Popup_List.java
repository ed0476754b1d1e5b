/*
 * Shows the timetable rows stored under one timetable id as a scrolling list, and opens an editor
 * for a tapped row. onCreate sets up the toolbar, the list and a progress dialog that cannot be
 * cancelled, then reads the TimeTableInfo and list position from the starting intent and starts
 * MyThread. MyThread reads the rows from SQLite, builds one list per week value from 0 to 6, then
 * signals the handler, which binds the flat row list to DataAdapter and closes the dialog. The
 * per-day lists are padded with empty filler rows and clipped to the configured range, and they
 * are only passed to Popup_Add. When Popup_Add returns RESULT_OK, the position is forwarded to
 * MainActivity as this activity's result and the whole load runs again.
 */
package view.planningchart.ljhee3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import classes.planningchart.ljhee3.Constants;
import classes.planningchart.ljhee3.MyDatabase;
import classes.planningchart.ljhee3.TimeTable;
import classes.planningchart.ljhee3.TimeTableCompare;
import classes.planningchart.ljhee3.TimeTableInfo;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Collections;

public class Popup_List extends AppCompatActivity {

    /**
     * Set from the "timeTableInfo" extra. Its id selects rows by pid, its type chooses the slot
     * layout (0) or the period layout, and its time1/time2 are indexes into the range arrays used
     * for clipping.
     */
    private TimeTableInfo timeTableInfo;
    /**
     * Passed on unchanged to Popup_Add.
     */
    private int timeTableList_Position;

    private ListView list;

    /**
     * listValue holds the raw rows in query order (week asc, time1 asc) and is what the ListView
     * shows, so a click position indexes it directly. The seven day lists are rebuilt on each load
     * and share the same TimeTable objects, plus their own filler rows.
     */
    private ArrayList<TimeTable> listMon, listTue, listWed, listThu, listFri, listSat, listSun, listValue;
    private BannerAdView adView = null;



    /** 프로그레스바**/
    private AlertDialog.Builder builder;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_list);

        initAdFit();
        setMytitle();
        setList();

        /**프로그래스바**/
        setProgressDialog();

        // The intent must be read before the worker starts, because MyThread reads
        // timeTableInfo.id and type. The dialog shown next must already exist from
        // setProgressDialog.
        getDataFromIntent();

        dialog.show();
        new MyThread().start();
    }
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
    /**
     * Binds the banner and starts loading it. onResume, onPause and onDestroy pass the lifecycle
     * on, and onDestroy clears the field so the null checks skip any later call.
     */
    private void initAdFit() {
        adView = findViewById(R.id.adview);
        //배너 광고 관련 이벤트 처리
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //광고 정상적으로 수신
            }

            @Override
            public void onAdFailed(int errorCode) {
                //광고 요청 실패
            }

            @Override
            public void onAdClicked() {
                //광고 클릭
            }
        });

        adView.setClientId("DAN-placeholder");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from Popup_Add triggers a reload; any other result leaves the list as it
        // is.
        if(resultCode==RESULT_OK){
            int position = data.getIntExtra("timeTableList_Position", 0);

            // Stored as this activity's result, so the position reaches MainActivity whenever this
            // screen later finishes, including through the toolbar home button.
            Intent _intent = new Intent(this, MainActivity.class);
            _intent.putExtra("timeTableList_Position", position);
            setResult(RESULT_OK, _intent);

            dialog.show();
            new MyThread().start();
        }
    }

    /**
     * 쓰레드
     */
    class MyThread extends Thread {
        public MyThread() {}
        /**
         * Runs off the main thread: it only fills fields and leaves all view work to the handler.
         * The day lists are built from listValue, so getDataFromDB has to finish first.
         */
        public void run() {

            getDataFromDB();

            if (timeTableInfo.type == 0) {
                makeTimeTable(0);
                makeTimeTable(1);
                makeTimeTable(2);
                makeTimeTable(3);
                makeTimeTable(4);
                makeTimeTable(5);
                makeTimeTable(6);
            } else {
                makeTimeTable2(0);
                makeTimeTable2(1);
                makeTimeTable2(2);
                makeTimeTable2(3);
                makeTimeTable2(4);
                makeTimeTable2(5);
                makeTimeTable2(6);
            }

            // The empty message is only a completion signal; handleMessage ignores its contents.
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main thread's looper, and printList runs where views may be touched.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            printList();
            dialog.dismiss();
        }
    };


    /** 프로그레스바 **/
    private void setProgressDialog() {
        builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user cannot dismiss it while MyThread is still loading.
        builder.setCancelable(false);

        builder.setView(R.layout.progress);
        dialog = builder.create();
    }
    /** 인자 값 설정**/
    private void getDataFromIntent() {
        Intent intent = getIntent();
        timeTableList_Position = intent.getIntExtra("timeTableList_Position", 0);

        timeTableInfo = new TimeTableInfo();
        // Replaces the instance created just above, so if the extra is absent, timeTableInfo ends
        // up null.
        timeTableInfo = (TimeTableInfo) intent.getSerializableExtra("timeTableInfo");
    }
    private void printList() {
        DataAdapter adapter = new DataAdapter(
                Popup_List.this,
                R.layout.popup_list_p,
                listValue);
        list.setAdapter(adapter);
    }

    /**
     * 조회
     */
    private void getDataFromDB() {

        // A fresh list on every load, so a reload after an edit does not append to the old rows.
        listValue = new ArrayList<TimeTable>();
        TimeTable _TimeTable;

        MyDatabase myDatabase = new MyDatabase(this);
        SQLiteDatabase _sqlDB = myDatabase.getReadableDatabase();

        // Keeps rows whose pid equals the timetable id, ordered by week and then start. This is
        // also the order shown in the ListView.
        Cursor _cur = _sqlDB.query("timeTable", Constants.TIMETABLE, "pid = " + timeTableInfo.id, null, null, null, "week asc, time1 asc");

        while(_cur.moveToNext()) {
            // Column indexes follow the column order of Constants.TIMETABLE. The trailing true
            // marks a stored entry, unlike the filler rows built with false in makeTimeTable and
            // makeTimeTable2.
            _TimeTable = new TimeTable(
                    _cur.getInt(0) , _cur.getInt(1), _cur.getString(2),_cur.getInt(3), _cur.getInt(4), _cur.getInt(5), _cur.getString(6), _cur.getString(7), _cur.getInt(8), _cur.getInt(9)
                    , true
            );
            listValue.add(_TimeTable);
        }
        _cur.close();
        _sqlDB.close();
        myDatabase.close();
    }

    /** 리스트뷰 클릭 이벤트 **/
    private void setList() {
        list = findViewById(R.id.ListView_List);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent _intent = new Intent(getApplicationContext(), Popup_Add.class);
                _intent.putExtra("timeTableInfo", timeTableInfo);
                _intent.putExtra("timeTableList_Position", timeTableList_Position);

                // The tapped row's week, 0 to 6, picks which day list goes along as
                // "timeTableArray". A week outside that range sends only the info and position
                // extras.
                if (listValue.get(position).week == 0) {
                    _intent.putExtra("week", 0);
                    _intent.putExtra("timeTable", listValue.get(position));
                    _intent.putExtra("timeTableArray", listMon);
                } else if (listValue.get(position).week == 1) {
                    _intent.putExtra("week", 1);
                    _intent.putExtra("timeTable", listValue.get(position));
                    _intent.putExtra("timeTableArray", listTue);
                } else if (listValue.get(position).week == 2) {
                    _intent.putExtra("week", 2);
                    _intent.putExtra("timeTable", listValue.get(position));
                    _intent.putExtra("timeTableArray", listWed);
                } else if (listValue.get(position).week == 3) {
                    _intent.putExtra("week", 3);
                    _intent.putExtra("timeTable", listValue.get(position));
                    _intent.putExtra("timeTableArray", listThu);
                } else if (listValue.get(position).week == 4) {
                    _intent.putExtra("week", 4);
                    _intent.putExtra("timeTable", listValue.get(position));
                    _intent.putExtra("timeTableArray", listFri);
                } else if (listValue.get(position).week == 5) {
                    _intent.putExtra("week", 5);
                    _intent.putExtra("timeTable", listValue.get(position));
                    _intent.putExtra("timeTableArray", listSat);
                } else if (listValue.get(position).week == 6) {
                    _intent.putExtra("week", 6);
                    _intent.putExtra("timeTable", listValue.get(position));
                    _intent.putExtra("timeTableArray", listSun);
                }
                // The result comes back to onActivityResult under request code Constants.ADD.
                startActivityForResult(_intent, Constants.ADD);
            }
        });
    }
    private void setMytitle() {
        Toolbar mytoolbar = findViewById(R.id.Toolbar_list);
        setSupportActionBar(mytoolbar);
            if (getSupportActionBar() != null){
                getSupportActionBar().setTitle("시간표 목록");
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
    private void makeTimeTable(int week) {
        // This local listValue shadows the field. this.listValue holds the raw rows, while the
        // local list is the one just stored in the matching day field, so adding to it fills that
        // day.
        ArrayList<TimeTable> listValue = new ArrayList<TimeTable>();
        if(week == 0) {
            listValue = new ArrayList<TimeTable>();
            this.listMon = listValue;
        }else if(week==1) {
            listValue = new ArrayList<TimeTable>();
            this.listTue = listValue;
        }else if(week==2) {
            listValue = new ArrayList<TimeTable>();
            this.listWed = listValue;
        }else if(week==3) {
            listValue = new ArrayList<TimeTable>();
            this.listThu = listValue;
        }else if(week==4) {
            listValue = new ArrayList<TimeTable>();
            this.listFri = listValue;
        }else if(week==5) {
            listValue = new ArrayList<TimeTable>();
            this.listSat = listValue;
        }else if(week==6) {
            listValue = new ArrayList<TimeTable>();
            this.listSun = listValue;
        }

        /** 각 요일에 맞춰 시간표 required List 만들기 **/
        for ( int i=0; i<this.listValue.size();i++) {
            // Copies only this day's entries. The objects are shared with the flat list, so the
            // v_time writes below also change the objects in the adapter's data.
            if (this.listValue.get(i).week == week) {
                listValue.add(this.listValue.get(i));
            }
        }

        /** 빈 시간 표시하기 위해 리스트에 추가하기 **/
        int[] timearr1 = {0,6,12,18,24,30,36,42,48,54,60,66,72,78,84,90,96,102,108,114,120};
        // Slot i spans timearr1[i] to timearr2[i], six units wide. timearr1 is rewritten during
        // the scan, while timearrMIN and timearrMAX keep the original bounds.
        int[] timearr2 = {6,12,18,24,30,36,42,48,54,60,66,72,78,84,90,96,102,108,114,120,126};
        int[] timearrMIN = {0,6,12,18,24,30,36,42,48,54,60,66,72,78,84,90,96,102,108,114,120};
        int[] timearrMAX = {6,12,18,24,30,36,42,48,54,60,66,72,78,84,90,96,102,108,114,120,126};

        // Scans slots 0 to 19. For stored entries: an entry starting inside a slot adds a gap from
        // the slot start to that start; an entry ending inside it adds a gap from that end to the
        // slot end; an entry covering the whole slot marks it used. A slot touched by none of
        // these gets one filler covering the full slot. Example: an entry 8–15 adds gap 6–8 in
        // slot 1 and gap 15–18 in slot 2, while the empty slot 0 gets filler 0–6.
        for(int i=0; i<20; i++) {
            boolean isexisted = false;
            for (int j=0; j<listValue.size();j++) {
                // 실제 시간표 항목만 비교
                if (listValue.get(j).hasTime == true) {
                    // 시간표 중간에 공백
                    if (((timearr1[i] < listValue.get(j).time1)&(timearr2[i] > listValue.get(j).time1))) {
                        // Moves this slot's start to the entry's end, so a later entry in the same
                        // slot is compared against the time after this one.
                        listValue.add(new TimeTable(0, 0, "", 0, timearr1[i], listValue.get(j).time1, "", "", 0, Constants.TEXTSIZE12, false));
                        timearr1[i] = listValue.get(j).time2;
                        isexisted = true;
                    }

                    // 시간표 중간 공백
                    if (((timearrMAX[i] > listValue.get(j).time2) & (timearrMIN[i] < listValue.get(j).time2))) {
                        listValue.add(new TimeTable(0, 0, "", 0, listValue.get(j).time2, timearrMAX[i], "", "", 0, Constants.TEXTSIZE12, false));
                        isexisted = true;
                    }

                    // 해당 시간표처럼 중간에 있을 때
                    if (((timearrMIN[i]>=listValue.get(j).time1)&(timearrMAX[i]<=listValue.get(j).time2))) {
                        isexisted=true;
                    }
                }
            }

            // 해당 시간의 시간표가 존재하지 않는다
            if(isexisted==false) {
                // 앞뒤 분 대입
                listValue.add(new TimeTable(0, 0, "", 0, timearr1[i], timearr2[i], "", "", 0, Constants.TEXTSIZE12, false));

            }
        }

        /** 겹치는 빈 시간표 삭제 **/
        Collections.sort(listValue, new TimeTableCompare());
        // Walks backward so removals do not shift indexes still to be visited. Of two neighbours
        // with equal time1, the one at a-1 is dropped, keeping the one that sorts later under
        // TimeTableCompare.
        for (int a = listValue.size() - 1;  a >= 1; a--) {
            if(listValue.get(a).time1 == listValue.get(a-1).time1) {
                listValue.remove(a-1);
            }
        }
        /** 시간 정렬 - 표시 시간을 실제 시간과 같게 **/
        Collections.sort(listValue, new TimeTableCompare());
        // v_time1/v_time2 are the displayed bounds. They start equal to the real bounds, and only
        // the clipping below changes them.
        for (int j = 0; j < listValue.size(); j++) {
            listValue.get(j).v_time1 = listValue.get(j).time1;
            listValue.get(j).v_time2 = listValue.get(j).time2;
        }
        /** 필터처리 - 시간 범위 **/
        /** 왼쪽 **/
        int minTime = timearrMIN[timeTableInfo.time1];
        // minTime comes from the slot at index timeTableInfo.time1, which must be 0 to 20. Rows
        // ending at or before minTime are removed, and rows crossing it are shown from it.
        // Example: time1 of 2 gives minTime 12, so gap 6–12 is removed and entry 8–15 is shown as
        // 12–15.
        for(int i=listValue.size()-1;i>=0;i--) {
            if(listValue.get(i).time1 < minTime) {
                // 전부 다 범위 벗어난 경우 삭제
                if(listValue.get(i).time2 <= minTime) {
                    listValue.remove(i);
                } else {
                    // 일부 범위 벗어난 경우
                    listValue.get(i).v_time1 =minTime;
                    listValue.get(i).v_time2 =listValue.get(i).time2;
                }
            }
        }
        /** 오른쪽 **/
        int maxTime = timearrMAX[timeTableInfo.time2];
        // Mirror of the left pass, with maxTime taken from timearrMAX; for example, time2 of 3
        // gives 24. Rows starting at or after maxTime are removed, and rows crossing it are shown
        // up to it.
        for(int i=listValue.size()-1;i>=0;i--) {
            if(listValue.get(i).time2 > maxTime) {
                // 전부 다 범위 벗어난 경우 삭제
                if(listValue.get(i).time1 >= maxTime) {
                    listValue.remove(i);
                } else {
                    // 일부 범위 벗어난 경우
                    listValue.get(i).v_time1 =listValue.get(i).time1;
                    listValue.get(i).v_time2 = maxTime;
                }
            }
        }
    }
    /** 교시 단위 **/
    private void makeTimeTable2(int week) {
        // Period layout: the same steps as makeTimeTable, but on whole periods 0 to 16 instead of
        // six-unit slots, and with no hasTime check.
        ArrayList<TimeTable> listValue = new ArrayList<TimeTable>();
        if(week == 0) {
            listValue = new ArrayList<TimeTable>();
            this.listMon = listValue;
        }else if(week==1) {
            listValue = new ArrayList<TimeTable>();
            this.listTue = listValue;
        }else if(week==2) {
            listValue = new ArrayList<TimeTable>();
            this.listWed = listValue;
        }else if(week==3) {
            listValue = new ArrayList<TimeTable>();
            this.listThu = listValue;
        }else if(week==4) {
            listValue = new ArrayList<TimeTable>();
            this.listFri = listValue;
        }else if(week==5) {
            listValue = new ArrayList<TimeTable>();
            this.listSat = listValue;
        }else if(week==6) {
            listValue = new ArrayList<TimeTable>();
            this.listSun = listValue;
        }

        /** 각 요일에 맞춰 시간표 required List 만들기 **/
        for ( int i=0; i<this.listValue.size();i++) {
            if (this.listValue.get(i).week == week) {
                listValue.add(this.listValue.get(i));
            }
        }

        int[] timearr1 = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};
        // A period counts as taken when any row of the day, stored or filler, starts or ends on
        // it. Otherwise an empty row starting and ending on that period is added. Example: an
        // entry 2–4 marks periods 2 and 4 as taken.
        for(int i=0; i<timearr1.length; i++) {
            boolean isexisted = false;
            for (int j=0; j<listValue.size(); j++) {
                if(timearr1[i] == listValue.get(j).time1 || timearr1[i] == listValue.get(j).time2) {
                    isexisted = true;
                    break;
                }
            }
            if(!isexisted) {
                // 빈 교시는 시작과 끝이 같은 교시
                listValue.add(new TimeTable(0,0,"",0,timearr1[i],timearr1[i],"","", 0, Constants.TEXTSIZE12, false));
            }
        }

        /** 겹치는 빈 시간표 삭제 **/
        Collections.sort(listValue, new TimeTableCompare());
        // Same backward pass as in makeTimeTable: of two rows with equal time1, the one sorting
        // later is kept.
        for (int i = listValue.size() - 1;  i >= 1; i--) {
            if(listValue.get(i).time1==listValue.get(i-1).time1) {
                listValue.remove(i-1);
            }
        }
        /** 시간 정렬 - 표시 시간을 실제 시간과 같게 **/
        Collections.sort(listValue, new TimeTableCompare());
        for (int j = 0; j < listValue.size(); j++) {
            listValue.get(j).v_time1 = listValue.get(j).time1;
            listValue.get(j).v_time2 = listValue.get(j).time2;
        }
        /** 필터처리 - 시간 범위 **/
        /** 왼쪽 **/
        int minTime = timearr1[timeTableInfo.time1];
        // Comparisons here are strict, unlike the slot layout, and timeTableInfo.time1 must be 0
        // to 16. Example: time1 of 3 gives minTime 3; row 1–3 is kept and shown as 3–3, while row
        // 0–2 is removed.
        for(int i=listValue.size()-1;i>=0;i--) {
            if(listValue.get(i).time1 < minTime) {
                // 전부 다 범위 벗어난 경우 삭제
                if(listValue.get(i).time2 < minTime) {
                    listValue.remove(i);
                } else {
                    // 일부 범위 벗어난 경우
                    listValue.get(i).v_time1 =minTime;
                    listValue.get(i).v_time2 =listValue.get(i).time2;
                }
            }
        }
        /** 오른쪽 **/
        int maxTime = timearr1[timeTableInfo.time2];
        // Likewise, a row starting exactly on maxTime stays and is shown up to maxTime.
        for(int i=listValue.size()-1;i>=0;i--) {
            if(listValue.get(i).time2 > maxTime) {
                // 전부 다 범위 벗어난 경우 삭제
                if(listValue.get(i).time1 > maxTime) {
                    listValue.remove(i);
                } else {
                    // 일부 범위 벗어난 경우
                    listValue.get(i).v_time1 =listValue.get(i).time1;
                    listValue.get(i).v_time2 = maxTime;
                }
            }
        }

    }

    /**
     * Renders the flat stored rows; items is the same list handed to the superclass.
     */
    public class DataAdapter extends ArrayAdapter<TimeTable> {
        private ArrayList<TimeTable> items;
        public DataAdapter(Context context, int textViewResourceId, ArrayList<TimeTable> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Inflates a row only when no recycled view is offered; a recycled view is filled in
            // again below.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.popup_list_p, null);
            }

            TimeTable timeTable = items.get(position);

            if (timeTable != null) {

                TextView TextView_List_P_Name = view.findViewById(R.id.TextView_List_P_Name);
                TextView TextView_List_P_PlaceTeacher = view.findViewById(R.id.TextView_List_P_PlaceTeacher);
                TextView TextView_List_P_Color = view.findViewById(R.id.TextView_List_P_Color);
                TextView TextView_List_P_time = view.findViewById(R.id.TextView_List_P_time);
                TextView TextView_List_P_TextSize = view.findViewById(R.id.TextView_List_P_TextSize);


                TextView_List_P_TextSize.setText(timeTable.textSize+"P");
                TextView_List_P_Name.setText(timeTable.name);

                /** 강의실 - 교수님 **/
                String placeTeacher = "";
                // Joins place and teacher with " - " only when both are non-empty. Otherwise it
                // shows whichever one is non-empty, or nothing.
                if (timeTable.place.equals("") && (!timeTable.teacher.equals(""))) {
                    placeTeacher = timeTable.teacher;
                }else if (!timeTable.place.equals("") && (timeTable.teacher.equals(""))) {
                    placeTeacher = timeTable.place;
                }else if (timeTable.place.equals("") && timeTable.teacher.equals("")) {
                    placeTeacher = "";
                }else {
                    placeTeacher = timeTable.place + " - " + timeTable.teacher;
                }
                TextView_List_P_PlaceTeacher.setText(placeTeacher);
                // color_id is an index into Constants.TIMETALBE_COLOR, so it must lie within that
                // array.
                TextView_List_P_Color.setBackgroundResource(Constants.TIMETALBE_COLOR[timeTable.color_id]);

                // Times are array indexes: into TIME_HOUR_DETAIL for type 0 and into PERIOD_HOUR
                // otherwise. The week value indexes WEEK_TEXT.
                if (timeTableInfo.type == 0) {
                    TextView_List_P_time.setText(Constants.TIME_HOUR_DETAIL[timeTable.time1] + " - "
                            + Constants.TIME_HOUR_DETAIL[timeTable.time2] + " ("+ Constants.WEEK_TEXT[timeTable.week] +")");
                } else {
                    TextView_List_P_time.setText(Constants.PERIOD_HOUR[timeTable.time1] + " - "
                            + Constants.PERIOD_HOUR[timeTable.time2] + " ("+ Constants.WEEK_TEXT[timeTable.week] +")");
                }
            }
            return view;
        }
    }
}
