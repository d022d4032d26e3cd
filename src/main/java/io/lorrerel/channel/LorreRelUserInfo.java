/*
 * Holds account fields as strings that start empty. The constructor skips null or empty arguments,
 * and only the member id and token have setters. It offers two string forms: a JSON object with
 * six keys, and readable userinfo text.
 */
package io.lorrerel.channel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import io.lorrerel.common.LorreRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account userinfo
 */
public class LorreRelUserInfo {
    /**
     * Every field starts as an empty string, so a getter returns "" for any field never given a
     * value.
     */
    private String memberid = "";
    private String userid = "";
    private String name = "";
    private String profileUrl = "";
    private String token = "";
    private String email = "";

    /**
     * Default constructor
     */
    public LorreRelUserInfo() {
    }

    /**
     * 계정정보
     *
     * @param userid
     * @param name
     * @param profileUrl
     * @param email
     * @param token
     */
    public LorreRelUserInfo(String userid, String name, String profileUrl, String email, String token) {
        // TextUtils.isEmpty is true for null and for "", so either kind of argument leaves the
        // field at "". The member id is never set here, only through setMemberid.
        if (!TextUtils.isEmpty(userid)) this.userid = userid;
        if (!TextUtils.isEmpty(name)) this.name = name;
        if (!TextUtils.isEmpty(profileUrl)) this.profileUrl = profileUrl;
        if (!TextUtils.isEmpty(email)) this.email = email;
        if (!TextUtils.isEmpty(token)) this.token = token;
    }

    @NonNull
    public String getMemberid() { return memberid; }

    public void setMemberid(String memberid) { this.memberid = memberid; }

    @Nullable
    public String getUserId() {
        return userid;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getProfileUrl() {
        return profileUrl;
    }

    @NonNull
    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    @Nullable
    public String getEmail() {
        return email;
    }

    /**
     * If a field holds null, JSONObject.put drops that key, so the output can have fewer than six
     * keys. If put throws, the error is logged and the keys added before it are still returned.
     */
    public String toJSONString() {

        JSONObject obj = new JSONObject();
        try {
            obj.put("memberid", memberid);
            obj.put("userid", userid);
            obj.put("name", name);
            obj.put("profileUrl", profileUrl);
            obj.put("token", token);
            obj.put("email", email);
        } catch (JSONException e) {
            LorreRelLog.e("userinfo toJSONString fail!", e);
        }

        return obj.toString();
    }

    @Override
    public String toString() {
        // Writes all six fields, the token included, in single quotes; a null field appears as
        // null.
        return "userinfo{" +
                "memberid='" + memberid + '\'' +
                ", userid='" + userid + '\'' +
                ", name='" + name + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", token='" + token + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
