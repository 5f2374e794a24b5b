/*
 * Main screen listing every miss in a two-column grid. It opens dialogs to add a miss (floating
 * button), to record a miss or overcome event (adapter callback) and to pick a sort order (toolbar
 * menu), and gets each dialog's result through the listener interfaces it implements. Each result
 * is written to SQLite through a DAO on a freshly opened database, and then the list is reloaded
 * in the stored sort order. The sort choice and a first-registration flag persist in preferences.
 */
package jp.zalralia.missnote.view;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.database.DatabaseOpenHelper;
import jp.zalralia.missnote.database.HistoryDao;
import jp.zalralia.missnote.database.MissDao;
import jp.zalralia.missnote.model.History;
import jp.zalralia.missnote.model.Miss;
import jp.zalralia.missnote.preference.PreferenceUtil;

public class MissListActivity extends AppCompatActivity
        implements MissListAdapter.OnRecyclerClickListener,
        View.OnClickListener,
        EditMissDialogFragment.OnMissRegisterListener,
        RegisterHistoryDialogFragment.OnHistoryRegisterListener,
        Toolbar.OnMenuItemClickListener,
        DialogInterface.OnClickListener {

    /**
     * Preference keys: the first marks that the first-registration hint has been shown, the second
     * holds the sort index as a decimal string.
     */
    private static final String IS_FIRST_MISS = "adfasdfasdfasdf";
    private static final String SORT_ORDER = "ldkfjgdlfkjg";

    private RecyclerView mRecyclerView;
    private MissListAdapter mRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_miss_list);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setTitle(R.string.activity_misslist);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);

        DatabaseOpenHelper helper = new DatabaseOpenHelper(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.miss_list_recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts with an empty list so the adapter exists before updateList fills it.
        mRecyclerAdapter = new MissListAdapter(this, new ArrayList<Miss>(), this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        MissDao missDao = new MissDao(helper.getReadableDatabase());
        // With no misses stored yet, a hint dialog is shown on creation.
        if (missDao.getAll().isEmpty()) {
            SimpleDialogFragment dialogFragment = SimpleDialogFragment.newInstance(
                    R.string.app_name,
                    R.string.navigation_first_miss);
            dialogFragment.show(getSupportFragmentManager(), SimpleDialogFragment.class.getName());
        }
        // The helper used for the emptiness check is closed before updateList opens its own
        // database.
        helper.close();
        updateList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every return, so a title edited in the detail screen shows up in the list.
        updateList();
    }

    @Override
    public void onRecyclerClicked(View view, int position) {
        // The adapter's item id is the miss id, narrowed back to int for the detail screen's
        // extra.
        startActivity(MissNoteActivity.newIntent(this, (int) mRecyclerAdapter.getItemId(position)));
    }

    @Override
    public void onMissClicked(int id, History.Type type) {
        RegisterHistoryDialogFragment dialogFragment =
                RegisterHistoryDialogFragment.newInstance(type, id);
        dialogFragment.show(getSupportFragmentManager(), RegisterHistoryDialogFragment.class.getName());
    }

    @Override
    public void onHistoryRegister(History history) {
        // Each callback opens and closes its own database rather than keeping one for the
        // activity's lifetime.
        SQLiteDatabase db = new DatabaseOpenHelper(this).getWritableDatabase();
        HistoryDao dao = new HistoryDao(db);
        dao.insert(history);
        db.close();

        updateList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                EditMissDialogFragment dialogFragment = EditMissDialogFragment.newInstance();
                dialogFragment.show(getSupportFragmentManager(), EditMissDialogFragment.class.getName());
                break;
        }
    }

    @Override
    public void onMissRegister(Miss miss) {
        SQLiteDatabase db = new DatabaseOpenHelper(this).getWritableDatabase();
        MissDao dao = new MissDao(db);
        // The list is refreshed through the same DAO before the database is closed, since
        // updateList(dao) queries through it.
        dao.insert(miss);
        updateList(dao);
        db.close();

        // DialogFragment表示
        if (!PreferenceUtil.exists(this, IS_FIRST_MISS)) {
            SimpleDialogFragment dialogFragment = SimpleDialogFragment.newInstance(
                    R.string.app_name,
                    R.string.navigation_first_miss_registered);
            dialogFragment.show(getSupportFragmentManager(), SimpleDialogFragment.class.getName());

            PreferenceUtil.write(this, IS_FIRST_MISS, String.valueOf(true));
        }
    }

    private void updateList() {
        SQLiteDatabase db = new DatabaseOpenHelper(this).getWritableDatabase();
        updateList(new MissDao(db));
        db.close();
    }

    /**
     * The sort index defaults to "0". The default label sits above case 0, so an unknown index
     * lists by getAll like 0; 1 sorts by history count, 2 by miss count, 3 by overcome count.
     */
    private void updateList(MissDao dao) {
        int sortId = Integer.parseInt(PreferenceUtil.get(this, SORT_ORDER, "0"));

        List<Miss> missList;
        switch (sortId) {
            default:
            case 0:
                missList = dao.getAll();
                break;
            case 1:
                missList = dao.getAllByHistoryCount();
                break;
            case 2:
                missList = dao.getAllByMissCount();
                break;
            case 3:
                missList = dao.getAllByOvercomeCount();
                break;
        }
        // updateData only swaps the list, so notifying here is what redraws the grid.
        mRecyclerAdapter.updateData(missList);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                ListDialogFragment dialogFragment = ListDialogFragment.newInstance(R.array.sort_actions);
                dialogFragment.show(getSupportFragmentManager(), ListDialogFragment.class.getName());
                break;
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the tapped position in sort_actions, so the order of that array has to match the
        // cases in updateList; storing 2 gives a list sorted by miss count.
        PreferenceUtil.write(this, SORT_ORDER, String.valueOf(i));
        updateList();
    }
}
