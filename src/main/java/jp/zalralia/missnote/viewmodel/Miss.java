/*
 * Holds the observable title, message and miss and overcome counts for one miss item. Its two
 * click handlers become a listener call carrying the item's id and the history type.
 */
package jp.zalralia.missnote.viewmodel;

import android.database.sqlite.SQLiteDatabase;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import jp.zalralia.missnote.model.History;

/**
 * ミス項目用ViewModel
 */
public class Miss {
    /**
     * Item ID, passed back unchanged in each listener call.
     */
    public int id;

    public ObservableField<String> title = new ObservableField<>(); //タイトル
    public ObservableField<String> message = new ObservableField<>(); //メッセージ
    public ObservableInt missCount = new ObservableInt(); //ミスした回数
    public ObservableInt overcomeCount = new ObservableInt(); //克服した回数

    private SQLiteDatabase mDb;
    private OnHistoryAddedListener mListener;

    public Miss(int id, SQLiteDatabase db, OnHistoryAddedListener listener) {
        this.id = id;
        mDb = db;
        mListener = listener;
    }

    /**
     * Takes a View so it can serve as a click handler; with a null listener, clicks do nothing.
     */
    public void onClickMiss(View v){
        if (mListener != null) {
            mListener.onAdd(id, History.Type.MISS);
        }
    }

    public void onClickOvercome(View v) {
        if (mListener != null) {
            mListener.onAdd(id, History.Type.OVERCOME);
        }
    }

    /**
     * ミス/克服登録時のリスナー
     */
    public interface OnHistoryAddedListener {
        void onAdd(int id, History.Type type);
    }
}
