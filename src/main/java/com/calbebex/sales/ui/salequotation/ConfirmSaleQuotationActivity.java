/*
 * Shows the confirmation screen for a sale quotation and saves it. onCreate reads the party,
 * action and GST details from the intent extras, works out the default owner with raw SQL through
 * the content provider, and builds the owner picker, the attribute fragment and the product list.
 * updateSummary turns the product array from SalesPreference into charge lines, per-rate tax lines
 * and a grand total. It runs again after the charge picker returns and when an EventBus "removed"
 * message arrives. On confirm, placeSaleQuotation either sends an "edit" to the server as
 * multipart JSON, or inserts the quotation, its products, an activity log and a visit link into
 * local tables and then asks for a sync.
 */
package com.calbebex.sales.ui.salequotation;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.ConfirmProductAdapter;
import com.calbebex.sales.entity.OrderItem;
import com.calbebex.sales.databinding.FilterFormBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.ActivityFragment;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.prefs.VisitPrefs;
import com.calbebex.sales.model.GeneralResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.ui.ChargeProductListActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;

import in.calbebex.sales.R;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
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

public class ConfirmSaleQuotationActivity extends AppCompatActivity
{
	/**
	 * Application context set in onCreate and used for preferences, provider queries, formatting
	 * and toasts.
	 */
	private Context context;
	private FilterFormBinding binding;
	/**
	 * Gates the confirm menu action. It starts true and becomes false only when the cart is found
	 * empty in onActivityResult or onEvent.
	 */
	private boolean hasProducts = true;
	/**
	 * For "new" this is the current date-time. Otherwise it is the date of the quotation stored in
	 * SalesPreference.
	 */
	private String date;  // quotation date
	private String customerName;
	private String ownerName;
	/**
	 * Server id of the account or lead. When it is empty, queries and inserts fall back to
	 * localPartyId and the local "_" columns.
	 */
	private String partyId;
	private String localPartyId;
	private String parentId;  // parent
	private String localParentId;  // _parent
	/**
	 * Boxed flag taken from the "is_account" extra, which defaults to true. It picks account
	 * versus lead columns in every save path.
	 */
	private Boolean isAccount;
	private String brandId;
	/**
	 * Numeric id kept as a String. It comes from the extras, is replaced by the owner lookup in
	 * onCreate and is replaced again by a spinner selection.
	 */
	private String ownerId; // owner
	/**
	 * Keyed by item id and read back with keyAt. Each method reloads it from SalesPreference
	 * before use.
	 */
	private SparseArray<OrderItem> productArray;
	private ProgressDialog progressDialog;
	private AttributeFragment attributeFragment;
	private String currencySymbol;
	/**
	 * Two-decimal HALF_EVEN format with US symbols, so the output always uses '.' and can be
	 * parsed back with Double.parseDouble.
	 */
	private DecimalFormat amountFormat;
	private ConfirmProductAdapter adapter;
	private EventBus eventBus;
	/**
	 * Compared against "new", "edit" and "makeVersion". It defaults to "" when the extra is
	 * missing.
	 */
	private String action;
	/**
	 * Non-charge items split out by updateSummary and handed to the adapter.
	 */
	private SparseArray<OrderItem> productItems;
	private boolean showMultiQuantity; // for multi quantity
	private boolean showMultiRate; // for multi rate
	private boolean gstEnabled; //  Apply GST
	/**
	 * Compared with companyPlaceOfSupplyId in updateSummary. Equal ids split tax into SGST and
	 * CGST halves, and different ids show one IGST line.
	 */
	private int placeOfSupplyId;   // place of supply id
	private String gstType; // gst type
	private int companyPlaceOfSupplyId;  // company place of supply id
	/**
	 * Level of the party account from the owner lookup. The owner picker lists accounts one level
	 * lower, or level 0 when this is 0.
	 */
	private int level;	// level
	/**
	 * Page size for the owner picker query. Page n starts at offset n * pageLimit.
	 */
	private int pageLimit;	// limit
	private boolean remarkEnabled; // Remark enabled

	/**
	 * Wraps the base context with ViewPumpContextWrapper so this activity's view inflation goes
	 * through ViewPump.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
	}

	/**
	 * Takes a View so it can be used as a click handler. It behaves the same as the toolbar home
	 * action.
	 */
	public void goBack(View view) 
	{
		closeScreen();
	}

	/**
	 * Hides the soft keyboard using the focused view's window token before finishing, so the
	 * keyboard does not stay up over the previous screen.
	 */
	private void closeScreen() 
	{
		// Hide the keyboard if a view has focus
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		finish();
	}

	/**
	 * Does nothing when no dialog was created or it is already hidden, so every callback can call
	 * it unconditionally.
	 */
	private void dismissProgress() 
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Trims and parses to a long, so only a number is appended to the hand-built SQL strings. For
	 * example, " 42 " becomes 42. Non-numeric text throws NumberFormatException.
	 */
	private static long parseId(String value)
	{
		return Long.parseLong(value.trim());
	}

