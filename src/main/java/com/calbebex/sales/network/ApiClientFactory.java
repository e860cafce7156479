/*
 * Builds Retrofit clients for the app's API. Each call creates a new OkHttp client with one-minute
 * connect and read timeouts, optional full-body logging, and an interceptor that appends common
 * query parameters naming the app, user and session. When isBuildAuth is set, the client also adds
 * a device_id parameter and an Authorization header. The base URL comes from the sales.server.url
 * system property, with a built-in default.
 */
package com.calbebex.sales.network;

import android.content.Context;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;

import java.io.IOException;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory
{

  /**
   * The same as createApi(context, true).
   */
  public static RetrofitInterfaces createDefaultApi(Context context)
  {
    return buildRetrofit(context, true).create(RetrofitInterfaces.class);
  }

  public static RetrofitInterfaces createApi(Context context, boolean isBuildAuth)
  {
    return buildRetrofit(context, isBuildAuth).create(RetrofitInterfaces.class);
  }

  /**
   * Nothing is cached: every call builds a new OkHttpClient and Retrofit instance.
   */
  public static Retrofit buildRetrofit(final Context context, final boolean isBuildAuth)
  {

    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES);

    // Added before the parameter interceptor, and application interceptors run in the order they
    // were added, so the logged request lacks the appended query parameters and the Authorization
    // header.
    if (SettingPreference.isLogEnabled(context))
    {
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
      logging.setLevel(HttpLoggingInterceptor.Level.BODY);
      clientBuilder.addInterceptor(logging);
    }

    clientBuilder.addInterceptor(new Interceptor()
    {
      @Override
      public Response intercept(Chain chain) throws IOException
      {
        Request original = chain.request();

        // Request customization: add common query parameters
        HttpUrl originalHttpUrl = original.url();

        // All values are read on each request, so changes to account data or session preferences
        // apply from the next request without rebuilding the client.
        HttpUrl.Builder urlBuilder = originalHttpUrl.newBuilder()
            .addQueryParameter("request_from", "salAppAnd")
            .addQueryParameter("request_timezone", TimeZone.getDefault().getID())
            .addQueryParameter("app_version", AttachmentUtils.getVersionName(context))
            .addQueryParameter("username", AccountAuthenticator.getUserDataValue(context, "email"))
            .addQueryParameter("app_software", AccountAuthenticator.getSoftware(context))
            .addQueryParameter("global_user_id", AccountAuthenticator.getUserDataValue(context, "global_user_id"))
            .addQueryParameter("app_child", SessionPrefs.getAppChild(context))
            .addQueryParameter("app_assign_brand", SessionPrefs.getAssignBrand(context));

        if (isBuildAuth) {
          urlBuilder.addQueryParameter("device_id", AttachmentUtils.getAndroidId(context));
        }

        HttpUrl url = urlBuilder.build();

        Request.Builder requestBuilder = original.newBuilder()
            .url(url);

        return chain.proceed(requestBuilder.build());
      }
    });

    if (isBuildAuth) {
      // A network interceptor runs for every request actually sent, redirects included, and reads
      // the token at send time, so a cloned retry after a refresh picks up the new token.
      clientBuilder.addNetworkInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
          Request oldRequest = chain.request();
          String accessToken = AccountAuthenticator.readAuthToken(context, true);
          Request.Builder requestBuilder = oldRequest.newBuilder()
                  .header("Authorization", accessToken);

          return chain.proceed(requestBuilder.build());
        }
      });
    }

    // Retrofit requires the base URL to end with "/", so the system property value must as well.
    return new Retrofit.Builder()
        .baseUrl(System.getProperty("sales.server.url", "https://app.sales-company.example/server/public/common/"))
        .addConverterFactory(GsonConverterFactory.create())
        .client(clientBuilder.build())
        .build();
  }

  /**
   * The address the app fetches uploaded files from: the given prefix, or the system property
   * sales.upload.url where it is set (as sales.server.url sets the base URL above).
   */
  public static String uploadUrl(String prefix)
  {
    return System.getProperty("sales.upload.url", prefix);
  }

}
