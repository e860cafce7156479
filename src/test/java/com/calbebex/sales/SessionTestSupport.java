package com.calbebex.sales;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.calbebex.sales.model.login.Login;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.ui.SplashScreenActivity;
import com.calbebex.server.SalesServer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import retrofit2.Response;

/**
 * Shared set-up for the session / home tests: the server stand-in on 127.0.0.1 (its URL given to
 * the app as sales.server.url), the host's permissions, and a logged-in account made the way
 * LoginActivity stores it.
 */
public final class SessionTestSupport {

    public static final String EMAIL = "asha@demo.example";
    public static final String PASSWORD = "sales123";

    private SessionTestSupport() {
    }

    public static SalesServer startServer() throws Exception {
        mainThreadCallbacks();
        forgetFileProviderRoots();
        SalesServer server = new SalesServer();
        server.start(0);
        System.setProperty("sales.server.url", server.url());
        System.setProperty("sales.upload.url", server.url() + "upload/");
        return server;
    }

    /**
     * FileProvider keeps the folders of its roots in a static cache; each test has new folders
     * (Robolectric's temporary storage), so the cache of an earlier test is dropped.
     */
    @SuppressWarnings("unchecked")
    private static void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<String, ?>) cache.get(null)).clear();
    }

    /**
     * Retrofit hands its callbacks to the main thread only when it sees the Android VM; under the
     * JVM it would run them on OkHttp's threads. It decides once, when its Platform class loads.
     */
    private static void mainThreadCallbacks() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, SessionTestSupport.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantAllPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.GET_ACCOUNTS);
        // a token so LoginActivity does not ask Firebase for one
        SessionPrefs.saveFcmId(app, "test-fcm-token");
    }

    /**
     * Logs in at the stand-in through the app's own API and stores the account as LoginActivity does.
     */
    public static Login loginAccount() throws Exception {
        return loginAccount(PASSWORD);
    }

    public static Login loginAccount(String password) throws Exception {
        Context context = context();
        Response<Login> response = ApiClientFactory.createApi(context, false)
                .login(EMAIL, password, "password", "<client_id>", "<client_secret>", "test", Build.VERSION.SDK_INT,
                        "1.7.0", "68", "test-fcm-token").execute();
        Login login = response.body();
        Bundle userData = new Bundle();
        userData.putString(AccountManager.KEY_AUTHTOKEN, login.getAccessToken());
        userData.putString("user_id", String.valueOf(login.getProfile().getUserId()));
        userData.putString("global_user_id", String.valueOf(login.getProfile().getGlobalUserId()));
        userData.putString("staff_id", String.valueOf(login.getProfile().getProfileId()));
        userData.putString("name", login.getProfile().getName());
        userData.putString("email", login.getProfile().getEmail());
        userData.putString("refresh_token", login.getRefreshToken());
        userData.putString("token_type", login.getTokenType());
        userData.putString("software", TextUtils.join(",", login.getSoftware()));
        Account account = new Account(EMAIL, "com.calbebex.sales");
        AccountManager accountManager = AccountManager.get(context);
        accountManager.addAccountExplicitly(account, password, userData);
        accountManager.setAuthToken(account, "Full access", login.getAccessToken());
        SessionPrefs.saveProfile(context, new com.google.gson.Gson().toJson(login.getProfile()));
        return login;
    }

    /** Starts the launcher (the splash) and returns the screen it routes to. */
    public static Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the main looper (where Retrofit delivers its callbacks) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(15);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
