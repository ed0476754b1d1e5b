/*
 * Serializable record for one test row, with the same fields as Homework and matching the test
 * table's columns except color.
 */
package classes.planningchart.ljhee3;

import java.io.Serializable;

public class Test implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int pid;
    public String title;
    public String subject;
    public int date;
    public int state;

    /**
     * Defaults to zeros and empty strings rather than nulls.
     */
    public Test(){
        id = 0;
        pid = 0;
        title = "";
        subject = "";
        date = 0;
        state = 0;
    }
    public Test(int id,int pid,String title,String subject,int date,int state){
        this.id = id;
        this.pid = pid;
        this.title = title;
        this.subject = subject;
        this.date = date;
        this.state = state;
    }
}
