/*
 * Shows a searchable list of brands and opens a follow-up screen when a row is tapped. Each row
 * shows the brand name, its first letter and a product count. The constructor stores the full list
 * along with the navigation values (module, ids, names, owner, level) that every row click
 * forwards as intent extras. getFilter narrows the full list by a case-insensitive name match.
 * publishResults then swaps the shown list, redraws the rows and switches the host activity
 * between its recycler and its empty view. The module string decides whether a tap opens the
 * stock-update screen or the products list, and which extras go with it.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.databinding.AbstractTitledRowBinding;
import com.calbebex.sales.model.brand.Brand;
import com.calbebex.sales.ui.BrandListActivity;
import com.calbebex.sales.ui.UpdateStockActivity;
import com.calbebex.sales.ui.product.ProductsListActivity;

import in.calbebex.sales.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.BrandViewHolder> implements Filterable {

    private Context context;
    /**
     * allBrands is the unfiltered source that every filter pass reads, while filteredBrands is
     * what the rows show and count.
     */
    private ArrayList<Brand> allBrands;
    private ArrayList<Brand> filteredBrands;
    /**
     * Host activity whose binding the filter uses to switch between the list and the empty view.
     */
    private BrandListActivity activity;
    private String id, name, module, parentAccountName, accountId, owner;
    private boolean isAccount;
    private int level;

    public BrandListAdapter(Context context, BrandListActivity brandListActivity, ArrayList<Brand> brandList, String module, String name,
                            String parentAccountName, String id, String accountId, String owner, boolean isAccount, int level) {
        this.activity = brandListActivity;
        allBrands = brandList;
        this.context = context;
        this.module = module;
        this.name = name;
        this.parentAccountName = parentAccountName;
        this.id = id;
        this.accountId = accountId;
        this.owner = owner;
        this.isAccount = isAccount;
        this.level = level;
        filteredBrands = new ArrayList<>();
        // The empty list made above is replaced at once, so until a filter runs both fields refer
        // to the same list object passed in.
        filteredBrands = brandList;
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int pos) {
        final Brand brand = filteredBrands.get(pos);
        final String brandName = brand.getName();
        holder.binding.titleText.setText(brandName);
        // Assumes each brand name has at least one non-space character; for example " Agro" shows
        // "A".
        holder.binding.rowBrandInitialTextView.setText(String.valueOf(brandName.trim().charAt(0)));
        final String brandId = String.valueOf(brand.getId());
        // For example, a product count of 12 shows "12 products".
        holder.binding.valueText.setText(String.format("%s products", String.valueOf(brand.getProductCount())));

        holder.binding.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // module is compared with equals, so it must be non-null; the stock-update path
                // sends only the id and the brand id.
                if (module.equals("updateStock")) {
                    intent = new Intent(context, UpdateStockActivity.class);
                    // A null or empty id is sent as an empty string rather than left out.
                    intent.putExtra("id", !TextUtils.isEmpty(id) ? String.valueOf(id) : "");
                    intent.putExtra("brand_id", brandId);
                } else {
                    intent = new Intent(context, ProductsListActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("parent_account_name", parentAccountName);
                    intent.putExtra("id", TextUtils.isEmpty(id) ? "" : String.valueOf(id));
                    // String.valueOf turns a null accountId into the text "null".
                    intent.putExtra("_id", String.valueOf(accountId));
                    intent.putExtra("brand_id", brandId);
                    intent.putExtra("module", module);
                    intent.putExtra("level", level);
                    // Quotation and estimate modules get a new-quotation action and the account
                    // flag; every other module gets the owner and the is_new flag instead.
                    if (module.equals("sale_quotation") || module.equals("estimate")) {
                        intent.putExtra("sq_action", "new");
                        intent.putExtra("is_account", isAccount);
                    } else {
                        String finalOwner = !TextUtils.isEmpty(owner) ? String.valueOf(owner) : "";
                        intent.putExtra("owner", finalOwner);
                        intent.putExtra("is_new", true);
                    }
                }
                // NEW_TASK lets startActivity work when the stored context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @NotNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        AbstractTitledRowBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_brand_list_layout, viewGroup, false);
        return new BrandViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return filteredBrands.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The constraint is converted with toString, so the filter must be called with a
                // non-null query.
                String charString = charSequence.toString();
                ArrayList<Brand> results;
                if (TextUtils.isEmpty(charString)) {
                    // An empty query hands back the full list object itself, restoring every
                    // brand.
                    results = allBrands;
                } else {
                    ArrayList<Brand> filteredList = new ArrayList<>();
                    for (Brand brand : allBrands) {
                        // Both sides are lower-cased, so the query "ag" matches both "Agro" and
                        // "Magna".
                        if (brand.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(brand);
                        }
                    }

                    // The list is handed over in filterResults.values, and publishResults assigns
                    // it to the field on the UI thread.
                    results = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResult) {
                filteredBrands = (ArrayList<Brand>) filterResult.values;
                // The whole data set is redrawn because a filter can add or drop any number of
                // rows.
                BrandListAdapter.this.notifyDataSetChanged();
                // Show the empty view when nothing matches
                if (!filteredBrands.isEmpty()) {
                    activity.binding.recyclerView.setVisibility(View.VISIBLE);
                    activity.binding.emptyView.containerLayout.setVisibility(View.GONE);
                } else {
                    activity.binding.recyclerView.setVisibility(View.GONE);
                    activity.binding.emptyView.containerLayout.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Holds the row binding so binding can set text without looking up views.
     */
    class BrandViewHolder extends RecyclerView.ViewHolder {

        AbstractTitledRowBinding binding;

        public BrandViewHolder(AbstractTitledRowBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
