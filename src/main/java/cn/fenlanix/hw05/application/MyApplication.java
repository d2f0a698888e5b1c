/*
 * Application subclass that, in onCreate, publishes itself as the static instance and sets up the
 * image loader. It then counts the launch, loads device and version data into static fields, opens
 * the database and measures the status bar. Screens and the network interceptor read the user and
 * the preferences through it; a lifecycle callback keeps the list of live activities that
 * resetActivity2 closes. Everything here runs on the process's first onCreate, so static reads
 * before that see the defaults.
 */
package cn.fenlanix.hw05.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import cn.fenlanix.hw05.BuildConfig;
import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.entity.UserEntity;
import cn.fenlanix.hw05.entity.db.BookShelf;
import cn.fenlanix.hw05.ui.activity.HomeActivity;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The application: keeps the device, version and user data the screens and web pages read.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; getMyApplication callers such as the network interceptor and the
     * database helper depend on that having happened.
     */
    private static MyApplication myApplication;

    /**
     * pushClientID and mClientId both end up equal to mDeviceId once getMiscDATA has run.
     */
    public static String pushClientID = "";
    public static String mChannel = "";
    public static String mDeviceId = "";
    public static String mFirstRunDate = "";
    /**
     * Includes the current launch, because onCreate increments the stored count before getMiscDATA
     * reads it; the first launch gives 1.
     */
    public static int mRunTimes;
    /**
     * Stays "nv" until getFavDATA is called.
     */
    public static String mFavGenderStr = "nv";
    public static String mClientId = "";
    /**
     * In pixels; 0 when the system has no such dimension.
     */
    public static int statusBarHeight;
    /** Page url to the values of the "@key=value" params that Tools.openBroActivity split off. */
    public static Map<String, List<String>> params = new HashMap<>();

    public int mVesrionCode;
    public String mVersionName = "";

    private List<BookShelf> oldBookShelf;
    /**
     * Activities that were created and are not yet destroyed, filled by the lifecycle callback
     * registered in onCreate.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SharedPreferences misc = getSharedPreferences("misc_data", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once, so the getMiscDATA call just below
        // already reads the new count.
        misc.edit().putInt("run_times", misc.getInt("run_times", 0) + 1).apply();
        getMiscDATA(this);
        // Opened at start, so that an upgrade hands the older shelf over before the shelf loads.
        DbSeeionHelper.getInstance();
        // getIdentifier returns 0 when the resource is missing, which the check below turns into a
        // height of 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Version, channel, device id, first run date and run count. */
    public void getMiscDATA(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mVesrionCode = info.versionCode;
            mVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mChannel = BuildConfig.FLAVOR;
        SharedPreferences misc = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
        // The id and the first run date are written together, and only when no id is stored yet,
        // so both keep the values from the first launch; the date is in yyyy-MM-dd form.
        if (!misc.contains("device_id")) {
            misc.edit().putString("device_id", UUID.randomUUID().toString())
                    .putString("first_run_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).apply();
        }
        mDeviceId = misc.getString("device_id", "");
        mFirstRunDate = misc.getString("first_run_date", "");
        mRunTimes = misc.getInt("run_times", 0);
        mClientId = mDeviceId;
        pushClientID = mDeviceId;
    }

    /** The reader's gender choice, "nan" or "nv". */
    public void getFavDATA(Context context) {
        mFavGenderStr = context.getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv");
    }

    /** The saved user; usercode is "" when nobody is signed in. */
    public UserEntity getUserEntity(Context context) {
        // A missing entry gives null, which becomes an empty UserEntity below rather than a null
        // return.
        String json = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user", null);
        UserEntity user = json == null ? null : new Gson().fromJson(json, UserEntity.class);
        if (user == null) {
            user = new UserEntity();
        }
        // Guarantees a non-null usercode, which the P30 interceptor appends without checking.
        if (user.usercode == null) {
            user.usercode = "";
        }
        return user;
    }

    public void saveDATA(Context context, UserEntity userEntity) {
        // Replaces the whole stored user with this one's JSON.
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user", new Gson().toJson(userEntity)).apply();
    }

    /** The system the app runs on, as the pages' P33 param. */
    public String getP33() {
        // For example "android 9" on a device whose release string is "9".
        return "android " + Build.VERSION.RELEASE;
    }

    /** Whether the full shelf menu shows; set by the server's configuration in gdt_ad_info. */
    public boolean getShowMoney() {
        // A missing key reads as 0, so the full menu is hidden until the configuration stores 1.
        return getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getInt("show_money", 0) == 1;
    }

    public List<BookShelf> getOldBookShelf() {
        // Null until a database upgrade has set it; an upgrade with no shelf rows sets an empty
        // list.
        return oldBookShelf;
    }

    public void setOldBookShelf(List<BookShelf> oldBookShelf) {
        this.oldBookShelf = oldBookShelf;
    }

    /** Closes the open screens and starts the home screen again, so a new language shows. */
    public void resetActivity2() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot change the list while
        // it is being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK is required to start an activity from the application context; CLEAR_TASK
        // removes whatever is left of the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
