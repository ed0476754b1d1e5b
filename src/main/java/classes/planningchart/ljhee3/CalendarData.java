/*
 * Holds one calendar cell: either a week label (type 1, built from a string) or a day (type 2,
 * with month, date and beforeOrAfter); fields of the other kind keep their defaults.
 */
package classes.planningchart.ljhee3;

public class CalendarData {
    private int month;
    private int date;
    private int beforeOrAfter;
    private int type;
    private String week;
    public CalendarData(String week){
        this.week = week;
        type = 1;
    }
    public CalendarData(int month, int date, int beforeOrAfter) {
        this.month = month;
        this.date = date;
        this.beforeOrAfter = beforeOrAfter;
        type = 2;
    }

    public int getMonth() {
        // Wraps months one step outside 1 to 12, so a stored 0 reads as 12 and 13 as 1; other
        // values pass unchanged.
        if(month==0)
            return 12;
        else if(month==13)
            return 1;
        else
            return month;
    }

    public int getDate() {
        return date;
    }

    public int getBeforeOrAfter() {
        return beforeOrAfter;
    }

    public int getTyep() {
        return type;
    }

    public String getWeek() {
        return week;
    }
}
