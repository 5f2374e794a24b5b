/*
 * Shows a plain list dialog built from a string-array resource passed as an argument, and sends
 * the tapped index to the host activity when the host implements DialogInterface.OnClickListener.
 */
package jp.zalralia.missnote.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

public class ListDialogFragment extends DialogFragment {
    private static final String ARRAY_ID = "aaaaaaaaaaaaaaaa";

    /**
     * Host activity taken in onAttach; it receives the tapped item's index as the which argument.
     */
    private DialogInterface.OnClickListener mListener;

    public static ListDialogFragment newInstance(@ArrayRes int resourceId) {
        ListDialogFragment fragment = new ListDialogFragment();

        Bundle args = new Bundle();
        args.putInt(ARRAY_ID, resourceId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof DialogInterface.OnClickListener) {
            mListener = (DialogInterface.OnClickListener) activity;
        }

        super.onAttach(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the array id from the arguments, so instances have to be created through
        // newInstance; with no arguments, getArguments returns null here.
        return new AlertDialog.Builder(getContext())
                .setItems(getArguments().getInt(ARRAY_ID), mListener)
                .create();
    }
}
