/*
 * Shows theme names as rows whose text color tells whether each is marked, with the marks kept per
 * position in a SparseBooleanArray that the constructor fills from chosenNames. onBindViewHolder
 * sets a row's text and color and gives it a tap handler. The handler flips the mark, rebinds that
 * row and then calls the listener. When four rows are already marked, a tap on an unmarked row
 * changes nothing and posts a BeanImageDelete event instead. The listener is still called in that
 * case.
 */
package com.velvetro.tmmd.ui.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The date themes of a pick-up-to-four popup: a tap marks or unmarks a row and tells the
 * listener; a fifth mark is refused with the EventBus message "duoxuan". Rows whose name is in
 * the given list start marked. The ids stay with the caller, which maps positions to them.
 */
public class ZhuTiAdapter extends RecyclerView.Adapter<ZhuTiAdapter.Holder> {

    /**
     * The click handler compares chosenCount() with this value before it adds a new mark.
     */
    public static final int MAX_CHOSEN = 4;

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }

    protected final Context mContext;
    protected final List<String> names;
    /**
     * Maps a position to its marked flag, and a missing position reads as false. Unmarking stores
     * false rather than removing the key, so size() counts keys, not marks.
     */
    private final SparseBooleanArray chosen = new SparseBooleanArray();
    private OnItemClickListener listener;

    /**
     * Rows are marked by name, so if a name appears twice in names, both rows start marked. A null
     * chosenNames leaves every row unmarked. names is read here without a null check, though
     * getItemCount allows null.
     */
    public ZhuTiAdapter(Context context, List<String> names, List<Integer> ids, List<String> chosenNames) {
        this.mContext = context;
        this.names = names;
        if (chosenNames != null) {
            for (int i = 0; i < names.size(); i++) {
                if (chosenNames.contains(names.get(i))) {
                    chosen.put(i, true);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Counts only true values, because unmarked positions stay in the array as false entries. For
     * example, marking 0 and 1 and then unmarking 0 leaves size() at 2 but gives a count of 1.
     */
    private int chosenCount() {
        int count = 0;
        for (int i = 0; i < chosen.size(); i++) {
            if (chosen.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, so the RecyclerView adds the view
        // itself while the row still gets the parent's layout params.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_login_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        boolean on = chosen.get(position);
        holder.text.setText(names.get(position));
        // The first color is used for marked rows and the second for unmarked ones. Because
        // notifyItemChanged rebinds the row, this line is what shows a toggle.
        holder.text.setTextColor(on ? Color.parseColor("#FF5C8A") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(v -> {
            // Reads the live position rather than the one captured at bind time, because rows can
            // move after binding. A row being removed reports NO_POSITION, and the tap is dropped.
            int p = holder.getAdapterPosition();
            if (p == RecyclerView.NO_POSITION) {
                return;
            }
            // Only new marks are refused. With four rows marked, tapping a marked row still
            // unmarks it, while tapping an unmarked one posts the event and leaves the state
            // unchanged.
            if (!chosen.get(p) && chosenCount() >= MAX_CHOSEN) {
                EventBus.getDefault().post(new BeanImageDelete("duoxuan", "duoxuan"));
            } else {
                chosen.put(p, !chosen.get(p));
                notifyItemChanged(p);
            }
            // Runs whether or not the tap was refused, so the listener hears about refused taps
            // too.
            if (listener != null) {
                listener.onItemClick(p, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_login_choose);
        }
    }
}
