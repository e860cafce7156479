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
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * The host's account service for tests: Robolectric's account manager has no
 * getAuthTokenByFeatures (FirstSyncActivity asks for the token that way); this one takes the
 * first account of the type and hands over its stored token, as the system does when one account
 * matches.
 */
@Implements(AccountManager.class)
public class FeaturesAccountManagerShadow extends ShadowAccountManager {

    @RealObject
    private AccountManager realManager;

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
            String[] features, Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        Account[] accounts = realManager.getAccountsByType(accountType);
        return realManager.getAuthToken(accounts.length == 0 ? null : accounts[0], authTokenType,
                getAuthTokenOptions, activity, callback, handler);
    }
}
