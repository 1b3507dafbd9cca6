/*
 * Plain int constants from 0 to 19 with 10 and 11 unused, so there are eighteen codes and 19 is
 * not their count.
 */
package app.consent3;

/**
 * Per-site codes of SiteRegistry.siteItags: the id of the site row that stands for the group.
 */
public class ItagCodes {
    public static final int DEFAULT = 0, YOUTUBE = 1, DAILYMOTION = 2, YOUKU = 3, VIMEO = 4, FACEBOOK = 5, METACAFE = 6,
            GOOGLE = 7, NAVER = 8, KAKAO = 9, INSTAGRAM = 12, TWITTER = 13, MANGO_TV = 14, SOUNDCLOUD = 15, SMULE = 16,
            SONYLIV = 17, TIKTOK = 18, BILIBILI = 19;
}
