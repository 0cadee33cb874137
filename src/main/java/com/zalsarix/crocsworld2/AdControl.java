package com.zalsarix.crocsworld2;

/**
 * Communication with the parent system to show ads.
 */
public interface AdControl {
    // 1 show, 0 hide, 2 interstitial
    void showAds(int show);
    boolean hasRewardedVideo();
    void showRewardedVideo();
}
