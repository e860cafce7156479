package com.calbebex.sales.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the host the app's AccountAuthenticator (declared in the manifest with
 * res/xml/authenticator.xml).
 */
public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
