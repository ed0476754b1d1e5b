package view.planningchart.ljhee3;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import classes.planningchart.ljhee3.CompositeView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android's launcher would, with Robolectric standing in for the device: prints
 * what the main screen shows and saves it to target/screen.png. Run by the README's start
 * command; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        ListView drawer = activity.findViewById(R.id.ListView_Fragment_Navigation);
        for (int i = 0; i < drawer.getAdapter().getCount(); ++i)
            System.out.println("drawer: " + ((TextView) drawer.getAdapter().getView(i, null, drawer)
                    .findViewById(R.id.TextView_Fragment_Navigation_drawer)).getText());
        System.out.println("button: " + ((Button) activity.findViewById(R.id.Button_Main_Homework)).getText());
        System.out.println("button: " + ((Button) activity.findViewById(R.id.Button_Main_Test)).getText());
        ViewGroup grid = activity.findViewById(R.id.main_layout);
        for (int i = 0; i < grid.getChildCount(); ++i) {
            CompositeView cell = (CompositeView) grid.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE)
                System.out.println("cell " + cell.getId() + ": " + cell.getTextView().getText().toString().replace("\n", " "));
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
