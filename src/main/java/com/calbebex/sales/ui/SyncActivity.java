package com.calbebex.sales.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbebex.sales.databinding.SyncProgressBinding;
import com.calbebex.sales.model.response.InsertedServerResponse;
import com.calbebex.sales.model.response.TableResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.network.RetrofitInterfaces;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.sync.SyncPayloadBuilder;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;
import com.google.gson.Gson;

import in.calbebex.sales.R;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sync now: sends every record saved offline (saveData), writes the server ids back, then fetches
 * the changed tables (getData) until the server has none pending. Started from the drawer, and
 * for a result (request 113) before punching out, when "is_from_punch_out" is true.
 */
public class SyncActivity extends AppCompatActivity {

    Context context;
    SyncProgressBinding binding;
    RetrofitInterfaces apiService;
    private boolean isFromPunchOut;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sync);
        context = getApplicationContext();
        apiService = ApiClientFactory.createDefaultApi(context);
        isFromPunchOut = getIntent().getBooleanExtra("is_from_punch_out", false);

        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSync();
            }
        });
        // exit leaves without a result, so a punch out does not go on
        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNextScreen();
            }
        });
        startSync();
    }

    private void startSync() {
        binding.retryButton.setVisibility(View.GONE);
        binding.primaryButton.setVisibility(View.GONE);
        binding.secondaryButton.setVisibility(View.GONE);
        binding.countText.setVisibility(View.GONE);
        binding.syncSuccessOrFailMessage.setText("");
        binding.syncSaveDataProgressBar.setProgress(0);
        binding.syncReceiveDataProgressBar.setProgress(0);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            showFailure();
            return;
        }
        binding.loadingBar.setVisibility(View.VISIBLE);
        binding.detailText.setVisibility(View.VISIBLE);
        sendLocalData();
    }

    /**
     * Sends the pending rows of every module; with nothing pending it goes straight to the fetch.
     */
    private void sendLocalData() {
        final SyncPayloadBuilder syncPayloadBuilder = new SyncPayloadBuilder(context);
        JSONObject payload = syncPayloadBuilder.buildPayload("all");
        HashMap<String, RequestBody> attachments = syncPayloadBuilder.buildAttachments();
        if (payload.length() == 0) {
            AppLogger.logDebug("NO NEW DATA FOUND...");
            binding.syncSaveDataProgressBar.setProgress(100);
            fetchNewData(null);
            return;
        }
        Call<InsertedServerResponse> call = attachments.size() > 0
                ? apiService.sendDataWithAttachment(RequestBody.create(MediaType.parse("text/plain"), payload.toString()), attachments)
                : apiService.sendData(payload.toString());
        call.enqueue(new ApiCallback<InsertedServerResponse>(context, call) {
            @Override
            public void onSuccess(InsertedServerResponse response) {
                syncPayloadBuilder.applyServerResponse(response);
                binding.syncSaveDataProgressBar.setProgress(100);
                fetchNewData(null);
            }

            @Override
            public void onUnhandledResponse(Call<InsertedServerResponse> call, Response<InsertedServerResponse> response) {
                super.onUnhandledResponse(call, response);
                showFailure();
            }

            @Override
            public void onFailure(Call<InsertedServerResponse> call, Throwable t) {
                super.onFailure(call, t);
                showFailure();
            }
        });
    }

    /**
     * tables is the server's list of tables still pending, or null for the state of every local
     * table.
     */
    private void fetchNewData(String tables) {
        if (tables == null) {
            tables = DataSyncManager.buildTableStatusArray(context, null).toString();
        }
        Call<TableResponse> call = apiService.getData(tables);
        call.enqueue(new ApiCallback<TableResponse>(context, call) {
            @Override
            public void onSuccess(TableResponse response) {
                DataSyncManager.saveSyncResponse(context, response, false);
                if (response.getFlag() != null && response.getFlag() && response.getNTables() != null
                        && response.getNTables().size() > 0) {
                    binding.syncReceiveDataProgressBar.setProgress(50);
                    fetchNewData(new Gson().toJson(response.getNTables()));
                } else {
                    binding.syncReceiveDataProgressBar.setProgress(100);
                    showSuccess();
                }
            }

            @Override
            public void onUnhandledResponse(Call<TableResponse> call, Response<TableResponse> response) {
                super.onUnhandledResponse(call, response);
                showFailure();
            }

            @Override
            public void onFailure(Call<TableResponse> call, Throwable t) {
                super.onFailure(call, t);
                showFailure();
            }
        });
    }

    private void showSuccess() {
        binding.loadingBar.setVisibility(View.GONE);
        binding.detailText.setVisibility(View.GONE);
        binding.syncSuccessOrFailMessage.setText(R.string.string_sync_successfully);
        if (isFromPunchOut) {
            // the caller punches out on this result; it reads only a result with data
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            binding.secondaryButton.setVisibility(View.VISIBLE);
        }
    }

    private void showFailure() {
        binding.loadingBar.setVisibility(View.GONE);
        binding.detailText.setVisibility(View.GONE);
        binding.syncSuccessOrFailMessage.setText(R.string.string_sync_failed);
        binding.countText.setVisibility(View.VISIBLE);
        binding.retryButton.setVisibility(View.VISIBLE);
        binding.primaryButton.setVisibility(View.VISIBLE);
    }

    private void openNextScreen() {
        finish();
        startActivity(new Intent(context, NavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        overridePendingTransition(0, 0);
    }
}
