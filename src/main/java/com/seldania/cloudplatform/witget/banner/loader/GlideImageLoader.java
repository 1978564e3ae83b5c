/*
 * Turns each banner entry into text with String.valueOf (a null entry becomes "null") and hands
 * it, with a default drawable and the page view, to GlideUtils.loadImage.
 */
package com.seldania.cloudplatform.witget.banner.loader;

import android.widget.ImageView;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.utils.GlideUtils;

/**
 * 描述：Banner 的图片加载类，按网络地址加载每一页的图片
 */
public class GlideImageLoader {

    public void displayImage(Object path, ImageView imageView) {
        GlideUtils.loadImage(String.valueOf(path), R.drawable.ic_default_image, imageView);
    }
}
