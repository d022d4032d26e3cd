/*
 * Carries one maintenance or update notice to status listeners and, as JSON, onward. The
 * constructor used fixes the type and which fields are set. resultPayload is attached later
 * through its setter and is included when the status is serialised.
 */
package io.lorrerel.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 점검 또는 업데이트 상태.
 */
public class LorreRelAppStatus {
    public enum Type {
        MAINTENANCE,
        NEEDUPDATE
    }

    private Type type;
    private String message;
    private String url;
    private String currentAppVersion;
    private String updateAppVersion;
    private int currentAppVersionCode;
    private int updateAppVersionCode;
    /**
     * Only the update constructor sets this, so a maintenance status is never forced.
     */
    private boolean isForce;
    private Object resultPayload;

    /**
     * 점검
     */
    public LorreRelAppStatus(String message, String url) {
        // For maintenance the version names stay null and the codes 0; for an update url stays
        // null.
        this.type = Type.MAINTENANCE;
        this.message = message;
        this.url = url;
    }

    /**
     * 업데이트
     */
    public LorreRelAppStatus(String message, String currentAppVersion, String updateAppVersion, int currentAppVersionCode, int updateAppVersionCode, boolean isForce) {
        this.type = Type.NEEDUPDATE;
        this.message = message;
        this.currentAppVersion = currentAppVersion;
        this.updateAppVersion = updateAppVersion;
        this.currentAppVersionCode = currentAppVersionCode;
        this.updateAppVersionCode = updateAppVersionCode;
        this.isForce = isForce;
    }

    public Type getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return isForce;
    }

    public Object getResultPayload() {
        return resultPayload;
    }

    public void setResultPayload(Object resultPayload) {
        this.resultPayload = resultPayload;
    }

    /**
     * org.json drops a key whose value is null, so a maintenance status has no version names, an
     * update has no url, and resultPayload appears only once set, while the int codes and isForce
     * are always written. If a put fails the error is logged and the fields put so far are
     * returned.
     */
    public String toJSONString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type == Type.MAINTENANCE ? "maintenance" : "needupdate");
            obj.put("message", message);
            obj.put("url", url);
            obj.put("currentAppVersion", currentAppVersion);
            obj.put("updateAppVersion", updateAppVersion);
            obj.put("currentAppVersionCode", currentAppVersionCode);
            obj.put("updateAppVersionCode", updateAppVersionCode);
            obj.put("isForce", isForce);
            obj.put("resultPayload", resultPayload);
        } catch (JSONException e) {
            LorreRelLog.e("LorreRelAppStatus toJSONString", e);
        }
        return obj.toString();
    }

    /**
     * Gives the same JSON text, so logging a status prints all its fields.
     */
    @Override
    public String toString() {
        return toJSONString();
    }
}
