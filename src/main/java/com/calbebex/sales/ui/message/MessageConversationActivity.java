/*
 * Shows one conversation between the logged-in user and one account, paging older messages from
 * the local content provider first and from the server once local pages run out, and storing
 * outgoing text and attachments locally before asking for a table sync. onCreate reads the intent
 * and session, then starts loader 6. onLoadFinished appends each local page, keeps the last row's
 * ids and date as the bound for the next page, and calls fetchServerMessages when a page is
 * shorter than pageSize. A fetch bulk-inserts the rows it receives and reads them back through the
 * same loader, and the endless scroll listener repeats this local-then-server choice. While the
 * activity is resumed, a content observer pulls rows newer than lastUtp into the front of the
 * list, and messageSent is posted as an event on pause.
 */
package com.calbebex.sales.ui.message;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.adapter.MessageAdapter;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.SearchListLayout;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.model.message.Message;
import com.calbebex.sales.model.message.MessageResponse;
import com.calbebex.sales.sync.DataSyncAdapter;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.EndlessScrollListener;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.NetworkUtils;
import com.calbebex.sales.utils.filepicker.FilePickerBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for the send and attachment buttons and as the callbacks for loader
 * id 6, the only loader used for local pages.
 */
public class MessageConversationActivity extends AppCompatActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    private Context context;

    private SearchListLayout binding;

    MessageAdapter adapter;
    /**
     * Backing list shared with the adapter; index 0 holds the newest message, so sends and
     * observed changes insert at 0 and older pages are appended at the end.
     */
    ArrayList<Message> messages;

    EndlessScrollListener scrollListener;
    LinearLayoutManager layoutManager;
    LinearLayout attachmentLayout;
    /**
     * Both flags start true so the first load reads locally; hasLocalData turns false after a
     * local page shorter than pageSize, and hasServerData turns false after a server page that
     * does not hold exactly pageSize rows.
     */
    private boolean hasServerData = true;
    private boolean hasLocalData = true;

    /**
     * Set before a server request starts and checked by the scroll listener, so scrolling cannot
     * launch a second request while one is running.
     */
    private boolean isFetching = false;
    /**
     * True when the latest local page had no rows; the scroll listener then skips restarting the
     * loader.
     */
    private boolean localEmpty = false;

    /**
     * Page length from settings, compared against both local and server page sizes to decide
     * whether more data may exist.
     */
    private int pageSize;

    /**
     * Bound taken from the last row of the previous local page and sent as query parameters so the
     * next loader query continues after it; all empty before the first page.
     */
    private String lastServerId;
    private String lastMobileId;
    private String lastDate;
    /**
     * utp of the newest message held, sent by the observer so only rows past it are fetched.
     */
    private String lastUtp;
    private String firstCharOfName;

    /**
     * Server id of the account; 0 means the account is matched by localId against the _receiver_id
     * column instead.
     */
    private int receiverId;
    private int localId;
    private String contactName;
    private String parentId;
    private int senderId;//logged in user's id
    /**
     * File paths returned by a picker, replaced with a new list on each result.
     */
    ArrayList<String> selectedFiles;

    private String staffName;
    private String staffImage;

    MessageObserver observer;
    /**
     * Set by sends, by server rows reaching an empty list and by observed changes; onPause posts
     * one event for it and resets it.
     */
    boolean messageSent = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation in this activity goes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);

        context = getApplicationContext();

        senderId = SessionPrefs.getUserId(context);
        staffName = SessionPrefs.getName(context);
        staffImage = SessionPrefs.getProfilePic(context);

        pageSize = SettingPreference.getLimit(context);
        selectedFiles = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            // "_id" is the local row id and "id" the server id; both default to 0 when missing.
            localId = intent.getIntExtra("_id", 0);
            receiverId = intent.getIntExtra("id", 0);
            contactName = intent.getStringExtra("name");
            parentId = intent.getStringExtra("parent_id");
            intent.getStringExtra("image");

            firstCharOfName = intent.getStringExtra("first_char_of_name");
            // The is_read extra defaults to true, so unread rows are marked read on open unless
            // the caller passes false.
            boolean conversation = intent.getBooleanExtra("is_read", true);

            if (conversation) {
                markMessagesAsRead();
            }
        }

        AppLogger.logDebug("Account Id : " + receiverId);

        attachmentLayout = binding.topLayout;

        // The title is the contact name directly followed by parentId, with no separator.
        binding.toolbarInclude.titleText.setText(contactName.concat(parentId));
        setSupportActionBar(binding.toolbarInclude.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        messages = new ArrayList<>();

        layoutManager = new LinearLayoutManager(context);
        // With reverse layout and stack-from-end, adapter position 0 sits at the bottom, so the
        // newest message shows there and scrolling up reaches older appended pages.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);

        adapter = new MessageAdapter(context, messages, contactName, firstCharOfName);
        binding.recyclerView.setAdapter(adapter);

        // While local pages remain, restarts the loader with the updated bound; once local data is
        // exhausted, asks the server unless a fetch is already running. With hasLocalData true but
        // localEmpty set, nothing happens.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasLocalData) {
                    if (!localEmpty) {
                        AppLogger.logDebug("OnScroll : GETTING DATA FROM LOCAL");
                        LoaderManager.getInstance(MessageConversationActivity.this).restartLoader(6,
                                Bundle.EMPTY, MessageConversationActivity.this);
                    }
                } else if (hasServerData && !isFetching) {
                    fetchServerMessages();
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        // Set before initLoader because onCreateLoader reads these fields to build the first
        // query.
        lastServerId = "";
        lastMobileId = "";
        lastDate = "";
        LoaderManager.getInstance(this).initLoader(6, Bundle.EMPTY, this);

        binding.messageActivitySendButton.setOnClickListener(this);
        binding.messageActivityAttachmentButton.setOnClickListener(this);
        binding.messageActivityAttachmentImage.setOnClickListener(this);
        binding.messageActivityAttachmentFile.setOnClickListener(this);
    }

    /**
     * Called after server rows are stored, when hasLocalData has just been set true, so it
     * restarts the loader to read those rows after the current bound.
     */
    private void loadMessages() {
        binding.emptyStateInclude.containerLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        if (hasLocalData) {
            LoaderManager.getInstance(this).restartLoader(6, Bundle.EMPTY, this);
        } else if (hasServerData) {
            fetchServerMessages();
        }
    }

    /**
     * On a worker thread, finds the smallest stored server id in this conversation, with the
     * account as sender or receiver, and passes it to getMessageHistory; it stays an empty string
     * when no stored row has an id.
     */
    private void fetchServerMessages() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isFetching = true;
            // bottomLayout stays visible during the fetch and is hidden in the failure callbacks,
            // on an empty result, or in onLoadFinished after stored rows are read back.
            binding.bottomLayout.setVisibility(View.VISIBLE);

            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String selection = "(sender_id=" + receiverId + " AND sender_type = '" + AttachmentUtils.ACCOUNT + "') OR (receiver_id=" + receiverId + " AND receiver_type = '" + AttachmentUtils.ACCOUNT + "')";
                    // MIN(id) returns a single row whose id is null when nothing matches, so
                    // messageId keeps its empty value in that case.
                    Cursor cursor = getContentResolver().query(CALBEBEXContentProvider.messageUri, new String[]{"MIN(id) AS id"}, selection, null, null);

                    String messageId = "";
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            if (!cursor.isNull(cursor.getColumnIndex("id"))) {
                                messageId = cursor.getString(cursor.getColumnIndex("id"));
                            }
                        }
                        cursor.close();
                    }
                    AppLogger.logDebug("MIN ID OF MESSAGE : " + messageId);

                    Call<MessageResponse> responseCall = ApiClientFactory.createDefaultApi(context).getMessageHistory(String.valueOf(receiverId), messageId);
                    responseCall.enqueue(new ApiCallback<MessageResponse>(MessageConversationActivity.this, responseCall) {
                        @Override
                        public void onUnhandledResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                            super.onUnhandledResponse(call, response);

                            isFetching = false;
                            binding.bottomLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(MessageResponse response) {
                            ArrayList<Message> messageList = response.getMessageList();

                            int size = messageList.size();
                            // A full page means more may exist: with pageSize 20, 20 rows keep
                            // hasServerData true, while 12 rows set it false.
                            hasServerData = size == pageSize;

                            if (size > 0) {
                                ContentValues[] contentValuesArray = new ContentValues[size];
                                for (int i = 0; i < size; i++) {
                                    Message message = messageList.get(i);

                                    ContentValues contentValues = message.getContentValues();
                                    // Fetched rows are stored as read, since they are shown as
                                    // soon as they are loaded.
                                    contentValues.put("is_read", AttachmentUtils.MESSAGE_READ);

                                    contentValuesArray[i] = contentValues;
                                }
                                MessageConversationActivity.this.getContentResolver().bulkInsert(CALBEBEXContentProvider.messageUri, contentValuesArray);

                                // When nothing was shown before this fetch, messageSent is set so
                                // onPause posts the event.
                                if (messages.size() == 0) {
                                    messageSent = true;
                                }
                                hasLocalData = true;
                                // Restarts the loader, and onLoadFinished then clears isFetching.
                                loadMessages();
                            } else {
                                binding.bottomLayout.setVisibility(View.GONE);

                                // The empty state appears only when no message is shown at all.
                                if (adapter.getItemCount() == 0) {
                                    binding.emptyStateInclude.iconImageView.setImageResource(R.drawable.ic_nav_message);
                                    binding.emptyStateInclude.emptyTextView.setText(R.string.string_message_no_conversation);
                                    binding.emptyStateInclude.containerLayout.setVisibility(View.VISIBLE);
                                    binding.recyclerView.setVisibility(View.GONE);
                                }
                            }
                            AppLogger.logDebug("Message Size : " + size + ", HasLocal : " + hasLocalData + ", HasServer : " + hasServerData);
                        }

                        @Override
                        public void onFailure(Call<MessageResponse> call, Throwable t) {
                            super.onFailure(call, t);

                            isFetching = false;
                            binding.bottomLayout.setVisibility(View.GONE);
                        }
                    });
                }
            });
            thread.start();
        } else if (adapter.getItemCount() == 0) {
            binding.emptyStateInclude.iconImageView.setImageResource(R.drawable.ic_nav_message);
            binding.emptyStateInclude.emptyTextView.setText(R.string.string_message_no_conversation);
            binding.emptyStateInclude.containerLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Animates the attachment panel out or in and flips its visibility; used by the attachment
     * button, both picker buttons and back.
     */
    private void toggleAttachmentLayout() {
        if (attachmentLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_to_bottom_animation);
            attachmentLayout.startAnimation(animation);
            attachmentLayout.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top_animation);
            attachmentLayout.startAnimation(animation);
            attachmentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a Message from each remaining cursor row, turning null text columns into empty
     * strings. With addFirst each row goes to index 0, so rows A, B, C end up as C, B, A in front
     * of the list and lastUtp holds C's utp. Without it, rows are appended and lastUtp is taken
     * from the first row only while still empty.
     */
    private void addMessagesFromCursor(Cursor cursor, boolean addFirst) {
        int count = cursor.getCount();

        if (count > 0) {
            while (cursor.moveToNext()) {
                Message message = new Message();
                message.setId(cursor.getInt(cursor.getColumnIndex("id")));
                message.setMessage(cursor.isNull(cursor.getColumnIndex("message")) ? "" : cursor.getString(cursor.getColumnIndex("message")));
                message.setDate(cursor.isNull(cursor.getColumnIndex("date")) ? "" : cursor.getString(cursor.getColumnIndex("date")));
                message.setSenderId(cursor.getInt(cursor.getColumnIndex("sender_id")));
                message.setSenderType(cursor.isNull(cursor.getColumnIndex("sender_type")) ? "" : cursor.getString(cursor.getColumnIndex("sender_type")));
                message.setAttachmenturl(cursor.isNull(cursor.getColumnIndex("attachment_url")) ? "" : cursor.getString(cursor.getColumnIndex("attachment_url")));
                message.setAttachmentName(cursor.isNull(cursor.getColumnIndex("attachment_name")) ? "" : cursor.getString(cursor.getColumnIndex("attachment_name")));
                message.setmAttachmentUrl(cursor.isNull(cursor.getColumnIndex("_attachment_url")) ? "" : cursor.getString(cursor.getColumnIndex("_attachment_url")));
                message.setStaffName(cursor.isNull(cursor.getColumnIndex("user")) ? "" : cursor.getString(cursor.getColumnIndex("user")));
                message.setStaffImage(cursor.isNull(cursor.getColumnIndex("image")) ? "" : cursor.getString(cursor.getColumnIndex("image")));
                message.setUtp(cursor.isNull(cursor.getColumnIndex("utp")) ? "" : cursor.getString(cursor.getColumnIndex("utp")));

                if (addFirst) {
                    messages.add(0, message);
                    lastUtp = message.getUtp();
                } else {
                    messages.add(message);
                    if (cursor.getPosition() == 0 && TextUtils.isEmpty(lastUtp)) {
                        lastUtp = message.getUtp();
                    }
                }
            }

            adapter.notifyDataSetChanged();
            // Jumps to the newest item after a front insert or while the list holds at most one
            // page: with pageSize 20, the first page of 20 scrolls, but a second page bringing 40
            // keeps the reader's place.
            if (addFirst || adapter.getItemCount() <= pageSize) {
                binding.recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * For each picked path, stores a copy of the file under a generated name, inserts an
     * attachment row, and shows a matching temporary message at the front of the list.
     */
    private void sendAttachments() {
        showMessageList();

        for (String uri : selectedFiles) {
            int slashIndex = uri.lastIndexOf("/");
            String attachmentName = uri.substring(slashIndex + 1);

            String extension = FileUtils.getFileExtension(attachmentName.trim());
            // Adds the current epoch milliseconds and a non-negative random int numerically before
            // appending the extension, so 1000 ms plus 5 gives "1005.pdf".
            String attachmentUrl = new Date().getTime() + Math.abs(new Random().nextInt()) + "." + extension;

            File appDir = new File(uri);
            // Image files are copied, leaving the source in place; other files are moved into the
            // "Message Attachment" subfolder under the generated name.
            if (appDir.exists()) {
                File destinationFile = new File(AttachmentUtils.getSubFolderPath(context, "Message Attachment") + attachmentUrl);
                if (AttachmentUtils.isImageExtension(FileUtils.getFileExtension(attachmentUrl))) {
                    FileUtils.copyFile(new File(uri), destinationFile);
                } else {
                    FileUtils.moveFile(new File(uri), destinationFile);
                }
            }

            // A null id marks a row not yet on the server; attachment_url is null while
            // _attachment_url holds the local file name, and receiver_id is null when the account
            // has no server id, leaving _receiver_id to link the row.
            ContentValues values = new ContentValues();
            values.putNull("id");
            values.putNull("message");
            values.put("date", AppDateUtils.getCurrentDateTime());
            values.put("sender_type", AttachmentUtils.CONTACT);
            values.put("sender_id", senderId);
            values.put("receiver_type", AttachmentUtils.ACCOUNT);
            values.put("receiver_id", receiverId != 0 ? receiverId : null);
            values.put("_receiver_id", localId);
            values.put("attachment_name", attachmentName);
            values.putNull("attachment_url");
            values.put("_attachment_url", attachmentUrl);
            values.put("is_read", AttachmentUtils.MESSAGE_READ);
            values.put("mitp", AppDateUtils.getCurrentDateTime());

            getContentResolver().insert(CALBEBEXContentProvider.messageUri, values);

            //region Temporary message
            Message message = new Message();
            message.setMessage("");
            message.setDate(AppDateUtils.getCurrentDateTime());
            message.setSenderId(senderId);
            message.setSenderType(AttachmentUtils.CONTACT);
            message.setAttachmenturl("");
            message.setAttachmentName(attachmentName);
            message.setmAttachmentUrl(attachmentUrl);
            message.setStaffName(staffName);
            message.setStaffImage(staffImage);

            messages.add(0, message);
            //endregion
        }
        // One range notification covers every message inserted at the front in the loop above.
        adapter.notifyItemRangeInserted(0, selectedFiles.size());
        binding.recyclerView.scrollToPosition(0);

        messageSent = true;
        // A message table sync is requested only when the network is available.
        if (NetworkUtils.isNetworkAvailable(context)) {
            DataSyncAdapter.requestTableSync(context, null, "message");
        }
    }

    /**
     * Trims the typed text and ignores it when nothing is left, so whitespace-only input sends
     * nothing.
     */
    private void sendMessage() {
        String message = binding.messageActivityMessageTextView.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            ContentValues values = new ContentValues();
            values.putNull("id");
            values.put("message", message);
            values.put("date", AppDateUtils.getCurrentDateTime());
            values.put("sender_type", AttachmentUtils.CONTACT);
            values.put("sender_id", senderId);
            values.put("receiver_type", AttachmentUtils.ACCOUNT);
            values.put("receiver_id", receiverId != 0 ? receiverId : null);
            values.put("_receiver_id", localId);
            values.putNull("attachment_url");
            values.putNull("attachment_name");
            values.put("is_read", AttachmentUtils.MESSAGE_READ);
            values.put("mitp", AppDateUtils.getCurrentDateTime());

            //region Temporary message
            Message newMessage = new Message();
            newMessage.setMessage(message);
            newMessage.setDate(AppDateUtils.getCurrentDateTime());
            newMessage.setSenderId(senderId);
            newMessage.setSenderType(AttachmentUtils.CONTACT);
            newMessage.setAttachmenturl("");
            newMessage.setAttachmentName("");
            newMessage.setStaffName(staffName);
            newMessage.setStaffImage(staffImage);

            // Must run before the add below, because showMessageList checks for an empty adapter.
            showMessageList();
            messages.add(0, newMessage);
            adapter.notifyItemInserted(0);

            binding.messageActivityMessageTextView.setText("");
            binding.recyclerView.scrollToPosition(0);
            //endregion

            messageSent = true;
            // The row is inserted after the temporary message is already shown.
            getContentResolver().insert(CALBEBEXContentProvider.messageUri, values);
            if (NetworkUtils.isNetworkAvailable(context)) {
                DataSyncAdapter.requestTableSync(context, null, "message");
            }
        }
    }

    /**
     * Swaps the empty state for the list only when nothing is shown yet, so callers invoke it
     * before adding their first item.
     */
    private void showMessageList() {
        if (adapter.getItemCount() == 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyStateInclude.containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets every unread row where this account is sender or receiver to read.
     */
    private void markMessagesAsRead() {
        ContentValues values = new ContentValues();
        values.put("is_read", AttachmentUtils.MESSAGE_READ);

        String selection = " ((sender_id = " + receiverId + " AND sender_type = '" + AttachmentUtils.ACCOUNT + "') OR  (receiver_id=" + receiverId + " AND receiver_type = '" + AttachmentUtils.ACCOUNT + "')) AND is_read = " + AttachmentUtils.MESSAGE_UNREAD;
        getContentResolver().update(CALBEBEXContentProvider.messageUri, values, selection, null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = CALBEBEXContentProvider.messageOfIdUri;
        Uri.Builder builder = uri.buildUpon();

        String columnName = receiverId == 0 ? "_receiver_id" : "receiver_id";
        int lookupId = receiverId == 0 ? localId : receiverId;

        builder.appendQueryParameter("message_last_server_id", lastServerId);
        builder.appendQueryParameter("message_last_mobile_id", lastMobileId);
        builder.appendQueryParameter("message_last_date", lastDate);
        builder.appendQueryParameter("id", String.valueOf(lookupId));
        builder.appendQueryParameter("column_name", columnName);

        return new CursorLoader(context, builder.build(), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Appends the page, then reads its last row as the next bound; lastServerId is empty when
        // that row has no server id yet.
        binding.bottomLayout.setVisibility(View.GONE);
        int size = cursor.getCount();

        localEmpty = size == 0;
        addMessagesFromCursor(cursor, false);
        if (cursor.moveToLast() && !localEmpty) {
            lastServerId = cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getString(cursor.getColumnIndex("id"));
            lastMobileId = cursor.getString(cursor.getColumnIndex("_id"));
            lastDate = cursor.getString(cursor.getColumnIndex("date"));
        }

        // A server fetch that stores rows ends with loadMessages, which arrives here, so isFetching
        // is cleared here. A failed fetch clears it in its callback.
        isFetching = false;
        // A short page means local data is exhausted: with pageSize 20, 7 rows set hasLocalData
        // false and start a server fetch if one may have more, while a full 20 leaves the next
        // page to a local reload.
        if (size < pageSize) {
            hasLocalData = false;
            if (hasServerData) {
                fetchServerMessages();
            }
        } else {
            hasLocalData = true;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 233:
                if (resultCode == RESULT_OK && data != null) {
                    selectedFiles = new ArrayList<>();
                    selectedFiles.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (selectedFiles.size() > 0) {
                        sendAttachments();
                    }
                }
                break;
            case 234:
                if (resultCode == RESULT_OK && data != null) {
                    selectedFiles = new ArrayList<>();
                    selectedFiles.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (selectedFiles.size() > 0) {
                        sendAttachments();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (attachmentLayout.getVisibility() == View.VISIBLE) {
            toggleAttachmentLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The document picker allows up to 10 files and the photo picker up to 5, each starting
        // with no preselection; after launching either one, the attachment panel is toggled.
        switch (view.getId()) {
            case R.id.message_activity_attachment_file:
                FilePickerBuilder filePicker = FilePickerBuilder.getInstance();
                filePicker.setMaxCount(10);
                filePicker.setSelectedFiles(null);
                filePicker.setActivityTheme(R.style.MessageAttachmentTheme);
                filePicker.pickDocuments(this);

                toggleAttachmentLayout();
                break;
            case R.id.message_activity_attachment_image:
                FilePickerBuilder photoPicker = FilePickerBuilder.getInstance();
                photoPicker.setMaxCount(5);
                photoPicker.setSelectedFiles(null);
                photoPicker.setActivityTheme(R.style.MessageAttachmentTheme);
                photoPicker.pickPhotos(this);

                toggleAttachmentLayout();
                break;
            case R.id.message_activity_send_button:
                sendMessage();
                break;

            case R.id.message_activity_attachment_button:
                toggleAttachmentLayout();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys loader 6, the same id used by initLoader and restartLoader.
        LoaderManager.getInstance(this).destroyLoader(6);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The observer is unregistered here and a new one is registered in onResume, so changes
        // are observed only while resumed.
        super.onPause();
        if (observer != null)
            getContentResolver().unregisterContentObserver(observer);

        // Posts "message_sent" once per pause in which anything was flagged, then resets the flag.
        if (messageSent) {
            EventBus.getDefault().post("message_sent");
            messageSent = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // new Handler() binds to the main thread's looper here, so onChange runs on the main
        // thread and can update the adapter; passing true also reports changes to URIs below
        // messageUri.
        observer = new MessageObserver(new Handler());
        getContentResolver().registerContentObserver(CALBEBEXContentProvider.messageUri, true, observer);
    }

    /**
     * Class to observe the contentProvider and update UI based on changes.
     */
    private class MessageObserver extends ContentObserver {
        public MessageObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            Uri.Builder builder = CALBEBEXContentProvider.messageOfIdUri.buildUpon();

            String columnName = receiverId == 0 ? "_receiver_id" : "receiver_id";
            int lookupId = receiverId == 0 ? localId : receiverId;
            builder.appendQueryParameter("id", String.valueOf(lookupId));
            builder.appendQueryParameter("column_name", columnName);
            builder.appendQueryParameter("is_read", "true");
            builder.appendQueryParameter("utp", lastUtp);

            Cursor cursor = getContentResolver().query(builder.build(), null, null, null, null);
            if (cursor != null) {
                addMessagesFromCursor(cursor, true);
                cursor.close();
            }

            markMessagesAsRead();
            messageSent = true;
        }
    }
}
