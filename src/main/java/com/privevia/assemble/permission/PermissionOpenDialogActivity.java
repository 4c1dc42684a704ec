/*
 * Builds a list of permission rows at runtime, one per PermissionType, each showing whether its
 * permissions are already granted. addRow inflates a row, creates its PermissionEntity and wires
 * the click. onCreate then gives each entity its own callback; the click listener reads that
 * callback only when the row is clicked, so setting it after addRow returns is enough. A click on
 * a row that is not yet open hands that row's permissions, description and callback to a
 * PermissionRequestDialog.
 */
package com.privevia.assemble.permission;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavio.autocue.R;

import callback.OpenCallback;
import common.CapacityUtil;
import permission.PermissionRequestDialog;

/**
 * 权限开启列表：每行一种权限，点【去开启】经 PermissionRequestDialog 向系统申请，同意后该行标为已开启。
 */
public class PermissionOpenDialogActivity extends AppCompatActivity {

    /**
     * Ties one row's permissions and open flag to its label view, which setPermissionOpened keeps
     * in step with the flag.
     */
    public static class PermissionEntity {
        public PermissionType type;
        public String[] permissions;
        public boolean permissionOpened;
        public OpenCallback callback;
        public TextView openView;

        /**
         * openView must already be set, as addRow does before its first call here.
         */
        public void setPermissionOpened(boolean opened) {
            permissionOpened = opened;
            openView.setText(opened ? "已开启" : "去开启");
        }
    }

    public LinearLayout listLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_open);
        listLayout = findViewById(R.id.ll_permission);
        // Rows appear in the order added here: call log, storage (two permissions), contacts,
        // answer calls, location, phone state.
        PermissionEntity e = addRow(PermissionType.CALL_LOG, Manifest.permission.READ_CALL_LOG);
        e.callback = new PermissionOpenCallbackA(this, e);
        e = addRow(PermissionType.STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        e.callback = new PermissionOpenCallbackB(this, e);
        e = addRow(PermissionType.CONTACT, Manifest.permission.READ_CONTACTS);
        e.callback = new PermissionOpenCallbackC(this, e);
        e = addRow(PermissionType.ANSWER_PHONE, Manifest.permission.ANSWER_PHONE_CALLS);
        e.callback = new PermissionOpenCallbackD(this, e);
        e = addRow(PermissionType.LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        e.callback = new PermissionOpenCallbackE(this, e);
        e = addRow(PermissionType.PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        e.callback = new PermissionOpenCallbackF(this, e);
    }

    public PermissionEntity addRow(PermissionType type, String... permissions) {
        View row = getLayoutInflater().inflate(R.layout.item_permission_open, listLayout, false);
        ((TextView) row.findViewById(R.id.tv_title)).setText(type.getTitle());
        final PermissionEntity entity = new PermissionEntity();
        entity.type = type;
        entity.permissions = permissions;
        entity.openView = row.findViewById(R.id.tv_open);
        // The row starts as 已开启 only when every permission in its group is already granted; for
        // storage, both read and write must be granted.
        entity.setPermissionOpened(CapacityUtil.hasPermissions(this, permissions));
        entity.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An opened row ignores clicks, so a group that is already granted is not
                // requested again from this row.
                if (entity.permissionOpened) {
                    return;
                }
                PermissionRequestDialog dialog = new PermissionRequestDialog(PermissionOpenDialogActivity.this);
                dialog.permissions = entity.permissions;
                dialog.message = entity.type.getDesc();
                dialog.callback = entity.callback;
                dialog.show();
            }
        });
        listLayout.addView(row);
        return entity;
    }
}
