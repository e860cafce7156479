/*
 * Base Retrofit callback that routes each response by HTTP status. A 200 goes to onSuccess;
 * several error codes trigger app-wide actions such as a forced update, a logout or a data wipe; a
 * 401 starts a token refresh through AccountManager. After a successful refresh the callback
 * enqueues a clone of its original call once. A 401 on that retry triggers one more refresh, after
 * which onUnhandledResponse gets the response in place of another retry. A static flag stops
 * callbacks from starting a second refresh while one is running.
 */
package com.calbebex.sales.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calbebex.sales.database.AppDatabaseHelper;
import com.calbebex.sales.model.login.Login;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.ui.SoftwareChangeInfoActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of Retrofit Callback interface, that allows handling of a session expired error
 * (401 HTTP status code in this case) with the ability to renew the expired security token and
 * resume the original call.
 */
public abstract class ApiCallback<T> implements Callback<T>
{
  private Context context;
  /**
   * Kept per instance; because a retry enqueues this same object, the count carries over to the
   * retried call.
   */
  private int retryCount = 0;
  /**
   * The original call, cloned for each retry, since a Retrofit Call can only be executed once.
   */
  private Call<T> call;

  /**
   * Static, so one flag is shared by every ApiCallback; every path below that sets it also clears
   * it.
   */
  private static boolean isRefreshing;

  protected ApiCallback(Context context, Call<T> call)
  {
    this.context = context;
    this.call = call;
  }


  public abstract void onSuccess(T response);

  /**
   * Gets error codes outside the switch, 401s that arrive while a refresh is running, and a 401
   * on the retried call.
   */
  public void onUnhandledResponse(Call<T> call, Response<T> response) {

  }

  /**
   * Does nothing by default, so network and conversion failures reach no handler unless a subclass
   * overrides this.
   */
  @Override
  public void onFailure(Call<T> call, Throwable t){

  }

  private void retryRequest()
  {
    AppLogger.logDebug( "RETRYING AGAIN");
    // Passing this sends the retry's response back through the same routing and retryCount.
    call.clone().enqueue(this);
  }

  @Override
  public void onResponse(Call<T> call, Response<T> response)
  {
    AppLogger.logDebug( "onResponse: Getting Code : " + response.code());

    if (response.isSuccessful())
    {
      // Only a 200 reaches onSuccess; other 2xx codes such as 201 or 204 lead to no callback.
      if (response.code() == 200)
      {
        onSuccess(response.body());
      }
    } else
    {
      switch (response.code())
      {
        // 503 and 505 both go to the force-update handler with the error body and differ only in
        // the boolean flag.
        case 503:
          AppHelper.handleForceUpdate(context, response.errorBody(), true);
          break;
        case 505:
          AppHelper.handleForceUpdate(context, response.errorBody(), false);
          break;
        case 400:
          AppHelper.logout2(context, true);
          break;
        case 406:
        case 402:
        case 403:
          AppHelper.forceLogoutWithMessage(context);
          break;
        // Order matters: data is cleared and the database recreated before logout, and the info
        // screen opens only if the app is in the foreground. NEW_TASK allows starting from a
        // non-activity context, and CLEAR_TASK drops the existing back stack.
        case 412:
          AppHelper.clearAppData(context);
          AppDatabaseHelper.recreateDatabase(context);
          AppHelper.logout2(context, false);
          if (AppHelper.isAppInForeground(context)) {
            Intent softwareChangeInfoIntent = new Intent(context, SoftwareChangeInfoActivity.class);
            softwareChangeInfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            softwareChangeInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(softwareChangeInfoIntent);
          }
          break;
        case 401:
          if (!isRefreshing)
          {
            // Set before any async work, so a 401 that arrives in the meantime falls through to
            // onUnhandledResponse.
            isRefreshing = true;
            AccountManager accountManager = AccountManager.get(context);
            // Only the first account of this type is used; with none, the user is logged out.
            Account[] accounts = accountManager.getAccountsByType("com.calbebex.sales");
            if (accounts.length > 0) {
              Account account = accounts[0];
              String refreshToken = accountManager.getUserData(account, "refresh_token");
              String email = accountManager.getUserData(account, "email");

              // Built as an authenticated client, so the refresh request also carries device_id
              // and the current Authorization header.
              RetrofitInterfaces retrofitInterfaces = ApiClientFactory.createApi(context, true);
              Call<Login> getAuthTokenCall = retrofitInterfaces.loginWithRefreshToken(
                      refreshToken,
                      68,
                      email,
                      "refresh_token",
                      "CLIENT_ID_PLACEHOLDER",
                      "CLIENT_SECRET_PLACEHOLDER",
                      Build.VERSION.SDK_INT,
                      "1.7.0");

              // Kept because the inner callback's parameters shadow call and response, yet
              // onUnhandledResponse must receive the original 401.
              final Call<T> originalCall = call;
              final Response<T> unauthorizedResponse = response;
              getAuthTokenCall.enqueue(new Callback<Login>()
              {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response)
                {
                  if (response.isSuccessful() && response.code() == 200)
                  {
                    Login responseLogin = response.body();

                    // Set the new auth token to the account
                    accountManager.setUserData(account, "authtoken", responseLogin.getAccessToken());
                    // The new refresh token replaces the old one, ready for the next refresh.
                    accountManager.setUserData(account, "refresh_token", responseLogin.getRefreshToken());
                    accountManager.setAuthToken(account, "Full access", responseLogin.getAccessToken());

                    SettingPreference.setLatestVersion(context, responseLogin.getAppVersion());
                    SettingPreference.setVersionDesc(context, responseLogin.getVersionDescription());

                    isRefreshing = false;

                    AppLogger.logDebug( "onResponse of REFRESH TOKEN SUCCESS");
                    // The first refresh finds 0 < 1 and retries, leaving the count at 1; a later
                    // refresh finds 1 < 1 false and passes on the 401 that started it.
                    if (retryCount++ < 1)
                      retryRequest();
                    else
                      onUnhandledResponse(originalCall, unauthorizedResponse);
                  }
                  else
                  {
                    // Any non-200 answer to the refresh logs the user out.
                    isRefreshing = false;
                    AppHelper.logout2(context, true);
                  }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t)
                {
                  AppLogger.logError( "Error While Refreshing Token : " + t.getLocalizedMessage());
                  isRefreshing = false;
                  AppHelper.logout2(context, true);
                }
              });
            } else {
              isRefreshing = false;
              AppHelper.logout2(context, true);
            }
            break;
          }
          // a refresh is already running: handled like any other response
        default:
          onUnhandledResponse(call, response);
      }
    }
  }

}
