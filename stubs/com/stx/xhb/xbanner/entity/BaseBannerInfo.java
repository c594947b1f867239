// Stand-in for XBanner (com.stx.xhb.xbanner, which no registry here serves): one banner item, as
// the app's item adapter reads it.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    /** The item's image: whatever the app's adapter can load (here a URL string). */
    Object getXBannerUrl();

    String getXBannerTitle();
}
