/*
 * Implements the engine display call on top of the PictureLoader singleton. It builds a
 * DisplayConfig from the first call's arguments and keeps it in a field, then looks at the target
 * view.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.rxgalleryfinal.ui.widget.FixImageView;

import loader.DisplayConfig;
import loader.PictureLoader;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ImageLoaderEngine implements ImageEngine {

    public DisplayConfig config;

    @Override
    public void display(Context context, String path, final FixImageView imageView,
                        final Drawable placeholder, Bitmap.Config config, boolean multipleSelect, boolean localPicOrGif, int maxWidth, int maxHeight, int degress) {
        // The config is built only once, so the placeholder and bitmap config of later calls are
        // ignored. A null Bitmap.Config throws only on the first call.
        if (this.config == null) {
            DisplayConfig.Builder configBuilder = new DisplayConfig.Builder();
            // Results are kept in memory only and never cached on disk.
            configBuilder.cacheOnDisk = false;
            configBuilder.cacheInMemory = true;
            if (config == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            configBuilder.decodingOptions.inPreferredConfig = config;
            // One drawable stands for the failed, loading and empty states.
            configBuilder.failedImage = placeholder;
            configBuilder.loadingImage = placeholder;
            configBuilder.emptyImage = placeholder;
            this.config = new DisplayConfig(configBuilder, null);
        }
        // Double-checked locking creates the shared loader at most once, even if several threads
        // call display at the same time.
        if (PictureLoader.instance == null) {
            synchronized (PictureLoader.class) {
                if (PictureLoader.instance == null) {
                    PictureLoader.instance = new PictureLoader();
                }
            }
        }
        PictureLoader loader = PictureLoader.instance;
        // The loader is never initialised with a configuration here, so a non-null view always fails.
        if (imageView != null) {
            new WeakReference<>(imageView);
            Objects.requireNonNull(loader);
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        throw new IllegalArgumentException("view must not be null");
    }
}
