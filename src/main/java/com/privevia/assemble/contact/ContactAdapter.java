/*
 * Holds the picker's flat list of header and contact items, together with the set of chosen
 * contacts. ContactSelectActivity calls getLetterPosition to jump from the letter index, and it
 * hears every selection change through the listener so it can update its count. Binding reads the
 * check state from the selection, so each toggle redraws the whole list.
 */
package com.privevia.assemble.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilavio.autocue.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.contact.ContactLetterHeader;
import app.contact.ContactListItem;

/**
 * The picker's list: letter headers (type 1) and contacts (type 0); tapping a contact toggles it
 * in the selection.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(Set<ContactModel> selected);
    }

    public final List<ContactListItem> items = new ArrayList<>();
    /**
     * LinkedHashSet keeps contacts in the order they were chosen. ContactModel does not override
     * equals, so membership is by object identity.
     */
    public final Set<ContactModel> selected = new LinkedHashSet<>();
    public OnSelectionChangedListener listener;

    /** The position of the header of this letter, or -1. */
    public int getLetterPosition(String letter) {
        // Linear scan; the first matching header wins. For example, if "A" headers sat at 0 and 5,
        // this would return 0.
        for (int i = 0; i < items.size(); i++) {
            ContactListItem item = items.get(i);
            if (item.getType() == 1 && ((ContactLetterHeader) item).letter.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holder looks up the same three views for both layouts; header binding only touches name.
        int layout = viewType == 1 ? R.layout.bm_item_contact_letter : R.layout.bm_item_contact;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContactListItem item = items.get(position);
        if (item.getType() == 1) {
            holder.name.setText(((ContactLetterHeader) item).letter);
            return;
        }
        final ContactModel model = (ContactModel) item;
        holder.name.setText(model.name);
        holder.number.setText(model.number);
        holder.check.setChecked(selected.contains(model));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the contact was not chosen, so this one call either
                // unchecks a chosen contact or adds a new one.
                if (!selected.remove(model)) {
                    selected.add(model);
                }
                // Refreshes every row, not just this one, because a holder's check state is set
                // only during binding.
                notifyDataSetChanged();
                // The listener may still be null, so it is checked before every selection change
                // is reported.
                if (listener != null) {
                    listener.onSelectionChanged(selected);
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView number;
        public final CheckBox check;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_contact_name);
            number = (TextView) itemView.findViewById(R.id.tv_contact_number);
            check = (CheckBox) itemView.findViewById(R.id.cb_contact);
        }
    }
}
