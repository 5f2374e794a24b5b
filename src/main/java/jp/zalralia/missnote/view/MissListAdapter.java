/*
 * RecyclerView adapter that shows each model Miss as a card. On each bind it loads that miss's
 * history from SQLite, splits it into miss and overcome times, and binds a view-model Miss
 * carrying the two counts. Taps on a card go to onRecyclerClicked, and add requests from the view
 * model arrive at onAdd and go on as onMissClicked. Two classes named Miss meet here: the imported
 * one is the view model, and the model one is written fully qualified.
 */
package jp.zalralia.missnote.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.database.DatabaseOpenHelper;
import jp.zalralia.missnote.database.HistoryDao;
import jp.zalralia.missnote.databinding.ItemMissBinding;
import jp.zalralia.missnote.model.History;
import jp.zalralia.missnote.viewmodel.Miss;

public class MissListAdapter extends RecyclerView.Adapter<MissListAdapter.ViewHolder>
        implements Miss.OnHistoryAddedListener {

    private LayoutInflater mInflater;
    /**
     * Replaced as a whole by updateData; the owner has to call notifyDataSetChanged afterwards.
     */
    private List<jp.zalralia.missnote.model.Miss> mData;
    private OnRecyclerClickListener mListener;

    public interface OnRecyclerClickListener {
        void onRecyclerClicked(View view, int position);
        void onMissClicked(int id, History.Type type);
    }

    public MissListAdapter(Context context, List<jp.zalralia.missnote.model.Miss> data, OnRecyclerClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mListener = listener;
    }

    public void updateData(List<jp.zalralia.missnote.model.Miss> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_miss, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Returns early on a null list, a position past the end, or a null entry, leaving the
        // holder showing what it had before.
        if (mData == null || mData.size() <= position || mData.get(position) == null) {
            return;
        }

        jp.zalralia.missnote.model.Miss data = mData.get(position);

        // A database is opened for every bind and handed to the view model, then closed at the end
        // of the bind.
        SQLiteDatabase db = new DatabaseOpenHelper(mInflater.getContext()).getWritableDatabase();
        HistoryDao historyDao = new HistoryDao(db);

        List<History> historyList = historyDao.getHistory(data.id);

        // 履歴セット
        data.missTimes.clear();
        data.overcomeTimes.clear();
        for (History h : historyList) {
            if (h.type == History.Type.MISS) {
                data.missTimes.add(h.registerTime);
            } else {
                data.overcomeTimes.add(h.registerTime);
            }
        }

        viewHolder.titleView.setText(data.title);
        viewHolder.messageView.setText(data.message);

        // Counts come from the rebuilt lists: three MISS rows and one OVERCOME row give 3 and 1.
        // This adapter is passed as the listener so the view model's add requests reach onAdd.
        Miss vmMiss = new Miss(data.id, db, this);
        vmMiss.missCount.set(data.missTimes.size());
        vmMiss.overcomeCount.set(data.overcomeTimes.size());
        viewHolder.getBinding().setMiss(vmMiss);
        db.close();

        // クリック
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRecyclerClicked(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).id;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView messageView;

        private ItemMissBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.miss_title);
            messageView = (TextView) itemView.findViewById(R.id.miss_message);

            // The same item view is used both by the findViewById lookups and by the data binding.
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemMissBinding getBinding() {
            return mBinding;
        }
    }

    @Override
    public void onAdd(int id, History.Type type) {
        if (mListener != null) {
            mListener.onMissClicked(id, type);
        }
    }
}
