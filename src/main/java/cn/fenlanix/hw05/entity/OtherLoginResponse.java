/*
 * Holds the server's answer to a Facebook sign-in: a status and message, then the user's id,
 * names, VIP level, group, avatar, author flag, money and P30 string. The fields mirror
 * UserEntity's, though uid is a String here and an int there.
 */
package cn.fenlanix.hw05.entity;

/**
 * The server's user after a Facebook sign-in (facebooklogin).
 */
public class OtherLoginResponse {
    private int status;
    private String message;
    private String uid;
    private String username;
    private String nickname;
    private int viplevel;
    private int groupid;
    private String groupname;
    private String avatar;
    /**
     * An Integer rather than an int, so it reads null when never set, while the int fields default
     * to 0.
     */
    private Integer isauthor;
    private int money;
    private String P30;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public int getViplevel() {
        return viplevel;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getIsauthor() {
        return isauthor;
    }

    public int getMoney() {
        return money;
    }

    public String getP30() {
        return P30;
    }
}
