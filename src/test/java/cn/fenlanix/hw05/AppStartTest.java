/*
 * Starts the app as a launcher intent would, against the replacement book server. It waits for the
 * shelf list to fill, then walks the visible views and prints their texts. Last, it draws the
 * window into a bitmap, saves it as a PNG and checks that the file is not empty.
 */
package cn.fenlanix.hw05;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric: the book server replacement, then the manifest's launcher
 * activity built with MyApplication; prints the texts on screen and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built, so the app starts from fresh singletons and talks
        // to the replacement server.
        System.out.println("book server: " + TestSupport.setUp());
        // The launcher is looked up from the manifest rather than named, so the test follows
        // whichever activity is declared there.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // Loads the resolved class by name and checks that it is an Activity.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window is attached and
        // has a size.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View decor = activity.getWindow().getDecorView();
        ViewGroup shelf = decor.findViewById(R.id.shelf_recyclerView);
        // The shelf fills only after network replies arrive, so the test waits for children
        // instead of checking right away.
        TestSupport.waitUntil(() -> shelf.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("== " + launcher.getSimpleName() + " shows:");
        texts.forEach(t -> System.out.println("  " + t));
        // Uses the decor view's current size. Zero after layout would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, so texts of hidden views are left out. Empty texts are dropped.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
