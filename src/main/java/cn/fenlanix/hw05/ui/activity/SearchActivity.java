/*
 * Checks the typed keyword, then reuses a single SearchResultFragment for every search. The first
 * search adds the fragment with the keyword as its title argument; later ones clear its data and
 * load again. Every search asks for page "1".
 */
package cn.fenlanix.hw05.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.EditText;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.ui.fragment.SearchResultFragment;
import cn.fenlanix.hw05.utils.MyToast;

/**
 * A keyword box and a search button; the results show in SearchResultFragment below them.
 */
public class SearchActivity extends FragmentActivity {
    private EditText keywordView;
    private SearchResultFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keywordView = findViewById(R.id.search_keyword);
        findViewById(R.id.search_button).setOnClickListener(v -> search());
    }

    private void search() {
        // Surrounding spaces are trimmed, so a box holding only spaces counts as empty and just
        // shows a toast.
        String keyword = keywordView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            MyToast.showShortToast(this, getString(R.string.search_empty_keyword));
            return;
        }
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
            Bundle args = new Bundle();
            args.putString("title", keyword);
            resultFragment.setArguments(args);
            // commitNow creates the fragment's view at once (the activity is resumed when its button is tapped).
            getSupportFragmentManager().beginTransaction().add(R.id.search_result_container, resultFragment).commitNow();
        } else {
            // Later searches keep the fragment and its first title argument; only its data is
            // cleared before the new request.
            resultFragment.clearData();
        }
        resultFragment.getData(keyword, "1");
    }
}
