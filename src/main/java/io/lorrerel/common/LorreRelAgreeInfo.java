/*
 * Holds the result of the consent dialog: whether the required terms were accepted, and whether
 * night push was also accepted. It can be serialized as a two-field JSON object.
 */
package io.lorrerel.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 객체 처리용 모델 클래스
 */
public class LorreRelAgreeInfo {
    private boolean agree;
    private boolean agreeNight;

    public LorreRelAgreeInfo(boolean agree, boolean agreeNight) {
        this.agree = agree;
        this.agreeNight = agreeNight;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public boolean isAgreeNight() {
        return agreeNight;
    }

    public void setAgreeNight(boolean agreeNight) {
        this.agreeNight = agreeNight;
    }

    /**
     * Produces {"agree":…,"agreeNight":…}. If a put fails, the error is logged and the JSON built
     * so far is returned instead of throwing.
     */
    public String toJSONString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("agree", agree);
            obj.put("agreeNight", agreeNight);
        } catch (JSONException e) {
            LorreRelLog.e("LorreRelAgreeInfo toJSONString fail!", e);
        }

        return obj.toString();
    }

    @Override
    public String toString() {
        return "LorreRelAgreeInfo{" +
                "agree=" + agree +
                ", agreeNight=" + agreeNight +
                '}';
    }
}
