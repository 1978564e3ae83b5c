/*
 * Implements the image picker library's loader by loading local image files into ImageViews
 * through the generated GlideApp API with full disk caching. Thumbnails show a default drawable
 * while loading and on error, while previews have none. Any exception thrown while a load is set
 * up, such as from a null path, is printed and the view is left as it was.
 */
package com.seldania.cloudplatform.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.glideapp.GlideApp;

import java.io.File;

/**
 * 描述：Glide 的图片加载类（适用于 imagepicker 框架）
 */

public class GlideImageLoader implements ImageLoader {

    /**
     * Paths are read as local files, so a remote URL would not load here; GlideUtils.loadImage
     * takes a path string.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        try {
            GlideApp.with( activity )//配置上下文
                    .load( Uri.fromFile( new File( path ) ) )      //设置图片路径(文件名包含%符号时也可识别和显示)
                    .error( R.drawable.ic_default_image ) //设置错误图片
                    .placeholder( R.drawable.ic_default_image ) //设置占位图片
                    .diskCacheStrategy( DiskCacheStrategy.ALL )
                    .into( imageView );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No placeholder is set, so the view keeps its previous image until the new one arrives.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        try {
            GlideApp.with( activity )//配置上下文
                    .load( Uri.fromFile( new File( path ) ) )                             //设置图片路径(文件名包含%符号时也可识别和显示)
                    .diskCacheStrategy( DiskCacheStrategy.ALL )
                    .into( imageView );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Has no body, so a call leaves Glide's memory cache as it is.
     */
    @Override
    public void clearMemoryCache() {
    }


}
