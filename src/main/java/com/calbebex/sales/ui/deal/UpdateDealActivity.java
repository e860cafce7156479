/*
 * Lets the user edit an existing deal's expected closing date, custom attributes and product
 * lines, then saves the result to the server or to the local content provider, depending on the
 * filter_status extra. onCreate parses the deal from intent JSON and fills keyed sparse arrays:
 * dealProducts holds every line, adapterProducts holds the lines the list shows, and
 * existingDealProducts remembers the stored record behind each original line. Picker and charge
 * screens exchange the current lines through SalesPreference, and their results come back through
 * onActivityResult or EventBus string events, each of which ends by recalculating the footer
 * totals. saveDeal validates, builds DealProduct records from the lines, and finishes with the
 * updated deal as JSON in the result intent.
 */
package com.calbebex.sales.ui.deal;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbebex.sales.adapter.DealItemAdapter;
import com.calbebex.sales.databinding.FabContentBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.model.deal.Deal;
import com.calbebex.sales.model.deal.DealProduct;
import com.calbebex.sales.model.deal.DealResponse;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.ui.ChargeProductListActivity;
import com.calbebex.sales.ui.product.ProductsListActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keys in the product arrays are item ids: a real product id when positive, or a negative
 * temporary id for lines that have none.
 */
public class UpdateDealActivity extends AppCompatActivity {

