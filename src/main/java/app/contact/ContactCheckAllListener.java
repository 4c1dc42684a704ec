/*
 * Handles the select-all toggle of the contact picker. Checking it adds every ContactModel row of
 * the activity's adapter to the adapter's selection. Unchecking it clears the selection. In both
 * cases the list is redrawn and the adapter's listener, if one is set, gets the new selection.
 */
package app.contact;

import android.widget.CompoundButton;

import com.privevia.assemble.contact.ContactAdapter;
import com.privevia.assemble.contact.ContactModel;
import com.privevia.assemble.contact.ContactSelectActivity;

public class ContactCheckAllListener implements CompoundButton.OnCheckedChangeListener {
    public final ContactSelectActivity activity;

    public ContactCheckAllListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ContactAdapter adapter = activity.adapter;
            for (ContactListItem item : adapter.items) {
                // Letter header rows are skipped, so only contacts are selected.
                if (item instanceof ContactModel){
                    adapter.selected.add((ContactModel) item);
                }
            }

            adapter.notifyDataSetChanged();

            if (adapter.listener != null) {
                // 选中修改回调
                adapter.listener.onSelectionChanged(adapter.selected);
            }
        } else {
            ContactAdapter adapter = activity.adapter;
            // Clearing removes every selected contact, including any that were restored from the
            // activity's earlier selection.
            adapter.selected.clear();
            adapter.notifyDataSetChanged();

            if (adapter.listener != null) {
                // 选中修改回调
                adapter.listener.onSelectionChanged(adapter.selected);
            }

            adapter.notifyDataSetChanged();
        }
    }
}
