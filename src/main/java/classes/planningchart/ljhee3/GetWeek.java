/*
 * Mutable holder pairing a named entry and its number with a selection flag.
 */
package classes.planningchart.ljhee3;

public class GetWeek {
    public boolean selected;
    public int number;
    public String name;
    public GetWeek(int number, boolean selected, String name) {
        this.number = number;
        this.selected = selected;
        this.name = name;
    }
}
