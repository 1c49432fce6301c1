/*
 * Supplies one shared Glide-backed image loader to the picture picker; createGlideEngine returns
 * the same instance every time, which works because the engine keeps no state. Each load starts a
 * Glide request with the given context. Folder and grid thumbnails are centre-cropped to fill
 * their cells, GIFs are decoded as animations, and the other loads use Glide's defaults.
 */
package com.cyronex.rubaobao.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Glide image engine handed to PictureSelector (PhotoSelectUtils). Implements the ImageEngine methods of
 * PictureSelector v2.7.3-rc06; every picture goes into the given image view.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created eagerly when the class loads, so createGlideEngine needs no lock.
     */
    private static final GlideEngine instance = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // centerCrop scales the picture to cover the whole view and cuts off what spills over.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif makes Glide decode the address as an animated GIF, so a source that is not a GIF
        // fails to load instead of showing as a still.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
