/*
 * Asks for an optional comment and hands a History record for one miss item to the hosting
 * activity. newInstance stores the history type and miss ID in the arguments. onCreateDialog reads
 * them back, picks the miss or overcome message, and builds an AlertDialog around
 * layout_history_register. The host is picked up in onAttach and cleared in onDetach, so only an
 * attached activity implementing OnHistoryRegisterListener receives the record when the update
 * button is pressed.
 */
package jp.zalralia.missnote.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.model.History;

/**
 * コメントを登録して履歴を残すためのダイアログ
 */
public class RegisterHistoryDialogFragment extends DialogFragment {
    // 履歴の種類(Miss/Overcome)
    private static final String TYPE = "aaaaaaaaaaaaaaaaaaaaaa";
    // ミスID
    private static final String ID = "aaaaaaaaaaaaaaaaaaaaab";
    /**
     * Set only when the host activity implements the listener; while null, the update button just
     * closes the dialog without passing anything on.
     */
    private OnHistoryRegisterListener mListener;

    /**
     * ダイアログ生成
     *
     * @param type ミス/克服
     * @param id   登録対象決定用ID
     */
    public static RegisterHistoryDialogFragment newInstance(History.Type type, int id) {
        // onCreateDialog builds its content only when both argument keys are present, so instances
        // are meant to come from here rather than from the constructor.
        RegisterHistoryDialogFragment fragment = new RegisterHistoryDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE, type);
        bundle.putSerializable(ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // 親Activityにリスナーを登録
        if (activity instanceof OnHistoryRegisterListener) {
            mListener = (OnHistoryRegisterListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // リスナーを解除
        mListener = null;
        super.onDetach();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ViewからAlertDialogを生成
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_history_register, null);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(TYPE) && bundle.containsKey(ID)) {
            final TextView messageView = (TextView) rootView.findViewById(R.id.history_message);
            final EditText memoView = (EditText) rootView.findViewById(R.id.edit_memo);

            final History.Type type = (History.Type) bundle.getSerializable(TYPE);
            final int id = bundle.getInt(ID);
            // Any type other than MISS, here OVERCOME, shows the overcome message.
            messageView.setText(type == History.Type.MISS ? R.string.history_register_miss : R.string.history_register_overcome);

            return new AlertDialog.Builder(getContext())
                    .setView(rootView)
                    .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Type and id are captured from the arguments, so the record matches
                            // what newInstance was given.
                            if (mListener != null) {
                                final History target = new History();
                                target.missId = id;
                                target.type = type;
                                String memo = memoView.getText().toString();
                                // A zero-length field is saved as the no-comment string, so the
                                // stored comment is never empty; text made only of spaces is kept
                                // as typed.
                                if (TextUtils.isEmpty(memo)) {
                                    // コメントデータが指定されていない場合は「コメントなし」
                                    memo = getString(R.string.history_no_comment);
                                }
                                target.comment = memo;
                                mListener.onHistoryRegister(target);
                            }
                            // Dismissed whether or not a listener took the record.
                            dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    })
                    .create();
        } else {
            return null;
        }
    }

    /**
     * Implemented by the host activity, which receives a History with missId, type and comment
     * set.
     */
    public interface OnHistoryRegisterListener {
        void onHistoryRegister(History history);
    }
}
