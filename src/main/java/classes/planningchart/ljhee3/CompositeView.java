/*
 * A LinearLayout holding one centered TextView with white 14 dp text; callers set text, color and
 * size through this wrapper, and the layout itself takes clicks when isClickable is true.
 */
package classes.planningchart.ljhee3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class CompositeView extends LinearLayout {
    private TextView textView;
    public CompositeView(Context context, boolean isClickable) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context,android.R.color.white));
        // 14 is in dp, so it ignores the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        textView.setGravity(Gravity.CENTER);
        setGravity(Gravity.CENTER);
        setClickable(isClickable);
        addView(textView);
    }
    public void setTextColor(int number){
        textView.setTextColor(number);
    }
    public void setTextGravity(int gravity){
        // Sets the layout's gravity, which places the TextView inside it; the text's own gravity
        // stays centered.
        setGravity(gravity);
    }
    public void setText(String text){textView.setText(text);}
    /**
     * Size is in dp, like the constructor's default.
     */
    public void setTextSize(int size){textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);}
    public TextView getTextView(){return textView;}
}
