/*
 * Shows a grid of selectable hour entries and returns the index the user picks. The intent extras
 * choose the list: type 0 uses the detailed time list, any other type uses the period list. They
 * also give the start or end side and the entry selected at first. Every cell toggle edits the
 * selected flag in GridData, which the adapter draws from. Saving scans GridData for the flagged
 * entry and returns its index with the same which through setResult.
 */
package view.planningchart.ljhee3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import classes.planningchart.ljhee3.Constants;
import classes.planningchart.ljhee3.GetWeek;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;

public class Popup_Get_Hour_Detail extends AppCompatActivity {

    //광고
    private BannerAdView adView = null;

    //그리드뷰
    private GridView Grid;             //그리드뷰
    /**
     * The click listener, the save handler and the adapter all share this one list, so a selected
     * flag written here is what gets drawn and what gets returned.
     */
    private ArrayList<GetWeek> GridData;     //그리드뷰 데이터
    private DataAdapter GridAdapter;         //그리드뷰 어답터

    /**
     * type, which and number stay at 0 until getDataFromIntent copies them from the extras.
     */
    private int type = 0;
    private int which = 0;
    private int number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_get_hour_detail);

        // getDataFromIntent must run before showTitle and makeGridData because both read type,
        // which and number. printGrid must run after makeGridData because the adapter wraps the
        // list that method builds.
        initAdFit();
        getDataFromIntent();
        showTitle();
        setGridView();
        makeGridData();
        printGrid();
    }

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
            // Clearing the field makes the null checks in onResume and onPause skip the destroyed
            // view.
            adView = null;
        }
    }

    private void initAdFit() {
        adView = findViewById(R.id.adview);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
            }

            @Override
            public void onAdClicked() {
            }
        });


        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd();
    }

    //그리드 뷰 출력하기
    private void printGrid()
    {
        // The adapter keeps a reference to GridData, not a copy, so later flag changes show up
        // after notifyDataSetChanged.
        GridAdapter = new DataAdapter(this, R.layout.popup_get_text_p, GridData);
        Grid.setAdapter(GridAdapter);
    }
    //그리드 데이터 만들기
    private void makeGridData()
    {
        GridData = new ArrayList<GetWeek>();
        // Only type 0 selects TIME_HOUR_DETAIL. Any other value, negative ones included, falls to
        // PERIOD_HOUR.
        if(type==0) {
            for (int i = 0; i < Constants.TIME_HOUR_DETAIL.length; i++) {
                GridData.add(new GetWeek(i, false, Constants.TIME_HOUR_DETAIL[i]));
            }
        }
        else{
            for (int i = 0; i < Constants.PERIOD_HOUR.length; i++) {
                GridData.add(new GetWeek(i, false, Constants.PERIOD_HOUR[i]));
            }
        }
        // number must be a valid index into the chosen array, otherwise get throws
        // IndexOutOfBoundsException. It is the only entry flagged at start, so exactly one entry
        // is selected from here on.
        GridData.get(number).selected = true;
    }

    //메뉴생성
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_make_timetable, menu);
        return true;
    }
    //메뉴 클릭이벤트
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //뒤로가기
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        //저장하기
        if(id==R.id.action_make_timetable_save){

            //선택된 넘버 찾기
            int data = 0;
            // The click handler keeps exactly one entry flagged, so this loop finds it. data stays
            // 0 only if nothing is flagged.
            for(int i=0; i<GridData.size(); i++){
                if(GridData.get(i).selected){
                    data = i;
                    break;
                }
            }
            //인텐트 끝내기
            Intent intent = new Intent(this, Popup_Make_TimeTable.class);
            // which is sent back unchanged so the caller can tell whether the start or the end
            // value was picked. number carries the list index, not the label text.
            intent.putExtra("which", which);
            intent.putExtra("number", data);
            setResult(RESULT_OK, intent);
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    //그리드뷰 설정하기
    private void setGridView() {
        Grid = findViewById(R.id.GridView_GetHour_Detail);
        Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //기존에 선택되어 있는 것들 해제.
                for(int idx = 0; idx<GridData.size(); idx++)
                {
                    // Every flag is cleared before the tapped cell is set. Two taps, on cell 3 and
                    // then cell 5, leave only cell 5 selected.
                    if(GridData.get(idx).selected)
                    {
                        GridData.get(idx).selected = false;
                    }
                }
                //선택된것 처리.
                GridData.get(i).selected = true;
                // Without this call the grid would keep showing the old highlight until it is
                // redrawn.
                GridAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showTitle()
    {
        Toolbar toolbar = findViewById(R.id.Toolbar_get_hour_detail);
        setSupportActionBar(toolbar);

        //액션바
        if (getSupportActionBar() != null) {

            // type selects hour titles or period titles, and which selects start (0) or end (any
            // other value), giving four possible titles.
            if(type==0)
            {
                if(which==0){
                    getSupportActionBar().setTitle("시작 시간 설정");
                }else{
                    getSupportActionBar().setTitle("종료 시간 설정");
                }

            }else{
                if(which==0){
                    getSupportActionBar().setTitle("시작 교시 설정");
                }else{
                    getSupportActionBar().setTitle("종료 교시 설정");
                }
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
    private void getDataFromIntent()
    {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        which = intent.getIntExtra("which", 0);
        // A missing extra defaults to 0, which means the detailed-time list, the start title and
        // the first entry.
        number = intent.getIntExtra("number", 0);
    }

    public class DataAdapter extends ArrayAdapter<GetWeek> {
        private ArrayList<GetWeek> items;

        public DataAdapter(Context context, int textViewResourceId, ArrayList<GetWeek> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The row is inflated with no parent, and a recycled convertView is reused as it
                // is.
                v = vi.inflate(R.layout.popup_get_text_p, null);
            }


            GetWeek p = items.get(position);
            if(p!=null)
            {
                TextView name = v.findViewById(R.id.TextView_GetText_P);
                name.setText(p.name);

                // Both branches set the text color and the background, so a recycled row never
                // keeps the highlight of the entry it showed before.
                if(p.selected){
                    name.setTextColor(Color.WHITE);
                    name.setBackgroundResource(R.drawable.btn_click_blue_button);
                }else{
                    name.setTextColor(Color.BLACK);
                    name.setBackgroundResource(R.drawable.btn_click_white_button);
                }
            }

            return v;
        }
    }
}
