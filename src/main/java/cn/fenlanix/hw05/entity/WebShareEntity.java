/*
 * Holds the title, description, URL, image and type of a share request as five strings. There are
 * getters only and no constructor, so each stays null unless filled by reflection.
 */
package cn.fenlanix.hw05.entity;

/**
 * What a web page asks to share (inviteshare).
 */
public class WebShareEntity {
    private String shareTitle;
    private String shareDes;
    private String shareUrl;
    private String shareImg;
    private String sharetype;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getSharetype() {
        return sharetype;
    }
}
