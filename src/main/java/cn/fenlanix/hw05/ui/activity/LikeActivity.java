package cn.fenlanix.hw05.ui.activity;

/**
 * Plain screen: its title and the extras it was opened with.
 */
public class LikeActivity extends PlainActivity {
}
