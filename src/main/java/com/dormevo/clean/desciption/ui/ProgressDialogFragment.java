package com.dormevo.clean.desciption.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Loading dialog: a spinner with one line of text, shown by BaseYHActivity.showProgressDialog.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String KEY_MESSAGE = "message";

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    /** Shows the dialog with the text {@code msgResId}; {@code cancelable} lets Back close it. */
    public void show(FragmentManager manager, @StringRes int msgResId, boolean cancelable) {
        Bundle args = new Bundle();
        args.putInt(KEY_MESSAGE, msgResId);
        setArguments(args);
        setCancelable(cancelable);
        show(manager, "progress_dialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(requireArguments().getInt(KEY_MESSAGE)));
        return dialog;
    }
}
