/*
 * Drives the app's message, news and media screens in Robolectric against a SalesServer that each
 * test seeds itself, then checks both what the screens show and which rows reach the content
 * provider. Each test stores its running server in the shared field, and tearDown stops whichever
 * instance the field holds, so a test that swaps servers must leave the field on the live one.
 * openNav opens NavigationActivity on one navigation item and listOf pulls the RecyclerView out of
 * the fragment in its container. accountRow and mediaRow then find rows by the Account in a row's
 * tag or by a title. Results that arrive later are polled with waitFor rather than checked once.
 */
package com.calbebex.sales;

import static com.calbebex.sales.DocumentTestSupport.count;
import static com.calbebex.sales.DocumentTestSupport.launch;
import static com.calbebex.sales.DocumentTestSupport.layOut;
import static com.calbebex.sales.DocumentTestSupport.nextStarted;
import static com.calbebex.sales.MoneyJobsTest.binding;
import static com.calbebex.sales.MoneyJobsTest.texts;
import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.DetailRowBinding;
import com.calbebex.sales.databinding.ImageHeaderBinding;
import com.calbebex.sales.databinding.SearchListLayout;
import com.calbebex.sales.model.message.MessageResponse;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.ui.NavigationActivity;
import com.calbebex.sales.ui.message.MessageConversationActivity;
import com.calbebex.sales.ui.product.ProductDetailActivity;
import com.calbebex.server.SalesServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import in.calbebex.sales.R;

