/*
 * Renders each SelectFilter's title and shows its selected state twice, through the item's
 * selected flag and the title colour. It keeps the list it is given rather than a copy, so every
 * selection change lives in the SelectFilter objects themselves. Every tap reaches the Click
 * listener, after the type 1 toggle when that applies.
 */
package cn.fenlanix.hw05.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.entity.SelectFilter;
import cn.fenlanix.hw05.tools.Tools;

import java.util.List;

/**
 * Checkable items of one filter group. Type 1 (categories): a tap toggles the item itself, so any
 * number can be chosen. Other types leave the selection to the Click listener.
 */
public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.Holder> {

    public interface Click {
        void onItemClickListener(SelectFilter filter);
    }

    private final int type;
    private final Context context;
    private final int layoutId;
    private final List<SelectFilter> list;
    private final Click click;

    public SelectAdapter(int type, Context context, int layoutId, List<SelectFilter> list, Click click) {
        this.type = type;
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
        this.click = click;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, since holders are rebound; NO_POSITION means the
            // item is mid-change, and the tap is dropped.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            SelectFilter filter = list.get(position);
            if (type == 1) {
                // For type 1 the flag flips and only this row is redrawn before the listener runs,
                // so the listener already sees the new state; for example, an unselected category
                // arrives selected.
                filter.setSelect(!filter.isSelect());
                notifyItemChanged(position);
            }
            click.onItemClickListener(filter);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SelectFilter filter = list.get(position);
        holder.title.setText(Tools.convertToCurrentLanguage(filter.getTitle()));
        // setSelected drives any state-list drawable in the item layout. The title colour is set
        // by hand: search_accent when selected, search_text otherwise.
        holder.itemView.setSelected(filter.isSelect());
        holder.title.setTextColor(context.getResources().getColor(filter.isSelect() ? R.color.search_accent : R.color.search_text));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.filter_title);
        }
    }
}
