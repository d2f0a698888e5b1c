/*
 * Binds hot search tags from a private list and passes each tap to the OnItemClick callback with
 * the tapped tag's data. Tag names go through Tools.convertToCurrentLanguage when bound. A tap is
 * resolved against the holder's current position in the same private list that counting and
 * binding use.
 */
package cn.fenlanix.hw05.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.entity.HotTag;
import cn.fenlanix.hw05.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot search words as tags. The caller refills its list on a background thread, so the adapter
 * shows its own copy, taken on the main thread by clearData().
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.Holder> {

    public interface OnItemClick {
        void clickListener(HotTag.DataBean data);
    }

    private final Context context;
    private final List<HotTag.DataBean> source;
    /**
     * Counting, binding and clicking all read this copy, so the item count and positions agree
     * even while source is being refilled.
     */
    private final List<HotTag.DataBean> shown = new ArrayList<>();
    private final OnItemClick onItemClick;

    /** type: the caller's tag style; the search page's tags (2) are the only style there is. */
    public HotSearchAdapter(int type, Context context, List<HotTag.DataBean> source, OnItemClick onItemClick) {
        this.context = context;
        this.source = source;
        this.onItemClick = onItemClick;
        // The first copy is made here, so tags already in the caller's list show without a
        // clearData call.
        shown.addAll(source);
    }

    /** Drops the tags shown so far and takes the caller's list as it is now; that list is left alone. */
    public void clearData() {
        // No change notice is sent here; the RecyclerView shows the new copy only once the adapter
        // is notified.
        shown.clear();
        shown.addAll(source);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.search_hot_item, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at creation, because a holder
            // gets rebound to other positions; NO_POSITION, during a pending layout change, drops
            // the tap.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClick.clickListener(shown.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(Tools.convertToCurrentLanguage(shown.get(position).getName()));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.search_hot_name);
        }
    }
}
