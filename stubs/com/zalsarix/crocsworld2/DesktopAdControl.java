package com.zalsarix.crocsworld2;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ads, it logs each call.
 * A rewarded video is always ready, and showing it only logs that it was shown.
 */
public class DesktopAdControl implements AdControl {
    public void showAds(int show)
    {
        Gdx.app.log("ads", "showAds(" + show + ")");
    }

    public boolean hasRewardedVideo()
    {
        return true;
    }

    public void showRewardedVideo()
    {
        Gdx.app.log("ads", "rewarded video shown");
    }
}
