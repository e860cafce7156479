/*
 * Shows news stored by the local content provider in a paged list, and fetches from the server
 * when local rows run out. Each page is loaded by restarting one CursorLoader whose URI carries
 * the current offset. onLoadFinished either replaces the adapter cursor or merges it with the new
 * page. When a page comes back short, the fragment either calls the news history API or shows the
 * empty state. The server call replaces the local news and attachment tables and then reloads. A
 * ContentObserver, active between onResume and onPause, restarts paging from offset 0 whenever the
 * news URI changes.
 */
package com.calbebex.sales.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbebex.sales.adapter.NewsAdapter;
import com.calbebex.sales.databinding.NewsBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.firstsync.Data;
import com.calbebex.sales.model.news.News;
import com.calbebex.sales.model.news.NewsAttachment;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.sync.DataSyncManager;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Id of the single loader. It is restarted for every page and destroyed in onDestroy.
     */
    private int loaderId = 4;
    private NewsAdapter newsAdapter;

    Bundle loaderArgs;
    NewsObserver observer = null;
    private NewsBinding binding;
    Cursor newsCursor;

    /**
     * Row offset of the page being loaded. 0 makes onLoadFinished replace the adapter cursor, and
     * any other value makes it append. The scroll listener sets it to page * pageSize and
     * NewsObserver resets it to 0.
     */
    int offset = 0;
    /**
     * hasServerNews starts from the stored preference. It is cleared after any successful server
     * fetch, so later short pages show the empty state instead of calling the server again.
     */
    boolean hasMore = true, hasServerNews = true;
    Context context;
    private EndlessScrollListener scrollListener;
    /**
     * True between a showProgress call and the next hideProgress call. Callers check it to avoid
     * stacking dialogs or dismissing one that is not shown.
     */
    boolean progressShown;
    ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;

    /**
     * Page size from the stored limit. A loaded page with fewer rows than this is treated as the
     * end of local data.
     */
    private int pageSize;

    /**
     * Copies every row, because the cap is Integer.MAX_VALUE.
     */
    private void copyRows(Cursor c, MatrixCursor toCursor) {
        copyRows(c, toCursor, Integer.MAX_VALUE);
    }

    /**
     * Copies at most maxRows rows of the nine news columns into toCursor. MatrixCursor.addRow
     * matches values by position, so their order must match the column array toCursor was built
     * with (News.NEWS_COLUMN in onLoadFinished). A null source cursor copies nothing.
     */
    private void copyRows(Cursor c, MatrixCursor toCursor, int maxRows) {
        if (c == null) {
            return;
        }

        // The cursor may already have been walked by the adapter, so rewind before the first row
        // to copy from its first row.
        c.moveToPosition(-1);
        int copied = 0;
        // The cap is tested before moveToNext, so no extra row is consumed once it is reached.
        // With maxRows 40, rows 0 to 39 are copied and the loop stops when copied reaches 40.
        while (copied++ < maxRows && c.moveToNext()) {
            toCursor.addRow(new Object[]{
                    c.getString(c.getColumnIndex("_id")),
                    c.getString(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("text")),
                    c.getString(c.getColumnIndex("to_date")),
                    c.getString(c.getColumnIndex("created_by")),
                    c.getString(c.getColumnIndex("status")),
                    c.getString(c.getColumnIndex("itp")),
                    c.getString(c.getColumnIndex("utp"))
            });
        }
    }

    /**
     * Hides the empty, sync-now and error views, shows the list and the progress dialog, and
     * reloads from the current offset. The dialog is dismissed in onLoadFinished.
     */
    private void loadLocalNews() {
        AppLogger.logDebug("GETTING DATA FROM LOCAL : " + hasMore);
        binding.emptyView.containerLayout.setVisibility(View.GONE);
        binding.syncNowView.containerLayout.setVisibility(View.GONE);
        binding.somethingWentWrongView.emptyContainer.setVisibility(View.GONE);
        binding.newsRecyclerView.setVisibility(View.VISIBLE);
        if (!progressShown)
            showProgress();
        // restartLoader drops any earlier load, so onCreateLoader builds a new URI from the offset
        // as it is now.
        LoaderManager.getInstance(this).restartLoader(loaderId, loaderArgs, this);
    }

    /**
     * When online, it requests the news history and stores the result locally. When offline, it
     * shows a snackbar if rows are already listed, or else a sync-now view whose button retries
     * this method.
     */
    private void fetchNewsFromServer() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // A dialog is shown unless one is already up and the swipe indicator is also spinning.
            if (!progressShown || !binding.swipeRefreshLayout.isRefreshing())
                showProgress();

            Call<Data> call = ApiClientFactory.createDefaultApi(context).getNewsHistory();
            call.enqueue(new ApiCallback<Data>(getActivity(), call) {
                @Override
                public void onSuccess(Data data) {
                    //================================NEWS=============================
                    List<News> newsList = data.getNews();
                    int newsSize = newsList.size();
                    // Only a non-empty news list clears both tables and inserts the new rows. An
                    // empty list leaves the stored news untouched. Attachments are deleted with
                    // the news even when the attachment list comes back empty.
                    if (newsSize > 0) {
                        context.getContentResolver().delete(CALBEBEXContentProvider.newsUri, null, null);
                        context.getContentResolver().delete(CALBEBEXContentProvider.newsAttachmentUri, null, null);

                        ContentValues values[] = new ContentValues[newsSize];
                        for (int index = 0; index < newsSize; index++) {
                            values[index] = newsList.get(index).getContentValues();
                        }
                        context.getContentResolver().bulkInsert(CALBEBEXContentProvider.newsUri, values);
                        AppLogger.logDebug("News Inserted... " + newsSize);

                        //==============================NEWS ATTACHMENT======================
                        List<NewsAttachment> attachmentList = data.getNewsAttachment();
                        int attachmentSize = attachmentList.size();
                        if (attachmentSize > 0) {
                            ContentValues cValues[] = new ContentValues[attachmentSize];
                            for (int index = 0; index < attachmentSize; index++) {
                                cValues[index] = attachmentList.get(index).getContentValues();
                            }
                            context.getContentResolver().bulkInsert(CALBEBEXContentProvider.newsAttachmentUri, cValues);
                            AppLogger.logDebug("News Attachment Inserted..." + attachmentSize);
                        }

                        hasMore = true;
                    }
                    // This runs whether or not the list was empty. Storing the flag in preferences
                    // also stops later fragment instances, which read it in onCreateView, from
                    // fetching again on a short page.
                    hasServerNews = false;
                    SettingPreference.setHasServerNews(context, false);
                    AppLogger.logDebug("Has Server News... " + hasServerNews);

                    // Reloads from the current offset so the inserted rows are shown through the
                    // loader.
                    loadLocalNews();
                }

                @Override
                public void onFailure(Call<Data> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(context, getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
                    if (progressShown) {
                        hideProgress();
                    }
                }

                @Override
                public void onUnhandledResponse(Call<Data> call, Response<Data> response) {
                    super.onUnhandledResponse(call, response);
                    // The error view replaces the list only when nothing is listed. Rows that are
                    // already shown stay visible.
                    if (newsAdapter.getItemCount() == 0) {
                        binding.emptyView.containerLayout.setVisibility(View.GONE);
                        binding.syncNowView.containerLayout.setVisibility(View.GONE);
                        binding.newsRecyclerView.setVisibility(View.GONE);
                        binding.somethingWentWrongView.emptyContainer.setVisibility(View.VISIBLE);
                    }
                    if (progressShown)
                        hideProgress();
                }
            });
        } else {
            if (newsAdapter.getItemCount() > 0) {
                AppHelper.showNoInternetSnackbar(context, binding.getRoot());
            } else {
                binding.syncNowView.containerLayout.setVisibility(View.VISIBLE);
                binding.syncNowView.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            fetchNewsFromServer();
                        } else {
                            AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the flag first. It dismisses only a dialog that exists and is showing, so repeated
     * calls do nothing harmful.
     */
    private void hideProgress() {
        progressShown = false;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Creates a new non-cancelable dialog on every call, so the user cannot close it and only
     * hideProgress dismisses it.
     */
    private void showProgress() {
        progressShown = true;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.string_progress_title_getting_news_data));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {

        Uri uri = CALBEBEXContentProvider.newsUri.buildUpon().appendQueryParameter("offset", String.valueOf(offset)).build();

        return new CursorLoader(context, uri, null, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news, container, false);
        context = getActivity();

        // pageSize and hasServerNews must be read before the first load, because onLoadFinished
        // compares against both.
        pageSize = SettingPreference.getLimit(context);

        hasServerNews = SettingPreference.hasServerNews(context);

        layoutManager = new LinearLayoutManager(context);
        newsAdapter = new NewsAdapter(context, newsCursor);
        binding.newsRecyclerView.setLayoutManager(layoutManager);
        binding.newsRecyclerView.setHasFixedSize(true);
        binding.newsRecyclerView.setAdapter(newsAdapter);

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Converts the listener's page number into a row offset. For example, page 2 with
                // pageSize 20 gives offset 40, and the restarted loader then requests rows from 40
                // on.
                offset = page * pageSize;
                LoaderManager.getInstance(NewsFragment.this).restartLoader(loaderId, loaderArgs, NewsFragment.this);
            }
        };
        binding.newsRecyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        // Swipe refresh asks DataSyncManager for the news and attachment tables but does not
        // reload the list itself. The list changes only if the news URI changes and NewsObserver
        // fires. The spinner is stopped straight away.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    DataSyncManager.fetchNewData(context, new String[]{"news", "news_attachment"});
                }
                else{
                    AppHelper.showNoInternetSnackbar(context, binding.getRoot());
                }
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });

        loaderArgs = new Bundle();
        loaderArgs.putString("searchString", "");
        offset = 0;
        // First load at offset 0. Its result replaces whatever cursor the adapter was created
        // with.
        LoaderManager.getInstance(this).restartLoader(loaderId, loaderArgs, this);

        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        LoaderManager.getInstance(this).destroyLoader(loaderId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (observer != null) {
            AppLogger.logDebug("Unregistered...");
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        observer = new NewsObserver(new Handler());
        AppLogger.logDebug("Registered......");
        context.getContentResolver().registerContentObserver(CALBEBEXContentProvider.newsUri, true, observer);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (progressShown)
            hideProgress();

        // This counts only the rows of the page just loaded, not the total shown.
        int cursorLength = data.getCount();
        AppLogger.logDebug("Length of News in Local : " + cursorLength);

        if (offset == 0)
            newsAdapter.swapCursor(data);
        else {
            Cursor mainCursor = newsAdapter.getCursor();
            // The adapter holds a single cursor, so the shown rows before this page and the new page are copied
            // into one combined cursor. For example, 20 shown rows plus a 20-row page gives 40
            // rows.
            MatrixCursor mainMatrixCursor = new MatrixCursor(News.NEWS_COLUMN);

            // Keeps at most offset rows from the current cursor, so rows from an earlier load past
            // this offset are not duplicated. For offset 40, the first 40 shown rows are kept and
            // the new page follows them.
            copyRows(mainCursor, mainMatrixCursor, offset);
            copyRows(data, mainMatrixCursor);

            newsAdapter.swapCursor(mainMatrixCursor);
        }

        // A short page means local rows are exhausted. For example, pageSize 20 and 7 returned
        // rows either triggers a server fetch, if one is still pending, or ends paging and shows
        // the empty view when no rows are listed at all.
        if (cursorLength < pageSize) {

            if (hasServerNews) {
                fetchNewsFromServer();
            } else {
                hasMore = false;
                if (newsAdapter.getItemCount() == 0) {
                    binding.emptyView.containerLayout.setVisibility(View.VISIBLE);
                    binding.emptyView.iconImageView.setImageResource(R.drawable.ic_nav_news);
                    binding.emptyView.emptyTextView.setText(R.string.string_news_no_announcement);
                }
            }
        }
    }

    /**
     * Restarts paging from the first page whenever the observed news URI reports a change.
     */
    class NewsObserver extends ContentObserver {

        NewsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Sends the single-argument callback through the two-argument one with a null URI, so
            // both share the same reload path.
            onChange(selfChange, null);
            AppLogger.logDebug("Changed.....");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            AppLogger.logDebug("Changed....." + uri);
            offset = 0;
            hasMore = true;
            loadLocalNews();
            // Resets the scroll listener's page tracking so the next load-more starts again from
            // page-based offsets after the first page.
            scrollListener.resetState();
        }

    }
}
