/*
 * Exposes Android-side actions to the JavaScript of one WebView page; each method marked
 * @JavascriptInterface can be called from that page. The page pulls session and device values as a
 * JSON string. It reports server errors by status code, so the app can log out, force an update or
 * reset its data. It can also ask for a token refresh, whose result is pushed back into the page's
 * Angular root scope. Several methods cast the stored context to WebViewActivity, so the bridge
 * must be built with that activity.
 */
package com.calbebex.sales.web;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.AppDatabaseHelper;
import com.calbebex.sales.model.login.Login;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.ui.SoftwareChangeInfoActivity;
import com.calbebex.sales.ui.WebViewActivity;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;

import in.calbebex.sales.R;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JsBridge {

    private Context context;
    private WebView webView;
    /**
     * Shared by all bridge instances: set to true when the page reports an opened select2 control,
     * and reset to false whenever the page answers a back press.
     */
    public static boolean select2Open = false;

    public JsBridge(Context c, WebView web) {
        context = c;
        webView = web;
    }

    @JavascriptInterface
    public void jsExit() {
        ((WebViewActivity)context).finish();
    }

    @JavascriptInterface
    public String jsGetParams() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("request_from", "salAppAnd");
            jsonObject.put("app_version", AttachmentUtils.getVersionName(context));
            // org.json drops a key whose value is null, so a null value here is left out of the
            // result rather than sent as null.
            jsonObject.put("username", AccountAuthenticator.getUserDataValue(context, "email"));
            jsonObject.put("app_software", AccountAuthenticator.getSoftware(context));
            jsonObject.put("global_user_id", AccountAuthenticator.getUserDataValue(context, "global_user_id"));
            jsonObject.put("device_id", AttachmentUtils.getAndroidId(context));
            jsonObject.put("access_token", AccountAuthenticator.readAuthToken(context, false));
            jsonObject.put("currency_decimal_code", CompanySettingsPrefs.getCurrencyDecimalCode(context));
            // Rights are joined into one comma-and-space string, so ["a","b"] becomes "a, b" and
            // no saved rights give an empty string.
            jsonObject.put("right", TextUtils.join(", ", SessionPrefs.getRights(context)));
        } catch (JSONException e) {
            // On failure the object built so far is still returned, so the page may receive only
            // some of the keys.
            AppLogger.logError(e.getLocalizedMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Expects JSON with an integer status, plus a string data field for 503 and 505; a parse error
     * or missing field is caught and logged, and unlisted statuses are ignored.
     */
    @JavascriptInterface
    public void jsHandleError(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = jsonObject.getInt("status");

            switch (status) {

                case 403:
                case 406:
                    AppHelper.forceLogoutWithMessage(context);
                    break;

                case 400:
                    AppHelper.logout2(context, true);
                    break;

                case 503:
                    // handleForceUpdate takes a ResponseBody, so the page's data text is wrapped
                    // as text/plain; for example {"status":503,"data":"..."} reaches it with true,
                    // and 505 with false.
                    ResponseBody maintenanceBody = ResponseBody.create(MediaType.parse("text/plain"), jsonObject.getString("data"));
                    AppHelper.handleForceUpdate(context, maintenanceBody, true);
                    break;

                case 505:
                    ResponseBody upgradeBody = ResponseBody.create(MediaType.parse("text/plain"), jsonObject.getString("data"));
                    AppHelper.handleForceUpdate(context, upgradeBody, false);
                    break;

                case 412:
                    // Local data and the database are reset before the logout, and only after both
                    // is the info screen considered.
                    AppHelper.clearAppData(context);
                    AppDatabaseHelper.recreateDatabase(context);
                    AppHelper.logout2(context, false);

                    if (AppHelper.isAppInForeground(context)) {
                        Intent intent = new Intent(context, SoftwareChangeInfoActivity.class);
                        // CLEAR_TASK takes effect only together with NEW_TASK, so the info screen
                        // replaces the whole existing task instead of stacking on it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.logError(e.getLocalizedMessage());
        }
    }

    /**
     * Uses the first account of the app's type; with no such account, or when the refresh fails,
     * the user is logged out.
     */
    @JavascriptInterface
    public void jsLoginWithRefreshToken() {
        final AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType("com.calbebex.sales");

        if (accounts.length > 0) {
            final Account account = accounts[0];
            String refreshToken = accountManager.getUserData(account, "refresh_token");
            String username = accountManager.getUserData(account, "email");

            // The refresh token and email come from the account, while the remaining arguments are
            // fixed values sent with every refresh.
            Call<Login> loginCall = ApiClientFactory.createApi(context, true).loginWithRefreshToken(
                    refreshToken,
                    68,
                    username,
                    "refresh_token",
                    "1",
                    "123456",
                    Build.VERSION.SDK_INT,
                    "1.7.0");

            // The request runs asynchronously, so this method returns to the page before a new
            // token exists; the page learns the result only through onReLogin.
            loginCall.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    // Only status 200 counts: another 2xx code such as 204 passes isSuccessful but
                    // still leads to logout.
                    if (response.isSuccessful() && response.code() == 200) {
                        Login resObj = response.body();

                        if (resObj != null) {
                            // Both the user-data copy and the AccountManager auth token of type
                            // "Full access" are replaced, so later reads of either see the new
                            // access token.
                            accountManager.setUserData(account, "authtoken", resObj.getAccessToken());
                            accountManager.setUserData(account, "refresh_token", resObj.getRefreshToken());
                            accountManager.setAuthToken(account, "Full access", resObj.getAccessToken());

                            SettingPreference.setLatestVersion(context, resObj.getAppVersion());
                            SettingPreference.setVersionDesc(context, resObj.getVersionDescription());


                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // The token is spliced into a single-quoted JavaScript string
                                // passed to the root scope's onReLogin.
                                webView.evaluateJavascript("angular.element('html').injector().get('$rootScope').onReLogin('" + resObj.getAccessToken() + "');", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        AppLogger.logError("New access token generated and passed to web page");
                                    }
                                });
                            } else {
                                // Before KitKat, scripts run through loadUrl with the javascript: scheme
                                webView.loadUrl("javascript:angular.element('html').injector().get('$rootScope').onReLogin('" + resObj.getAccessToken() + "');");
                            }
                        } else {
                            // A 200 with an empty body gives no token, so the screen is closed
                            // instead of logging out.
                            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                            ((WebViewActivity) context).finish();
                        }
                    } else {
                        AppHelper.logout2(context, true);
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    AppLogger.logError("Error While Refreshing Token : " + t.getLocalizedMessage());
                    AppHelper.logout2(context, true);
                }
            });
        } else {
            AppHelper.logout2(context, true);
        }
    }

    @JavascriptInterface
    public void jsSelect2Open() {
        select2Open = true;
    }

    @JavascriptInterface
    public void jsToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the page whether a back press should leave it; below KitKat this method does nothing.
     */
    @JavascriptInterface
    public void onBackPressed() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("angular.element('html').injector().get('$rootScope').onBackPressed();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    select2Open = false;
                    // evaluateJavascript returns the result as JSON text, so a page returning the
                    // boolean true yields "true" and the activity's own back handling runs; any
                    // other result keeps the user on the page.
                    if (value.equals("true")) {
                        ((WebViewActivity) context).onBackPressed();
                    }
                    AppLogger.logError("Back event notify to web page : " + value);
                }
            });
        }
    }
}