    /**
     * Static so that the static helpers removeProduct and hasNewProductWithName can reach the
     * views without an instance; onDestroy clears it only when it still belongs to the instance
     * being destroyed.
     */
    static FabContentBinding binding;
    /**
     * Every line of the deal, including expense_charge lines; totals and both save paths iterate
     * this array.
     */
    private static SparseArray<OrderItem> dealProducts;
    /**
     * Lines handed to the list adapter, a subset of dealProducts; which ledger types are admitted
     * depends on the code path that fills it.
     */
    private static SparseArray<OrderItem> adapterProducts;
    private ProgressDialog progressDialog;
    private EventBus eventBus;
    /**
     * filterStatus chooses the save path: true sends the deal to the server, false writes it to
     * the local tables. isAccount picks the parent module name for the activity log and is passed
     * on to the picker and charge screens.
     */
    boolean filterStatus, isAccount;
    Context context;
    /**
     * Server and local ids of the deal (0 when the deal JSON has none), and of the parent lead or
     * account as read from the extras.
     */
    private int dealId, localDealId, parentLocalId, parentId;
    DealItemAdapter productAdapter;
    ArrayList<DealProduct> productList;
    Calendar calendar;
    String expectedClosingDate;
    /**
     * Original DealProduct per item id, filled only by populateProducts. A line found here is
     * saved against its stored row or server id; any other line is treated as new.
     */
    private SparseArray<DealProduct> existingDealProducts;
    Bundle extras;
    Deal deal;
    AttributeFragment attributeFragment;
    /**
     * Counts down so that every line without a product id gets a distinct negative key, for
     * example -1, -2, -3, which cannot clash with a positive product id.
     */
    private int nextTempId = -1; // Counter for temporary IDs for new products
    /**
     * Unit label per item id, given to the adapter; filled only when the multi quantity or multi
     * rate right is held.
     */
    private SparseArray<String> productLabels;
    private boolean showMultiRate, showMultiQuantity;
    private String currencySymbol;
    /**
     * These GST settings from the extras decide how refreshTotals labels each tax rate: IGST when
     * the place of supply differs from the company's, SGST plus CGST when they match.
     */
    private boolean gstEnabled;
    private int placeOfSupplyId;
    private String gstType;
    private int companyPlaceOfSupply;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation for this screen passes
        // through its interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflation must come first because every later step reaches the views through the static
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_deal);
        context = getApplicationContext();
        // Rights are read once here; they decide whether unit labels are computed for each line.
        currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        showMultiQuantity = SessionPrefs.hasRight(context, "show_multi_quantity");
        showMultiRate = SessionPrefs.hasRight(context, "show_multi_rate");
        productLabels = new SparseArray();

        if (getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            AppLogger.logError("UPDATE DEAL : " + extras.getString("deal"));
            // The whole deal, with its products and closing date, arrives as JSON in the deal
            // extra; nothing is reloaded from the database.
            deal = new Gson().fromJson(extras.getString("deal"), Deal.class);
            filterStatus = extras.getBoolean("filter_status");
            parentId = extras.getInt("id");
            parentLocalId = extras.getInt("_id");
            isAccount = extras.getBoolean("is_account");
            gstEnabled = extras.getBoolean("enable_gst", false);
            placeOfSupplyId = extras.getInt("place_of_supply_id", -1);
            gstType = extras.getString("gst_type", "");
            companyPlaceOfSupply = extras.getInt("company_place_of_supply", 0);

            // Null ids become 0, which the save code treats as the signal to address the deal by
            // its local _id instead of its server id.
            dealId = (deal.getId() == null) ? 0 : deal.getId();
            localDealId = (deal.getmId() == null) ? 0 : deal.getmId();

            binding.toolbar.titleText.setText(R.string.update_deal);
            setSupportActionBar(binding.toolbar.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            eventBus = EventBus.getDefault();
            // Registering here pairs with the unregister in onDestroy, so onEvent receives events
            // only while this screen lives.
            eventBus.register(this);

            new ContentValues();
            new ArrayList<>();
            calendar = Calendar.getInstance();

            TextUtils.isEmpty(String.valueOf(deal.getId()));

            // Initiate dealProducts
            dealProducts = new SparseArray<>();
            // Initiate adapterProducts
            adapterProducts = new SparseArray<>();
            // List of existing deal products
            existingDealProducts = new SparseArray<>();

            // Stack from end keeps the last lines in view as items are added; nested scrolling is
            // turned off for the list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setReverseLayout(false);
            binding.contentFab.recyclerView.setLayoutManager(linearLayoutManager);
            binding.contentFab.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.contentFab.recyclerView.setHasFixedSize(false);
            binding.contentFab.recyclerView.setNestedScrollingEnabled(false);
            // Later code changes adapterProducts and productLabels in place and then only notifies
            // this adapter.
            productAdapter = new DealItemAdapter(context, adapterProducts, productLabels, false);
            binding.contentFab.recyclerView.setAdapter(productAdapter);

            //restore expected closing date if any
            if (!TextUtils.isEmpty(deal.getExpectedClosingDate())) {
                // The stored value is kept unchanged for saving; only the shown text is converted
                // to day-month-year.
                expectedClosingDate = deal.getExpectedClosingDate();
                binding.contentFab.dealAddExpectingClosingDateEditText.setText(AppDateUtils.convertDateTimeToDmy(expectedClosingDate));
            }

            //expected closing date
            binding.contentFab.dealAddExpectingClosingDateEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker always opens on the date held by calendar, the moment the screen
                    // was created, not on a date chosen earlier.
                    new DatePickerDialog(UpdateDealActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int mon, int day) {
                            // The chosen day is set on the current moment, so the saved string
                            // carries the chosen date with the current time of day. It is then
                            // passed through the India zone conversion before being stored in
                            // expectedClosingDate.
                            Calendar selectedDate = Calendar.getInstance();
                            selectedDate.set(Calendar.YEAR, year);
                            selectedDate.set(Calendar.MONTH, mon);
                            selectedDate.set(Calendar.DAY_OF_MONTH, day);

                            expectedClosingDate = AppDateUtils.convertToIndiaZone(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(selectedDate.getTime()));
                            binding.contentFab.dealAddExpectingClosingDateEditText.setText(new SimpleDateFormat(AppDateUtils.dmyPattern, Locale.ENGLISH).format(selectedDate.getTime()));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
                }
            });

            // The floating button is the only trigger of saveDeal.
            binding.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDeal();
                }
            });

            //add attribute fragment to view
            attributeFragment = new AttributeFragment().newInstance("deal", dealId, localDealId, true);
            // The attribute fragment is built for the deal module with both ids; saveDeal later
            // asks it to validate and to save the attribute values.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_deal_add_new_attribute_view, attributeFragment);
            fragmentTransaction.commit();

            AppLogger.logError("dealProduct: " + new Gson().toJson(deal.getDealProduct()));
            // Fills the arrays, labels and totals from the deal's own lines before the user can
            // change them.
            populateProducts(deal.getDealProduct());

            binding.contentFab.confirmOrderAddChargeProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Current lines are stored in SalesPreference before launching; the intent
                    // itself carries only the deal ids as text, the account flag and the module
                    // name.
                    SalesPreference.saveProducts(context, dealProducts);
                    Intent intent = new Intent(context, ChargeProductListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("id", String.valueOf(dealId));
                    intent.putExtra("_id", String.valueOf(localDealId));
                    intent.putExtra("is_account", isAccount);
                    intent.putExtra("module", "deal");
                    startActivity(intent);
                }
            });
        } else {
            // Without extras there is no deal to edit, so the screen closes at once.
            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
            finish();
        }
    }


    /**
     * Validates the closing date and attributes, then either builds a server payload (filterStatus
     * true) or writes lines, attributes and the deal row to the local provider. Both paths compute
     * amounts alike: the combined discount comes off the display rate, tax is a percent of that
     * net rate, and both are multiplied by the display quantity. Example: display rate 100,
     * discount 10 plus offer 5, tax 18, quantity 2 gives net rate 85, tax 15.3 per unit, tax
     * amount 30.6, amount without tax 170 and with tax 200.6.
     */
    private void saveDeal() {
        boolean isValidate = true;

        // A missing closing date marks the field and scrolls to the top so the error is visible;
        // the attribute check is then skipped.
        if (TextUtils.isEmpty(expectedClosingDate)) {
            isValidate = false;
            binding.contentFab.dealAddExpectingClosingDateTextLayout.setError(getString(R.string.error_field_required));
            binding.contentFab.scrollView.fullScroll(View.FOCUS_UP);
        }

        if (isValidate) {
            // The fragment reports its own field errors; a false result stops the save.
            if (!attributeFragment.validate()) {
                isValidate = false;
            }
        }

        if (isValidate) {

            if (isValidate) {

                if (filterStatus) { //updating deal at server

                    deal.setExpectedClosingDate(expectedClosingDate);
                    ArrayList<DealProduct> productArrayList = new ArrayList<>();

                    // Each line becomes a new DealProduct. Rate and quantity are stored from the
                    // base fields while the amounts use the display rate and quantity, so both
                    // units travel with the line.
                    for (int i = 0; i < dealProducts.size(); i++) {

                        OrderItem dealProduct = dealProducts.get(dealProducts.keyAt(i));

                        double rate = dealProduct.getDisplayRate();
                        double discount = dealProduct.getDiscount();
                        discount += dealProduct.getOfferDiscount();
                        double quantity = dealProduct.getDisplayQuantity();
                        double individualTax = dealProduct.getTax();

                        rate -= (rate * discount / 100);
                        double individualTaxAmount = rate * individualTax / 100;

                        DealProduct product = new DealProduct();

                        product.setDealId(dealId);
                        product.setProductName(dealProduct.getName());
                        product.setQuantity(dealProduct.getQuantity());
                        // The base rate is held as a string on the line and parsed here.
                        product.setRate(Double.parseDouble(dealProduct.getRate()));
                        product.setDiscount(discount);
                        product.setTax(individualTax);
                        product.setTaxAmount(individualTaxAmount * quantity);
                        product.setAmountWithoutTax(rate * quantity);
                        product.setAmountWithTax((rate + individualTaxAmount) * quantity);
                        product.setUnitId(dealProduct.getUnitId());
                        product.setDisplayUnitId(dealProduct.getDisplayUnitId());
                        product.setDisplayQuantity(dealProduct.getDisplayQuantity());
                        product.setDisplayRate(dealProduct.getDisplayRate());
                        // Negative temporary ids mean no catalogue product, so product_id is sent
                        // as null.
                        product.setProductId(dealProduct.getItemId() < 0 ? null : dealProduct.getItemId());
                        product.setStatus(0);

                        // Only lines loaded from the original deal carry their server row id;
                        // other lines are sent without one.
                        if (existingDealProducts.indexOfKey(dealProduct.getItemId()) >= 0) {
                            product.setId(existingDealProducts.get(dealProduct.getItemId()).getId());
                        }


                        productArrayList.add(product);

                    }

                    deal.setDealProduct(productArrayList);

                    //add attributes to the deal object
                    ArrayList<AttributeValue> attributes = new Gson().fromJson(SalesPreference.getAttributesJsonArray(context).toString(), new TypeToken<ArrayList<AttributeValue>>() {
                    }.getType());

                    // File parts for attributes, keyed by a string that packs a bracketed part
                    // name and a filename clause built from the bare file name; two files with the
                    // same name end up as one entry.
                    HashMap<String, RequestBody> attachments = new HashMap<>();

                    // Attribute values that are paths of existing files are rewritten to the bare
                    // file name in the payload, and the file itself is sent as an image part; all
                    // other values stay as they are.
                    for (int i = 0; i < attributes.size(); i++) {
                        AttributeValue attribute = attributes.get(i);
                        String value = attribute.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            File file = new File(attribute.getValue());
                            if (file.isFile() && file.exists()) {
                                // For example a value of /storage/x/photo.jpg becomes photo.jpg; a
                                // value with no slash stays whole because lastIndexOf returns -1.
                                value = value.substring(value.lastIndexOf("/") + 1);
                                attribute.setValue(value);
                                // Removing and re-adding at the same index keeps the list order
                                // and size, so the loop index stays valid.
                                attributes.remove(i);
                                attributes.add(i, attribute);
                                attachments.put("attachment_url[" + value + "]\"; filename=\"" + value, RequestBody.create(MediaType.parse("image/*"), file));
                            }
                        }
                    }

                    deal.setAttribute(attributes);

                    //submit deal to api
                    saveDealRemote(deal, attachments);

                } else { //updating deal at local
                    productList = new ArrayList<>();
                    ContentValues status = new ContentValues();
                    status.put("status", 1);
                    // Every stored line of this deal is first set to status 1; lines still in the
                    // list are written back with status 0 below, so rows of lines the user removed
                    // stay at status 1. The where clause uses the server id when there is one,
                    // else the local id.
                    AppLogger.logError("Update : " + getContentResolver().update(CALBEBEXContentProvider.dealProductUri, status, (dealId != 0 ? "deal_id = " + dealId : "_deal_id = " + localDealId), null));

                    for (int i = 0; i < dealProducts.size(); i++) {
                        DealProduct product = new DealProduct();
                        OrderItem dealProduct = dealProducts.get(dealProducts.keyAt(i));
                        double rate = dealProduct.getDisplayRate();
                        double discount = dealProduct.getDiscount() + dealProduct.getOfferDiscount();
                        double quantity = dealProduct.getDisplayQuantity();
                        double individualTax = dealProduct.getTax();

                        rate -= (rate * discount / 100);
                        double individualTaxAmount = rate * individualTax / 100;

                        product.setProductName(dealProduct.getName());
                        product.setDiscount(discount);
                        product.setStatus(0);
                        product.setQuantity(dealProduct.getQuantity());
                        product.setRate(Double.parseDouble(dealProduct.getRate()));
                        product.setTax(individualTax);
                        product.setTaxAmount(individualTaxAmount * quantity);
                        product.setAmountWithoutTax(rate * quantity);
                        product.setAmountWithTax((rate + individualTaxAmount) * quantity);
                        product.setUnitId(dealProduct.getUnitId());
                        product.setDisplayUnitId(dealProduct.getDisplayUnitId());
                        product.setDisplayQuantity(dealProduct.getDisplayQuantity());
                        product.setDisplayRate(dealProduct.getDisplayRate());
                        product.setDisplayUnitName(dealProduct.getDisplayUnitName());
                        product.setDecimalPoint(dealProduct.getDecimalPoint());
                        product.setProductId(dealProduct.getProductId());
                        product.setConversationRate(dealProduct.getConversionRate());
                        product.setLedgerType(dealProduct.getLedgerType());

                        // This overrides the productId copied above: negative temporary ids store
                        // null, others store the item id.
                        if (dealProduct.getItemId() < 0) {
                            product.setProductId(null);
                        } else {
                            product.setProductId(dealProduct.getItemId());
                        }

                        // A deal not yet on the server links its lines through _deal_id and leaves
                        // deal_id null.
                        if (dealId == 0) {
                            product.setmDealId(localDealId);
                            product.setDealId(null);
                        } else {
                            product.setDealId(dealId);
                        }

                        // Lines from the original deal update their own row, found by the local
                        // _id of the original record, with the DealProduct's full content values.
                        if (existingDealProducts.indexOfKey(dealProduct.getItemId()) >= 0) { //update existing product
                            int id = existingDealProducts.get(dealProduct.getItemId()).getmId();
                            getContentResolver().update(CALBEBEXContentProvider.dealProductUri, product.getContentValues(), "_id = " + id, null);
                            product.setmId(id);
                        } else { //add new product

                            // New lines are written through a hand-built ContentValues using the
                            // same amount formulas rather than through product.getContentValues.
                            double rate1 = dealProduct.getDisplayRate();
                            double discount1 = dealProduct.getDiscount() + dealProduct.getOfferDiscount();
                            double quantity1 = dealProduct.getDisplayQuantity();
                            double individualTax1 = dealProduct.getTax();

                            rate1 -= (rate1 * (discount1) / 100);
                            double individualTaxAmount1 = rate1 * individualTax / 100;
                            ContentValues value = new ContentValues();
                            value.put("product_name", dealProduct.getName());
                            value.put("rate", dealProduct.getRate());
                            value.put("discount", discount1);
                            value.put("quantity", dealProduct.getQuantity());
                            value.put("tax", individualTax1);
                            value.put("tax_amount", individualTaxAmount1 * quantity1);
                            value.put("amount_with_tax", (rate1 + individualTaxAmount1) * quantity1);
                            value.put("amount_without_tax", rate1 * quantity1);
                            value.put("unit_id", dealProduct.getUnitId());
                            value.put("display_unit_id", dealProduct.getDisplayUnitId());
                            value.put("display_rate", dealProduct.getDisplayRate());
                            value.put("display_quantity", dealProduct.getDisplayQuantity());
                            value.put("status", 0);
                            if (dealProduct.getItemId() < 0) {
                                value.putNull("product_id");
                            } else {
                                value.put("product_id", dealProduct.getItemId());
                            }

                            if (dealId == 0) {
                                value.put("_deal_id", localDealId);
                                value.putNull("deal_id");
                            } else {
                                value.put("deal_id", dealId);
                            }

                            // Before inserting, an existing row of this deal is looked up by
                            // product_id for catalogue lines, or by name with a null product_id
                            // for custom lines, so a matching row is updated instead of
                            // duplicated.
                            Cursor cursorCheck;
                            if (dealProduct.getItemId() > 0) {
                                cursorCheck = getContentResolver().query(CALBEBEXContentProvider.tablesUri.buildUpon().appendQueryParameter("tables", "deal_product").build(), new String[]{"_id"}, "product_id = " + dealProduct.getItemId() + " AND " + (dealId != 0 ? "deal_id = " + dealId : "_deal_id = " + localDealId), null, null);
                                if (cursorCheck != null && cursorCheck.moveToNext()) {
                                    int id = cursorCheck.getInt(cursorCheck.getColumnIndex("_id"));
                                    getContentResolver().update(CALBEBEXContentProvider.dealProductUri, value, "_id = " + id, null);
                                    product.setmId(id);
                                } else {
                                    // The mitp time is set only on inserted rows; updated rows
                                    // keep theirs.
                                    value.put("mitp", AppDateUtils.getCurrentDateTime());
                                    // The new row id is parsed from the returned uri and kept on
                                    // the product, so the returned deal carries it.
                                    product.setmId((int) ContentUris.parseId(getContentResolver().insert(CALBEBEXContentProvider.dealProductUri, value)));
                                }
                            } else {
                                // the product name is escaped so that quotes in it can not break the query
                                cursorCheck = getContentResolver().query(CALBEBEXContentProvider.tablesUri.buildUpon().appendQueryParameter("tables", "deal_product").build(), new String[]{"_id"}, "product_name = " + DatabaseUtils.sqlEscapeString(String.valueOf(dealProduct.getName())) + " AND " + "product_id" + " IS NULL AND " + (dealId != 0 ? "deal_id = " + dealId : "_deal_id = " + localDealId), null, null);
                                if (cursorCheck != null && cursorCheck.moveToNext()) {
                                    int id = cursorCheck.getInt(cursorCheck.getColumnIndex("_id"));
                                    getContentResolver().update(CALBEBEXContentProvider.dealProductUri, value, "_id = " + id, null);
                                    product.setmId(id);
                                } else {
                                    value.put("mitp", AppDateUtils.getCurrentDateTime());
                                    product.setmId((int) ContentUris.parseId(getContentResolver().insert(CALBEBEXContentProvider.dealProductUri, value)));
                                }
                            }
                            if (cursorCheck != null) {
                                cursorCheck.close();
                            }
                        }

                        productList.add(product);

                        // productList grows by one each pass, so index i points at the product
                        // just added.
                        AppLogger.logError("dealProductArrayList: " + new Gson().toJson(productList.get(i).getContentValues()));
                    }

                    //delete existing deal attribute if available
                    String where = dealId != 0 ? "reference_id=" + dealId : "_reference_id=" + localDealId;
                    // Old attribute values of this deal are deleted before the fragment saves the
                    // current ones, so only the new set remains.
                    Uri uri = CALBEBEXContentProvider.attributeValueUri.buildUpon().appendPath(dealId != 0 ? String.valueOf(dealId) : String.valueOf(localDealId)).build();
                    getContentResolver().delete(uri, where, null);

                    //create new deal attributes
                    attributeFragment.saveAttributes(dealId, localDealId, true);

                    // is_edit is set to 1 on the deal row along with the new closing date;
                    // notifyChange lets observers of the deal uri reload.
                    ContentValues values = new ContentValues();
                    values.put("is_edit", 1);
                    values.put("expected_closing_date", expectedClosingDate);
                    getContentResolver().update(CALBEBEXContentProvider.dealUri, values, dealId != 0 ? "id = " + dealId : "_id = " + localDealId, null);
                    getContentResolver().notifyChange(CALBEBEXContentProvider.dealUri, null);
                    // The parent module is account or lead according to isAccount, and the message
                    // keeps its :module_name placeholder as given.
                    ActivityFragment.insertLogActivity(context, "deal", dealId, localDealId, parentId, parentLocalId, isAccount ? "account" : "lead", "Deal :module_name updated.", null);

                    // A table sync is requested only when the network is available; the local rows
                    // are already written either way.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        DataSyncAdapter.requestTableSync(context, null, "deal");
                    }

                    // The returned deal mirrors what was written: the new date, the rebuilt lines
                    // with their local ids and the attribute values read from preferences.
                    deal.setExpectedClosingDate(expectedClosingDate);

                    AppLogger.logError("Final dealProductArrayList: " + new Gson().toJson(productList));
                    deal.setDealProduct(productList);

                    //add attributes to the deal object
                    ArrayList<AttributeValue> attributes = new Gson().fromJson(SalesPreference.getAttributesJsonArray(context).toString(), new TypeToken<ArrayList<AttributeValue>>() {
                    }.getType());
                    deal.setAttribute(attributes);

                    AppLogger.logError("attribute: " + new Gson().toJson(deal.getAttribute()));
                    AppLogger.logError("tempDeal: " + new Gson().toJson(deal));
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("deal", new Gson().toJson(deal));
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }

            }
        }
    }

    /**
     * Sends the deal as a JSON text part plus the file parts to the saveDeal endpoint under the
     * server deal id. With no network it only shows a snackbar and the screen stays open; every
     * callback hides the progress dialog again.
     */
    private void saveDealRemote(Deal deal, HashMap<String, RequestBody> attachments) {
        if (NetworkUtils.isNetworkAvailable(context)) {

            showProgress(true);

            // The whole deal, with lines and attributes set by saveDeal, is serialized as one text
            // part.
            RequestBody payload = RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(deal));

            Call<DealResponse> call = ApiClientFactory.createDefaultApi(context).saveDeal(String.valueOf(dealId), payload, attachments);
            call.enqueue(new ApiCallback<DealResponse>(this, call) {
                @Override
                public void onUnhandledResponse(Call<DealResponse> call, Response<DealResponse> response) {
                    super.onUnhandledResponse(call, response);
                    showProgress(false);
                    String error;
                    try {
                        Gson gson = new Gson();
                        // The error body is parsed as a Deal to read its error description; any
                        // exception here falls back to the generic message.
                        Deal errorResponse = gson.fromJson(response.errorBody().string(), Deal.class);
                        error = errorResponse.getErrorDescription();
                    } catch (Exception e) {
                        error = getString(R.string.error_something_went_wrong);
                        e.printStackTrace();
                    }

                    Toast toast;
                    // An empty description also falls back to the generic message.
                    if (!TextUtils.isEmpty(error)) {
                        toast = Toast.makeText(context, error, Toast.LENGTH_LONG);
                    } else {
                        toast = Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG);
                    }
                    toast.show();
                }

                @Override
                public void onSuccess(DealResponse response) {
                    showProgress(false);
                    Toast.makeText(UpdateDealActivity.this, response.getSuccessDescription(), Toast.LENGTH_SHORT).show();
                    Intent returnIntent = new Intent();
                    // On success the server's copy of the deal, not the local one, is returned to
                    // the caller.
                    returnIntent.putExtra("deal", new Gson().toJson(response.getDeal()));
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }

                @Override
                public void onFailure(Call<DealResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
                    AppLogger.logError("Update Lead : " + t.getLocalizedMessage());
                    showProgress(false);
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
        }

    }

    /**
     * Creates the dialog once, not cancelable by the user, and reuses it for later calls;
     * onDestroy dismisses it and drops the reference.
     */
    private void showProgress(boolean show) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.string_deal_details_updating_deal));
        }

        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clears SalesPreference before leaving; super still runs after finish.
        if (item.getItemId() == android.R.id.home) {
            SalesPreference.clear(context);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // The static binding may already belong to a newer instance of this screen, so it is
        // cleared only if its root was inflated by this one.
        if (binding != null && binding.getRoot().getContext() == this) {
            binding = null;
        }
        // Clears SalesPreference when the screen goes away.
        SalesPreference.clear(context);
    }

    /**
     * Receives string events on the EventBus. removed only recalculates totals while the list
     * still has items; any event containing deal_product_added rebuilds both product arrays and
     * the labels from the lines stored in SalesPreference.
     */
    @Subscribe
    public void onEvent(String event) {

        if (event.equals("removed")) {
            //when some products are removed from list calculate totals again
            if (productAdapter != null && productAdapter.getItemCount() > 0) {
                refreshTotals();
            }
        } else if (event.contains("deal_product_added")) {

            //products are added , refresh products list
            SparseArray<OrderItem> dealProducts = SalesPreference.getProductArray(context);

            // The local dealProducts shadows the static field, so the static arrays are reached
            // through the class name; they are cleared and refilled, not merged.
            UpdateDealActivity.dealProducts.clear();
            UpdateDealActivity.adapterProducts.clear();

            if (dealProducts.size() > 0) {
                binding.contentFab.headerLayout.setVisibility(View.VISIBLE);
                binding.contentFab.contentDealAddNewProductDetails.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < dealProducts.size(); i++) {
                OrderItem temp = dealProducts.get(dealProducts.keyAt(i));
                UpdateDealActivity.dealProducts.put((int) temp.getItemId(), temp);
                // Here every line except expense_charge enters the list, whereas populateProducts
                // admits only empty or stock_item ledger types.
                if (TextUtils.isEmpty(temp.getLedgerType()) || !temp.getLedgerType().equals("expense_charge")) {
                    UpdateDealActivity.adapterProducts.put((int) temp.getItemId(), temp);
                }
                if (showMultiQuantity || showMultiRate) {
                    String displayUnitName = DatabaseQueries.formatUnitLabel(context, temp.getItemId(), temp.getDisplayUnitId(), temp.getQuantity(), Double.parseDouble(temp.getRate()));
                    // SparseArray.append falls back to put when keys are not ascending, so an
                    // existing label for the same id is replaced.
                    productLabels.append((int) temp.getItemId(), displayUnitName);
                }
            }

            productAdapter.notifyDataSetChanged();
            refreshTotals();

            if (UpdateDealActivity.dealProducts.size() > 0) {
                binding.contentFab.headerLayout.setVisibility(View.VISIBLE);
                binding.contentFab.emptyText.setVisibility(View.GONE);
            } else {
                binding.contentFab.headerLayout.setVisibility(View.GONE);
                binding.contentFab.emptyText.setVisibility(View.VISIBLE);
            }
        }

    }

    //it iterates through deal products and populates them in the screen
    private void populateProducts(List<DealProduct> products) {

        // Lines with a nonzero product id keep it as key; the rest get the next negative temporary
        // id. Example: products with ids 12, null and 0 are keyed 12, -1 and -2. The line's server
        // id goes into productId and its local row id into parentProductId, and a conversion rate
        // of 0 or less becomes 1.
        for (DealProduct p : products) {
            OrderItem temp = new OrderItem();

            int itemId;
            if (p.getProductId() != null && p.getProductId() != 0) {
                itemId = p.getProductId();
            } else {
                itemId = nextTempId--;
            }

            temp.setItemId(itemId);
            temp.setName(p.getProductName());
            temp.setDiscount(p.getDiscount());
            temp.setRate(String.valueOf(p.getRate()));
            temp.setQuantity(p.getQuantity());
            temp.setProductId(p.getId());
            temp.setTax(p.getTax());
            temp.setParentProductId(p.getmId());
            temp.setUnitId(p.getUnitId() != null ? p.getUnitId() : 0);
            temp.setDisplayUnitId(p.getDisplayUnitId() != null ? p.getDisplayUnitId() : 0);
            temp.setDisplayRate(p.getDisplayRate());
            temp.setDisplayQuantity(p.getDisplayQuantity());
            temp.setDisplayUnitName(p.getDisplayUnitName());
            temp.setDecimalPoint(p.getDecimalPoint());
            temp.setLedgerType(p.getLedgerType());
            temp.setConversionRate(p.getConversationRate() > 0 ? p.getConversationRate() : 1);

            dealProducts.put(temp.getItemId(), temp);
            // Only lines with an empty or stock_item ledger type are shown in the list; others
            // still count in totals and saving.
            if (TextUtils.isEmpty(temp.getLedgerType()) || temp.getLedgerType().equals("stock_item")) {
                adapterProducts.put(temp.getItemId(), temp);
            }
            if (showMultiQuantity || showMultiRate) {
                String displayUnitName = DatabaseQueries.formatUnitLabel(context, temp.getItemId(), temp.getDisplayUnitId(), temp.getQuantity(), Double.parseDouble(temp.getRate()));
                productLabels.append(temp.getItemId(), displayUnitName);
            }

            // Keeps the original record under the same key, which saveDeal uses to reuse its ids.
            existingDealProducts.put(temp.getItemId(), p);
        }

        // The header is shown and the empty text hidden whenever at least one line exists, charges
        // included.
        if (dealProducts.size() > 0) {
            binding.contentFab.headerLayout.setVisibility(View.VISIBLE);
            binding.contentFab.emptyText.setVisibility(View.GONE);
        } else {
            binding.contentFab.headerLayout.setVisibility(View.GONE);
            binding.contentFab.emptyText.setVisibility(View.VISIBLE);
        }

        productAdapter.notifyDataSetChanged();
        refreshTotals();
    }

    /**
     * Click handler for the two product buttons: deal_add_new_product opens the custom product
     * form with request 1016, deal_add_product stores the current lines and opens the product list
     * for the parent with request 1015; any other view does nothing.
     */
    public void onClickButtonProduct(View view) {
        Intent intent;
        int requestCode;
        switch (view.getId()) {
            case R.id.deal_add_new_product:
                intent = new Intent(UpdateDealActivity.this, AddNewProductActivity.class);
                requestCode = 1016;
                intent.putExtra("isAddDeal", false);
                break;
            case R.id.deal_add_product:
                SalesPreference.saveProducts(context, dealProducts);
                intent = new Intent(UpdateDealActivity.this, ProductsListActivity.class);

                // A parent with no server id is passed as an empty string; the local id is always
                // passed as text.
                intent.putExtra("id", parentId == 0 ? "" : String.valueOf(parentId));
                intent.putExtra("_id", String.valueOf(parentLocalId));
                intent.putExtra("is_account", isAccount);
                intent.putExtra("module", "deal");
                requestCode = 1015;
                break;
            default:
                return;
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful custom product form result is handled here; the line comes back as
        // JSON in the deal_product extra.
        if (resultCode == RESULT_OK && requestCode == 1016) {
            OrderItem lineItem = new Gson().fromJson(data.getExtras().getString("deal_product"), OrderItem.class);
            // A fresh negative key keeps custom lines from overwriting each other or catalogue
            // lines; the line goes into both arrays whatever its ledger type.
            int id = nextTempId--;
            lineItem.setItemId(id);
            dealProducts.put(id, lineItem);
            adapterProducts.put(id, lineItem);
            // SparseArray keeps keys sorted, so the key's index is the insert position; for
            // example keys -2, 5, 9 plus a new -3 put it at index 0.
            productAdapter.notifyItemInserted(adapterProducts.indexOfKey(id));
            refreshTotals();

            if (dealProducts.size() > 0) {
                binding.contentFab.headerLayout.setVisibility(View.VISIBLE);
                binding.contentFab.emptyText.setVisibility(View.GONE);
            } else {
                binding.contentFab.headerLayout.setVisibility(View.GONE);
                binding.contentFab.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    //checks whether a product without a stored product id already uses the given name
    public static boolean hasNewProductWithName(String name) {
        // Only lines without a positive item id count, so a catalogue product with the same name
        // does not match; returns false when the array has not been created.
        if (dealProducts != null) {
            for (int i = 0; i < dealProducts.size(); i++) {
                OrderItem temp = dealProducts.get(dealProducts.keyAt(i));
                if (temp.getName().equals(name) && (temp.getItemId() == null || temp.getItemId() < 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes the entries whose key equals the argument from both arrays and updates the header
     * and empty text; it neither notifies the adapter nor refreshes totals.
     */
    public static void removeProduct(int indexOfKey) {

        dealProducts.delete(indexOfKey);

        adapterProducts.delete(indexOfKey);

        if (dealProducts.size() > 0) {
            binding.contentFab.headerLayout.setVisibility(View.VISIBLE);
            binding.contentFab.emptyText.setVisibility(View.GONE);
        } else {
            binding.contentFab.headerLayout.setVisibility(View.GONE);
            binding.contentFab.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the footer: clears it, sums a rounded total with tax over every line including
     * charges, collects tax per rate, lists the charge lines, then adds one tax line per rate and
     * sets the final amount.
     */
    public void refreshTotals() {

        // US symbols keep a dot as the decimal separator, so formatted text can be parsed back
        // with Double.parseDouble.
        DecimalFormat decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);
        binding.contentFab.footerLayout.removeAllViews();
        HashMap<Double, Double> taxHashMap = new HashMap<>();
        SparseArray<OrderItem> chargeItems = new SparseArray<>();

        DecimalFormat quantityFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        double finalAmount = 0;

        for (int i = 0; i < dealProducts.size(); i++) {

            OrderItem temp = dealProducts.get(dealProducts.keyAt(i));

            if (!TextUtils.isEmpty(temp.getLedgerType()) && temp.getLedgerType().equals("expense_charge"))
                chargeItems.put(temp.getItemId(), temp);

            // Quantity is rounded to the line's decimal places first; for example 2.5 with 0
            // places formats as 2 under half-even rounding.
            quantityFormat.setMinimumFractionDigits(temp.getDecimalPoint());
            quantityFormat.setMaximumFractionDigits(temp.getDecimalPoint());
            double itemRate = temp.getDisplayRate();
            double itemDiscount = temp.getDiscount() + temp.getOfferDiscount();
            double itemQuantity = Double.parseDouble(quantityFormat.format(temp.getDisplayQuantity()));
            double itemTax = temp.getTax();

            itemRate -= (itemRate * itemDiscount) / 100;

            // itemDiscount is reused to hold the line total with tax, rounded to two places; for
            // example rate 100, discount 10, tax 18, quantity 3 gives 90 net, 106.2 per unit and
            // 318.60 in total.
            itemDiscount = Double.parseDouble(decimalFormat.format((itemRate + ((itemRate * itemTax) / 100)) * itemQuantity));
            double tax = ((itemRate * itemTax) / 100);

            if (itemTax > 0) {
                // Tax is summed per rate, so two 18% lines give one 18% entry; lines with zero tax
                // are left out.
                taxHashMap.put(itemTax, (taxHashMap.containsKey(itemTax) ? (taxHashMap.get(itemTax) + (tax * itemQuantity)) : tax * itemQuantity));
            }

            finalAmount += itemDiscount;
        }

        //show charge items
        if (chargeItems.size() > 0) {
            showChargeItems(chargeItems);
        }

        // HashMap iteration order is unspecified, so tax lines may appear in any order.
        for (Double tax : taxHashMap.keySet()) {
            AppLogger.logError("taxKey: " + tax + "taxHashMap: " + taxHashMap.get(tax));
            TextView textView = new TextView(UpdateDealActivity.this);
            textView.setTextAppearance(UpdateDealActivity.this, android.R.style.TextAppearance_Small);
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf"));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));

            // For a registered party with GST, a different place of supply shows the whole rate as
            // IGST, while the same place splits rate and amount in halves as SGST and CGST; for
            // example 18% on 30.60 shows 9% and 15.30 twice.
            if (gstEnabled && gstType.equals("registered")) {
                if (placeOfSupplyId != companyPlaceOfSupply) {
                    textView.setText(String.format(context.getString(R.string.product_rounded_igst_with_currency), tax, Html.fromHtml(currencySymbol), decimalFormat.format(taxHashMap.get(tax))));
                } else {
                    textView.setText(String.format(context.getString(R.string.product_rounded_sgst_with_currency), tax / 2, Html.fromHtml(currencySymbol), decimalFormat.format(taxHashMap.get(tax) / 2)));
                    textView.append("\n");
                    textView.append(String.format(context.getString(R.string.product_rounded_cgst_with_currency), tax / 2, Html.fromHtml(currencySymbol), decimalFormat.format(taxHashMap.get(tax) / 2)));
                }
            } else { //gst disabled or not registered, show normal tax
                textView.setText(String.format(context.getString(R.string.product_rounded_tax_with_currency), tax, Html.fromHtml(currencySymbol), decimalFormat.format(taxHashMap.get(tax))));
            }

            if (textView.getParent() != null)
                ((ViewGroup) textView.getParent()).removeView(textView);

            binding.contentFab.footerLayout.addView(textView);
        }

        // The final amount is the sum of the already rounded line totals.
        binding.contentFab.confirmOrderFinalAmountTextView.setText(String.format(context.getString(R.string.string_final_amount_with_rupee), finalAmount));
    }

    /**
     * Called only with a non-empty set, so the trailing newline removed below always exists. Each
     * charge shows its optional code and name with its amount before tax: the rate after discount
     * times the rounded quantity. All charges go into one right-aligned TextView.
     */
    public void showChargeItems(SparseArray<OrderItem> chargeProducts) {

        DecimalFormat decimalFormat = new DecimalFormat("0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);

        StringBuilder chargePrefixBuilder = new StringBuilder();
        DecimalFormat quantityFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));

        for (int i = 0; i < chargeProducts.size(); i++) {
            OrderItem temp = chargeProducts.get(chargeProducts.keyAt(i));
            quantityFormat.setMinimumFractionDigits(temp.getDecimalPoint());
            quantityFormat.setMaximumFractionDigits(temp.getDecimalPoint());
            double itemRate = temp.getDisplayRate();
            double itemDiscount = temp.getDiscount() + temp.getOfferDiscount();
            itemRate -= (itemRate * itemDiscount) / 100;
            double itemQuantity = Double.parseDouble(quantityFormat.format(temp.getDisplayQuantity()));

            // When a code exists it is wrapped in a gray font tag, and the code and name pass
            // through Html.fromHtml before the builder takes the resulting characters.
            chargePrefixBuilder.append(Html.fromHtml((!TextUtils.isEmpty(temp.getCode()) ? "<font color=\'#777777\'>" + temp.getCode() + " </font>" : "").concat(temp.getName())));
            chargePrefixBuilder.append(" ");
            chargePrefixBuilder.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), decimalFormat.format(itemRate * itemQuantity)));
            chargePrefixBuilder.append("\n");
        }

        TextView textView = new TextView(UpdateDealActivity.this);
        textView.setTextAppearance(UpdateDealActivity.this, android.R.style.TextAppearance_Small);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf"));
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
        textView.setGravity(Gravity.END);

        // Drops the newline after the last charge line.
        chargePrefixBuilder.deleteCharAt(chargePrefixBuilder.length() - 1);

        textView.setText(chargePrefixBuilder.toString());

        if (textView.getParent() != null)
            ((ViewGroup) textView.getParent()).removeView(textView);

        binding.contentFab.footerLayout.addView(textView);
    }
}
