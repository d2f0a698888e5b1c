/*
 * Builds its whole layout in code: a vertical LinearLayout with a larger title line above one text
 * view that lists the launch extras. The empty subclasses get their whole look from this class,
 * each taking its title from getTitle().
 */
package cn.fenlanix.hw05.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;
import java.util.TreeSet;

/**
 * A titled screen that shows what it was opened with: its title (the manifest label) and the
 * extras of its intent, one "key: value" line each.
 */
public abstract class PlainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getTitle());
        title.setTextSize(20);
        root.addView(title);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        // A TreeSet sorts the keys, so the lines come in alphabetical order whatever the bundle's
        // order. With no extras the set is empty, the text stays blank, and extras.get never runs
        // on null.
        Set<String> keys = extras == null ? new TreeSet<>() : new TreeSet<>(extras.keySet());
        for (String key : keys) {
            text.append(key).append(": ").append(extras.get(key)).append('\n');
        }
        TextView content = new TextView(this);
        content.setText(text);
        root.addView(content);
        setContentView(root);
    }
}
