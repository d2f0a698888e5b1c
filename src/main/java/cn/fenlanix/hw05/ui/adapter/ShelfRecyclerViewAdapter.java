/*
 * Merges two sources into one list of positions: recommendItems, rebuilt from the server
 * recommends as BookShelfBean wrappers marked "1", and the caller's books. item(), getItemId and
 * binding all index through that merge, and every setter ends with notifyDataSetChanged so the
 * whole grid redraws. editMode and lookBookclickable together decide whether books show check
 * marks and delete buttons; recommend items never do. Taps, long taps and delete taps go out as
 * adapter positions, which callers map back through getData() or
 * getBookShelfRecommendViewFromList().
 */
package cn.fenlanix.hw05.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.entity.BookShelfBean;
import cn.fenlanix.hw05.entity.BookShelfRecommendEntity;
import cn.fenlanix.hw05.entity.db.BookShelf;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shelf grid: the recommend items first (positions 0 .. recommends - 1), then the books in
 * setData's order. No other item is added, so a book's position is its index plus the number of
 * recommends.
 */
public class ShelfRecyclerViewAdapter extends RecyclerView.Adapter<ShelfRecyclerViewAdapter.Holder> {
    private final Context context;
    /**
     * A single options object serves every cover. The shelf background shows while loading, for an
     * empty URL and on failure, and loaded covers are cached in memory.
     */
    private final DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.shelf_cover_bg).showImageForEmptyUri(R.drawable.shelf_cover_bg)
            .showImageOnFail(R.drawable.shelf_cover_bg).cacheInMemory(true).build();
    /**
     * setData stores the caller's list itself, not a copy, so later changes to that list show at
     * the next notify.
     */
    private List<BookShelfBean> books = new ArrayList<>();
    /**
     * Kept beside recommendItems in the same order, so a position below recommends.size() names
     * the same entry in both lists.
     */
    private List<BookShelfRecommendEntity.DataBean> recommends = new ArrayList<>();
    private final List<BookShelfBean> recommendItems = new ArrayList<>();
    /**
     * Maps book id to chapter order text; a book missing from it falls back to its stored current
     * chapter.
     */
    private Map<Integer, String> orders = new HashMap<>();
    private List<BookShelfBean> selected = new ArrayList<>();
    private boolean editMode;
    private boolean lookBookclickable = true;
    private onItemClickListener clickListener;
    private onItemLongClickListener longClickListener;
    private onItemDeleteClickListener mDeleteListener;

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface onItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface onItemDeleteClickListener {
        void clickDelete(int position);
    }

    public ShelfRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BookShelfBean> list) {
        books = list;
        notifyDataSetChanged();
    }

    public void setRecommendData(BookShelfRecommendEntity entity) {
        recommends = entity.getData();
        recommendItems.clear();
        // Each recommend becomes a BookShelfBean marked "1" that carries only its bid, name and
        // cover, with the other BookShelf fields null or 0.
        for (BookShelfRecommendEntity.DataBean r : recommends) {
            recommendItems.add(new BookShelfBean(new BookShelf(null, r.getBid(), r.getName(), null, r.getCover(), null, 0, 0, 0), "1"));
        }
        notifyDataSetChanged();
    }

    /** Book id to the chapter order read, shown under each book. */
    public void setOrders(Map<Integer, String> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /** Edit mode shows check marks (those in selected ticked) and delete buttons; leaving it ends setLookBookclickable(false) too. */
    public void updateData(boolean editMode, List<BookShelfBean> selected) {
        this.editMode = editMode;
        this.selected = selected;
        if (!editMode) {
            lookBookclickable = true;
        }
        notifyDataSetChanged();
    }

    /** false: the books show as selectable (check marks, delete buttons), not as books to open, until edit mode ends. */
    public void setLookBookclickable(boolean clickable) {
        lookBookclickable = clickable;
        notifyDataSetChanged();
    }

    /** All items as shown: the recommend items (isrecommend "1") first, then the books. */
    public List<BookShelfBean> getData() {
        // Returns a fresh list on each call, holding the adapter's own beans in grid order, so
        // index p here is position p on screen.
        List<BookShelfBean> all = new ArrayList<>(recommendItems);
        all.addAll(books);
        return all;
    }

    /** The recommend shown at this position, or null when a book is there. */
    public BookShelfRecommendEntity.DataBean getBookShelfRecommendViewFromList(int position) {
        // Positions at or past the recommend count, which covers every book, return null, and so
        // do negative positions.
        return position >= 0 && position < recommends.size() ? recommends.get(position) : null;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(onItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setmDeleteListener(onItemDeleteClickListener listener) {
        mDeleteListener = listener;
    }

    private BookShelfBean item(int position) {
        // Positions below the recommend count read recommendItems, and the rest are shifted down
        // into books; with 2 recommends, position 5 is books.get(3).
        return position < recommendItems.size() ? recommendItems.get(position) : books.get(position - recommendItems.size());
    }

    @Override
    public int getItemCount() {
        return recommendItems.size() + books.size();
    }

    @Override
    public long getItemId(int position) {
        BookShelfBean bean = item(position);
        if (bean.getIsrecommend() != null) {
            // Recommend ids are negative; bid 7 gives -8. A book's id is its database id, or its
            // bid when that id is null, so a recommend and an unsaved book with the same bid still
            // get different ids.
            return -1L - bean.getBookShelf().getBookid();
        }
        Long id = bean.getBookShelf().getId();
        return id != null ? id : bean.getBookShelf().getBookid();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.shelf_item, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION && clickListener != null) {
                clickListener.onItemClick(v, p);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION && longClickListener != null) {
                longClickListener.onItemLongClick(v, p);
            }
            // Returning true consumes the long press every time, so no click follows it even when
            // no listener is set.
            return true;
        });
        holder.delete.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION && mDeleteListener != null) {
                mDeleteListener.clickDelete(p);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BookShelfBean bean = item(position);
        BookShelf book = bean.getBookShelf();
        boolean isBook = bean.getIsrecommend() == null;
        // Selection controls appear only for real books, while in edit mode or while
        // setLookBookclickable(false) holds; for example, editMode false with lookBookclickable
        // false still shows them.
        boolean selecting = isBook && (editMode || !lookBookclickable);
        holder.title.setText(book.getBookname());
        ImageLoader.getInstance().displayImage(book.getDefcover(), holder.cover, coverOptions);
        if (isBook) {
            String order = orders.get(book.getBookid());
            // With no entry in orders, the stored current chapter is used, turned into text so the
            // "0" test below works for both sources.
            if (order == null) {
                order = "" + book.getCurrentchapter();
            }
            // Order "0" reads as unread; any other value fills the shelf_read_to format, so "12"
            // shows that string with 12 in it.
            holder.order.setText("0".equals(order) ? context.getString(R.string.shelf_unread)
                    : context.getString(R.string.shelf_read_to, order));
        } else {
            holder.order.setText(R.string.shelf_recommend);
        }
        holder.check.setVisibility(selecting ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(selected.contains(bean) ? R.drawable.ic_bookshelf__all_selected02 : R.drawable.ic_bookshelf_all_selected01);
        holder.delete.setVisibility(selecting ? View.VISIBLE : View.GONE);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final ImageView check;
        final TextView title;
        final TextView order;
        final TextView delete;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.shelf_item_cover);
            check = itemView.findViewById(R.id.shelf_item_check);
            title = itemView.findViewById(R.id.shelf_item_title);
            order = itemView.findViewById(R.id.shelf_item_order);
            delete = itemView.findViewById(R.id.shelf_item_delete);
        }
    }
}
