/*
 * Wraps one Glide request in a small builder: with() makes a fresh loader bound to an activity,
 * options() and asBitmap() shape the request, load() stores the source, and into() starts the
 * load. Settings stay on the instance until request() resets them, so one loader can serve several
 * views in turn. Glide ties each request to the activity's lifecycle.
 */
package com.ixleno.baseutils.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into views with Glide: with(activity), optionally options/asBitmap, then
 * load(url or file).into(view).
 */
public class ImageLoader {

    private final Activity activity;
    /**
     * Each options() call chains onto this value, so placeholder, error and crop settings add up
     * until request() replaces it.
     */
    private RequestOptions options = new RequestOptions();
    private boolean bitmap;
    private Object model;

    private ImageLoader(Activity activity) {
        this.activity = activity;
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(activity);
    }

    /** Placeholder and error pictures; shape "circle" crops to a circle. */
    public ImageLoader options(int placeholder, int error, String shape) {
        options = options.placeholder(placeholder).error(error);
        if ("circle".equals(shape)) {
            options = options.circleCrop();
        }
        return this;
    }

    /** A request with the default options. */
    public ImageLoader request() {
        // Resets the options and the bitmap flag but keeps the model from load().
        options = new RequestOptions();
        bitmap = false;
        return this;
    }

    public ImageLoader newRequest() {
        return request();
    }

    /** Decodes as a still picture (no animation). */
    public ImageLoader asBitmap() {
        bitmap = true;
        return this;
    }

    /** A URL, a path or a File. */
    public ImageLoader load(Object model) {
        // Only stored here; nothing is fetched until into().
        this.model = model;
        return this;
    }

    public void into(ImageView view) {
        // In Glide, asBitmap must come before load in the chain, which is why the two builders are
        // made separately.
        RequestBuilder<?> builder = bitmap ? Glide.with(activity).asBitmap().load(model) : Glide.with(activity).load(model);
        builder.apply(options).into(view);
    }
}
