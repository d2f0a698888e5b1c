/*
 * Hosts one BookShelfFragment in R.id.home_content and links two outside signals to it: the launch
 * intent's tab extra, checked on creation and again on every new intent, and a broadcast that
 * shows the shelf again. The fragment field is shared by onCreate and the receiver, so the
 * receiver is registered only after the field is set. onDestroy unregisters it to match that
 * registration.
 */
package cn.fenlanix.hw05.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.base.Constant;
import cn.fenlanix.hw05.tools.Tools;
import cn.fenlanix.hw05.ui.fragment.BookShelfFragment;

/**
 * The launcher: shows the shelf. Extra "tab" 0 opens the store page; the broadcast
 * "home_select_index" with "index" 1 brings the shelf to the front and reloads it.
 */
public class HomeActivity extends FragmentActivity {
    private BookShelfFragment shelfFragment;
    private final BroadcastReceiver selectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other index, or a missing one (read as -1), is ignored.
            if (intent.getIntExtra("index", -1) == 1) {
                getSupportFragmentManager().beginTransaction().show(shelfFragment).commitAllowingStateLoss();
                shelfFragment.setUserVisibleHint(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // After a recreation the fragment manager has already restored the fragment, so it is
        // looked up first; adding a new one every time would stack copies in the same container.
        shelfFragment = (BookShelfFragment) getSupportFragmentManager().findFragmentById(R.id.home_content);
        if (shelfFragment == null) {
            shelfFragment = new BookShelfFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_content, shelfFragment).commit();
        }
        registerReceiver(selectReceiver, new IntentFilter("home_select_index"));
        openTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent rather than the one that
        // first created the activity.
        setIntent(intent);
        openTab(intent);
    }

    private void openTab(Intent intent) {
        if (intent.getIntExtra("tab", -1) == 0) {
            Tools.openBroActivity(this, Constant.HOST);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(selectReceiver);
        super.onDestroy();
    }
}
