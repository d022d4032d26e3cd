/*
 * Sends the SDK's server calls as GraphQL operations over one OkHttp-backed Apollo client, which
 * the constructor builds for the base URL plus /graphql. Each public method fills a generated
 * operation builder from its arguments and enqueues it. The outcome goes to an ItsCallback,
 * wrapped so that it runs on uiHandler. Every request passes through three interceptors in order:
 * AddHeaderInterceptor stamps headers from the LorreRel singleton once per call, RetryInterceptor
 * repeats attempts that throw, and the logging interceptor sees each attempt. ItsCallback turns
 * GraphQL, HTTP, network and parse errors into LorreRelError values for the listener.
 */
package io.lorrerel.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloCallback;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.apollographql.apollo.exception.ApolloParseException;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.Logger;
import com.ihsanbal.logging.LoggingInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;


/**
 * Wraps each server call as one Apollo query or mutation on a shared client. Every listener result
 * is posted to the main thread. Failures reach the listener as LorreRelError codes: 4000 for
 * GraphQL errors, 4001 for HTTP errors, 4002 for network errors and 4003 for parse errors.
 */
public class LorreRelGraphQLRequest {
    /**
     * Sent as the graphqlversion header on every request.
     */
    private final String VERSION = "2";
    private String BASE_URL;

    private OkHttpClient okClient = null;
    private ApolloClient apolloClient = null;

    /**
     * Built on the main looper explicitly, so the object can be constructed from any thread,
     * including one without a looper of its own.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public LorreRelGraphQLRequest(String apibase) {
        // A null base skips the scheme check. A base that does not start with "http" is only
        // logged, and the client is still built with it.
        if ( apibase != null ) {
            if ( !apibase.startsWith("http") ) LorreRelLog.e("url was wrong!");
        }
        // The path is appended as is, so a base that already ends in a slash yields a double slash
        // before graphql.
        BASE_URL = apibase + "/graphql";
        LorreRelLog.d("graphql url is " + BASE_URL);

        // Application interceptors run in the order added. If RetryInterceptor came before
        // AddHeaderInterceptor, headers would be rebuilt on each attempt. If logging came before
        // RetryInterceptor, it would log one line per call instead of one per attempt.
        okClient = new OkHttpClient.Builder()
                .addInterceptor(new AddHeaderInterceptor())
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new LoggingInterceptor.Builder().loggable(true).setLevel(Level.BASIC).log(Log.INFO).logger(new Logger() {
                    @Override
                    public void log(int level, String tag, String msg) {
                        // Log lines are dropped until LorreRel reports ready, so requests made
                        // earlier leave no trace.
                        if ( LorreRel.getInstance().isReady() ) LorreRelLog.log(level, msg);
                    }
                }).build()).build();

        // Every operation below shares this client and its OkHttp stack, so headers, retries and
        // logging apply to all of them alike.
        apolloClient = ApolloClient.builder()
                .serverUrl(BASE_URL)
                .okHttpClient(okClient)
                .build();
    }

    /**
     * Mutations go through mutate() and reads through query(). The type argument of ItsCallback
     * must be the operation's own Data class, or the enqueue call does not compile.
     */
    public void createMember(String projectid, String storeId, @Nonnull LorreRelNetworkListener result) {
        CreateMemberMutation memberMTT = CreateMemberMutation.builder()
                .projectId(projectid)
                .storeId(storeId)
                .build();
        apolloClient.mutate(memberMTT).enqueue(new ApolloCallback<>(new ItsCallback<CreateMemberMutation.Data>(result), uiHandler));
    }

    public void deleteMember(String projectid, String id, String storeId, @Nonnull LorreRelNetworkListener result){
        DeleteMemberMutation memberMTT = DeleteMemberMutation.builder()
                .projectId(projectid)
                .id(id)
                .storeId(storeId)
                .build();

        apolloClient.mutate(memberMTT).enqueue(new ApolloCallback<>(new ItsCallback<DeleteMemberMutation.Data>(result), uiHandler));
    }

