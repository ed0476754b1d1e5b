/*
 * Serializable settings for one timetable: a name, start and end time indexes, an isMain flag and
 * a week string of space-separated 0 or 1 flags. Both constructors split week into weekSplit once,
 * and countWeek and checkWeek read only weekSplit, so they follow week as it was at construction.
 */
package classes.planningchart.ljhee3;

import java.io.Serializable;

public class TimeTableInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int type;
    public int time1;
    public int time2;
    public int isMain;
    public int weekColor;
    public int timeColor;
    public String name;
    public String week;
    public String[] weekSplit;

    public TimeTableInfo(){
        id = 0;
        type = 0 ;
        name = "";
        // Default week flags: six 1s, then a 0.
        week = "1 1 1 1 1 1 0";
        time1 = 0;
        time2 = 0;
        weekColor = 0;
        timeColor = 0;
        isMain = 0;
        weekSplit = week.split(" ");
    }

    public TimeTableInfo(int id, int type, String name , String week, int time1, int time2, int isMain){
        this.id = id;
        this.type = type;
        this.name = name;
        this.week = week;
        this.time1 = time1;
        this.time2 = time2;
        this.weekColor = 0;
        this.timeColor = 0;
        this.isMain = isMain;
        weekSplit = week.split(" ");
    }

    /**
     * Counts tokens equal to "1"; for "1 1 1 1 1 1 0" the result is 6.
     */
    public int countWeek(){
        int count = 0;
        for(int i=0; i<weekSplit.length; i++){
            if(weekSplit[i].equals("1"))
                count++;
        }
        return count;
    }

    /**
     * Span between the two time indexes; the seeded default row gives 13 - 2 = 11.
     */
    public int countTime(){
        return time2 - time1;
    }

    /**
     * Indexes 0 to 6 report whether that week flag is "1"; any other index returns true. A week
     * string with fewer than seven tokens makes indexes past its end throw.
     */
    public boolean checkWeek(int i){
        if(i==0){
            if(weekSplit[0].equals("1"))
                return true;
            else
                return false;
        }
        else if(i==1){
            if(weekSplit[1].equals("1"))
                return true;
            else
                return false;
        }
        else if(i==2){
            if(weekSplit[2].equals("1"))
                return true;
            else
                return false;
        }
        else if(i==3){
            if(weekSplit[3].equals("1"))
                return true;
            else
                return false;
        }
        else if(i==4){
            if(weekSplit[4].equals("1"))
                return true;
            else
                return false;
        }
        else if(i==5){
            if(weekSplit[5].equals("1"))
                return true;
            else
                return false;
        }
        else if(i==6){
            if(weekSplit[6].equals("1"))
                return true;
            else
                return false;
        }
        else
            return true;
    }
}
