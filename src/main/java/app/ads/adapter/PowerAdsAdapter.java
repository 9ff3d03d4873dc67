/*
 * A RecyclerView adapter that shows each object of its list as a bare TextView holding
 * String.valueOf of that object; setItems replaces the whole list and redraws every row.
 */
package app.ads.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the maker's house-ads library: the strip's adapter, one label per house ad.
public class PowerAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * setItems copies the given elements into this list, so later changes to the caller's list do
     * not show until setItems runs again.
     */
    public final List<Object> items = new ArrayList<>();

    public PowerAdsAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Object> ads) {
        items.clear();
        items.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the TextView
        // gets no layout params of its own.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    /**
     * A null item shows as the text "null".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
