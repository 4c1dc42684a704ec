/*
 * Sets up the picker screen in onCreate. It wires the close, confirm and check-all controls to
 * their listeners and connects the adapter and the side index back to this activity. It then shows
 * a permission dialog whose callback, a ContactLoader, fills the list. Selection changes update
 * the confirm button's count, and index touches scroll the matching header to the top.
 */
package com.privevia.assemble.contact;

import android.Manifest;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilavio.autocue.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.contact.ContactCheckAllListener;
import app.contact.ContactLoader;
import app.contact.ContactSelectCloseListener;
import app.contact.ContactSortConfirmListener;
import permission.PermissionRequestDialog;

/**
 * Picks contacts: asks for the contacts permission, then ContactLoader lists the contacts under
 * their first letters with a letter index at the side.
 */
public class ContactSelectActivity extends AppCompatActivity
        implements ContactAdapter.OnSelectionChangedListener, SlideBarIconFontView.OnIndexTouchListener {

    public ContactAdapter adapter;
    /** Contacts selected before the list loads; ContactLoader adds them to the adapter's selection. */
    public final List<ContactModel> selected = new ArrayList<>();
    public SlideBarIconFontView indexBar;
    public RecyclerView recyclerView;
    public TextView confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_contact_select);
        findViewById(R.id.iv_close).setOnClickListener(new ContactSelectCloseListener(this));
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new ContactSortConfirmListener(this));
        ((CheckBox) findViewById(R.id.cb_check_all)).setOnCheckedChangeListener(new ContactCheckAllListener(this));

        adapter = new ContactAdapter();
        // Set before anything loads, so the first toggle already updates the count.
        adapter.listener = this;
        recyclerView = (RecyclerView) findViewById(R.id.rv_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        indexBar = (SlideBarIconFontView) findViewById(R.id.slide_bar);
        indexBar.listener = this;

        PermissionRequestDialog dialog = new PermissionRequestDialog(this);
        dialog.permissions = new String[]{Manifest.permission.READ_CONTACTS};
        dialog.message = "选择联系人需要读取您的通讯录，请允许通讯录权限";
        // ContactLoader receives the grant or the denial; the list stays empty until then.
        dialog.callback = new ContactLoader(this);
        dialog.show();
    }

    @Override
    public void onSelectionChanged(Set<ContactModel> selected) {
        // For example, three chosen contacts show 确定(3).
        confirmView.setText("确定(" + selected.size() + ")");
    }

    @Override
    public void onIndexTouch(String text) {
        int position = adapter.getLetterPosition(text);
        // -1 means that letter has no header, so the list stays where it is. Otherwise the header
        // is moved to the top with no offset.
        if (position >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}
