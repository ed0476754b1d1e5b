/*
 * Lets the user enter a short text, or pick one saved earlier for the same type, and returns it to
 * the caller. onCreate shows a blocking progress dialog and starts a worker thread. The thread
 * reads the extras and loads the saved texts for that type from the getText table. It then posts
 * to a handler that fills in the toolbar, the edit field and the grid on the main thread and
 * closes the dialog. Saving trims the text and inserts it into the table only if this type does
 * not have it yet.
 */
package view.planningchart.ljhee3;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import classes.planningchart.ljhee3.Constants;
import classes.planningchart.ljhee3.GetText;
import classes.planningchart.ljhee3.MyDatabase;

import java.util.ArrayList;

public class Popup_Get_Text extends AppCompatActivity {

    //다이얼로그
    private AlertDialog.Builder builder;
    /**
     * This is the progress dialog. It stays up from onCreate until the handler has finished
     * filling the screen.
     */
    private Dialog dialog;

    /**
     * These are filled on the worker thread and read only afterwards, in the handler. input holds
     * the starting text, not the text that is saved.
     */
    private int type = 0;
    private String title = "";
    private String input = "";

    //그리드뷰
    private GridView Grid;             //그리드뷰
    private ArrayList<GetText> GridData;     //그리드뷰 데이터

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_get_text);

        setGridView();

        setProgressDialog();
        // The dialog is shown before the thread starts, so the screen is covered while GridData is
        // still null.
        dialog.show();
        new MyThread().start();
    }
    private void setProgressDialog()
    {
        builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the only thing that closes it is the dismiss call in
        // the handler.
        builder.setCancelable(false);
        builder.setView(R.layout.progress);
        dialog = builder.create();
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
            // This local input shadows the field. It holds the trimmed text from the edit box, not
            // the starting text.
            String input = ((EditText)findViewById(R.id.EditText_Get_Text)).getText().toString().trim();
            // Text that is empty or only whitespace is refused with a toast, and the screen stays
            // open.
            if(input.length() == 0){
                Toast.makeText(this, "문자를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                return true;
            }
            // isExist checks the list loaded at start, so a text already saved for this type is
            // not inserted twice. It is still returned to the caller.
            if(!isExist(input)) {
                saveDB(input);
            }

            Intent intent = new Intent(this, Popup_Make_TimeTable.class);
            intent.putExtra("type", type);
            intent.putExtra("input", input);
            setResult(RESULT_OK, intent);
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and can touch the views.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            showTitle();
            showText();
            printGrid();
            printExplain();
            //다이얼로그
            dialog.dismiss();
        }
    };

    class MyThread extends Thread {
        public MyThread() {
        }

        @Override
        public void run() {
            // The extras must be read before the query, because the query filters on type.
            getDataFromIntent();
            getDataFromDB();
            Message msg = handler.obtainMessage();
            // The message carries no data. It only signals that the fields and GridData are ready.
            handler.sendMessage(msg);
        }
    }

    //그리드뷰 설정하기
    private void setGridView() {
        Grid = findViewById(R.id.GridView_GetText);
        Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((EditText)findViewById(R.id.EditText_Get_Text)).setText(GridData.get(i).content);
            }
        });
    }

    private void printExplain()
    {
        TextView Explain = findViewById(R.id.TextView_Get_Text_Explain);
        // INVISIBLE hides the explanation when nothing is saved yet, but keeps its space in the
        // layout.
        if(GridData.size()>0){
            Explain.setVisibility(View.VISIBLE);
        }else{
            Explain.setVisibility(View.INVISIBLE);
        }
    }

    //그리드 뷰 출력하기
    private void printGrid()
    {
        DataAdapter gridAdapter = new DataAdapter(this, R.layout.popup_get_text_p, GridData);
        Grid.setAdapter(gridAdapter);
    }

    private void getDataFromDB()
    {
        GridData = new ArrayList<GetText>();
        MyDatabase myDB = new MyDatabase(this);
        SQLiteDatabase sdb = myDB.getWritableDatabase();

        // Only rows of the current type are loaded, sorted by content.
        Cursor result = sdb.query("getText", Constants.GETTEXT, "type = "+type, null, null, null, "content");
        while(result.moveToNext())
        {
            // Columns are read by position, so this relies on Constants.GETTEXT listing two
            // integer columns followed by the text column.
            GridData.add(new GetText(result.getInt(0), result.getInt(1), result.getString(2)));
        }
        result.close();
        sdb.close();
        myDB.close();
    }

    private void showTitle()
    {

        Toolbar toolbar = findViewById(R.id.Toolbar_get_text);
        setSupportActionBar(toolbar);

        //액션바
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
    private void showText()
    {
        EditText editText = findViewById(R.id.EditText_Get_Text);
        editText.setText(input);
    }
    private void getDataFromIntent()
    {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("title");
        input = intent.getStringExtra("input");
    }


    private boolean isExist(String input)
    {
        for(int i=0; i<GridData.size(); i++)
        {
            // The type check repeats the query filter, so in practice only content decides the
            // match.
            if(GridData.get(i).content.equals(input) && GridData.get(i).type == type){
                return true;
            }
        }

        return false;
    }
    private void saveDB(String input)
    {
        MyDatabase myDB = new MyDatabase(this);
        SQLiteDatabase sdb = myDB.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("content", input);
        values.put("type", type);

        // insertOrThrow raises a SQLException if the insert fails, and in that case the result is
        // never set.
        sdb.insertOrThrow("getText", null, values);
        sdb.close();
        myDB.close();
    }
    public class DataAdapter extends ArrayAdapter<GetText> {
        private ArrayList<GetText> items;

        public DataAdapter(Context context, int textViewResourceId, ArrayList<GetText> objects) {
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


            // Rows show only the text. Nothing is highlighted, because a tap fills the edit box
            // instead of selecting the cell.
            GetText p = items.get(position);
            if(p!=null)
            {
                TextView name = v.findViewById(R.id.TextView_GetText_P);
                name.setText(p.content);
            }

            return v;
        }
    }
}
