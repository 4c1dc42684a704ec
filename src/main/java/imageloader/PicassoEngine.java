/*
 * Loads a local file into a FixImageView with Picasso. It uses the placeholder while loading and
 * on error, rotates by degress and decodes with the given bitmap config.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.rxgalleryfinal.ui.widget.FixImageView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PicassoEngine implements ImageEngine {

    @Override
    public void display(Context context, String path, FixImageView imageView, Drawable placeholder, Bitmap.Config config, boolean multipleSelect, boolean localPicOrGif, int maxWidth, int maxHeight, int degress) {
        // NO_STORE keeps the result out of the disk cache. Tagging with the context groups all
        // requests from that context, so they can be paused or cancelled together.
        RequestCreator requestCreator = Picasso.with(context)
                .load(new File(path))
                .placeholder(placeholder)
                .error(placeholder)
                .rotate(degress)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .config(config)
                .tag(context);
        // Only in multi-select is the image resized and center-cropped to maxWidth by maxHeight.
        if (multipleSelect) {
            requestCreator.resize(maxWidth, maxHeight)
                    .centerCrop();
        }
        requestCreator.into(imageView);
    }

}
