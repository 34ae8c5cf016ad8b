/*
 * Shows an OK/Cancel alert built from a title and message kept in the fragment's arguments, and
 * reports the button pressed to a NoticeDialogListener. newInstance sets those arguments, which
 * onCreateDialog reads. The listener comes from setNoticeDialogListener if set, otherwise from the
 * target fragment, then from the hosting activity. If none implements the interface, the buttons
 * only close the dialog.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import cn.com.obvotor.gamestore.R;

public class MessageDialog extends DialogFragment {


    NoticeDialogListener noticeDialogListener;

    public static MessageDialog newInstance(String title, String message) {
        MessageDialog f = new MessageDialog();

        // Arguments are kept by the fragment framework and restored when it recreates the dialog,
        // unlike the listener field.
        Bundle bundle = new Bundle();
        bundle.putString("alert.title", title);
        bundle.putString("alert.message", message);

        f.setArguments(bundle);

        return f;
    }

    private String getTitle() {
        return getArguments().getString("alert.title");
    }

    private String getMessage() {
        return getArguments().getString("alert.message");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The field is not saved, so after recreation it is null and the listener is looked up
        // again here.
        if (noticeDialogListener == null) {
            if (getTargetFragment() instanceof NoticeDialogListener) {
                noticeDialogListener = (NoticeDialogListener) getTargetFragment();
            } else if (getActivity() instanceof NoticeDialogListener) {
                noticeDialogListener = (NoticeDialogListener) getActivity();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String title = getTitle();
        String message = getMessage();
        // A null or empty title is skipped, so no title is shown; the message is set even when
        // null.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(message);

        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (noticeDialogListener != null) {
                    noticeDialogListener.onPositiveClick(MessageDialog.this);
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (noticeDialogListener != null) {
                    noticeDialogListener.onNegativeClick(MessageDialog.this);
                }
            }
        });

        return builder.create();
    }

    public void setNoticeDialogListener(NoticeDialogListener noticeDialogListener) {
        this.noticeDialogListener = noticeDialogListener;
    }

    public interface NoticeDialogListener {
        void onPositiveClick(DialogFragment dialog);

        void onNegativeClick(DialogFragment dialog);
    }
}