    /**
     * setDeviceInfo, setAdid and setPushEnable all send SetMemberMutation. Each fills only its own
     * fields and leaves the rest unset in the builder, so one call carries no values from another.
     */
    public void setDeviceInfo(String projectid, String device, String network, String version, String model, @Nonnull LorreRelNetworkListener result){
        SetMemberMutation memberMTT = SetMemberMutation.builder()
                .projectId(projectid)
                .device(device)
                .network(network)
                .version(version)
                .model(model)
                .build();
        apolloClient.mutate(memberMTT).enqueue(new ApolloCallback<>(new ItsCallback<SetMemberMutation.Data>(result), uiHandler));
    }

    public void setAdid(String projectid, String adid, @Nonnull LorreRelNetworkListener result){
        SetMemberMutation memberMTT = SetMemberMutation.builder()
                .projectId(projectid)
                .adid(adid)
                .build();
        apolloClient.mutate(memberMTT).enqueue(new ApolloCallback<>(new ItsCallback<SetMemberMutation.Data>(result), uiHandler));
    }

    public void setPushEnable(String projectid, String token, boolean push, boolean night, boolean ad, @Nonnull LorreRelNetworkListener result){
        SetMemberMutation memberMTT = SetMemberMutation.builder()
                .projectId(projectid)
                .token(token)
                .push(push)
                .night(night)
                .ad(ad)
                .build();
        apolloClient.mutate(memberMTT).enqueue(new ApolloCallback<>(new ItsCallback<SetMemberMutation.Data>(result), uiHandler));
    }

    public void linkingByUser(String projectId, String userName, String provider, @Nonnull LorreRelNetworkListener result) {
        LinkingByUserQuery linkingMTT = LinkingByUserQuery.builder()
                .project_id(projectId)
                .username(userName)
                .provider(provider)
                .build();
        apolloClient.query(linkingMTT).enqueue(new ApolloCallback<>(new ItsCallback<LinkingByUserQuery.Data>(result), uiHandler));
    }

    public void createLinking(String projectId, String memberId, String userName, String password, String provider, @Nonnull LorreRelNetworkListener result) {
        CreateLinkingMutation linkingMTT = CreateLinkingMutation.builder()
                .projectId(projectId)
                .memberId(memberId)
                .username(userName)
                .password(password)
                .provider(provider)
                .build();
        apolloClient.mutate(linkingMTT).enqueue(new ApolloCallback<>(new ItsCallback<CreateLinkingMutation.Data>(result), uiHandler));
    }

    public void deleteLinking(String projectId, String linkingId, @Nonnull LorreRelNetworkListener result) {
        DeleteLinkingMutation linkingMTT = DeleteLinkingMutation.builder()
                .projectId(projectId)
                .id(linkingId)
                .build();
        apolloClient.mutate(linkingMTT).enqueue(new ApolloCallback<>(new ItsCallback<DeleteLinkingMutation.Data>(result), uiHandler));
    }

    public void signIn(String projectId, String memberId, String storeId, @Nonnull LorreRelNetworkListener result) {
        SignInMutation signInMTT = SignInMutation.builder()
                .projectId(projectId)
                .memberId(memberId)
                .storeId(storeId)
                .build();
        apolloClient.mutate(signInMTT).enqueue(new ApolloCallback<>(new ItsCallback<SignInMutation.Data>(result), uiHandler));
    }

    public void signOut(String projectId, String memberId, String storeId, @Nonnull LorreRelNetworkListener result) {
        SignOutMutation signOutMTT = SignOutMutation.builder()
                .projectId(projectId)
                .memberId(memberId)
                .storeId(storeId)
                .build();
        apolloClient.mutate(signOutMTT).enqueue(new ApolloCallback<>(new ItsCallback<SignOutMutation.Data>(result), uiHandler));
    }

    public void initialize(String projectId, String storeId, @Nonnull LorreRelNetworkListener result) {
        InitializeQuery initializeMTT = InitializeQuery.builder()
                .projectId(projectId)
                .storeId(storeId)
                .build();
        apolloClient.query(initializeMTT).enqueue(new ApolloCallback<>(new ItsCallback<InitializeQuery.Data>(result), uiHandler));
    }

