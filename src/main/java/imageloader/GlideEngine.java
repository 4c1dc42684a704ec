/*
 * Loads a path into a FixImageView with Glide. The image is rotated by degress through
 * RotationTransformation, sized to maxWidth by maxHeight and never written to the disk cache. The
 * bitmap config and multipleSelect arguments are not used.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.rxgalleryfinal.ui.widget.FixImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import transform.RotationTransformation;

public class GlideEngine implements ImageEngine {
    @Override
    public void display(Context context, String path, FixImageView imageView, final Drawable placeholder,
    Bitmap.Config config, boolean multipleSelect, boolean localPicOrGif, int maxWidth, int maxHeight, int degress) {
        // When localPicOrGif is true, the load keeps Glide's default type and cross-fades in;
        // otherwise asBitmap forces a still bitmap with no fade. Both branches use the placeholder
        // as the error image as well.
        if(localPicOrGif){
            Glide.with(context)
                    .load(path)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .override(maxWidth,maxHeight)
                    .crossFade()
                    .transform(new RotationTransformation(context, degress))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }else{
            Glide.with(context)
                    .load(path)
                    .asBitmap()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .override(maxWidth,maxHeight)
                    .transform(new RotationTransformation(context, degress))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }
    }
}
