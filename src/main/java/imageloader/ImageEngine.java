/*
 * A single display call shared by the Fresco, Glide, Picasso and ImageLoader engines; each engine
 * reads only the arguments it needs.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.rxgalleryfinal.ui.widget.FixImageView;

public interface ImageEngine {
    void display(Context context, String path, FixImageView imageView,
                 Drawable placeholder, Bitmap.Config config, boolean multipleSelect,
                 boolean localPicOrGif, int maxWidth, int maxHeight, int degress);
}
