package view.planningchart.ljhee3;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import classes.planningchart.ljhee3.Constants;
import classes.planningchart.ljhee3.GetWeek;
import classes.planningchart.ljhee3.MyDatabase;
import classes.planningchart.ljhee3.TimeTableInfo;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;

/**
 * Makes a new timetable (isNew) or edits or deletes the shown one. Returns RESULT_OK with "db_id",
 * the id of the timetable MainActivity should show, or -1 after a delete.
 */
public class Popup_Make_TimeTable extends AppCompatActivity implements View.OnClickListener {
	private BannerAdView adView = null;

	private boolean isNew;
	private int count;
	private TimeTableInfo timeTableInfo;

	private ArrayList<GetWeek> weekData;
	private DataAdapter weekAdapter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_make_timetable);

		initAdFit();
		setButtons();
		getInfoFromIntent();
		setMytitle();

		showWeek();
		showName();
		showType();
		showTime();
		showMain();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) adView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) adView.pause();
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
			}

			@Override
			public void onAdFailed(final int errorCode) {
			}

			@Override
			public void onAdClicked() {
			}
		});
		adView.setClientId("YOUR_ADFIT_CLIENT_ID");
		adView.setVisibility(View.VISIBLE);
		adView.loadAd();
	}

	private void getInfoFromIntent() {
		final Intent intent = getIntent();
		isNew = intent.getBooleanExtra("isNew", true);
		count = intent.getIntExtra("count", 1);
		if (isNew) {
			// Starts like the seeded timetable.
			timeTableInfo = new TimeTableInfo(0, 0, "", "1 1 1 1 1 1 0", 2, 13, 0);
		} else {
			timeTableInfo = (TimeTableInfo) intent.getSerializableExtra("timeTableInfo");
		}
	}

	private void setMytitle() {
		setSupportActionBar(findViewById(R.id.Toolbar_make_timetable));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(isNew ? "시간표 추가" : "시간표 수정");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	private void setButtons() {
		findViewById(R.id.TableRow_Make_Name).setOnClickListener(this);
		findViewById(R.id.TableRow_Make_Type).setOnClickListener(this);
		findViewById(R.id.TableRow_Make_Time1).setOnClickListener(this);
		findViewById(R.id.TableRow_Make_Time2).setOnClickListener(this);
		findViewById(R.id.TableRow_Make_Main).setOnClickListener(this);
	}

	private void showWeek() {
		weekData = new ArrayList<>();
		for (int i = 0; i < Constants.WEEK_TEXT.length; i++) {
			weekData.add(new GetWeek(i, timeTableInfo.checkWeek(i), Constants.WEEK_TEXT[i]));
		}
		weekAdapter = new DataAdapter(this, R.layout.popup_get_text_p, weekData);
		final GridView grid = findViewById(R.id.GridView_Make_Week);
		grid.setAdapter(weekAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
				weekData.get(position).selected = !weekData.get(position).selected;
				weekAdapter.notifyDataSetChanged();
			}
		});
	}

	private void showName() {
		((TextView) findViewById(R.id.TextView_Make_Name)).setText(timeTableInfo.name);
	}

	private void showType() {
		((TextView) findViewById(R.id.TextView_Make_Type)).setText(timeTableInfo.type == 0 ? "시간" : "교시");
	}

	private void showTime() {
		final String[] labels = timeTableInfo.type == 0 ? Constants.TIME_HOUR : Constants.PERIOD_HOUR;
		((TextView) findViewById(R.id.TextView_Make_Time1)).setText(labels[timeTableInfo.time1]);
		((TextView) findViewById(R.id.TextView_Make_Time2)).setText(labels[timeTableInfo.time2]);
	}

	private void showMain() {
		((TextView) findViewById(R.id.TextView_Make_Main)).setText(timeTableInfo.isMain == 1 ? "예" : "아니오");
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.TableRow_Make_Name: {
				final Intent intent = new Intent(this, Popup_Get_Text.class);
				intent.putExtra("type", Constants.GET_TEXT_MEMO1);
				intent.putExtra("title", "시간표 이름");
				intent.putExtra("input", timeTableInfo.name);
				startActivityForResult(intent, Constants.GET_TEXT);
				break;
			}
			case R.id.TableRow_Make_Type: {
				// Saved classes are stored in their timetable's units, so the kind is fixed once
				// the timetable exists.
				if (!isNew) break;
				if (timeTableInfo.type == 0) {
					timeTableInfo.type = 1;
					timeTableInfo.time1 = 1;
					timeTableInfo.time2 = 9;
				} else {
					timeTableInfo.type = 0;
					timeTableInfo.time1 = 2;
					timeTableInfo.time2 = 13;
				}
				showType();
				showTime();
				break;
			}
			case R.id.TableRow_Make_Time1:
				openHour(0, timeTableInfo.time1);
				break;
			case R.id.TableRow_Make_Time2:
				openHour(1, timeTableInfo.time2);
				break;
			case R.id.TableRow_Make_Main:
				timeTableInfo.isMain = timeTableInfo.isMain == 1 ? 0 : 1;
				showMain();
				break;
		}
	}

	private void openHour(final int which, final int number) {
		final Intent intent = new Intent(this, Popup_Get_Hour.class);
		intent.putExtra("type", timeTableInfo.type);
		intent.putExtra("which", which);
		intent.putExtra("number", number);
		startActivityForResult(intent, timeTableInfo.type == 0 ? Constants.GET_HOUR : Constants.GET_PERIOD);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) return;

		if (requestCode == Constants.GET_TEXT && data.getIntExtra("type", 0) == Constants.GET_TEXT_MEMO1) {
			timeTableInfo.name = data.getStringExtra("input");
			showName();
		} else if (requestCode == Constants.GET_HOUR || requestCode == Constants.GET_PERIOD) {
			if (data.getIntExtra("which", 0) == 0) timeTableInfo.time1 = data.getIntExtra("number", 0);
			else timeTableInfo.time2 = data.getIntExtra("number", 0);
			showTime();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(isNew ? R.menu.menu_make_timetable : R.menu.menu_modify, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_make_timetable_save:
			case R.id.action_add_save:
				save();
				return true;
			case R.id.action_add_delete:
				delete();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The limits keep MainActivity's grid inside its size tables: 3 to 7 days, a span of 4 to 11,
	 * and for clock timetables a last hour of at most PM 11.
	 */
	private void save() {
		final StringBuilder week = new StringBuilder();
		int days = 0;
		for (int i = 0; i < weekData.size(); i++) {
			if (i > 0) week.append(' ');
			week.append(weekData.get(i).selected ? "1" : "0");
			if (weekData.get(i).selected) days++;
		}
		final int span = timeTableInfo.time2 - timeTableInfo.time1;

		if (timeTableInfo.name.equals("")) {
			Toast.makeText(this, "시간표 이름을 입력해 주세요.", Toast.LENGTH_SHORT).show();
			return;
		} else if (days < 3) {
			Toast.makeText(this, "요일을 3개 이상 선택해 주세요.", Toast.LENGTH_SHORT).show();
			return;
		} else if (span < 4 || span > 11) {
			Toast.makeText(this, "시작과 마지막의 차이는 4에서 11 사이여야 합니다.", Toast.LENGTH_SHORT).show();
			return;
		} else if (timeTableInfo.type == 0 && timeTableInfo.time2 > 17) {
			Toast.makeText(this, "마지막 시간은 PM 11까지 정할 수 있습니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		final MyDatabase myDB = new MyDatabase(this);
		final SQLiteDatabase db = myDB.getWritableDatabase();
		final ContentValues values = new ContentValues();
		values.put("type", timeTableInfo.type);
		values.put("name", timeTableInfo.name);
		values.put("week", week.toString());
		values.put("time1", timeTableInfo.time1);
		values.put("time2", timeTableInfo.time2);
		values.put("isMain", timeTableInfo.isMain);
		int id = timeTableInfo.id;
		if (isNew) {
			id = (int) db.insertOrThrow("timeTableInfo", null, values);
		} else {
			db.update("timeTableInfo", values, "id = ?", new String[]{String.valueOf(id)});
		}
		// Only one main timetable, so MainActivity's "isMain desc" puts it first.
		if (timeTableInfo.isMain == 1) {
			final ContentValues notMain = new ContentValues();
			notMain.put("isMain", 0);
			db.update("timeTableInfo", notMain, "id <> ?", new String[]{String.valueOf(id)});
		}
		db.close();
		myDB.close();

		finishWith(id);
	}

	private void delete() {
		if (count <= 1) {
			Toast.makeText(this, "마지막 시간표는 삭제할 수 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("삭제");
		alert.setMessage("시간표를 삭제하시겠습니까?");
		alert.setPositiveButton("예", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				deleteToDB();
				finishWith(-1);
			}
		});
		alert.setNegativeButton("아니오", null);
		alert.show();
	}

	private void deleteToDB() {
		final MyDatabase myDB = new MyDatabase(this);
		final SQLiteDatabase db = myDB.getWritableDatabase();
		final String[] id = {String.valueOf(timeTableInfo.id)};
		// Ids can be reused after a delete, so the rows that point to this one go with it.
		db.delete("timeTable", "pid = ?", id);
		db.delete("homework", "pid = ?", id);
		db.delete("test", "pid = ?", id);
		db.delete("timeTableInfo", "id = ?", id);
		db.close();
		myDB.close();
	}

	private void finishWith(final int dbId) {
		final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("db_id", dbId);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Blue with white text for a shown day, white with black text otherwise.
	 */
	public class DataAdapter extends ArrayAdapter<GetWeek> {
		private ArrayList<GetWeek> items;

		public DataAdapter(final Context context, final int textViewResourceId, final ArrayList<GetWeek> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				final LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.popup_get_text_p, null);
			}

			final GetWeek gw = items.get(position);
			final TextView tv = view.findViewById(R.id.TextView_GetText_P);
			tv.setText(gw.name);
			if (gw.selected) {
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundResource(R.drawable.btn_click_blue_button);
			} else {
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundResource(R.drawable.btn_click_white_button);
			}
			return view;
		}
	}
}
