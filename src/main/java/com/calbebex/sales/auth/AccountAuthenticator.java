package com.calbebex.sales.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbebex.sales.tracking.TrackingBroadcastReceiver;
import com.calbebex.sales.ui.LoginActivity;

/**
 * The app's account in the host's AccountManager (account type "com.calbebex.sales").
 * The user data keys are the ones LoginActivity stores: authtoken, refresh_token, token_type,
 * user_id, global_user_id, staff_id, name, email, software, remember_me.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    public static final String ACCOUNT_TYPE = "com.calbebex.sales";
    public static final String AUTH_TOKEN_TYPE = "Full access";

    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The first account of the app's type, or null when nobody is logged in.
     */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    /**
     * The account the sync adapter runs on: the logged-in account.
     */
    public static Account getSyncAccount(Context context) {
        return getAccount(context);
    }

    /**
     * A value of the account's user data; empty when there is no account or no such value.
     */
    public static String getUserDataValue(Context context, String key) {
        Account account = getAccount(context);
        if (account == null) {
            return "";
        }
        String value = AccountManager.get(context).getUserData(account, key);
        return value == null ? "" : value;
    }

    public static void setUserDataValue(Context context, String key, String value) {
        Account account = getAccount(context);
        if (account != null) {
            AccountManager.get(context).setUserData(account, key, value);
        }
    }

    /**
     * The access token; with the token type in front ("Bearer ...") when it goes into the
     * Authorization header. Empty when logged out.
     */
    public static String readAuthToken(Context context, boolean withTokenType) {
        String token = getUserDataValue(context, AccountManager.KEY_AUTHTOKEN);
        if (TextUtils.isEmpty(token) || !withTokenType) {
            return token;
        }
        String tokenType = getUserDataValue(context, "token_type");
        return TextUtils.isEmpty(tokenType) ? token : tokenType + " " + token;
    }

    /**
     * The software modules of the company, comma separated, as stored at login.
     */
    public static String getSoftware(Context context) {
        return getUserDataValue(context, "software");
    }

    /**
     * Ends the session on this device: the tracking alarm stops and the token is dropped. With
     * deleteAccount the account is removed as well and the login screen opens; without it the
     * account (and its remember-me values) stays and the caller shows its own screen.
     */
    public static void logout(Context context, boolean deleteAccount) {
        TrackingBroadcastReceiver.cancelAlarm(context, true);
        Account account = getAccount(context);
        if (account != null) {
            AccountManager accountManager = AccountManager.get(context);
            String token = accountManager.getUserData(account, AccountManager.KEY_AUTHTOKEN);
            if (!TextUtils.isEmpty(token)) {
                accountManager.invalidateAuthToken(ACCOUNT_TYPE, token);
            }
            accountManager.setUserData(account, AccountManager.KEY_AUTHTOKEN, null);
            if (deleteAccount) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    accountManager.removeAccountExplicitly(account);
                } else {
                    accountManager.removeAccount(account, null, null);
                }
            }
        }
        if (deleteAccount) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(loginIntent);
        }
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        return loginIntentBundle(response, authTokenType);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
            throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) throws NetworkErrorException {
        AccountManager accountManager = AccountManager.get(context);
        String token = accountManager.peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(token)) {
            token = accountManager.getUserData(account, AccountManager.KEY_AUTHTOKEN);
        }
        if (!TextUtils.isEmpty(token)) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
            return result;
        }
        // No token stored: the user has to log in again.
        return loginIntentBundle(response, authTokenType);
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return AUTH_TOKEN_TYPE.equals(authTokenType) ? authTokenType : authTokenType + " (Label)";
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) throws NetworkErrorException {
        return loginIntentBundle(response, authTokenType);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
            throws NetworkErrorException {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    private Bundle loginIntentBundle(AccountAuthenticatorResponse response, String authTokenType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
        intent.putExtra("AUTH_TYPE", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
