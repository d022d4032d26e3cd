/*
 * Sends GET, POST and DELETE requests asynchronously against a fixed base URL through one OkHttp
 * client, and reports each outcome to a LorreRelListener as a string or a LorreRelError. Every
 * call first goes through a retry interceptor and then a logging interceptor. Subclasses add
 * headers through appendHeader before each request is built. CallbackWrapper turns OkHttp's
 * callback into listener calls, treating non-2xx statuses and transport failures alike as
 * CODE_NETWORK_ERROR.
 */
package io.lorrerel.common;

import android.text.TextUtils;
import android.util.Log;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.Logger;
import com.ihsanbal.logging.LoggingInterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class LorreRelRestfulRequest {

    /**
     * Extra attempts after the first, so a request is tried at most four times.
     */
    private static final int RETRY_COUNT = 3;

    /**
     * Media type given to every POST and DELETE body, so the body string is sent as UTF-8 JSON.
     */
    private final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String baseUrl;
    private OkHttpClient client;

    public LorreRelRestfulRequest(String baseUrl, boolean isLoggable) {
        this.baseUrl = baseUrl;
        // Retry is added first, so it wraps the logging interceptor, and each retried attempt is
        // logged again.
        client = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(
                        new LoggingInterceptor.Builder()
                        .loggable(isLoggable)
                        .setLevel(Level.BASIC)
                        .log(Log.INFO)
                        .logger(new Logger() {
                            // Routes the library's log lines to LorreRelLog with their level; the
                            // tag argument is dropped.
                            @Override
                            public void log(int level, String tag, String msg) {
                                LorreRelLog.log(level, msg);
                            }
                        }).build()
                )
                .build();
    }

    public void get(String url, Map<String, String> params, LorreRelListener listener) {
        // Query parameters are percent-encoded by the builder, e.g. url "/list" with {q: "a b"}
        // becomes baseUrl + "/list?q=a%20b".
        HttpUrl.Builder httpBuider = HttpUrl.parse(baseUrl + url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                httpBuider.addQueryParameter(param.getKey(), param.getValue());
            }
        }

        Request.Builder builder = new Request.Builder()
                .url(httpBuider.build());
        // appendHeader receives the full URL with its query here, while post and delete pass only
        // the relative url.
        appendHeader(builder, httpBuider.toString(), "GET");
        Request request = builder.build();

        // enqueue returns at once; the listener is called later on an OkHttp worker thread, not on
        // the caller's thread.
        client.newCall(request)
                .enqueue(new CallbackWrapper<String>("Get", url, listener));
    }


    public void post(String url, String body, LorreRelListener listener) {
        // An empty or null body sends nothing, and the listener is told of the failure.
        if(TextUtils.isEmpty(body)) {
            LorreRelLog.e("body is empty!");
            if (listener != null) listener.onFailure(new LorreRelError(LorreRelError.CODE_NETWORK_ERROR, "body is empty!"));
        } else {
            RequestBody requestBody = RequestBody.create(JSON, body);
            Request.Builder builder = new Request.Builder()
                    .url(baseUrl + url)
                    .post(requestBody);
            appendHeader(builder, url, "POST");
            Request request = builder.build();

            client.newCall(request)
                    .enqueue(new CallbackWrapper<String>("Post", url, listener));
        }
    }


    public void delete(String url, String body, LorreRelListener listener) {
        // Unlike post, the body is wrapped without an emptiness check.
        RequestBody requestBody = RequestBody.create(JSON, body);
        Request.Builder builder = new Request.Builder().url(baseUrl + url)
                .delete(requestBody);
        appendHeader(builder, url, "DELETE");
        Request request = builder.build();

        client.newCall(request)
                .enqueue(new CallbackWrapper<String>("Delete", url, listener));
    }

    /**
     * Called once per request, after the url and method are set and before build, so
     * implementations only need to add headers.
     */
    protected abstract void appendHeader(Request.Builder builder, String url, String method);

    /**
     * Retries only when the downstream chain throws; any response, including 4xx or 5xx, is
     * returned at once.
     */
    private class RetryInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = doRequest(chain, request);
            int tryCount = 0;
            while (response == null && tryCount < RETRY_COUNT) {

                // Each retry sends a fresh copy of the original request.
                Request newRequest = request.newBuilder().build();
                tryCount++;
                LorreRelLog.w("Request retry count is " + tryCount);

                response = doRequest(chain, newRequest);
            }

            if (response == null) {
                // After all retries tryCount is 3, so the message reports 4 attempts; throwing
                // lets OkHttp deliver the error to CallbackWrapper.onFailure.
                throw new IOException("request failed after " + (tryCount + 1) + " attempts");
            }

            return response;
        }

        /**
         * Turns any exception from proceed into null so the loop above can retry.
         */
        private Response doRequest(Chain chain, Request request) {
            Response response = null;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                LorreRelLog.e("doRequest was fail", e);
            }
            return response;
        }
    }

    /**
     * Adapts OkHttp's Callback to the listener; url and listener are fixed for one request.
     */
    private class CallbackWrapper<T> implements Callback{

        String method;
        String url;
        LorreRelListener listener;

        public CallbackWrapper(String method, String url, LorreRelListener listener) {
            this.method = method;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response != null) {
                String result = null;
                if (response.body() != null) {
                    // string() reads the whole body and closes it, so it can be read only once;
                    // the text becomes the success payload or part of the error message.
                    result = response.body().string();
                } else {
                    result = response.message();
                }

                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                } else {
                    if (listener != null) {
                        // For example, a 404 whose body is "not found" gives the message "404, not
                        // found".
                        listener.onFailure(new LorreRelError(LorreRelError.CODE_NETWORK_ERROR, response.code() + ", " + result));
                    }
                }
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Called for transport errors, including the IOException that RetryInterceptor throws
            // after its last attempt.
            if (listener != null) {
                listener.onFailure(new LorreRelError(LorreRelError.CODE_NETWORK_ERROR, e.getMessage()));
            }
        }
    }
}
