package com.privevia.assemble.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import urls.UrlUtil;

/**
 * Loads a picture from a URL into an ImageView with Glide, using the options in requestOptions.
 */
public class ImageUtil {
    public static final ImageUtil instance = new ImageUtil();
    public final RequestOptions requestOptions = new RequestOptions();

    public static ImageUtil getInstance() {
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(UrlUtil.format(url)).apply(requestOptions).into(imageView);
    }
}
