/*
 * Shows a titled dialog built from two string resources and reports the button choice to a host
 * activity that implements OnDialogClickListener. newInstance stores the resource IDs in the
 * arguments, and onAttach picks up the host as the listener. onCreateDialog then builds the
 * AlertDialog, adding a cancel button only when a listener exists.
 */
package jp.zalralia.missnote.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import jp.zalralia.missnote.R;

/**
 *  単純な選択肢を行うダイアログ
 */
public class SimpleDialogFragment extends DialogFragment {

    private static final String TITLE = "aaaaaaaaaaa";
    private static final String MESSAGE = "aaaaaaaaaaab";

    /**
     * Captured in onAttach; stays null when the host does not implement the interface.
     */
    private OnDialogClickListener mListener;

    /**
     * Both values are string resource IDs; onCreateDialog reads the arguments without a null
     * check, so instances need to come from here.
     */
    public static SimpleDialogFragment newInstance(@StringRes int title, @StringRes int message) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE, title);
        bundle.putInt(MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // 親Activityにリスナーを登録
        if (activity instanceof OnDialogClickListener) {
            mListener = (OnDialogClickListener) activity;
        }
        super.onAttach(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                .setTitle(getArguments().getInt(TITLE))
                .setMessage(getArguments().getInt(MESSAGE))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onPositiveButtonClicked();
                        }
                        dismiss();
                    }
                });
        // Without a listener the dialog offers only OK, which then just closes it; the check uses
        // the listener as it stands when the dialog is created.
        if (mListener != null) {
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onNegativeButtonClicked();
                    }
                    dismiss();
                }
            });
        }
        return dialog.create();
    }

    /**
     * PasswordActivity implements this: OK saves the entered PIN, and cancel clears it.
     */
    public interface OnDialogClickListener {
        /**
         * OKが押されたときの処理
         */
        void onPositiveButtonClicked();

        /**
         * キャンセルが押されたときの処理
         */
        void onNegativeButtonClicked();
    }
}
