/*
 * Shows one stored timetable as a grid of day columns and time rows, with a drawer that lists
 * every timetable and two buttons that count homework and tests by state. printAll drives each
 * redraw: it reloads the timetable list from SQLite, loads the chosen timetable's rows, homework
 * and tests by its id, turns the rows into one list per weekday that fills the visible window, and
 * lays out views whose sizes are known only after the container is measured. The position field
 * and the seven day lists are shared state that click handlers and popups read. Most popup results
 * return through onActivityResult and end in a redraw or a count refresh.
 */
package view.planningchart.ljhee3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import classes.planningchart.ljhee3.CompositeView;
import classes.planningchart.ljhee3.Constants;
import classes.planningchart.ljhee3.Homework;
import classes.planningchart.ljhee3.MyDatabase;
import classes.planningchart.ljhee3.Test;
import classes.planningchart.ljhee3.TimeTable;
import classes.planningchart.ljhee3.TimeTableCompare;
import classes.planningchart.ljhee3.TimeTableInfo;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyCloseAd;
import com.fsn.cauly.CaulyCloseAdListener;
import com.google.android.material.navigation.NavigationView;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Handles drawer item selection and close-ad events itself, so onCreate registers this activity as
 * both listeners.
 */
public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener,CaulyCloseAdListener {

	/**
	 * Set in initAdFit and set back to null in onDestroy, which is why the resume, pause and
	 * destroy hooks check for null first.
	 */
	private BannerAdView adView = null;
	/**
	 * Built once in onCreate before any key event can arrive, so onKeyDown calls it without a null
	 * check.
	 */
	CaulyCloseAd mCloseAd;
	private static final String APP_CODE = "CAULY_APP_CODE";
	/**
	 * Drawer list of timetables; printList gives it a fresh adapter on every redraw.
	 */
	private ListView list;
	private Button btnHomework;
	private Button btnTest;
	
	/**
	 * All timetables with isMain rows first, then by name, as the query orders them.
	 * getTimeTableList replaces it with a new list on each call and adds a default entry when the
	 * table is empty, so it is never empty after that call.
	 */
	private ArrayList<TimeTableInfo> timeTableList;
	/**
	 * Every stored row of the shown timetable in time1 order; makeTimeTable and makeTimeTable2
	 * split it by week.
	 */
	private ArrayList<TimeTable> database_timeTable;
	/**
	 * One list per weekday, replaced rather than cleared on each rebuild. After a rebuild each
	 * list holds lessons and blank entries for the visible window. The grid sizes cells from
	 * v_time1 and v_time2, and clickButton indexes these lists by view id.
	 */
	private ArrayList<TimeTable> listMon;
	private ArrayList<TimeTable> listTue;
	private ArrayList<TimeTable> listWed;
	private ArrayList<TimeTable> listThu;
	private ArrayList<TimeTable> listFri;
	private ArrayList<TimeTable> listSat;
	private ArrayList<TimeTable> listSun;
	/**
	 * Homework and tests of the shown timetable, reloaded by pid; only their state field is read
	 * here, to fill the button labels.
	 */
	private ArrayList<Homework> homework;
	private ArrayList<Test> test;
	
	/**
	 * Index into timeTableList of the shown timetable. Popups receive it and hand it back so the
	 * same timetable is redrawn; it must be a valid index, since many methods call get with it.
	 */
	private int timeTableList_Position = 0;
	
	// ======================================================
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		
		// The toggle ties the toolbar's home button to the drawer, and syncState makes the icon
		// match the drawer's current open state.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
				toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		
		// step 1
		initAdFit();
		
		// step2, 회사 web admin 에서 발급받은 app code 를 입력하세요
		CaulyAdInfo adInfo = new CaulyAdInfoBuilder(APP_CODE).build();

		// step3, CaulyCloseAd 에 AdInfo 셋팅
		mCloseAd = new CaulyCloseAd();
		// Close-ad events come back to this activity; only onRightClicked acts on them, by
		// exiting.
		mCloseAd.setAdInfo(adInfo);
		mCloseAd.setCloseAdListener(this);
		
		// The buttons and the drawer list must exist before printAll, which writes the button
		// labels and sets the list adapter.
		setButtons();
		setList();
		// Position 0 is the first row of the isMain-first ordering in getTimeTableList.
		printAll(0);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();

		// Both ad objects follow the activity lifecycle; adView is null only after onDestroy has
		// run.
		if (adView != null)
			adView.resume();

		if (mCloseAd != null)
			mCloseAd.resume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		if (adView != null)
			adView.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Destroying and clearing the field keeps the other lifecycle hooks from calling into a
		// released view.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}
	
	
	private void initAdFit() {
		// The banner view comes from the layout, and all three listener callbacks are empty, so ad
		// results change nothing else in this activity.
		adView = findViewById(R.id.adview);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// 광고 수신 성공
			}

			@Override
			public void onAdFailed(int i) {
				// 광고 수신 실패
			}

			@Override
			public void onAdClicked() {
				// 광고 클릭
			}
		});
		adView.setClientId("ADFIT_CLIENT_ID");
		adView.setVisibility(View.VISIBLE);
		adView.loadAd();
	}

	// ============printALL
	private void printAll(int pos) {
		// The list is reloaded first because a popup may have added, edited or removed timetables;
		// pos must then index this fresh list, or get throws.
		getTimeTableList();

		timeTableList_Position = pos;
		// getTimeTable reads the current entry's type and time window, so the position has to be
		// stored before this call.
		getTimeTable(getDB_ID(pos));
		printList();
		showHomeworkCount();
		showTestCount();
		setTitle(timeTableList.get(timeTableList_Position).name);
		// type 0 means clock-time rows built by makeTimeTable and drawn by generateView; any other
		// value means numbered periods from makeTimeTable2 drawn by generateView2. getTimeTable
		// tests the same field, so the day lists and the grid style always match.
		if (timeTableList.get(timeTableList_Position).type==0) {
			generateView();
		} else {
			generateView2();
		}
	}
	
	// ==============setList
	private void setList() {
		
		// A tap on a timetable closes the drawer and redraws everything at the tapped position.
		list = findViewById(R.id.ListView_Fragment_Navigation);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				if (drawer.isDrawerOpen(GravityCompat.START)) {
					drawer.closeDrawer(GravityCompat.START);
				} 
				// The adapter wraps timeTableList, so its position is also the index into that list.
				printAll(position);
			}
		});
	}

	// ===============printList
	private void printList() {
		
		// A new adapter is needed each time because getTimeTableList swaps timeTableList for a new
		// object; an old adapter would keep showing the previous list.
		DataAdapter adapter = new DataAdapter(getApplicationContext(), R.layout.content_main_p, timeTableList);
		list.setAdapter(adapter);
	}

	// 타이틀 설정
	private void setTitle(String title) {
		// The action bar exists here because onCreate installs the toolbar before the first
		// printAll. Calls in this class that pass a String resolve to this overload.
		getSupportActionBar().setTitle(title);
	}