	/**
	 * Validates the owner and the attributes, then branches on action. "edit" goes to the server;
	 * every other action is inserted locally and then synced.
	 */
	private void placeSaleQuotation() 
	{
		// Rebuilds the options menu, and onCreateOptionsMenu re-inflates the confirm item enabled,
		// undoing the disable done in onOptionsItemSelected.
		invalidateOptionsMenu();
		// With the owner-edit right and "indirect" chosen, an owner must be picked. An empty id or
		// "0" shows the error and stops the save.
		if(SessionPrefs.hasRight(context, "sales_edit_order_owner") && binding.indirectRadio.isChecked() && (TextUtils.isEmpty(ownerId) || Integer.parseInt(ownerId) == 0))
		{
			binding.confirmSqParentNameError.setVisibility(View.VISIBLE);
		}
		else if(attributeFragment.validate())
		{
			binding.confirmSqParentNameError.setVisibility(View.GONE);
			// Quantity format. Its fraction digits are reset for each item to that item's decimal
			// point before use.
			DecimalFormat formatter = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
			formatter.setRoundingMode(RoundingMode.HALF_EVEN);

			// Two-decimal HALF_EVEN format used to round discount, tax, rate and the computed
			// amounts.
			DecimalFormat valueFormatter = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
			valueFormatter.setMinimumFractionDigits(2);
			valueFormatter.setMaximumFractionDigits(2);
			valueFormatter.setRoundingMode(RoundingMode.HALF_EVEN);

			DecimalFormat rateformatter = new DecimalFormat("0");
			rateformatter.setRoundingMode(RoundingMode.HALF_EVEN);

			// edit quotation
			if(action.equals("edit"))
			{
				// Edits are sent straight to the server, so this branch runs only when a network
				// is available. There is no local fallback for edits.
				if(NetworkUtils.isNetworkAvailable(context))
				{
					showProgress();
					JSONObject mainObject = new JSONObject();
					try
					{
						// Reads the product array from SalesPreference again rather than using the
						// field, so the payload matches what is stored now.
						productArray = SalesPreference.getProductArray(context);
						int size = productArray.size();
						JSONArray productJsonArray = new JSONArray();
						for (int i = 0; i < size; i++)
						{
							OrderItem item = productArray.get(productArray.keyAt(i));
							JSONObject obj = new JSONObject();

							// Rounds the display quantity to the item's own decimal places. For
							// example, 2.456 with 2 places becomes 2.46.
							formatter.setMaximumFractionDigits(item.getDecimalPoint());
							formatter.setMinimumFractionDigits(item.getDecimalPoint());

							rateformatter.setMinimumFractionDigits(item.getDefaultDecimalPoint());
							rateformatter.setMaximumFractionDigits(item.getDefaultDecimalPoint());

							// Discount is the item discount plus the offer discount, rounded to 2
							// places and parsed back into a double.
							double disc = Double.parseDouble(valueFormatter.format(item.getDiscount() + item.getOfferDiscount()));
							double tax = Double.parseDouble(valueFormatter.format(item.getTax()));
							double quantity = Double.parseDouble(formatter.format(item.getDisplayQuantity()));
							double rate = Double.parseDouble(valueFormatter.format(item.getDisplayRate()));
							// The raw quantity and rate are sent beside the display values. The
							// rate is stored as a String and is parsed here, so non-numeric text
							// throws.
							double total_quantity = item.getQuantity();
							double total_rate = Double.parseDouble(item.getRate());

							// Per-unit math. With rate 100, discount 10 and tax 18: discAmt is 90,
							// taxAmt is 16.2 and withtax is 106.2.
							double discAmt = rate - (rate * disc / 100);
							double taxAmt = discAmt * tax / 100;
							double withtax = discAmt + taxAmt;
							obj.put("product_id", item.getItemId());
							// A zero unit id is sent as an empty string, not as 0.
							if(item.getUnitId() != 0)
								obj.put("unit_id", item.getUnitId());
							else
								obj.put("unit_id", "");
							if(item.getDisplayUnitId() != 0)
								obj.put("display_unit_id", item.getDisplayUnitId());
							else
								obj.put("display_unit_id", "");
							obj.put("rate", total_rate);
							obj.put("display_rate", rate);
							obj.put("quantity", total_quantity);
							obj.put("display_quantity", quantity);
							obj.put("discount", disc);
							obj.put("remark", item.getRemark());
							obj.put("tax", tax);
							// Line amounts are per-unit values times the display quantity, sent as
							// two-decimal strings. With quantity 3 from the example above:
							// tax_amount "48.60", amount_with_tax "318.60", amount_without_tax
							// "270.00".
							obj.put("tax_amount", valueFormatter.format(taxAmt * quantity));
							obj.put("amount_with_tax", valueFormatter.format(withtax * quantity));
							obj.put("amount_without_tax", valueFormatter.format(discAmt * quantity));
							productJsonArray.put(obj);
						}// loop ends

						// Attribute values that are paths to existing files become multipart
						// parts. The attribute's value is then replaced with the generated file
						// name sent in that part.
						JSONArray attrArray = SalesPreference.getAttributesJsonArray(context);
						Map<String, RequestBody> filesMap = new HashMap<>();
						JSONArray attrArr = new JSONArray();
						for(int i = 0; i < attrArray.length(); i++)
						{
							JSONObject obj = attrArray.getJSONObject(i);
							String path = obj.has("value") ? obj.getString("value") : "";
							if(!TextUtils.isEmpty(path))
							{
								File file = new File(path); // filepath
								if(file.isFile() && file.exists())
								{
									// The millisecond time and the random int are added together
									// as a long before the string concatenation. A time of 1000
									// and a random value of 25 give "1025.jpg".
									String fileName = (new Date().getTime()) + Math.abs(new Random().nextInt()) + "."
											+ FileUtils.getFileExtension(path.trim());
									// The key closes the part name's quote and adds a filename
									// parameter. Retrofit's part map then produces
									// name="attachment_url[x]"; filename="x" in the part header.
									filesMap.put("attachment_url[" + fileName + "]\"; filename=\"" + fileName, RequestBody.create(MediaType.parse("*/*"), file));
									obj.put("value", fileName);
								}
							}
							attrArr.put(obj);
						}
						// The party goes under account_id or lead_id depending on isAccount. Only
						// the server id is sent.
						if(isAccount)
							mainObject.put("account_id", partyId);
						else
							mainObject.put("lead_id", partyId);
						mainObject.put("attribute", attrArr);
						mainObject.put("sale_quotation_product", productJsonArray);
						AppLogger.logError("id "+ SalesPreference.getSaleQuotation(context).getId());
						AppLogger.logError("mainObject "+ mainObject.toString());
						// The JSON travels as a text/plain part next to the file parts.
						RequestBody body = RequestBody.create(MediaType.parse("text/plain"), mainObject.toString());
						// The server record to update is the id of the quotation held in
						// SalesPreference.
						Call<GeneralResponse> call = ApiClientFactory.createDefaultApi(context).updateSaleQuotation(SalesPreference.getSaleQuotation(context).getId(), body, filesMap);
						call.enqueue(new ApiCallback<GeneralResponse>(context, call)
						{
							// Tries to read the error body as a GeneralResponse to show its
							// message. Any exception while doing so, including a missing body,
							// falls back to the generic error toast.
							@Override
							public void onUnhandledResponse(Call<GeneralResponse> call, Response<GeneralResponse> response)
							{
								super.onUnhandledResponse(call, response);
								invalidateOptionsMenu();
								dismissProgress();
								try
								{
									GeneralResponse generalResponse = new com.google.gson.Gson().fromJson(response.errorBody().string(), GeneralResponse.class);
									Toast.makeText(ConfirmSaleQuotationActivity.this.context, generalResponse.getErrorDescription(), Toast.LENGTH_LONG).show();
								}
								catch (Exception e)
								{
									Toast.makeText(ConfirmSaleQuotationActivity.this.context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
							}

							// Clears the stored cart and quotation, then posts
							// "update_sale_quotation" so other EventBus subscribers can refresh
							// before this screen finishes.
							@Override
							public void onSuccess(GeneralResponse generalResponse)
							{
								SalesPreference.clear(ConfirmSaleQuotationActivity.this.context);
								Toast.makeText(ConfirmSaleQuotationActivity.this.context, generalResponse.getSuccessDescription(), Toast.LENGTH_SHORT).show();
								dismissProgress();
								EventBus.getDefault().post("update_sale_quotation");
								finish();
							}

							// Network or conversion failure: rebuilds the menu, hides progress and
							// shows the generic error. The screen stays open so the user can
							// retry.
							@Override
							public void onFailure(Call<GeneralResponse> call, Throwable e)
							{
								super.onFailure(call, e);
								invalidateOptionsMenu();
								dismissProgress();
								Toast.makeText(ConfirmSaleQuotationActivity.this.context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show();
							}
						});
					} catch (JSONException e) {
						AppLogger.logError("Edit Sale Quotation JSON Exception" + e.getLocalizedMessage());
					} // JSON
				}
			}
			else
			{
				// place sale_quotation local
				showProgress();
				// Look up the server id when only the local id is known
				if(TextUtils.isEmpty(partyId))
				{
					// Generic table URI. The "tables" parameter names the account or lead table,
					// and the query maps the local _id to its server id.
					Uri.Builder builder = CALBEBEXContentProvider.tablesUri.buildUpon();
					builder.appendQueryParameter("tables", (isAccount ? "account" : "lead"));
					Cursor cursor = getContentResolver().query(builder.build(), new String[]{"id"}, "_id = ?", new String[]{localPartyId}, null);
					if (cursor != null && cursor.moveToNext()) {
						partyId = cursor.getString(cursor.getColumnIndex("id"));
					}
					if (cursor != null)
						cursor.close();
				}
				// The server id column is left null. The row is identified by the local id the
				// insert returns.
				ContentValues cv = new ContentValues();
				cv.putNull("id");
				cv.put("date", date);
				// With a server id the party is stored directly. Without one, the party's mitp is
				// copied into account_mitp or lead_mitp together with the local _account_id or
				// _lead_id. The columns for the other party type are nulled.
				if(isAccount)
				{
					if(!TextUtils.isEmpty(partyId))
						cv.put("account_id", partyId);
					else
					{
						cv.putNull("account_id");
						if(TextUtils.isEmpty(partyId))
						{
							Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountUri, new String[]{"mitp"}, "_id = ?", new String[]{localPartyId}, null);
							if (cursor != null && cursor.moveToNext())
								cv.put("account_mitp", cursor.getString(cursor.getColumnIndex("mitp")));
							if (cursor != null)
								cursor.close();
						}
						cv.put("_account_id", localPartyId);
					}
					cv.putNull("lead_id");
					cv.putNull("_lead_id");
				}
				else
				{
					if(!TextUtils.isEmpty(partyId))
						cv.put("lead_id", partyId);
					else
					{
						cv.putNull("lead_id");
						if(TextUtils.isEmpty(partyId))
						{
							Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.leadUri, new String[]{"mitp"}, "_id = ?", new String[]{localPartyId}, null);
							if (cursor != null && cursor.moveToNext())
								cv.put("lead_mitp", cursor.getString(cursor.getColumnIndex("mitp")));
							if (cursor != null)
								cursor.close();
						}
						cv.put("_lead_id", localPartyId);
					}
					cv.putNull("account_id");
					cv.putNull("_account_id");
				}
				cv.put("created_by", SessionPrefs.getUserId(context));
				// "new" clears both parent columns. "makeVersion" stores the server parent id, or,
				// when that is empty, the local _parent plus the parent's mitp. Any other action
				// sets neither parent column.
				if(action.equals("new"))
				{
					cv.putNull("parent");
					cv.putNull("_parent");	
				}
				else if(action.equals("makeVersion")){
					if(!TextUtils.isEmpty(parentId))
						cv.put("parent", parentId);
					else
					{
						cv.putNull("parent");
						Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.saleQuotationUri, new String[]{"mitp"}, "_id = ?", new String[]{localParentId}, null);
						if (cursor != null && cursor.moveToNext())
							cv.put("parent_mitp", cursor.getString(cursor.getColumnIndex("mitp")));
						if (cursor != null)
							cursor.close();
						cv.put("_parent", localParentId);
					}
				}
				// The owner is stored only when an id exists and "direct" is not checked. In edit
				// or version mode neither radio is checked, so a known owner is kept.
				if(!TextUtils.isEmpty(ownerId) && !binding.directRadio.isChecked())
					cv.put("owner", ownerId);
				else
					cv.putNull("owner");

				if(!TextUtils.isEmpty(brandId))
					cv.put("brand_id", brandId);
				else
					cv.putNull("brand_id");

				// For an account with multiple brands enabled, the account_brand row's order_to_id
				// replaces the owner chosen above. This happens even when "direct" was picked.
				if(DatabaseQueries.isMultiBrandEnabled(context) && isAccount && !TextUtils.isEmpty(brandId)){
					Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.accountBrandUri, null, (!TextUtils.isEmpty(partyId) ? "account_id=?" : "_account_id=?")+" AND "+"brand_id"+"=?",
							new String[]{!TextUtils.isEmpty(partyId) ? partyId : localPartyId, brandId}, null);
					if (cursor != null && cursor.moveToFirst()) {
						if(!cursor.isNull(cursor.getColumnIndex("order_to_id"))){
							cv.put("owner", cursor.getString(cursor.getColumnIndex("order_to_id")));
						}
					}
					if (cursor != null)
						cursor.close();
				}

				// A new local row starts as pending with status 0 and is_edit 1, stamped with the
				// current time as mitp.
				cv.put("quotation_status", "pending");
				cv.put("status", 0);
				cv.put("is_edit", 1);
				cv.put("mitp", AppDateUtils.getCurrentDateTime());
				cv.putNull("utp");
				
				Uri uri = getContentResolver().insert(CALBEBEXContentProvider.saleQuotationUri, cv);
		  		// ContentUris.parseId returns -1 when the returned URI has no last path segment,
		  		// which the check below treats as a failed insert.
		  		long quotation_id = ContentUris.parseId(uri);
		  		if(quotation_id != -1)
				  {
					  // Creating a version marks the source quotation with is_edit 1 and status 1.
					  // The source is matched by server id when one is known, otherwise by local
					  // _id.
					  if(action.equals("makeVersion")){
						  // Mark the source quotation as edited
						  ContentValues cvUpdate = new ContentValues();
						  cvUpdate.put("is_edit", 1);
						  cvUpdate.put("status", 1);
						  getContentResolver().update(CALBEBEXContentProvider.saleQuotationUri,cvUpdate,
								  (!TextUtils.isEmpty(parentId) ? "id = ?" : "_id = ?"),
								  new String[]{!TextUtils.isEmpty(parentId) ? parentId : localParentId});
					  }
					  // Save Activity
					  ActivityFragment.insertLogActivity(context, "sale_quotation", 0,
							  quotation_id,
							  TextUtils.isEmpty(partyId) ? 0 : Long.parseLong(partyId),
							  TextUtils.isEmpty(localPartyId) ? 0 : Long.parseLong(localPartyId),
							  isAccount ? "account" : "lead",
							  action.equals("new") ? "Quotation :module_name generated." : "Quotation :to_module generated from Quotation @module_from_link", null);

					  // Save quotation products
					  productArray = SalesPreference.getProductArray(context);
			  		  int size = productArray.size();
			  		  // Uses the same per-unit math as the edit payload. Each product row is
			  		  // linked by _quotation_id to the new local quotation and inserted one at a
			  		  // time. Zero unit ids are stored as NULL here instead of "".
			  		  ContentValues[] cvs = new ContentValues[size];
			  		  for (int i = 0; i < size; i++)
			  		  {
						  OrderItem item = productArray.get(productArray.keyAt(i));
						  formatter.setMaximumFractionDigits(item.getDecimalPoint());
						  formatter.setMinimumFractionDigits(item.getDecimalPoint());
			
						  rateformatter.setMinimumFractionDigits(item.getDefaultDecimalPoint());
						  rateformatter.setMaximumFractionDigits(item.getDefaultDecimalPoint());
						
						  cvs[i] = new ContentValues();
						  cvs[i].put("_quotation_id", quotation_id);
						  cvs[i].put("product_id", item.getItemId());
						  
						  double disc = Double.parseDouble(valueFormatter.format(item.getDiscount() + item.getOfferDiscount()));
						  double tax = Double.parseDouble(valueFormatter.format(item.getTax()));
						  double quantity = Double.parseDouble(formatter.format(item.getDisplayQuantity()));
						  double rate = Double.parseDouble(valueFormatter.format(item.getDisplayRate()));
						  double total_quantity = item.getQuantity();
						  double total_rate = Double.parseDouble(item.getRate());
						  
						  double disc_amt = rate - (rate * disc / 100);
						  double tax_amt = disc_amt * tax / 100;	  
						  double with_tax = disc_amt + tax_amt;

			  			  cvs[i].put("quantity", total_quantity);  // Quantity
			  			  cvs[i].put("display_quantity", quantity);
			  			  cvs[i].put("rate", total_rate);  // rate
			  			  cvs[i].put("display_rate", rate);
			  	          cvs[i].put("discount", disc);
			  	          cvs[i].put("tax", tax);
			  	          cvs[i].put("tax_amount", valueFormatter.format((tax_amt * quantity)));
			  	          cvs[i].put("amount_with_tax", valueFormatter.format((with_tax * quantity)));
						  cvs[i].put("amount_without_tax", valueFormatter.format((disc_amt * quantity)));
						  cvs[i].put("status", 0);
						  cvs[i].put("remark", item.getRemark());
						  cvs[i].put("mitp", AppDateUtils.getCurrentDateTime());
						  if(item.getDisplayUnitId() != 0)
							  cvs[i].put("display_unit_id", item.getDisplayUnitId());
						  else
							  cvs[i].putNull("display_unit_id");
						  if(item.getUnitId() != 0)
							  cvs[i].put("unit_id", item.getUnitId());
						  else
							  cvs[i].putNull("unit_id");
						
						  getContentResolver().insert(CALBEBEXContentProvider.saleQuotationProductUri, cvs[i]);
			  		  }
					  // Link the quotation to the ongoing visit
			  		  if(localPartyId.equals(VisitPrefs.getMobileAccountId(context)))
					  {
						  int visitId = VisitPrefs.getVisitId(context);
						  ContentValues values = new ContentValues();
						  values.putNull("id");
						  values.putNull("reference_id");
						  values.putNull("visit_id");
						  values.put("_reference_id", quotation_id);
						  values.put("_visit_id", visitId);
						  values.put("module", "sale_quotation");
						  values.put("log_time", AppDateUtils.getCurrentDateTime());
						  values.put("mitp", AppDateUtils.getCurrentDateTime());
						  getContentResolver().insert(CALBEBEXContentProvider.visitLogUri, values);
					  }

					  // Attributes are saved only after the quotation row exists, because they
					  // take its local id.
					  attributeFragment.saveAttributes(0L, quotation_id, false);
			  		  AppLogger.logDebug("Finally Placed IN Local DB...." + quotation_id);
			  		  Toast.makeText(context, R.string.string_sq_placed_successfully, Toast.LENGTH_SHORT).show();
			  		  // The cart is cleared only when the insert succeeded.
			  		  SalesPreference.clear(context);
				  }
				  else
					  Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
				// Whether or not the insert worked, the dialog closes, a sale_quotation sync is
				// requested if online, "placed_sale_quotation" is posted and the screen finishes.
				dismissProgress();
		  		// Sync data
		  		if(NetworkUtils.isNetworkAvailable(context))
		  			DataSyncAdapter.requestTableSync(context, null, "sale_quotation");
		  		EventBus.getDefault().post("placed_sale_quotation");  
		  		finish();  			
			}		
		}
	}
	
	/**
	 * Non-cancelable, so the user cannot act until dismissProgress runs. Any action other than
	 * "new", including "makeVersion", shows the "updating" text.
	 */
	private void showProgress() 
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(action.equals("new") ? R.string.string_title_alert_sq_placing : R.string.string_title_alert_sq_updating));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Builds one right-aligned text block with a line per charge: the optional code, the name and
	 * the discounted rate times the quantity. Tax is not included, so rate 50, discount 0 and
	 * quantity 2 show 100.00.
	 */
	public void showChargeSummary(SparseArray<OrderItem> chargeArray){
        StringBuilder text = new StringBuilder();
		DecimalFormat formatter = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		for(int j = 0; j < chargeArray.size(); j++)
		{
			OrderItem item = chargeArray.get(chargeArray.keyAt(j));
			formatter.setMinimumFractionDigits(item.getDecimalPoint());
			formatter.setMaximumFractionDigits(item.getDecimalPoint());
			
			double rate = item.getDisplayRate();
			double discount = item.getDiscount() + item.getOfferDiscount();
			double temp = rate * discount / 100;
			rate = (rate - temp);
			double quantity = Double.parseDouble(formatter.format(item.getDisplayQuantity()));
            String html =  "";
            if(!TextUtils.isEmpty(item.getCode())) html =  "<font color='#777777'>" + item.getCode() +" </font>";
            text.append(Html.fromHtml(html.concat(item.getName())));
            text.append(" ");
            text.append(String.format(context.getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(rate * quantity)));
            text.append("\n");
		}
		TextView textView = new TextView(this);
		textView.setTextAppearance(this, android.R.style.TextAppearance_Small);
		textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf"));
		textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_gray));
		textView.setGravity(Gravity.RIGHT|Gravity.END);
        // Remove the trailing line break
        text.deleteCharAt(text.length()-1);
		textView.setText(text.toString());

		if(textView.getParent() != null)
			((ViewGroup) textView.getParent()).removeView(textView);
		// updateSummary clears the container first and calls this before adding tax lines, so
		// charges always appear above the tax rows.
		binding.taxContainer.addView(textView);
	}
	
	// Rebuilds the charge lines, the tax breakdown and the grand total
	public void updateSummary() 
	{
		// Cleared on every call so repeated refreshes do not stack duplicate lines.
		binding.taxContainer.removeAllViews();
		
		productArray = SalesPreference.getProductArray(context);
		// Items with ledger type "expense_charge" go to chargeArray and the rest go to
		// productItems. Both are keyed by item id, so a repeated id keeps the last item.
		productItems = new SparseArray<>();
        SparseArray<OrderItem> chargeArray = new SparseArray<>(); // other charges item
		HashMap<Double,Double> taxes = new HashMap<>();
		
		int size = productArray.size();
		double grandTotal = 0;
		DecimalFormat formatter = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		for (int i = 0; i < size; i++)
		{
			OrderItem item = productArray.get(productArray.keyAt(i));

            if(!TextUtils.isEmpty(item.getLedgerType()) && item.getLedgerType().equals("expense_charge"))
                chargeArray.put(item.getItemId(),item);
            else
                productItems.put(item.getItemId(),item);

			// Every item, including charges, adds its discounted, taxed amount to the grand total.
			double rate = item.getDisplayRate();
			formatter.setMinimumFractionDigits(item.getDecimalPoint());
			formatter.setMaximumFractionDigits(item.getDecimalPoint());
			double disc_per = item.getDiscount() + item.getOfferDiscount();
			double quantity = Double.parseDouble(formatter.format(item.getDisplayQuantity()));

			double tax = item.getTax();
			double disc_amt = rate - (rate * disc_per / 100);
			double tax_amt = disc_amt * tax / 100;
			// With rate 100, discount 10, tax 18 and quantity 3: disc_amt 90, tax_amt 16.2, amount
			// 318.6. That becomes total_amt 318.60 after rounding.
			double amount = (disc_amt + tax_amt) * quantity;
			// Each line is rounded to 2 places before it is added, so the grand total is the sum
			// of rounded lines.
			double total_amt = Double.parseDouble(amountFormat.format(amount));

			// Sum tax amounts per tax rate
			if(tax>0)
			{
				// Keys are tax percentages, and rates of 0 are skipped. Two 18% lines with tax of
				// 48.6 and 9 give a key 18.0 with 57.6; the sums are rounded only when shown.
				if(taxes.containsKey(tax))
					taxes.put(tax, taxes.get(tax)+(tax_amt*quantity));
				else
					taxes.put(tax,(tax_amt*quantity));
			}

			grandTotal += total_amt;
		}

        if(chargeArray.size()>0) showChargeSummary(chargeArray);

		// HashMap iteration order is not defined, so the order of tax lines can differ between
		// rates.
		for(Double key : taxes.keySet())
		{
			TextView textView = new TextView(this);
			textView.setTextAppearance(this, android.R.style.TextAppearance_Small);
			textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brandon_medium.otf"));
			textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_gray));

			AppLogger.logError("IsGstEnable :- "+ gstEnabled + " placeOfSupplyId :- "+ placeOfSupplyId + " CompanyPlaceSupplyId :- " + companyPlaceOfSupplyId);
			if(gstEnabled && gstType.equals("registered"))
			{
				// Same place of supply: the rate and the amount are halved. 18% on 57.6 shows SGST
				// 9.0% 28.80 and CGST 9.0% 28.80.
				if(placeOfSupplyId == companyPlaceOfSupplyId) // CGST / SGST
				{
					textView.setText(String.format(context.getString(R.string.product_rounded_sgst_with_currency), (key/2) , Html.fromHtml(currencySymbol),
							amountFormat.format(taxes.get(key)/2)));
					textView.append("\n");
					textView.append(String.format(context.getString(R.string.product_rounded_cgst_with_currency), (key/2) , Html.fromHtml(currencySymbol),
							amountFormat.format(taxes.get(key)/2)));
				}
				else
				{
					// IGST
					String text = String.format(context.getString(R.string.product_rounded_igst_with_currency), key, Html.fromHtml(currencySymbol),
							amountFormat.format(taxes.get(key)));
					textView.setText(text);
				}
			}
			else {
				// Without registered GST, each rate gets one plain tax line.
				String text = String.format(context.getString(R.string.product_rounded_tax_with_currency), key, Html.fromHtml(currencySymbol),
						amountFormat.format(taxes.get(key)));
				textView.setText(text);
			}
			if(textView.getParent() != null)
				((ViewGroup) textView.getParent()).removeView(textView);
			binding.taxContainer.addView(textView);
		}
		// grand total
		binding.confirmSqFinalAmountTextView.setText(String.format(context.getString(R.string.string_final_rounded_amount_with_currency), Html.fromHtml(currencySymbol), amountFormat.format(grandTotal)));
	}

	/**
	 * Request 100 is the charge picker started from the add-charge button. On OK the adapter
	 * reloads from SalesPreference and the list or the empty view is shown. The summary is rebuilt
	 * only when products remain.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == AppCompatActivity.RESULT_OK) {
			adapter.setProducts(SalesPreference.getProductArray(context));
			adapter.notifyDataSetChanged(); // refresh the cart list
			if (SalesPreference.getProductArray(context).size() > 0)
			{
				hasProducts = true;
				binding.confirmSqProductListLayout.setVisibility(View.VISIBLE);
				binding.confirmSqProductEmptyView.setVisibility(View.GONE);
				updateSummary();
			}
			else
			{
                hasProducts = false;
				binding.confirmSqProductListLayout.setVisibility(View.GONE);
                binding.confirmSqProductEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The order matters. amountFormat and the fields read from the extras must be set before
	 * updateSummary, and updateSummary fills productArray and productItems before the adapter is
	 * built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_confirm_sale_quotation);
		context = getApplicationContext();
		
		amountFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		amountFormat.setRoundingMode(RoundingMode.HALF_EVEN);
		amountFormat.setMinimumFractionDigits(2);
		amountFormat.setMaximumFractionDigits(2);

		eventBus = EventBus.getDefault();
		// Registered here and unregistered in onDestroy. String posts are delivered to onEvent.
		eventBus.register(this);
		
		 pageLimit = SettingPreference.getLimit(context);
		remarkEnabled = DatabaseQueries.isRemarkEnabled(context, "sale_quotation");

		Bundle extras = getIntent().getExtras();
		if (extras != null)
        {
			customerName = extras.getString("name");
			partyId = extras.getString("id");
			localPartyId = extras.getString("_id");
			parentId = extras.getString("parent");
			ownerId = extras.getString("owner");
			localParentId = extras.getString("_parent");
			// is_account defaults to true and sq_action defaults to "", so the later action.equals
			// calls have a value when the bundle exists.
			isAccount = extras.getBoolean("is_account", true);
			action = extras.getString("sq_action", "");
			brandId = extras.getString("brand_id");
			 gstEnabled = extras.getBoolean("enable_gst");
			 placeOfSupplyId = extras.getInt("place_of_supply_id");
			 gstType = extras.getString("gst_type", "");
		}

		// For Multi level Brand
		Cursor cursor;
		// With multiple brands enabled, the owner is first looked up in the account_brand row for
		// this account and brand with status 0. The row supplies order_to_id, the owner's name and
		// the party account's level.
		if (DatabaseQueries.isMultiBrandEnabled(context) && !TextUtils.isEmpty(brandId))
		{
            StringBuilder query = new StringBuilder();
            query.append("SELECT ab.").append("order_to_id").append(", acc.name, a.level FROM ").append("account_brand ab ");

			query.append(" JOIN ").append("account a");
			query.append(" ON ");
			query.append(!TextUtils.isEmpty(partyId) ? " a.id = ab.account_id" : " a._id = ab._account_id");

			query.append(" LEFT JOIN ");
			query.append("account");
			query.append(" acc ON ab.").append("order_to_id").append(" = acc.").append("id");
			// The owner account is matched by server id or by local _id, so an owner not yet
			// synced still supplies a name.
			query.append(" OR ab.").append("_order_to_id").append(" = acc.").append("_id");

			query.append(" WHERE ").append((!TextUtils.isEmpty(partyId) ? "ab.account_id="+parseId(partyId) : "ab._account_id="+parseId(localPartyId)));
			query.append(" AND ab.").append("brand_id").append("=").append(parseId(brandId));
			query.append(" AND ab.").append("status").append("=").append(0);
			cursor = getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon().appendQueryParameter("query_string", query.toString()).build(),
					null, null, null, null);
			if(cursor != null && cursor.moveToFirst()){
				if(!cursor.isNull(cursor.getColumnIndex("order_to_id")))
					ownerId = cursor.getString(cursor.getColumnIndex("order_to_id"));
				if(!cursor.isNull(cursor.getColumnIndex("name")))
					ownerName = cursor.getString(cursor.getColumnIndex("name"));
				level = cursor.getInt(cursor.getColumnIndex("level"));
			}
			else
			{
				// The empty first cursor is closed before the variable is reused. The close after
				// the if/else handles the second cursor.
				if (cursor != null)
					cursor.close();
				StringBuilder parentQuery = new StringBuilder();
				// Fallback: the party account's parent_id is the owner. Its name comes from the
				// parent row, or is the id text itself when the parent is not found.
				parentQuery.append("SELECT a.parent_id AS order_to_id, acc.name, a.level FROM ").append("account");
				parentQuery.append(" a LEFT JOIN ");
				parentQuery.append("account");
				parentQuery.append(" acc ON acc.id = a.parent_id");
				parentQuery.append(" WHERE ").append((!TextUtils.isEmpty(partyId) ? "a.id="+parseId(partyId) : "a._id="+parseId(localPartyId)));
				parentQuery.append(" AND a.").append("status").append("=").append(0);
				cursor = getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon()
						.appendQueryParameter("query_string", parentQuery.toString()).build(), null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					ownerId = cursor.getString(cursor.getColumnIndex("order_to_id"));
					if(!cursor.isNull(cursor.getColumnIndex("name")))
						ownerName = cursor.getString(cursor.getColumnIndex("name"));
					else ownerName = ownerId;
					level = cursor.getInt(cursor.getColumnIndex("level"));
				}
			}
		}
		else
		{
            // Without multiple brands, only the parent account lookup is used.
            StringBuilder query = new StringBuilder();
            query.append("SELECT a.parent_id AS order_to_id, acc.name, a.level FROM ").append("account");
			query.append(" a LEFT JOIN ");
			query.append("account");
			query.append(" acc ON acc.id = a.parent_id");
			query.append(" WHERE ").append((!TextUtils.isEmpty(partyId) ? "a.id="+parseId(partyId) : "a._id="+parseId(localPartyId)));
			query.append(" AND a.").append("status").append("=").append(0);
			cursor = getContentResolver().query(CALBEBEXContentProvider.queryRecordUri.buildUpon()
					.appendQueryParameter("query_string", query.toString()).build(), null, null, null, null);
			if(cursor != null && cursor.moveToFirst()){
				ownerId = cursor.getString(cursor.getColumnIndex("order_to_id"));
				if(!cursor.isNull(cursor.getColumnIndex("name")))
					ownerName = cursor.getString(cursor.getColumnIndex("name"));
				else ownerName = ownerId;
				level = cursor.getInt(cursor.getColumnIndex("level"));
			}
		}
		// Closes whichever cursor was assigned last in the branches above.
		if (cursor != null)
			cursor.close();

		// The first company row's place of supply is used for the SGST/CGST versus IGST choice.
		cursor = context.getContentResolver().query(CALBEBEXContentProvider.companyUri,
				new String[]{"place_of_supply_id"}, null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			companyPlaceOfSupplyId = cursor.getInt(cursor.getColumnIndex("place_of_supply_id"));
		}
		if (cursor != null)
			cursor.close();

		// The symbol is passed through Html.fromHtml every time it is shown, so it can be stored
		// as HTML entity text.
		currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(context);
		setSupportActionBar(binding.toolbarLayout.toolbar);
		binding.toolbarLayout.titleText.setText(R.string.string_title_confirm_sq);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		date = action.equals("new") ? AppDateUtils.getCurrentDateTime() : SalesPreference.getSaleQuotation(context).getDate();
		binding.dateText.setText(action.equals("new") ? AppDateUtils.getCurrentDate() : AppDateUtils.convertDateTimeToDmy(date));
		binding.confirmSqCustomerTextView.setText(customerName);

		// With the owner-edit right on a new quotation, the user picks direct or indirect. A known
		// owner preselects indirect and shows the picker; no owner preselects direct. Otherwise
		// the owner name is shown read-only, or the owner section is hidden when there is no name.
		if(SessionPrefs.hasRight(context, "sales_edit_order_owner") && action.equals("new")){
			if(!TextUtils.isEmpty(ownerId)){
				// direct or indirect
				binding.confirmSqSqToTypeTitle.setVisibility(View.VISIBLE);
				binding.confirmSqRadioGroup.setVisibility(View.VISIBLE);
				// If Indirect
				binding.indirectRadio.setChecked(true);
				binding.confirmSqParentCustomerNameTitle.setVisibility(View.VISIBLE);
				binding.confirmSqParentCustomerTextView.setVisibility(View.GONE);
				binding.confirmSqSqToSpinner.setVisibility(View.VISIBLE);
			}
			else {
				// If direct
				binding.directRadio.setChecked(true);
				binding.confirmSqParentCustomerNameTitle.setVisibility(View.GONE);
				binding.confirmSqParentCustomerTextView.setVisibility(View.GONE);
				binding.confirmSqSqToSpinner.setVisibility(View.GONE);
			}
		}
		else{
			if(!TextUtils.isEmpty(ownerName)) {
				// only show the owner name
				binding.confirmSqSqToTypeTitle.setVisibility(View.GONE);
				binding.confirmSqRadioGroup.setVisibility(View.GONE);
				binding.confirmSqParentCustomerNameTitle.setVisibility(View.VISIBLE);
				binding.confirmSqParentCustomerTextView.setVisibility(View.VISIBLE);
				// set item name
				binding.confirmSqParentCustomerTextView.setText(ownerName);
			}
			else{
				// hide owner selection
				binding.confirmSqSqToTypeTitle.setVisibility(View.GONE);
				binding.confirmSqRadioGroup.setVisibility(View.GONE);
				binding.confirmSqParentCustomerNameTitle.setVisibility(View.GONE);
				binding.confirmSqParentCustomerTextView.setVisibility(View.GONE);
			}
			binding.confirmSqSqToSpinner.setVisibility(View.GONE);
		}

		// Stores the picked account as the owner and hides any pending "owner required" error.
		binding.confirmSqSqToSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
			@Override
			public void onItemSelected(long id, String name)
			{
				ownerName = name;
				ownerId = String.valueOf(id);
				binding.confirmSqParentNameError.setVisibility(View.GONE);
			}
		});
		// Each space-separated word must appear in name, or each must appear in code, with quotes
		// doubled. "ab cd" gives (name LIKE '%ab%' AND name LIKE '%cd%' OR code LIKE '%ab%' AND
		// code LIKE '%cd%'), and AND binds before OR.
		binding.confirmSqSqToSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
			@Override
			public Cursor fetch(String searchText, int page)
			{
				StringBuilder name = new StringBuilder();
				StringBuilder code = new StringBuilder();
				String finalQuery = "";
				if (!TextUtils.isEmpty(searchText))
				{
					for (String query : searchText.split(" ")) {
						name.append("name").append(" LIKE '%").append(query.trim().replace("'", "''")).append("%' AND ");
						code.append("code").append(" LIKE '%").append(query.trim().replace("'", "''")).append("%' AND ");
					}
					// Removes the trailing " AND " left by the loop.
					name.delete(name.lastIndexOf(" AND "), name.length());
					code.delete(code.lastIndexOf(" AND "), code.length());
					finalQuery = " AND ("+name+" OR "+code+") ";
				}
				StringBuilder query = new StringBuilder();
				query.append("SELECT id, ");
				// Shows names as "[code]name" when a code exists, and the plain name otherwise.
				query.append("CASE WHEN code IS NOT NULL THEN '[' || code || ']' ELSE '' END || name AS name");
				query.append(" FROM ").append("account");
				// Lists synced, active accounts one level below the party (level 0 stays 0),
				// excluding the party itself.
				query.append(" WHERE level=").append(level == 0 ? 0 : level-1);
				query.append(" AND ").append("status").append("=").append(0);
				query.append(" AND ").append("id").append(" IS NOT NULL AND ");
				query.append(!TextUtils.isEmpty(partyId) ? "id"+"!=" +parseId(partyId) : "_id"+"!="+parseId(localPartyId)).append(finalQuery);
				query.append(" ORDER BY ").append("name");
				// LIMIT offset,count: page 2 with pageLimit 20 gives LIMIT 40,20.
				query.append(" LIMIT ").append(page * pageLimit).append(",").append(pageLimit);
				AppLogger.logError("Query : "+query.toString());
				Uri.Builder builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
				builder.appendQueryParameter("query_string", query.toString());
				Cursor cursor = getContentResolver().query(builder.build(), null, null, null, null);
				return cursor;
			}
		});
		// The preselected owner id is parsed as an int, and 0 means no selection.
		binding.confirmSqSqToSpinner.setSearchArgsWithSelection("id", "name", "Select sale quotation to", !TextUtils.isEmpty(ownerId) ? Integer.parseInt(ownerId) : 0, ownerName);

		// Switching to direct hides the picker and the error. Switching to indirect shows the
		// picker again.
		binding.confirmSqRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.confirm_sq_direct_rb) {
					// If direct
					binding.confirmSqParentCustomerNameTitle.setVisibility(View.GONE);
					binding.confirmSqParentCustomerTextView.setVisibility(View.GONE);
					binding.confirmSqSqToSpinner.setVisibility(View.GONE);
					// hide the error
					binding.confirmSqParentNameError.setVisibility(View.GONE);
				}
				else {
					// if indirect
					binding.confirmSqParentCustomerNameTitle.setVisibility(View.VISIBLE);
					binding.confirmSqParentCustomerTextView.setVisibility(View.GONE);
					binding.confirmSqSqToSpinner.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Anything other than "new" opens the fragment in edit mode, preloaded with the attributes
		// stored in SalesPreference.
		attributeFragment = new AttributeFragment().newInstanceWithoutReferences("sale_quotation", !action.equals("new"));
		if(!action.equals("new"))
			attributeFragment.setAttributes(SalesPreference.getEditAttributes(context));

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.confirm_sq_attribute_view, attributeFragment);
		transaction.commit();
		
		updateSummary();
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		// Stacks items from the bottom of the list.
		layoutManager.setStackFromEnd(true);
		layoutManager.setReverseLayout(false);
		binding.productRecycler.setLayoutManager(layoutManager);
		binding.productRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
		binding.productRecycler.setHasFixedSize(false);
		binding.productRecycler.setNestedScrollingEnabled(false);
		SparseArray<String> multiMeasureArray = new SparseArray<>();
		showMultiQuantity = SessionPrefs.hasRight(context, "show_multi_quantity");
		showMultiRate = SessionPrefs.hasRight(context, "show_multi_rate");
		// Unit labels are built only for users with the multi-quantity or multi-rate right. They
		// are keyed by item id, and each item's rate string is parsed here.
		if(showMultiQuantity || showMultiRate){
			for (int l = 0; l < productArray.size(); l++) {
				OrderItem item = productArray.get(productArray.keyAt(l));
				String unit = DatabaseQueries.formatUnitLabel(context, item.getItemId(), item.getDisplayUnitId(), item.getQuantity(), Double.parseDouble(item.getRate()));
				multiMeasureArray.append(item.getItemId(), unit);
			}

		}
		// The adapter gets the full array, the non-charge items, the unit labels and the remark
		// flag.
		adapter = new ConfirmProductAdapter(this, productArray, productItems, multiMeasureArray, remarkEnabled);
		binding.productRecycler.setAdapter(adapter);

		binding.addChargeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// Opens the charge picker for this party in the sale_quotation module. Its result
				// comes back through onActivityResult with request code 100.
				Intent intent = new Intent(context, ChargeProductListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("id", partyId);
				intent.putExtra("_id", localPartyId);
				intent.putExtra("is_account", isAccount);
				intent.putExtra("module", "sale_quotation");
				startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * Reuses the order confirmation menu and only changes the confirm item's title.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_confirm_order_activity, menu);
		menu.findItem(R.id.menu_confirm_order).setTitle(getString(R.string.string_title_confirm_sq));
		return super.onCreateOptionsMenu(menu);
	}


	/**
	 * Only "removed" is handled. The "placed_sale_quotation" and "update_sale_quotation" posts
	 * from this screen also arrive here and are ignored.
	 */
	@Subscribe
	public void onEvent(String message) {
		if(message.equals("removed")){
			if(adapter.getProducts().size() > 0)
				updateSummary();
			else
			{
                hasProducts = false;
				binding.confirmSqProductListLayout.setVisibility(View.GONE);
                binding.confirmSqProductEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (eventBus != null) {
			eventBus.unregister(this);
		}
	}

	/**
	 * The confirm item is disabled before the save starts. When the cart is empty, a snackbar is
	 * shown and invalidateOptionsMenu rebuilds the menu with the item enabled again.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				closeScreen();
				break;
			case R.id.menu_confirm_order:
				item.setEnabled(false);
				if(hasProducts)
					placeSaleQuotation();
				else {
					AppHelper.showSnackbar(binding.getRoot(), getString(R.string.string_please_add_product_into_cart));
					invalidateOptionsMenu();
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
