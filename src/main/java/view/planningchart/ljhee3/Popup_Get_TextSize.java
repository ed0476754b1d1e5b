/*
 * Shows the available text sizes in a grid with the current size highlighted, and returns the size
 * the user picks. makeGridData turns each entry of Constants.TEXT_SIZE into a label and finds the
 * index that matches the incoming size. The click listener keeps exactly one entry flagged in the
 * shared GridData list. Saving maps the flagged index back to its numeric size.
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

public class Popup_Get_TextSize extends AppCompatActivity {

    //광고
    private BannerAdView adView = null;

    //그리드뷰
    private GridView Grid;             //그리드뷰
    private ArrayList<GetWeek> GridData;     //그리드뷰 데이터
    private DataAdapter GridAdapter;         //그리드뷰 어답터

    /**
     * This is the index into TEXT_SIZE of the incoming size. If no entry matches, it stays 0.
     */
    private int arrayNumber = 0; //배열 번호.
    private int textSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_get_textsize);

        // getDataFromIntent must come before makeGridData, which compares each entry against
        // textSize. printGrid must come after it, because the adapter wraps that list.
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
            // Clearing the field makes the null checks in onResume and onPause skip the destroyed
            // view.
            adView.destroy();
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
        // The adapter holds the same list object as GridData, so flag changes made in the click
        // listener reach the screen.
        GridAdapter = new DataAdapter(this, R.layout.popup_get_text_p, GridData);
        Grid.setAdapter(GridAdapter);
    }
    //그리드 데이터 만들기
    private void makeGridData()
    {
        GridData = new ArrayList<GetWeek>();
        // Each size becomes a string label. If textSize equals the value at index 2, arrayNumber
        // becomes 2. If several entries are equal, the last match wins.
        for (int i = 0; i < Constants.TEXT_SIZE.length; i++) {
            GridData.add(new GetWeek(i, false, Constants.TEXT_SIZE[i]+""));
            if(Constants.TEXT_SIZE[i] == textSize)
            {
                arrayNumber = i;
            }
        }

        //처음 위치
        GridData.get(arrayNumber).selected = true;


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
            // Exactly one entry is flagged at all times, so data is the chosen index.
            for(int i=0; i<GridData.size(); i++){
                if(GridData.get(i).selected){
                    data = i;
                    break;
                }
            }
            //인텐트 끝내기

            Intent intent = new Intent(this, Popup_Make_TimeTable.class);
            // Unlike the hour picker, this returns the size value itself, looked up by the chosen
            // index, rather than the index.
            intent.putExtra("textSize", Constants.TEXT_SIZE[data]);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    //그리드뷰 설정하기
    private void setGridView() {
        Grid = findViewById(R.id.GridView_GetTextSize);
        Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //기존에 선택되어 있는 것들 해제.
                for(int idx = 0; idx<GridData.size(); idx++)
                {
                    // Every flag is cleared before the tapped cell is set, which keeps the
                    // selection to a single entry.
                    if(GridData.get(idx).selected)
                    {
                        GridData.get(idx).selected = false;
                    }
                }
                //선택된것 처리.
                GridData.get(i).selected = true;
                GridAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showTitle()
    {
        Toolbar toolbar = findViewById(R.id.Toolbar_get_textsize);
        setSupportActionBar(toolbar);

        //액션바
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle("글자 크기 설정");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
    private void getDataFromIntent()
    {
        Intent intent = getIntent();
        // A missing extra gives 0. That matches no size unless TEXT_SIZE contains 0.
        textSize = intent.getIntExtra("textSize", 0);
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
                v = vi.inflate(R.layout.popup_get_text_p, null);
            }


            GetWeek p = items.get(position);
            if(p!=null)
            {
                TextView name = v.findViewById(R.id.TextView_GetText_P);
                name.setText(p.name);

                // Both branches set the color and the background, so recycled rows do not carry
                // over another entry's highlight.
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
