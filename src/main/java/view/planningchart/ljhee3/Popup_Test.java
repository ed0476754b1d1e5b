package view.planningchart.ljhee3;

import classes.planningchart.ljhee3.Constants;

/** Popup_Homework over the table test. */
public class Popup_Test extends Popup_Homework {

    @Override
    protected String getTable() {
        return "test";
    }

    @Override
    protected String[] getColumns() {
        return Constants.TEST_COL;
    }

    @Override
    protected String getName() {
        return "시험";
    }

    @Override
    protected int getAddRequest() {
        return Constants.TEST_ADD;
    }
}
