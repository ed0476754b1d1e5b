package view.planningchart.ljhee3;

public class Popup_Make_TimeTable extends androidx.appcompat.app.AppCompatActivity {
}
