/*
 * Dialog button listener that only dismisses the dialog it is called for. Nothing is sent to the
 * server, and the page stays open with the account as it was.
 */
package handler;

import android.content.DialogInterface;

import com.privevia.user.login.ui.PersonalInfoActivity;

/** 取消 in the delete-account dialog: only closes the dialog. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final PersonalInfoActivity activity;

    public CancelClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
