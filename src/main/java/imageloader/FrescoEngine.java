/*
 * Two Fresco-based ways to show images. loadThumbnail builds a resized, auto-rotated request for a
 * SimpleDraweeView and sizes the square layout around it. display drives a FixImageView through a
 * DraweeHolder: it makes a fresh holder, routes the view's attach, detach, draw and touch
 * callbacks to it, then sets a controller that loads the local file. display and ensureHolder
 * share the holder field, and ensureHolder builds a holder only when that field is null.
 */
package imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.finalteam.rxgalleryfinal.ui.widget.FixImageView;
import cn.finalteam.rxgalleryfinal.ui.widget.SquareRelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoEngine implements ImageEngine {
    public DraweeHolder<GenericDraweeHierarchy> holder;

    public static void loadThumbnail(String uri, SimpleDraweeView draweeView,
                                     int width, int height, SquareRelativeLayout layout, boolean isAutoAnimate) {
        // With FULL_FETCH as the lowest permitted level, the request may go all the way to the
        // source when the caches miss.
        ImageRequest commonRequest = ImageRequestBuilder.newBuilderWithSource(Uri
                .parse(uri))
                .setRotationOptions(RotationOptions.autoRotate())
                .setResizeOptions(new ResizeOptions(width, height))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one, and tap-to-retry lets the user restart a failed load by tapping.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setImageRequest(commonRequest)
                .setAutoPlayAnimations(isAutoAnimate)
                .setOldController(draweeView.getController())
                .build();
        // The layout is 5 pixels narrower than the requested width; for example, a 200 by 200
        // request gives a 195 by 200 layout.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(width - 5, height));
        draweeView.setController(controller);
    }


    @Override
    public void display(Context context, String path, final FixImageView imageView,
                        final Drawable placeholder, Bitmap.Config config, boolean multipleSelect, boolean localPicOrGif, int maxWidth, int maxHeight, int degress) {
        // Each view gets a holder of its own, made from this call's context and placeholder, so
        // views showing different images do not share one controller.
        this.holder = null;
        // The field was just cleared, so this call always builds a new holder from this call's
        // context and placeholder.
        ensureHolder(context, placeholder);
        // A final local copy lets the anonymous listener keep this call's holder even after a
        // later display call replaces the field.
        final DraweeHolder<GenericDraweeHierarchy> holder = this.holder;
        //当imageview被detach时，设置holder已detach
        //当imageview复用时，holder已detach的话需要设置为attach状态
        imageView.setOnImageViewListener(new FixImageView.OnImageViewListener() {
            @Override
            public void a() {
                holder.onAttach();
            }

            @Override
            public void b() {
                holder.onDetach();
            }

            @Override
            public boolean verifyDrawable(Drawable drawable) {
                // Only the hierarchy's top-level drawable is accepted as belonging to this view.
                return drawable == holder.getHierarchy().getTopLevelDrawable();
            }

            @Override
            public void onDraw(Canvas canvas) {
                Drawable drawable = holder.getHierarchy().getTopLevelDrawable();
                // Until the hierarchy has a drawable, the view shows the placeholder.
                if (drawable == null) {
                    imageView.setImageDrawable(placeholder);
                } else {
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return holder.onTouchEvent(event);
            }
        });
        // The path is wrapped as a file URI, so it is read as a local file.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("file").path(path).build());
        imageRequestBuilder.setAutoRotateEnabled(true);
        // Only in multi-select is the decode reduced to maxWidth by maxHeight; otherwise the image
        // is requested at full size.
        if (multipleSelect) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(maxWidth, maxHeight));
        }
        ImageRequest imageRequest = imageRequestBuilder.build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.getController())
                .setImageRequest(imageRequest)
                .build();
        holder.setController(controller);
    }

    /**
     * The placeholder also serves as the failure image, so a failed load looks the same as one
     * still pending.
     */
    public final void ensureHolder(Context context, Drawable placeholder) {
        if (holder == null) {
            Resources resource = context.getResources();
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(resource)
                    .setPlaceholderImage(placeholder)
                    .setFailureImage(placeholder)
                    .build();
            holder = DraweeHolder.create(hierarchy, context);
        }
    }
}