    /**
     * Requests only offset 0 with a page size of 1000; no code here asks for later pages.
     */
    public void config(@Nonnull LorreRelNetworkListener result){
        ConfigsQuery configsQuery = ConfigsQuery.builder()
                .offset(0)
                .per_page(1000)
                .build();
        apolloClient.query(configsQuery).enqueue(new ApolloCallback<>(new ItsCallback<ConfigsQuery.Data>(result), uiHandler));
    }

    /**
     * Same single-page request as config(): offset 0 and a page size of 1000.
     */
    public void linkings(@Nonnull LorreRelNetworkListener result) {
        LinkingsQuery query = LinkingsQuery.builder()
                .offset(0)
                .per_page(1000)
                .build();
        apolloClient.query(query).enqueue(new ApolloCallback<>(new ItsCallback<LinkingsQuery.Data>(result), uiHandler));
    }

    public void createPurchase(String projectId, String orderId, String receipt, String signature, String itemId, String storeId, String country, String paymentId, String currency, double price, String userdata, LorreRelNetworkListener lorreRelNetworkListener) {
        CreatePurchaseMutation query = CreatePurchaseMutation.builder()
                .projectId(projectId)
                .orderId(orderId)
                .receipt(receipt)
                .signature(signature)
                .itemId(itemId)
                .storeId(storeId)
                .country(country)
                .paymentId(paymentId)
                .currency(currency)
                .price(price)
                .userdata(userdata)
                .build();
        apolloClient.mutate(query).enqueue(new ApolloCallback<>(new ItsCallback<CreatePurchaseMutation.Data>(lorreRelNetworkListener), uiHandler));
    }

    public void useCoupon(String number, String projectId, String storeId, String userdata, LorreRelNetworkListener lorreRelNetworkListener) {
        UseCouponMutation query = UseCouponMutation.builder()
                .number(number)
                .projectId(projectId)
                .storeId(storeId)
                .userData(userdata)
                .build();
        apolloClient.mutate(query).enqueue(new ApolloCallback<>(new ItsCallback<UseCouponMutation.Data>(lorreRelNetworkListener), uiHandler));
    }

    public void checkAppStatus(String projectid, String storeId, LorreRelNetworkListener lorreRelNetworkListener) {
        CheckAppStatusQuery query = CheckAppStatusQuery.builder()
                .projectId(projectid)
                .storeId(storeId)
                .build();
        apolloClient.query(query).enqueue(new ApolloCallback<>(new ItsCallback<CheckAppStatusQuery.Data>(lorreRelNetworkListener), uiHandler));
    }

    public void getNoticeCount(String projectid, String storeId, LorreRelNetworkListener lorreRelNetworkListener) {
        NoticeCountQuery query = NoticeCountQuery.builder()
                .projectId(projectid)
                .storeId(storeId)
                .build();
        apolloClient.query(query).enqueue(new ApolloCallback<>(new ItsCallback<NoticeCountQuery.Data>(lorreRelNetworkListener), uiHandler));
    }

    public void ccuEnable(String projectid, LorreRelNetworkListener lorreRelNetworkListener) {
        CCUEnableQuery query = CCUEnableQuery.builder()
                .id(projectid)
                .build();
        apolloClient.query(query).enqueue(new ApolloCallback<>(new ItsCallback<CCUEnableQuery.Data>(lorreRelNetworkListener), uiHandler));
    }

    public void getNcpProjectId(String projectid, LorreRelNetworkListener lorreRelNetworkListener) {
        NcpProjectIdQuery query = NcpProjectIdQuery.builder()
                .id(projectid)
                .build();
        apolloClient.query(query).enqueue(new ApolloCallback<>(new ItsCallback<NcpProjectIdQuery.Data>(lorreRelNetworkListener), uiHandler));
    }

