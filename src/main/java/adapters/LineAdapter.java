/*
 * Shows a list of TouchEffect entries as text rows in a RecyclerView and marks one row as
 * selected. onCreateViewHolder inflates a row layout, and its holder caches the title, check mark
 * and separator views. onBindViewHolder fills those views from the item at each position and sets
 * a click that passes the item and its position to the ItemClickListener. The selection is kept
 * only as an index, which is compared with each position when the row is bound.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import models.effects.TouchEffect;

import java.util.List;

import utils.ItemClickListener;

import app.drawable.ids.LayoutIds;
import app.drawable.ids.ViewIds;

public class LineAdapter extends RecyclerView.Adapter<LineAdapter.LineViewHolder> {



    public List<TouchEffect> items;
    /**
     * Position whose row shows the check mark. The adapter never changes it on click, so a caller
     * that moves it must notify the adapter before rows show the change.
     */
    public int selectedIndex;
    public  Context context;
    public  ItemClickListener listener;

    public LineAdapter(List<TouchEffect> items,int selected,  Context context, ItemClickListener listener) {
        this.items = items;
        this.selectedIndex = selected;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final LineAdapter.LineViewHolder holder, final int position) {


        final TouchEffect item = items.get(position);


        holder.title.setText(item.title);

        // Each bind sets a new listener that replaces the one from the row's previous item, so a
        // recycled view reports the item it currently shows.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)
                    listener.onItemClick(item, position);
            }
        });

        // Only the last row hides its separator. With three items, positions 0 and 1 show one and
        // position 2 does not.
        if(position == items.size() -1)
        {
            holder.separator.setVisibility(View.GONE);
        }
        else
        {
            holder.separator.setVisibility(View.VISIBLE);
        }

        // Both branches set visibility because holders are recycled; without the else, a row that
        // once showed the mark would keep showing it.
        if(selectedIndex == position)
        {
            holder.checkMark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.checkMark.setVisibility(View.GONE);
        }
    }

    public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineViewHolder(LayoutInflater.from(context).inflate(LayoutIds.touch_effect_line,parent, false));
    }

    public class LineViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView title;
        public View checkMark;
        public View separator;

        public LineViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = itemView.findViewById(ViewIds.title);
            checkMark = itemView.findViewById(ViewIds.checkMark);
            separator = itemView.findViewById(ViewIds.separator);
        }
    }

}
