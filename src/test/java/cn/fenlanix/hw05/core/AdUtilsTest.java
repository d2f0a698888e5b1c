/*
 * Checks how AdUtils orders ad channels for a slot from weights stored in the gdt_ad_info
 * preferences. Rule 0 sorts channels by weight. Other rules draw one channel and put it first. The
 * tests also cover how zero and -1 weights are treated, and ad ids read by key.
 */
package cn.fenlanix.hw05.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.adview.AdUtils;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.ref.SoftReference;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    /**
     * Editor on the same file for every test; each helper ends with commit so a value is stored
     * before AdUtils reads it.
     */
    private SharedPreferences.Editor prefs;

    @Before
    public void setUp() {
        TestSupport.setUp();
        // Runs after TestSupport.setUp, so the editor belongs to this test's application.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit();
    }

    /**
     * Stores the rule type and three channel weights. Each key is the slot name plus a suffix.
     */
    private void weights(String slot, int rule, int google, int facebook, int mopub) {
        prefs.putInt(slot + "_rule_type", rule).putInt(slot + "_google", google)
                .putInt(slot + "_facebook", facebook).putInt(slot + "_mopub", mopub).commit();
    }

    @Test
    public void ruleZeroOrdersByWeightAndLeavesZeroWeightsOut() {
        // Rule 0 sorts by weight, highest first: 30, 20, 10.
        weights("shelf_banner", 0, 10, 30, 20);
        assertEquals(Arrays.asList("facebook", "moPub", "google"), AdUtils.getAdQuDao("shelf_banner"));
        // Zero weights are dropped, and the reader list gives its entry a digit suffix.
        weights("reader", 0, 0, 40, 0);
        assertEquals(Arrays.asList("facebook1"), AdUtils.getReadAdQuDao("reader"));
        // All weights zero gives an empty list.
        weights("splash", 0, 0, 0, 0);
        assertEquals(Arrays.asList(), AdUtils.getSplashAdQuDao("splash"));
    }

    @Test
    public void otherRulesPutTheDrawnChannelFirstAndFacebookTakesThreeSlots() {
        // A weight of 100 in the first band covers the whole draw range, so the first channel is
        // always drawn and goes first; the others follow.
        weights("shelf_banner", 1, 100, 30, 20);
        assertEquals(Arrays.asList("google", "facebook", "moPub"), AdUtils.getAdQuDao("shelf_banner"));
        // Rule 2 also draws. The first band is empty, so the second channel's band covers the
        // range; in the reader list it fills three numbered entries.
        weights("reader", 2, 0, 100, 20);
        assertEquals(Arrays.asList("facebook1", "facebook2", "facebook3", "moPub"), AdUtils.getReadAdQuDao("reader"));
        // The zero-weight third channel is left out even under a drawing rule.
        weights("reader", 1, 100, 20, 0);
        assertEquals(Arrays.asList("google", "facebook1", "facebook2", "facebook3"), AdUtils.getReadAdQuDao("reader"));
        // The video list holds only the one channel with weight.
        weights("web_video", 1, 0, 0, 100);
        assertEquals(Arrays.asList("moPub"), AdUtils.getVideoAdQuDao("web_video"));
        // The chapter page reads fixed reader_page keys with native suffixes and takes no slot
        // argument.
        prefs.putInt("reader_page_rule_type", 1).putInt("reader_page_admob_native", 0)
                .putInt("reader_page_facebook_native", 100).putInt("reader_page_mopub_native", 5).commit();
        assertEquals(Arrays.asList("facebook_native1", "facebook_native2", "facebook_native3", "mopub_native"),
                AdUtils.getChapterPageAdQuDao());
    }

    @Test
    public void fullScreenFacebookWeightOfMinusOneIsNeverDrawnButStaysInTheList() {
        // Rule 0 leaves a -1 weight in the list, placed last, unlike a zero weight, which is
        // dropped.
        weights("full", 0, 50, -1, 30);
        assertEquals(Arrays.asList("google", "moPub", "facebook1"), AdUtils.getFullAdQuDao("full"));
        // -1 takes no band: moPub's band is 1-100, so every draw, 100 included, gives moPub
        weights("full", 1, 0, -1, 100);
        PrintStream out = System.out;
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));   // each draw prints two lines
        try {
            // 2000 draws make it very unlikely that any value of the range went untried.
            for (int draw = 0; draw < 2000; draw++) {
                assertEquals(Arrays.asList("moPub", "facebook1", "facebook2", "facebook3"), AdUtils.getFullAdQuDao("full"));
            }
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void adIdsByKey() {
        // A stored id comes back for its key. A key with nothing stored, or a cleared reference,
        // gives an empty string.
        prefs.putString(AdUtils.reading_adid, "ca-123").commit();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("ca-123", AdUtils.getGDTId(new SoftReference<>(app), AdUtils.reading_adid));
        assertEquals("", AdUtils.getGDTId(new SoftReference<>(app), AdUtils.book_detail_adid));
        assertEquals("", AdUtils.getGDTId(new SoftReference<>(null), AdUtils.reading_adid));
    }
}
