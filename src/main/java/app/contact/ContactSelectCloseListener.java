/*
 * Click handler that finishes the contact picker activity and sets no result of its own.
 */
package app.contact;

import android.view.View;

import com.privevia.assemble.contact.ContactSelectActivity;

public class ContactSelectCloseListener implements View.OnClickListener {
    public final ContactSelectActivity activity;

    public ContactSelectCloseListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
