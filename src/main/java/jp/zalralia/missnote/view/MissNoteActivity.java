/*
 * Detail screen for one miss, opened with the miss id as an extra. On creation it loads the miss,
 * binds a view-model Miss for the title and message, and inflates one row per history entry,
 * choosing the miss or the overcome layout by type. The floating button opens the edit dialog
 * prefilled with the current title and message. Its result is saved under the same id and pushed
 * into the view model, so the header updates without a reload, while the history rows, built once
 * in onCreate, stay as they are.
 */
package jp.zalralia.missnote.view;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.database.DatabaseOpenHelper;
import jp.zalralia.missnote.database.HistoryDao;
import jp.zalralia.missnote.database.MissDao;
import jp.zalralia.missnote.databinding.ContentMissNoteBinding;
import jp.zalralia.missnote.model.History;
import jp.zalralia.missnote.model.Miss;
import jp.zalralia.missnote.util.TimeUtils;

public class MissNoteActivity extends AppCompatActivity
        implements View.OnClickListener, EditMissDialogFragment.OnMissRegisterListener {
    /**
     * Extra key shared by newIntent and onCreate; both read this constant, so the key always
     * matches.
     */
    private static final String MISS_ID = "aaaaaaaaaaaaaaaaaaaaaa";

    private Miss mMiss;
    private jp.zalralia.missnote.viewmodel.Miss mVmMiss;

    public static Intent newIntent(Activity activity, int missId) {
        Intent intent = new Intent(activity, MissNoteActivity.class);
        Bundle extras = new Bundle();
        extras.putInt(MISS_ID, missId);
        intent.putExtras(extras);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss_note);
        Bundle extras = getIntent().getExtras();
        // mMiss and mVmMiss are set only inside this block, and onClick and onMissRegister use
        // both, so the screen has to be started with an id.
        if (extras.containsKey(MISS_ID)) {
            SQLiteDatabase db = new DatabaseOpenHelper(this).getReadableDatabase();
            mMiss = new MissDao(db).get(extras.getInt(MISS_ID));

            ContentMissNoteBinding binding = DataBindingUtil.bind(findViewById(R.id.content_missnote_root));
            // A null listener is passed here, unlike in the list adapter.
            mVmMiss = new jp.zalralia.missnote.viewmodel.Miss(mMiss.id, db, null);
            binding.setMiss(mVmMiss);
            mVmMiss.title.set(mMiss.title);
            mVmMiss.message.set(mMiss.message);

           ViewGroup historyListLayout =
                   (ViewGroup) findViewById(R.id.container_history_time);

            // レイアウトセット
            List<History> historyList = new HistoryDao(db).getHistory(mMiss.id);
            for (History h : historyList) {
                // Each row is inflated with no parent and appended in the order getHistory
                // returns, so that query sets the on-screen order.
                View historyLayout = LayoutInflater.from(this).inflate(
                        h.type == History.Type.MISS?
                                R.layout.widget_miss_history :
                                R.layout.widget_overcome_history, null);

                TextView historyTime = (TextView) historyLayout.findViewById(R.id.text_history_time);
                // The stored time is reformatted for display; an unparseable value shows the
                // dashed placeholder.
                historyTime.setText(TimeUtils.toDisplayTime(h.registerTime));

                TextView historyComment = (TextView) historyLayout.findViewById(R.id.text_history_comment);
                historyComment.setText(h.comment);

                historyListLayout.addView(historyLayout);
            }
            // Closed only after the miss, the view model and every history row have been read.
            db.close();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                EditMissDialogFragment dialogFragment = EditMissDialogFragment.newInstance(
                        mMiss.title, mMiss.message);
                dialogFragment.show(getSupportFragmentManager(), EditMissDialogFragment.class.getName());
                break;
        }
    }

    @Override
    public void onMissRegister(Miss miss) {
        // The dialog's Miss has no id, so the current one is copied in and update targets the same
        // row; after that mMiss holds only the id, title and message.
        miss.id = mMiss.id;
        SQLiteDatabase db = new DatabaseOpenHelper(this).getReadableDatabase();
        new MissDao(db).update(miss);
        db.close();
        mMiss = miss;

        mVmMiss.title.set(miss.title);
        mVmMiss.message.set(miss.message);
    }
}
