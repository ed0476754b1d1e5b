/*
 * Shows a grid of timetable colour swatches, lets the user pick one, and returns the chosen index
 * to the launching activity. onCreate reads the starting index from the intent, builds one
 * GetColor item per entry of Constants.TIMETALBE_COLOR with that index marked selected, and binds
 * the list to the GridView through DataAdapter. A tap moves the single selection and redraws the
 * grid. The save action reads the selected index back and finishes with RESULT_OK and a color_id
 * extra, while the up arrow finishes without setting a result.
 */
package view.planningchart.ljhee3;

import android.content.Context;
import android.content.Intent;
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
import classes.planningchart.ljhee3.GetColor;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;

public class Popup_Get_Color extends AppCompatActivity {

    private GridView Grid;
    /**
     * Shared by the click listener, the adapter and getColor_ID; makeGridData leaves exactly one
     * item selected and every tap keeps it that way.
     */
    private ArrayList<GetColor> GridData;
    private DataAdapter GridAdapter;

    /**
     * Index into Constants.TIMETALBE_COLOR, defaulting to 0 when the intent has no extra;
     * makeGridData indexes the list with it directly, so it must be in range.
     */
    private int color_id;

    private BannerAdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_get_color);

        // Order matters: color_id is read before makeGridData uses it, and printGrid must follow
        // makeGridData because the adapter wraps that list. setGridView can run earlier because
        // its listener only reads GridData and GridAdapter when a cell is tapped.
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

        // adView is set in onCreate and cleared in onDestroy, so these hooks only forward the
        // lifecycle to a banner that still exists.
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
     * Binds the layout's banner view, registers empty listener callbacks, makes it visible and
     * starts loading; onResume, onPause and onDestroy then forward the lifecycle to it.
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

    private void makeGridData() {
        // Rebuilt from scratch: item i gets index i, starts unselected and takes colour entry i,
        // so a list position and the returned colour index are the same number.
        GridData = new ArrayList<GetColor>();

        // set initial data
        for (int i = 0; i < Constants.TIMETALBE_COLOR.length; ++i) {
            GridData.add(new GetColor(i, false, Constants.TIMETALBE_COLOR[i]));
        }

        // For example, color_id 3 marks the fourth swatch, which getView then draws with the check
        // mark.
        GridData.get(color_id).selected = true;
    }

    private void printGrid() {
        GridAdapter = new DataAdapter(this, R.layout.popup_get_text_p, GridData);
        Grid.setAdapter(GridAdapter);
    }

    private void setGridView() {
        Grid = findViewById(R.id.GridView_GetColor);

        Grid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Clearing every item before selecting the tapped one keeps a single selection;
                // notifyDataSetChanged then redraws so the old check mark disappears.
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

    private void getDataFromIntent() {
        Intent intent = getIntent();
        color_id = intent.getIntExtra("color_id", 0);
    }

    private void showTitle() {
        Toolbar toolbar = findViewById(R.id.Toolbar_get_color);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("색상 선택");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public class DataAdapter extends ArrayAdapter<GetColor> {

        private ArrayList<GetColor> items;

        public DataAdapter(Context context, int textViewResourceId,
                           ArrayList<GetColor> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                // A new cell is inflated only when the grid has no recycled view; a recycled cell
                // gets its text and background overwritten below.
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.popup_get_text_p, null);
            }

            GetColor gc = items.get(position);

            if (gc != null) {
                TextView tv = view.findViewById(R.id.TextView_GetText_P);

                // The selected swatch shows a V in the text colour at the same position of
                // Constants.TIMETALBE_TEXT_COLOR; gc.color is passed as a resource id, not a raw
                // colour value.
                if (gc.selected) {
                    tv.setText("V");
                    tv.setTextColor(Constants.TIMETALBE_TEXT_COLOR[position]);
                    tv.setBackgroundResource(gc.color);
                }
                else {
                    tv.setText("");
                    tv.setBackgroundResource(gc.color);
                }
            }
            return view;
        }
    }

    // --------------------------------------------------------------------
    // start onCreateOptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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

            // get color
            int color = getColor_ID();

            // The component named here is never started; setResult only hands this intent and its
            // color_id extra back to the activity that launched this one for a result.
            Intent intent = new Intent(Popup_Get_Color.this, Popup_Add.class);
            intent.putExtra("color_id", color);
            setResult(RESULT_OK, intent);
            finish();
        }
        else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
    // end onCreateOptionsMenu

    private int getColor_ID() {
        for (int i = 0; i < GridData.size(); ++i) {
            if (GridData.get(i).selected) {
                return i;
            }
        }

        return 0;
    }
}
