package com.seldania.cloudplatform.witget.banner.listener;

/**
 * Receives a tap on a banner page.
 */
public interface OnBannerListener {
    /**
     * position is the index of the tapped page in the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
