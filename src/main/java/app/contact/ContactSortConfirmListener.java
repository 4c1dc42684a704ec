/*
 * Confirms the contact picker. It copies the adapter's selection, orders the copy by the position
 * that adapter.getLetterPosition gives for each contact's first letter, then returns the list as
 * the "contacts" extra with RESULT_OK and finishes the activity.
 */
package app.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.privevia.assemble.contact.ContactModel;
import com.privevia.assemble.contact.ContactSelectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactSortConfirmListener implements View.OnClickListener {
    public final ContactSelectActivity activity;

    public ContactSortConfirmListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sorting a copy leaves the adapter's own selection in its original order.
        ArrayList<ContactModel> list = new ArrayList<>(activity.adapter.selected);
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ContactModel model1 = (ContactModel)o1;
                ContactModel model2 = (ContactModel)o2;
                // Subtracting positions gives ascending letter order. Collections.sort is stable,
                // so contacts that share a letter keep their selection order.
                return activity.adapter.getLetterPosition(model1.getFirstLetter()) - activity.adapter.getLetterPosition(model2.getFirstLetter());
            }
        });

        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("contacts", list));
        activity.finish();
    }
}
