/*
 * Plain holder for a user's id, name, nickname, token and expire value.
 */
package cn.org.calravex.rongchang.bean;

public class User {
    public int userid;
    public String username;
    public String token;
    public int expire;
    public String nickname;
}
