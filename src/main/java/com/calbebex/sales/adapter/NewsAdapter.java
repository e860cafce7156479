/*
 * Binds news rows from a Cursor to a RecyclerView, each with a title, a relative time, a
 * plain-text body and a set of attachment cards. bindItem hands the current cursor row to the
 * holder's bindNews, which fills the text fields. It then queries the content provider for that
 * news item's attachments with status 0 and builds one card per row. A card's download button
 * calls downloadAttachment, which keeps the Retrofit call on the card's Attachment so the pause
 * button can cancel it, and writes the result into the local News Attachment folder. Every click
 * listener reads its Attachment from the view tag, so each card acts on its own file.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.ImageCardBinding;
import com.calbebex.sales.databinding.ScrollSummaryLayoutBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Adapter class to bind the cursor containing the news items to a recycler view
 * 
 */

public class NewsAdapter extends CursorAdapter {

    /**
     * Used as a URL segment, so it must end with "/".
     */
    private final String uploadPath;

    /**
     * The tenant path is read once here and used for every download and thumbnail URL this adapter
     * builds.
     */
    public NewsAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.uploadPath = SessionPrefs.getFileTenant(context);
    }

    /**
     * Canonical paths remove .. segments and follow links. Appending the separator keeps a folder
     * /x/News from matching a file /x/News2/a. A resolution error counts as outside, so callers
     * neither write nor delete.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Download URL is base, tenant path, news/content/, then attachment.url, while the saved file
     * is named by attachment.name.
     */
    private void downloadAttachment(final Context context, final View rootView, final NewsViewHolder.Attachment attachment) {
        final String fullUrl = ApiClientFactory.uploadUrl("https://app.example/upload/") + uploadPath + "news/content/" + attachment.url;

        final Call<ResponseBody> call = ApiClientFactory.createApi(context,false).downloadAttachment(fullUrl);
        // Stored before enqueue so the pause button can cancel this call while it runs.
        attachment.call = call;
        call.enqueue(new ApiCallback<ResponseBody>(context, call) {
            @Override
            public void onSuccess(ResponseBody body) {
                // The name must resolve inside the News Attachment folder before the file is
                // opened for writing. A name like ../x is refused and handled as a failed
                // download.
                File folder = new File(AttachmentUtils.getSubFolderPath(context, "News Attachment"));
                File file = new File(folder, attachment.name);
                try {
                    if (!isInsideFolder(folder, file)) {
                        throw new IOException("Attachment name resolves outside the attachment folder: " + attachment.name);
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // The whole body is read into memory and written at once; finally closes
                        // the stream on every outcome.
                        fos.write(body.bytes());
                    } finally {
                        fos.close();
                    }
                    Snackbar.make(rootView, R.string.string_news_attachment_download_success, Snackbar.LENGTH_LONG).show();
                    // All three controls are hidden after a save. On later binds loadAttachments
                    // keeps the download button hidden because the file then exists.
                    attachment.binding.loadingProgressBar.setVisibility(View.GONE);
                    attachment.binding.subNewsAttachmentDownload.setVisibility(View.GONE);
                    attachment.binding.subNewsAttachmentPause.setVisibility(View.GONE);
                } catch (Exception e) {
                    // A partial file is deleted so the card is not later shown as downloaded, but
                    // only when it lies inside the folder.
                    if (isInsideFolder(folder, file) && file.exists()){
                        file.delete();
                    }
                    Snackbar.make(rootView, R.string.string_news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
                    Log.d(CursorAdapter.TAG, "NewsRecyclerAdapter onResponse: "+e.getLocalizedMessage());
                    attachment.binding.loadingProgressBar.setVisibility(View.GONE);
                    // The download button returns so the user can retry.
                    attachment.binding.subNewsAttachmentDownload.setVisibility(View.VISIBLE);
                    attachment.binding.subNewsAttachmentPause.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUnhandledResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // super runs first so the shared ApiCallback handling still applies; then the card
                // is reset for a retry.
                super.onUnhandledResponse(call, response);
                Snackbar.make(rootView, R.string.string_news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
                attachment.binding.loadingProgressBar.setVisibility(View.GONE);
                attachment.binding.subNewsAttachmentPause.setVisibility(View.GONE);
                attachment.binding.subNewsAttachmentDownload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                attachment.binding.loadingProgressBar.setVisibility(View.GONE);
                attachment.binding.subNewsAttachmentPause.setVisibility(View.GONE);
                attachment.binding.subNewsAttachmentDownload.setVisibility(View.VISIBLE);
                // Cancelling through the pause button also ends up here. isCanceled keeps that
                // case silent while the controls are still reset.
                if (!call.isCanceled()) {
                    Snackbar.make(rootView, context.getString(R.string.string_error_something_problem), Snackbar.LENGTH_LONG).show();
                }
            }
        });

    }


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Cursor cursor) {

        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        // The cursor is moved to the row it already points at. bindNews reads that current row, so
        // the cursor must already be on this item's row when bindItem is called.
        cursor.moveToPosition(cursor.getPosition());

        
        newsViewHolder.bindNews(cursor);

    }

    @Override
    public int getItemCount() {
        // This override and getItemId only delegate to CursorAdapter.
        return super.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses row_news_layout; attachToRoot is false because RecyclerView attaches the
        // view itself.
        ScrollSummaryLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_news_layout, parent, false);
        return new NewsViewHolder(binding);
    }


    /**
     * currentAttachment is reassigned for each card built, so after loadAttachments it refers to
     * the last card only; that is why the listeners take their Attachment from the view tag.
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder {

        final ScrollSummaryLayoutBinding binding;
        Attachment currentAttachment;

        private NewsViewHolder(ScrollSummaryLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Per-card state: the card binding, the server url used for thumbnail and download, the
         * local file name that is also shown as title, the extension taken from url, and the
         * running call.
         */
        class Attachment {
            final ImageCardBinding binding;
            String url;
            String name;
            String extension;
            /**
             * Null until a download is started from this card.
             */
            Call<ResponseBody> call;

            Attachment(ImageCardBinding binding) {
                this.binding = binding;
            }
        }

        void loadAttachments(String newsId) {
            // Selects this news item's attachments with status 0; the id and the status are passed
            // as bind arguments, not joined into the selection text.
            Cursor attachmentCursor = context.getContentResolver().query(CALBEBEXContentProvider.newsAttachmentUri, null, "news_id = ? AND status = ?", new String[]{newsId, String.valueOf(0)}, null);
            if (attachmentCursor != null) {
                // Old cards are removed only when rows exist; with no rows the scroll view is just
                // hidden and keeps its previous children.
                if (attachmentCursor.getCount() > 0) {
                    binding.rightRow.removeAllViews();
                    while (attachmentCursor.moveToNext()) {
                        // Inflated without a parent, then added to rightRow at the end of the loop
                        // after its listeners are set.
                        ImageCardBinding imageCardBinding = DataBindingUtil.inflate(LayoutInflater.from(binding.getRoot().getContext()), R.layout.row_news_attachment_layout, null, false);
                        currentAttachment = new Attachment(imageCardBinding);
                        String name = attachmentCursor.getString(attachmentCursor.getColumnIndex("name"));
                        String url = attachmentCursor.getString(attachmentCursor.getColumnIndex("url"));
                        String extension = FileUtils.getFileExtension(url);

                        // Whether a file with the attachment's name exists in the local folder
                        // decides if the download button shows; the name is appended directly to
                        // the folder path string.
                        File file = new File(AttachmentUtils.getSubFolderPath(context, "News Attachment") + name);
                        if (!file.exists()){
                            currentAttachment.binding.subNewsAttachmentDownload.setVisibility(View.VISIBLE);
                        }
                        else{
                            currentAttachment.binding.subNewsAttachmentDownload.setVisibility(View.GONE);
                        }
                        // Pause starts hidden and is shown only while a download runs.
                        currentAttachment.binding.subNewsAttachmentPause.setVisibility(View.GONE);

                        // Image attachments show a server thumbnail from news/thumbnail/ plus url;
                        // other types show their name and a type icon.
                        if (AttachmentUtils.isImageExtension(extension)) {
                            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context)
                                    .load(ApiClientFactory.uploadUrl("https://app.example/upload/") + uploadPath + "news/thumbnail/" + url);
                            request.error(R.drawable.ic_no_image);
                            request.placeholder(R.drawable.ic_no_image);
                            request.into(currentAttachment.binding.subNewsAttachmentImageView);
                        }
                        else{
                            currentAttachment.binding.subNewsAttachmentTitleView.setText(name);
                            currentAttachment.binding.subNewsAttachmentTitleView.setVisibility(View.VISIBLE);
                            currentAttachment.binding.iconImageView.setImageResource(AttachmentUtils.getFileIconResource(extension));
                            currentAttachment.binding.iconImageView.setVisibility(View.VISIBLE);
                        }

                        currentAttachment.name = name;
                        currentAttachment.url = url;
                        currentAttachment.extension = extension;

                        currentAttachment.binding.subNewsAttachmentDownload.setTag(currentAttachment);
                        //download icon starts the attachment download
                        currentAttachment.binding.subNewsAttachmentDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Without a connection only a snackbar is shown and no request is
                                // made.
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    Attachment attachment = (Attachment)v.getTag();
                                    // The tapped view is passed as rootView; Snackbar walks up
                                    // from it to find a parent to show in.
                                    downloadAttachment(context,v, attachment);
                                    //show the progress and cancel button while the download is running
                                    attachment.binding.loadingProgressBar.setVisibility(View.VISIBLE);
                                    attachment.binding.subNewsAttachmentPause.setVisibility(View.VISIBLE);
                                    attachment.binding.subNewsAttachmentDownload.setVisibility(View.GONE);
                                } else {
                                    AppHelper.showNoInternetSnackbar(context, v);
                                }
                            }
                        });

                        currentAttachment.binding.subNewsAttachmentImageView.setTag(currentAttachment);
                        //click on the icon to view
                        currentAttachment.binding.subNewsAttachmentImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Attachment attachment = (Attachment)v.getTag();
                                // Builds the local path the same way as the existence check above
                                // and passes the stored extension to openFile.
                                File file = new File(AttachmentUtils.getSubFolderPath(context, "News Attachment") + attachment.name);
                                AttachmentUtils.openFile(context, file, attachment.extension);
                            }
                        });
                        currentAttachment.binding.subNewsAttachmentPause.setTag(currentAttachment);
                        currentAttachment.binding.subNewsAttachmentPause.setOnClickListener(new View.OnClickListener() {//cancel button removes the downloaded file
                            @Override
                            public void onClick(View v) {
                                Attachment attachment = (Attachment)v.getTag();
                                // call is null when no download was started from this card.
                                if (attachment.call != null) {
                                    attachment.call.cancel();
                                }
                                attachment.binding.loadingProgressBar.setVisibility(View.GONE);
                                File file = new File(AttachmentUtils.getSubFolderPath(context, "News Attachment") + attachment.name);
                                // The partial file is deleted only when it resolves inside the
                                // News Attachment folder.
                                if (isInsideFolder(new File(AttachmentUtils.getSubFolderPath(context, "News Attachment")), file) && file.exists()){
                                    file.delete();
                                }
                                attachment.binding.subNewsAttachmentPause.setVisibility(View.GONE);
                                attachment.binding.subNewsAttachmentDownload.setVisibility(View.VISIBLE);
                            }
                        });
                        binding.rightRow.addView(imageCardBinding.getRoot());
                    }
                    // The attachment area shows only when at least one card was built.
                    binding.scrollView.setVisibility(View.VISIBLE);
                }
                else{
                    binding.scrollView.setVisibility(View.GONE);
                }
                // Closed once every card is built; the cursor is not read after this.
                attachmentCursor.close();
            }
            else{
                binding.scrollView.setVisibility(View.GONE);
            }

        }

        void bindNews(Cursor newsCursor) {
            // Null title, itp or text columns become empty strings, which hide the matching view
            // below.
            String title = newsCursor.isNull(newsCursor.getColumnIndex("title")) ? "" : newsCursor.getString(newsCursor.getColumnIndex("title"));
            String date = newsCursor.isNull(newsCursor.getColumnIndex("itp")) ? "" : newsCursor.getString(newsCursor.getColumnIndex("itp"));
            String content = newsCursor.isNull(newsCursor.getColumnIndex("text")) ? "" : newsCursor.getString(newsCursor.getColumnIndex("text"));
            // id is read without a null check and becomes the news_id argument of the attachment
            // query.
            String id = newsCursor.getString(newsCursor.getColumnIndex("id"));

            if (!TextUtils.isEmpty(title)) {
                binding.newsRowTitle.setText(title);
                binding.newsRowTitle.setVisibility(View.VISIBLE);
            } else {
                binding.newsRowTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(date)) {
                // itp is converted to the default zone before being turned into relative time
                // text.
                binding.newsRowTimeAgo.setText(AppDateUtils.getRelativeTimeFromString(AppDateUtils.convertToDefaultZone(date)));
                binding.newsRowTimeAgo.setVisibility(View.VISIBLE);
            } else {
                binding.newsRowTimeAgo.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(content)) {
                // Html.fromHtml parses the stored HTML and toString keeps only its text, trimmed
                // of surrounding whitespace.
                String html = Html.fromHtml(content).toString().trim();
                binding.newsRowDescription.setText(html);
                binding.newsRowDescription.setVisibility(View.VISIBLE);
            } else {
                binding.newsRowDescription.setVisibility(View.GONE);
            }

            // Attachment cards are rebuilt on every bind, with one content-provider query per row.
            loadAttachments(id);

        }
    }

    /**
     * A single view type, so all rows share the holder built in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
