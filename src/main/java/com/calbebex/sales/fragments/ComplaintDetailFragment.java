/*
 * Shows one complaint's details and its attachments, taking the data either from a complaint
 * serialized into the fragment arguments or from local tables queried through the content
 * provider. The factory methods decide the source: onCreateView reads "filter_status" and fills
 * the same views from whichever source was chosen, then collects ComplaintAttachment items for a
 * four-column grid. The inner adapter picks a local file or a remote thumbnail for each
 * attachment. Its holder downloads the content into the "Complaint Attachment" folder, or deletes
 * a downloaded copy, and swaps the left and right icons to show whether a local copy exists.
 */
package com.calbebex.sales.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.calbebex.sales.databinding.AbstractSummaryListBinding;
import com.calbebex.sales.databinding.ImageLayoutBinding;
import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.model.complaint.ComplaintAttachment;
import com.calbebex.sales.model.complaint.ComplaintResponseForId;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.ui.account.AccountLeadMenuActivity;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppHelper;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.SpacingItemDecoration;

import in.calbebex.sales.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ComplaintDetailFragment extends Fragment {

    /**
     * The binding is created in onCreateView; the adapter and download callbacks also read this
     * field's context and companyCode, so they rely on onCreateView having run first.
     */
    private AbstractSummaryListBinding binding;
    private Context context;
    /**
     * Set only by the local database path. The account-name click listener passes them on; they
     * stay 0 when no complaint row is found.
     */
    private int accountId, accountRowId;
    private ArrayList<ComplaintAttachment> attachments;
    private String companyCode, serialNo;
    private int complaintId, rowId;
    /**
     * Column names chosen by whether a server id exists. They are used in the complaint query, the
     * attachment query and the attribute lookup respectively.
     */
    private String idColumn, complaintColumn, referenceColumn;
    private int ownerId;
    private String ownerName;
    private boolean canShowOwner;

    /**
     * Stores the server id ("id") and the local row id ("_id") for the database path of
     * onCreateView; an id of 0 makes that path look the complaint up by its local row id.
     */
    public static ComplaintDetailFragment newInstanceById(int id, int _id, boolean filterStatus) {
        ComplaintDetailFragment f = new ComplaintDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_status", filterStatus);
        args.putInt("id", id);
        args.putInt("_id", _id);
        f.setArguments(args);
        return f;
    }

    /**
     * The complaint is stored in the arguments as JSON. It is only read back when filterStatus is
     * true; with false, both ids read as 0.
     */
    public static ComplaintDetailFragment newInstanceFromResponse(ComplaintResponseForId complaint, boolean filterStatus) {
        ComplaintDetailFragment f = new ComplaintDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("filter_status", filterStatus);
        // onCreateView turns this JSON back into a ComplaintResponseForId, so both sides must use
        // the same class.
        String json = new com.google.gson.Gson().toJson(complaint);
        args.putString("complaint", json);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_complaint_detail, container, false);
        context = getActivity();
        // When this is false, the owner row stays in its layout state and no owner lookup is made.
        canShowOwner = DatabaseQueries.isSecondarySalesEnabled(context);
        companyCode = SessionPrefs.getFileTenant(context);
        Bundle args = getArguments();
        // Without arguments nothing is filled and the host activity is finished instead.
        if (args != null) {
            attachments = new ArrayList<>();
            // Attachments appear in a fixed four-column grid; the adapter is attached only after
            // the list is filled, further down.
            binding.itemList.setLayoutManager(new GridLayoutManager(context, 4));
            binding.itemList.setHasFixedSize(true);
            binding.itemList.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.spacing_micro_mini)));
            boolean filterStatus = args.getBoolean("filter_status");
            // True means everything comes from the JSON complaint and no database reads happen;
            // false means the ids in the arguments drive local queries.
            if (filterStatus) {
                // complaint details passed in the arguments as JSON
                com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
                ComplaintResponseForId complaintResponseForId = jsonHelper.fromJson(args.getString("complaint"), ComplaintResponseForId.class);
                // This path shows the serial number exactly as received; the database path
                // prefixes it with "#".
                serialNo = complaintResponseForId.getSerialNo();
                binding.labelText.setText(serialNo);
                binding.complaintDetailAccountNameTextView.setText(complaintResponseForId.getAccountName());
                binding.dateText.setText(!TextUtils.isEmpty(complaintResponseForId.getDate()) ?
                        AppDateUtils.formatDate(complaintResponseForId.getDate()) : "---");
                binding.complaintDetailComplaintTypeTextView.setText(!TextUtils.isEmpty(complaintResponseForId.getComplaintTypeName()) ?
                        complaintResponseForId.getComplaintTypeName() : "---");
                binding.complaintDetailMessageTextView.setText(!TextUtils.isEmpty(complaintResponseForId.getMessage()) ?
                        complaintResponseForId.getMessage() : "---");
                // An empty feedback type hides its title, value and bottom divider as a group, so
                // no empty row is left.
                if (!TextUtils.isEmpty(complaintResponseForId.getComplaintFeedbackTypeName())) {
                    binding.titleText.setText(complaintResponseForId.getComplaintFeedbackTypeName());
                } else {
                    binding.titleText.setVisibility(View.GONE);
                    binding.valueText.setVisibility(View.GONE);
                    binding.dividerBottom.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(complaintResponseForId.getFeedback())) {
                    binding.complaintDetailFeedbackTextView.setText(complaintResponseForId.getFeedback());
                } else {
                    binding.complaintDetailFeedbackTitle.setVisibility(View.GONE);
                    binding.complaintDetailFeedbackTextView.setVisibility(View.GONE);
                    binding.dividerTop.setVisibility(View.GONE);
                }

                ownerName = complaintResponseForId.getOwnerName();
                // The owner views are only turned visible, never hidden here, so they keep their
                // layout default when the owner is unknown or the feature is off.
                if (canShowOwner && !TextUtils.isEmpty(ownerName)) {
                    binding.complaintDetailOwnerTitle.setVisibility(View.VISIBLE);
                    binding.complaintDetailOwnerTextView.setVisibility(View.VISIBLE);
                    binding.complaintDetailOwnerDivider.setVisibility(View.VISIBLE);
                    binding.complaintDetailOwnerTextView.setText(ownerName);
                }
                // get attachment list
                attachments.addAll(complaintResponseForId.getComplaintAttachment());
                // A null attribute list is replaced by an empty list, so showAttributeList always
                // receives a list.
                AttributeFragment.showAttributeList(context,
                        complaintResponseForId.getAttributeValue() == null ? new ArrayList<>() : complaintResponseForId.getAttributeValue(),
                        binding.headerLayout);
            } else {
                //get data from local database
                complaintId = args.getInt("id", 0);
                rowId = args.getInt("_id", 0);
                // unsynced complaints are looked up by their local row id
                idColumn = complaintId == 0 ? "_id" : "id";
                complaintColumn = complaintId == 0 ? "_complaint_id" : "complaint_id";
                referenceColumn = complaintId == 0 ? "_reference_id" : "reference_id";
                complaintId = complaintId != 0 ? complaintId : rowId;
                Uri.Builder builder = CALBEBEXContentProvider.queryRecordUri.buildUpon();
                // The account is matched by server id, or by local row id when the complaint has
                // no server id yet (t.id IS NULL); only accounts with status 0 are used. A code is
                // shown in brackets, so code "N7" and name "North Depot" give "[N7] North Depot".
                String queryString = "SELECT t.*, tt.name as complaint_type_name, tft.name as complaint_feedback_type_name, " +
                        "t.owner, CASE WHEN a.code IS NOT NULL THEN '[' || a.code || '] ' || a.name ELSE a.name END" +
                        " AS account_name FROM complaint t " +
                        " LEFT JOIN account a ON (a.id = t.account_id OR (a._id = t._account_id AND t.id IS NULL)) AND a.status=0" +
                        " LEFT JOIN complaint_type tt ON tt.id = t.complaint_type_id" +
                        " LEFT JOIN complaint_feedback_type tft ON tft.id = t.complaint_feedback_type_id" +
                        " WHERE t." + idColumn + " = " + complaintId;
                builder.appendQueryParameter("query_string", queryString);
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = builder.build();
                Cursor complaintCursor = contentResolver.query(uri, null, null, null, null);
                // When no row matches, the views keep their layout text and accountId,
                // accountRowId and ownerId stay 0.
                if (complaintCursor != null && complaintCursor.moveToFirst()) {
                    accountId = complaintCursor.getInt(complaintCursor.getColumnIndex("account_id"));
                    accountRowId = complaintCursor.getInt(complaintCursor.getColumnIndex("_account_id"));

                    // A null serial number marks a complaint that has not reached the server yet;
                    // otherwise serial "105" is shown as "#105".
                    serialNo = complaintCursor.isNull(complaintCursor.getColumnIndex("serial_no")) ? "Complaint not synced" :
                            "#" + complaintCursor.getString(complaintCursor.getColumnIndex("serial_no"));
                    // A null owner becomes 0, which is then used as the id in the owner lookup
                    // below.
                    ownerId = complaintCursor.isNull(complaintCursor.getColumnIndex("owner")) ? 0 :
                            complaintCursor.getInt(complaintCursor.getColumnIndex("owner"));
                    binding.labelText.setText(serialNo);
                    binding.complaintDetailAccountNameTextView.setText(complaintCursor.getString(complaintCursor.getColumnIndex("account_name")));
                    binding.dateText.setText(complaintCursor.isNull(complaintCursor.getColumnIndex("date")) ? "---" : AppDateUtils.formatDate(complaintCursor.getString(complaintCursor.getColumnIndex("date"))));
                    binding.complaintDetailComplaintTypeTextView.setText(complaintCursor.isNull(complaintCursor.getColumnIndex("complaint_type_name")) ? "---" : complaintCursor.getString(complaintCursor.getColumnIndex("complaint_type_name")));
                    binding.complaintDetailMessageTextView.setText(!complaintCursor.isNull(complaintCursor.getColumnIndex("message")) ?
                            complaintCursor.getString(complaintCursor.getColumnIndex("message")) : "---");

                    if (!complaintCursor.isNull(complaintCursor.getColumnIndex("complaint_feedback_type_name"))) {
                        binding.titleText.setText(complaintCursor.getString(complaintCursor.getColumnIndex("complaint_feedback_type_name")));
                    } else {
                        binding.titleText.setVisibility(View.GONE);
                        binding.valueText.setVisibility(View.GONE);
                        binding.dividerBottom.setVisibility(View.GONE);
                    }
                    if (!complaintCursor.isNull(complaintCursor.getColumnIndex("feedback"))) {
                        binding.complaintDetailFeedbackTextView.setText(complaintCursor.getString(complaintCursor.getColumnIndex("feedback")));
                    } else {
                        binding.complaintDetailFeedbackTitle.setVisibility(View.GONE);
                        binding.complaintDetailFeedbackTextView.setVisibility(View.GONE);
                        binding.dividerTop.setVisibility(View.GONE);
                    }
                }
                if (complaintCursor != null) complaintCursor.close();

                // The owner's account row is read by server id. The name is built like
                // account_name: code "N7" and name "North Depot" give "[N7] North Depot", and with
                // no code just the name.
                if (canShowOwner) {
                    Cursor ownerCursor = context.getContentResolver()
                            .query(CALBEBEXContentProvider.accountUri, new String[]{"name", "code"},
                                    "id = " + ownerId, null, null);
                    // moveToNext on a fresh cursor moves to the first row, so only the first match
                    // is used; an empty name leaves the owner row hidden.
                    if (ownerCursor != null && ownerCursor.moveToNext()) {
                        if (!TextUtils.isEmpty(ownerCursor.getString(ownerCursor.getColumnIndex("name")))) {
                            ownerName = ownerCursor.isNull(ownerCursor.getColumnIndex("code")) ? "" :
                                    "[" + ownerCursor.getString(ownerCursor.getColumnIndex("code")) + "] ";
                            ownerName += ownerCursor.getString(ownerCursor.getColumnIndex("name"));
                            binding.complaintDetailOwnerTitle.setVisibility(View.VISIBLE);
                            binding.complaintDetailOwnerTextView.setVisibility(View.VISIBLE);
                            binding.complaintDetailOwnerDivider.setVisibility(View.VISIBLE);
                            binding.complaintDetailOwnerTextView.setText(ownerName);
                        }
                    }
                    if (ownerCursor != null) ownerCursor.close();
                }

                //fetch attachment
                Cursor cursorAttachment = context.getContentResolver()
                        .query(CALBEBEXContentProvider.complaintAttachmentUri, null, complaintColumn + "=" +
                                complaintId + " AND status=0", null, null);
                if (cursorAttachment != null && cursorAttachment.getCount() > 0) {
                    while (cursorAttachment.moveToNext()) {
                        ComplaintAttachment complaintAttachment = new ComplaintAttachment();
                        complaintAttachment.setId(cursorAttachment.getInt(cursorAttachment.getColumnIndex("id")));
                        complaintAttachment.setUrl(cursorAttachment.getString(cursorAttachment.getColumnIndex("url")));
                        // "url" is the server path used to build thumbnail and download addresses;
                        // "_url" (mUrl) is a local file path the adapter tries first.
                        complaintAttachment.setmUrl(cursorAttachment.getString(cursorAttachment.getColumnIndex("_url")));
                        complaintAttachment.setName(cursorAttachment.getString(cursorAttachment.getColumnIndex("name")));
                        attachments.add(complaintAttachment);
                    }
                }
                if (cursorAttachment != null) cursorAttachment.close();
                //show attribute value
                AttributeFragment.showAttributeValues(context, "complaint", complaintId, referenceColumn,
                        binding.headerLayout);
                // Only complaints read from the database get an underlined, clickable account
                // name. The click opens AccountLeadMenuActivity with both account ids so either
                // kind can be resolved.
                binding.complaintDetailAccountNameTextView.setPaintFlags(binding.complaintDetailAccountNameTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                binding.complaintDetailAccountNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AccountLeadMenuActivity.class);
                        intent.putExtra("account", true);
                        intent.putExtra("id", accountId);
                        intent.putExtra("_id", accountRowId);
                        startActivity(intent);
                    }
                });
            }

            // The footer with the grid is shown only when at least one attachment was found by
            // either path.
            if (attachments.size() > 0) {
                AppLogger.logError("list " + new com.google.gson.Gson().toJson(attachments));
                binding.footerLayout.setVisibility(View.VISIBLE);
                ComplaintAttachmentAdapter adapter = new ComplaintAttachmentAdapter(attachments);
                binding.itemList.setAdapter(adapter);
            } else {
                binding.footerLayout.setVisibility(View.GONE);
            }
        } else {
            // Finishing the activity does not stop this method; the inflated root is still
            // returned.
            getActivity().finish();
        }
        return binding.getRoot();
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. A separator is added to the base so a sibling folder whose name merely starts with the
     * same text does not match. Example: folder /data/att, file /data/att/../x gives /data/x,
     * which is false, and /data/att2/x is also false. Any IOException counts as outside.
     */
    private static boolean isInFolder(String folder, File file) {
        try {
            String base = new File(folder, "").getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Uses the fragment's context and companyCode and the outer isInFolder, so it exists only as
     * an inner class of a fragment that has run onCreateView.
     */
    private class ComplaintAttachmentAdapter extends RecyclerView.Adapter<ComplaintAttachmentAdapter.AttachmentViewHolder> {

        ArrayList<ComplaintAttachment> attachments;

        ComplaintAttachmentAdapter(ArrayList<ComplaintAttachment> attachments) {
            this.attachments = attachments;
        }

        @Override
        public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageLayoutBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_complaint_attachment_layout, parent, false);
            return new AttachmentViewHolder(rowBinding);
        }

        @Override
        public void onBindViewHolder(final AttachmentViewHolder holder, final int position) {
            // Two candidate local copies are checked for each row: the path in mUrl and a file
            // named after the attachment inside the download folder.
            String downloadPath = AttachmentUtils.getSubFolderPath(context, "Complaint Attachment");
            String extension = FileUtils.getFileExtension(attachments.get(position).getName());
            String fileUrl = attachments.get(position).getmUrl();
            final String fileName = attachments.get(position).getName();
            final File file = new File(!TextUtils.isEmpty(fileUrl) ? fileUrl : "");
            final File root = new File(downloadPath, fileName);
            com.squareup.picasso.RequestCreator drawableTypeRequest;
            // Image sources in order of preference are the mUrl file, then the downloaded copy,
            // then the server thumbnail built from companyCode and the attachment's url.
            // Non-images always get an icon for their extension.
            if (AttachmentUtils.isImageExtension(extension)) {
                if (file.exists()) {
                    drawableTypeRequest = ((com.squareup.picasso.Picasso) null).with(context).load(file);
                } else if (root.exists()) {
                    drawableTypeRequest = ((com.squareup.picasso.Picasso) null).with(context).load(root);
                } else {
                    drawableTypeRequest = ((com.squareup.picasso.Picasso) null).with(context)
                            .load(ApiClientFactory.uploadUrl("https://app.sales.example/upload/")+companyCode+"complaint/thumbnail/" + attachments.get(position).getUrl());
                }
            } else {
                drawableTypeRequest = ((com.squareup.picasso.Picasso) null).with(context)
                        .load(AttachmentUtils.getFileIconResource(extension));
            }
            // The same no-image drawable covers both loading and a failed load.
            drawableTypeRequest.placeholder(R.drawable.ic_no_image);
            drawableTypeRequest.error(R.drawable.ic_no_image);
            drawableTypeRequest.into(holder.binding.complaintAttachmentImageView);
            // The download icon (leftIcon) shows only when neither local copy exists, and the
            // delete icon (rightIcon) starts hidden. When both mUrl and name are empty, the icons
            // are left in whatever state the layout or a recycled row had.
            if (!TextUtils.isEmpty(fileUrl) || !TextUtils.isEmpty(fileName)) {
                if (!file.exists() && !root.exists()) {
                    holder.binding.leftIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.leftIcon.setVisibility(View.GONE);
                }
                holder.binding.rightIcon.setVisibility(View.GONE);
            }
            holder.binding.leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionChecker checker = new PermissionChecker(context);
                    // If any permission of group 3 is denied, the permission screen is started and
                    // no download begins; the user has to tap again afterwards. The cast works
                    // because context is the hosting activity.
                    if (checker.hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3))) {
                        PermissionsActivity.startForResult((androidx.appcompat.app.AppCompatActivity) context, 0, PermissionChecker.getPermissionsForGroup(3));
                    } else {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // The delete icon and progress bar are shown before the request
                            // starts; downloadFile's callbacks hide the bar again in every
                            // outcome.
                            holder.binding.rightIcon.setVisibility(View.VISIBLE);
                            holder.binding.loadingBar.setVisibility(View.VISIBLE);
                            holder.downloadFile(context, view, holder, fileName, attachments.get(position).getUrl());

                        } else {
                            AppHelper.showNoInternetSnackbar(context, view);
                        }
                    }
                }
            });
            holder.binding.rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a copy inside the download folder is deleted; a local file at mUrl is
                    // never touched. The icons are reset to "downloadable" either way.
                    String folder = AttachmentUtils.getSubFolderPath(context, "Complaint Attachment");
                    File file = new File(folder, fileName);
                    if (isInFolder(folder, file) && file.exists()) {
                        file.delete();
                    }
                    holder.binding.leftIcon.setVisibility(View.VISIBLE);
                    holder.binding.rightIcon.setVisibility(View.GONE);
                }
            });
            holder.binding.complaintAttachmentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening prefers the mUrl file over the downloaded copy; tapping does nothing
                    // when neither exists.
                    if (file.exists()) {
                        AttachmentUtils.openFile(context, file, extension);
                    } else if (root.exists()) {
                        AttachmentUtils.openFile(context, root, extension);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }

        class AttachmentViewHolder extends RecyclerView.ViewHolder {

            ImageLayoutBinding binding;

            AttachmentViewHolder(ImageLayoutBinding _binding) {
                super(_binding.getRoot());
                binding = _binding;
            }

            /**
             * Requests the attachment content by its server url and writes the whole body into the
             * download folder under the attachment name. Success hides both icons, while a failed
             * write, an unhandled response or a network failure shows the download icon again.
             */
            private void downloadFile(final Context context, final View view, final AttachmentViewHolder holder, final String fileName, String url) {
                Call<ResponseBody> call = ApiClientFactory.createApi(context, false)
                        .downloadAttachment(ApiClientFactory.uploadUrl("https://app.sales.example/upload/")+companyCode+"complaint/content/" + url);
                call.enqueue(new ApiCallback<ResponseBody>(context, call) {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        String folder = AttachmentUtils.getSubFolderPath(context, "Complaint Attachment");
                        File root = new File(folder, fileName);
                        // Checked before writing, so a name that resolves outside the folder is
                        // treated like a write error and no file is created.
                        boolean inFolder = isInFolder(folder, root);
                        try {
                            if (!inFolder) {
                                throw new IOException("Invalid attachment name");
                            }
                            // body.bytes() reads the whole response into memory before it is
                            // written.
                            try (FileOutputStream fileOutputStream = new FileOutputStream(root)) {
                                fileOutputStream.write(body.bytes());
                            }
                            Snackbar.make(view, R.string.string_news_attachment_download_success, Snackbar.LENGTH_LONG).show();
                            holder.binding.loadingBar.setVisibility(View.GONE);
                            holder.binding.leftIcon.setVisibility(View.GONE);
                            holder.binding.rightIcon.setVisibility(View.GONE);
                        } catch (Exception e) {
                            // A partly written file is removed so that a later bind does not see
                            // it as a finished download; files outside the folder are never
                            // deleted.
                            if (inFolder && root.exists()) root.delete();
                            Snackbar.make(view, R.string.string_news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
                            AppLogger.logError("complaint Attachment " + e.getLocalizedMessage());
                            holder.binding.loadingBar.setVisibility(View.GONE);
                            holder.binding.leftIcon.setVisibility(View.VISIBLE);
                            holder.binding.rightIcon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onUnhandledResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The base callback handles the response first; the view then only shows
                        // the failure and restores the download icon.
                        super.onUnhandledResponse(call, response);
                        Snackbar.make(view, R.string.string_news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
                        holder.binding.loadingBar.setVisibility(View.GONE);
                        holder.binding.rightIcon.setVisibility(View.GONE);
                        holder.binding.leftIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error) {
                        // Network-level failures get a generic error message rather than the
                        // download-failed text used in the other two paths.
                        holder.binding.loadingBar.setVisibility(View.GONE);
                        holder.binding.rightIcon.setVisibility(View.GONE);
                        holder.binding.leftIcon.setVisibility(View.VISIBLE);
                        Snackbar.make(view, context.getString(R.string.string_error_something_problem), Snackbar.LENGTH_LONG).show();
                    }
                });
            }

        }
    }
}
