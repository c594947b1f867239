/*
 * Adapts a NewsInfo to the XBanner item interface, supplying its first image as the banner source
 * and its title as the caption.
 */
package cn.org.calravex.rongchang.bean;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

public class SwiperNewsInfo implements BaseBannerInfo {
    private NewsInfo newsInfo;
    public SwiperNewsInfo(NewsInfo newsInfo){
        this.newsInfo = newsInfo;
    }

    @Override
    public Object getXBannerUrl() {
        // A null NewsInfo yields a null image and a null title.
        if(newsInfo == null)
            return null;
        return newsInfo.getFirstImage();
    }

    @Override
    public String getXBannerTitle() {
        if(newsInfo == null)
            return null;
        return newsInfo.getTitle();
    }
}
