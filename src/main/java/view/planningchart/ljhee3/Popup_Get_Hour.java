/*
 * Lets the user pick one entry from a grid of clock hours or class periods and returns its index.
 * The intent's type chooses the list, 0 for Constants.TIME_HOUR and anything else for
 * Constants.PERIOD_HOUR; which chooses between start and end titles and is returned unchanged;
 * number is the entry selected at start. Taps move a single selection that the adapter highlights,
 * and the save action finishes with RESULT_OK carrying which and the selected index.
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

public class Popup_Get_Hour extends AppCompatActivity {

    private GridView Grid;
    private ArrayList<GetWeek> GridData;

    /**
     * type picks the list and title wording, which picks start (0) or end and is copied into the
     * result, and number is the preselected index; each defaults to 0 when absent.
     */
    private int type;
    private int which;
    private int number;

    private DataAdapter GridAdapter;

    private BannerAdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_get_hour);

        // getDataFromIntent has to run before showTitle and makeGridData, which both read type,
        // and printGrid must follow makeGridData so the adapter wraps the built list.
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
            adView = null;
        }
    }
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

    private void printGrid() {
        GridAdapter = new DataAdapter(this, R.layout.popup_get_text_p, GridData);
        Grid.setAdapter(GridAdapter);
    }

    private void makeGridData() {
        GridData = new ArrayList<GetWeek>();


        // time hour
        if (type == 0) {
            // Item i carries index i and label i, so the returned number is an index into
            // whichever constant array was used.
            for (int i = 0; i < Constants.TIME_HOUR.length; ++i) {
                GridData.add(new GetWeek(i, false, Constants.TIME_HOUR[i]));
            }
        }
        // class period
        else {
            for (int i = 0; i < Constants.PERIOD_HOUR.length; ++i) {
                GridData.add(new GetWeek(i, false, Constants.PERIOD_HOUR[i]));
            }
        }

        // number indexes the list directly, so it must be within the array chosen by type; a value
        // valid for one array may be out of range for the other.
        GridData.get(number).selected = true;
    }

    // --------------------------------------------------------------------
    // start onCreateOptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_make_timetable, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        else if (id == R.id.action_make_timetable_save) {
            int number_ = 0;

            // Takes the first selected item, defaulting to 0; since the click listener keeps
            // exactly one selected, this is the user's pick.
            for (int i = 0; i < GridData.size(); ++i) {
                if (GridData.get(i).selected) {
                    number_ = i;
                    break;
                }
            }

            // The component named here is not started; setResult only hands the which and number
            // extras back to the launching activity.
            Intent intent = new Intent(Popup_Get_Hour.this, Popup_Make_TimeTable.class);
            intent.putExtra("which", which);
            intent.putExtra("number", number_);
            setResult(RESULT_OK, intent);
            finish();
        }
        else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
    // end onCreateOptionsMenu

    private void setGridView() {
        Grid = findViewById(R.id.GridView_GetHour);
        Grid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Clearing all items before selecting the tapped one keeps a single selection, and
                // notifyDataSetChanged redraws so the old highlight goes away.
                for (int i = 0; i < GridData.size(); ++i) {
                    if (GridData.get(i).selected) {
                        GridData.get(i).selected = false;
                    }
                }

                // set select color
                GridData.get(position).selected = true;

                GridAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showTitle() {
        Toolbar toolbar = findViewById(R.id.Toolbar_get_hour);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // type 0 gives time titles and any other value period titles; within each, which 0
            // means the start title and any other value the end title.
            if (type == 0) {
                if (which == 0) {
                    getSupportActionBar().setTitle("시작 시간 설정");
                } else {
                    getSupportActionBar().setTitle("마지막 시간 설정");
                }
            } else {
                if (which == 0) {
                    getSupportActionBar().setTitle("시작 교시 설정");
                } else {
                    getSupportActionBar().setTitle("마지막 교시 설정");
                }
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        which = intent.getIntExtra("which", 0);
        number = intent.getIntExtra("number", 0);
    }

    public class DataAdapter extends ArrayAdapter<GetWeek> {

        private ArrayList<GetWeek> items;

        public DataAdapter(Context context, int textViewResourceId,
                                         ArrayList<GetWeek> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.popup_get_text_p, null);
            }

            GetWeek gc = items.get(position);

            if (gc != null) {
                TextView tv = view.findViewById(R.id.TextView_GetText_P);
                // Every cell shows its label; both branches set text colour and background, so a
                // recycled cell never keeps the previous highlight.
                tv.setText(gc.name);

                if (gc.selected) {
                    // The selected entry is white on the blue button drawable, the others black on
                    // the white one.
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.btn_click_blue_button);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundResource(R.drawable.btn_click_white_button);
                }
            }
            return view;
        }
    }
}
