/*
 * Shared constants: column-name arrays for database queries, timetable color and text-size
 * choices, weekday and time labels, and integer codes used as request and view ids. Because it
 * extends BaseColumns, implementers also get its _ID and _COUNT names.
 */
package classes.planningchart.ljhee3;

import android.graphics.Color;
import android.provider.BaseColumns;

import view.planningchart.ljhee3.R;

public interface Constants extends BaseColumns {

    int Call_Add = 1000;
    int Call_List = 1001;

    /**
     * Column names of the getText table, in its declared order.
     */
    String[] GETTEXT = {"id","type","content"};

    /**
     * Seven of the nine timeTableInfo columns, leaving out weekColor and timeColor.
     */
    String[] TIMETABLENFO = {"id","type","name" ,"week","time1","time2","isMain"};
    String[] TIMETABLE = {"id","pid","name","week","time1","time2","place","teacher","color","textsize"};
    /**
     * Six of the seven homework columns, without color; TEST_COL lists the same names for the test
     * table.
     */
    String[] HOMEWORK_COL = {"id","pid","title","subject","date","state"};
    String[] TEST_COL = {"id","pid","title","subject","date","state"};

    /**
     * Sixteen selectable text sizes, 5 through 20.
     */
    int[] TEXT_SIZE = {5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};

    /**
     * Ten drawable resources; TimeTable resolves a stored color index through this array, so
     * indexes run 0 to 9.
     */
    int[] TIMETALBE_COLOR = {R.drawable.btn_click_white,R.drawable.btn_click_gray,R.drawable.btn_click_blue,R.drawable.btn_click_red,R.drawable.btn_click_green,
                             R.drawable.btn_click_yellow,R.drawable.btn_click_navy,R.drawable.btn_click_orange,R.drawable.btn_click_purple,R.drawable.btn_click_pink};
    /**
     * Matches TIMETALBE_COLOR by index: black text on the white button, white on all the others.
     */
    int[] TIMETALBE_TEXT_COLOR = {Color.BLACK,Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE,Color.WHITE};


    String[] WEEK_TEXT = {"월","화","수","목","금","토","일"};

    /**
     * Nineteen hourly labels from AM 06, ending with AM 12.
     */
    String[] TIME_HOUR = {"AM 06","AM 07","AM 08","AM 09","AM 10","AM 11",
                          "PM 12","PM 01","PM 02","PM 03","PM 04","PM 05","PM 06","PM 07","PM 08","PM 09","PM 10","PM 11",
                          "AM 12"};

    /**
     * Seventeen period labels numbered 0 to 16; the trailing comma adds no element.
     */
    String[] PERIOD_HOUR =  {"0교시","1교시","2교시","3교시","4교시","5교시","6교시","7교시","8교시","9교시","10교시","11교시",
                             "12교시","13교시","14교시","15교시","16교시",};

    /**
     * Ten-minute steps, six per hour for the eighteen hours from AM 06 through PM 11, then a final
     * AM 12 00, giving 109 entries.
     */
    String[] TIME_HOUR_DETAIL = {"AM 06 00","AM 06 10","AM 06 20","AM 06 30","AM 06 40","AM 06 50",
                                 "AM 07 00","AM 07 10","AM 07 20","AM 07 30","AM 07 40","AM 07 50",
                                 "AM 08 00","AM 08 10","AM 08 20","AM 08 30","AM 08 40","AM 08 50",
                                 "AM 09 00","AM 09 10","AM 09 20","AM 09 30","AM 09 40","AM 09 50",
                                 "AM 10 00","AM 10 10","AM 10 20","AM 10 30","AM 10 40","AM 10 50",
                                 "AM 11 00","AM 11 10","AM 11 20","AM 11 30","AM 11 40","AM 11 50",
                                 "PM 12 00","PM 12 10","PM 12 20","PM 12 30","PM 12 40","PM 12 50",
                                 "PM 01 00","PM 01 10","PM 01 20","PM 01 30","PM 01 40","PM 01 50",
                                 "PM 02 00","PM 02 10","PM 02 20","PM 02 30","PM 02 40","PM 02 50",
                                 "PM 03 00","PM 03 10","PM 03 20","PM 03 30","PM 03 40","PM 03 50",
                                 "PM 04 00","PM 04 10","PM 04 20","PM 04 30","PM 04 40","PM 04 50",
                                 "PM 05 00","PM 05 10","PM 05 20","PM 05 30","PM 05 40","PM 05 50",
                                 "PM 06 00","PM 06 10","PM 06 20","PM 06 30","PM 06 40","PM 06 50",
                                 "PM 07 00","PM 07 10","PM 07 20","PM 07 30","PM 07 40","PM 07 50",
                                 "PM 08 00","PM 08 10","PM 08 20","PM 08 30","PM 08 40","PM 08 50",
                                 "PM 09 00","PM 09 10","PM 09 20","PM 09 30","PM 09 40","PM 09 50",
                                 "PM 10 00","PM 10 10","PM 10 20","PM 10 30","PM 10 40","PM 10 50",
                                 "PM 11 00","PM 11 10","PM 11 20","PM 11 30","PM 11 40","PM 11 50",
                                 "AM 12 00"
                                };

    int ADD =10000;


    /**
     * Six consecutive codes, 100 through 105.
     */
    int GET_TEXT_MEMO1 = 100;
    int GET_TEXT_MEMO2 = 101;
    int GET_TEXT_MEMO3 = 102;
    int GET_TEXT_MEMO4 = 103;
    int GET_TEXT_MEMO5 = 104;
    int GET_TEXT_MEMO6 = 105;

    int HOMEWORK = 10007;
    int LIST = 10006;
    int MAKE_TIMETABLE = 10005;
    int GET_COLOR = 10005;
    int GET_TEXTSIZE = 10006;
    int GET_TEXT = 10001;
    int GET_WEEK = 10002;
    int GET_HOUR = 10003;
    int GET_PERIOD = 10004;
    int HOMEWORK_ADD = 10008;
    int GET_DATE = 10009;
    int TEST = 10010;
    int TEST_ADD = 10011;

    /**
     * Id bases spaced 100 apart, 100 through 900.
     */
    int ID_WEEK = 100;
    int ID_TIME = 200;
    int ID_MON = 300;
    int ID_TUE = 400;
    int ID_WED = 500;
    int ID_THU = 600;
    int ID_FRI = 700;
    int ID_SAT = 800;
    int ID_SUN = 900;

    /**
     * Default text size given to a new TimeTable.
     */
    int TEXTSIZE12 = 12;
}
