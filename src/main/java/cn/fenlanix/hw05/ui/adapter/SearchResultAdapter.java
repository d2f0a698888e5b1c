/*
 * Binds each SearchResult into the item layout given to the constructor, which must contain
 * search_book_name and search_book_author. Both texts pass through Tools.convertToCurrentLanguage
 * before display, and BaseQuickAdapter holds and recycles the list.
 */
package cn.fenlanix.hw05.ui.adapter;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.entity.SearchResult;
import cn.fenlanix.hw05.tools.Tools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The books of a search: name and author.
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {

    public SearchResultAdapter(int layoutResId, List<SearchResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResult item) {
        helper.setText(R.id.search_book_name, Tools.convertToCurrentLanguage(item.getName()))
                .setText(R.id.search_book_author, Tools.convertToCurrentLanguage(item.getAuthor()));
    }
}
