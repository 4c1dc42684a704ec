/*
 * Binds SignEntity rows, read from the base adapter's dataList, to the sign-in item layout. Each
 * bind fills the date, title and gold reward, then styles the status icon, row background and gold
 * colour according to the entity's Status.
 */
package com.privevia.user.sign;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.brilavio.autocue.R;

public class SignAdapter extends ListBaseAdapter<SignEntity> {
    @Override
    public int getLayoutId() {
        return R.layout.item_sign_layout;
    }

    @Override
    public void onBindItem(SuperViewHolder holder, final int position) {
        // The date and title views are hidden on every bind. Their text is still set below.
        View sign_layout = holder.getView(R.id.ll_sign);
        TextView date_tv = (TextView) holder.getView(R.id.tv_date);
        TextView sign_title = (TextView) holder.getView(R.id.tv_title);
        date_tv.setVisibility(View.GONE);
        sign_title.setVisibility(View.GONE);
        TextView gold_tv = (TextView) holder.getView(R.id.tv_gold);
        ImageView status_iv = (ImageView) holder.getView(R.id.iv_status);

        SignEntity signEntity = (SignEntity) dataList
                .get(position);
        date_tv.setText(signEntity.date);
        // Today's row shows a fixed today label instead of its date string. If today is still
        // UNSIGN, its title becomes a can-sign label instead of the Status label.
        if (signEntity.isToday()) {
            date_tv.setText("今天");
        }
        sign_title.setText(signEntity.status.getValue());
        if (signEntity.isToday() && signEntity.status== SignEntity.Status.UNSIGN){
            sign_title.setText("可签到");
        }

        // The gold reward gets a plus sign, so a gold of 5 shows as +5.
        gold_tv.setText(new StringBuilder("+").append(String.valueOf(signEntity.gold)).toString());


        // Every branch sets the icon, background and text colour together, so a recycled row never
        // keeps the styling of a previous status. SIGNED gets its own background and a light
        // colour; UNSIGN and RESIGN share the grey look and differ only in the icon.
        if (signEntity.status == SignEntity.Status.SIGNED) {
            status_iv.setImageResource(R.drawable.icon_sign_y);
            sign_layout.setBackgroundResource(R.drawable.bg_signed_item);
            gold_tv.setTextColor(Color.parseColor("#FFFDEC"));
        } else if (signEntity.status == SignEntity.Status.UNSIGN) {
            status_iv.setImageResource(R.drawable.icon_sign_w);
            sign_layout.setBackgroundResource(R.drawable.bg_unsign_item);
            gold_tv.setTextColor(Color.parseColor("#A5A5A5"));
        } else if (signEntity.status == SignEntity.Status.RESIGN) {
            status_iv.setImageResource(R.drawable.icon_sign_n);
            sign_layout.setBackgroundResource(R.drawable.bg_unsign_item);
            gold_tv.setTextColor(Color.parseColor("#A5A5A5"));
        }

        sign_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click is consumed without further action
            }
        });
    }

    /**
     * Passes null to the base constructor. Being protected, it can only be called from this
     * package or from subclasses.
     */
    protected SignAdapter() {
        super(null);
    }

}
