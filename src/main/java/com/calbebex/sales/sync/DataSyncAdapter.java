/*
 * Schedules and runs syncs that exchange table data with a server through Retrofit calls. Static
 * helpers register a daily periodic sync or request a one-off manual sync whose extras name the
 * tables; onPerformSync then reads those extras and chains callbacks, either sending local changes
 * and fetching on success, or fetching, saving and then sending. The context field is shared
 * state: onPerformSync sets it first, and fetchNewData, sendLocalData and every callback read it
 * afterwards.
 */
package com.calbebex.sales.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.model.response.InsertedServerResponse;
import com.calbebex.sales.model.response.TableResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.network.RetrofitInterfaces;
import com.calbebex.sales.utils.AppLogger;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Syncs the authority "com.calbebex.sales.provider". The "table_name" extra lists what to fetch,
 * "module_to_sync" what to send, and "local_data_sync_first" picks which goes first. Calls are
 * enqueued, so onPerformSync returns before the network work ends.
 */
public class DataSyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Null until the first onPerformSync; the constructor does not set it, so the private helpers
     * only work once a sync has run.
     */
    private Context context;

    public DataSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * Call order is periodic registration first, then syncable state 1 and automatic sync on the
     * same account and authority; getSyncAccount is looked up anew for each of the three calls.
     */
    public static void enableSync(Context mContext) {
        int SYNC_INTERVAL = 24 * 60 * 60; // Seconds (24 hours)
        addPeriodicSync(mContext, SYNC_INTERVAL);
        // Make the account syncable and sync it automatically
        ContentResolver.setIsSyncable(AccountAuthenticator.getSyncAccount(mContext),
                "com.calbebex.sales.provider", 1);

        ContentResolver.setSyncAutomatically(AccountAuthenticator.getSyncAccount(mContext),
                "com.calbebex.sales.provider", true);
    }

    private static void addPeriodicSync(Context context, int mSyncInterval) {
        Account mAccount = AccountAuthenticator.getSyncAccount(context);
        // The extras bundle is empty, so periodic runs carry no table names; see the flag check in
        // onPerformSync for what that leads to.
        Bundle bundle = new Bundle();
        AppLogger.logDebug("Adding into Periodic Sync.....");
        ContentResolver.addPeriodicSync(mAccount, "com.calbebex.sales.provider", bundle, mSyncInterval);
    }

    public static void removePeriodicSync(Context context) {
        Account mAccount = AccountAuthenticator.getSyncAccount(context);
        // ContentResolver matches a periodic sync by account, authority and extras, so this empty
        // bundle must stay equal to the one used in addPeriodicSync or nothing is removed.
        Bundle bundle = new Bundle();
        AppLogger.logDebug("Removing from Periodic Sync.....");
        ContentResolver.removePeriodicSync(mAccount, "com.calbebex.sales.provider", bundle);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        // Refreshed on every run so the helpers and callbacks below see the adapter's current
        // context.
        context = getContext();
        String mGetNewDataTables = extras.getString("table_name");
        final String mSendNewDataTables = extras.getString("module_to_sync");
        Call call;

        // A periodic run has an empty bundle: the flag reads false, both table strings are null,
        // so neither branch of the else part starts a call and the run does nothing.
        if (extras.getBoolean("local_data_sync_first", false)) {
            AppLogger.logDebug("---- SENDING NEW DATA STARTED ----" + mSendNewDataTables);
            RetrofitInterfaces api = ApiClientFactory.createDefaultApi(context);
            if (mSendNewDataTables != null) {
                final SyncPayloadBuilder syncPayloadBuilder = new SyncPayloadBuilder(context);
                final JSONObject jsonObject = syncPayloadBuilder.buildPayload(mSendNewDataTables);
                final HashMap<String, RequestBody> attachments = syncPayloadBuilder.buildAttachments();
                // length() counts the payload's keys; with zero keys no send happens and the fetch
                // starts at once.
                if (jsonObject.length() > 0) {
                    // With attachments the JSON goes as a text/plain part beside the files;
                    // without, it is sent as a plain string body.
                    if (attachments.size() > 0) {
                        call = api.sendDataWithAttachment(RequestBody.create(MediaType.parse("text/plain"),
                                jsonObject.toString()), attachments);
                    } else {
                        call = api.sendData(jsonObject.toString());
                    }
                    // ApiCallback receives the call as well as the context; the super calls in
                    // each override keep its base handling before the local logging.
                    call.enqueue(new ApiCallback<InsertedServerResponse>(context, call) {
                        @Override
                        public void onSuccess(InsertedServerResponse serverResponse) {
                            // Server results are applied to local data before the fetch is
                            // enqueued; fetching happens only on success, so an unhandled response
                            // or failure ends the run with nothing fetched.
                            syncPayloadBuilder.applyServerResponse(serverResponse);
                            AppLogger.logDebug("---- SENDING NEW DATA COMPLETED for ALL ----");
                            // Unlike the fetch-first path, this chain posts no "synced" event,
                            // since fetchNewData never posts one.
                            DataSyncAdapter.this.fetchNewData(mGetNewDataTables);
                        }

                        @Override
                        public void onUnhandledResponse(Call<InsertedServerResponse> call,
                                                        Response<InsertedServerResponse> response) {
                            super.onUnhandledResponse(call, response);
                            AppLogger.logError("Error in Failure : " + response.body());
                        }

                        @Override
                        public void onFailure(Call<InsertedServerResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            AppLogger.logError("Error in Failure : " + t.getLocalizedMessage());
                        }
                    });
                } else {
                    fetchNewData(mGetNewDataTables);
                    AppLogger.logDebug("NO NEW DATA FOUND...");
                }
            } else {
                // With nothing to send only the fetch runs, and fetchNewData does nothing when
                // table_name is null too.
                fetchNewData(mGetNewDataTables);
            }
        } else {
            RetrofitInterfaces api = ApiClientFactory.createDefaultApi(context);
            AppLogger.logDebug("mGetNewDataTables : " + mGetNewDataTables);
            AppLogger.logDebug("mSendNewDataTables : " + mSendNewDataTables);
            if (mGetNewDataTables != null) {
                AppLogger.logDebug("---- GETTING NEW DATA STARTED ----");
                // Fetch-first order: the send is chained inside onSuccess, so local data goes out
                // only after the server data was saved.
                call = api.getData(mGetNewDataTables);
                call.enqueue(new ApiCallback<TableResponse>(context, call) {
                    @Override
                    public void onSuccess(TableResponse response) {
                        DataSyncManager.saveSyncResponse(DataSyncAdapter.this.context, response, true);
                        AppLogger.logDebug("---- GETTING NEW DATA ENDED + + + ----");
                        if (mSendNewDataTables != null) {
                            AppLogger.logDebug("---- SENDING from INNER SIDE ----");
                            DataSyncAdapter.this.sendLocalData(mSendNewDataTables);
                        }
                        // Posted from all three overridden callbacks, so listeners hear of it
                        // whatever the fetch outcome; on success it is posted once the send is
                        // enqueued, before that send finishes.
                        EventBus.getDefault().post("synced");
                    }

                    @Override
                    public void onUnhandledResponse(Call<TableResponse> call,
                                                    Response<TableResponse> response) {
                        super.onUnhandledResponse(call, response);
                        AppLogger.logError("Error in Fail 1 : " + response.body());
                        EventBus.getDefault().post("synced");
                    }

                    @Override
                    public void onFailure(Call<TableResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        AppLogger.logError("Error in Fail 2 : " + t.getLocalizedMessage());
                        EventBus.getDefault().post("synced");
                    }
                });
            } else if (mSendNewDataTables != null) {
                // Send-only case: no fetch and no "synced" event.
                sendLocalData(mSendNewDataTables);
            }
        }

    }

    /**
     * Fetch without follow-up: saves the response but neither sends local data nor posts "synced";
     * failures are only logged after the base callback handling.
     */
    private void fetchNewData(String mGetNewDataTables) {
        Call call;
        RetrofitInterfaces api = ApiClientFactory.createDefaultApi(context);
        AppLogger.logDebug("mGetNewDataTables : " + mGetNewDataTables);
        if (mGetNewDataTables != null) {
            AppLogger.logDebug("---- GETTING NEW DATA STARTED ----");
            call = api.getData(mGetNewDataTables);
            call.enqueue(new ApiCallback<TableResponse>(context, call) {
                @Override
                public void onSuccess(TableResponse response) {
                    DataSyncManager.saveSyncResponse(DataSyncAdapter.this.context, response, true);
                }

                @Override
                public void onUnhandledResponse(Call<TableResponse> call,
                                                Response<TableResponse> response) {
                    super.onUnhandledResponse(call, response);
                    AppLogger.logError("Error in Fail 1 : " + response.body());
                }

                @Override
                public void onFailure(Call<TableResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    AppLogger.logError("Error in Fail 2 : " + t.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Builds a manual, expedited request without local_data_sync_first, so onPerformSync takes the
     * fetch-first path. It is requested only when readAuthToken(context, false) gives a non-empty
     * token; a null or empty one logs the user out instead of syncing.
     */
    public static void requestTableSync(Context context, String table_name, String module_to_sync) {
        Bundle bundle = new Bundle();
        bundle.putString("table_name", table_name);
        bundle.putString("module_to_sync", module_to_sync);
        bundle.putBoolean("expedited", true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        if (!TextUtils.isEmpty(AccountAuthenticator.readAuthToken(context, false))) {
            ContentResolver.requestSync(AccountAuthenticator.getSyncAccount(context),
                    "com.calbebex.sales.provider", bundle);
        } else {
            AccountAuthenticator.logout(context, true);
        }
    }

    /**
     * Same extras plus the ordering flag, e.g. true sends local data before fetching; unlike
     * requestTableSync the guard is only that a sync account exists, not that a token is stored.
     */
    public static void requestLocalFirstSync(Context context, String table_name, String module_to_sync,
                                             boolean local_data_first) {
        Bundle bundle = new Bundle();
        bundle.putString("table_name", table_name);
        bundle.putString("module_to_sync", module_to_sync);
        bundle.putBoolean("expedited", true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean("local_data_sync_first", local_data_first);
        if (AccountAuthenticator.getSyncAccount(context) != null) {
            ContentResolver.requestSync(AccountAuthenticator.getSyncAccount(context),
                    "com.calbebex.sales.provider", bundle);
        } else {
            AccountAuthenticator.logout(context, true);
        }
    }

    /**
     * Same payload logic as the send-first branch of onPerformSync, but nothing follows a
     * successful send; a null argument does nothing.
     */
    private void sendLocalData(String mSendNewDataTables) {
        Call call;
        AppLogger.logDebug("---- SENDING NEW DATA STARTED ----" + mSendNewDataTables);
        RetrofitInterfaces api = ApiClientFactory.createDefaultApi(context);
        if (mSendNewDataTables != null) {
            final SyncPayloadBuilder syncPayloadBuilder = new SyncPayloadBuilder(context);
            final JSONObject jsonObject = syncPayloadBuilder.buildPayload(mSendNewDataTables);
            final HashMap<String, RequestBody> attachments = syncPayloadBuilder.buildAttachments();
            // Empty payload: only a log line, no request.
            if (jsonObject.length() > 0) {
                if (attachments.size() > 0) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"),
                            jsonObject.toString());
                    call = api.sendDataWithAttachment(requestBody, attachments);
                } else {
                    call = api.sendData(jsonObject.toString());
                }
                call.enqueue(new ApiCallback<InsertedServerResponse>(context, call) {
                    @Override
                    public void onSuccess(InsertedServerResponse serverResponse) {
                        // Applies the server's reply to local data through the same builder
                        // instance that produced the payload.
                        syncPayloadBuilder.applyServerResponse(serverResponse);
                        AppLogger.logDebug("---- SENDING NEW DATA COMPLETED for ALL ----");
                    }

                    @Override
                    public void onUnhandledResponse(Call<InsertedServerResponse> call,
                                                    Response<InsertedServerResponse> response) {
                        super.onUnhandledResponse(call, response);
                        AppLogger.logError("Error in Failure : " + response.body());
                    }

                    @Override
                    public void onFailure(Call<InsertedServerResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        AppLogger.logError("Error in Failure : " + t.getLocalizedMessage());
                    }
                });
            } else {
                AppLogger.logDebug("NO NEW DATA FOUND...");
            }
        }
    }
}
