package classes.planningchart.ljhee3;

import java.util.Comparator;

/**
 * Orders by time1 ascending and ignores time2. Equal starts compare as 0.
 */
public class TimeTableCompare implements Comparator<TimeTable> {
    @Override
    public int compare(TimeTable time1, TimeTable time2) {
        if(time1.time1 < time2.time1)
            return -1;
        else if(time1.time1 > time2.time1)
            return 1;
        else
            return 0;
    }
}
