/*
 * Orders timetable entries by ascending time1; equal start times compare as 0, so a stable sort
 * keeps their order.
 */
package classes.planningchart.ljhee3;

import java.util.Comparator;

public class TimeTableCompare implements Comparator<TimeTable> {
    @Override
    public int compare(TimeTable timeTable1, TimeTable timeTable2) {
        if(timeTable1.time1 < timeTable2.time1)
            return -1;
        else if(timeTable1.time1 > timeTable2.time1)
            return 1;
        else
            return 0;
    }
}
