/*
 * Drives the contact picker through its permission prompt, then checks how contacts are grouped
 * under letters, indexed, selected and handed back. A TableProvider is registered under the
 * contacts authority and filled by contact, which inserts rows into the phone data URI. The picker
 * first shows a dialog; confirming it starts PermissionRequestActivity, whose result the test
 * delivers by hand after granting the permission on the shadow application. The main looper is
 * then idled so the list loads before it is read.
 */
package com.privevia.assemble.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.brilavio.autocue.R;
import com.privevia.assemble.permission.PermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.contact.ContactLetterHeader;
import app.contact.ContactListItem;
import testsupport.AppTest;
import stubs.server.TableProvider;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactSelectActivityTest extends AppTest {

    /**
     * Inserts one phone row with contact id, display name, sort key and the number in data1; a
     * contact id may be inserted more than once to give a contact several numbers.
     */
    static void contact(int id, String name, String sortKey, String number) {
        ContentValues values = new ContentValues();
        values.put("contact_id", id);
        values.put("display_name", name);
        values.put("sort_key", sortKey);
        values.put("data1", number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    @Test
    public void grantedPickerListsContactsUnderLettersAndSelectsAll() {
        Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
        contact(1, "张三", "zhang san", "13800000001");
        contact(2, "李四", "li si", "13800000002");
        // A second number for contact id 2; 李四 still appears once in the list, and five contacts
        // are selectable from six rows.
        contact(2, "李四", "li si", "13800000003");
        contact(3, "陈七", "chen qi", "13800000004");
        contact(4, "Alice", "alice", "13800000005");
        // A sort key that starts with a digit places the contact under #, which comes before the
        // letters.
        contact(5, "(1) 号", "1", "13800000006");

        ContactSelectActivity activity = Robolectric.buildActivity(ContactSelectActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildActivity(PermissionRequestActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().onRequestPermissionsResult(33, new String[]{Manifest.permission.READ_CONTACTS},
                        new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder rows = new StringBuilder();
        for (ContactListItem item : activity.adapter.items) {
            rows.append(item instanceof ContactModel ? ((ContactModel) item).name : ((ContactLetterHeader) item).letter).append(' ');
        }
        // Each header letter is followed by its contacts; the Chinese names fall under the first
        // letter of their romanized sort keys, so 陈七 with chen qi is under C.
        assertEquals("# (1) 号 A Alice C 陈七 L 李四 Z 张三 ", rows.toString());
        StringBuilder index = new StringBuilder();
        for (SlideBarIconFontView.IndexItem item : activity.indexBar.indexs) {
            index.append(item.text);
        }
        // The index bar holds one entry per header in the same order, # first.
        assertEquals("#ACLZ", index.toString());

        ((CheckBox) activity.findViewById(R.id.cb_check_all)).setChecked(true);
        assertEquals(5, activity.adapter.selected.size());
        assertEquals("确定(5)", activity.confirmView.getText().toString());
        // Tapped off and on again, the first contact is last in the selection; 确定 hands back list order.
        for (int tap = 0; tap < 2; tap++) {
            // Measuring and laying out the recycler view on each pass makes sure a view holder
            // exists at position 1, the first contact after the # header.
            activity.recyclerView.measure(0, 0);
            activity.recyclerView.layout(0, 0, 720, 1280);
            activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        }
        activity.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StringBuilder chosen = new StringBuilder();
        // The result extra is a serializable list; its order follows the list, not the order of
        // the taps.
        for (Object model : (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("contacts")) {
            chosen.append(((ContactModel) model).name).append(' ');
        }
        assertEquals("(1) 号 Alice 陈七 李四 张三 ", chosen.toString());
    }
}
