/*
 * Lists accounts with their latest message, parent name and unread count, filtered by a search box
 * in the options menu. loadAccounts queries the content provider with the search text and a
 * secondary-sales flag, refills accountList, and switches between the list and an empty state. It
 * reloads when the view is created, when the search text changes or the search closes, on a
 * "message_sent" EventBus post, and on changes under the message URI while resumed.
 */
package com.calbebex.sales.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbebex.sales.adapter.AccountListAdapter;
import com.calbebex.sales.databinding.RecyclerListBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.account.Account;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.MenuUtils;

import in.calbebex.sales.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageAccountListFragment extends Fragment {

    /**
     * Held so onDestroy can unregister; it stays null if the view was never created.
     */
    EventBus eventBus;
    /**
     * Set to 1 or 0 once in onCreateView and sent as the enable_secondary_sales query parameter.
     */
    int secondarySalesEnabled;
    /**
     * The filtered, quote-doubled search text sent to the provider. Empty means no filter, and it
     * also picks the no-accounts message over the no-results message.
     */
    String searchString = "";
    /**
     * True only after a non-empty filtered query has been applied, so closing the search reloads
     * only when a filter is in effect.
     */
    boolean searchActive = false;
    AccountChangeObserver contentObserver;
    private RecyclerListBinding binding;
    private Context context;
    private ArrayList<Account> accountList;

    private AccountListAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_message_fragment, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_message_search);

        SearchView searchView = (SearchView) menuItem.getActionView();
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setQueryHint(getString(R.string.string_message_account_search_string));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView skips its default
                // search action; filtering happens as the text changes instead.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchActive = false;
                // Strips < > " / ; ` and %, then doubles each single quote. For example, ab'c;d
                // becomes ab'cd and then ab''cd.
                Pattern pattern = Pattern.compile("[<>\"/;`%]");
                Matcher matcher = pattern.matcher(newText);
                String strippedText = matcher.replaceAll("");
                String searchText = strippedText.replace("'", "''");
                // Branches on the raw text. Empty text clears the filter. Text made only of
                // stripped characters, such as %%, shows a toast and leaves searchString and the
                // list unchanged. Anything else becomes the new filter.
                if (TextUtils.isEmpty(newText)) {
                    searchString = "";
                    loadAccounts();
                } else if (TextUtils.isEmpty(searchText)) {
                    Toast toast = Toast.makeText(context, "Special Characters not Allowed", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 50);
                    toast.show();
                } else {
                    searchActive = true;
                    if (!TextUtils.isEmpty(newText)) {

                        searchString = searchText;
                        loadAccounts();
                    }
                }
                // Returning false lets SearchView go on with its default suggestion handling.
                return false;
            }

        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Reloads only if a filter was in effect. Returning false keeps the default
                // behaviour of clearing and collapsing the view.
                if (searchActive) {
                    searchActive = false;
                    searchString = "";
                    loadAccounts();
                }
                return false;
            }
        });

        MenuUtils.tintMenuIcons(getActivity(), menu, androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorAccent));

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_account_list, container, false);

        binding = DataBindingUtil.bind(v);
        context = getContext();

        secondarySalesEnabled = DatabaseQueries.isSecondarySalesEnabled(context) ? 1 : 0;

        accountList = new ArrayList<>();

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // accountList is created before the adapter, and loadAccounts later refills it in place
        // rather than replacing it.
        adapter = new AccountListAdapter(context, accountList);
        binding.recyclerView.setAdapter(adapter);

        loadAccounts();

        eventBus = EventBus.getDefault();
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for one fragment instance, while unregistering waits for onDestroy.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @Subscribe
    public void onEvent(String string) {
        if (string.equals("message_sent")) {
            loadAccounts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops reloads while the fragment is paused; a new observer is created
        // on each resume.
        if (contentObserver != null) {
            context.getContentResolver().unregisterContentObserver(contentObserver);
        }
        AppLogger.logDebug("Content Observer Unregister");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handler() binds to the calling thread's looper, so onChange runs on the main thread.
        // Passing true also reports changes to URIs under messageUri.
        contentObserver = new AccountChangeObserver(new Handler());
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.messageUri, true, contentObserver);
        AppLogger.logDebug("Content Observer Register");
    }

    private void loadAccounts() {
        // Clears the list first, so if the query returns no cursor, the empty state is shown.
        accountList.clear();

        Uri.Builder builder = CALBEBEXContentProvider.accountForMessageUri.buildUpon();
        builder.appendQueryParameter("search_string", searchString);
        builder.appendQueryParameter("enable_secondary_sales", String.valueOf(secondarySalesEnabled));

        Uri uri = builder.build();

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                Account account = new Account();

                account.setMid(cursor.getInt(cursor.getColumnIndex("_id")));
                account.setId(cursor.getInt(cursor.getColumnIndex("id")));
                account.setName(cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name")));
                // Null text columns become ""; the first-character column is also upper-cased.
                account.setFirstCharOfName(cursor.isNull(cursor.getColumnIndex("first_char_of_name")) ? "" : cursor.getString(cursor.getColumnIndex("first_char_of_name")).toUpperCase());
                account.setImage(cursor.isNull(cursor.getColumnIndex("image")) ? "" : cursor.getString(cursor.getColumnIndex("image")));
                account.setUnReadMessageCount(cursor.getInt(cursor.getColumnIndex("is_read")));
                account.setLastMessage(cursor.isNull(cursor.getColumnIndex("message")) ? "" : cursor.getString(cursor.getColumnIndex("message")));
                account.setMessageAttachmentName(cursor.isNull(cursor.getColumnIndex("attachment_name")) ? "" : cursor.getString(cursor.getColumnIndex("attachment_name")));
                account.setDate(cursor.isNull(cursor.getColumnIndex("date")) ? "" : cursor.getString(cursor.getColumnIndex("date")));
                // Wraps the parent name for display with a leading space, so Main becomes "
                // (Main)"; a null parent gives "".
                account.setParentAccountName(cursor.isNull(cursor.getColumnIndex("parent_account_name")) ? "" : (" (" + cursor.getString(cursor.getColumnIndex("parent_account_name")) + ")"));

                accountList.add(account);
            }

            cursor.close();
            adapter.notifyDataSetChanged();
        }

        // With rows, the list shows and the header state hides. With none, the header gets the
        // message icon and one of two texts, chosen by whether a search filter is set.
        if (accountList.size() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.listHeaderState.container.setVisibility(View.GONE);
        } else {
            binding.listHeaderState.icon.setImageResource(R.drawable.ic_nav_message);
            String textString = getString(TextUtils.isEmpty(searchString) ? R.string.string_message_account_empty_message : R.string.string_message_account_search_empty_message);
            binding.listHeaderState.textView.setText(textString);
            binding.recyclerView.setVisibility(View.GONE);
            binding.listHeaderState.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads on every change notification for messageUri or its descendants; a new instance is
     * created on each onResume and unregistered in onPause.
     */
    private class AccountChangeObserver extends ContentObserver {
        AccountChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            loadAccounts();
        }
    }
}
