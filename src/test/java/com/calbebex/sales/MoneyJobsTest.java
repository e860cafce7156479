/*
 * Drives payment collections and expenses through the app's screens under Robolectric. Each test
 * starts from DocumentTestSupport's synced session with a SalesServer that tearDown stops. Screens
 * are launched by hand from the intents the previous screen started. Their views are reached
 * through each screen's private binding field, read by reflection. Results are checked in the
 * content provider, through the app's API client and in the rendered texts. texts, collect and
 * shownTexts flatten a view tree into '|'-separated strings, which the assertions search.
 */
package com.calbebex.sales;

import static com.calbebex.sales.CommsJobsTest.openNav;
import static com.calbebex.sales.DocumentTestSupport.find;
import static com.calbebex.sales.DocumentTestSupport.launch;
import static com.calbebex.sales.DocumentTestSupport.layOut;
import static com.calbebex.sales.DocumentTestSupport.localAccountId;
import static com.calbebex.sales.DocumentTestSupport.nextStarted;
import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.ExpenseFragmentBinding;
import com.calbebex.sales.fragments.ExpenseListFragment;
import com.calbebex.sales.ui.NavigationActivity;
import com.calbebex.sales.ui.expense.AddExpenseActivity;
import com.calbebex.sales.ui.expense.ExpenseDetailActivity;
import com.calbebex.sales.utils.filepicker.FilePickerActivity;
import com.calbebex.sales.ui.payment.AddPaymentCollectionActivity;
import com.calbebex.sales.ui.payment.PaymentCollectionDetailActivity;
import com.calbebex.sales.ui.payment.PendingBillsActivity;
import com.calbebex.server.SalesServer;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import in.calbebex.sales.R;

