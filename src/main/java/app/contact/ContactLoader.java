/*
 * Runs once the contact permission is granted. It reads every phone row from the contacts provider
 * in sort_key order and turns each row into a ContactModel tagged with an index letter. A
 * ContactLetterHeader is inserted whenever that letter changes from the previous row. The
 * resulting list replaces the adapter's items, the activity's earlier selection is added back, and
 * the header letters feed the side index bar. If the permission is denied, the activity closes.
 */
package app.contact;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import common.AppUtils;
import permission.PermissionRequestDialog;
import app.util.LetterTable;

import com.privevia.assemble.contact.ContactAdapter;
import com.privevia.assemble.contact.ContactModel;
import com.privevia.assemble.contact.ContactSelectActivity;
import com.privevia.assemble.contact.SlideBarIconFontView;

import java.util.ArrayList;

public class ContactLoader implements PermissionRequestDialog.PermissionResultCallback {

    public final ContactSelectActivity activity;

    public ContactLoader(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {

        final ArrayList<ContactListItem> list = new ArrayList<>();

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                "sort_key"
        };

        // Headers are compared only with the previous row, so a letter gets a single header only
        // when this order keeps all rows with that letter together.
        String order = "sort_key COLLATE LOCALIZED asc";
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, order);
        if (cursor != null && cursor.getCount() > 0) {
            // Starts at -1 so that the first row counts as a new contact.
            int previousContactId = -1;
            // Starts empty so that the first row always gets a header, because firstLetter is
            // always one character.
            String previousFirstLetter = "";

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int contactId = cursor.getInt(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2).trim();

                // 首字母，默认 '#'
                int firstAlpha = '#';
                if (!TextUtils.isEmpty(name)) {
                    int ch = name.charAt(0);
                    int index = 0;
                    // 跳过开头既非字母也非数字的字符
                    while (!Character.isLetterOrDigit((char) ch)) {
                        index++;
                        if (index >= name.length()) {
                            ch = '#';
                            break;
                        }
                        ch = name.charAt(index);
                    }
                    // A name whose first kept character is a digit stays under '#', so "3M" is
                    // listed under '#'.
                    if (!Character.isDigit((char) ch)) {
                        // Code points up to 1871 are looked up directly in basicLetters, using the
                        // character value as the index.
                        if (ch <= 1871) {
                            ch = LetterTable.basicLetters[ch];
                        } else if (ch >= 19968 && ch <= 40868) {
                            // 汉字按区段查表
                            if (ch < 25000) {
                                // Each table is indexed from the start of its band: 19968–24999
                                // uses the low table, 25000–32999 the mid table, and 33000–40868
                                // the high table, so 30000 reads cjkLettersMid[5000].
                                ch = LetterTable.cjkLettersLow[ch - 19968];
                            } else if (ch >= 33000) {
                                ch = LetterTable.cjkLettersHigh[ch - 33000];
                            } else {
                                ch = LetterTable.cjkLettersMid[ch - 25000];
                            }
                        } else if (ch < 12353 || ch > 12435) {
                            // Characters in 12353–12435 keep their own value. Values in
                            // 65296–65305, and anything else not matched above, become '#'.
                            if (ch < 65296 || ch > 65305) {
                                // 全角字母转为大写半角字母
                                if (ch >= 65313 && ch <= 65338) {
                                    // Both full-width letter bands map to uppercase ASCII, for
                                    // example 65313 and 65345 both give 'A', and 65370 gives 'Z'.
                                    ch = (char) (ch + 65 - 65313);
                                } else if (ch >= 65345 && ch <= 65370) {
                                    ch = (char) (ch + 65 - 65345);
                                } else {
                                    ch = '#';
                                }
                            } else {
                                ch = '#';
                            }
                        }
                        // A table result of ' ' leaves the default '#'.
                        if (ch != ' ') {
                            firstAlpha = ch;
                        }
                    }
                }

                String firstLetter = String.valueOf((char) firstAlpha);
                ContactModel model = new ContactModel(contactId, name, firstLetter, number);

                // 设置头部数据
                if (!TextUtils.isEmpty(firstLetter) && !TextUtils.equals(previousFirstLetter, firstLetter)) {
                    previousFirstLetter = firstLetter;
                    ContactLetterHeader header = new ContactLetterHeader();
                    header.letter = firstLetter;
                    list.add(header);
                }

                // Only the first row of each run with the same contact id is kept, so a contact
                // with several numbers appears once, with its first number.
                if (contactId != previousContactId) {
                    previousContactId = contactId;
                    list.add(model);
                }
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        ContactAdapter adapter = activity.adapter;
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
        // Selection is restored after the items are replaced, so the earlier choices apply to the
        // new rows.
        adapter.selected.addAll(activity.selected);
        adapter.notifyDataSetChanged();

        // 设置右侧SlideBar数据
        ArrayList<SlideBarIconFontView.IndexItem> mSourceDatas = new ArrayList<>();
        for (ContactListItem item : list) {
            // Type 1 marks header rows, so the index bar gets one entry per header in list order.
            if (item.getType() == 1) {
                ContactLetterHeader header = (ContactLetterHeader) item;
                SlideBarIconFontView.IndexItem indexItem = new SlideBarIconFontView.IndexItem();
                indexItem.text = header.letter;
                // Each index entry is 14sp, converted to pixels.
                indexItem.size = AppUtils.spToPx(14.0F);
                mSourceDatas.add(indexItem);
            }
        }

        activity.indexBar.setIndexs(mSourceDatas);
    }

    @Override
    public void onDenied() {
        // Without the permission there is nothing to list, so the picker closes.
        activity.finish();
    }
}
