/*
 * Base for the web bridge tests: before each test it takes a fresh server host and the
 * application, and after it tears down every screen that open recorded. Screens are opened through
 * open, which hands back a BrowserActivity that has already been set up. The helpers reach into an
 * opened screen's WebView and its JavaScript object named android, fake installed packages and
 * signed-in users, and wait on toasts and started activities.
 */
package cn.fenlanix.hw05.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.browser.BrowserActivity;
import cn.fenlanix.hw05.browser.JSHandler;
import cn.fenlanix.hw05.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Opens BrowserActivity pages against the book server replacement and reads what they did. */
abstract class WebBase {
    String host;
    Application app;
    /**
     * Every controller that open built, in creation order; closeScreens walks this list after each
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUpServer() {
        host = TestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Runs the rest of the lifecycle, so no screen from this test stays resumed into the
            // next one.
            c.pause().stop().destroy();
        }
    }

    BrowserActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    BrowserActivity open(String url) {
        // The page url travels in the go_url extra, the same extra the bridge fills in for the
        // pages it opens.
        return open(new Intent(app, BrowserActivity.class).putExtra("go_url", url));
    }

    static WebView web(BrowserActivity a) {
        // Relies on the WebView being the first child of web_parent; any other view in that slot
        // fails the cast.
        return (WebView) ((ViewGroup) a.findViewById(R.id.web_parent)).getChildAt(0);
    }

    static JSHandler js(BrowserActivity a) {
        // The bridge object the screen registered under the name android.
        return (JSHandler) shadowOf(web(a)).getJavascriptInterface("android");
    }

    void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registered with the shadow package manager, so lookups by this package name succeed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static void idle() {
        // Runs everything already queued on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next started activity, waiting for one started off the main thread. */
    Intent nextStarted() {
        // Peeks first so the wait does not consume the intent, then takes it off the head of the
        // queue, so successive calls return activities in the order they were started.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    void signIn(String usercode) {
        UserEntity user = new UserEntity();
        // Saves a fixed uid of 42 and the given usercode as the current user; the tests later
        // expect that usercode wherever a page receives P30.
        user.uid = 42;
        user.usercode = usercode;
        MyApplication.getMyApplication().saveDATA(app, user);
    }

    static String className(Intent intent) {
        // An intent without a component throws here, so pass only explicit intents.
        return intent.getComponent().getClassName();
    }
}
