/*
 * Dialog for entering or editing a miss's title and message. Optional arguments prefill the two
 * fields. On the update button it builds a new Miss holding only the title and message and passes
 * it to the host activity, which has to implement the listener interface to receive it. The
 * receiver sets the id and saves it; cancel just dismisses.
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

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.model.Miss;

public class EditMissDialogFragment extends DialogFragment {
    /**
     * Bundle keys for the prefill arguments; both keys have to be present for any prefill to
     * happen.
     */
    private static final String TITLE   = "aaaaaaaaaaaaaaaaaaaaaa";
    private static final String MESSAGE = "aaaaaaaaaaaaaaaaaaaaab";

    /**
     * Taken from the host activity on attach and cleared on detach; it stays null when the host
     * does not implement the interface, and then confirming saves nothing.
     */
    private OnMissRegisterListener mListener;

    public interface OnMissRegisterListener {
        void onMissRegister(Miss miss);
    }

    /**
     * No arguments, so both fields start empty; used when creating a new miss.
     */
    public static EditMissDialogFragment newInstance() {
        return new EditMissDialogFragment();
    }

    public static EditMissDialogFragment newInstance(String title, String message) {
        EditMissDialogFragment fragment = new EditMissDialogFragment();

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // A host that is not a listener leaves mListener null instead of failing with a cast
        // error.
        if (activity instanceof OnMissRegisterListener) {
            mListener = (OnMissRegisterListener) activity;
        }

        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        mListener = null;

        super.onDetach();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because setView below places it inside the dialog.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_miss_edit, null);
        final EditText titleView = (EditText) v.findViewById(R.id.edit_title);
        final EditText messageView = (EditText) v.findViewById(R.id.edit_message);

        Bundle args = getArguments();
        // Prefills only when both keys exist, so a bundle missing either one leaves both fields
        // empty.
        if (args != null && args.containsKey(TITLE) && args.containsKey(MESSAGE)) {
            titleView.setText(args.getString(TITLE));
            messageView.setText(args.getString(MESSAGE));
        }

        return new AlertDialog.Builder(getContext())
                .setView(v)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            Miss miss = new Miss();

                            String title = titleView.getText().toString();
                            // An empty title is replaced by the no-title string resource. The
                            // message is passed on even when it is empty.
                            if (TextUtils.isEmpty(title)) {
                                title = getString(R.string.history_no_title);
                            }
                            miss.title = title;
                            miss.message = messageView.getText().toString();
                            mListener.onMissRegister(miss);
                        }
                        // Dismisses whether or not a listener received the miss.
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismiss();
                    }
                })
                .create();
    }
}
