package com.calbebex.sales;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Robolectric's AccountManager shadow has no getAuthTokenByFeatures (the framework's own version
 * needs a real context), which FirstSyncActivity uses. This one answers it the way the framework
 * does for a single matching account: the token of the first account of the type.
 */
@Implements(AccountManager.class)
public class ShadowAccountManagerByFeatures extends ShadowAccountManager {

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
                                                                  String[] features, Activity activity,
                                                                  Bundle addAccountOptions, Bundle getAuthTokenOptions,
                                                                  AccountManagerCallback<Bundle> callback, Handler handler) {
        Account[] accounts = getAccountsByType(accountType);
        return getAuthToken(accounts.length > 0 ? accounts[0] : null, authTokenType, getAuthTokenOptions, activity,
                callback, handler);
    }
}
