/*
 * Opens the app's SQLite file through SQLiteOpenHelper and, when the file is first created, builds
 * six tables and seeds a version row and one default timetable row.
 */
package classes.planningchart.ljhee3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabase extends SQLiteOpenHelper {


    //constructor
    public MyDatabase(Context context) {
        // onCreate runs only for a new file, so schema changes reach existing installs only if
        // this version number rises above 1 and onUpgrade handles them.
        super(context, "EdgeDB.db", null, 1);
    }

    // 처음 한번 실행됨
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Version Info table
        db.execSQL("create table myVersionInfo( myversion integer , name varchar2 );");
        db.execSQL("insert into myVersionInfo values( 1, '처음');");

        db.execSQL("create table getText( id integer primary key, type integer, content varchar2 );");

        db.execSQL("create table timeTableInfo( id integer primary key, type integer, name varchar2, week varchar2, time1 integer, time2 integer," +
                " weekColor integer, timeColor integer, isMain integer );");
        // Seed row: id 1, type 0, week flags 1 1 1 1 1 1 0, time1 2, time2 13, isMain 1;
        // TimeTableInfo gives countWeek 6 and countTime 11 for it.
        db.execSQL("insert into timeTableInfo values( 1 , 0, '시간표1', '1 1 1 1 1 1 0', 2, 13, 0, 0, 1 );");

        db.execSQL("create table timeTable( id integer primary key, pid integer, name varchar2, week integer, time1 integer, time2 integer, place varchar2, " +
                "teacher varchar2, color integer, textsize integer );");

        db.execSQL("create table homework( id integer primary key, pid integer, title varchar2, subject varchar2, date integer, state integer, color integer );");
        db.execSQL("create table test( id integer primary key, pid integer, title varchar2, subject varchar2, date integer, state integer, color integer );");

    }

    // 업그레이드
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

}
