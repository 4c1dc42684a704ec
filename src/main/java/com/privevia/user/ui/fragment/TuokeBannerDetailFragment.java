package com.privevia.user.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.privevia.user.api.domain.TuokeBannerDO;
import com.bumptech.glide.Glide;
import com.brilavio.autocue.R;


/**
 * Shows one banner's detail image. The view is built once and handed back again on later
 * onCreateView calls.
 */
public class TuokeBannerDetailFragment extends Fragment {

    public View rootView;
    public TuokeBannerDO banner;
    public ImageView bannerImage;

    /** For the system, which re-creates the fragment on restore; the banner comes back from the arguments. */
    public TuokeBannerDetailFragment() {
    }

    public TuokeBannerDetailFragment(TuokeBannerDO banner) {
        this.banner = banner;
        Bundle arguments = new Bundle();
        arguments.putSerializable("banner", banner);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so inflating and loading the image happen only
        // the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tuoke_banner_detail, container, false);
            bannerImage = rootView.findViewById(R.id.iv_banner_detail);

            // 加载图片
            Context context = getContext();
            // banner comes from the arguments, which the constructor sets and a restore keeps.
            banner = (TuokeBannerDO) getArguments().getSerializable("banner");
            String imgDetail = banner.getImg_detail();
            Glide.with(context).load(imgDetail).into(bannerImage);

        }


        return rootView;

    }


}
