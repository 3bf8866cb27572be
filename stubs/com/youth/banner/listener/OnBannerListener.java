/*
 * Stand-in for youth Banner 1.x's OnBannerListener (not served; only 2.x is, with another API):
 * told which page of a Banner was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
