package com.calbebex.sales.sync;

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
 * Test stand-in for the host's account service: Robolectric's AccountManager has no
 * getAuthTokenByFeatures, which FirstSyncActivity uses. It answers with the stored token of the
 * first account of the type, as the service does when that account exists.
 */
@Implements(AccountManager.class)
public class ShadowAuthTokenAccountManager extends ShadowAccountManager {

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
                                                                 String[] features, Activity activity,
                                                                 Bundle addAccountOptions, Bundle getAuthTokenOptions,
                                                                 AccountManagerCallback<Bundle> callback, Handler handler) {
        Account[] accounts = getAccountsByType(accountType);
        return getAuthToken(accounts[0], authTokenType, getAuthTokenOptions, activity, callback, handler);
    }
}
