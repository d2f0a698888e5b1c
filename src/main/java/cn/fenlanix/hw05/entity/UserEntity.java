/*
 * Public mutable fields with no accessors. Every field except usercode starts at its Java default,
 * null or 0.
 */
package cn.fenlanix.hw05.entity;

/**
 * The signed-in user, as the server answers it and MyApplication keeps it. usercode is the P30
 * that requests carry; "" when nobody is signed in.
 */
public class UserEntity {
    public int uid;
    public String nickname;
    public String username;
    /**
     * Set here so code that reads usercode before any sign-in gets a non-null string.
     */
    public String usercode = "";
    public int viplevel;
    public int groupid;
    public String groupname;
    public String avatar;
    public int isauthor;
    public int money;
    public int status;
    public String P30;
    public String message;
}
