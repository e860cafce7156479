/*
 * Shows one expense fetched from the API using the integer "id" intent extra. loadExpense switches
 * between the progress, content, empty and offline views. On success, showExpense fills the text
 * fields, the status badge, the per-km section and an attachment grid. A failed or unhandled
 * response shows the empty container, and when offline the footer's sync button retries once the
 * network is back. Attachments appear as Picasso thumbnails or file-type icons and open in an
 * outside viewer on tap.
 */
package com.calbebex.sales.ui.expense;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.AbstractDetailsBinding;
import com.calbebex.sales.model.expense.Expense;
import com.calbebex.sales.model.expense.ExpenseAttachment;
import com.calbebex.sales.model.expense.ExpenseResponse;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.CustomImageView;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.SpacingItemDecoration;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ExpenseDetailActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and sent as a string in the detail request.
     */
    private int expenseId;
    /**
     * The currency value from company settings is used in amount formatting; the tenant code is
     * placed between the upload base URL and each attachment path.
     */
    private String currencySymbol, companyCode;
    private Context appContext;

    private AbstractDetailsBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_expense_detail);
        this.appContext = getApplicationContext();

        this.binding.navigationInclude.titleText.setText(getString(R.string.string_expense_detail).toUpperCase());
        setSupportActionBar(this.binding.navigationInclude.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.currencySymbol = CompanySettingsPrefs.getCurrencyDecimalCode(this.appContext);
        this.companyCode = SessionPrefs.getFileTenant(this.appContext);
        // A missing extra gives 0, and that id is still requested.
        this.expenseId = getIntent().getIntExtra("id", 0);

        loadExpense();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including Up, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides every state container and shows the progress bar before the request, so only the
     * callback's outcome decides what becomes visible. Without network no request is made, and the
     * footer offers a retry.
     */
    private void loadExpense() {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            this.binding.footerInclude.containerLayout.setVisibility(View.GONE);
            this.binding.headerInclude.emptyContainer.setVisibility(View.GONE);
            this.binding.scrollContainer.setVisibility(View.GONE);
            this.binding.progressBar.setVisibility(View.VISIBLE);

            Call<ExpenseResponse> call = ApiClientFactory.createDefaultApi(appContext).getExpenseDetail(String.valueOf(expenseId));
            call.enqueue(new ApiCallback<ExpenseResponse>(this, call) {
                @Override
                public void onUnhandledResponse(Call<ExpenseResponse> call, Response<ExpenseResponse> response) {
                    // The superclass handling runs first, then the screen falls back to the empty
                    // state.
                    super.onUnhandledResponse(call, response);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.scrollContainer.setVisibility(View.GONE);
                    binding.footerInclude.containerLayout.setVisibility(View.GONE);
                    binding.headerInclude.emptyContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(ExpenseResponse expenseResponse) {
                    binding.progressBar.setVisibility(View.GONE);
                    // showExpense handles a null expense itself by showing the empty container.
                    Expense responseExpense = expenseResponse.getExpense();
                    showExpense(responseExpense);
                }

                @Override
                public void onFailure(Call<ExpenseResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.scrollContainer.setVisibility(View.GONE);
                    binding.footerInclude.containerLayout.setVisibility(View.GONE);
                    binding.headerInclude.emptyContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
            binding.scrollContainer.setVisibility(View.GONE);
            binding.headerInclude.emptyContainer.setVisibility(View.GONE);
            binding.footerInclude.containerLayout.setVisibility(View.VISIBLE);
            // The listener is set on each offline pass; it retries only when the network is back
            // and otherwise repeats the snackbar.
            binding.footerInclude.syncNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        loadExpense();
                    } else {
                        AppHelper.showNoInternetSnackbar(appContext, binding.getRoot());
                    }
                }
            });
        }
    }

    /**
     * Fills the detail views from expense. Amounts use the string_amount_with_currency format,
     * with the currency value passed through Html.fromHtml.
     */
    private void showExpense(Expense expense) {
        if (expense != null) {
            binding.scrollContainer.setVisibility(View.VISIBLE);
            binding.footerInclude.containerLayout.setVisibility(View.GONE);
            binding.headerInclude.emptyContainer.setVisibility(View.GONE);

            // The id is shown with a leading "#", so 42 becomes "#42".
            binding.expenseDetailId.setText("#".concat(String.valueOf(expense.getId())));
            binding.infoText.setText(AppDateUtils.formatDate(expense.getDate()));
            binding.emptyText.setText(String.format(appContext.getString(R.string.string_amount_with_currency),
                    Html.fromHtml(currencySymbol), expense.getRate()));
            binding.expenseDetailNote.setText(!TextUtils.isEmpty(expense.getNote()) ? expense.getNote() : "---");
            // The claim amount must parse as a number; the confirmed amount falls back to 0 when
            // empty.
            binding.titleText.setText(String.format(appContext.getString(R.string.string_amount_with_currency),
                    Html.fromHtml(currencySymbol), Double.parseDouble(expense.getClaimAmount())));
            binding.subtitleText.setText(String.format(appContext.getString(R.string.string_amount_with_currency),
                    Html.fromHtml(currencySymbol), !TextUtils.isEmpty(expense.getConfirmAmount()) ? Double.parseDouble(expense.getConfirmAmount()) : 0));
            // The type line is the allowance type in upper case, a dash, then the expense type
            // name; for example "daily" and "Food" give "DAILY - Food".
            binding.expenseDetailType.setText((expense.getAllowanceType().toUpperCase()).concat(" - ").concat(expense.getExpenseTypeName()));

            // The reason line appears only when a status change reason exists.
            if (!TextUtils.isEmpty(expense.getStatusChangeReason())) {
                binding.actionText.setText(String.format("Reason : %s", expense.getStatusChangeReason()));
                binding.actionText.setVisibility(View.VISIBLE);
            } else {
                binding.actionText.setVisibility(View.GONE);
            }

            // The badge background is a GradientDrawable whose color is changed in place; statuses
            // other than 0, 1 and 2 leave the color and text as they were.
            GradientDrawable drawable = (GradientDrawable) binding.statusText.getBackground();
            switch (expense.getExpenseStatus()) {
                case 0:
                    drawable.setColor(ContextCompat.getColor(appContext, R.color.color_calbebex_orange));
                    binding.statusText.setText("Pending");
                    break;
                case 1:
                    drawable.setColor(ContextCompat.getColor(appContext, R.color.color_calbebex_green));
                    binding.statusText.setText("Approved");
                    break;
                case 2:
                    drawable.setColor(ContextCompat.getColor(appContext, R.color.color_calbebex_red));
                    binding.statusText.setText("Rejected");
                    break;
            }

            // isPerKm picks the layout: 0 hides every km view, 1 shows only the header with total
            // km, and any other value shows the details and bottom layouts with total km plus
            // start and stop readings.
            if (expense.getIsPerKm() == 0) {
                binding.detailsLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.GONE);
                binding.bottomDivider.setVisibility(View.GONE);
                binding.dividerView.setVisibility(View.GONE);
            } else if (expense.getIsPerKm() == 1) {
                binding.detailsLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.expenseDetailTotalKm.setText(!TextUtils.isEmpty(expense.getTotalKm()) ? expense.getTotalKm() : "0");
            } else {
                binding.detailsLayout.setVisibility(View.VISIBLE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.expenseDetailTotalKm.setText(!TextUtils.isEmpty(expense.getTotalKm()) ? expense.getTotalKm() : "0");

                try {
                    // Start and stop readings come from the "start_km" and "stop_km" keys of the
                    // metadata JSON, and blank metadata shows 0 for both. A JSONException is only
                    // logged, so a field not yet set keeps its earlier text.
                    if (!TextUtils.isEmpty(expense.getMetaData())) {
                        JSONObject jsonObject = new JSONObject(expense.getMetaData());
                        binding.footerText.setText(jsonObject.getString("start_km"));
                        binding.detailText.setText(jsonObject.getString("stop_km"));
                    } else {
                        binding.footerText.setText("0");
                        binding.detailText.setText("0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The grid is set up only when there is at least one attachment; otherwise the list
            // gets no layout manager or adapter.
            if (expense.getExpenseAttachment().size() > 0) {
                // One grid column per 100dp of screen width, plus one
                int columnWidth = 100, columnCount;
                Resources resources = getResources();
                final float scale = resources.getDisplayMetrics().density;
                float columnWidthScaled = columnWidth * scale;
                Display display = getWindowManager().getDefaultDisplay();
                // Example: on a display 1080 pixels wide at density 2.0, a column is 200 px, 1080
                // / 200 truncates to 5, and the grid gets 6 columns.
                columnCount = (int) (display.getWidth() / columnWidthScaled);
                binding.itemList.setLayoutManager(new GridLayoutManager(appContext, columnCount + 1));
                binding.itemList.setHasFixedSize(true);
                int spacingInPixels = (int) resources.getDimension(R.dimen.spacing_micro_mini);
                // Spacing between cells comes from the spacing_micro_mini dimension converted to
                // pixels.
                binding.itemList.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
                AttachmentAdapter attachmentAdapter = new AttachmentAdapter(expense.getExpenseAttachment());
                binding.itemList.setAdapter(attachmentAdapter);
            }
        } else {
            binding.scrollContainer.setVisibility(View.GONE);
            binding.footerInclude.containerLayout.setVisibility(View.GONE);
            binding.headerInclude.emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid adapter over the expense's attachments; each cell is a CustomImageView created in code
     * that fills its cell.
     */
    private class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
        private ArrayList<ExpenseAttachment> attachments;

        AttachmentAdapter(ArrayList<ExpenseAttachment> attachments) {
            this.attachments = attachments;
        }

        /**
         * Item ids are attachment ids.
         */
        @Override
        public long getItemId(int position) {
            return attachments.get(position).getId();
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }

        @Override
        public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CustomImageView thumbnail = new CustomImageView(appContext);
            thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new AttachmentViewHolder(thumbnail);
        }

        @Override
        public void onBindViewHolder(AttachmentViewHolder holder, final int position) {
            RequestCreator requestCreator;
            // The gray background shows behind the image while it loads.
            holder.thumbnail.setBackgroundColor(ContextCompat.getColor(appContext, R.color.holo_gray_light));
            // The value from FileUtils.getFileExtension decides both the thumbnail source and the
            // MIME type used when opening the file.
            final String fileName = FileUtils.getFileExtension(attachments.get(position).getUrl());
            // Image attachments load a server thumbnail built from the upload base URL, the tenant
            // code, "expense/thumbnail/" and the attachment's url; other files show a local icon
            // chosen by extension.
            if (AttachmentUtils.isImageExtension(fileName)) {
                requestCreator = Picasso.with(appContext).load(ApiClientFactory.uploadUrl("https://app.fieldsales.example/upload/") +
                        companyCode + "expense/thumbnail/" + this.attachments.get(position).getUrl());
            } else {
                requestCreator = Picasso.with(appContext).load(AttachmentUtils.getFileIconResource(fileName));
            }
            // fit with centerCrop scales the image to the view's measured size; ic_no_image is
            // shown while loading and on error.
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.placeholder(R.drawable.ic_no_image);
            requestCreator.error(R.drawable.ic_no_image);
            requestCreator.into(holder.thumbnail);

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fileMimeType = AttachmentUtils.getMimeType(fileName);
                    try {
                        // Opens the full file at the "expense/content/" path in whichever app
                        // handles its MIME type. FLAG_ACTIVITY_NEW_TASK is required because the
                        // activity is started from the application context rather than from an
                        // Activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse(ApiClientFactory.uploadUrl("https://app.fieldsales.example/upload/") + companyCode + "expense/content/"
                                + attachments.get(position).getUrl()), fileMimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        appContext.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(appContext, R.string.string_app_not_found, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Holds the thumbnail view that onBindViewHolder loads into and attaches the click
         * listener to.
         */
        class AttachmentViewHolder extends RecyclerView.ViewHolder {
            CustomImageView thumbnail;

            AttachmentViewHolder(CustomImageView itemView) {
                super(itemView);
                this.thumbnail = itemView;
            }
        }
    }
}
