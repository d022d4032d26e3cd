/*
 * Chat over a socket.io WebSocket, used as a singleton. setup() closes any previous socket and
 * builds a new one that authenticates with the LorreRel token, project id and store in the query
 * string. It registers logging handlers and a "message" handler that turns incoming JSON into
 * LorreRelChatMessage for the listener, then connects. send, join and leave emit only while the
 * socket is connected and report through their boolean result whether an emit was attempted. start
 * and stop reconnect or disconnect the same socket.
 */
package io.lorrerel.common;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelChat {
    /**
     * The shared instance returned by getInstance; the constructor is public too, so other
     * instances are possible.
     */
    private static final LorreRelChat ourInstance = new LorreRelChat();
    private Gson gson;
    /**
     * Null until setup runs, so start, send, join and leave do nothing before that.
     */
    private Socket socket;
    private final String EVENT_JOIN = "subscribe";
    private final String EVENT_LEAVE = "unsubscribe";
    private String BASE_URL;
    /**
     * Read when each message arrives, so setListener may be called before or after setup.
     */
    private LorreRelChatListener listener;

    public static LorreRelChat getInstance() {
        return ourInstance;
    }

    public LorreRelChat() {
        this.BASE_URL = "";
        gson = new Gson();
    }

    /**
     * Calling setup again replaces the socket: the old one is disconnected first, and a new one
     * with fresh handlers is created.
     */
    void setup(String projectid, String store, String baseurl) {

        LorreRelLog.d("setup - " + projectid + ", " + store + ", " + baseurl);

        // An empty or null baseurl falls back to the built-in URL.
        if (TextUtils.isEmpty(baseurl)) {
            this.BASE_URL = "https://chat.example";
        } else {
            this.BASE_URL = baseurl;
        }

        LorreRelLog.d("LorreRelChat init - " + BASE_URL);

        try {
            doDisconnect();

            IO.Options opts = new IO.Options();
            // forceNew makes socket.io create a new manager instead of reusing a cached connection
            // for the same URL.
            opts.forceNew = true;
            // Reconnect attempts start 30 seconds apart and back off to at most 2 minutes.
            opts.reconnectionDelay = 30000;
            opts.reconnectionDelayMax = 120000;
            // Only the WebSocket transport is allowed; there is no polling fallback.
            opts.transports = new String[]{"websocket"};
            // The values are joined into the query string as they are, without URL encoding.
            opts.query = "auth_token=" + LorreRel.getInstance().getToken() + "&projectId=" + projectid + "&platform=android&store=" + store;

            // the auth token is left out of the log
            LorreRelLog.d("LorreRelChat query - projectId=" + projectid + "&platform=android&store=" + store);

            // One OkHttp client serves both the library defaults and this socket's options.
            final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
            IO.setDefaultOkHttpCallFactory(okHttpClient);
            // set as an option
            opts.callFactory = okHttpClient;
            opts.webSocketFactory = okHttpClient;


            socket = IO.socket(BASE_URL, opts);

            /************************************************************
             * base socket event
             */


            // WebSocket event(default)
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    LorreRelLog.d("connect - " + socket.id());
                }
            }).on(Socket.EVENT_CONNECTING, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    LorreRelLog.d("connecting");
                }
            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    try {
                        // Indexing _args throws when no arguments are passed; the empty catch
                        // ignores that, and the same pattern is used in the other handlers below.
                        if (_args[0] != null) {
                            LorreRelLog.i("disconnect - " + _args[0]);
                        }
                    } catch (Exception e) {
                    }
                }
            }).on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    try {
                        if (_args[0] != null) {
                            LorreRelLog.i("connect_error - " + _args[0]);
                        }
                    } catch (Exception e) {
                    }
                }
            }).on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    LorreRelLog.d("connect_timeout");
                }
            }).on(Socket.EVENT_RECONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    LorreRelLog.d("reconnect");
                }
            }).on(Socket.EVENT_RECONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    try {
                        if (_args[0] != null) {
                            LorreRelLog.i("reconnect_error - " + _args[0]);
                        }
                    } catch (Exception e) {
                    }
                }
            }).on(Socket.EVENT_RECONNECT_FAILED, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    LorreRelLog.d("reconnect_failed");
                }
            }).on(Socket.EVENT_RECONNECT_ATTEMPT, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    LorreRelLog.d("reconnect_attempt");
                }
            }).on(Socket.EVENT_RECONNECTING, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    LorreRelLog.d("reconnecting");
                }
            }).on(Socket.EVENT_PING, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    LorreRelLog.d("ping");
                }
            }).on(Socket.EVENT_PONG, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    LorreRelLog.d("pong");
                }
            }).on(Socket.EVENT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    try {
                        if (_args[0] != null) {
                            LorreRelLog.i("socket error - " + _args[0]);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // chat event
            socket.on("message", new Emitter.Listener() {
                @Override
                public void call(Object... _args) {
                    try {
                        if (_args[0] != null) {
                            // The payload's "message" field is converted with Gson; a missing
                            // field or a bad shape throws, and is logged instead of reaching the
                            // listener.
                            JSONObject msg = (JSONObject) _args[0];
                            LorreRelLog.d("message - " + msg.toString());
                            if (null != listener)
                                listener.onMessage(gson.fromJson(msg.opt("message").toString(), LorreRelChatMessage.class));
                        }
                    } catch (Exception e) {
                        LorreRelLog.e("receive message convert failed", e);
                    }
                }
            });

            doConnect();
        } catch (Exception _e) {
            LorreRelLog.e("socket init failed", _e);
        }
    }


    public void setListener(@NonNull LorreRelChatListener _listener) {
        LorreRelLog.d("setListener");

        // checkNotNull rejects a null listener here, so the listener cannot be cleared once it is
        // set.
        listener = LorreRelUtils.checkNotNull(_listener);
    }

    private void doConnect() {

        LorreRelLog.d("doConnect");

        // The else branch also runs when the socket exists but is already connected, which then
        // only logs.
        if (socket != null && !socket.connected()) {
            socket.connect();
        } else {
            LorreRelLog.i("socket was not initiailized. ignored");
        }
    }

    private void doDisconnect() {

        LorreRelLog.d("doDisconnect");

        // A socket that is still connecting or reconnecting is closed too.
        if (socket != null) {
            // Disconnecting keeps the socket object, so start() can connect it again.
            socket.disconnect();
        } else {
            LorreRelLog.i("socket was not initiailized. ignored");
        }
    }

    public void start() {
        doConnect();
    }


    public void stop() {
        doDisconnect();
    }

    /**
     * Returns true only when the network check passes, the message is not null and the socket is
     * connected.
     */
    public boolean send(@NonNull LorreRelChatMessage _message) {

        LorreRelLog.d("send");

        boolean result = false;

        if (!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
            LorreRelLog.w("Your network connection is poor");
        } else if (null == _message) {
            LorreRelLog.d("message is null");
        } else if (null != socket && socket.connected()) {

            try {
                // The message goes out as the JSON form of its Gson serialization; a conversion
                // failure is printed and does not change the result.
                socket.emit("message", new JSONObject(gson.toJson(_message)));
            } catch (JSONException _e) {
                _e.printStackTrace();
            }
            result = true;
        } else {
            LorreRelLog.w("socket is wrong");
        }

        return result;
    }

    /**
     * Like send, true means a subscribe was emitted; invalid or empty names and a disconnected
     * socket give false.
     */
    public boolean join(@NonNull String _channel) {
        LorreRelLog.d("join");

        boolean result = false;

        if (!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
            LorreRelLog.w("Your network connection is poor");
        } else if (TextUtils.isEmpty(_channel)) {
            LorreRelLog.d("channel is empty");
        } else {
            // The whole name must match: 4 to 256 characters from the listed set, so "abc" is
            // rejected for length and "room_01" passes.
            final String regExp = "(^[a-zA-Z0-9-_]{4,256}$)";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(_channel);

            if (!m.matches()) {
                LorreRelLog.d("invalid format. " + regExp);
            } else if (null != socket && socket.connected()) {

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("channel", _channel);
                    socket.emit(EVENT_JOIN, obj);
                } catch (JSONException _e) {
                    _e.printStackTrace();
                }
                result = true;
            } else {
                LorreRelLog.w("socket is wrong");
            }
        }

        return result;
    }

    /**
     * Only emptiness is checked here, not the join pattern, so any non-empty name is sent as an
     * unsubscribe.
     */
    public boolean leave(@NonNull String _channel) {
        LorreRelLog.d("leave");

        boolean result = false;

        if (!LorreRelUtils.isConnectivity(LorreRel.getInstance().getApplicationContext())) {
            LorreRelLog.w("Your network connection is poor");
        } else if (TextUtils.isEmpty(_channel)) {
            LorreRelLog.d("channel is empty");
        } else if (null != socket && socket.connected()) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("channel", _channel);
                socket.emit(EVENT_LEAVE, obj);
            } catch (JSONException _e) {
                _e.printStackTrace();
            }
            result = true;
        } else {
            LorreRelLog.w("socket is wrong");
        }

        return result;
    }

    /**
     * Holds a banned-word list and a converted message; buildJSONString gives
     * {"bannedWordList":[...],"convertMessage":"..."}, which is empty list and empty string for a
     * new instance.
     */
    public class BannedWord {
        JSONArray bannedWordList;
        String convertMessage;

        public BannedWord() {
            bannedWordList = new JSONArray();
            convertMessage = "";
        }

        public JSONArray getBannedWordList() {
            return bannedWordList;
        }

        public String getConvertMessage() {
            return convertMessage;
        }

        public String buildJSONString() {

            JSONObject object = new JSONObject();
            // A put failure is printed, and the object built so far is still returned.
            try {
                object.put("bannedWordList", bannedWordList);
                object.put("convertMessage", convertMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }
}
