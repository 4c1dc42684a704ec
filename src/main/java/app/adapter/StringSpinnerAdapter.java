/*
 * Spinner adapter over a list of strings that shows each one in a text view inflated from a row
 * layout, reusing rows through a holder kept as the row view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilavio.autocue.R;

import java.util.List;

public class StringSpinnerAdapter extends BaseAdapter {


    public Context context;
    private LayoutInflater mInflater;
    public List<String> items;

    public StringSpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SpinnerViewHolder mHolder;
        // A fresh row creates its holder, and the holder's constructor stores itself as the row's
        // tag; the else branch relies on that tag being present on recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bm_item_spinner, null);
            mHolder = new SpinnerViewHolder(convertView);

        } else {
            mHolder = (SpinnerViewHolder) convertView.getTag();
        }
        // The list is read on each bind, so changes to the public list show up on the next redraw.
        String item = items.get(position);
        mHolder.textView.setText(item);
        return convertView;
    }

    public class SpinnerViewHolder {
        public TextView textView;

        public SpinnerViewHolder(View itemView) {
            textView = (TextView) itemView.findViewById(R.id.tx_spin);
            // Setting the tag here is what lets getView recover the holder from a recycled row.
            itemView.setTag(this);
        }
    }

}
