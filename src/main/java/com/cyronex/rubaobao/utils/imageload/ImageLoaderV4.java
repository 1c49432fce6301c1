package com.cyronex.rubaobao.utils.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 4 image loading shared by the screens.
 */
public class ImageLoaderV4 {

    private static ImageLoaderV4 instance;

    private ImageLoaderV4() {
    }

    public static synchronized ImageLoaderV4 getInstance() {
        if (instance == null) {
            instance = new ImageLoaderV4();
        }
        return instance;
    }

    /**
     * Loads a network address or a local file path into the view. The placeholder shows while loading and
     * stays when loading fails; the transformation is applied to the loaded bitmap.
     */
    public void displayImageByNet(Context context, String url, ImageView imageView, int placeholderRes,
                                  BitmapTransformation transformation) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .transform(transformation);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
