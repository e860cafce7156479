/*
 * Shows one level of a media folder tree as a list and lets the user search it, open subfolders,
 * download files and share the copies already downloaded. onCreateView reads the folder id
 * argument and the tenant path. onViewCreated builds the adapter and starts MediaLoadTask, which
 * queries the content provider off the main thread and then swaps its results into mediaList, the
 * list the adapter reads. Tapping a folder row pushes a new instance of this fragment for that
 * folder onto the back stack. Tapping a file opens the local copy, downloads it through the API
 * client, or opens a web link in a viewer.
 */
package com.calbebex.sales.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.ImageHeaderBinding;
import com.calbebex.sales.databinding.FragmentMediaBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.media.Media;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MediaListFragment extends Fragment {

    /**
     * Shared by the adapter and the load task. It is created once in onViewCreated and then only
     * cleared and refilled in place, so the adapter never needs a new reference.
     */
    private ArrayList<Media> mediaList;

    private FragmentMediaBinding binding;
    private MediaAdapter adapter;

    /**
     * Zero means the top level, which the load query turns into rows whose media_folder_id is
     * NULL; any other value comes from the parent_folder_id argument.
     */
    private int parentFolderId = 0;
    /**
     * Tenant segment from the session prefs, placed between the upload base URL and the
     * media/thumbnail/ or media/content/ path.
     */
    private String sessionPath;

    /**
     * Assigned from getActivity() in onCreateView, so it is null before that; the menu, rows,
     * download and load task all read it.
     */
    private Context context;

    /**
     * Holds the submitted query with single quotes doubled, because the load task pastes its words
     * into a SQL LIKE literal. Empty means no name filter.
     */
    private String searchQuery = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this the fragment never gets onCreateOptionsMenu, so the search item would not
        // be added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_media_list, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_media_search);

        SearchView searchView = (SearchView) menuItem.getActionView();
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        // Takes the searchable configuration from the hosting activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Lets the expanded search field use the whole toolbar width instead of the default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setQueryHint(getString(R.string.string_media_search_string));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Passes any query with visible text and also the empty string, which clears the
                // filter; only a query of spaces alone is ignored. For example "  " has length 2
                // but trims to empty, so it is skipped, while "" passes.
                if (!TextUtils.isEmpty(query.trim()) || query.length() == 0) {
                    // Doubling keeps the quoted literal closed, e.g. it's becomes it''s inside
                    // '%...%'.
                    searchQuery = query.replace("'", "''");
                    // Old rows are cleared and the adapter told before the reload, so stale
                    // results do not show while the task runs.
                    mediaList.clear();
                    adapter.notifyDataSetChanged();
                    new MediaLoadTask().execute();
                }
                // Returning false lets the SearchView also carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never reloads; filtering happens only on submit.
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media, container, false);

        context = getActivity();

        sessionPath = SessionPrefs.getFileTenant(context);

        if (getArguments() != null) {
            // Default 0 keeps the top-level view when the key is absent.
            parentFolderId = getArguments().getInt("parent_folder_id", 0);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume follows onViewCreated, so the adapter exists here. Rebinding makes each row
        // re-check its local file, so share and download icons match what is now on disk.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list and adapter must exist before the load task starts, because onPostExecute
        // writes into both.
        mediaList = new ArrayList<>();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new MediaAdapter();
        binding.recyclerView.setAdapter(adapter);

        // First load uses the current searchQuery, which is empty on a new instance, so it shows
        // this folder's rows.
        new MediaLoadTask().execute();
    }

    /**
     * Reads mediaList directly and keeps no copy, so every change to that list must be followed by
     * a notify call.
     */
    class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

        @Override
        public void onBindViewHolder(MediaViewHolder holder, int position) {
            Media media = mediaList.get(position);
            holder.bindMedia(media);
        }

        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageHeaderBinding imageHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_media_layout, parent, false);
            return new MediaViewHolder(imageHeaderBinding);
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }

        class MediaViewHolder extends RecyclerView.ViewHolder {

            ImageHeaderBinding binding;

            MediaViewHolder(ImageHeaderBinding mediaLayoutBinding) {
                super(mediaLayoutBinding.getRoot());
                binding = mediaLayoutBinding;
            }

            /**
             * Every overlay is hidden first because holders are recycled and a previous row's
             * icons would otherwise stay. The URL then decides the path: empty means a folder
             * icon, type "youtube" loads a video thumbnail, and other files get a thumbnail or an
             * icon plus a download or share button.
             */
            private void bindMedia(Media media) {
                binding.mediaImageDownload.setVisibility(View.GONE);
                binding.mediaImageShare.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.mediaPlayImage.setVisibility(View.GONE);

                binding.titleTextView.setText(media.getName());

                String mediaUrl = media.getUrl();

                if (!TextUtils.isEmpty(mediaUrl)) {
                    String fileExtension = FileUtils.getFileExtension(mediaUrl);

                    if (!TextUtils.isEmpty(media.getType()) && media.getType().equals("youtube")) {
                        binding.mediaImageDownload.setVisibility(View.GONE);
                        // Video id comes from the v= parameter or else from the last path segment
                        String mediaId = mediaUrl.contains("v=") ? mediaUrl.split("v=")[1] : mediaUrl.substring(mediaUrl.lastIndexOf("/") + 1);
                        // For example a URL ending in watch?v=abc123 gives the id abc123, and a
                        // URL with no v= uses its last path segment.
                        String imageString = "http://img.youtube.com/vi/" + mediaId + "/hqdefault.jpg";

                        com.squareup.picasso.RequestCreator thumbnailRequest = com.squareup.picasso.Picasso.with(context).load(imageString);
                        thumbnailRequest.error(R.drawable.news_attachment_video);
                        thumbnailRequest.placeholder(R.drawable.news_attachment_video);
                        // The play overlay is shown only when the thumbnail fails and the fallback
                        // video drawable is displayed.
                        thumbnailRequest.into(binding.mediaImage, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                binding.mediaPlayImage.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                binding.mediaPlayImage.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        com.squareup.picasso.RequestCreator thumbnailRequest;
                        // Images load a server thumbnail built from the upload base, tenant path,
                        // media/thumbnail/ and the stored url; other types load a local icon
                        // picked by extension.
                        if (AttachmentUtils.isImageExtension(fileExtension)) {
                            binding.mediaImageDownload.setVisibility(View.VISIBLE);
                            thumbnailRequest = com.squareup.picasso.Picasso.with(context).load(ApiClientFactory.uploadUrl("https://app.salesapp.example/upload/") + sessionPath + "media/thumbnail/" + media.getUrl());
                        } else {
                            binding.mediaImageDownload.setVisibility(View.VISIBLE);
                            thumbnailRequest = com.squareup.picasso.Picasso.with(context).load(AttachmentUtils.getFileIconResource(fileExtension));
                        }

                        thumbnailRequest.error(R.drawable.ic_no_image);
                        thumbnailRequest.placeholder(R.drawable.ic_no_image);
                        thumbnailRequest.into(binding.mediaImage);
                    }

                    // The same path, the "Media Attachment" subfolder plus the media name, is used
                    // by the share, open and download code.
                    String destinationPath = AttachmentUtils.getSubFolderPath(context, "Media Attachment") + media.getName();

                    // For non-video files, whether the local copy exists decides between the share
                    // and download buttons.
                    if (!media.getType().equals("youtube")) {
                        if (new File(destinationPath).exists()) {
                            binding.mediaImageDownload.setVisibility(View.GONE);
                            binding.mediaImageShare.setVisibility(View.VISIBLE);
                        } else {
                            binding.mediaImageShare.setVisibility(View.GONE);
                            binding.mediaImageDownload.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Empty URL: the row is shown as a folder.
                    com.squareup.picasso.RequestCreator m = com.squareup.picasso.Picasso.with(context).load(R.drawable.ic_folder);
                    m.placeholder(R.drawable.ic_folder);
                    m.into(binding.mediaImage);
                }

                // Set on every bind, replacing the listener from the row this holder showed
                // before. The local copy is shared through the package name plus ".fileprovider"
                // authority, with read permission granted to the receiving app.
                binding.mediaImageShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("*/*");
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, media.getName());
                            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(AttachmentUtils.getSubFolderPath(context, "Media Attachment") + media.getName())));
                            context.startActivity(Intent.createChooser(sendIntent, "Share"));
                        } else {
                            AppHelper.showNoInternetSnackbar(context, view);
                        }
                    }
                });

                // A folder row navigates first; the URL checks still run afterwards, and a folder
                // whose url is empty stops there.
                binding.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Media selectedMedia = media;
                        if (selectedMedia.isFlag()) {
                            openSubfolder(selectedMedia.getId());
                        }
                        if (!TextUtils.isEmpty(selectedMedia.getUrl())) {
                            if (!selectedMedia.getUrl().startsWith("http://") && !selectedMedia.getUrl().startsWith("https://")) {
                                File file = new File(AttachmentUtils.getSubFolderPath(v.getContext(), "Media Attachment") + selectedMedia.getName());
                                if (file.exists()) {
                                    // The extension is the text after the last dot, e.g.
                                    // report.pdf gives pdf; a name with no dot passes the whole
                                    // name, since lastIndexOf returns -1 and substring starts at
                                    // 0.
                                    AttachmentUtils.openFile(v.getContext(), file, selectedMedia.getName().substring(selectedMedia.getName().lastIndexOf(".") + 1));
                                } else {
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        downloadMedia(context, v, media, binding);
                                        // Buttons switch to the progress state right after the
                                        // request is queued; every callback below restores them.
                                        binding.mediaImageDownload.setVisibility(View.GONE);
                                        binding.progressBar.setVisibility(View.VISIBLE);
                                    } else {
                                        AppHelper.showNoInternetSnackbar(context, v);
                                    }
                                }
                            } else if (NetworkUtils.isNetworkAvailable(context)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((Media) media).getUrl()));
                                context.startActivity(intent);
                            } else {
                                AppHelper.showNoInternetSnackbar(context, v);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Builds the content URL from the upload base, tenant path, media/content/ and the stored
         * url, then queues the request. Each outcome hides the progress bar and shows a snackbar.
         * Success leaves the share button visible, and every failure path shows the download
         * button again so the user can retry.
         */
        private void downloadMedia(final Context context, final View view, final Media media, final ImageHeaderBinding binding) {

            String attachmentUrl = ApiClientFactory.uploadUrl("https://app.salesapp.example/upload/") + sessionPath + "media/content/" + media.getUrl();

            Call<ResponseBody> call = ApiClientFactory.createApi(context, false).downloadAttachment(attachmentUrl);

            call.enqueue(new ApiCallback<ResponseBody>(context, call) {
                @Override
                public void onSuccess(ResponseBody body) {
                    File folder = new File(AttachmentUtils.getSubFolderPath(context, "Media Attachment"));
                    File destination = new File(folder, media.getName());
                    // Rejects names whose canonical path falls outside the attachment folder, e.g.
                    // one containing ../, before anything is written.
                    if (!isInsideFolder(folder, destination)) {
                        binding.progressBar.setVisibility(View.GONE);
                        binding.mediaImageShare.setVisibility(View.GONE);
                        binding.mediaImageDownload.setVisibility(View.VISIBLE);

                        Snackbar.make(view, R.string.string_media_download_fail, Snackbar.LENGTH_LONG).show();
                        AppLogger.logError("Media onResponse: invalid file name " + media.getName());
                        return;
                    }
                    try {
                        // The whole body is read into memory by bytes() and written at once;
                        // try-with-resources closes the stream even when the write throws.
                        try (FileOutputStream stream = new FileOutputStream(destination)) {
                            stream.write(body.bytes());
                        }

                        Snackbar.make(view, R.string.string_media_download_success, Snackbar.LENGTH_LONG).show();
                        binding.progressBar.setVisibility(View.GONE);
                        binding.mediaImageDownload.setVisibility(View.GONE);
                        binding.mediaImageShare.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // Removes a partial file so bindMedia's exists() check does not later
                        // offer sharing an incomplete copy.
                        if (destination.exists()) {
                            destination.delete();
                        }
                        binding.progressBar.setVisibility(View.GONE);
                        binding.mediaImageShare.setVisibility(View.GONE);
                        binding.mediaImageDownload.setVisibility(View.VISIBLE);

                        Snackbar.make(view, R.string.string_media_download_fail, Snackbar.LENGTH_LONG).show();
                        AppLogger.logError("Media onResponse: " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onUnhandledResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The base class handles the response first, then the row is reset to its
                    // download state.
                    super.onUnhandledResponse(call, response);

                    binding.progressBar.setVisibility(View.GONE);
                    binding.mediaImageShare.setVisibility(View.GONE);
                    binding.mediaImageDownload.setVisibility(View.VISIBLE);

                    Snackbar.make(view, R.string.string_media_download_fail, Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.mediaImageShare.setVisibility(View.GONE);
                    binding.mediaImageDownload.setVisibility(View.VISIBLE);

                    Snackbar.make(view, context.getString(R.string.string_error_something_problem), Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and links. The separator is appended so
     * a sibling that only shares the prefix fails, e.g. folder /a/Media must not accept
     * /a/MediaX/f. If a canonical path cannot be computed, the result is false and the file counts
     * as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens a new instance of this fragment for the given folder id, replacing the container
     * content. Adding to the back stack makes Back return to this level. searchQuery is not passed
     * on, so the child starts unfiltered.
     */
    private void openSubfolder(int id) {
        Fragment fragment = new MediaListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("parent_folder_id", id);
        fragment.setArguments(arguments);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack("tag");
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Queries on a background thread into its own loadedList and publishes it in onPostExecute on
     * the main thread, so mediaList is only touched on the main thread. The Boolean result is
     * constant and onPostExecute ignores it.
     */
    private class MediaLoadTask extends AsyncTask<Void, Void, Boolean> {
        private final ArrayList<Media> loadedList = new ArrayList<>();

        @Override
        protected Boolean doInBackground(Void... voids) {
            StringBuilder stringBuilder = new StringBuilder();

            if (!TextUtils.isEmpty(searchQuery)) {

                // Every search word has to occur in the name
                for (String word : searchQuery.split(" ")) {
                    // For example the query red box builds name LIKE '%red%' AND name LIKE
                    // '%box%'. Two spaces in a row give an empty word, which becomes '%%' and
                    // matches every name.
                    stringBuilder.append("name LIKE '%").append(word.trim()).append("%' AND ");
                }
                // Removes the trailing " AND " and wraps the terms in parentheses so the status
                // condition appended later applies to all of them.
                stringBuilder.delete(stringBuilder.lastIndexOf(" AND "), stringBuilder.length()).insert(0, "(").append(")");
            }

            String whereClause;
            // The folder condition is used only without a search, so a search covers every folder,
            // not just the current one.
            if (TextUtils.isEmpty(stringBuilder)) {
                if (parentFolderId == 0) {
                    whereClause = "media_folder_id IS NULL";
                } else {
                    whereClause = "media_folder_id=" + parentFolderId;
                }
            } else {
                whereClause = stringBuilder.toString();
            }

            Uri.Builder mediaUriBuilder = CALBEBEXContentProvider.mediaUri.buildUpon();

            Uri mediaUri = mediaUriBuilder.build();
            // status = 0 is added to either clause, e.g. media_folder_id=7 AND status = 0. The
            // sort puts folder rows first, then orders by name.
            Cursor cursor = context.getContentResolver().query(mediaUri, null, whereClause + " AND status = 0", null, "CASE WHEN type='folder' THEN 0 ELSE 1 END,name");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        Media media = new Media();

                        media.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        media.setMid(cursor.getInt(cursor.getColumnIndex("_id")));
                        media.setName(cursor.isNull(cursor.getColumnIndex("name")) ? "" : cursor.getString(cursor.getColumnIndex("name")));
                        // A NULL folder id becomes -1 in the model.
                        media.setMediaFolderId(cursor.isNull(cursor.getColumnIndex("media_folder_id")) ? -1 : cursor.getInt(cursor.getColumnIndex("media_folder_id")));
                        media.setUrl(cursor.isNull(cursor.getColumnIndex("url")) ? "" : cursor.getString(cursor.getColumnIndex("url")));
                        media.setCaption(cursor.isNull(cursor.getColumnIndex("caption")) ? "" : cursor.getString(cursor.getColumnIndex("caption")));
                        media.setType(cursor.getString(cursor.getColumnIndex("type")));
                        // The flag is what the row click checks to decide whether to open a
                        // subfolder.
                        media.setFlag(cursor.getString(cursor.getColumnIndex("type")).equals("folder"));

                        loadedList.add(media);
                    }
                }

                cursor.close();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Replaced in place on the main thread, so the adapter's list reference stays the
            // same.
            mediaList.clear();
            mediaList.addAll(loadedList);
            binding.progressBar.setVisibility(View.GONE);
            // With no rows the list is hidden and the shared empty-state layout is filled with the
            // media text and icon.
            if (mediaList.size() > 0) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.includedEmptyState.containerLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                binding.recyclerView.setVisibility(View.GONE);
                binding.includedEmptyState.containerLayout.setVisibility(View.VISIBLE);

                String emptyText = context.getString(R.string.string_empty_media_string);

                binding.includedEmptyState.emptyTextView.setText(emptyText);
                binding.includedEmptyState.iconImageView.setImageResource(R.drawable.ic_nav_media);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background query starts and hidden again in onPostExecute, whatever
            // the result.
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
