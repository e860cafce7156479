/*
 * The app's Retrofit clients run against a SalesServer that SessionTestSupport starts before the
 * test and that is stopped afterwards. The single test makes the calls in order: a refused login,
 * a successful login, then a first sync, a sendData request and a getData request that reads the
 * saved account back. Each later call uses the API from createDefaultApi, which is built only
 * after loginAccount has returned.
 */
package com.calbebex.sales.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.calbebex.sales.SessionTestSupport;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.model.firstsync.FirstSync;
import com.calbebex.sales.model.login.Login;
import com.calbebex.sales.model.response.InsertedServerResponse;
import com.calbebex.sales.model.response.TableResponse;
import com.calbebex.server.SalesServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/**
 * The app's own Retrofit interface against the server stand-in on 127.0.0.1: a wrong password is
 * refused, a login, a first sync, and a record saved through saveData and fetched back by getData.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {

    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property leaves no server URL behind for later tests that run in the same
        // JVM.
        System.clearProperty("sales.server.url");
    }

    @Test
    public void logsInFirstSyncsAndSaves() throws Exception {
        // With a wrong password the call still completes; Retrofit's execute returns a non-2xx
        // Response instead of throwing, so the code and error body can be read.
        Response<Login> refused = ApiClientFactory.createApi(SessionTestSupport.context(), false)
                .login(SessionTestSupport.EMAIL, "wrong", "password", "<client_id>", "<client_secret>", "test",
                        Build.VERSION.SDK_INT, "1.7.0", "68", "test-fcm-token").execute();
        assertEquals(401, refused.code());
        // The error body is read once as a string and parsed with Gson into the same Login model,
        // whose error field names the reason.
        assertEquals("invalid_credentials", new Gson().fromJson(refused.errorBody().string(), Login.class).getError());

        Login login = SessionTestSupport.loginAccount();
        assertNotNull(login.getAccessToken());
        RetrofitInterfaces api = ApiClientFactory.createDefaultApi(SessionTestSupport.context());

        FirstSync firstSync = api.firstSync("[]", "test-fcm-token", "", "", 1).execute().body();
        // A first sync that worked comes back with the flag false, at least one product and the
        // sales_order right.
        assertFalse(firstSync.getFlag());
        assertFalse(firstSync.getFirstSyncData().getProduct().isEmpty());
        assertTrue(firstSync.getFirstSyncData().getRight().contains("sales_order"));

        // The account carries local _id 7 and an empty server id, and the account_to_user row
        // points at it through _account_id 7.
        InsertedServerResponse saved = api.sendData("{\"account\":[{\"_id\":7,\"id\":\"\",\"name\":\"New Kiosk\",\"area_id\":5}],"
                + "\"account_to_user\":[{\"_id\":4,\"_account_id\":7,\"user_id\":\"1\"}]}").execute().body();
        Account account = saved.getData().getAccounts().get(0);
        // The saved account echoes local _id 7 back as its mid, and the link row's account id must
        // equal the server id the account was given.
        assertEquals(Integer.valueOf(7), account.getMid());
        assertEquals(account.getId(), saved.getData().getAccountToUser().get(0).getAccountId());

        // Asks for account rows with last_id 3; the first row returned must be the account just
        // saved, matched by server id and name.
        TableResponse fetched = api.getData("[{\"name\":\"account\",\"last_id\":3,\"utp\":\"\"}]").execute().body();
        assertEquals(account.getId(), fetched.getData().getAccount().get(0).getId());
        assertEquals("New Kiosk", fetched.getData().getAccount().get(0).getName());
    }
}
