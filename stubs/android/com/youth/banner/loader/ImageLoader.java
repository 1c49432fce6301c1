// Stand-in for com.youth.banner.loader.ImageLoader of the Banner library (1.4.x): an ImageLoaderInterface
// whose pages are plain ImageViews; subclasses (utils.GlideImageLoder) only load the image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
