/*
 * Shows one product's details, looked up by the "id" extra and an optional price group, in a
 * collapsing screen. The product row fills a summary block with code, name, tax, codes, category,
 * brand, optional stock and a discounted price. Image URLs go to a swipeable pager with dot
 * indicators, and description rows are added beneath the summary. onCreate reads company settings
 * first, because the stock and brand rows depend on them. It also fills the isNew, offerDiscount,
 * productName and imageUrls fields before any pager page is built, because ImagePagerAdapter reads
 * those fields. Tapping an image opens ProductImagePreviewActivity with the whole URL list and the
 * product name.
 */
package com.calbebex.sales.ui.product;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.calbebex.sales.databinding.AppBarPagerBinding;
import com.calbebex.sales.databinding.ExpenseSummaryLayoutBinding;
import com.calbebex.sales.databinding.ProfileImageLayout;
import com.calbebex.sales.databinding.TwoLineTextBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.AttributeFragment;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.prefs.SessionPrefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Everything is built once in onCreate; the fields carry values from there into the pager adapter
 * and the page listener.
 */
public class ProductDetailActivity extends AppCompatActivity {
    private Context context;
    private long productId;
    /**
     * Zero means no price group was given, and it is then sent as an empty query parameter rather
     * than "0".
     */
    private int priceGroupId;
    private String companyCode, productName;
    /**
     * Set from the nullable "is_new" column, where null becomes 0; only the value 1 shows the
     * "new" badge on image pages.
     */
    private int isNew;
    /**
     * Copied from the product's offer discount so each image page can show the offer badge when it
     * is above zero.
     */
    private double offerDiscount;
    /**
     * Holds the image file names in pager order; every entry is appended to the company's product
     * upload path when loaded.
     */
    private ArrayList<String> imageUrls;
    /**
     * Stock is shown only when displayStock and isSuperStokist are both true and the module is
     * "order"; isSuperStokist defaults to true when the extra is absent.
     */
    private boolean displayStock, isSuperStokist;
    private String module;
    /**
     * One dot per entry in imageUrls, indexed the same as the pager pages.
     */
    private ImageView[] pageIndicators;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBarPagerBinding detailBinding = DataBindingUtil.setContentView(ProductDetailActivity.this, R.layout.activity_product_detail);
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        // Gives the image app bar a third of the screen height, so a 1920 px tall display gets a
        // 640 px bar.
        detailBinding.appBar.getLayoutParams().height = (displayHeight / 3);
        setSupportActionBar(detailBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Prices always show exactly two decimals with banker's rounding, so 170 becomes "170.00".
        DecimalFormat df = new DecimalFormat("0");
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, productId stays 0, module stays null and the product query is made
            // for id 0.
            priceGroupId = bundle.getInt("price_group_id", 0);
            productId = bundle.getLong("id", 0);
            isSuperStokist = bundle.getBoolean("is_super_stokist", true);
            module = bundle.getString("module", "");
        }
        context = ProductDetailActivity.this;
        imageUrls = new ArrayList<>();
        String companyCurrency = CompanySettingsPrefs.getCurrencyDecimalCode(context);
        companyCode = SessionPrefs.getFileTenant(context);
        boolean isMultiBrand = false;
        // Only the first settings row is read; if the cursor is empty both flags stay false, which
        // hides the stock and brand rows.
        Cursor adminSettingsCursor = getContentResolver().query(CALBEBEXContentProvider.companySettingsUri, null, null, null, null);
        if (adminSettingsCursor != null && adminSettingsCursor.moveToNext()) {
            displayStock = adminSettingsCursor.getInt(adminSettingsCursor.getColumnIndex("display_stock")) == 1;
            isMultiBrand = adminSettingsCursor.getInt(adminSettingsCursor.getColumnIndex("enable_multi_brand")) == 1;
        }
        if (adminSettingsCursor != null) {
            adminSettingsCursor.close();
        }
        // The id is appended to the product URI path; the price group rides as a query parameter
        // so the provider can return a group-specific rate.
        Uri productsUri = ContentUris.withAppendedId(CALBEBEXContentProvider.productUri, productId).buildUpon()
                .appendQueryParameter("price_group_id", priceGroupId == 0 ? "" : String.valueOf(priceGroupId)).build();
        Cursor productsCursor = getContentResolver().query(productsUri, null, null, null, null);
        if (productsCursor != null && productsCursor.moveToPosition(0)) {
            /*
             * Checks whether the SKU View is to be shown, if the SKU does not exists the view will be hided.
             */
            ExpenseSummaryLayoutBinding prodContentBinding;
            prodContentBinding = DataBindingUtil.inflate(LayoutInflater.from(ProductDetailActivity.this), R.layout.row_product_detail_prod_content, null, false);
            // The same column lookup repeats across these branches; each nullable column hides its
            // row or its layout instead of showing empty text.
            isNew = productsCursor.isNull(productsCursor.getColumnIndex("is_new")) ? 0 : productsCursor.getInt(productsCursor.getColumnIndex("is_new"));
            productName = productsCursor.getString(productsCursor.getColumnIndex("name"));
            if (productsCursor.isNull(productsCursor.getColumnIndex("code"))) {
                prodContentBinding.subProductDetailProdCode.setVisibility(View.GONE);
            } else {
                prodContentBinding.subProductDetailProdCode.setText(productsCursor.getString(productsCursor.getColumnIndex("code")));
            }
            if (!TextUtils.isEmpty(productName)) {
                prodContentBinding.subProductDetailProdName.setText(productName);
            } else {
                prodContentBinding.subProductDetailProdName.setVisibility(View.GONE);
            }
            if (productsCursor.isNull(productsCursor.getColumnIndex("tax"))) {
                prodContentBinding.subProductDetailProdTax.setVisibility(View.GONE);
            } else {
                prodContentBinding.subProductDetailProdTax.setText(String.format(getString(R.string.string_tax), productsCursor.getDouble(productsCursor.getColumnIndex("tax"))));
            }

            if (productsCursor.isNull(productsCursor.getColumnIndex("zoho_item_id"))) {
                prodContentBinding.subProductDetailZohoItemLayout.setVisibility(View.GONE);
            } else {
                prodContentBinding.subProductDetailZohoItem.setText(productsCursor.getString(productsCursor.getColumnIndex("zoho_item_id")));
            }

            if (productsCursor.isNull(productsCursor.getColumnIndex("en13_code"))) {
                prodContentBinding.subProductDetailEn13CodeLayout.setVisibility(View.GONE);
            } else {
                prodContentBinding.subProductDetailEn13Code.setText(productsCursor.getString(productsCursor.getColumnIndex("en13_code")));
            }
            if (productsCursor.isNull(productsCursor.getColumnIndex("hsn_code"))) {
                prodContentBinding.subProductDetailHsnCodeLayout.setVisibility(View.GONE);
            } else {
                prodContentBinding.subProductDetailHsnCode.setText(productsCursor.getString(productsCursor.getColumnIndex("hsn_code")));
            }

            if (productsCursor.isNull(productsCursor.getColumnIndex("product_category"))) {
                prodContentBinding.subProductDetailCategoryLayout.setVisibility(View.GONE);
            } else {
                prodContentBinding.subProductDetailCategoryName.setText(productsCursor.getString(productsCursor.getColumnIndex("product_category")));
            }
            // Brand needs both the multi-brand setting and a non-null brand value, otherwise the
            // whole header row is hidden.
            if (!isMultiBrand || productsCursor.isNull(productsCursor.getColumnIndex("brand"))) {
                prodContentBinding.headerLayout.setVisibility(View.GONE);
            } else {
                prodContentBinding.titleText.setText(productsCursor.getString(productsCursor.getColumnIndex("brand")));
            }
            // The literal is compared against module, so module must not be null when both stock
            // flags are true.
            if (displayStock && isSuperStokist && module.equals("order")) {
                double productStock = productsCursor.getDouble(productsCursor.getColumnIndex("stock"));
                double productLowStock = productsCursor.getDouble(productsCursor.getColumnIndex("low_stock"));

                DecimalFormat stockFormat = new DecimalFormat("0");
                stockFormat.setRoundingMode(RoundingMode.HALF_EVEN);
                // The "decimal_point" column sets both the minimum and maximum fraction digits, so
                // a value of 0 prints stock 12.5 as "12" under half-even rounding; a null column
                // uses 2.
                stockFormat.setMinimumFractionDigits(productsCursor.isNull(productsCursor.getColumnIndex("decimal_point")) ? 2 : productsCursor.getInt(productsCursor.getColumnIndex("decimal_point")));
                stockFormat.setMaximumFractionDigits(productsCursor.isNull(productsCursor.getColumnIndex("decimal_point")) ? 2 : productsCursor.getInt(productsCursor.getColumnIndex("decimal_point")));
                prodContentBinding.subProductDetailStock.setText(stockFormat.format(productStock));
                // Stock at or below zero is red, stock below the low-stock level is orange, and
                // anything else is green; for example, stock 3 with low stock 5 is orange and
                // stock 8 is green.
                prodContentBinding.subProductDetailStock.setTextColor(ContextCompat.getColor(context, productStock <= 0 ? R.color.color_dark_red : productStock < productLowStock ? R.color.color_calbebex_orange : R.color.color_dark_green));
                prodContentBinding.subProductDetailStockUnit.setText(productsCursor.isNull(productsCursor.getColumnIndex("product_basic_unit")) ? "" : productsCursor.getString(productsCursor.getColumnIndex("product_basic_unit")));
            } else {
                prodContentBinding.subProductDetailStockLayout.setVisibility(View.GONE);
            }
            double productRate = productsCursor.isNull(productsCursor.getColumnIndex("rate")) ? 0f : productsCursor.getDouble(productsCursor.getColumnIndex("rate"));
            double productDiscount = productsCursor.isNull(productsCursor.getColumnIndex("discount")) ? 0f : productsCursor.getDouble(productsCursor.getColumnIndex("discount"));
            double productOfferDiscount = productsCursor.isNull(productsCursor.getColumnIndex("offer_discount")) ? 0f : productsCursor.getDouble(productsCursor.getColumnIndex("offer_discount"));
            // Both percentages are summed before they are applied: rate 200 with discount 10 and
            // offer 5 gives 200 - (15 * 200 / 100) = 170.
            double productPrice = productRate - (((productDiscount + productOfferDiscount) * productRate) / 100);
            // The struck-through original rate appears only when some discount applies, so it
            // never repeats the final price.
            if (productDiscount > 0 || productOfferDiscount > 0) {
                prodContentBinding.subProductDetailProdOriginalAmount.setText(String.format(getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(companyCurrency), df.format(productRate)));
                prodContentBinding.subProductDetailProdOriginalAmount.setPaintFlags(prodContentBinding.subProductDetailProdOriginalAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                prodContentBinding.subProductDetailProdOriginalAmount.setVisibility(View.VISIBLE);
            } else
                prodContentBinding.subProductDetailProdOriginalAmount.setVisibility(View.GONE);
            // With no discount, subProductDetailProdDiscount keeps whatever text the layout defines.
            if (productDiscount > 0) {
                prodContentBinding.subProductDetailProdDiscount.setText(String.format(getString(R.string.string_format_for_discount), productDiscount));
            }
            // Stored after the cursor read because the pager pages, built later, need it for the
            // offer badge.
            offerDiscount = productOfferDiscount;
            prodContentBinding.subProductDetailProdFinalAmount.setText(String.format(getString(R.string.string_rounded_amount_with_currency), Html.fromHtml(companyCurrency), df.format(productPrice)));
            // The summary row is added to the bottom container before any description or attribute
            // rows, so it always comes first.
            detailBinding.bottomLayout.addView(prodContentBinding.getRoot());
        }
        if (productsCursor != null) {
            productsCursor.close();
        }
        /*
         * Images
         */
        Cursor imageCursor = getContentResolver().query(CALBEBEXContentProvider.productImageUri, new String[]{"url"},
                "product_id = ? AND status = ? ", new String[]{productId + "", "0"},
                "is_default DESC ");
        // The query sorts by is_default descending, so the default image becomes page 0; rows with
        // a null url are skipped.
        if (imageCursor != null) {
            while (imageCursor.moveToNext()) {
                if (!imageCursor.isNull(imageCursor.getColumnIndex("url")))
                    imageUrls.add(imageCursor.getString(imageCursor.getColumnIndex("url")));
            }
            imageCursor.close();
            detailBinding.viewPager.setAdapter(new ImagePagerAdapter());
        }
        // With no image rows, one placeholder name is added so the pager still has a page; its
        // load fails and Picasso shows the no-image drawable.
        if (imageCursor == null || imageCursor.getCount() == 0) {
            imageUrls.add("imagenotfound");
            detailBinding.viewPager.setAdapter(new ImagePagerAdapter());
        }
        // The indicator array is sized after the list is final, so it matches the adapter's page
        // count.
        pageIndicators = new ImageView[imageUrls.size()];

        for (int i = 0; i < imageUrls.size(); i++) {
            pageIndicators[i] = new ImageView(this);
            pageIndicators[i].setImageResource(R.drawable.page_indicator_non_selected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            detailBinding.topLayout.addView(pageIndicators[i], params);
        }
        // Page 0 starts selected because the pager opens on its first item.
        pageIndicators[0].setImageResource(R.drawable.page_indicator_selected);
        /*
         * Description
         */
        Cursor productContentCursor = getContentResolver().query(CALBEBEXContentProvider.productDescriptionUri,
                new String[]{"title", "description"},
                "product_id = ? AND status = ?",
                new String[]{productId + "", "0"}, null);
        TwoLineTextBinding twoLineTextBinding;
        // One description row is inflated per cursor row that has a title or a description.
        if (productContentCursor != null && productContentCursor.getCount() > 0) {
            while (productContentCursor.moveToNext()) {
                twoLineTextBinding = DataBindingUtil.inflate(LayoutInflater.from(ProductDetailActivity.this), R.layout.row_product_detail_description, null, false);
                String productTitle = productContentCursor.getString(productContentCursor.getColumnIndex("title"));
                String productDescription = productContentCursor.getString(productContentCursor.getColumnIndex("description"));
                // A row with both fields empty adds nothing; a row with only one of them hides the
                // other text view.
                if (TextUtils.isEmpty(productTitle) && TextUtils.isEmpty(productDescription))
                    continue;
                if (!TextUtils.isEmpty(productTitle)) {
                    twoLineTextBinding.primaryTextView.setText(productTitle);
                } else {
                    twoLineTextBinding.primaryTextView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(productDescription)) {
                    // Descriptions are stored as HTML markup and rendered through Html.fromHtml,
                    // not shown as plain text.
                    twoLineTextBinding.secondaryTextView.setText(Html.fromHtml(productDescription));
                } else {
                    twoLineTextBinding.secondaryTextView.setVisibility(View.GONE);
                }
                detailBinding.bottomLayout.addView(twoLineTextBinding.getRoot());
            }
        }
        if (productContentCursor != null) {
            productContentCursor.close();
        }
        // Only onPageSelected matters here; the other two callbacks are left empty on purpose.
        detailBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected one is marked, so exactly one dot stays
                // highlighted.
                for (int i = 0; i < imageUrls.size(); i++) {
                    pageIndicators[i].setImageResource(R.drawable.page_indicator_non_selected);
                }
                pageIndicators[position].setImageResource(R.drawable.page_indicator_selected);
            }
        });
        // Runs last, after the summary and description rows, and gets the same bottom container,
        // keyed by this product's id.
        AttributeFragment.showAttributeValues(context, "product", productId, "reference_id", detailBinding.bottomLayout);
    }

    /**
     * Pages are read straight from the activity's fields, so the adapter must be created after
     * onCreate has filled them.
     */
    private class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view itself as the key, so identity
            // comparison is enough.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast relies on the page layout's root being a RelativeLayout.
            if (container != null)
                container.removeView((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ProfileImageLayout imagePagerBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.product_detail_imageview, container, false);
            // Images load from the tenant's "product/medium/" folder; the full-screen preview uses
            // "product/content/" for the same names.
            RequestCreator imageRequest = Picasso.with(context).load(com.calbebex.sales.network.ApiClientFactory.uploadUrl("https://app.salesportal.example/upload/") + companyCode + "product/medium/" + imageUrls.get(position));
            imageRequest.error(R.drawable.ic_no_image);
            imageRequest.placeholder(R.drawable.ic_no_image);
            imageRequest.into(imagePagerBinding.productDetailImageView);
            // The offer and new badges are shown on every page, not only the first one.
            if (offerDiscount > 0) {
                imagePagerBinding.offerTextFrameLayout.setVisibility(View.VISIBLE);
                imagePagerBinding.offerProductImageView.setText(String.format(getApplicationContext().getString(R.string.string_format_for_offer_discount), offerDiscount));
            }
            if (isNew == 1) {
                imagePagerBinding.newProductImageView.setVisibility(View.VISIBLE);
            }
            imagePagerBinding.productDetailImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full list is passed, but no start position is sent, so the preview
                    // always opens on its first image.
                    startActivity(new Intent(ProductDetailActivity.this, ProductImagePreviewActivity.class)
                            .putExtra("image_preview", imageUrls)
                            .putExtra("name", productName));
                }
            });
            container.addView(imagePagerBinding.rootLayout);
            return imagePagerBinding.rootLayout;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's up arrow, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
