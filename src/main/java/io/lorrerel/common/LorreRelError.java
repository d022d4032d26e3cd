/*
 * Holds an integer error code and a message, with the code constants grouped by range: small
 * values for setup and input problems, the 3000s for the network module, the 4000s for server
 * replies and the 5000s for purchases. toJSONString serializes the pair as a JSON object with
 * "code" and "message" keys, and toString gives a readable form for logs.
 */
package io.lorrerel.common;

import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelError
{
    public final static int CODE_UNKNOWN_ERROR          = 0;
    public final static int CODE_NOT_INITALIZE          = 1;
    public final static int CODE_INVAILD_PARAM          = 2;
    public final static int CODE_MEMBERID_IS_EMPTY      = 3;
    public final static int CODE_NOT_SIGNIN             = 4;

    public final static int CODE_SERVER_ERROR           = 4000;
    public final static int CODE_SERVER_HTTP_ERROR      = 4001;
    public final static int CODE_SERVER_NETWORK_ERROR   = 4002;
    public final static int CODE_SERVER_PARSING_ERROR   = 4003;

    public final static int CODE_NETWORK_MODULE_NOT_INIT= 3000;
    public final static int CODE_NETWORK_ERROR          = 3001;

    public final static int CODE_PURCHASE_UNKNOWN_ERROR     = 5000;
    public final static int CODE_PURCHASE_PRODUCTID_EMPTY   = 5001;
    public final static int CODE_PURCHASE_PRODUCTID_WRONG   = 5002;
    public final static int CODE_PURCHASE_CONSUME_ERROR     = 5003;
    public final static int CODE_PURCHASE_PARSING_ERROR     = 5004;
    public final static int CODE_PURCHASE_NOT_READY         = 5005;

    /**
     * These defaults are 0, the same as CODE_UNKNOWN_ERROR, and an empty message, but the only
     * constructor overwrites both.
     */
    int code = 0;
    String message = "";

    public LorreRelError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }
    public String getMessage() {
        return this.message;
    }
    public String toJSONString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", this.code);
            obj.put("message", this.message);
        }
        catch( JSONException e ) {
            LorreRelLog.e("userinfo toJSONString fail!", e);
        }

        return obj.toString();
    }
    @Override
    public String toString() {
        return "LorreRelError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

}
