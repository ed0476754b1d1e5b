package classes.planningchart.ljhee3;

/**
 * One remembered input of table getText. The fields follow Constants.GETTEXT.
 */
public class GetText {
    public int id;
    public int type;
    public String content;
    public GetText(int id, int type, String content) {
        this.id = id;
        this.type = type;
        this.content = content;
    }
}
