package com.seldania.cloudplatform.utils;

import android.widget.ImageView;

import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.glideapp.GlideApp;

/**
 * 描述：Glide框架工具类{@link com.bumptech.glide.Glide}
 */

public class GlideUtils {


    /**
     * Glide 默认加载图片
     * <p>image loader</p>
     * <p>更详细版本</p>{@link com.seldania.cloudplatform.imageloader.GlideImageLoader}
     *
     * @param path
     * @param imageView
     */
    public static void loadImage(String path, ImageView imageView) {
        try {
            GlideApp.with(DJApplication.getInstance().getApplicationContext())//配置上下文
                    .load(path)      //设置图片路径
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载网络图片
     * <p>image loader</p>
     * <p>加载错误图片</p>
     * @param path
     * @param errorResId
     * @param imageView
     */
    public static void loadImage(String path,int errorResId, ImageView imageView) {
        try {
            GlideApp.with(DJApplication.getInstance().getApplicationContext())//配置上下文
                    .load(path)      //设置图片路径
                    .error(errorResId)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *加载网络图片
     * <p>image loader</p>
     * <p>加载占位图和错误图</p>
     * @param path
     * @param placeholderId 占位图
     * @param errorResId
     * @param imageView
     */
    public static void loadImage(String path,int placeholderId, int errorResId, ImageView imageView) {
        try {
            GlideApp.with(DJApplication.getInstance().getApplicationContext())//配置上下文
                    .load(path)      //设置图片路径
                    .placeholder(placeholderId)
                    .error(errorResId)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
