// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Plain list adapter (no header or footer). Subclasses create and bind holders; the list is
 * held by reference, so addList(list) with the caller's own list keeps both the same object.
 */
public abstract class RecyclerViewNotHeadFootAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    // Private, with names unlikely to clash: anonymous subclasses in activities must keep
    // seeing their enclosing class's own fields.
    private List<T> lll0List;
    private final Context lll0Context;
    /**
     * -1 means no item is expanded; subclasses set and read it.
     */
    protected int expandedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public RecyclerViewNotHeadFootAdapter(List<T> list, Context context) {
        this.lll0List = list;
        this.lll0Context = context;
    }

    protected abstract RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void myBindViewHolder(RecyclerViewHolder holder, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = myCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at bind, so it stays right after inserts and
            // removals. It is NO_POSITION while the item is pending removal or the data is
            // reloading.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        myBindViewHolder(holder, position);
    }

    /** The item's BaseBean flag, or 0 for other items. */
    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position gives 0 instead of throwing.
        T item = lll0List == null || position < 0 || position >= lll0List.size() ? null : lll0List.get(position);
        return item instanceof BaseBean ? ((BaseBean) item).get_flag() : 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lll0List == null ? 0 : lll0List.size();
    }

    public List<T> getList() {
        return lll0List;
    }

    /** Replaces the backing list reference (no copy) and redraws. */
    public void addList(List<T> list) {
        // No copy is taken, so later changes to the caller's list show after the next notify.
        this.lll0List = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
