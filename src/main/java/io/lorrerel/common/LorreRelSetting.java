/*
 * Plain holder for the logged-in member's ids, tokens, linked accounts and push switches, read and
 * written through matching getters and setters that do no checks.
 */
package io.lorrerel.common;

import java.util.List;

/**
 * 로그인 회원과 푸시 설정 정보
 */
public class LorreRelSetting {
    /**
     * Strings start empty rather than null, so reading them before any setter runs gives an empty
     * value; a setter may still store null.
     */
    private String memberId = "";
    private String token = "";
    private String channelToken = "";
    private String loginChannel = "";
    /**
     * Null until setLinkings runs; the setter keeps the caller's list, not a copy, so later
     * changes to that list show through getLinkings.
     */
    private List<LinkingsQuery.Edge> linkings;
    private String pushToken = "";
    /**
     * All three push switches start false until set.
     */
    private boolean pushEnable;
    private boolean nightPushEnable;
    private boolean adPushEnable;

    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }

    public String getChannelToken() { return channelToken; }
    public void setChannelToken(String channelToken) { this.channelToken = channelToken; }

    public String getLoginChannel() { return loginChannel; }
    public void setLoginChannel(String loginChannel) { this.loginChannel = loginChannel; }

    public List<LinkingsQuery.Edge> getLinkings() { return linkings; }
    public void setLinkings(List<LinkingsQuery.Edge> linkings) { this.linkings = linkings; }

    public String getPushToken() { return pushToken; }
    public void setPushToken(String pushToken) { this.pushToken = pushToken; }

    public boolean isPushEnable() { return pushEnable; }
    public void setPushEnable(boolean pushEnable) { this.pushEnable = pushEnable; }

    public boolean isNightPushEnable() { return nightPushEnable; }
    public void setNightPushEnable(boolean nightPushEnable) { this.nightPushEnable = nightPushEnable; }

    public boolean isAdPushEnable() { return adPushEnable; }
    public void setAdPushEnable(boolean adPushEnable) { this.adPushEnable = adPushEnable; }
}