/**
 * An account's messages, and the news and media lists, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class CommsJobsTest {

    /**
     * The current test's server; tearDown stops whichever instance this points at, so a restarted
     * server must be stored back here.
     */
    private SalesServer server;

    @After
    public void tearDown() {
        // @After runs after failing tests too, so a failed test does not leave its server running
        // into the next one.
        server.stop();
    }

    /**
     * Returns a RecyclerView found under the view of the fragment in R.id.container. The two
     * asserts turn a screen that did not open, or has no list yet, into a clear failure here
     * rather than a NullPointerException later.
     */
    static RecyclerView listOf(NavigationActivity nav) {
        Fragment shown = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(shown);
        RecyclerView list = DocumentTestSupport.find(shown.requireView(), RecyclerView.class);
        assertNotNull(list);
        return list;
    }

    /**
     * The navItemId extra chooses which screen NavigationActivity shows. The 300 ms of main-looper
     * time lets work the screen posts with a delay run before the caller looks for its list.
     */
    static NavigationActivity openNav(int navItemId) {
        NavigationActivity nav = launch(NavigationActivity.class,
                new Intent(context(), NavigationActivity.class).putExtra("navItemId", navItemId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return nav;
    }

    /** The account's conversation with its history from the server, and a sent message that the sync hands to the server. */
    @Test
    public void conversationHistoryAndSend() throws Exception {
        // Seeds two unread messages (is_read 0) to user 1: id 5 from account 1 and id 6 from
        // account 2. The second lets the test check that account 1's conversation leaves it out
        // and that account 2's row counts it as unread.
        server = ReportJobsTest.startSeeded(tables -> tables.getAsJsonArray("message").addAll(JsonParser.parseString("[" +
                "{\"id\":5,\"message\":\"Is the new price list out?\",\"date\":\"2026-12-01 10:00:00\",\"sender_type\":\"account\","
                        + "\"sender_id\":1,\"receiver_type\":\"user\",\"receiver_id\":1,\"is_read\":0,\"utp\":\"2026-12-01 10:00:00\"},"
                        + "{\"id\":6,\"message\":\"Another shop asks\","
                        + "\"date\":\"2026-12-01 11:00:00\",\"sender_type\":\"account\",\"sender_id\":2,\"receiver_type\":\"user\","
                        + "\"receiver_id\":1,\"is_read\":0,\"utp\":\"2026-12-01 11:00:00\"}]").getAsJsonArray()));

        // the message list of accounts; a tap on the account opens its conversation
        RecyclerView accounts = layOut(listOf(openNav(R.id.nav_message)));
        // accountRow walks the adapter's item count, so the list must be filled before rows are
        // looked up.
        assertTrue(waitFor(() -> accounts.getAdapter().getItemCount() > 0));
        // The row is found by the account id in its tag, not by position, so the check does not
        // depend on the list's order.
        DetailRowBinding accountRow = accountRow(accounts, 1);
        assertNotNull("account 1 listed", accountRow);
        accountRow.rowLayout.performClick();
        // Under Robolectric the click only records the start intent; the test launches the
        // activity from that intent, so the conversation gets exactly the extras the list put in.
        Intent conversationIntent = nextStarted(MessageConversationActivity.class);
        assertNotNull(conversationIntent);
        MessageConversationActivity conversation = launch(MessageConversationActivity.class, conversationIntent);
        SearchListLayout view = binding(conversation);

        // the history comes from the server into the local messages
        assertTrue(waitFor(() -> view.recyclerView.getAdapter().getItemCount() == 1));
        // The history fetched from the server is also written to the local message table.
        assertEquals(1, count(CALBEBEXContentProvider.messageUri, "id = ?", "5"));

        view.messageActivityMessageTextView.setText("Yes, sent it this morning.");
        conversation.findViewById(R.id.message_activity_send_button).performClick();
        // Checked without waiting: the send adds its row at once, so the count is the one history
        // message plus the sent one.
        assertEquals(2, view.recyclerView.getAdapter().getItemCount());
        // The sent message is stored locally, addressed to receiver 1, before any sync runs.
        assertEquals(1, count(CALBEBEXContentProvider.messageUri, "message = ? AND receiver_id = ?", "Yes, sent it this morning.", "1"));

        // the sync hands it to the server, where the account's history now holds both
        DocumentTestSupport.syncAll();
        // Before the sync the local row has no positive id. It matches "id > 0" only once the sync
        // has stored the id the server gave it.
        assertTrue("message synced", waitFor(() -> count(CALBEBEXContentProvider.messageUri, "message = ? AND id > 0", "Yes, sent it this morning.") == 1));
        // The same sync also pulls in message 6, which belongs to the other account.
        assertTrue("other customer's message fetched", waitFor(() -> count(CALBEBEXContentProvider.messageUri, "id = ?", "6") == 1));
        // Asks the server directly through the app's API client rather than the local table, so a
        // size of 2 shows that the sent message reached the server.
        MessageResponse history = ApiClientFactory.createDefaultApi(context()).getMessageHistory("1", "").execute().body();
        assertEquals(2, history.getMessageList().size());
        // each message once, and only this customer's
        shadowOf(Looper.getMainLooper()).idle();
        // Still 2 after the sync: the synced copy of the sent message did not add a second row,
        // and message 6 stayed out.
        assertEquals(2, view.recyclerView.getAdapter().getItemCount());
        // each row shows only its own half: sender, message, date
        java.util.Set<String> rows = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            rows.add(MoneyJobsTest.shownTexts(layOut(view.recyclerView).findViewHolderForAdapterPosition(i).itemView)
                    .replaceAll("\\d\\d-\\d\\d-\\d{4}", "date"));
        }
        // The two rows differ in shape: the incoming row shows one more text in front of the
        // account name than the user's own row does.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Asha Field|Yes, sent it this morning.|date|",
                "R|Riverton Wholesale|Is the new price list out?|date|")), rows);
        // the list counts the other customer's unread message
        RecyclerView after = layOut(listOf(openNav(R.id.nav_message)));
        assertTrue(waitFor(() -> after.getAdapter().getItemCount() > 0));
        // valueText on account 2's row holds its unread count: one, for message 6.
        assertEquals("1", accountRow(after, 2).valueText.getText().toString());

        // a reply to the other customer is previewed on its row, not on this customer's
        accountRow(after, 2).rowLayout.performClick();
        MessageConversationActivity other = launch(MessageConversationActivity.class, nextStarted(MessageConversationActivity.class));
        SearchListLayout reply = binding(other);
        reply.messageActivityMessageTextView.setText("Delivery on Monday.");
        other.findViewById(R.id.message_activity_send_button).performClick();
        RecyclerView previews = layOut(listOf(openNav(R.id.nav_message)));
        assertTrue(waitFor(() -> previews.getAdapter().getItemCount() > 0));
        assertEquals("Yes, sent it this morning.", accountRow(previews, 1).rowMessageAccountListMessage.getText().toString());
        assertEquals("Delivery on Monday.", accountRow(previews, 2).rowMessageAccountListMessage.getText().toString());

        // reopened, the conversation still names the sender of the user's own message
        accountRow(previews, 1).rowLayout.performClick();
        SearchListLayout reopened = binding(launch(MessageConversationActivity.class, nextStarted(MessageConversationActivity.class)));
        assertTrue(waitFor(() -> reopened.recyclerView.getAdapter().getItemCount() == 2));
        rows.clear();
        for (int i = 0; i < 2; i++) {
            rows.add(MoneyJobsTest.shownTexts(layOut(reopened.recyclerView).findViewHolderForAdapterPosition(i).itemView)
                    .replaceAll("\\d\\d-\\d\\d-\\d{4}", "date"));
        }
        // Only the row of the user's own message is checked here. Passing rows.toString() as the
        // message shows every row that was found if the check fails.
        assertTrue(rows.toString(), rows.contains("Asha Field|Yes, sent it this morning.|date|"));

        // The list comes back from the back stack; a search emptied again lists every account
        NavigationActivity messages = openNav(R.id.nav_message);
        Fragment accountList = messages.getSupportFragmentManager().findFragmentById(R.id.container);
        // backAndForth replaces the fragment and pops it back, so the list must survive having its
        // view made again.
        CustomerJobsTest.backAndForth(accountList);
        assertTrue(accountList.isResumed());
        RecyclerView all = layOut(listOf(messages));
        int total = all.getAdapter().getItemCount();
        // The fragment's options menu is inflated into a standalone MenuBuilder, so the test can
        // reach its SearchView without a toolbar.
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(messages);
        accountList.onCreateOptionsMenu(menu, messages.getMenuInflater());
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) menu.findItem(R.id.menu_message_search).getActionView();
        // Submit is false, so the filter must follow the typed text alone, and the count must drop
        // below the full total.
        search.setQuery("Riverton", false);
        assertTrue(total > all.getAdapter().getItemCount());
        // Emptying the query must bring back exactly the full list, no more and no fewer rows.
        search.setQuery("", false);
        assertEquals(total, all.getAdapter().getItemCount());
    }

    /** History the server failed to send is asked for again once the conversation grows. */
    @Test
    public void conversationAsksAgainAfterAFailedHistory() throws Exception {
        // Seeds a single message, then stops the server before the conversation opens, so the
        // conversation's first history request fails.
        server = ReportJobsTest.startSeeded(tables -> tables.getAsJsonArray("message").add(JsonParser.parseString(
                "{\"id\":5,\"message\":\"Is the new price list out?\",\"date\":\"2026-12-01 10:00:00\",\"sender_type\":\"account\","
                        + "\"sender_id\":1,\"receiver_type\":\"user\",\"receiver_id\":1,\"is_read\":0,\"utp\":\"2026-12-01 10:00:00\"}")));
        // The port is kept so the restarted server listens at the same address the app already
        // uses.
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        // The extras match what the account list passes: server id 1, the local _id looked up for
        // it, a name and an empty parent_id.
        MessageConversationActivity conversation = launch(MessageConversationActivity.class, new Intent(context(), MessageConversationActivity.class)
                .putExtra("id", 1).putExtra("_id", Integer.parseInt(DocumentTestSupport.localAccountId(1))).putExtra("name", "Riverton Wholesale").putExtra("parent_id", ""));
        SearchListLayout view = binding(conversation);
        // No running loaders and a bottomLayout set to GONE are what the test takes as the failed
        // history having been handled.
        assertTrue("history failed", waitFor(() -> !LoaderManager.getInstance(conversation).hasRunningLoaders()
                && view.bottomLayout.getVisibility() == View.GONE));
        // A new server over the old server's store serves the same seeded data on the same port.
        server = new SalesServer(server.getStore());
        server.start(port);
        view.messageActivityMessageTextView.setText("Are you there?");
        // Sending a message grows the conversation, which is the event that should make it ask for
        // the history again.
        conversation.findViewById(R.id.message_activity_send_button).performClick();
        // Lays the list out, so its rows are bound after the send.
        layOut(view.recyclerView);
        // Message 5 can only reach the local table through a second history request, because the
        // first one failed.
        assertTrue("history asked again", waitFor(() -> count(CALBEBEXContentProvider.messageUri, "id = ?", "5") == 1));
    }

    /** The row of the message list that holds the account with this id. */
    static DetailRowBinding accountRow(RecyclerView accounts, int id) {
        for (int i = 0; i < accounts.getAdapter().getItemCount(); i++) {
            // Scrolling to position i before each lookup keeps its view holder laid out;
            // findViewHolderForAdapterPosition returns null for positions that are not laid out.
            layOut(accounts).scrollToPosition(i);
            DetailRowBinding row = binding(layOut(accounts).findViewHolderForAdapterPosition(i));
            // Each row's tag holds the Account it was bound to. When no id matches, the loop ends
            // and the method returns null, and callers assert on that.
            if (((com.calbebex.sales.model.account.Account) row.rowLayout.getTag()).getId() == id) {
                return row;
            }
        }
        return null;
    }

    /** The news list from the server and the media list from the synced media. */
    @Test
    public void newsAndMediaLists() throws Exception {
        // This session's sync supplies the single news item and the single media item checked
        // below.
        server = DocumentTestSupport.startSyncedSession();
        RecyclerView news = listOf(openNav(R.id.nav_news));
        // The adapter is checked for null before its count, because the list may be on screen
        // before its adapter is set.
        assertTrue(waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 1));
        assertTrue(texts(layOut(news)).contains("New season price list is live."));

        RecyclerView media = listOf(openNav(R.id.nav_media));
        assertTrue(waitFor(() -> media.getAdapter() != null && media.getAdapter().getItemCount() == 1));
        assertTrue(texts(layOut(media)).contains("Catalogue"));
    }

    /** News paged past its first page shows each item once after the table changes under it. */
    @Test
    public void newsPagedPastTheFirstPageShowsEachItemOnce() throws Exception {
        server = DocumentTestSupport.startSyncedSession();
        // Set false before the screen opens, which is the state the attachments test waits for
        // once the server's reply is stored.
        SettingPreference.setHasServerNews(context(), false);
        // Adds ids 2 to 36, which is 35 active items, each valid until the end of the year, on top
        // of the synced news.
        for (int i = 2; i <= 36; i++) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("id", i);
            values.put("title", "News " + i);
            values.put("text", "Item " + i);
            values.put("to_date", "2026-12-31 23:59:59");
            values.put("created_by", 1);
            values.put("status", 0);
            values.put("itp", "2026-02-01 09:00:00");
            values.put("utp", "2026-02-01 09:00:00");
            context().getContentResolver().insert(CALBEBEXContentProvider.newsUri, values);
        }
        // The total of active items, counted after the inserts, which the list must reach once
        // every page is loaded.
        int all = count(CALBEBEXContentProvider.newsUri, "status = 0");
        // Built through a controller rather than launch, so the test can pause and resume this
        // screen later.
        org.robolectric.android.controller.ActivityController<NavigationActivity> screen = org.robolectric.Robolectric.buildActivity(NavigationActivity.class,
                new Intent(context(), NavigationActivity.class).putExtra("navItemId", R.id.nav_news)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView news = listOf(screen.get());
        // The first page holds getLimit items; the paging check only means something if the total
        // is larger than that.
        assertTrue(waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == SettingPreference.getLimit(context())));
        // scrolled to the end, the next page is added
        layOut(news).scrollToPosition(news.getAdapter().getItemCount() - 1);
        layOut(news).scrollBy(0, 100);
        // Reaching the full total means every active item is loaded once the next page arrives.
        assertTrue("second page", waitFor(() -> news.getAdapter().getItemCount() == all));
        // an item changes while the screen is paused (still shown, e.g. under a dialog): the page is read again
        screen.pause();
        android.content.ContentValues changed = new android.content.ContentValues();
        changed.put("text", "Item 2, changed");
        context().getContentResolver().update(CALBEBEXContentProvider.newsUri, changed, "id = ?", new String[]{"2"});
        // The adapter's own cursor must show the new text in its last row, which is where this
        // test expects item 2.
        assertTrue(waitFor(() -> {
            android.database.Cursor shown = ((com.calbebex.sales.adapter.NewsAdapter) news.getAdapter()).getCursor();
            return shown.moveToLast() && "Item 2, changed".equals(shown.getString(shown.getColumnIndex("text")));
        }));
        // The re-read kept the same count, so it neither dropped the pages loaded after the first
        // nor repeated any rows.
        assertEquals(all, news.getAdapter().getItemCount());
        // Resumed, so the controller's activity is left in a normal state.
        screen.resume();
    }

    /**
     * A news attachment and a media file download from the stand-in's upload address and
     * open, a product image loads from it, and a file it lacks shows the app's own error.
     */
    @Test
    public void attachmentsMediaAndImagesFromTheUploadAddress() throws Exception {
        // Adds media 2, whose url points at a file the server does not have, for the
        // download-failure case below.
        server = ReportJobsTest.startSeeded(tables -> tables.getAsJsonArray("media").add(JsonParser.parseString(
                "{\"id\":2,\"name\":\"Brochure\",\"url\":\"brochure.pdf\",\"type\":\"pdf\",\"status\":0,"
                        + "\"sales_app\":1,\"customer_app\":0,\"parent_id\":0,\"utp\":\"2026-01-01 09:00:00\"}")));
        NavigationActivity newsScreen = openNav(R.id.nav_news);
        RecyclerView news = listOf(newsScreen);
        Fragment newsFragment = newsScreen.getSupportFragmentManager().findFragmentById(R.id.container);
        // the row is taken once the server's reply is stored and the list bound again from it
        assertTrue(waitFor(() -> !SettingPreference.hasServerNews(context()) && !LoaderManager.getInstance(newsFragment).hasRunningLoaders()
                && news.getAdapter() != null && news.getAdapter().getItemCount() == 1));
        // The row is taken only after the wait above, so it is bound from the stored reply.
        View newsRow = layOut(news).findViewHolderForAdapterPosition(0).itemView;
        newsRow.findViewById(R.id.sub_news_attachment_download).performClick();
        // The attachment is saved under the News Attachment subfolder with a file name taken from
        // its title.
        File attachment = new File(AttachmentUtils.getSubFolderPath(context(), "News Attachment"), "Price list.pdf");
        assertTrue(waitFor(attachment::exists));
        // ISO_8859_1 maps each byte to exactly one char, so the binary file reads as a string
        // without decoding errors; "%PDF" is the PDF file signature.
        assertTrue(new String(Files.readAllBytes(attachment.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        newsRow.findViewById(R.id.sub_news_attachment_image_view).performClick();
        // Tapping the attachment's image opens the downloaded file with the PDF MIME type.
        assertEquals("application/pdf", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());

        NavigationActivity nav = openNav(R.id.nav_media);
        RecyclerView media = listOf(nav);
        // Two items: the synced catalogue and the brochure seeded above.
        assertTrue(waitFor(() -> media.getAdapter() != null && media.getAdapter().getItemCount() == 2));
        File catalogue = new File(AttachmentUtils.getSubFolderPath(context(), "Media Attachment"), "Catalogue.pdf");
        // The first click downloads the file; the second click, once the file exists, opens it
        // with an ACTION_VIEW intent.
        mediaRow(media, "Catalogue.pdf").frameLayout.performClick();
        assertTrue(waitFor(catalogue::exists));
        mediaRow(media, "Catalogue.pdf").frameLayout.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // the stand-in has no brochure.pdf: its 404 ends in the app's own message
        mediaRow(media, "Brochure").frameLayout.performClick();
        // The failure text is searched for anywhere in the window's decor view, because it is not
        // part of the list itself.
        assertTrue(waitFor(() -> texts(nav.getWindow().getDecorView()).contains(nav.getString(R.string.string_media_download_fail))));

        // The product detail screen opens for product 1 in price group 1 under the order module,
        // and its image comes from the server's upload address.
        ProductDetailActivity detail = launch(ProductDetailActivity.class, new Intent(context(), ProductDetailActivity.class)
                .putExtra("id", 1L).putExtra("price_group_id", 1).putExtra("module", "order"));
        ImageView image = detail.findViewById(R.id.product_detail_image_view);
        // Picasso hands its results over in batches after 200 ms of the test's clock
        assertTrue(waitFor(() -> {
            // Every poll advances the main looper by 200 ms, so image results handed over in
            // batches get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() instanceof BitmapDrawable;
        }));
    }

    /**
     * Matches the title text exactly; contentEquals compares the CharSequence content. It does not
     * scroll, so it works on the rows layOut has bound. It throws AssertionError when no title
     * matches, so callers need no null check.
     */
    private static ImageHeaderBinding mediaRow(RecyclerView media, String name) {
        for (int i = 0; i < media.getAdapter().getItemCount(); i++) {
            ImageHeaderBinding row = binding(layOut(media).findViewHolderForAdapterPosition(i));
            if (name.contentEquals(row.titleTextView.getText())) {
                return row;
            }
        }
        throw new AssertionError("no media row " + name);
    }
}
