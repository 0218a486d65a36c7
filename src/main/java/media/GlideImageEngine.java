/*
 * Adapts Glide to the picker library's image-engine interface so that full images, album covers
 * and grid thumbnails load into ImageViews through one shared instance. Each method first asks
 * ActivityCompatHelper whether the context can still take a request, and returns silently when it
 * cannot. Otherwise it builds a single Glide request bound to that context.
 */
package media;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * 加载图片
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * Returns the one instance kept in the nested holder class, which the JVM creates the first
     * time that holder is used.
     */
    public static GlideImageEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GlideImageEngine() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // override caps the decoded size at the given width and height, so a large source is not
        // decoded at full resolution.
        Glide.with(context).load(url).override(maxWidth, maxHeight)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decodes as a bitmap at 180 by 180 scaled by 0.5, so about 90 by 90 pixels, then
        // center-crops and rounds the corners by 8 pixels, with the transforms applied in the
        // listed order.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells get a 200 by 200 center-cropped image, and the placeholder drawable shows
        // until the load completes.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pause and resume act on the request manager Glide keeps for this context, so they affect
        // every request of that context rather than a single view.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    private static final class SingletonHolder {
        static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }
}