    /**
     * Sends deleted=false and a page size of 10000 from offset 0, so only one page is requested.
     * type, search and userQuery pass through unchanged.
     */
    public void getItems(String projectid, String type, String search, String userQuery, LorreRelNetworkListener lorreRelNetworkListener) {
        ItemsQuery query = ItemsQuery.builder()
                .offset(0)
                .per_page(10000)
                .projectId(projectid)
                .type(type)
                .search(search)
                .query(userQuery)
                .deleted(false)
                .build();
        apolloClient.query(query).enqueue(new ApolloCallback<>(new ItsCallback<ItemsQuery.Data>(lorreRelNetworkListener), uiHandler));
    }

    /**
     * Reads the current LorreRel state on every request, so a new token or channel applies without
     * rebuilding the client. header() replaces any earlier value with the same name.
     */
    private class AddHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            // Rebuilt from the original request with the same method and body, so only the headers
            // differ.
            Request.Builder builder = original.newBuilder()
                    .method(original.method(), original.body());

            // Token, channel token and channel are optional, and each header is added only when
            // its value is non-empty. An empty token therefore sends no Authorization header at
            // all.
            if ( !TextUtils.isEmpty(LorreRel.getInstance().getToken()) ) {
                builder.header("Authorization", "Bearer "+LorreRel.getInstance().getToken());
            }
            if ( !TextUtils.isEmpty(LorreRel.getInstance().getChannelToken()) ) {
                builder.header("channeltoken", LorreRel.getInstance().getChannelToken());
            }
            if ( !TextUtils.isEmpty(LorreRel.getInstance().getChannel()) ) {
                builder.header("loginchannel", LorreRel.getInstance().getChannel());
            }
            // The headers from here on are always set. They read the singleton's context, store
            // and device info, which must already be present when a request runs.
            builder.header("graphqlversion", VERSION);
            builder.header("language", LorreRelLocale.getServerLanguage(LorreRel.getInstance().getApplicationContext()));
            // The store header is the enum constant's name in lower case; for example, a constant
            // ABC becomes abc.
            builder.header("storeid", LorreRel.getInstance().getStore().name().toLowerCase());
            builder.header("sdkversion", LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_common_version));
            builder.header("versionname", LorreRel.getInstance().getDeviceInfo().getAppVersion());
            builder.header("versioncode", LorreRel.getInstance().getDeviceInfo().getAppVersionCode());
            builder.header("packageId", LorreRel.getInstance().getDeviceInfo().getPackageName());

            return chain.proceed(builder.build());
        }
    }

    /**
     * Retries only attempts that throw: doRequest turns any exception into null, and the loop
     * reissues a copy of the request up to RETRY_COUNT more times. A non-null response, including
     * one with an HTTP error status, is returned at once without a retry. With RETRY_COUNT 3 there
     * are at most four attempts; if the first two throw and the third returns, tryCount ends at 2.
     */
    private class RetryInterceptor implements Interceptor {
        private static final int RETRY_COUNT = 3;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = doRequest(chain, request);
            int tryCount = 0;

            while (response == null && tryCount < RETRY_COUNT) {
                Request newRequest = request.newBuilder().build();

                tryCount++;
                LorreRelLog.w("Request retry count is " + tryCount);
                response = doRequest(chain, newRequest);
            }

            // Every attempt threw. doRequest logged each failure, but the exception thrown here
            // carries no message or cause.
            if (response == null) {
                throw new IOException();
            }

            return response;
        }

        /**
         * Catches Exception rather than only IOException, so runtime exceptions from later
         * interceptors also lead to a retry.
         */
        private Response doRequest(Chain chain, Request request) {
            Response response = null;
            try {
                response = chain.proceed(request);
            } catch(Exception e) {
                LorreRelLog.e("doRequest was fail", e);
            }
            return response;
        }
    }

    /**
     * Maps Apollo outcomes onto the LorreRelNetworkListener given at construction.
     */
    private class ItsCallback<T> extends ApolloCall.Callback<T>  {
        /**
         * Each public method creates its own instance, so one ItsCallback serves exactly one
         * enqueued operation.
         */
        LorreRelNetworkListener result;
        public ItsCallback(LorreRelNetworkListener result) {
            this.result = result;
        }

        @Override
        public void onResponse(@Nonnull com.apollographql.apollo.api.Response<T> dataResponse) {
            // When errors exist, data is never passed to onSuccess, even if the response also
            // carries data.
            if (dataResponse.hasErrors()) {
                try {
                    LorreRelLog.e(dataResponse.errors().toString());
                    // First tier: read the state attribute of the first error as a map from key to
                    // a list of messages, and report the first message of the first key the
                    // iterator yields. For example, state {"name": ["too short"]} gives
                    // CODE_SERVER_ERROR with "too short", and an empty map gives an empty message.
                    // A missing state leaves errorMessage null, so keySet throws and the next tier
                    // runs.
                    Map<String, Object> errorMessage = (Map) dataResponse.errors().get(0).customAttributes().get("state");
                    String message = "";
                    Set<String> key = errorMessage.keySet();
                    Iterator<String> iterator = key.iterator();
                    if (iterator.hasNext()) {
                        String keyName = iterator.next();
                        message = (String) ((ArrayList)errorMessage.get(keyName)).get(0);
                    }
                    result.onFailure(new LorreRelError(LorreRelError.CODE_SERVER_ERROR, message));
                } catch (Exception stateError) {
                    LorreRelLog.e("Graphql response have been error 1");
                    try {
                        // Second tier: use the error's message, with its code attribute as the
                        // error code. A missing code becomes the string "null", parseInt throws,
                        // and the last tier runs.
                        String message = dataResponse.errors().get(0).message();
                        int code = Integer.parseInt(String.valueOf(dataResponse.errors().get(0).customAttributes().get("code")));
                        result.onFailure(new LorreRelError(code, message));
                    } catch (Exception ex) {
                        LorreRelLog.e("Graphql response have been error 2");
                        try {
                            // Last tier: report the whole error list as text under
                            // CODE_SERVER_ERROR. The fixed text below is used only if even this
                            // throws.
                            result.onFailure(new LorreRelError(LorreRelError.CODE_SERVER_ERROR, dataResponse.errors().toString()));
                        } catch (Exception e) {
                            LorreRelLog.e("Graphql response have been error 3", e);
                            result.onFailure(new LorreRelError(LorreRelError.CODE_SERVER_ERROR, "something wrong"));
                        }
                    }
                }
            } else {
                result.onSuccess(dataResponse.data());
            }
        }

        @Override
        public void onFailure(@Nonnull ApolloException e) {
        }

        @Override
        public void onHttpError(@Nonnull ApolloHttpException e) {
            // Without a raw response, only the exception message is reported.
            if ( e.rawResponse() == null ) {
                result.onFailure(new LorreRelError(LorreRelError.CODE_SERVER_HTTP_ERROR, e.getMessage()));
            } else {
                // The request body is left out: its variables can hold a password.
                String resBodyMsg = "did not work";
                try {
                    // string() reads and consumes the whole body, so it can be read only once. If
                    // reading fails, the fallback text stays.
                    resBodyMsg = e.rawResponse().body().string();
                } catch (IOException readError) {}

                String logMessage = e.rawResponse().toString() + "\nresBodyMsg - " + resBodyMsg;
                LorreRelLog.e(logMessage);
                // The listener gets the same text that was logged: the response summary followed
                // by the body.
                result.onFailure(new LorreRelError(LorreRelError.CODE_SERVER_HTTP_ERROR, logMessage));
                // Closed after the body is read, releasing the resources behind the response.
                e.rawResponse().close();
            }
        }

        @Override
        public void onNetworkError(@Nonnull ApolloNetworkException e) {
            result.onFailure(new LorreRelError(LorreRelError.CODE_SERVER_NETWORK_ERROR, e.getMessage()));
            LorreRelLog.e(e.toString());
        }

        @Override
        public void onParseError(@Nonnull ApolloParseException e) {
            // Failures to turn the response into the operation's Data type are reported under the
            // parsing code.
            result.onFailure(new LorreRelError(LorreRelError.CODE_SERVER_PARSING_ERROR, e.getMessage()));
            LorreRelLog.e(e.toString());
        }
    };
}
