// Stand-in for com.youth.banner.loader.ImageLoaderInterface of the Banner library (1.4.x):
// makes the view of one banner page and loads an image path into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
