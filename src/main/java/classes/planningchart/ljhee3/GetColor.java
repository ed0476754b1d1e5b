/*
 * Mutable holder pairing a color value and its number with a selection flag.
 */
package classes.planningchart.ljhee3;

public class GetColor {
    public boolean selected;
    public int color;
    public int number;
    public GetColor(int number, boolean selected, int color) {
        this.number = number;
        this.selected = selected;
        this.color = color;
    }
}