/**
 * Payment collections and expenses against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class MoneyJobsTest {

    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        server = DocumentTestSupport.startSyncedSession();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A payment split over the account's pending bills, then the list and its detail. */
    @Test
    public void paymentAgainstPendingBillsListAndDetail() throws Exception {
        // With billwise_payment set to 1 in the company's tally_config, a valid amount is expected
        // to open PendingBillsActivity instead of saving at once, as the nextStarted check below
        // requires.
        ContentValues billwise = new ContentValues();
        billwise.put("tally_config", "{\"billwise_payment\":1}");
        context().getContentResolver().update(CALBEBEXContentProvider.companySettingsUri, billwise, null, null);

        // The extras give the account's name, its server id as a string, and the local row id that
        // localAccountId finds for server account 1.
        Intent addIntent = new Intent(context(), AddPaymentCollectionActivity.class)
                .putExtra("name", "Riverton Wholesale").putExtra("id", "1").putExtra("_id", localAccountId(1));
        AddPaymentCollectionActivity add = launch(AddPaymentCollectionActivity.class, addIntent);
        shadowOf(Looper.getMainLooper()).idle();
        EditText amount = add.findViewById(R.id.pc_amount_edit_text);
        TextInputLayout amountLayout = add.findViewById(R.id.pc_til_amount);
        // Three rejected amounts in turn. Empty gives the required-field error, while "0" and a
        // lone "." both give the cannot-be-zero error, so "." is taken as zero rather than failing
        // to parse.
        add.findViewById(R.id.pc_add_payment).performClick();
        assertEquals(add.getString(R.string.error_field_required), String.valueOf(amountLayout.getError()));
        amount.setText("0");
        add.findViewById(R.id.pc_add_payment).performClick();
        assertEquals(add.getString(R.string.error_invalid_amount_can_not_zero), String.valueOf(amountLayout.getError()));
        amount.setText(".");
        add.findViewById(R.id.pc_add_payment).performClick();
        assertEquals(add.getString(R.string.error_invalid_amount_can_not_zero), String.valueOf(amountLayout.getError()));

        amount.setText("1000");
        add.findViewById(R.id.pc_add_payment).performClick();
        // A valid amount does not save yet. The intent for the pending bills screen is taken from
        // the started activities and launched here, because Robolectric does not start it on its
        // own.
        Intent billsIntent = nextStarted(PendingBillsActivity.class);
        assertNotNull("the pending bills open", billsIntent);
        PendingBillsActivity bills = launch(PendingBillsActivity.class, billsIntent);
        com.calbebex.sales.databinding.FabFormBinding billsView = binding(bills);
        LinearLayout rows = billsView.contentLayout;
        // The bill rows fill in after launch, so waitFor polls until exactly one row is present.
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        // with the days since its due date, 2026-02-10
        long overdue = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2026, 2, 10),
                java.time.LocalDate.now(java.time.ZoneId.of("Asia/Kolkata")));
        // Today is taken in the India time zone for the count. The row's texts are split on '|',
        // so the match must be the whole text of one view, for example "20 days", and not part of
        // a longer text.
        assertTrue(java.util.Arrays.asList(texts(rows.getChildAt(0)).split("\\|")).contains(overdue + " days"));
        // the bill B-1001 (pending 1500) takes the whole 1000
        EditText billAmount = find(rows.getChildAt(0), EditText.class);
        assertEquals("1000.00", billAmount.getText().toString());
        // a bill takes no more than what was received
        billAmount.setText("1200");
        // The cap is applied on the text change itself, so reading the field straight after
        // setText already shows 1000.00 rather than 1200.
        assertEquals("1000.00", billAmount.getText().toString());
        // Saving from the bills screen finishes both it and the add screen behind it.
        billsView.addFab.performClick();
        assertTrue(bills.isFinishing());
        assertTrue(add.isFinishing());

        // Read before any sync: the payment already exists locally, with its split over bills
        // stored as bill_detail text.
        Cursor saved = context().getContentResolver().query(CALBEBEXContentProvider.paymentCollectionUri, null,
                null, null, null);
        assertTrue(saved.moveToFirst());
        assertEquals(1000, saved.getDouble(saved.getColumnIndex("amount")), 0.001);
        assertTrue(saved.getString(saved.getColumnIndex("bill_detail")).contains("B-1001"));
        saved.close();
        // the sync hands it to the server with its bills
        DocumentTestSupport.syncAll();
        // A server id above 0 marks the row as uploaded. waitFor polls because the sync does not
        // complete within syncAll's call.
        assertTrue("payment synced", waitFor(() -> DocumentTestSupport.count(CALBEBEXContentProvider.paymentCollectionUri, "id > 0") == 1));
        // The history is read back through the app's default API client with empty filter strings.
        // A single entry therefore shows the sync sent exactly one payment, and that payment
        // carried the bill.
        java.util.List<com.calbebex.sales.model.payment.PaymentCollection> onServer = com.calbebex.sales.network.ApiClientFactory
                .createDefaultApi(context()).getPaymentCollectionHistory("", "").execute().body().getPaymentCollectionList();
        assertEquals(1, onServer.size());
        assertTrue(onServer.get(0).getBillDetail().contains("B-1001"));

        // the list shows it; a tap opens its detail
        NavigationActivity nav = openNav(R.id.nav_payment_collection);
        RecyclerView list = find(nav.findViewById(R.id.container), RecyclerView.class);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // layOut forces a layout pass so the first view holder exists; without it,
        // findViewHolderForAdapterPosition would return null.
        layOut(list);
        ((com.calbebex.sales.databinding.RowPaymentCollectionBinding) binding(list.findViewHolderForAdapterPosition(0)))
                .relativeLayout.performClick();
        Intent detailIntent = nextStarted(PaymentCollectionDetailActivity.class);
        assertNotNull(detailIntent);
        PaymentCollectionDetailActivity detail = launch(PaymentCollectionDetailActivity.class, detailIntent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("1000"));
        // each value under its own label
        assertTrue(((TextView) detail.findViewById(R.id.pcd_amount_text)).getText().toString().contains("1000"));
        assertEquals("Pending", ((TextView) detail.findViewById(R.id.pcd_payment_status_text)).getText().toString());
        // no owner or description rows for a payment without them, and labels in words
        String shown = shownTexts(detail.getWindow().getDecorView());
        // shownTexts skips hidden views, so this proves the owner and description rows are hidden,
        // not just empty. ' title|' fails the check for any shown text that ends in ' title'.
        assertTrue(shown, !shown.contains("Payment owner") && !shown.contains("Payment description") && !shown.contains(" title|"));
    }

    /** A billwise payment for an account saved offline, with only its local row id, is saved without bills. */
    @Test
    public void billwisePaymentForAnAccountWithoutServerId() {
        // Billwise payments are switched on here too, so the add screen still goes through
        // PendingBillsActivity.
        ContentValues billwise = new ContentValues();
        billwise.put("tally_config", "{\"billwise_payment\":1}");
        context().getContentResolver().update(CALBEBEXContentProvider.companySettingsUri, billwise, null, null);
        ContentValues account = new ContentValues();
        account.put("name", "Offline Traders");
        account.put("status", 0);
        // The account is inserted locally without a server id. Its only handle is the row id
        // parsed from the uri that insert returns.
        String rowId = String.valueOf(android.content.ContentUris.parseId(context().getContentResolver().insert(CALBEBEXContentProvider.accountUri, account)));

        AddPaymentCollectionActivity add = launch(AddPaymentCollectionActivity.class, new Intent(context(), AddPaymentCollectionActivity.class)
                .putExtra("name", "Offline Traders").putExtra("id", "").putExtra("_id", rowId));
        ((EditText) add.findViewById(R.id.pc_amount_edit_text)).setText("250");
        add.findViewById(R.id.pc_add_payment).performClick();
        Intent billsIntent = nextStarted(PendingBillsActivity.class);
        // With an empty server id, the bills screen is asked for account 0. Saving from it must
        // still store the payment, keyed only by the local _account_id.
        assertEquals(0L, billsIntent.getLongExtra("id", -1));
        ((com.calbebex.sales.databinding.FabFormBinding) binding(launch(PendingBillsActivity.class, billsIntent))).addFab.performClick();
        // Exactly one payment of 250 must exist for the local account row.
        assertEquals(1, DocumentTestSupport.count(CALBEBEXContentProvider.paymentCollectionUri, "_account_id = ? AND amount = 250", rowId));
    }

    /** The payment collection list is left while its resync is fetched; the reply arrives after it. */
    @Test
    public void paymentListLeftWhileItsResyncIsFetched() {
        // The flag is set to true first, so that it can only turn false through the payment list's
        // own resync.
        com.calbebex.sales.prefs.SettingPreference.setPaymentHistoryResynced(context(), true);
        // A bare AppCompatActivity hosts the fragment. commitNow adds and then removes it at once,
        // so the fragment is gone before the resync reply can be handled.
        androidx.fragment.app.FragmentManager screen = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class)
                .setup().get().getSupportFragmentManager();
        com.calbebex.sales.fragments.PaymentCollectionFragment list = new com.calbebex.sales.fragments.PaymentCollectionFragment();
        screen.beginTransaction().add(android.R.id.content, list).commitNow();
        screen.beginTransaction().remove(list).commitNow();
        // The flag must still end up cleared even though its screen is gone, so the late reply is
        // handled without a live fragment.
        assertTrue(waitFor(() -> !com.calbebex.sales.prefs.SettingPreference.isPaymentHistoryResynced(context())));
    }

    /** A bill's amount typed from its decimal point counts as 0 until its digits follow. */
    @Test
    public void billAmountTypedFromItsDecimalPoint() {
        // Launched directly with 1000 received for account 1, skipping the add screen.
        PendingBillsActivity bills = launch(PendingBillsActivity.class, new Intent(context(), PendingBillsActivity.class)
                .putExtra("amount", 1000.0).putExtra("id", 1L));
        com.calbebex.sales.databinding.FabFormBinding billsView = binding(bills);
        assertTrue(waitFor(() -> billsView.contentLayout.getChildCount() == 1));
        EditText billAmount = find(billsView.contentLayout.getChildAt(0), EditText.class);
        billAmount.setText(".");
        // The subtitle shows what is left to assign. A lone '.' counts as 0, so it stays at
        // 1000.00, and '.5' leaves 1000 - 0.5 = 999.50.
        assertEquals("1000.00", billsView.subtitleText.getText().toString());
        billAmount.setText(".5");
        assertEquals("999.50", billsView.subtitleText.getText().toString());
    }

    /** An expense that needs a photo: refused without, saved with one; the list and its detail. */
    @Test
    public void expenseWithAttachmentListAndDetail() throws Exception {
        // openNav, borrowed from CommsJobsTest, opens NavigationActivity on the expense item. The
        // fragment in its container is then used as the expense list.
        NavigationActivity nav = openNav(R.id.nav_expense);
        ExpenseListFragment listFragment = (ExpenseListFragment) nav.getSupportFragmentManager().findFragmentById(R.id.container);
        ExpenseFragmentBinding listView = binding(listFragment);
        listView.fabAddExpense.performClick();
        Intent addIntent = nextStarted(AddExpenseActivity.class);
        assertNotNull(addIntent);
        AddExpenseActivity add = launch(AddExpenseActivity.class, addIntent);
        shadowOf(Looper.getMainLooper()).idle();
        com.calbebex.sales.databinding.FormActivityBinding form = binding(add);
        // "Meals" (first by name): a fixed 200 that needs a photo
        assertEquals("200.00", form.firstEditText.getText().toString());
        form.thirdEditText.setText("Lunch with buyer");
        add.findViewById(R.id.expense_add_button_for_save).performClick();
        // The first save has no attachment for a type that requires one, so it is refused and
        // titleText becomes visible.
        assertEquals(View.VISIBLE, form.titleText.getVisibility());

        // the add tile opens the photo picker, which hands back a copy of the picked file
        layOut(form.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The add tile shows a chooser dialog. Its image entry starts FilePickerActivity for a
        // result, and that intent is launched by hand.
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.image_attachment_layout).performClick();
        Intent pickerIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = launch(FilePickerActivity.class, pickerIntent);
        Intent systemPick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, systemPick.getAction());
        // An 8x8 JPEG is written into the cache directory so the picker has a real file to copy.
        java.io.File bill = new java.io.File(context().getCacheDir(), "lunch-bill.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", bill);
        // Both results are delivered by hand: the system pick goes to the picker, then the
        // picker's own result code and intent go back to the add screen.
        shadowOf(picker).receiveResult(systemPick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(bill)));
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two items: the add tile plus the one picked photo.
        assertEquals(2, layOut(form.recyclerView).getAdapter().getItemCount());

        // With a photo attached the save goes through. waitFor allows for the screen finishing
        // only after the save has completed.
        add.findViewById(R.id.expense_add_button_for_save).performClick();
        assertTrue(waitFor(add::isFinishing));

        // the list from the server, then the detail of its row
        NavigationActivity nav2 = openNav(R.id.nav_expense);
        // A second NavigationActivity loads the list afresh from the server, and it must show the
        // one saved expense with its attachment count.
        ExpenseFragmentBinding list2 = binding(nav2.getSupportFragmentManager().findFragmentById(R.id.container));
        assertTrue(waitFor(() -> list2.expenseListRecyclerView.getAdapter() != null && list2.expenseListRecyclerView.getAdapter().getItemCount() == 1));
        assertTrue(texts(layOut(list2.expenseListRecyclerView).findViewHolderForAdapterPosition(0).itemView).contains("1 Attachment"));
        layOut(list2.expenseListRecyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = nextStarted(ExpenseDetailActivity.class);
        assertNotNull(detailIntent);
        ExpenseDetailActivity detail = launch(ExpenseDetailActivity.class, detailIntent);
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("Lunch with buyer")));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Meals"));
        // a fixed amount: no distance or rate rows, and labels in words
        String shown = shownTexts(detail.getWindow().getDecorView());
        // As on the payment detail, the absent labels must be hidden, not just empty, and no shown
        // text may end in ' title'.
        assertTrue(shown, !shown.contains("Total km") && !shown.contains("Rate") && !shown.contains(" title|"));
        // with the photo the server received
        RecyclerView attachments = find(detail.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(1, attachments.getAdapter().getItemCount());
        // which opens from the stand-in's upload address
        shadowOf(detail.getApplication()).clearNextStartedActivities();
        // Pending starts were cleared just before the tap, so the next started activity is the one
        // this tap opens.
        layOut(attachments).findViewHolderForAdapterPosition(0).itemView.performClick();
        String photo = shadowOf(detail.getApplication()).getNextStartedActivity().getDataString();
        assertTrue(photo, photo.startsWith(server.url() + "upload/demo/expense/content/"));
        // A real HTTP request to the photo's address must answer 200, so the file reached the
        // server and is served back.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(photo).openConnection()).getResponseCode());
    }

    /** Documents picked with the same name, at once or after an earlier pick, each keep their own copy. */
    @Test
    public void pickedDocumentsSharingANameKeepTheirOwnCopies() throws Exception {
        AddExpenseActivity add = launch(AddExpenseActivity.class, new Intent(context(), AddExpenseActivity.class));
        com.calbebex.sales.databinding.FormActivityBinding form = binding(add);
        // Two pick rounds: two documents at once, then one more. Every uri ends in bill.txt but
        // differs in its numbered path segment n.
        String[][] picks = {{"first", "second"}, {"third"}};
        java.util.ArrayList<String> docs = null;
        int n = 0;
        for (String[] pick : picks) {
            layOut(form.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
            // Each round goes through the add tile, the chooser's file entry and a fresh
            // FilePickerActivity.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.file_attachment_layout).performClick();
            Intent pickerIntent = shadowOf(add).getNextStartedActivityForResult().intent;
            FilePickerActivity picker = launch(FilePickerActivity.class, pickerIntent);
            android.content.ClipData clip = null;
            for (String text : pick) {
                android.net.Uri uri = android.net.Uri.parse("content://com.example.docs/" + (++n) + "/bill.txt");
                // The content resolver shadow serves each uri's text as its stream, so the picker
                // has content to copy.
                shadowOf(picker.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(text.getBytes()));
                // The first uri creates the ClipData and later ones are added to it, giving a
                // multi-select result such as a document picker returns.
                if (clip == null) {
                    clip = new android.content.ClipData("docs", new String[]{"text/plain"}, new android.content.ClipData.Item(uri));
                } else {
                    clip.addItem(new android.content.ClipData.Item(uri));
                }
            }
            Intent picked = new Intent();
            picked.setClipData(clip);
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), android.app.Activity.RESULT_OK, picked);
            shadowOf(add).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // Only the last round's SELECTED_DOCS is kept. The checks below expect it to hold all
            // three copies, so the picker returns earlier picks together with new ones.
            docs = shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_DOCS");
        }
        // Four items: the add tile plus three documents.
        assertEquals(4, layOut(form.recyclerView).getAdapter().getItemCount());
        String[] texts = {"first", "second", "third"};
        for (int i = 0; i < texts.length; i++) {
            // Each copy keeps the name bill.txt yet holds its own text, so same-named picks are
            // stored at distinct paths rather than overwriting one another.
            assertEquals("bill.txt", new java.io.File(docs.get(i)).getName());
            assertEquals(texts[i], new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(docs.get(i)))));
        }
    }

    /** Per-km expense: the claim is the type's rate times the km typed, and km are required. */
    @Test
    public void perKmExpenseClaimsRateTimesKm() {
        AddExpenseActivity add = launch(AddExpenseActivity.class, new Intent(context(), AddExpenseActivity.class));
        com.calbebex.sales.databinding.FormActivityBinding form = binding(add);
        // Position 1 selects the second expense type, and idling lets its selection handling fill
        // in the rate.
        form.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // "Travel": 5 per km
        assertEquals("5.00", form.fourthEditText.getText().toString());
        add.findViewById(R.id.expense_add_button_for_save).performClick();
        // Without km the save is refused, with the required-field error on the fifth input layout.
        assertEquals(add.getString(R.string.error_field_required), String.valueOf(form.fifthInputLayout.getError()));

        form.seventhEditText.setText("12");
        // 12 km at 5 per km gives 12 x 5 = 60, shown as 60.00 in the amount field as soon as the
        // km are typed.
        assertEquals("60.00", form.firstEditText.getText().toString());
        add.findViewById(R.id.expense_add_button_for_save).performClick();
        assertTrue(waitFor(add::isFinishing));
        assertEquals("Expense saved.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The screen's data binding, as the screen holds it. */
    @SuppressWarnings("unchecked")
    static <T> T binding(Object screen) {
        try {
            // getDeclaredField looks only at the screen's own class, so a binding declared in a
            // superclass is not found and the test fails with an AssertionError. The unchecked
            // cast lets each caller assign the result to the binding type it expects.
            java.lang.reflect.Field field = screen.getClass().getDeclaredField("binding");
            field.setAccessible(true);
            return (T) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every TextView's text under root, each followed by '|', including hidden views and empty
     * texts.
     */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /** The texts of the views that show, each followed by '|'. */
    static String shownTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A hidden view contributes nothing, including its subtree. Unlike collect, a shown
        // TextView with empty text still adds a lone '|'.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.append(shownTexts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Pre-order walk that ignores visibility; texts depends on it.
     */
    static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
