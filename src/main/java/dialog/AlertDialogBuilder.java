/*
 * Collects a dialog's texts and listeners in public fields and builds an AppCompat AlertDialog
 * from them in show(). Each field is read only at that call, so set every field before calling it.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Fill in the public fields, then show(): a title, a message and up to two buttons.
 */
public class AlertDialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    /**
     * True lets the back key or a tap outside close the dialog without any button listener
     * running.
     */
    public boolean cancelable = true;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // A null text leaves that button out, so a dialog can have two, one or no buttons.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.show();
    }
}
