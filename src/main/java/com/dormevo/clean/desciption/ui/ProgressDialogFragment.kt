package com.dormevo.clean.desciption.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Loading dialog: a spinner with one line of text, shown by BaseYHActivity.showProgressDialog.
 */
class ProgressDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_MESSAGE = "message"

        fun newInstance() = ProgressDialogFragment()
    }

    /** Shows the dialog with the text [msgResId]; [cancelable] lets Back close it. */
    fun show(manager: FragmentManager, @StringRes msgResId: Int, cancelable: Boolean) {
        // Stored in arguments so onCreateDialog can read the message again when the fragment is
        // recreated after a configuration change.
        arguments = Bundle().apply { putInt(KEY_MESSAGE, msgResId) }
        isCancelable = cancelable
        show(manager, "progress_dialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply {
            isIndeterminate = true
            // requireArguments throws unless the dialog was shown through the three-argument show
            // above.
            setMessage(getString(requireArguments().getInt(KEY_MESSAGE)))
        }
}
