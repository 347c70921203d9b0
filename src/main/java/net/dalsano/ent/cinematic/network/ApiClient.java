package net.dalsano.ent.cinematic.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    public static Retrofit retrofit;
    /**
     * Gson to Json Parser object
     */
    public static Gson gson = new GsonBuilder()
            .setLenient()
            .create();


    /**
     * This method creates an HTTP client. Timeout is set to 15 seconds.
     * The system property cinematic.backend, when set, sends every request to that server.
     *
     * @return the configured HTTP client
     */
    public static OkHttpClient createHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read and connect timeouts are both 15000 ms. Write and call timeouts keep OkHttp
        // defaults.
        builder.readTimeout(15000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        // With -Dcinematic.backend=http://host:port every request goes to that server instead;
        // only scheme, host and port change, path and query stay.
        final String backend = System.getProperty("cinematic.backend");
        if (backend != null) {
            final HttpUrl target = HttpUrl.get(backend);
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        return builder.build();
    }

    /**
     * Builds a fresh Retrofit on every call. It uses a default Gson converter, not the lenient
     * shared gson, and has no scalars converter.
     */
    public static <S> S getApiInterface(Class<S> serviceClass, String url) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(createHttpClient());

        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    public static Retrofit getClient() {
        // Built lazily once, then reused by every later call.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.moviehub.example/api/v1/")
                    .addConverterFactory(ScalarsConverterFactory.create())            // Used for calling APIs that return plain text, This should be called BEFORE gson converter
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(createHttpClient())
                    .build();
        }
        return retrofit;
    }

    /**
     * Get API Interface implementation
     *
     * @return API Interface Object
     */
    public static ApiInterface getApiInterface() {
        // Creates a new service proxy on each call over the cached Retrofit.
        return getClient().create(ApiInterface.class);
    }

    /**
     * For sending request using other url
     *
     * @return Retrofit Instance
     */
    public static Retrofit getClient(String baseUrl) {
        // Nothing is cached here, so each call builds a new client. Retrofit rejects a baseUrl
        // that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(createHttpClient())
                .build();
    }

}
