/*
 * Serializable model of one timetable entry, ordered by TimeTableCompare on time1 and labelled
 * through getNameAndPlace.
 */
package classes.planningchart.ljhee3;

import java.io.Serializable;

public class TimeTable implements Serializable {
    private static final long serialVersionUID = 1L;

    public int db_id;
    public int db_pid;
    public int time1;
    public int time2;
    public int v_time1;
    public int v_time2;
    public int color;
    public int color_id;
    public int week;
    public int textSize;
    public String name;
    public String place;
    public String teacher;
    public boolean hasTime;

    public TimeTable(){
        db_id = 0;
        db_pid = 0;
        name = "";
        week = 0;
        time1 = 0;
        time2 = 0;
        color_id=0;
        // The no-argument form marks no color with -1 and leaves place and teacher null.
        color = -1;
        hasTime = false;
        v_time1=0;
        v_time2=0;
        textSize = Constants.TEXTSIZE12;
    }

    /**
     * color is an index from 0 to 9: color_id keeps it and color gets the drawable from
     * TIMETALBE_COLOR, so a larger index throws ArrayIndexOutOfBoundsException.
     */
    public TimeTable(int db_id ,int db_pid, String name, int week, int time1, int time2, String place, String teacher, int color, int textSize, boolean hasTime){
        this.db_id = db_id;
        this.db_pid = db_pid;
        this.name = name;
        this.week = week;
        this.time1 = time1;
        this.time2 = time2;
        this.color_id = color;
        this.color = Constants.TIMETALBE_COLOR[color];
        this.place = place;
        this.teacher = teacher;
        this.hasTime = hasTime;
        this.v_time1=0;
        this.v_time2=0;
        this.textSize = textSize;
    }
    public String getNameAndPlace(){
        // place must be non-null; an empty place gives just the name, otherwise the place follows
        // in parentheses on a second line.
        if(place.equals(""))
            return name;
        else
            return name + "\n(" + place +")";
    }
}
