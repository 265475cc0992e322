package com.miribex.piceditor.widget.processDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A "processing" dialog with a spinner and the text of its "text" argument; it can't be cancelled.
 */
public class ProcessDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments() == null ? null : getArguments().getString("text"));
        dialog.setIndeterminate(true);
        setCancelable(false);
        return dialog;
    }
}
