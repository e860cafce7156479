/*
 * Records a dispatch against one order. On open, the screen fetches the order's undelivered
 * products from the server into a selectable list, fills a transport spinner from the local
 * content provider, and hosts an attribute form fragment for "order_delivery". The dispatch date
 * and invoice date fields keep their chosen Date in the view tag, and their text is only for
 * display. Confirming from the menu builds one JSON object from the selected products, dates,
 * invoice data, transport and attributes, and sends it with any attribute files. On success it
 * clears stored preferences, posts an update event and finishes with RESULT_OK.
 */
package com.calbebex.sales.ui.order;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputEditText;
import com.calbebex.sales.adapter.DispatchProductAdapter;
import com.calbebex.sales.databinding.FormBaseBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.model.CommonResponse;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.model.order.OrderDeliveryProduct;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered with the default EventBus from onCreate until onDestroy, so String events posted
 * anywhere in the app reach onEvent while the screen exists.
 */
public class AddDispatchActivity extends AppCompatActivity
{

   private FormBaseBinding binding;

    private Context context;
    private EventBus eventBus;
    /**
     * Built over undeliveredProducts in onCreate; saveDispatch reads the user's choices back
     * through getSelectedProducts.
     */
    private DispatchProductAdapter productAdapter;
    /**
     * dateFormat is only for the text shown in the date fields; dateTimeFormat uses a fixed
     * English locale for the values sent to the server.
     */
    private SimpleDateFormat dateFormat, dateTimeFormat;
    /**
     * Shared by both date fields: setDate reloads it from the tapped view's tag each time, so one
     * field's pick never leaks into the other.
     */
    Calendar calendar;
    /**
     * This same list instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is how fetched products reach the screen.
     */
    private ArrayList<OrderDeliveryProduct> undeliveredProducts;
    private int orderId;
    private Cursor transportCursor;
    /**
     * Set only by the spinner's selection listener; with the placeholder adapter no listener
     * exists, so transportId stays 0 and transportName stays null when sent.
     */
    private int transportId;
    private String transportName;
    private AttributeFragment attributeFragment;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_dispatch);
        context = getApplicationContext();
        // saveDispatch reads attribute values back from SalesPreference, so clearing first keeps
        // values stored before this screen opened out of the request.
        SalesPreference.clear(context);

        undeliveredProducts = new ArrayList<>();
        calendar = Calendar.getInstance();
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        // The spinner shows from the start and is hidden by whichever callback of
        // loadUndeliveredProducts runs, or directly when there is no network.
        binding.progressBar.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // The order id is read before loading because the fetch is keyed by it; when the extra
            // is missing it falls back to 0.
            orderId = bundle.getInt("id", 0);
            loadUndeliveredProducts();
        }

        binding.toolbar.titleText.setText(getString(R.string.string_title_add_dispatch).toUpperCase());
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Date date = new Date();
        // The tag, not the text, is the source of truth: saveDispatch formats the tag's Date into
        // the request.
        binding.addDispatchDateEt.setTag(date);
        binding.addDispatchDateEt.setText(dateFormat.format(date));
        binding.addDispatchDateEt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setDate(v);
            }
        });

        // The invoice field gets today's Date as a tag but no text, so setDate can open on today
        // while the field still counts as empty until the user picks a date.
        binding.addDispatchInvoiceDateEt.setTag(date);
        binding.addDispatchInvoiceDateEt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setDate(v);
            }
        });

        // Only transport rows with status=0 are offered; the cursor stays open because the spinner
        // adapter reads from it, and onDestroy closes it.
        transportCursor = getContentResolver().query(CALBEBEXContentProvider.transportUri, null, "status=0", null, null);
        if (transportCursor != null && transportCursor.getCount() > 0)
        {
            binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                {
                    // The spinner position equals the cursor row because the SimpleCursorAdapter
                    // is built on this same cursor, so moving to i yields the selected transport.
                    transportCursor.moveToPosition(i);
                    transportId = transportCursor.getInt(transportCursor.getColumnIndex("id"));
                    transportName = transportCursor.getString(transportCursor.getColumnIndex("name"));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.row_attribute_spinner_textview, transportCursor, new String[]{"name"}, new int[]{R.id.sub_attribute_spinner_name}, 0);
            binding.spinner.setAdapter(adapter);
            binding.spinner.setVisibility(View.VISIBLE);
        }
        else
        {
            // With no transports, a single placeholder entry is shown and no listener is attached,
            // so nothing updates the transport fields.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_attribute_spinner_textview, new String[]{"Select transport"});
            binding.spinner.setAdapter(adapter);
        }
        // The fragment collects the dispatch's custom attributes; saveDispatch calls its validate
        // before sending.
        attributeFragment = new AttributeFragment().newInstanceWithoutReferences("order_delivery", false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.add_dispatch_attribute_view, attributeFragment);
        fragmentTransaction.commit();

        binding.list.setLayoutManager(new LinearLayoutManager(context));
        binding.list.setHasFixedSize(false);
        // The adapter is attached while the list is still empty; rows appear once the network
        // callback appends to undeliveredProducts.
        productAdapter = new DispatchProductAdapter(context, undeliveredProducts);
        binding.list.setAdapter(productAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_confirm_order_activity, menu);
        MenuItem item = menu.findItem(R.id.menu_confirm_order);
        // Reuses the confirm-order menu resource and only retitles its item, so
        // onOptionsItemSelected matches on menu_confirm_order.
        item.setTitle(R.string.string_title_add_dispatch);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (eventBus != null)
        {
            eventBus.unregister(this);
        }
        // The close is guarded because the cursor is null when the query returned none, and a
        // second close is skipped.
        if (transportCursor != null && !transportCursor.isClosed())
        {
            transportCursor.close();
        }
    }

    @Subscribe
    public void onEvent(String action)
    {
        // Only the "removed" action is handled; other strings, including the "update_from_detail"
        // this screen posts itself, fall through unchanged.
        if (action.equals("removed"))
        {
            if (productAdapter != null)
            {
                // Once the last product has been removed from the adapter, the empty label
                // replaces the list, matching the empty-result branch of loadUndeliveredProducts.
                if (productAdapter.getItemCount() == 0)
                {
                    binding.list.setVisibility(View.GONE);
                    binding.label.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The keyboard is hidden only when a view holds focus, because the window token
                // comes from that view.
                if (getCurrentFocus() != null)
                {
                    InputMethodManager inputService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.menu_confirm_order:
                saveDispatch();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setDate(final View view)
    {
        // The dialog opens on the field's current tag date; the view must hold a Date tag, which
        // onCreate sets for both fields.
        calendar.setTime((Date) view.getTag());
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day)
            {
                calendar.set(Calendar.YEAR, year);
                // DatePicker reports months zero-based, the same as Calendar.MONTH, so the value
                // is stored without adjustment.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                ((TextInputEditText) view).setText(dateFormat.format(calendar.getTime()));
                // The tag is updated along with the text so saveDispatch sends exactly the picked
                // day; calendar keeps the time of day from the earlier tag.
                view.setTag(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void loadUndeliveredProducts()
    {
        if (NetworkUtils.isNetworkAvailable(context))
        {
            // Touches are blocked while the request is in flight; each of the three callbacks
            // below clears the flag and hides the spinner, so any outcome unblocks the screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Call<GeneralResponse> request = ApiClientFactory.createDefaultApi(context).getUndeliveredProduct(String.valueOf(orderId));
            request.enqueue(new ApiCallback<GeneralResponse>(context, request)
            {
                @Override
                public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response)
                {
                    super.onUnhandledResponse(call, response);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    binding.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(GeneralResponse response)
                {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    binding.progressBar.setVisibility(View.GONE);
                    ArrayList<OrderDeliveryProduct> deliveryProducts = response.getUndeliveredProductList();
                    // An empty result shows the label instead of the list; a non-empty one is
                    // appended, so the list only grows while the screen is open.
                    if (deliveryProducts.size() > 0)
                    {
                        undeliveredProducts.addAll(deliveryProducts);
                        productAdapter.notifyDataSetChanged();
                        binding.list.setVisibility(View.VISIBLE);
                        binding.label.setVisibility(View.GONE);
                    }
                    else
                    {
                        binding.list.setVisibility(View.GONE);
                        binding.label.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t)
                {
                    super.onFailure(call, t);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    binding.progressBar.setVisibility(View.GONE);
                }
            });
        }
        else
        {
            // Offline, no request is made and no touch flag was set, so only the spinner needs
            // hiding before the snackbar.
            binding.progressBar.setVisibility(View.GONE);
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }

    private void saveDispatch()
    {
        // The keyboard is hidden first so the toasts and the progress spinner below are not
        // covered.
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Checks run in order: network, then attribute validation, then at least one selected
        // product; a failed attribute check returns without any message from this method.
        if (NetworkUtils.isNetworkAvailable(context))
        {
            if (attributeFragment.validate())
            {
                if (productAdapter.getSelectedProducts().size() > 0)
                {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    // From here every path through the request, and the JSONException catch,
                    // clears this flag and hides the spinner.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    try
                    {
                        JSONArray dispatchProductsArray = new JSONArray();
                        SparseArray<OrderDeliveryProduct> selectedProducts = productAdapter.getSelectedProducts();
                        for (int i = 0; i < selectedProducts.size(); i++)
                        {
                            // Each selected product is serialized with Gson and parsed back into a
                            // JSONObject so it can go into the org.json array; keyAt walks the
                            // sparse keys in index order.
                            String json = new com.google.gson.Gson().toJson(selectedProducts.get(selectedProducts.keyAt(i)));
                            JSONObject dispatchProductJson = new JSONObject(json);
                            dispatchProductsArray.put(dispatchProductJson);
                        }
                        JSONArray attributeArray = SalesPreference.getAttributesJsonArray(context);
                        JSONObject deliveryJson = new JSONObject();
                        deliveryJson.put("order_id", orderId);
                        // The dispatch date always has a tag, so it is always sent, formatted as
                        // yyyy-MM-dd HH:mm:ss and passed through AppDateUtils.convertToIndiaZone.
                        deliveryJson.put("date", AppDateUtils.convertToIndiaZone(dateTimeFormat.format((Date) binding.addDispatchDateEt.getTag())));
                        deliveryJson.put("code", binding.titleInput.getText().toString());
                        deliveryJson.put("invoice_no", binding.addDispatchInvoiceNoEt.getText().toString());
                        // The invoice date is sent only when the field shows text, which setDate
                        // alone writes; otherwise an empty string goes out even though the tag
                        // holds today's Date.
                        deliveryJson.put("invoice_date", !TextUtils.isEmpty(binding.addDispatchInvoiceDateEt.getText()) ? AppDateUtils.convertToIndiaZone(dateTimeFormat.format((Date) binding.addDispatchInvoiceDateEt.getTag())) : "");
                        deliveryJson.put("transport_id", transportId);
                        deliveryJson.put("transport_name", transportName);
                        deliveryJson.put("order_delivery_product", dispatchProductsArray);

                        HashMap<String, RequestBody> params = new HashMap<>();
                        JSONArray attributeJsonArray = new JSONArray();
                        // Attributes pointing to existing files are uploaded as multipart parts and replaced by the generated file name
                        for (int i = 0; i < attributeArray.length(); i++)
                        {
                            JSONObject fileJsonObject = attributeArray.getJSONObject(i);
                            // Attributes without a value become a File with an empty path; entries
                            // whose value is not an existing file are passed through unchanged.
                            File file = new File(fileJsonObject.has("value") ? fileJsonObject.getString("value") : "");
                            if (file.exists())
                            {
                                // The timestamp and the random int are added as numbers before the
                                // string joins, so 1000 ms plus 25 with a "pdf" extension gives
                                // "1025.pdf".
                                String name = new Date().getTime() + Math.abs(new Random().nextInt()) + "." + FileUtils.getFileExtension(fileJsonObject.getString("value").trim());
                                // The key closes the part name's quote and appends a filename
                                // parameter, so when it is used as a multipart part name the part
                                // carries both a name and a filename.
                                params.put("attachment_url[" + name + "]\"; filename=\"" + name, RequestBody.create(MediaType.parse("*/*"), file));
                                // The local path is replaced by the generated name so the JSON
                                // refers to the uploaded part rather than a device path.
                                fileJsonObject.put("value", name);
                            }
                            attributeJsonArray.put(fileJsonObject);
                        }
                        deliveryJson.put("attribute", attributeJsonArray);
                        AppLogger.logError("dispatch json :- " + deliveryJson.toString());
                        // The whole delivery object travels as one text/plain body next to the
                        // file parts collected in params.
                        RequestBody deliveryJsonRequest = RequestBody.create(MediaType.parse("text/plain"), deliveryJson.toString());

                        Call<CommonResponse> request = ApiClientFactory.createDefaultApi(context).saveOrderDelivery(deliveryJsonRequest, params);
                        request.enqueue(new ApiCallback<CommonResponse>(context, request)
                        {
                            @Override
                            public void onUnhandledResponse(Call<CommonResponse> call, Response<CommonResponse> response)
                            {
                                super.onUnhandledResponse(call, response);
                                Toast.makeText(context, R.string.string_error_something_problem, Toast.LENGTH_SHORT).show();
                                binding.progressBar.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }

                            @Override
                            public void onSuccess(CommonResponse response)
                            {
                                // On success the stored attributes are cleared so the next form
                                // starts empty, the update event is posted to other subscribers,
                                // and RESULT_OK is returned to the caller before finishing.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                Toast.makeText(AddDispatchActivity.this, response.getSuccessDescription(), Toast.LENGTH_SHORT).show();
                                SalesPreference.clear(context);
                                binding.progressBar.setVisibility(View.GONE);
                                EventBus.getDefault().post("update_from_detail");
                                Intent productIntent = new Intent();
                                setResult(RESULT_OK, productIntent);
                                finish();
                            }

                            @Override
                            public void onFailure(Call<CommonResponse> call, Throwable t)
                            {
                                super.onFailure(call, t);
                                Toast.makeText(context, R.string.string_error_something_problem, Toast.LENGTH_SHORT).show();
                                binding.progressBar.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }
                    catch (JSONException e)
                    {
                        // A JSON failure while building the request restores the screen the same
                        // way the request's error callbacks do, so the user can retry.
                        Toast.makeText(context, R.string.string_error_something_problem, Toast.LENGTH_SHORT).show();
                        binding.progressBar.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(context, getString(R.string.string_no_product_to_dispatch), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }
    }
}
