/*
 * Base for the search tests: each test starts a fresh SearchActivity after TestSupport.setUp,
 * drives it by typing into the keyword field and clicking search, and reads the results back
 * through view lookups. The activity field is the shared state, and open() replaces it, so every
 * helper acts on the newest screen.
 */
package cn.fenlanix.hw05.search;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.ui.activity.SearchActivity;
import cn.fenlanix.hw05.ui.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;

/** A SearchActivity against the book server replacement, and what its screen shows. */
abstract class SearchScreen {
    /**
     * Replaced by every call to open(); helpers never reach an earlier screen.
     */
    SearchActivity activity;

    @Before
    public void start() {
        TestSupport.setUp();
        // Runs after setUp, so the activity starts against the prepared environment.
        open();
    }

    void open() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // on return.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    RecyclerView search(String keyword) {
        ((EditText) view(R.id.search_keyword)).setText(keyword);
        // The list is returned at once, before any results arrive; callers poll it.
        view(R.id.search_button).performClick();
        return view(R.id.recycler_allcomment);
    }

    /** Draws the screen once: Robolectric draws nothing by itself, and a drawer slides only while drawn. */
    boolean drawn() {
        View decor = activity.getWindow().getDecorView();
        // Drawing onto a bitmap the size of the decor view forces one draw pass; createBitmap
        // throws if the decor has zero width or height.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    SearchResultFragment fragment() {
        // Assumes the result fragment is the first one attached; before any search has added it,
        // the list is empty and get(0) throws.
        return (SearchResultFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    String count() {
        // Looks the count view up from the decor view, so it is found whichever fragment holds it.
        return text(activity.getWindow().getDecorView(), R.id.allcomment);
    }

    /** The item view at an adapter position, scrolled into view. */
    static View item(RecyclerView list, int position) {
        // The scroll is repeated inside the poll because layout may not have run yet; a holder
        // exists only once that position is laid out.
        TestSupport.waitUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Texts of the laid-out children of a list (child id 0: the child itself). */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so items scrolled off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View label = id == 0 ? child : child.findViewById(id);
            // Children that lack the id, or where it is not a text view, are skipped.
            if (label instanceof TextView) {
                texts.add(((TextView) label).getText().toString());
            }
        }
        return texts;
    }
}
