/*
 * Fetches a banner chosen by screen width when a connection exists, then pulls the image URL and
 * link out of the response text into fields. GetBanner must run before the getters, which return
 * null until it has stored values.
 */
package com.lorneto.android.astroloji.model;

import android.content.Context;
import android.view.WindowManager;

import com.lorneto.android.astroloji.utility.AppUtility;

public class Banner
{
    private String BannerImageUrl;
    private String BannerLink;
    
    public String getBannerImageUrl() {
        return this.BannerImageUrl;
    }
    
    public String getBannerLink() {
        return this.BannerLink;
    }
    
    /**
     * Returns true only when connected, both tag pairs are present and both extracted values are
     * non-empty; the fields may still be overwritten when it returns false.
     */
    public boolean GetBanner(final Context Ctx, final WindowManager wManager) {
        boolean Flag = false;
        if (AppUtility.CheckConnection(Ctx)) {
            String BannerSourceURL = "";
            // pick the banner source matching the screen width
            final int width = wManager.getDefaultDisplay().getWidth();
            // Widths matching no branch, such as 360 or 540, leave the source URL empty.
            if (width == 240) {
                BannerSourceURL = "http://www.banner-host.example/iphone/?id=26";
            }
            else if (width == 320) {
                BannerSourceURL = "http://www.banner-host.example/iphone/?id=32";
            }
            else if (width == 480) {
                BannerSourceURL = "http://www.banner-host.example/iphone/?id=17";
            }
            else if (width >= 600) {
                BannerSourceURL = "http://www.banner-host.example/iphone/?id=38";
            }
            final String BannerResponce = AppUtility.getResponseFromUrl(BannerSourceURL, Ctx);
            if (BannerResponce != null && !BannerResponce.equalsIgnoreCase("")) {
                // read the <image> and <link> tag contents
                if (BannerResponce.contains("<image>") && BannerResponce.contains("</image>") && BannerResponce.contains("<link>") && BannerResponce.contains("</link>")) {
                    // Offsets 7 and 6 skip the opening tags "<image>" and "<link>". Only the first
                    // occurrence is read.
                    this.BannerImageUrl = BannerResponce.substring(BannerResponce.indexOf("<image>") + 7, BannerResponce.indexOf("</image>"));
                    // For "<link>x</link>" at offset 0, the start is 0 + 6 = 6 and the end is 7,
                    // giving "x".
                    this.BannerLink = BannerResponce.substring(BannerResponce.indexOf("<link>") + 6, BannerResponce.indexOf("</link>"));
                    // A response like "<image></image>" yields an empty URL, so this returns
                    // false.
                    if (!this.BannerImageUrl.equalsIgnoreCase("") && this.BannerImageUrl != null && !this.BannerLink.equalsIgnoreCase("") && this.BannerLink != null) {
                        Flag = true;
                    }
                    else {
                        Flag = false;
                    }
                }
                else {
                    Flag = false;
                }
            }
            else {
                Flag = false;
            }
        }
        // Stays false when there is no connection, since no branch assigns it then.
        return Flag;
    }
}
