/*
 * A smoke run of the main screen. It resets app singletons, serves sample feeds from a local
 * server and starts MainActivity. It then waits for the news list to fill and lays the window out
 * at phone size. It prints tab titles and row texts and writes a PNG screenshot.
 */
package com.FendaNex.halaCeltaPlus;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.FendaNex.halaCeltaPlus.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here, with sample feeds served from this machine,
 * prints what the news tab shows and saves a screenshot to target/start.png. It asserts nothing:
 * run it with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Must run before the activity starts, so fresh singletons are built and serveFeeds'
        // remote config defaults replace the in-app ones.
        TestSupport.resetSingletons();
        // try-with-resources stops the server and clears the proxy properties even when a step
        // throws.
        try (TestSupport.Server server = new TestSupport.Server()) {
            TestSupport.serveFeeds(server);

            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.list);
            // Fetching runs on background threads, so this idles the main looper until at least
            // three rows arrive. It fails after 15 seconds.
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 3);
            View decor = activity.getWindow().getDecorView();
            // Measured and laid out by hand at 1080 by 1920 pixels. At xxhdpi's factor of 3 that
            // is 360 by 640 dp, which matches the class's Config qualifiers.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            // Runs posted work so the list's child views exist before they are read.
            shadowOf(android.os.Looper.getMainLooper()).idle();

            TabLayout tabs = activity.findViewById(R.id.tabs);
            for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("tab: " + tabs.getTabAt(i).getText());
            // Only rows laid out as child views are printed, not every adapter item.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("row: " + ((TextView) row.findViewById(R.id.article_title_text)).getText()
                        + " | " + ((TextView) row.findViewById(R.id.article_date_autor)).getText());
            }
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            // Drawing the decor view into the bitmap relies on the class's NATIVE graphics mode to
            // render real pixels.
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        }
    }
}
