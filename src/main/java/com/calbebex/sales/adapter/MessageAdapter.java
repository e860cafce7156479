/*
 * Shows chat messages in a RecyclerView, each as text or as an attachment. Messages whose sender
 * type is AttachmentUtils.CONTACT use a sender layout with the staff name and picture. All others
 * use a receiver layout labelled with the adapter's userName and userDesignation. onBindViewHolder
 * hands each Message to its holder's bindMessage, which looks for the attachment in the local
 * message-attachment folder. A file found there gets a preview that opens it on click; a missing
 * one gets a server thumbnail or type icon plus a download button. That button calls
 * downloadAttachment, which saves the file into that folder and then calls notifyItemChanged, so
 * the row is bound again and finds the file.
 */
package com.calbebex.sales.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.ProgressCardBinding;
import com.calbebex.sales.model.message.Message;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.CircleTransform;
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

/**
 * Adapter for displaying messages in {@link RecyclerView}
 * 
 */

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read this list directly, so
     * changes the caller makes to it show up once the adapter is notified.
     */
    private ArrayList<Message> messages;
    private Context context;
    /**
     * Shown on every receiver-layout row, whatever the message; sender rows take the staff name
     * from the message instead.
     */
    private String userName;
    /**
     * Tenant segment from SessionPrefs, placed between the upload base URL and the
     * message/content, message/thumbnail or user/thumbnail part of every server URL built here.
     */
    private String uploadPath;
    /**
     * Local folder for downloaded message attachments, computed once for all rows; bindMessage
     * builds file paths by appending attachment names directly to this string.
     */
    private String attachmentDir;
    /**
     * Set as text on the receiver row's rowMessageReceiverProfile view.
     */
    private String userDesignation;


    public MessageAdapter(Context context, ArrayList<Message> messages,String userName,String userDesignation) {
        this.messages = messages;
        this.context = context;
        this.userName = userName;
        this.userDesignation = userDesignation;
        this.attachmentDir = AttachmentUtils.getSubFolderPath(context, "Message Attachment");
        this.uploadPath = SessionPrefs.getFileTenant(context);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        Message message = messages.get(position);
        // The adapter position is passed along and captured by the download click listeners, which
        // later hand it to notifyItemChanged after a successful save.
        holder.bindMessage(holder,message,position);
    }

  
    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set before inflating so the row layout can use vector drawables from resources on older
        // platform versions; the switch is process-wide, so each call repeats the same setting.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        ProgressCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_message, parent, false);
        return new MessageViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Canonical paths remove .. segments and follow symbolic links. The folder path is given a
     * trailing separator so that a folder /x/Attach does not match a sibling file /x/Attach2/a. A
     * name such as ../a resolves above the folder and returns false. An IOException during
     * resolution also returns false, so callers neither write nor delete.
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
     * Holds one row's binding, which contains both layouts, plus the local attachment last bound;
     * the open-file click listener reads these back through the view tag at click time.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        ProgressCardBinding binding;
        /**
         * Set only when a local file was found during the last bind; otherwise it keeps the value
         * from an earlier bind.
         */
        File attachmentFile;
        /**
         * Receives the file extension, not the name; AttachmentUtils.openFile gets it as its third
         * argument.
         */
        String attachmentName;

        
        /**
         * Public constructor for the view holder
         * @param binding the databinding interface to inflate the view
         */
        public MessageViewHolder(ProgressCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Method to download an attachment into the message attachment folder
         * @param rootView the root view to show the feedback messages
         */
        private void downloadAttachment(final View rootView, final String fileName, final int position, boolean isSender) {
            // imageView1 is the download icon and imageView2 the media background of the chosen
            // side. The callbacks capture both, so they must be chosen before the call is
            // enqueued.
            final ImageView imageView2;
            final ImageView imageView1;

            // isSender selects the sender or the receiver views; only the progress bar and icons
            // of that side are changed.
            if(isSender){
                binding.rowNessageSenderProgressbar.setVisibility(View.VISIBLE);
                imageView1 =  binding.rowNessageSenderDownloadImageView;
                imageView2 =  binding.mediaSenderBackground;
            }
            else{
                binding.rowNessageReceiverProgressbar.setVisibility(View.VISIBLE);
                imageView1 =  binding.rowNessageReceiverDownloadImageView;
                imageView2 =  binding.mediaReceiverBackground;
            }

            // The download icon is hidden while the request runs, so it cannot start a second
            // download. Each result handler below makes it visible again, except after a
            // successful save.
            imageView1.setVisibility(View.GONE);
            //api call to download the attachment
            final String fullUrl = ApiClientFactory.uploadUrl("https://app.example/upload/") + uploadPath + "message/content/" + fileName;

            // enqueue returns at once; the outcome arrives later through the overrides below,
            // which restore the views captured above.
            final Call<ResponseBody> call = ApiClientFactory.createApi(context,false).downloadAttachment(fullUrl);
            call.enqueue(new ApiCallback<ResponseBody>(context, call) {
                @Override
                public void onUnhandledResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // super runs first so the shared ApiCallback handling of an unexpected
                    // response still happens; then the failure snackbar is shown and the controls
                    // are brought back for a retry.
                    super.onUnhandledResponse(call, response);
                    Snackbar.make(rootView, R.string.string_news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
                    if(isSender){
                        binding.rowNessageSenderProgressbar.setVisibility(View.GONE);
                        binding.rowNessageSenderDownloadImageView.setVisibility(View.VISIBLE);
                        imageView2.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.rowNessageReceiverProgressbar.setVisibility(View.GONE);
                        binding.mediaReceiverBackground.setVisibility(View.VISIBLE);
                        imageView1.setVisibility(View.VISIBLE);
                    }


                }

                @Override
                public void onSuccess(ResponseBody body) {
                    // The file is placed by name inside the message attachment folder.
                    // isInsideFolder rejects a name that resolves elsewhere, for example
                    // ../other.pdf, before any stream is opened; that throws into the failure
                    // branch below.
                    File folder = new File(AttachmentUtils.getSubFolderPath(context, "Message Attachment"));
                    File file = new File(folder, fileName);
                    try {
                        if (!isInsideFolder(folder, file)) {
                            throw new IOException("Attachment name resolves outside the attachment folder: " + fileName);
                        }
                        // body.bytes() reads the whole response into memory before one write; the
                        // finally block closes the stream even when the write throws.
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            fos.write(body.bytes());
                        } finally {
                            fos.close();
                        }
                        // Rebinding the row makes bindMessage find the saved file under
                        // attachmentDir and switch the row to the preview that opens it.
                        MessageAdapter.this.notifyItemChanged(position);
                        Snackbar.make(rootView, R.string.string_news_attachment_download_success, Snackbar.LENGTH_LONG).show();
                        if(isSender){
                            binding.rowNessageSenderProgressbar.setVisibility(View.GONE);
                            binding.rowNessageSenderDownloadImageView.setVisibility(View.GONE);
                            imageView2.setVisibility(View.GONE);
                        }
                        else{
                            binding.rowNessageReceiverProgressbar.setVisibility(View.GONE);
                            binding.rowNessageReceiverDownloadImageView.setVisibility(View.GONE);
                            imageView2.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Removes a partly written file so a later bind does not take it for a
                        // complete download; the containment check is repeated so nothing outside
                        // the folder is deleted.
                        if (isInsideFolder(folder, file) && file.exists()){
                            file.delete();
                        }
                        Snackbar.make(rootView, R.string.string_news_attachment_download_fail, Snackbar.LENGTH_LONG).show();

                        AppLogger.logDebug("MessageAdapter onResponse: "+e.getLocalizedMessage());
                        if(isSender){
                            binding.rowNessageSenderProgressbar.setVisibility(View.GONE);
                        }
                        else{
                            binding.rowNessageReceiverProgressbar.setVisibility(View.GONE);
                        }
                        // Both icons come back so the row offers the download again.
                        imageView1.setVisibility(View.VISIBLE);
                        imageView2.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network and conversion failures get a generic error text rather than the
                    // download-failure text used above.
                    Snackbar.make(rootView, R.string.error_something_went_wrong, Snackbar.LENGTH_LONG).show();
                    if(isSender){
                        binding.rowNessageSenderProgressbar.setVisibility(View.GONE);
                        binding.mediaSenderBackground.setVisibility(View.VISIBLE);
                        imageView1.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.rowNessageReceiverProgressbar.setVisibility(View.GONE);
                        binding.mediaReceiverBackground.setVisibility(View.VISIBLE);
                        imageView1.setVisibility(View.VISIBLE);
                    }

                }
            });

        }
        /**
         * Rows are recycled, so both layouts, both frames and all icon visibilities are set on
         * every bind. getSenderType() must not be null. Messages from AttachmentUtils.CONTACT use the
         * sender layout with the staff name and picture. All others use the receiver layout with the
         * adapter's own userName and userDesignation.
         */
        void bindMessage(MessageViewHolder holder, Message message, int position) {
            if(message.getSenderType().equals(AttachmentUtils.CONTACT)){
                binding.rowMessageSenderMessageLayout.setVisibility(View.VISIBLE);
                binding.rowMessageReceiverMessageLayout.setVisibility(View.GONE);
                binding.rowMessageSenderName.setText(message.getStaffName());
                // messageText receives the converted date, not the message body; the body goes to
                // rowMessageSenderMessage below.
                binding.messageText.setText(AppDateUtils.convertDateTimeToDmy(message.getDate()));
                // Staff picture URL: base, tenant path, user/thumbnail/, then the staff image
                // name.
                String profilePath = ApiClientFactory.uploadUrl("https://app.example/upload/") + uploadPath + "user/thumbnail/" + message.getStaffImage();
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context)
                        .load(profilePath);
                // fit and centerCrop scale the picture to the view, and then CircleTransform crops
                // it round; the same circle icon serves as both placeholder and error image.
                request.fit();
                request.centerCrop();
                request.transform(new CircleTransform());
                request.placeholder(R.drawable.ic_user_circle);
                request.error(R.drawable.ic_user_circle);
                request.into(binding.rowMessageSenderProfile);

                // A non-empty text makes this a text message and hides the attachment block;
                // otherwise the row is shown as an attachment.
                if (!TextUtils.isEmpty(message.getMessage())) {
                    binding.rowNessageSenderImageLayout.setVisibility(View.GONE);
                    binding.rowMessageSenderMessage.setText(message.getMessage());
                } else {

                    String attachmentUrl = message.getAttachmenturl();
                    String mAttachmentPath = message.getmAttachmentUrl();
                    binding.rowNessageSenderImageLayout.setVisibility(View.VISIBLE);
                    // Lookup order is the local path first, then the server name. Example:
                    // mAttachmentPath "a.jpg" exists, so validPath is true, the second check is
                    // skipped and attachmentUrl becomes "a.jpg". With mAttachmentPath empty and
                    // "b.pdf" present under attachmentDir, file becomes attachmentDir + "b.pdf".
                    boolean validPath = false;
                    File file = null;
                    if (!TextUtils.isEmpty(mAttachmentPath)){
                        file = new File(attachmentDir + mAttachmentPath);
                        validPath = file.exists();
                    }
                    else{
                        mAttachmentPath = "";
                    }
                    // The server name is checked only when it is non-empty and the local path
                    // failed. In every other case attachmentUrl is replaced by mAttachmentPath, so
                    // the extension below comes from that path, and it is empty when neither name
                    // is set.
                    if (!TextUtils.isEmpty(attachmentUrl) && !validPath) {
                        file = new File(attachmentDir + attachmentUrl);
                        validPath = file.exists();
                    }
                    else{
                        attachmentUrl = mAttachmentPath;
                    }
                    String extension = FileUtils.getFileExtension(attachmentUrl);
                    if (validPath) {
                        // Images are previewed from the local file, scaled to fit; other types
                        // show an icon chosen from the extension.
                        if (AttachmentUtils.isImageExtension(extension)) {
                            request = com.squareup.picasso.Picasso.with(context).load(file);
                            request.fit();
                            request.centerCrop();
                        } else {
                            request = com.squareup.picasso.Picasso.with(context).load(AttachmentUtils.getFileIconResource(extension));
                        }
                        request.placeholder(R.drawable.ic_no_image);
                        request.error(R.drawable.ic_no_image);
                        request.into(binding.rowNessageSenderImageView);

                        binding.rowNessageSenderDownloadImageView.setVisibility(View.GONE);

                        binding.mediaSenderBackground.setVisibility(View.GONE);

                        // The holder, not the message, is tagged, so a click opens whatever file
                        // this holder was last bound to.
                        holder.attachmentFile = file;
                        holder.attachmentName = extension;

                        binding.rowNessageSenderImageView.setTag(holder);
                        binding.rowNessageSenderImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                MessageViewHolder clickedHolder = (MessageViewHolder)v.getTag();
                                AttachmentUtils.openFile(context, clickedHolder.attachmentFile, clickedHolder.attachmentName);
                            }
                        });
                    } else {
                        // The thumbnail URL uses the message's original server attachment name,
                        // not the local path chosen above.
                        if (AttachmentUtils.isImageExtension(extension)) {
                            final String url = ApiClientFactory.uploadUrl("https://app.example/upload/") + uploadPath + "message/thumbnail/" + message.getAttachmenturl();
                            request = com.squareup.picasso.Picasso.with(context)
                                    .load(url);
                        } else {
                            request = com.squareup.picasso.Picasso.with(context).load(AttachmentUtils.getFileIconResource(extension));
                        }
                        request.placeholder(R.drawable.ic_no_image);
                        request.error(R.drawable.ic_no_image);

                        request.into(binding.rowNessageSenderImageView);
                        binding.rowNessageSenderDownloadImageView.setVisibility(View.VISIBLE);
                        binding.mediaSenderBackground.setVisibility(View.VISIBLE);
                        // The message is tagged so the click downloads the attachment of the
                        // message this row was last bound to; position still comes from the bind
                        // that set this listener.
                        binding.rowNessageSenderDownloadImageView.setTag(message);
                        binding.rowNessageSenderDownloadImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Message message = (Message) v.getTag();
                                //check if the connection is present to download the attachment
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    View rootView = v.getRootView();
                                    // true selects the sender-side progress bar and icons in
                                    // downloadAttachment.
                                    downloadAttachment(rootView, message.getAttachmenturl(),position,true);
                                } else {
                                    // Without a connection only a snackbar is shown and no request
                                    // is made.
                                    AppHelper.showNoInternetSnackbar(context, v.getRootView());
                                }
                            }
                        });
                    }
                }

            }
            else{
                // Receiver rows ignore the message's staff fields and show the adapter's own name
                // and designation.
                binding.rowMessageReceiverMessageLayout.setVisibility(View.VISIBLE);
                binding.rowMessageSenderMessageLayout.setVisibility(View.GONE);

                binding.rowMessageReceiverName.setText(userName);
                binding.titleText.setText(AppDateUtils.convertDateTimeToDmy(message.getDate()));
                binding.rowMessageReceiverProfile.setText(userDesignation);

                if (!TextUtils.isEmpty(message.getMessage())) {
                    binding.frameLayout.setVisibility(View.GONE);
                    binding.subtitleText.setText(message.getMessage());
                } else {
                    // Only the server attachment name is used on this side. An empty name fails
                    // the isEmpty check below before exists is evaluated, so the row falls through
                    // to the download branch.
                    String attachmentUrl = message.getAttachmenturl();
                    binding.frameLayout.setVisibility(View.VISIBLE);
                    File file = new File(attachmentDir + attachmentUrl);
                    String extension = FileUtils.getFileExtension(attachmentUrl);
                    if (!TextUtils.isEmpty(attachmentUrl) && file.exists()) {
                        com.squareup.picasso.RequestCreator request;
                        if (AttachmentUtils.isImageExtension(extension)) {
                            // Unlike the sender side, the local image is loaded without fit or
                            // centerCrop.
                            request = com.squareup.picasso.Picasso.with(context).load(file);
                        } else {
                            request = com.squareup.picasso.Picasso.with(context).load(AttachmentUtils.getFileIconResource(extension));
                        }
                        request.placeholder(R.drawable.ic_no_image);
                        request.error(R.drawable.ic_no_image);

                        request.into(binding.rowNessageReceiverImageView);
                        binding.mediaReceiverBackground.setVisibility(View.GONE);
                        binding.rowNessageReceiverDownloadImageView.setVisibility(View.GONE);
                        holder.attachmentFile = file;
                        holder.attachmentName = extension;

                        binding.rowNessageReceiverImageView.setTag(holder);
                        binding.rowNessageReceiverImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                MessageViewHolder clickedHolder = (MessageViewHolder)v.getTag();
                                AttachmentUtils.openFile(context, clickedHolder.attachmentFile, clickedHolder.attachmentName);
                            }
                        });
                    } else {
                        com.squareup.picasso.RequestCreator request;
                        if (AttachmentUtils.isImageExtension(extension)) {
                            // Same thumbnail path as on the sender side: base, tenant,
                            // message/thumbnail/, then the server attachment name.
                            final String url = ApiClientFactory.uploadUrl("https://app.example/upload/") + uploadPath + "message/thumbnail/" + message.getAttachmenturl();
                            request = com.squareup.picasso.Picasso.with(context)
                                    .load(url);
                        } else {
                            request = com.squareup.picasso.Picasso.with(context).load(AttachmentUtils.getFileIconResource(extension));
                        }
                        request.placeholder(R.drawable.ic_no_image);
                        request.error(R.drawable.ic_no_image);

                        request.into(binding.rowNessageReceiverImageView);

                        binding.mediaReceiverBackground.setVisibility(View.VISIBLE);
                        binding.rowNessageReceiverDownloadImageView.setVisibility(View.VISIBLE);
                        // Tagged with the message for the same reason as on the sender side; the
                        // download uses this message's server attachment name.
                        binding.rowNessageReceiverDownloadImageView.setTag(message);
                        binding.rowNessageReceiverDownloadImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Message message = (Message) v.getTag();
                                //check if the connection is present to download the attachment
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    View rootView = v.getRootView();
                                    // isSender is false for the receiver layout.
                                    downloadAttachment(rootView, message.getAttachmenturl(),position,false);
                                } else {
                                    AppHelper.showNoInternetSnackbar(context, v.getRootView());
                                }
                            }
                        });
                    }
                }

            }

        }

    }



   
}
