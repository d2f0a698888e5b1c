/*
 * Binds each recommended book into the layout the caller chooses, using the same two view ids as
 * SearchResultAdapter, search_book_name and search_book_author. Both texts pass through
 * Tools.convertToCurrentLanguage; list storage and recycling come from BaseQuickAdapter.
 */
package cn.fenlanix.hw05.ui.adapter;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.entity.RecommendBook;
import cn.fenlanix.hw05.tools.Tools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The recommended books shown when a search finds nothing: name and author.
 */
public class SearchResultFlow extends BaseQuickAdapter<RecommendBook.DataBean, BaseViewHolder> {

    public SearchResultFlow(int layoutResId, List<RecommendBook.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBook.DataBean item) {
        helper.setText(R.id.search_book_name, Tools.convertToCurrentLanguage(item.getName()))
                .setText(R.id.search_book_author, Tools.convertToCurrentLanguage(item.getAuthor()));
    }
}
