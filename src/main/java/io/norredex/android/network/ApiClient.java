/*
 * Builds Retrofit service proxies that share one OkHttp client, one Gson setup and one
 * interceptor, all created lazily in a single instance. Each create*Service call sets the shared
 * Retrofit builder's base URL and builds a proxy from it. Every request passes through the
 * interceptor, which fails at once without a network and appends credentials: seller id and key
 * for URLs containing "api/zxc", a stored token for all others. It also sets the User-agent and
 * Accept headers. Responses are read in full, stripped of <br> tags and rejected unless the status
 * is 200.
 */
package io.norredex.android.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import io.norredex.android.App;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.manager.WalletStore;
import io.norredex.android.utils.NetworkUtils;
import io.norredex.android.utils.PrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    // The setting "norredex.host" points the app at another server (a stand-in for a test run).
    public static final String HOST_URL = System.getProperty("norredex.host", "https://www.service.example");
    public static final String API_URL = HOST_URL + "/api";
    public static final String ZXC_API_URL = API_URL + "/zxc";
    public static final String VERSION_URL = API_URL + "/version";
    /**
     * The interceptor throws IOExceptions whose message is one of these codes: ERROR_NO_NETWORK
     * when the device has no connection, ERROR_REQUEST_FAILED when the call itself throws.
     */
    public static final String ERROR_NO_NETWORK = "10000";
    public static final String ERROR_FILE_TOO_LARGE = "10004";
    public static final String ERROR_REQUEST_FAILED = "10005";


    private static final String TAG = "Request"; //log tag
    private static final String API_VERSION = "v1";


    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ApiClient instance;
    /**
     * One builder is shared by every create*Service method, and each call overwrites its base URL
     * before building.
     */
    private Retrofit.Builder retrofit;


    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each building a client.
     */
    private static ApiClient getInstance() {
        if (instance == null) {

            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();

                }
            }
        }
        return instance;
    }

    /**
     * 构建Retrofit
     */
    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Delegates to the platform default verifier, so host name checks match those of
        // HttpsURLConnection.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);

        builder.addInterceptor(new AuthInterceptor());
        OkHttpClient client = builder.build();

        // Fields that are final, transient, static or protected are skipped when parsing and
        // writing JSON. serializeNulls writes a null field as "name": null instead of dropping it.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC, Modifier.PROTECTED)
                .serializeNulls()
                .create();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    }

    /**
     * synchronized because baseUrl mutates the shared builder; without it, two threads could build
     * proxies with each other's base URL. Both this method and createApiService use API_URL + "/",
     * so an endpoint "user/info" resolves to HOST_URL + "/api/user/info".
     */
    public static synchronized <T> T createService(Class<T> tClass) {
        return getInstance().retrofit.baseUrl(API_URL + "/").build().create(tClass);
    }

    /**
     * The base URL ends in "/api/zxc/", so the interceptor finds "api/zxc" in every request URL
     * and sends seller_id and key instead of token.
     */
    public static synchronized <T> T createZxcService(Class<T> tClass) {
        return getInstance().retrofit.baseUrl(ZXC_API_URL + "/").build().create(tClass);
    }


    public static synchronized <T> T createVersionService(Class<T> tClass) {
        return getInstance().retrofit.baseUrl(VERSION_URL + "/").build().create(tClass);
    }


    public static synchronized <T> T createApiService(Class<T> tClass) {
        return getInstance().retrofit.baseUrl(API_URL + "/").build().create(tClass);
    }


    /**
     * GsonConverter to support Retrofit
     */
    private static final class GsonConverterFactory extends Converter.Factory {

        /**
         * Create an instance using a default {@link Gson} instance for conversion.
         */
        public static GsonConverterFactory create() {
            return create(new Gson());
        }

        /**
         * Create an instance using {@code gson} for conversion.
         */
        public static GsonConverterFactory create(Gson gson) {
            return new GsonConverterFactory(gson);
        }

        private final Gson gson;

        private GsonConverterFactory(Gson gson) {
            if (gson == null) throw new NullPointerException("gson == null");
            this.gson = gson;
        }


        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                              Annotation[] annotations, Retrofit retrofit) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            // A String return type gets the raw body text with no JSON parsing; any other type is
            // parsed by the Gson adapter for that type.
            if (type == String.class) {
                return new Converter<ResponseBody, String>() {

                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        return value.string();
                    }
                };
            }

            return new GsonResponseConverter<>(adapter);
        }

        final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
            private final TypeAdapter<T> adapter;

            GsonResponseConverter(TypeAdapter<T> adapter) {
                this.adapter = adapter;
            }

            @Override
            public T convert(ResponseBody value) throws IOException {

                return adapter.fromJson(value.string());
            }
        }


    }


    /**
     * Adds the auth parameters and common headers to every request.
     */
    private class AuthInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The check runs before any connection attempt, so nothing is sent while offline.
            if (!NetworkUtils.isNetworkAvailable(App.instance)) {
                throw new IOException(ERROR_NO_NETWORK);
            }
            return proceed(addCommonParams(chain.request()), chain);

        }

        /**
         * GET requests get query parameters and POST requests get form fields; any other method
         * keeps its URL and body. Every method then receives the two fixed headers, and header
         * replaces an existing value of the same name.
         */
        private Request addCommonParams(Request request) throws IOException {

            String url = request.url().toString();

            switch (request.method()) {
                case "GET":
                    Request.Builder builder = request.newBuilder();
                    HttpUrl.Builder params = request.url().newBuilder();

                    // URLs containing "api/zxc", such as those from createZxcService, carry
                    // getUuid elements 0 and 1 as seller_id and key instead of the stored token.
                    if (url.contains("api/zxc")) {

                        String[] uuid = WalletStore.getUuid();

                        params.addQueryParameter("seller_id", uuid[0]);
                        params.addQueryParameter("key", uuid[1]);

                    } else {
                        params.addQueryParameter("token", PrefUtils.getString(AppConstants.TOKEN));
                    }

                    request = builder.url(params.build()).build();
                    break;
                case "POST":

                    // Multipart bodies are rebuilt part by part as multipart/form-data, so the
                    // credential fields follow the original parts.
                    if (request.body() instanceof MultipartBody) {

                        MultipartBody body = (MultipartBody) request.body();
                        MultipartBody.Builder paramsBuilder = new MultipartBody.Builder();
                        paramsBuilder.setType(MultipartBody.FORM);
                        for (MultipartBody.Part part : body.parts()) {
                            paramsBuilder.addPart(part);
                        }

                        if (url.contains("api/zxc")) {
                            String[] uuid = WalletStore.getUuid();

                            paramsBuilder.addFormDataPart("seller_id", uuid[0]);
                            paramsBuilder.addFormDataPart("key", uuid[1]);
                        } else {
                            paramsBuilder.addFormDataPart("token", PrefUtils.getString(AppConstants.TOKEN));
                        }


                        request = request.newBuilder().post(paramsBuilder.build()).build();
                    } else {
                        // Non-multipart bodies are written into an in-memory buffer to get their
                        // text. For example, "page=1" becomes "page=1&token=abc", while an empty
                        // body becomes just "token=abc", because the separator is only added after
                        // existing text. writeTo is called on the body, so a POST here must carry
                        // one.
                        BufferedSink sink = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));

                        request.body().writeTo(sink);

                        // readUtf8 drains the buffer, so after the writeString below the buffer
                        // holds only the new body text.
                        String oldBodyString = sink.buffer().readUtf8();

                        StringBuilder newBody = new StringBuilder(oldBodyString);
                        if (!TextUtils.isEmpty(newBody.toString())) {
                            newBody.append("&");
                        }


                        if (url.contains("api/zxc")) {
                            String[] uuid = WalletStore.getUuid();

                            newBody.append("seller_id=").append(uuid[0]).append("&").append("key=").append(uuid[1]);
                        } else {
                            newBody.append("token=").append(PrefUtils.getString(AppConstants.TOKEN));
                        }


                        sink.writeString(newBody.toString(), Charset.defaultCharset());


                        // Keeps the original content type, or form-urlencoded when the body has
                        // none.
                        RequestBody body = RequestBody.create(request.body().contentType() == null ? MediaType.parse("application/x-www-form-urlencoded") : request.body().contentType(), sink.buffer().readUtf8());


                        request = request.newBuilder().post(body).build();

                    }
                    break;
            }

            return request.newBuilder()
                    .url(request.url().newBuilder().build())
                    .header("User-agent", "app_Android")
                    .header("Accept", "application/vnd.example." + API_VERSION + "+json")
                    .build();
        }

        /**
         * Any exception from the chain is printed and rethrown as an IOException with message
         * ERROR_REQUEST_FAILED.
         */
        private Response proceed(Request request, Chain chain) throws IOException {
            String body = "";

            long start = System.nanoTime();
            Response response = null;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(ERROR_REQUEST_FAILED);
            }
            long stop = System.nanoTime();

            // strip <br> tags from the body
            body = response.body().string().replaceAll("<br[^>]*>", "");

            // Any status but 200 throws a RuntimeException whose message is the code, for example
            // "404". This includes other 2xx codes such as 204.
            if (response.code() != 200) {
                throw new RuntimeException(String.valueOf(response.code()));
            }

            // string() consumed the original body, so a new ResponseBody with the cleaned text and
            // the original content type replaces it; without this, converters would find the body
            // already read.
            ResponseBody responseBody = ResponseBody.create(response.body().contentType(), body);
            response = response.newBuilder().request(response.request()).body(responseBody).build();

            return response;
        }

        private void logResponse(Response response, long duration, String body) {
        }

        private void log(String message) {
            Log.d(TAG, "<- " + message);
        }
    }

}
