/*
 * Loads images into ImageViews through Glide in one of three shapes: centre-crop, circle, or
 * centre-crop with rounded corners. Every public method first asks unusable, so a null context or
 * view, or an activity that is finishing or destroyed, turns the call into a no-op before
 * Glide.with is reached.
 */
package com.melverix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide 4. Loads into a finished activity are skipped (Glide refuses them).
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    private static boolean unusable(Context context, ImageView view) {
        if (context == null || view == null) {
            return true;
        }
        // Non-activity contexts such as the application always pass; only an activity context can
        // be rejected for its state.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    public static void loadImage(Context context, ImageView view, String url) {
        if (unusable(context, view)) return;
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(view);
    }

    public static void loadCircleImage(Context context, ImageView view, String url) {
        if (unusable(context, view)) return;
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    /** Round (circle-cropped) avatar with a placeholder/error image. */
    public static void loadCircleImage(Context context, ImageView view, String url, int placeholder) {
        if (unusable(context, view)) return;
        // The same drawable covers both the wait and a failed load, so the avatar slot is not left
        // blank.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /** Centre-cropped image with corners of radiusDp dp. */
    public static void loadRoundImage(Context context, ImageView view, String url, int radiusDp) {
        if (unusable(context, view)) return;
        // Math.max keeps the radius at least 1 px because RoundedCorners needs a positive radius;
        // for example, 0 dp gives 1 px. CenterCrop is listed first so the corners are rounded on
        // the cropped image.
        int radius = Math.max(1, Utils.dp2px(context, radiusDp));
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(view);
    }
}
