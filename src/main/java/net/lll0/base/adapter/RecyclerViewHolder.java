// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** ViewHolder that looks up child views by id once and caches them. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * A cache keyed by view id. It is filled on the first lookup and kept for the holder's
     * lifetime, so repeated binds skip findViewById.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public RecyclerViewHolder(Context context, View itemView) {
        this(context, itemView, 0);
    }

    public RecyclerViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // Misses are not cached, so an absent id is searched again on each call and returns
            // null.
            if (view != null) {
                views.put(id, view);
            }
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public RecyclerViewHolder setText(int id, CharSequence text) {
        TextView textView = getView(id);
        // A missing id is skipped without error, and returning this lets setText calls be chained.
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public View getItemView() {
        return itemView;
    }
}