//	====================================
	private void generateView2() {
		// Builds the grid for period timetables: a header row with a blank corner and a label for
		// each enabled day, a column of period numbers, and a column of cells for each enabled
		// day. Every view gets its id and content here and is added to main_layout, but receives
		// its size and RelativeLayout rules only in the layout listener, once the container's
		// measured size is known.
		Context c = getApplicationContext();
		
		// Index 0 labels the blank corner; index i labels weekday i-1 as tested by checkWeek.
		String [] innerText1 = {"", "월", "화", "수", "목", "금", "토", "일"};
		ArrayList<CompositeView> viewWeek = new ArrayList<CompositeView>();
		viewWeek.add( new CompositeView(c, false) );
		viewWeek.get(0).setText(innerText1[0]);
		viewWeek.get(0).setTextColor(Color.BLACK);
		viewWeek.get(0).setBackgroundResource(R.drawable.btn_click_white);
		viewWeek.get(0).setId(Constants.ID_WEEK);
		
		// j counts only the headers actually made, so the header of the k-th enabled day is
		// viewWeek.get(k), and the ids run ID_WEEK, ID_WEEK+1, … without holes.
		int j=1;
		for (int i=1; i<8; ++i) {
			if (timeTableList.get(timeTableList_Position).checkWeek(i-1)) {
				viewWeek.add( new CompositeView(c, false) );
				viewWeek.get(j).setText(innerText1[i]);
				viewWeek.get(j).setTextColor(Color.BLACK);
				viewWeek.get(j).setBackgroundResource(R.drawable.btn_click_white);
				viewWeek.get(j).setId(Constants.ID_WEEK+j);
				++j;
			}
		}
		
		// Labels are taken by index from time1 up to time2 + 1, so time2 + 1 must stay below 19.
		// Example: time1 = 1 and time2 = 8 give labels 1 to 9, nine views, and the last one is
		// hidden at the end of this method.
		String [] innerText2 = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18"};
		ArrayList<CompositeView> viewTime = new ArrayList<CompositeView>();
		j=0;
		for (int i = timeTableList.get(timeTableList_Position).time1; i <= timeTableList.get(timeTableList_Position).time2 + 1; ++i, ++j) {
			viewTime.add( new CompositeView(c, false) );
			viewTime.get(j).setText(innerText2[i]);
			viewTime.get(j).setTextColor(Color.BLACK);
			viewTime.get(j).setBackgroundResource(R.drawable.btn_click_white);
			viewTime.get(j).setId(Constants.ID_TIME+j);
		}
		
		// Each entry of the day list, blanks included, becomes one clickable cell, so a column
		// covers the whole window and a tap on an empty slot also opens the popup.
		ArrayList<CompositeView> viewMon = new ArrayList<CompositeView>();
		for (j = 0; j < listMon.size(); ++j) {
			viewMon.add( new CompositeView(c, true) );
			viewMon.get(j).setText(listMon.get(j).getNameAndPlace());
			viewMon.get(j).setTextSize(listMon.get(j).textSize);
			viewMon.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listMon.get(j).color_id ]);
			viewMon.get(j).setBackgroundResource(listMon.get(j).color);
			viewMon.get(j).setId(Constants.ID_MON+j);
			viewMon.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_MON, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewTue = new ArrayList<CompositeView>();
		for (j = 0; j < listTue.size(); ++j) {
			viewTue.add( new CompositeView(c, true) );
			viewTue.get(j).setText(listTue.get(j).getNameAndPlace());
			viewTue.get(j).setTextSize(listTue.get(j).textSize);
			viewTue.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listTue.get(j).color_id ]);
			viewTue.get(j).setBackgroundResource(listTue.get(j).color);
			viewTue.get(j).setId(Constants.ID_TUE+j);
			viewTue.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_TUE, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewWed = new ArrayList<CompositeView>();
		for (j = 0; j < listWed.size(); ++j) {
			viewWed.add( new CompositeView(c, true) );
			viewWed.get(j).setText(listWed.get(j).getNameAndPlace());
			viewWed.get(j).setTextSize(listWed.get(j).textSize);
			viewWed.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listWed.get(j).color_id ]);
			viewWed.get(j).setBackgroundResource(listWed.get(j).color);
			viewWed.get(j).setId(Constants.ID_WED+j);
			viewWed.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_WED, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewThu = new ArrayList<CompositeView>();
		for (j = 0; j < listThu.size(); ++j) {
			viewThu.add( new CompositeView(c, true) );
			viewThu.get(j).setText(listThu.get(j).getNameAndPlace());
			viewThu.get(j).setTextSize(listThu.get(j).textSize);
			viewThu.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listThu.get(j).color_id ]);
			viewThu.get(j).setBackgroundResource(listThu.get(j).color);
			viewThu.get(j).setId(Constants.ID_THU+j);
			viewThu.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_THU, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewFri = new ArrayList<CompositeView>();
		for (j = 0; j < listFri.size(); ++j) {
			viewFri.add( new CompositeView(c, true) );
			viewFri.get(j).setText(listFri.get(j).getNameAndPlace());
			viewFri.get(j).setTextSize(listFri.get(j).textSize);
			viewFri.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listFri.get(j).color_id ]);
			viewFri.get(j).setBackgroundResource(listFri.get(j).color);
			viewFri.get(j).setId(Constants.ID_FRI+j);
			viewFri.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_FRI, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewSat = new ArrayList<CompositeView>();
		for (j = 0; j < listSat.size(); ++j) {
			viewSat.add( new CompositeView(c, true) );
			viewSat.get(j).setText(listSat.get(j).getNameAndPlace());
			viewSat.get(j).setTextSize(listSat.get(j).textSize);
			viewSat.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listSat.get(j).color_id ]);
			viewSat.get(j).setBackgroundResource(listSat.get(j).color);
			viewSat.get(j).setId(Constants.ID_SAT+j);
			viewSat.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_SAT, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewSun = new ArrayList<CompositeView>();
		for (j = 0; j < listSun.size(); ++j) {
			viewSun.add( new CompositeView(c, true) );
			viewSun.get(j).setText(listSun.get(j).getNameAndPlace());
			viewSun.get(j).setTextSize(listSun.get(j).textSize);
			viewSun.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listSun.get(j).color_id ]);
			viewSun.get(j).setBackgroundResource(listSun.get(j).color);
			viewSun.get(j).setId(Constants.ID_SUN+j);
			viewSun.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_SUN, view.getId());
				}
			});
		}
		
		
		// 마지막 RelativLayout을 숨기기 쉽게 사용하기 쉬운 버튼
		viewMon.add( new CompositeView(c, false) );
		// The filler has no click listener and is hidden at the end. Its id is the list size after
		// adding plus 299, so four Monday lessons give 5 + 299 = 304; the other days use offsets
		// 399 to 899.
		viewMon.get( viewMon.size() - 1 ).setText("");
		viewMon.get( viewMon.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewMon.get( viewMon.size() - 1 ).setId( viewMon.size() + 299 );
		
		viewTue.add( new CompositeView(c, false) );
		viewTue.get( viewTue.size() - 1 ).setText("");
		viewTue.get( viewTue.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewTue.get( viewTue.size() - 1 ).setId( viewTue.size() + 399 );
		
		viewWed.add( new CompositeView(c, false) );
		viewWed.get( viewWed.size() - 1 ).setText("");
		viewWed.get( viewWed.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewWed.get( viewWed.size() - 1 ).setId( viewWed.size() + 499 );
		
		viewThu.add( new CompositeView(c, false) );
		viewThu.get( viewThu.size() - 1 ).setText("");
		viewThu.get( viewThu.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewThu.get( viewThu.size() - 1 ).setId( viewThu.size() + 599 );
		
		viewFri.add( new CompositeView(c, false) );
		viewFri.get( viewFri.size() - 1 ).setText("");
		viewFri.get( viewFri.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewFri.get( viewFri.size() - 1 ).setId( viewFri.size() + 699 );
		
		viewSat.add( new CompositeView(c, false) );
		viewSat.get( viewSat.size() - 1 ).setText("");
		viewSat.get( viewSat.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewSat.get( viewSat.size() - 1 ).setId( viewSat.size() + 799 );
		
		viewSun.add( new CompositeView(c, false) );
		viewSun.get( viewSun.size() - 1 ).setText("");
		viewSun.get( viewSun.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewSun.get( viewSun.size() - 1 ).setId( viewSun.size() + 899 );
		
		final RelativeLayout mainLayout = findViewById(R.id.main_layout);
		// The grid drawn before this one goes, or it shows around the new one.
		mainLayout.removeAllViews();
		// The measured width and height of main_layout exist only after a layout pass, so all
		// sizing waits for this callback, which runs after the views added below have been laid
		// out once.
		ViewTreeObserver vto = mainLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The widths set below are one unit for the time column and two for each day
				// column; the entries equal 1 + 2·n for n = countWeek() from 3 to 7, and other
				// values of countWeek() index past the array.
				final int countWeekChart[] = {7, 9, 11, 13, 15};
				int _countWeekChart = countWeekChart[timeTableList.get(timeTableList_Position).countWeek() - 3];
				// countTime() from 4 to 11 picks the total height in units; the header takes 5
				// units and each time row 6.
				final int countDateChart[] = {36, 41, 46, 51, 59, 65, 71, 77};
				int _countDateChart = countDateChart[timeTableList.get(timeTableList_Position).countTime() - 4];
				
				// Example: width 1080 with 11 units gives resize_x = 98 and etc_x = 1080 − 1078 =
				// 2, so the time column is 100 wide and each day 196, summing to 1080. Height 1560
				// with 51 units gives resize_y = 30 and etc_y = 30.
				final int resize_x = mainLayout.getMeasuredWidth() / _countWeekChart;
				final int resize_y = mainLayout.getMeasuredHeight() / _countDateChart;
				final int etc_x = mainLayout.getMeasuredWidth() - (resize_x * _countWeekChart);
				final int etc_y = mainLayout.getMeasuredHeight() - (resize_y * _countDateChart);
				
				{
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					// The corner and all time cells absorb etc_x so that every day column keeps
					// the same width.
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x + etc_x, resize_y * 5));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.ALIGN_PARENT_TOP);
						layoutParamsList.get(0).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						viewWeek.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					for (int i=1; i < viewWeek.size(); ++i) {
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, resize_y * 5));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.ALIGN_PARENT_TOP);
							// Each header is placed right of the one before it, so only enabled
							// days appear, in weekday order.
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, viewWeek.get(i - 1).getId());
							viewWeek.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
				}
				
				////////////////////////////
				{
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x + etc_x, resize_y * 6));
					{
						// Time cells stack downward from under the corner, each below the one
						// before.
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(0).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						viewTime.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewTime.size(); ++i) {
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x + etc_x, resize_y * 6));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewTime.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							viewTime.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
				}
				////////////////////////////

				// 각 요일 열은 바로 앞에 표시된 열의 오른쪽에 붙는다
				ArrayList<CompositeView> prevColumn = viewTime;
				// index is the header position of the next shown day; it starts at 1 and advances
				// only when a day's block runs, so a disabled day leaves no gap.
				int index = 1;
				
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(0)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					// Period ends are inclusive, so an entry drawn over periods 3 to 4 is 2
					// periods tall, 2 · resize_y · 6, exactly the height of two time rows.
					int timeLength = listMon.get(0).v_time2 - listMon.get(0).v_time1 + 1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
					{
						// Monday, when shown, is always the first day column, so it takes header 1
						// directly and sets index to 2 for the next enabled day.
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(1).getId());
						// Anchoring to the first view of the previous shown column is enough,
						// since every cell of a column shares its left edge.
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewMon.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewMon.size(); ++i) {
						// The last cell is the hidden filler, which has no list entry, so its
						// length comes from the leftover etc_y instead.
						timeLength = (i == viewMon.size() -1 ? etc_y: listMon.get(i).v_time2 - listMon.get(i).v_time1 + 1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewMon.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewMon.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					// The next enabled day attaches to the right of this column.
					prevColumn = viewMon;
					index = 2;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(1)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listTue.get(0).v_time2 - listTue.get(0).v_time1 + 1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewTue.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewTue.size(); ++i) {
						timeLength = (i == viewTue.size() -1 ? etc_y: listTue.get(i).v_time2 - listTue.get(i).v_time1 + 1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewTue.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewTue.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewTue;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(2)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listWed.get(0).v_time2 - listWed.get(0).v_time1 + 1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewWed.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewWed.size(); ++i) {
						timeLength = (i == viewWed.size() -1 ? etc_y: listWed.get(i).v_time2 - listWed.get(i).v_time1 + 1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewWed.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewWed.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewWed;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(3)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listThu.get(0).v_time2 - listThu.get(0).v_time1 + 1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewThu.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewThu.size(); ++i) {
						timeLength = (i == viewThu.size() -1 ? etc_y: listThu.get(i).v_time2 - listThu.get(i).v_time1 + 1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewThu.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewThu.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewThu;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(4)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listFri.get(0).v_time2 - listFri.get(0).v_time1 + 1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewFri.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewFri.size(); ++i) {
						timeLength = (i == viewFri.size() -1 ? etc_y: listFri.get(i).v_time2 - listFri.get(i).v_time1 + 1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewFri.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewFri.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewFri;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(5)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listSat.get(0).v_time2 - listSat.get(0).v_time1 + 1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewSat.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewSat.size(); ++i) {
						timeLength = (i == viewSat.size() -1 ? etc_y: listSat.get(i).v_time2 - listSat.get(i).v_time1 + 1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewSat.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewSat.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewSat;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(6)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listSun.get(0).v_time2 - listSun.get(0).v_time1 + 1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewSun.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewSun.size(); ++i) {
						timeLength = (i == viewSun.size() -1 ? etc_y: listSun.get(i).v_time2 - listSun.get(i).v_time1 + 1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y * 6));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewSun.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewSun.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
				}
				
				// Removing the listener makes the sizing run once per build; left registered it
				// would run on every later layout pass, and each setLayoutParams call requests
				// another layout.
				mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// addView를 이용해서 요일, 시간표 레이아웃을 추가.
		for (int i=0; i < viewWeek.size(); ++i)
			mainLayout.addView(viewWeek.get(i));
		for (int i=0; i < viewTime.size(); ++i)
			mainLayout.addView(viewTime.get(i));
		
		// Only enabled days are added to the layout; the lists of disabled days are still built,
		// and their views stay detached.
		if ( timeTableList.get(timeTableList_Position).checkWeek(0) ) {
			for (int i=0; i < viewMon.size(); ++i) {
				mainLayout.addView(viewMon.get(i));
			}
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(1) ) {
			for (int i=0; i < viewTue.size(); ++i)
				mainLayout.addView(viewTue.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(2) ) {
			for (int i=0; i < viewWed.size(); ++i)
				mainLayout.addView(viewWed.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(3) ) {
			for (int i=0; i < viewThu.size(); ++i)
				mainLayout.addView(viewThu.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(4) ) {
			for (int i=0; i < viewFri.size(); ++i)
				mainLayout.addView(viewFri.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(5) ) {
			for (int i=0; i < viewSat.size(); ++i)
				mainLayout.addView(viewSat.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(6) ) {
			for (int i=0; i < viewSun.size(); ++i)
				mainLayout.addView(viewSun.get(i));
		}
		
		// The extra time label and every filler are hidden with INVISIBLE rather than GONE, so
		// they still occupy their space in the layout.
		viewTime.get( viewTime.size() - 1 ).setVisibility(View.INVISIBLE);
		viewMon.get( viewMon.size() - 1 ).setVisibility(View.INVISIBLE);
		viewTue.get( viewTue.size() - 1 ).setVisibility(View.INVISIBLE);
		viewWed.get( viewWed.size() - 1 ).setVisibility(View.INVISIBLE);
		viewThu.get( viewThu.size() - 1 ).setVisibility(View.INVISIBLE);
		viewFri.get( viewFri.size() - 1 ).setVisibility(View.INVISIBLE);
		viewSat.get( viewSat.size() - 1 ).setVisibility(View.INVISIBLE);
		viewSun.get( viewSun.size() - 1 ).setVisibility(View.INVISIBLE);
	}
	
	
	
	
//	====================================
	private void generateView() {
		// Builds the grid for clock-time timetables in the same steps as generateView2. It differs
		// in using hour labels pinned to the top of their cell, and in setting day cell heights
		// directly in time units, where one time row spans six units.
		Context c = getApplicationContext();
		
		String [] innerText1 = {"", "월", "화", "수", "목", "금", "토", "일"};
		ArrayList<CompositeView> viewWeek = new ArrayList<CompositeView>();
		viewWeek.add( new CompositeView(c, false) );
		viewWeek.get(0).setText(innerText1[0]);
		viewWeek.get(0).setTextColor(Color.BLACK);
		viewWeek.get(0).setBackgroundResource(R.drawable.btn_click_white);
		// Header ids start at ID_WEEK, time ids at ID_TIME, and day ids at ID_MON … ID_SUN plus
		// the row index. The RelativeLayout rules name these ids, so they must stay distinct, which
		// holds while each range has fewer than 100 views.
		viewWeek.get(0).setId(Constants.ID_WEEK);
		
		int j=1;
		for (int i=1; i<8; ++i) {
			if (timeTableList.get(timeTableList_Position).checkWeek(i-1)) {
				viewWeek.add( new CompositeView(c, false) );
				viewWeek.get(j).setText(innerText1[i]);
				viewWeek.get(j).setTextColor(Color.BLACK);
				viewWeek.get(j).setBackgroundResource(R.drawable.btn_click_white);
				viewWeek.get(j).setId(Constants.ID_WEEK+j);
				++j;
			}
		}
		
		// These 21 hour labels line up with the 21 six-unit slots used by makeTimeTable; time1 and
		// time2 index both, so time2 + 1 must be at most 20.
		String [] innerText2 = {"6", "7", "8", "9", "10", "11", "12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "1", "2"};
		ArrayList<CompositeView> viewTime = new ArrayList<CompositeView>();
		j=0;
		for (int i = timeTableList.get(timeTableList_Position).time1; i <= timeTableList.get(timeTableList_Position).time2 + 1; ++i, ++j) {
			viewTime.add( new CompositeView(c, false) );
			// Each hour label sits at the top of its cell instead of being centred.
			viewTime.get(j).setTextGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			viewTime.get(j).setText(innerText2[i]);
			viewTime.get(j).setTextColor(Color.BLACK);
			viewTime.get(j).setBackgroundResource(R.drawable.btn_click_white);
			viewTime.get(j).setId(Constants.ID_TIME+j);
		}
		
		ArrayList<CompositeView> viewMon = new ArrayList<CompositeView>();
		for (j = 0; j < listMon.size(); ++j) {
			viewMon.add( new CompositeView(c, true) );
			viewMon.get(j).setText(listMon.get(j).getNameAndPlace());
			viewMon.get(j).setTextSize(listMon.get(j).textSize);
			viewMon.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listMon.get(j).color_id ]);
			viewMon.get(j).setBackgroundResource(listMon.get(j).color);
			// clickButton recovers the row as id - ID_MON, so the id must equal this view's index in
			// listMon.
			viewMon.get(j).setId(Constants.ID_MON+j);
			viewMon.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_MON, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewTue = new ArrayList<CompositeView>();
		for (j = 0; j < listTue.size(); ++j) {
			viewTue.add( new CompositeView(c, true) );
			viewTue.get(j).setText(listTue.get(j).getNameAndPlace());
			viewTue.get(j).setTextSize(listTue.get(j).textSize);
			viewTue.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listTue.get(j).color_id ]);
			viewTue.get(j).setBackgroundResource(listTue.get(j).color);
			viewTue.get(j).setId(Constants.ID_TUE+j);
			viewTue.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_TUE, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewWed = new ArrayList<CompositeView>();
		for (j = 0; j < listWed.size(); ++j) {
			viewWed.add( new CompositeView(c, true) );
			viewWed.get(j).setText(listWed.get(j).getNameAndPlace());
			viewWed.get(j).setTextSize(listWed.get(j).textSize);
			viewWed.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listWed.get(j).color_id ]);
			viewWed.get(j).setBackgroundResource(listWed.get(j).color);
			viewWed.get(j).setId(Constants.ID_WED+j);
			viewWed.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_WED, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewThu = new ArrayList<CompositeView>();
		for (j = 0; j < listThu.size(); ++j) {
			viewThu.add( new CompositeView(c, true) );
			viewThu.get(j).setText(listThu.get(j).getNameAndPlace());
			viewThu.get(j).setTextSize(listThu.get(j).textSize);
			viewThu.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listThu.get(j).color_id ]);
			viewThu.get(j).setBackgroundResource(listThu.get(j).color);
			viewThu.get(j).setId(Constants.ID_THU+j);
			viewThu.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_THU, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewFri = new ArrayList<CompositeView>();
		for (j = 0; j < listFri.size(); ++j) {
			viewFri.add( new CompositeView(c, true) );
			viewFri.get(j).setText(listFri.get(j).getNameAndPlace());
			viewFri.get(j).setTextSize(listFri.get(j).textSize);
			viewFri.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listFri.get(j).color_id ]);
			viewFri.get(j).setBackgroundResource(listFri.get(j).color);
			viewFri.get(j).setId(Constants.ID_FRI+j);
			viewFri.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_FRI, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewSat = new ArrayList<CompositeView>();
		for (j = 0; j < listSat.size(); ++j) {
			viewSat.add( new CompositeView(c, true) );
			viewSat.get(j).setText(listSat.get(j).getNameAndPlace());
			viewSat.get(j).setTextSize(listSat.get(j).textSize);
			viewSat.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listSat.get(j).color_id ]);
			viewSat.get(j).setBackgroundResource(listSat.get(j).color);
			viewSat.get(j).setId(Constants.ID_SAT+j);
			viewSat.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_SAT, view.getId());
				}
			});
		}
		
		ArrayList<CompositeView> viewSun = new ArrayList<CompositeView>();
		for (j = 0; j < listSun.size(); ++j) {
			viewSun.add( new CompositeView(c, true) );
			viewSun.get(j).setText(listSun.get(j).getNameAndPlace());
			viewSun.get(j).setTextSize(listSun.get(j).textSize);
			viewSun.get(j).setTextColor(Constants.TIMETALBE_TEXT_COLOR[ listSun.get(j).color_id ]);
			viewSun.get(j).setBackgroundResource(listSun.get(j).color);
			viewSun.get(j).setId(Constants.ID_SUN+j);
			viewSun.get(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickButton(Constants.ID_SUN, view.getId());
				}
			});
		}
		
		
		// 마지막 RelativLayout을 숨기기 쉽게 사용하기 쉬운 버튼
		viewMon.add( new CompositeView(c, false) );
		viewMon.get( viewMon.size() - 1 ).setText("");
		viewMon.get( viewMon.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewMon.get( viewMon.size() - 1 ).setId( viewMon.size() + 299 );
				
		viewTue.add( new CompositeView(c, false) );
		viewTue.get( viewTue.size() - 1 ).setText("");
		viewTue.get( viewTue.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewTue.get( viewTue.size() - 1 ).setId( viewTue.size() + 399 );
				
		viewWed.add( new CompositeView(c, false) );
		viewWed.get( viewWed.size() - 1 ).setText("");
		viewWed.get( viewWed.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewWed.get( viewWed.size() - 1 ).setId( viewWed.size() + 499 );
		
		viewThu.add( new CompositeView(c, false) );
		viewThu.get( viewThu.size() - 1 ).setText("");
		viewThu.get( viewThu.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewThu.get( viewThu.size() - 1 ).setId( viewThu.size() + 599 );
		
		viewFri.add( new CompositeView(c, false) );
		viewFri.get( viewFri.size() - 1 ).setText("");
		viewFri.get( viewFri.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewFri.get( viewFri.size() - 1 ).setId( viewFri.size() + 699 );
		
		viewSat.add( new CompositeView(c, false) );
		viewSat.get( viewSat.size() - 1 ).setText("");
		viewSat.get( viewSat.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewSat.get( viewSat.size() - 1 ).setId( viewSat.size() + 799 );
		
		viewSun.add( new CompositeView(c, false) );
		viewSun.get( viewSun.size() - 1 ).setText("");
		viewSun.get( viewSun.size() - 1 ).setBackgroundResource(R.drawable.btn_click_white);
		viewSun.get( viewSun.size() - 1 ).setId( viewSun.size() + 899 );
		
		final RelativeLayout mainLayout = findViewById(R.id.main_layout);
		// The grid drawn before this one goes, or it shows around the new one.
		mainLayout.removeAllViews();
		ViewTreeObserver vto = mainLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				final int countWeekChart[] = {7, 9, 11, 13, 15};
				int _countWeekChart = countWeekChart[timeTableList.get(timeTableList_Position).countWeek() - 3];
				final int countDateChart[] = {36, 41, 46, 51, 59, 65, 71, 77};
				int _countDateChart = countDateChart[timeTableList.get(timeTableList_Position).countTime() - 4];
				final int resize_x = mainLayout.getMeasuredWidth() / _countWeekChart;
				final int resize_y = mainLayout.getMeasuredHeight() / _countDateChart;
				final int etc_x = mainLayout.getMeasuredWidth() - (resize_x * _countWeekChart);
				final int etc_y = mainLayout.getMeasuredHeight() - (resize_y * _countDateChart);
				
				{
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x + etc_x, resize_y * 5));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.ALIGN_PARENT_TOP);
						layoutParamsList.get(0).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						viewWeek.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					for (int i=1; i < viewWeek.size(); ++i) {
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, resize_y * 5));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.ALIGN_PARENT_TOP);
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, viewWeek.get(i - 1).getId());
							viewWeek.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
				}
				
				////////////////////////////
				{
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x + etc_x, resize_y * 6));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(0).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						viewTime.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewTime.size(); ++i) {
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x + etc_x, resize_y * 6));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewTime.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							viewTime.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
				}
				////////////////////////////

				// 각 요일 열은 바로 앞에 표시된 열의 오른쪽에 붙는다
				ArrayList<CompositeView> prevColumn = viewTime;
				int index = 1;
				
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(0)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					// Clock-time ends are exclusive and use the same units as the rows, six per
					// time row. So a lesson from 20 to 33 is 13 · resize_y tall, a little over two
					// rows of 6 · resize_y.
					int timeLength = listMon.get(0).v_time2 - listMon.get(0).v_time1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(1).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewMon.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewMon.size(); ++i) {
						// As in the period grid, the hidden filler at the end takes etc_y as its
						// length because it has no list entry.
						timeLength = (i == viewMon.size() -1 ? etc_y: listMon.get(i).v_time2 - listMon.get(i).v_time1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewMon.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewMon.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewMon;
					index = 2;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(1)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listTue.get(0).v_time2 - listTue.get(0).v_time1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewTue.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewTue.size(); ++i) {
						timeLength = (i == viewTue.size() -1 ? etc_y: listTue.get(i).v_time2 - listTue.get(i).v_time1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewTue.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewTue.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewTue;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(2)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listWed.get(0).v_time2 - listWed.get(0).v_time1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewWed.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewWed.size(); ++i) {
						timeLength = (i == viewWed.size() -1 ? etc_y: listWed.get(i).v_time2 - listWed.get(i).v_time1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewWed.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewWed.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewWed;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(3)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listThu.get(0).v_time2 - listThu.get(0).v_time1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewThu.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewThu.size(); ++i) {
						timeLength = (i == viewThu.size() -1 ? etc_y: listThu.get(i).v_time2 - listThu.get(i).v_time1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewThu.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewThu.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewThu;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(4)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listFri.get(0).v_time2 - listFri.get(0).v_time1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewFri.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewFri.size(); ++i) {
						timeLength = (i == viewFri.size() -1 ? etc_y: listFri.get(i).v_time2 - listFri.get(i).v_time1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewFri.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewFri.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewFri;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(5)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listSat.get(0).v_time2 - listSat.get(0).v_time1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewSat.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewSat.size(); ++i) {
						timeLength = (i == viewSat.size() -1 ? etc_y: listSat.get(i).v_time2 - listSat.get(i).v_time1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewSat.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewSat.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
					prevColumn = viewSat;
					++index;
				}
				///////////////////////////
				if (timeTableList.get(timeTableList_Position).checkWeek(6)) {
					ArrayList<RelativeLayout.LayoutParams> layoutParamsList = new ArrayList<RelativeLayout.LayoutParams>();
					
					int timeLength = listSun.get(0).v_time2 - listSun.get(0).v_time1;
					layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
					{
						layoutParamsList.get(0).addRule(RelativeLayout.BELOW, viewWeek.get(index).getId());
						layoutParamsList.get(0).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
						viewSun.get(0).setLayoutParams(layoutParamsList.get(0));
					}
					
					for (int i=1; i < viewSun.size(); ++i) {
						timeLength = (i == viewSun.size() -1 ? etc_y: listSun.get(i).v_time2 - listSun.get(i).v_time1);
						layoutParamsList.add(new RelativeLayout.LayoutParams(resize_x * 2, timeLength * resize_y));
						{
							layoutParamsList.get(i).addRule(RelativeLayout.BELOW, viewSun.get( i - 1 ).getId());
							layoutParamsList.get(i).addRule(RelativeLayout.RIGHT_OF, prevColumn.get(0).getId());
							viewSun.get(i).setLayoutParams(layoutParamsList.get(i));
						}
					}
				}
				
				mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// addView를 이용해서 요일, 시간표 레이아웃을 추가.
		for (int i=0; i < viewWeek.size(); ++i)
			mainLayout.addView(viewWeek.get(i));
		for (int i=0; i < viewTime.size(); ++i)
			mainLayout.addView(viewTime.get(i));
		
		if ( timeTableList.get(timeTableList_Position).checkWeek(0) ) {
			for (int i=0; i < viewMon.size(); ++i) {
				mainLayout.addView(viewMon.get(i));
			}
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(1) ) {
			for (int i=0; i < viewTue.size(); ++i)
				mainLayout.addView(viewTue.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(2) ) {
			for (int i=0; i < viewWed.size(); ++i)
				mainLayout.addView(viewWed.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(3) ) {
			for (int i=0; i < viewThu.size(); ++i)
				mainLayout.addView(viewThu.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(4) ) {
			for (int i=0; i < viewFri.size(); ++i)
				mainLayout.addView(viewFri.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(5) ) {
			for (int i=0; i < viewSat.size(); ++i)
				mainLayout.addView(viewSat.get(i));
		}
		if ( timeTableList.get(timeTableList_Position).checkWeek(6) ) {
			for (int i=0; i < viewSun.size(); ++i)
				mainLayout.addView(viewSun.get(i));
		}
		
		viewTime.get( viewTime.size() - 1 ).setVisibility(View.INVISIBLE);
		viewMon.get( viewMon.size() - 1 ).setVisibility(View.INVISIBLE);
		viewTue.get( viewTue.size() - 1 ).setVisibility(View.INVISIBLE);
		viewWed.get( viewWed.size() - 1 ).setVisibility(View.INVISIBLE);
		viewThu.get( viewThu.size() - 1 ).setVisibility(View.INVISIBLE);
		viewFri.get( viewFri.size() - 1 ).setVisibility(View.INVISIBLE);
		viewSat.get( viewSat.size() - 1 ).setVisibility(View.INVISIBLE);
		viewSun.get( viewSun.size() - 1 ).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * week is the id base of the clicked column (ID_MON..ID_SUN) and id is the view id, so id - week
	 * indexes that day's list. The day list goes as a Serializable extra, so its TimeTable
	 * elements must serialize too. Any other base sets no week extra.
	 */
	private void clickButton(int week, int id) {
		Intent intent = new Intent(getApplicationContext(), Popup_Add.class);
		// The popup receives the shown timetable and its position, and sends the position back
		// under the same key for the redraw in onActivityResult.
		intent.putExtra("timeTableInfo", timeTableList.get(timeTableList_Position));
		intent.putExtra("timeTableList_Position", timeTableList_Position);

		if (week == Constants.ID_MON) {
			intent.putExtra("week", 0);
			// Example: a view with id ID_MON + 2 selects listMon.get(2), which may be a blank
			// entry when an empty slot was tapped.
			intent.putExtra("timeTable", listMon.get(id-Constants.ID_MON));
			intent.putExtra("timeTableArray", listMon);
		} else if (week == Constants.ID_TUE) {
			intent.putExtra("week", 1);
			intent.putExtra("timeTable", listTue.get(id-Constants.ID_TUE));
			intent.putExtra("timeTableArray", listTue);
		} else if (week == Constants.ID_WED) {
			intent.putExtra("week", 2);
			intent.putExtra("timeTable", listWed.get(id-Constants.ID_WED));
			intent.putExtra("timeTableArray", listWed);
		} else if (week == Constants.ID_THU) {
			intent.putExtra("week", 3);
			intent.putExtra("timeTable", listThu.get(id-Constants.ID_THU));
			intent.putExtra("timeTableArray", listThu);
		} else if (week == Constants.ID_FRI) {
			intent.putExtra("week", 4);
			intent.putExtra("timeTable", listFri.get(id-Constants.ID_FRI));
			intent.putExtra("timeTableArray", listFri);
		} else if (week == Constants.ID_SAT) {
			intent.putExtra("week", 5);
			intent.putExtra("timeTable", listSat.get(id-Constants.ID_SAT));
			intent.putExtra("timeTableArray", listSat);
		} else if (week == Constants.ID_SUN) {
			intent.putExtra("week", 6);
			intent.putExtra("timeTable", listSun.get(id-Constants.ID_SUN));
			intent.putExtra("timeTableArray", listSun);
		}
		
		// onActivityResult answers ADD by redrawing at the position the popup returns.
		startActivityForResult(intent, Constants.ADD);
	}

	// =======================================================
	private void getTimeTable(int pid) {
		// Loads one timetable's rows, homework and tests by id, then rebuilds all seven day lists.
		// The builders read the current entry's type and window, so timeTableList and the position
		// must already be set.
		getDataFromDB(pid);
		getHomeworkCountFromDB(pid);
		getTestCountFromDB(pid);
		if (timeTableList.get(timeTableList_Position).type==0) {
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
	}

	/**
	 * Fills the time from 0 up to the first lesson's start with blanks: whole slots before the
	 * slot holding that start, then a partial blank from that slot's start. Example: a start of 20
	 * is in slot 3 (18–24), so blanks 0–6, 6–12 and 12–18 are added, then 18–20. A start of 18
	 * matches slot 2 (12–18), giving 0–6, 6–12, then 12–18.
	 */
	private void input_PervTime (ArrayList<TimeTable> _TimeTable, ArrayList<TimeTable> _database_timeTable) {
		// Slot i spans 6·i to 6·(i+1); these two arrays hold the starts and ends of the 21 slots
		// from 0 to 126.
		int [] time1_check = new int[] { 0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120 };
		int [] time2_check = new int[] { 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120, 126 };
		
		int offset = checkTime_InArray(_database_timeTable.get(0).time1);
		
		for (int i=0; i < offset; ++i) {
			_TimeTable.add( new TimeTable(0, 0, "", 0, time1_check[i], time2_check[i], "", "",0,Constants.TEXTSIZE12,false) );
		}
		if ( time1_check[offset] < _database_timeTable.get(0).time1 )
			_TimeTable.add( new TimeTable(0, 0, "", 0, time1_check[offset], _database_timeTable.get(0).time1, "", "",0,Constants.TEXTSIZE12,false) );
		
		Collections.sort(_TimeTable, new TimeTableCompare());
	}
	
	/**
	 * Returns the first slot whose closed range holds value, so a value on a slot edge belongs to
	 * the earlier slot: 24 gives 3 (18–24), not 4. Values outside 0 to 126 fall back to slot 0.
	 */
	private int checkTime_InArray (int value) {
		int [] time1_check = new int[] { 0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120 };
		int [] time2_check = new int[] { 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120, 126 };
		
		for (int i = 0; i<21; ++i) {
			if (time1_check[i] <= value && value <= time2_check[i])
				return i;
		}
		
		return 0;
	}
	/**
	 * Adds every lesson and, between each lesson and the next in start order, the blanks from
	 * input_GapTime; nothing is added after the last lesson, since input_NextTime fills the tail.
	 */
	private void input_TimeTableTime(ArrayList<TimeTable> _TimeTable, ArrayList<TimeTable> _database_timeTable) {
		for (int i=0; i<_database_timeTable.size(); ++i) {
			_TimeTable.add(_database_timeTable.get(i));
			
			if (i+1 <= _database_timeTable.size()-1)
				input_GapTime(_TimeTable, _database_timeTable.get(i).time2, _database_timeTable.get(i+1).time1);
		}
		
		Collections.sort(_TimeTable, new TimeTableCompare());
	}

	/**
	 * Fills the gap from time1, the end of one lesson, to time2, the start of the next, with whole
	 * slots strictly between the slots holding them plus partial blanks at either end. Equal
	 * values mean the lessons touch, and nothing is added.
	 */
	private void input_GapTime(ArrayList<TimeTable> _TimeTable, int time1, int time2) {
		int [] time1_check = new int[] { 0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120 };
		int [] time2_check = new int[] { 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120, 126 };

		if (time1 == time2)
			return;
		
		// The end uses the closed lookup and the start the half-open one, so edge values fall on
		// the gap's side: an end of 24 maps to slot 3 (18–24) and a start of 30 to slot 5 (30–36),
		// and slot 4 is filled whole as 24–30.
		int time1Pos = checkTime_InArray(time1);
		int time2Pos = checkTime_InArray2(time2);
		
		boolean isNext = false;
		// Example: an end of 20 and a next start of 45 give slots 3 and 7, so whole blanks 24–30,
		// 30–36 and 36–42 are added here, then the partial blanks 20–24 and 42–45 below.
		for (int i=time1Pos+1; i<time2Pos; ++i) {
			_TimeTable.add(new TimeTable(0, 0, "", 0, time1_check[i], time2_check[i], "", "", 0, Constants.TEXTSIZE12, false));
			
			isNext = true;
		}
		
		// When no whole slot fits between the two, as with an end of 20 and a start of 22, a
		// single blank 20–22 covers the gap.
		if (isNext == false) {
			_TimeTable.add(new TimeTable(0, 0, "", 0, time1, time2, "", "", 0, Constants.TEXTSIZE12, false));
		} else {
			if (time2_check[time1Pos] > time1)
				_TimeTable.add(new TimeTable(0, 0, "", 0, time1, time2_check[time1Pos], "", "", 0, Constants.TEXTSIZE12, false));
			if (time1_check[time2Pos] < time2)
				_TimeTable.add(new TimeTable(0, 0, "", 0, time1_check[time2Pos], time2, "", "", 0, Constants.TEXTSIZE12, false));
		}
	}
	
	/**
	 * Half-open version of checkTime_InArray: a value on a slot edge belongs to the later slot, so
	 * 24 gives 4. Values of 126 or more, and negatives, fall back to slot 0.
	 */
	private int checkTime_InArray2 (int value) {
		int [] time1_check = new int[] { 0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120 };
		int [] time2_check = new int[] { 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120, 126 };
		
		for (int i = 0; i<21; ++i) {
			if (time1_check[i] <= value && value < time2_check[i])
				return i;
		}
		
		return 0;
	}
	
	/**
	 * Fills from the last row's end up to 126: a partial blank to the end of the slot holding that
	 * end, then every later whole slot. Example: an end of 33 is in slot 5 (30–36), so 33–36 and
	 * then 36–42 through 120–126 are added; an end of exactly 36 also maps to slot 5 and adds only
	 * the whole slots from 36.
	 */
	private void input_NextTime (ArrayList<TimeTable> _TimeTable, ArrayList<TimeTable> _database_timeTable) {
		int [] time1_check = new int[] { 0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120 };
		int [] time2_check = new int[] { 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120, 126 };
		
		int diff = checkTime_InArray(_database_timeTable.get(_database_timeTable.size()-1).time2);
		
		for (int i=diff+1; i<21; ++i) {
			_TimeTable.add( new TimeTable(0, 0, "", 0, time1_check[i], time2_check[i], "", "",0,Constants.TEXTSIZE12,false) );
		}
		if (time2_check[diff] > _database_timeTable.get(_database_timeTable.size()-1).time2)
			_TimeTable.add(new TimeTable(0, 0, "", 0, _database_timeTable.get(_database_timeTable.size() - 1).time2, time2_check[diff], "", "", 0, Constants.TEXTSIZE12, false));
		Collections.sort(_TimeTable, new TimeTableCompare());
	}
	
	/**
	 * Builds one weekday's list for clock-time timetables: the day's lessons plus blanks so that,
	 * before trimming, the list runs from 0 to 126. It then trims the list to the timetable's
	 * window through v_time1 and v_time2. The new list is stored in the matching day field before
	 * filling, so the field sees every addition; a week outside 0 to 6 builds a list that no field
	 * keeps.
	 */
	private void makeTimeTable(int week) {
		ArrayList<TimeTable> timeTable = new ArrayList<TimeTable>();
		ArrayList<TimeTable> database_timeTable2 = new ArrayList<TimeTable>();

		if (week==0) {
			timeTable = new ArrayList<TimeTable>();
			listMon = timeTable;
		} else if (week == 1) {
			timeTable = new ArrayList<TimeTable>();
			listTue = timeTable;
		} else if (week == 2) {
			timeTable = new ArrayList<TimeTable>();
			listWed = timeTable;
		} else if (week == 3) {
			timeTable = new ArrayList<TimeTable>();
			listThu = timeTable;
		} else if (week == 4) {
			timeTable = new ArrayList<TimeTable>();
			listFri = timeTable;
		} else if (week == 5) {
			timeTable = new ArrayList<TimeTable>();
			listSat = timeTable;
		} else if (week == 6) {
			timeTable = new ArrayList<TimeTable>();
			listSun = timeTable;
		}
		
		// The filter keeps the time1 order of database_timeTable, and input_PervTime and
		// input_NextTime take the first and last rows of this list as the day's earliest start and
		// final end.
		for (int i=0; i < database_timeTable.size(); ++i) {
			if (database_timeTable.get(i).week == week)
				database_timeTable2.add(database_timeTable.get(i));
		}

		int [] time1_check = new int[] { 0, 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120 };
		int [] time2_check = new int[] { 6, 12, 18, 24, 30, 36, 42, 48, 54, 60, 66, 72, 78, 84, 90, 96, 102, 108, 114, 120, 126 };

		// 수업이 없는 요일은 빈 칸으로 채운다
		if (database_timeTable2.size()==0) {
			for (int i=0; i<21; ++i) {
				timeTable.add(new TimeTable(0, 0, "", 0, time1_check[i], time2_check[i], "", "",0,Constants.TEXTSIZE12,false));
			}
		} else {
			input_PervTime(timeTable, database_timeTable2); //처음부터 Week중 최소값까지의 TimeTable 채우기
			input_TimeTableTime(timeTable, database_timeTable2); //TimeTable 사이 Gap 채우기
			input_NextTime(timeTable, database_timeTable2); //마지막 TimeTable 다음 ~ 끝까지 채우기
		}
		
		// v_time1 and v_time2 hold the drawn range while time1 and time2 keep the stored one.
		// Lesson entries are the same objects held in database_timeTable, so these writes show
		// there too.
		for (int i=0; i<timeTable.size(); ++i) {
			timeTable.get(i).v_time1 = timeTable.get(i).time1;
			timeTable.get(i).v_time2 = timeTable.get(i).time2;
		}

		//시작 지점 설정
		int minTime = time1_check[timeTableList.get(timeTableList_Position).time1];
		// The window starts at the start of slot time1, so time1 = 2 gives minTime = 12. Ends are
		// exclusive, so entries ending at or before minTime are dropped and one crossing it is
		// drawn from minTime. The loop runs backwards so a removal never shifts an entry not yet
		// visited.
		for (int i=timeTable.size()-1; i>=0; --i) {
			if (timeTable.get(i).time1 < minTime) {
				if (timeTable.get(i).time2 <= minTime)
					timeTable.remove(i);
				else {
					timeTable.get(i).v_time1 = minTime;
					timeTable.get(i).v_time2 = timeTable.get(i).time2;
				}
			} else {
				timeTable.get(i).v_time1 = timeTable.get(i).time1;
				timeTable.get(i).v_time2 = timeTable.get(i).time2;
			}
		}

		// The window ends at the end of slot time2, so time2 = 13 gives 84; entries starting at or
		// after it are dropped and crossing ones are drawn only up to it. With time1 = 2 and time2
		// = 13 the drawn day spans 12 to 84, which is 72 units or 12 rows.
		int maxTime = time2_check[timeTableList.get(timeTableList_Position).time2];
		for (int i=timeTable.size()-1; i>=0; --i) {
			if (timeTable.get(i).time2 > maxTime) {
				if (timeTable.get(i).time1 >= maxTime)
					timeTable.remove(i);
				else {
					timeTable.get(i).v_time1 = timeTable.get(i).time1;
					timeTable.get(i).v_time2 = maxTime;
				}
			}
		}
		// Logs each entry's drawn and stored range and its name on every rebuild.
		for (int i=0; i<timeTable.size(); ++i) {
			Log.i("my", week + "  " + i + " " + timeTable.get(i).v_time1 + " " +timeTable.get(i).v_time2 + " " +timeTable.get(i).time1 + " " +timeTable.get(i).time2 + " " + timeTable.get(i).name);
		}

	}
	
	/**
	 * Builds one weekday's list for period timetables, where time1 and time2 are inclusive period
	 * numbers from 0 to 16. The list holds the day's stored entries plus a one-period blank for
	 * each uncovered period, keeps one entry per start period, and is then clipped to the
	 * timetable's window.
	 */
	private void makeTimeTable2(int week) {
		ArrayList<TimeTable> timeTable = new ArrayList<TimeTable>();
		
		if (week==0) {
			timeTable = new ArrayList<TimeTable>();
			listMon = timeTable;
		} else if (week == 1) {
			timeTable = new ArrayList<TimeTable>();
			listTue = timeTable;
		} else if (week == 2) {
			timeTable = new ArrayList<TimeTable>();
			listWed = timeTable;
		} else if (week == 3) {
			timeTable = new ArrayList<TimeTable>();
			listThu = timeTable;
		} else if (week == 4) {
			timeTable = new ArrayList<TimeTable>();
			listFri = timeTable;
		} else if (week == 5) {
			timeTable = new ArrayList<TimeTable>();
			listSat = timeTable;
		} else if (week == 6) {
			timeTable = new ArrayList<TimeTable>();
			listSun = timeTable;
		}
		
		for (int i=0; i < database_timeTable.size(); ++i) {
			if (database_timeTable.get(i).week == week)
				timeTable.add(database_timeTable.get(i));
		}
		
		// time_level[i] equals i, so the window bounds below are the entry's own time1 and time2.
		int [] time_level = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
		// 수업이 없는 교시는 빈 칸으로 채운다
		int i = 0;
		// For each period 0 to 16, the inner loop looks for an entry whose closed range holds it;
		// j reaches the list size only when none does, and then a blank for just that period is
		// added.
		while (i<17) {
			int j = 0;
			for (j=0; j<timeTable.size(); ++j) {
				if (time_level[i] >= timeTable.get(j).time1 && time_level[i] <= timeTable.get(j).time2)
					break;
			}
			if (j >= timeTable.size()) {
				timeTable.add(new TimeTable(0, 0, "", 0, time_level[i], time_level[i], "", "",0,Constants.TEXTSIZE12,false));
			}
			++i;
		}
		
		Collections.sort(timeTable, new TimeTableCompare());
		// After sorting, when two neighbours share a start period the earlier one of the pair is
		// removed; walking backwards keeps the indices still to be visited valid.
		for (int j=timeTable.size()-1; j>=1; --j) {
			if (timeTable.get(j).time1 == timeTable.get(j-1).time1)
				timeTable.remove(j-1);
		}
		Collections.sort(timeTable, new TimeTableCompare());
		
		
		// Every entry, blanks included, gets this week, and its drawn range starts equal to its
		// stored range.
		for (int j=0; j<timeTable.size(); ++j) {
			timeTable.get(j).v_time1 = timeTable.get(j).time1;
			timeTable.get(j).v_time2 = timeTable.get(j).time2;
			timeTable.get(j).week = week;
		}
		
		//시작 지점 설정
		int minTime = time_level[timeTableList.get(timeTableList_Position).time1];
		// Period ends are inclusive, so only entries ending before minTime are dropped; one ending
		// exactly at minTime stays and is drawn one period tall. Example: with a window of 1 to 8,
		// an entry covering 0 to 2 is drawn from 1 to 2.
		for (int j=timeTable.size()-1; j>=0; --j) {
			if (timeTable.get(j).time1 < minTime) {
				
				if (timeTable.get(j).time2 < minTime)
					timeTable.remove(j);
				else {
					timeTable.get(j).v_time1 = minTime;
					timeTable.get(j).v_time2 = timeTable.get(j).time2;
				}
			}
		}
		
		// Likewise, entries starting after maxTime are dropped, and those running past it are cut
		// at maxTime while keeping their own start.
		int maxTime = time_level[timeTableList.get(timeTableList_Position).time2];
		for (int j=timeTable.size()-1; j>=0; --j) {
			if (timeTable.get(j).time2 > maxTime) {
				if (timeTable.get(j).time1 > maxTime)
					timeTable.remove(j);
				else {
					timeTable.get(j).v_time1 = timeTable.get(j).time1;
					timeTable.get(j).v_time2 = maxTime;
				}
			}
		}
	}
	
	// ======================================================
	private void getTestCountFromDB(int pid) {
		// Replaces test with the tests of this pid in id order; the order of TEST_COL fixes which
		// cursor column each constructor argument reads. The cursor, database and helper are
		// closed in that order once reading ends.
		test = new ArrayList<Test>();
		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getReadableDatabase();

		// pid is an int joined into the selection string, so the query uses no selection
		// arguments.
		Cursor c = db.query("test", Constants.TEST_COL, "pid = " + pid, null, null, null, "id asc");
		while (c.moveToNext()) {
			test.add(new Test(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4), c.getInt(5)));
		}
		
		c.close();
		db.close();
		myDatabase.close();
	}

	private void getHomeworkCountFromDB(int pid) {
		// Same pattern as getTestCountFromDB, for the homework table.
		homework = new ArrayList<Homework>();
		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getReadableDatabase();
		Cursor c = db.query("homework", Constants.HOMEWORK_COL, "pid = " + pid, null, null, null, "id asc");
		while (c.moveToNext()) {
			homework.add(new Homework(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4), c.getInt(5)));
		}
		
		c.close();
		db.close();
		myDatabase.close();
	}
	
	private void getDataFromDB(int pid) {
		// Rows come back in time1 order, which makeTimeTable keeps when it splits them by week.
		// Each row gets true as its last constructor argument, where every blank built in this
		// class gets false.
		database_timeTable = new ArrayList<TimeTable>();

		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getReadableDatabase();

		Cursor c = db.query("timeTable", Constants.TIMETABLE, "pid = " + pid, null, null, null, "time1 asc");
		while (c.moveToNext()) {
			database_timeTable.add(new TimeTable(c.getInt(0), c.getInt(1), c.getString(2), c.getInt(3),
					c.getInt(4), c.getInt(5), c.getString(6), c.getString(7), c.getInt(8), c.getInt(9),true));
		}

		c.close();
		db.close();
		myDatabase.close();
	}
	
	// ======================================================
	private int getDB_ID(int pos) {
		// Maps a list position to the database id that every query below uses as pid.
		return timeTableList.get(pos).id;
	}

	private void getTimeTableList() {
		// Reads every timetable, isMain rows first and then by name, so position 0 is the one
		// printAll shows at launch.
		timeTableList = new ArrayList<TimeTableInfo>();

		MyDatabase myDatabase = new MyDatabase(this);
		SQLiteDatabase db = myDatabase.getReadableDatabase();

		Cursor c = db.query("timeTableInfo", Constants.TIMETABLENFO, null, null, null, null, "isMain desc, name asc");
		while (c.moveToNext()) {
			timeTableList.add(new TimeTableInfo(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4), c.getInt(5), c.getInt(6)));
		}

		c.close();
		db.close();
		myDatabase.close();
		
		// With no stored timetable, a default entry with id 1 is used in memory only; nothing is
		// written here, so later queries for pid 1 return whatever rows exist under that id.
		if (timeTableList.size() == 0)
			timeTableList.add(new TimeTableInfo(1, 0, "시간표1", "1 1 1 1 1 1 0", 2, 13, 1));
	}
	
	
	
	// ======================================================
	public class DataAdapter extends ArrayAdapter<TimeTableInfo> {
	
		/**
		 * The same list object handed to the super constructor; getView reads names from it by
		 * position.
		 */
		private ArrayList<TimeTableInfo> items;
	
		public DataAdapter(Context context, int textViewResourceId,ArrayList<TimeTableInfo> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when given one and inflates content_main_p otherwise; only
			// the name text is set on it.
			View v = convertView;
			
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.content_main_p, null);
			}
			
			TimeTableInfo i = items.get(position);
			if (i != null) {
				TextView tt = v.findViewById(R.id.TextView_Fragment_Navigation_drawer);
				tt.setText(i.name);
			}
			
			return v;
		}
	}
	
	/**
	 * Wires the homework, test, add and settings buttons. The homework and test popups get the
	 * shown timetable's id as pid, and their results refresh only the counts.
	 */
	private void setButtons () {
		btnHomework = findViewById(R.id.Button_Main_Homework);
		btnTest = findViewById(R.id.Button_Main_Test);
		
		btnHomework.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Popup_Homework.class);
				intent.putExtra("pid", timeTableList.get(timeTableList_Position).id);
				startActivityForResult(intent, Constants.HOMEWORK);
			}
		});

		btnTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Popup_Test.class);
				intent.putExtra("pid", timeTableList.get(timeTableList_Position).id);
				startActivityForResult(intent, Constants.TEST);
			}
		});
		
		// Add closes the drawer and opens the timetable editor in new mode; its MAKE_TIMETABLE
		// result carries the db_id that picks the timetable to show.
		findViewById(R.id.Button_Fragment_Navigation_Add).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				if (drawer.isDrawerOpen(GravityCompat.START)) {
					drawer.closeDrawer(GravityCompat.START);
				} 
				Intent intent = new Intent(getApplicationContext(), Popup_Make_TimeTable.class);
				intent.putExtra("isNew", true);
				startActivityForResult(intent, Constants.MAKE_TIMETABLE);
			}
		});
		
		// Settings starts without requesting a result, so nothing is redrawn when it closes.
		findViewById(R.id.Button_Fragment_Navigation_Settings).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DrawerLayout drawer = findViewById(R.id.drawer_layout);
				if (drawer.isDrawerOpen(GravityCompat.START)) {
					drawer.closeDrawer(GravityCompat.START);
				} 
				Intent intent = new Intent(getApplicationContext(), Popup_Settings2.class);
				startActivity(intent);
			}
		});
	}
	
	
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: with the close ad loaded it is shown and its right button
		// exits; otherwise a yes/no dialog asks first. Returning true keeps the default back
		// handling from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mCloseAd.isModuleLoaded()) {
				mCloseAd.show(this);
			} else {
				showDefaultClosePopup();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	private void showDefaultClosePopup() {
		// Yes calls exit; no has a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle("").setMessage("종료 하시겠습니까?")
				.setPositiveButton("예", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit();
					}
				}).setNegativeButton("아니요", null).show();
	}

	@Override
	public void onRightClicked(CaulyCloseAd arg0) {
		// Only this close-ad callback acts; the others are empty.
		exit();
	}
	
	@Override
	public void onClickCloseAd(CaulyCloseAd arg0) {
	}

	@Override
	public void onFailedToReceiveCloseAd(CaulyCloseAd arg0, int arg1, String arg2) {
	}

	@Override
	public void onLeaveCloseAd(CaulyCloseAd arg0) {
	}

	@Override
	public void onLeftClicked(CaulyCloseAd arg0) {
	}


	@Override
	public void onReceiveCloseAd(CaulyCloseAd arg0, boolean arg1) {
	}

	@Override
	public void onShowedCloseAd(CaulyCloseAd arg0, boolean arg1) {
	}
	
	private void exit() {
		// finish closes this activity, and System.exit(0) then ends the whole process, not only
		// this activity.
		finish();
		System.exit(0);
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// List opens Popup_List with the shown timetable and its position. Settings opens the
		// timetable editor in edit mode with the current entry and the number of timetables.
		int id = item.getItemId();	
		if (id == R.id.action_list) {
			Intent intent = new Intent(this, Popup_List.class);
			intent.putExtra("timeTableInfo", timeTableList.get(timeTableList_Position));
			intent.putExtra("timeTableList_Position", timeTableList_Position);
			startActivityForResult(intent, Constants.LIST);
			
			return true;
		} else if (id == R.id.action_settings) {
			Intent intent = new Intent(this, Popup_Make_TimeTable.class);
			intent.putExtra("isNew", false);
			intent.putExtra("count", timeTableList.size());
			intent.putExtra("timeTableInfo", timeTableList.get(timeTableList_Position));
			startActivityForResult(intent, Constants.MAKE_TIMETABLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Finds the list position of a database id by linear search; an id not in the list gives 0,
	 * the first timetable in the isMain-first order.
	 */
	private int getNumberOfArray(int id) {
		for (int i=0; i<timeTableList.size(); ++i) {
			if (timeTableList.get(i).id == id) {
				return i;
			}
		}
		return 0;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every code handled here is started in this class: ADD cell popup, MAKE_TIMETABLE create
		// or edit timetable, LIST list, HOMEWORK homework, TEST tests. Results other than RESULT_OK
		// change nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.MAKE_TIMETABLE) {
				getTimeTableList();
				
				// A missing db_id extra reads as 0 and is searched like any id, while -1 selects
				// position 0 directly. getTimeTableList runs here so the id is found in the
				// updated list; printAll reloads the list again.
				int db_id = data.getIntExtra("db_id", 0);
				if (db_id != -1)
					timeTableList_Position = getNumberOfArray(db_id);
				else
					timeTableList_Position = 0;
				
				printAll(timeTableList_Position);
			} else if (requestCode == Constants.ADD) {
				// The popup returns the position it was given, so the same timetable is redrawn
				// with its changed cells; a missing extra means position 0.
				printAll(data.getIntExtra("timeTableList_Position", 0));
			} else if (requestCode == Constants.LIST) {
				printAll(data.getIntExtra("timeTableList_Position", 0));
			} else if (requestCode == Constants.HOMEWORK) {
				// Only the counts can change, so the grid is left alone; the pid comes from the
				// result, and a missing extra reads as 0.
				getHomeworkCountFromDB(data.getIntExtra("pid", 0));
				showHomeworkCount();
			} else if (requestCode == Constants.TEST) {
				getTestCountFromDB(data.getIntExtra("pid", 0));
				showTestCount();
			}
		}
	}

	/**
	 * Counts tests in states 0, 1 and 2 and shows the three numbers after the label, in that
	 * order; tests in any other state are left out of all three counts.
	 */
	private void showTestCount() {
		int ready = 0;
		int notYet = 0;
		int finish = 0;
		
		for (int i=0; i<test.size(); ++i) {
			if (test.get(i).state == 0) {
				++ready;
			} else if (test.get(i).state == 1) {
				++notYet;
			} else if (test.get(i).state == 2) {
				++finish;
			}
		}
		
		btnTest.setText("시험: " + ready + " / " + notYet + " / " + finish);
	}
	
	/**
	 * Same counting as showTestCount, applied to the homework list and its button.
	 */
	private void showHomeworkCount() {
		int ready = 0;
		int notYet = 0;
		int finish = 0;
		
		for (int i=0; i<homework.size(); ++i) {
			if (homework.get(i).state == 0) {
				++ready;
			} else if (homework.get(i).state == 1) {
				++notYet;
			} else if (homework.get(i).state == 2) {
				++finish;
			}
		}
		
		btnHomework.setText("과제: " + ready + " / " + notYet + " / " + finish);
	}
	
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Drawer menu items only close the drawer; returning true marks the tapped item as
		// selected.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
	
}
