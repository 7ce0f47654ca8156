/*
 * Plain holder of four String values: figureurl_qq_2, access_token, openid and nickname. Each
 * getter returns its value as last set, or null if it was never set.
 */
package com.draratra.homedecoration.model.entity;

public class UserInfoEntity {

    private String figureurl_qq_2;
    private String access_token;
    private String openid;
    private String nickname;

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public String getAccess_token() {
        return access_token;
    }

    /**
     * The token is kept as plain text in the object and handed back unchanged by getAccess_token;
     * nothing here checks it or expires it.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
