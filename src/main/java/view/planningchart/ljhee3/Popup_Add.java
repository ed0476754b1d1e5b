/*
 * Edits one timetable entry and writes it to the SQLite table "timeTable": its subject, start and
 * end time or period, place, color, teacher name and text size. onCreate reads the entry, its
 * table's info and the other entries from the launching Intent, then fills each row of the form.
 * Tapping a row opens a picker activity, and onActivityResult copies the picked value into the
 * shared timeTable object and redraws that row. timeTable.hasTime decides whether the screen adds
 * or modifies, which sets the title, the menu, and insert versus update. Time edits and save both
 * check for overlap against timeTableArray.
 */
package view.planningchart.ljhee3;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import classes.planningchart.ljhee3.Constants;
import classes.planningchart.ljhee3.MyDatabase;
import classes.planningchart.ljhee3.TimeTable;
import classes.planningchart.ljhee3.TimeTableInfo;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;

public class Popup_Add extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Set in initAdFit and set to null in onDestroy, which is why the lifecycle methods check it
	 * for null.
	 */
	private BannerAdView adView = null;

	/**
	 * The entry being edited; every picker result writes into this object, and save persists its
	 * fields.
	 */
	private TimeTable timeTable;
	/**
	 * Info of the table the entry belongs to. Its id becomes pid on insert, and its type (0 clock
	 * time, 1 periods) chooses the labels, the value arrays and the overlap rule.
	 */
	private TimeTableInfo timeTableInfo;
	/**
	 * The other entries to test for overlap, after getInfoFromIntent has filtered them.
	 */
	private ArrayList<TimeTable> timeTableArray;

	/**
	 * Passed back unchanged in the result Intent after a save or delete.
	 */
	private int timeTableList_Position;
	/**
	 * Day value written to the "week" column on insert and update; it is 0 when the extra is
	 * absent.
	 */
	private int week;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_add);

		initAdFit();
		setButtons();
		getInfoFromIntent();
		setMytitle();

		showSubjectName();
		showTimeOrPeriod();
		showPlace();
		showColor();
		showTeacherName();
		showTextSize();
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
		// Clearing the field makes any later lifecycle call skip the destroyed banner.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	/**
	 * Needs the layout inflated by setContentView before findViewById can find the banner; it
	 * attaches an empty listener, sets the client id, shows the view and starts loading.
	 */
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

	/**
	 * Shows the numeric size as plain digits.
	 */
	private void showTextSize() {
		((TextView) findViewById(R.id.TextView_Add_TextSize))
				.setText(String.valueOf(timeTable.textSize));
	}

	/**
	 * color_id indexes Constants.TIMETALBE_COLOR, whose entries are used as background resources;
	 * an index outside that array throws.
	 */
	private void showColor() {
		findViewById(R.id.TextView_Add_Color)
				.setBackgroundResource(Constants.TIMETALBE_COLOR[timeTable.color_id]);
	}

	/**
	 * Type 0 labels the rows as start and end time and looks up time1 and time2 in
	 * TIME_HOUR_DETAIL. Type 1 labels them as start and end period and uses PERIOD_HOUR. Any other
	 * type leaves the rows as they were.
	 */
	private void showTimeOrPeriod() {
		final TextView start_text = findViewById(R.id.TextView_Add_TimeName1);
		final TextView end_text = findViewById(R.id.TextView_Add_TimeName2);
		final TextView start_time = findViewById(R.id.TextView_Add_Time1);
		final TextView end_time = findViewById(R.id.TextView_Add_Time2);

		if (timeTableInfo.type == 0) {
			start_text.setText("시작 시간");
			end_text.setText("종료 시간");
			start_time.setText(Constants.TIME_HOUR_DETAIL[timeTable.time1]);
			end_time.setText(Constants.TIME_HOUR_DETAIL[timeTable.time2]);
		} else if (timeTableInfo.type == 1) {
			start_text.setText("시작 교시");
			end_text.setText("종료 교시");
			start_time.setText(Constants.PERIOD_HOUR[timeTable.time1]);
			end_time.setText(Constants.PERIOD_HOUR[timeTable.time2]);
		}
	}

	private void showPlace() {
		((TextView) findViewById(R.id.TextView_Add_Place)).setText(timeTable.place);
	}

	/**
	 * The label reads professor for type 0 and teacher for type 1, and then the name itself is
	 * shown.
	 */
	private void showTeacherName() {
		final TextView TV = findViewById(R.id.TextView_Add_Teacher_Type);
		if (timeTableInfo.type == 0) TV.setText("교수님");
		else if (timeTableInfo.type == 1) TV.setText("선생님");

		((TextView) findViewById(R.id.TextView_Add_Teacher)).setText(timeTable.teacher);
	}

	private void showSubjectName() {
		((TextView) findViewById(R.id.TextView_Add_SubJect)).setText(timeTable.name);
	}

	/**
	 * Reads the extras, then removes two kinds of entry from timeTableArray. The first is the
	 * entry with the same db_id as the one being edited, so it cannot clash with itself. The
	 * second is every entry without a time, since it has no range to compare.
	 */
	private void getInfoFromIntent() {
		final Intent intent = getIntent();
		week = intent.getIntExtra("week", 0);
		timeTableList_Position = intent.getIntExtra("timeTableList_Position", 0);
		timeTable = new TimeTable();
		timeTable = (TimeTable) intent.getSerializableExtra("timeTable");
		timeTableInfo = new TimeTableInfo();
		timeTableInfo = (TimeTableInfo) intent.getSerializableExtra("timeTableInfo");
		timeTableArray = new ArrayList<>();
		timeTableArray = (ArrayList<TimeTable>) intent.getSerializableExtra("timeTableArray");
		// Walking backwards means remove(i) only shifts items already visited. For example, db_ids
		// [4, 7, 9] while editing 7 leave [4, 9].
		for (int i = timeTableArray.size() - 1; i >= 0; i--) {
			if (timeTableArray.get(i).db_id == timeTable.db_id) timeTableArray.remove(i);
		}
		for (int i = timeTableArray.size() - 1; i >= 0; i--) {
			if (!timeTableArray.get(i).hasTime) timeTableArray.remove(i);
		}
	}

	/**
	 * A new entry (hasTime false) gets the title for adding a timetable, and an existing one gets
	 * the title for modifying it; both show the up arrow.
	 */
	private void setMytitle() {
		setSupportActionBar(findViewById(R.id.Toolbar_add));
		if (!timeTable.hasTime) {
			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle("시간표 추가");
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
		} else {
			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle("시간표 수정");
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
	}

	/**
	 * New entries inflate menu_add and existing ones menu_modify; the delete branch in
	 * onOptionsItemSelected is only reached in the hasTime case.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		if (!timeTable.hasTime) {
			final MenuInflater mi = getMenuInflater();
			mi.inflate(R.menu.menu_add, menu);
		} else {
			final MenuInflater mi = getMenuInflater();
			mi.inflate(R.menu.menu_modify, menu);
		}
		return true;
	}

	/**
	 * Home finishes without setting a result. Save finishes only when save returns true, so a
	 * blank name or a clash keeps the screen open. Delete asks for confirmation first.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		if (!timeTable.hasTime) {
			if (id == android.R.id.home) {
				finish();
				return true;
			} else if (id == R.id.action_add_save) {
				if (!save()) return true;
				finish();
				return true;
			}
		} else {
			if (id == android.R.id.home) {
				finish();
				return true;
			} else if (id == R.id.action_add_save) {
				if (!save()) return true;
				finish();
				return true;
			} else if (id == R.id.action_add_delete) {
				final AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("삭제");
				alert.setMessage("시간표를 삭제하시겠습니까?");
				alert.setPositiveButton("예", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// On yes, the row is removed, RESULT_OK is set with the list position, and
						// the screen closes; no does nothing beyond closing the dialog.
						deleteToDB();
						final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
						intent.putExtra("timeTableList_Position", timeTableList_Position);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
				alert.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
					}
				});
				alert.show();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A name equal to "" shows a toast and returns false; a name of spaces passes. A clash returns
	 * false, and checkSameTime has already shown its own toast. Otherwise an existing entry is
	 * updated or a new one inserted, and RESULT_OK is set with the list position. The caller then
	 * finishes the activity.
	 */
	private boolean save() {
		if (timeTable.name.equals("")) {
			Toast.makeText(this, "과목명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
			return false;
		} else if (checkSameTime(timeTable.time1, timeTable.time2)) {
			return false;
		} else {
			if (timeTable.hasTime) modifyToDB();
			else if (!timeTable.hasTime) saveToDB();
		}
		final Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("timeTableList_Position", timeTableList_Position);
		setResult(RESULT_OK, intent);
		return true;
	}

	/**
	 * Deletes the row whose id equals db_id, which is joined into the where clause as text. Each
	 * call opens a new helper, then closes the database and the helper.
	 */
	private void deleteToDB() {
		final MyDatabase myDB = new MyDatabase(this);
		final SQLiteDatabase db = myDB.getWritableDatabase();
		// 데이터 삭제
		db.delete("timeTable", "id = " + timeTable.db_id, null);
		// 커넥션 닫기
		db.close();
		myDB.close();
	}

	/**
	 * Inserts a new row tied to its table through pid = timeTableInfo.id. insertOrThrow throws
	 * SQLException on failure instead of returning -1, and this method does not catch it.
	 */
	private void saveToDB() {
		// 시간표 데이터를 디비에 저장
		final MyDatabase myDB = new MyDatabase(this);
		final SQLiteDatabase db = myDB.getWritableDatabase();
		// 데이터 입력
		final ContentValues insertVal = new ContentValues();
		insertVal.put("pid", timeTableInfo.id);
		insertVal.put("name", timeTable.name);
		insertVal.put("week", week);
		insertVal.put("time1", timeTable.time1);
		insertVal.put("time2", timeTable.time2);
		insertVal.put("place", timeTable.place);
		insertVal.put("teacher", timeTable.teacher);
		insertVal.put("color", timeTable.color_id);
		insertVal.put("textsize", timeTable.textSize);
		db.insertOrThrow("timeTable", null, insertVal);

		// 커넥션 닫기
		db.close();
		myDB.close();
	}

	/**
	 * Updates the row matching db_id with the same columns as saveToDB except pid, so the entry
	 * stays in its table.
	 */
	private void modifyToDB() {
		// 시간표 데이터를 디비에 저장
		final MyDatabase myDB = new MyDatabase(this);
		final SQLiteDatabase db = myDB.getWritableDatabase();
		// 데이터 수정
		final ContentValues insertVal = new ContentValues();
		insertVal.put("name", timeTable.name);
		insertVal.put("week", week);
		insertVal.put("time1", timeTable.time1);
		insertVal.put("time2", timeTable.time2);
		insertVal.put("place", timeTable.place);
		insertVal.put("teacher", timeTable.teacher);
		insertVal.put("color", timeTable.color_id);
		insertVal.put("textsize", timeTable.textSize);
		db.update("timeTable", insertVal, "id = " + timeTable.db_id, null);

		// 커넥션 닫기
		db.close();
		myDB.close();
	}

	/**
	 * Two ranges overlap when their combined span is shorter than the sum of their lengths. For
	 * example, 3..5 and 4..6 span 3 (3 to 6) against lengths 2+2=4, so they clash. For 3..5 and
	 * 5..7, the span is 4, which is not less than 4, so back-to-back entries are allowed. Periods
	 * count both ends, so there 3..5 and 5..7 share period 5 and clash. Both ranges must already
	 * have time1 <= time2. Shows a toast naming the first clash and returns true.
	 */
	private boolean checkSameTime(final int time1, final int time2) {
		// 시간 검사: 두 구간의 전체 폭이 두 길이의 합보다 작으면 겹침
		final int inclusive = timeTableInfo.type == 0 ? 0 : 1;
		// Returns at the first clashing entry in list order; with an empty list it returns false.
		// With periods (inclusive 1), single-period entries 1..1 and 2..2 give a span of 1 against
		// 0+0+1 = 1, so they do not clash.
		for (int j = 0; j < timeTableArray.size(); j++) {
			final int min = getMin(time1, time2, timeTableArray.get(j).time1, timeTableArray.get(j).time2);
			final int max = getMax(time1, time2, timeTableArray.get(j).time1, timeTableArray.get(j).time2);
			if (max - min < (time2 - time1) + (timeTableArray.get(j).time2 - timeTableArray.get(j).time1) + inclusive) {
				Toast.makeText(
						this,
						"'" + timeTableArray.get(j).name + "'와(과) 중복되는 시간이 존재합니다.",
						Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return false;
	}

	/**
	 * Largest of four ints; with getMin it gives the span covered by both ranges, e.g. 3, 5, 4, 6
	 * gives 6.
	 */
	private int getMax(final int val1, final int val2, final int val3, final int val4) {
		int max = val1;
		if (max < val2) max = val2;
		if (max < val3) max = val3;
		if (max < val4) max = val4;
		return max;
	}

	/**
	 * Smallest of four ints, e.g. 3, 5, 4, 6 gives 3.
	 */
	private int getMin(final int val1, final int val2, final int val3, final int val4) {
		int min = val1;
		if (min > val2) min = val2;
		if (min > val3) min = val3;
		if (min > val4) min = val4;
		return min;
	}

	/**
	 * Sends clicks on the seven form rows to this activity's onClick.
	 */
	private void setButtons() {
		final TableRow button_time1 = findViewById(R.id.TableRow_Add1);
		final TableRow button_time2 = findViewById(R.id.TableRow_Add2);
		final TableRow button_time3 = findViewById(R.id.TableRow_Add3);
		final TableRow button_time4 = findViewById(R.id.TableRow_Add4);
		final TableRow button_time5 = findViewById(R.id.TableRow_Add5);
		final TableRow button_time6 = findViewById(R.id.TableRow_Add6);
		final TableRow button_time7 = findViewById(R.id.TableRow_Add7);
		button_time1.setOnClickListener(this);
		button_time2.setOnClickListener(this);
		button_time3.setOnClickListener(this);
		button_time4.setOnClickListener(this);
		button_time5.setOnClickListener(this);
		button_time6.setOnClickListener(this);
		button_time7.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.TableRow_Add1: {
				final Intent intent = new Intent(this, Popup_Get_Text.class);
				intent.putExtra("type", Constants.GET_TEXT_MEMO2);
				intent.putExtra("title", "과목명");
				intent.putExtra("input", timeTable.name);
				startActivityForResult(intent, Constants.GET_TEXT);
				break;
			}

			case R.id.TableRow_Add2: {
				final Intent intent = new Intent(this, Popup_Get_Hour_Detail.class);
				intent.putExtra("type", timeTableInfo.type);
				// The request code chosen here decides which result branch runs: GET_HOUR for clock
				// time (type 0) and GET_PERIOD for periods (every other type).
				if (timeTableInfo.type == 0) {
					intent.putExtra("which", 0);
					intent.putExtra("number", timeTable.time1);
					startActivityForResult(intent, Constants.GET_HOUR);
				} else {
					intent.putExtra("which", 0);
					intent.putExtra("number", timeTable.time1);
					startActivityForResult(intent, Constants.GET_PERIOD);
				}
				break;
			}

			// Same as the start row but with which=1 and time2, so the reply updates the end
			// value.
			case R.id.TableRow_Add3: {
				final Intent intent = new Intent(this, Popup_Get_Hour_Detail.class);
				intent.putExtra("type", timeTableInfo.type);
				if (timeTableInfo.type == 0) {
					intent.putExtra("which", 1);
					intent.putExtra("number", timeTable.time2);
					startActivityForResult(intent, Constants.GET_HOUR);
				} else {
					intent.putExtra("which", 1);
					intent.putExtra("number", timeTable.time2);
					startActivityForResult(intent, Constants.GET_PERIOD);
				}
				break;
			}

			case R.id.TableRow_Add4: {
				final Intent intent = new Intent(this, Popup_Get_Color.class);
				intent.putExtra("color_id", timeTable.color_id);
				startActivityForResult(intent, Constants.GET_COLOR);
				break;
			}

			case R.id.TableRow_Add5: {
				final Intent intent = new Intent(this, Popup_Get_Text.class);
				intent.putExtra("type", Constants.GET_TEXT_MEMO3);
				intent.putExtra("title", "장소");
				intent.putExtra("input", timeTable.place);
				startActivityForResult(intent, Constants.GET_TEXT);
				break;
			}

			case R.id.TableRow_Add6: {
				final Intent intent = new Intent(this, Popup_Get_Text.class);
				intent.putExtra("type", Constants.GET_TEXT_MEMO4);
				intent.putExtra("title", "선생님");
				intent.putExtra("input", timeTable.teacher);
				startActivityForResult(intent, Constants.GET_TEXT);
				break;
			}

			// The current size is passed as "textSize", and the reply returns under the same key.
			case R.id.TableRow_Add7: {
				final Intent intent = new Intent(this, Popup_Get_TextSize.class);
				intent.putExtra("textSize", timeTable.textSize);
				startActivityForResult(intent, Constants.GET_TEXTSIZE);
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		// Replies without RESULT_OK leave the entry unchanged.
		if(resultCode == RESULT_OK) {
			if (requestCode == Constants.GET_TEXT) {
				// With a missing "type" extra this falls back to GET_TEXT_MEMO2, so the text is
				// written to the subject name.
				final int type = data.getIntExtra("type", Constants.GET_TEXT_MEMO2);
				if(type == Constants.GET_TEXT_MEMO2) {
					timeTable.name = data.getStringExtra("input");
					showSubjectName();
				} else if (type == Constants.GET_TEXT_MEMO3) {
					timeTable.place = data.getStringExtra("input");
					showPlace();
				} else if (type == Constants.GET_TEXT_MEMO4) {
					timeTable.teacher = data.getStringExtra("input");
					showTeacherName();
				}
			} else if (requestCode == Constants.GET_HOUR) {
				// A start equal to the current end, or an end equal to the current start, is
				// refused with a toast before anything is stored. The ends are then swapped if
				// needed so that time1 <= time2, and the overlap check runs again. On a clash both
				// values are restored from the backups and the row is not redrawn. Example: with
				// 3..5, picking end 1 stores 1 and swaps to 1..3.
				final int which = data.getIntExtra("which", 0);
				final int back_time1 = timeTable.time1;
				final int back_time2 = timeTable.time2;
				if (which == 0) {
					final int hour = data.getIntExtra("number", 0);
					if (hour == timeTable.time2) {
						Toast.makeText(this, "시작 시간과 종료 시간은 같을 수 없습니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					timeTable.time1 = hour;
				} else {
					final int hour = data.getIntExtra("number", 0);
					if (hour == timeTable.time1) {
						Toast.makeText(this, "시작 시간과 종료 시간은 같을 수 없습니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					timeTable.time2 = hour;
				}
				if (timeTable.time1 > timeTable.time2) {
					final int tmp = timeTable.time1;
					timeTable.time1 = timeTable.time2;
					timeTable.time2 = tmp;
				}
				if (checkSameTime(timeTable.time1, timeTable.time2)) {
					timeTable.time1 = back_time1;
					timeTable.time2 = back_time2;
					return;
				}
				showTimeOrPeriod();
			} else if (requestCode == Constants.GET_PERIOD) {
				// Same flow as the clock-time branch but without the equality check, so a
				// one-period entry such as 4..4 is allowed; checkSameTime counts it as one period
				// through its inclusive term.
				final int which = data.getIntExtra("which", 0);
				final int back_time1 = timeTable.time1;
				final int back_time2 = timeTable.time2;
				if (which == 0) {
					final int hour = data.getIntExtra("number", 0);
					timeTable.time1 = hour;
				} else {
					final int hour = data.getIntExtra("number", 0);
					timeTable.time2 = hour;
				}
				if (timeTable.time1 > timeTable.time2) {
					final int tmp = timeTable.time1;
					timeTable.time1 = timeTable.time2;
					timeTable.time2 = tmp;
				}
				if (checkSameTime(timeTable.time1, timeTable.time2)) {
					timeTable.time1 = back_time1;
					timeTable.time2 = back_time2;
					return;
				}
				showTimeOrPeriod();
			} else if (requestCode == Constants.GET_COLOR) {
				// Color and text size fall back to 0 when the reply lacks the extra.
				timeTable.color_id = data.getIntExtra("color_id", 0);
				showColor();
			} else if (requestCode == Constants.GET_TEXTSIZE) {
				timeTable.textSize = data.getIntExtra("textSize", 0);
				showTextSize();
			}
		}
	}
}
