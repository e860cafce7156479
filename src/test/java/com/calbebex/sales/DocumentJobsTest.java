/*
 * Runs the sales document screens end to end under Robolectric for estimates, sale quotations,
 * sales returns and invoices. Each test fills a cart on the products list, launches the confirm
 * screen that list starts, and confirms it. It then checks the rows written through the content
 * provider and, in most tests, syncs and opens the document's detail screen. A test server is
 * started before each test and stopped after it. Shared helpers find the newest local row, read
 * the server id that sync writes back, and build detail intents. Several tests switch the default
 * locale to German to check comma-decimal handling, and restore it in a finally block.
 */
package com.calbebex.sales;

import static com.calbebex.sales.DocumentTestSupport.count;
import static com.calbebex.sales.DocumentTestSupport.launch;
import static com.calbebex.sales.DocumentTestSupport.localAccountId;
import static com.calbebex.sales.DocumentTestSupport.nextStarted;
import static com.calbebex.sales.DocumentTestSupport.productsIntent;
import static com.calbebex.sales.DocumentTestSupport.typeInRow;
import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.ui.AddInvoiceActivity;
import com.calbebex.sales.ui.ChargeProductListActivity;
import com.calbebex.sales.ui.InvoiceDetailActivity;
import com.calbebex.sales.ui.SyncActivity;
import com.calbebex.sales.ui.estimate.ConfirmEstimateActivity;
import com.calbebex.sales.ui.estimate.EstimateDetailActivity;
import com.calbebex.sales.ui.product.ProductsListActivity;
import com.calbebex.sales.ui.salequotation.ConfirmSaleQuotationActivity;
import com.calbebex.sales.ui.salequotation.SaleQuotationDetailActivity;
import com.calbebex.sales.ui.salesreturn.ConfirmSalesReturnActivity;
import com.calbebex.sales.ui.salesreturn.SalesReturnAllDetialActivity;
import com.calbebex.server.SalesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.calbebex.sales.R;

/**
 * Estimates, sale quotations, sales returns and invoices, each created from the
 * products list of an account, confirmed, saved locally, sent by sync and shown in its detail
 * screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class DocumentJobsTest {

    /**
     * Kept from setUp to tearDown so the server each test started is stopped by that same test.
     */
    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        // startSyncedSession leaves the app signed in and synced, so each test begins with
        // products and accounts already loaded; the returned server is kept only so tearDown can
        // stop it.
        server = DocumentTestSupport.startSyncedSession();
    }

    @After
    public void tearDown() {
        // Stopping here in the @After method runs even when the test fails, so no test's server
        // outlives it.
        server.stop();
    }

    /** Puts 3 of the first product in the cart of the module and opens its confirm screen. */
    private static Intent cartConfirmed(String module, Class<? extends Activity> confirmScreen) {
        // The module string picks which document the products list feeds; the same helper serves
        // estimates, quotations, sales returns and invoices.
        ProductsListActivity products = launch(ProductsListActivity.class, productsIntent(module));
        RecyclerView list = products.findViewById(R.id.product_list_recycler_view);
        // Rows can appear after launch, so the test polls for a non-empty adapter; typing before
        // then would find no row 0.
        assertTrue("products loaded", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // Only row 0 gets a quantity, so the cart holds exactly one product line, which is why the
        // create tests expect one product row per document.
        typeInRow(list, 0, R.id.sub_product_quantity_edit_text, "3");
        // Done hands the cart on, but Robolectric does not start the next activity; nextStarted
        // returns the intent that was started for confirmScreen, and callers launch it themselves.
        shadowOf(products).clickMenuItem(R.id.menu_product_done);
        Intent confirm = nextStarted(confirmScreen);
        assertNotNull("confirm screen opened", confirm);
        return confirm;
    }

    /**
     * Sorting by _id descending and taking the first row gives the most recently inserted local
     * row; an empty table fails the test with "saved".
     */
    private static long lastRow(Uri uri) {
        Cursor cursor = context().getContentResolver().query(uri, new String[]{"_id"}, null, null, "_id DESC");
        assertTrue("saved", cursor.moveToFirst());
        long row = cursor.getLong(0);
        cursor.close();
        return row;
    }

    /**
     * The id column holds the server's id for a local row; 0 comes back when the row is missing or
     * id is still null, so callers poll for a value above 0 to see sync write it back.
     */
    private static int serverId(Uri uri, long row) {
        Cursor cursor = context().getContentResolver().query(uri, new String[]{"id"}, "_id = ?", new String[]{String.valueOf(row)}, null);
        // For example, a row not yet sent has id NULL and yields 0; once sync stores server id 17
        // on it, the same call yields 17.
        int id = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        cursor.close();
        return id;
    }

    /**
     * Detail screens are opened with both the server id and the local _id, plus the account's
     * server id and its local row id from localAccountId; _id is put as an int extra, so the long
     * row is narrowed.
     */
    private static Intent detailIntent(Class<?> screen, int id, long row) {
        return new Intent(context(), screen)
                .putExtra("filter_status", false)
                .putExtra("id", id)
                .putExtra("_id", (int) row)
                .putExtra("name", DocumentTestSupport.SHOP_NAME)
                .putExtra("account_id", DocumentTestSupport.SHOP_ID)
                .putExtra("_account_id", Integer.parseInt(localAccountId(DocumentTestSupport.SHOP_ID)));
    }

    /** The drawer's Sync now: sends, then fetches what the server holds. */
    private static void syncNow() {
        // The activity is launched with is_from_punch_out set to true, and the test treats its
        // finishing as the end of the sync pass.
        Activity sync = launch(SyncActivity.class, new Intent(context(), SyncActivity.class).putExtra("is_from_punch_out", true));
        // waitFor polls until the activity finishes; if sync never completes, the test fails with
        // "sync finished" instead of hanging.
        assertTrue("sync finished", waitFor(sync::isFinishing));
    }

    /**
     * Detail screens fill their ViewPager only after loading, so this finds the first ViewPager in
     * the window and waits for its adapter; the page count is what tests compare with 2.
     */
    private static int tabs(Activity activity) {
        ViewPager pager = DocumentTestSupport.find(activity.getWindow().getDecorView(), ViewPager.class);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        return pager.getAdapter().getCount();
    }

    /** Resync from the detail screen's menu: the rebuilt tabs show their own new detail fragment. */
    static void resyncShowsNewTabs(Activity detail, int resyncItem) {
        // Called only for its wait, so the adapter captured below is already set and not null.
        tabs(detail);
        ViewPager pager = DocumentTestSupport.find(detail.getWindow().getDecorView(), ViewPager.class);
        androidx.viewpager.widget.PagerAdapter first = pager.getAdapter();
        shadowOf(detail).clickMenuItem(resyncItem);
        // The check is by identity: resync must install a new adapter object; refilling the old
        // one would leave first in place and time out.
        assertTrue("tabs rebuilt", waitFor(() -> pager.getAdapter() != first));
        // The first fragment the new adapter returns must already be added, so the pager shows
        // that adapter's own fragment and not one left from the old adapter.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).isAdded());
    }

    @Test
    public void estimateCreatedConfirmedSyncedAndShown() {
        // An empty cart is refused and nothing is saved.
        SalesPreference.clear(context());
        // The stored cart was just cleared and the confirm screen is launched straight from
        // productsIntent, so confirming must keep the screen open and write no estimate row.
        ConfirmEstimateActivity empty = launch(ConfirmEstimateActivity.class, productsIntent("estimate")
                .setClass(context(), ConfirmEstimateActivity.class));
        shadowOf(empty).clickMenuItem(R.id.menu_confirm_order);
        assertFalse(empty.isFinishing());
        assertEquals(0, count(CALBEBEXContentProvider.estimateUri, null));

        // This time a real one-product cart from cartConfirmed is used; finishing shows the
        // confirm was accepted.
        ConfirmEstimateActivity confirm = launch(ConfirmEstimateActivity.class, cartConfirmed("estimate", ConfirmEstimateActivity.class));
        shadowOf(confirm).clickMenuItem(R.id.menu_confirm_order);
        assertTrue(confirm.isFinishing());
        long row = lastRow(CALBEBEXContentProvider.estimateUri);
        // Product rows are linked to their estimate by _estimate_id, and the single cart line
        // gives exactly one.
        assertEquals(1, count(CALBEBEXContentProvider.estimateProductUri, "_estimate_id = ?", String.valueOf(row)));

        // syncAll sends the local rows; the wait then polls the same local row until sync stores
        // the server id on it.
        DocumentTestSupport.syncAll();
        assertTrue("estimate synced", waitFor(() -> serverId(CALBEBEXContentProvider.estimateUri, row) > 0));
        int id = serverId(CALBEBEXContentProvider.estimateUri, row);
        assertEquals(2, tabs(launch(EstimateDetailActivity.class, detailIntent(EstimateDetailActivity.class, id, row))));
        // A second detail screen is launched for the resync check, so the resync runs on a fresh
        // screen and not on the one whose tabs were just counted.
        resyncShowsNewTabs(launch(EstimateDetailActivity.class, detailIntent(EstimateDetailActivity.class, id, row)), R.id.menu_estimate_detail_resync);
        // On a comma-decimal locale the estimate with its product opens too
        java.util.Locale locale = java.util.Locale.getDefault();
        // Germany's locale writes decimals with a comma; the stored estimate must still open with
        // two tabs. The old default is restored in finally so later tests in the same JVM are
        // unaffected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertEquals(2, tabs(launch(EstimateDetailActivity.class, detailIntent(EstimateDetailActivity.class, id, row))));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void saleQuotationCreatedConfirmedSyncedAndShown() {
        ConfirmSaleQuotationActivity confirm = launch(ConfirmSaleQuotationActivity.class,
                cartConfirmed("sale_quotation", ConfirmSaleQuotationActivity.class));
        shadowOf(confirm).clickMenuItem(R.id.menu_confirm_order);
        assertTrue(confirm.isFinishing());
        long row = lastRow(CALBEBEXContentProvider.saleQuotationUri);
        // Quotation product rows are linked by _quotation_id; one cart line gives one row.
        assertEquals(1, count(CALBEBEXContentProvider.saleQuotationProductUri, "_quotation_id = ?", String.valueOf(row)));

        DocumentTestSupport.syncAll();
        assertTrue("quotation synced", waitFor(() -> serverId(CALBEBEXContentProvider.saleQuotationUri, row) > 0));
        int id = serverId(CALBEBEXContentProvider.saleQuotationUri, row);
        assertEquals(2, tabs(launch(SaleQuotationDetailActivity.class, detailIntent(SaleQuotationDetailActivity.class, id, row))));
        resyncShowsNewTabs(launch(SaleQuotationDetailActivity.class, detailIntent(SaleQuotationDetailActivity.class, id, row)), R.id.menu_sale_quotation_detail_resync);
    }

    @Test
    public void salesReturnCreatedConfirmedSyncedAndShown() {
        ConfirmSalesReturnActivity confirm = launch(ConfirmSalesReturnActivity.class,
                cartConfirmed("sales_return", ConfirmSalesReturnActivity.class));
        ((EditText) confirm.findViewById(R.id.confirm_sales_return_reason_edit_text)).setText("Damaged in transit");
        shadowOf(confirm).clickMenuItem(R.id.menu_confirm_order);
        assertTrue(confirm.isFinishing());
        long row = lastRow(CALBEBEXContentProvider.salesReturnUri);
        assertEquals(1, count(CALBEBEXContentProvider.salesReturnUri, "_id = ? AND reason = ?", String.valueOf(row), "Damaged in transit"));
        assertEquals(1, count(CALBEBEXContentProvider.salesReturnProductUri, "_sales_return_id = ?", String.valueOf(row)));

        DocumentTestSupport.syncAll();
        assertTrue("sales return synced", waitFor(() -> serverId(CALBEBEXContentProvider.salesReturnUri, row) > 0));
        int id = serverId(CALBEBEXContentProvider.salesReturnUri, row);
        // A full sync runs after the send so the local table reflects what the server holds.
        syncNow();
        // Matching on the same _id with status pending shows that the fetch updated the sent row
        // in place.
        assertEquals(1, count(CALBEBEXContentProvider.salesReturnUri, "_id = ? AND sales_return_status = ?", String.valueOf(row), "pending"));
        assertEquals(2, tabs(launch(SalesReturnAllDetialActivity.class, detailIntent(SalesReturnAllDetialActivity.class, id, row))));
        resyncShowsNewTabs(launch(SalesReturnAllDetialActivity.class, detailIntent(SalesReturnAllDetialActivity.class, id, row)), R.id.menu_sales_return_detail_resync);
    }

    /** A sales return, an estimate and a quotation whose only product was removed are placed once a charge is added. */
    @Test
    public void chargeAddedToAnEmptiedCartIsPlaced() {
        // The three modules run in sequence within one test; each call ends with the stored cart
        // empty, so the next one starts from a fresh cart.
        chargeAddedToAnEmptiedCart("sales_return", ConfirmSalesReturnActivity.class, R.id.confirm_sales_return_product_list,
                R.id.confirm_sales_return_add_charge_product);
        chargeAddedToAnEmptiedCart("estimate", ConfirmEstimateActivity.class, R.id.confirm_estimate_product_list,
                R.id.confirm_estimate_add_charge_product);
        chargeAddedToAnEmptiedCart("sale_quotation", ConfirmSaleQuotationActivity.class, R.id.confirm_sq_product_list,
                R.id.confirm_sq_add_charge_product);
    }

    /**
     * Removes the cart's one product on the confirm screen, adds a charge there and places it. (Add
     * charge is clicked as the code wires it; the stand-in layout nests it in the hidden list.)
     */
    static void chargeAddedToAnEmptiedCart(String module, Class<? extends Activity> confirmClass, int listId, int addChargeId) {
        // The confirm screen starts with the single product line that cartConfirmed put in the
        // cart.
        Activity confirm = launch(confirmClass, cartConfirmed(module, confirmClass));
        // layOut forces a layout pass so the view holder for position 0 exists before it is looked
        // up.
        RecyclerView list = DocumentTestSupport.layOut(confirm.findViewById(listId));
        // Deleting the only line leaves the cart empty on the confirm screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sub_confirm_delete_button).performClick();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) confirm.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.menu_confirm_order, 0); // refused while the cart is empty
        confirm.findViewById(addChargeId).performClick();
        // The charge list is started for a result, so the test launches it from the captured
        // intent.
        Intent chargeIntent = nextStarted(ChargeProductListActivity.class);
        ChargeProductListActivity charges = launch(ChargeProductListActivity.class, chargeIntent);
        // A quantity of 1 in the first row adds that charge to the cart when the list is
        // confirmed.
        typeInRow(charges.findViewById(R.id.charge_product_recycler_view), 0, R.id.charge_product_qty_edit_text, "1");
        shadowOf(charges).clickMenuItem(R.id.menu_confirm_order);
        // Robolectric does not pass results between launched activities; receiveResult matches the
        // result to the request by the started intent, so chargeIntent is handed back.
        shadowOf(confirm).receiveResult(chargeIntent, Activity.RESULT_OK, null);
        // Once a charge is in the cart, the product list's parent must be visible again; the
        // module name tells which of the three runs failed.
        assertEquals(module, android.view.View.VISIBLE, ((android.view.View) list.getParent()).getVisibility());
        menu.performIdentifierAction(R.id.menu_confirm_order, 0);
        assertTrue(module, confirm.isFinishing());
        // Placing the document clears the stored cart, which the next module's run relies on.
        assertEquals(module, 0, SalesPreference.getProductArray(context()).size());
    }

    /** A quotation and a sales return are made and open where the device's locale writes decimals with a comma. */
    @Test
    public void saleQuotationAndSalesReturnShownInCommaDecimalLocale() {
        java.util.Locale locale = java.util.Locale.getDefault();
        // Unlike the estimate-and-invoice test, the carts here are also built under the German
        // locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            ConfirmSaleQuotationActivity quotation = launch(ConfirmSaleQuotationActivity.class,
                    cartConfirmed("sale_quotation", ConfirmSaleQuotationActivity.class));
            shadowOf(quotation).clickMenuItem(R.id.menu_confirm_order);
            // The newest quotation row is read before the return is made, so each document's row
            // is captured separately.
            long quotationRow = lastRow(CALBEBEXContentProvider.saleQuotationUri);
            ConfirmSalesReturnActivity salesReturn = launch(ConfirmSalesReturnActivity.class,
                    cartConfirmed("sales_return", ConfirmSalesReturnActivity.class));
            ((EditText) salesReturn.findViewById(R.id.confirm_sales_return_reason_edit_text)).setText("Damaged in transit");
            shadowOf(salesReturn).clickMenuItem(R.id.menu_confirm_order);
            long returnRow = lastRow(CALBEBEXContentProvider.salesReturnUri);
            // SQLite's typeof returns real only for a floating value, so an amount saved as
            // comma-formatted text would make this count 0.
            assertEquals(1, count(CALBEBEXContentProvider.salesReturnProductUri, "_sales_return_id = ? AND typeof(amount_with_tax) = 'real'", String.valueOf(returnRow)));
            // Server id 0 is passed because these rows were never synced; the detail screens must
            // open from the local _id alone.
            assertEquals(2, tabs(launch(SaleQuotationDetailActivity.class, detailIntent(SaleQuotationDetailActivity.class, 0, quotationRow))));
            assertEquals(2, tabs(launch(SalesReturnAllDetialActivity.class, detailIntent(SalesReturnAllDetialActivity.class, 0, returnRow))));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** The sale quotation list's view is made again (detached and attached, as on a return from the back stack). */
    @Test
    public void saleQuotationListViewMadeAgain() {
        com.calbebex.sales.fragments.SaleQuotationListFragment list = CustomerJobsTest.host(new com.calbebex.sales.fragments.SaleQuotationListFragment());
        // commitNow runs the detach at once, which destroys the fragment's view while the fragment
        // object stays with its manager.
        list.getParentFragmentManager().beginTransaction().detach(list).commitNow();
        // Attaching again creates a new view; the check below fails if that second creation leaves
        // no view.
        list.getParentFragmentManager().beginTransaction().attach(list).commitNow();
        assertNotNull(list.getView());
    }

    /** The sales return list's view is made again (detached and attached, as on a return from the back stack). */
    @Test
    public void salesReturnListViewMadeAgain() {
        com.calbebex.sales.fragments.SalesReturnFragment list = CustomerJobsTest.host(new com.calbebex.sales.fragments.SalesReturnFragment());
        list.getParentFragmentManager().beginTransaction().detach(list).commitNow();
        list.getParentFragmentManager().beginTransaction().attach(list).commitNow();
        assertNotNull(list.getView());
        // its loads and fetches end here, not inside the next test
        assertTrue(waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The estimate list is left while its resync is fetched; the reply arrives after it. */
    @Test
    public void estimateListLeftWhileItsResyncIsFetched() {
        // The estimate history is first marked as resynced, so the test can watch the resync reply
        // clear the flag.
        com.calbebex.sales.prefs.SettingPreference.setEstimateHistoryResynced(context(), true);
        androidx.fragment.app.FragmentManager screen = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class)
                .setup().get().getSupportFragmentManager();
        com.calbebex.sales.fragments.EstimateListFragment list = new com.calbebex.sales.fragments.EstimateListFragment();
        // Adding the fragment starts its resync fetch.
        screen.beginTransaction().add(android.R.id.content, list).commitNow();
        // Removing it at once means the reply arrives with the fragment already gone.
        screen.beginTransaction().remove(list).commitNow();
        // The flag turning false shows the late reply was processed after removal; if it never
        // clears, the test fails when the wait times out.
        assertTrue(waitFor(() -> !com.calbebex.sales.prefs.SettingPreference.isEstimateHistoryResynced(context())));
    }

    /** A quotation's and an estimate's customer name open its account when the account has no server id yet. */
    @Test
    public void quotationAndEstimateOpenTheirUnsyncedAccount() {
        // The same check runs for quotations and estimates, each with its own detail screen and
        // name view.
        assertOpensUnsyncedAccount("sale_quotation", ConfirmSaleQuotationActivity.class, CALBEBEXContentProvider.saleQuotationUri,
                SaleQuotationDetailActivity.class, R.id.sale_quotation_detail_name);
        assertOpensUnsyncedAccount("estimate", ConfirmEstimateActivity.class, CALBEBEXContentProvider.estimateUri,
                EstimateDetailActivity.class, R.id.estimate_detail_name);
    }

    private void assertOpensUnsyncedAccount(String module, Class<? extends Activity> confirmClass, android.net.Uri uri,
                                            Class<? extends Activity> detailClass, int nameId) {
        // A one-product document is confirmed for the module, so its newest row below is this
        // document.
        shadowOf(launch(confirmClass, cartConfirmed(module, confirmClass))).clickMenuItem(R.id.menu_confirm_order);
        // Server id 0 and account_id 0 present the document and its account as never synced; only
        // the local ids remain.
        Activity detail = launch(detailClass, detailIntent(detailClass, 0, lastRow(uri)).putExtra("account_id", 0));
        // Called for its wait, so the detail views exist before the name is clicked.
        tabs(detail);
        detail.findViewById(nameId).performClick();
        Intent account = nextStarted(com.calbebex.sales.ui.account.AccountLeadMenuActivity.class);
        // With no server id, the account screen must receive the account's local row id in _id.
        assertEquals(Integer.parseInt(localAccountId(DocumentTestSupport.SHOP_ID)), account.getIntExtra("_id", 0));
    }

    @Test
    public void invoiceWithChargesAddedSyncedAndShown() {
        // The invoice confirm screen is AddInvoiceActivity, reached from the same cart flow as the
        // other documents.
        AddInvoiceActivity invoice = launch(AddInvoiceActivity.class, cartConfirmed("invoice", AddInvoiceActivity.class));

        // Add a charge through the charge list and hand the result back.
        invoice.findViewById(R.id.confirm_invoice_add_charge_product).performClick();
        Intent chargeIntent = nextStarted(ChargeProductListActivity.class);
        assertNotNull(chargeIntent);
        ChargeProductListActivity charges = launch(ChargeProductListActivity.class, chargeIntent);
        RecyclerView chargeList = charges.findViewById(R.id.charge_product_recycler_view);
        // The charge list is checked at once, without the wait used for the products list.
        assertTrue("charges listed", chargeList.getAdapter().getItemCount() > 0);
        typeInRow(chargeList, 0, R.id.charge_product_qty_edit_text, "1");
        shadowOf(charges).clickMenuItem(R.id.menu_confirm_order);
        // Confirming the charge list must set RESULT_OK before the result is handed to the
        // invoice.
        assertEquals(Activity.RESULT_OK, shadowOf(charges).getResultCode());
        // Robolectric does not deliver this result itself; it is passed back by the started
        // intent.
        shadowOf(invoice).receiveResult(chargeIntent, Activity.RESULT_OK, null);

        shadowOf(invoice).clickMenuItem(R.id.menu_confirm_order);
        assertTrue(invoice.isFinishing());
        long row = lastRow(CALBEBEXContentProvider.invoiceUri);
        // Two invoice product rows are expected: the cart's product and the added charge.
        assertEquals(2, count(CALBEBEXContentProvider.invoiceProductUri, "_invoice_id = ?", String.valueOf(row)));

        DocumentTestSupport.syncAll();
        assertTrue("invoice synced", waitFor(() -> serverId(CALBEBEXContentProvider.invoiceUri, row) > 0));
        int id = serverId(CALBEBEXContentProvider.invoiceUri, row);
        // The full sync after the send fills the local invoice row from the server.
        syncNow();
        // A non-null date on the same row shows the fetched data was merged into it.
        assertEquals(1, count(CALBEBEXContentProvider.invoiceUri, "_id = ? AND date IS NOT NULL", String.valueOf(row)));
        // This detail intent carries filter_status true and only the server id, unlike
        // detailIntent.
        Intent detail = new Intent(context(), InvoiceDetailActivity.class).putExtra("filter_status", true).putExtra("id", id);
        InvoiceDetailActivity shown = launch(InvoiceDetailActivity.class, detail);
        assertEquals(2, tabs(shown));
        // its share dialog offers PDF or text
        shadowOf(shown.getApplication()).grantPermissions(com.calbebex.sales.permission.PermissionChecker.getPermissionsForGroup(3));
        // Saving as PDF opens a dialog; the needed permissions are granted first so the dialog is
        // reached.
        shadowOf(shown).clickMenuItem(R.id.menu_invoice_detail_save_as_pdf);
        String options = MoneyJobsTest.shownTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog's shown texts must offer PDF followed by Text.
        assertTrue(options, options.contains("PDF|Text|"));
        // the invoice list's row shows no placeholder status
        RecyclerView invoices = CommsJobsTest.listOf(CommsJobsTest.openNav(R.id.nav_invoice));
        // The invoice list loads after the screen opens, so the test waits for at least one row.
        assertTrue(waitFor(() -> invoices.getAdapter().getItemCount() > 0));
        String invoiceRow = MoneyJobsTest.shownTexts(DocumentTestSupport.layOut(invoices).findViewHolderForAdapterPosition(0).itemView);
        // The first row's texts must not include the word Status.
        assertFalse(invoiceRow, invoiceRow.contains("Status"));
        // a device with a comma as decimal separator opens the same invoice
        java.util.Locale locale = java.util.Locale.getDefault();
        // The same detail intent is reopened under the German locale and must still build two
        // tabs.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertEquals(2, tabs(launch(InvoiceDetailActivity.class, detail)));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** An estimate and an invoice confirmed on a device whose locale writes decimals with a comma. */
    @Test
    public void estimateAndInvoiceConfirmedUnderACommaDecimalLocale() {
        // The original locale is saved before anything runs, so finally can always restore it.
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            // The cart is built under the original locale; only the confirm screen runs under
            // German.
            Intent estimateIntent = cartConfirmed("estimate", ConfirmEstimateActivity.class);
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            ConfirmEstimateActivity estimate = launch(ConfirmEstimateActivity.class, estimateIntent);
            shadowOf(estimate).clickMenuItem(R.id.menu_confirm_order);
            assertTrue(estimate.isFinishing());
            long row = lastRow(CALBEBEXContentProvider.estimateUri);
            // Amounts must be stored without a comma even when the locale formats decimals with
            // one.
            assertEquals(1, count(CALBEBEXContentProvider.estimateProductUri, "_estimate_id = ? AND amount_with_tax NOT LIKE '%,%'", String.valueOf(row)));

            // The locale is reset before building the invoice cart, so only confirming runs under
            // German.
            java.util.Locale.setDefault(locale);
            Intent invoiceIntent = cartConfirmed("invoice", AddInvoiceActivity.class);
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            AddInvoiceActivity invoice = launch(AddInvoiceActivity.class, invoiceIntent);
            shadowOf(invoice).clickMenuItem(R.id.menu_confirm_order);
            assertTrue(invoice.isFinishing());
            row = lastRow(CALBEBEXContentProvider.invoiceUri);
            // The invoice's product row is checked the same way as the estimate's.
            assertEquals(1, count(CALBEBEXContentProvider.invoiceProductUri, "_invoice_id = ? AND amount_with_tax NOT LIKE '%,%'", String.valueOf(row)));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** A new invoice opened with the account's server id only, as its confirm screen allows. */
    @Test
    public void invoiceConfirmedWithoutTheAccountsLocalRow() {
        Intent intent = cartConfirmed("invoice", AddInvoiceActivity.class);
        // Without _id, the confirm screen has only the account's server id to work from.
        intent.removeExtra("_id");
        AddInvoiceActivity invoice = launch(AddInvoiceActivity.class, intent);
        shadowOf(invoice).clickMenuItem(R.id.menu_confirm_order);
        assertTrue(invoice.isFinishing());
        assertEquals(1, count(CALBEBEXContentProvider.invoiceProductUri, "_invoice_id = ?", String.valueOf(lastRow(CALBEBEXContentProvider.invoiceUri))));
        // A confirm that succeeds this way must still clear the stored cart.
        assertEquals(0, SalesPreference.getProductArray(context()).size());
    }

    /** A charge is saved with its own code and the rate as last entered, and is shown again in a comma-decimal locale. */
    @Test
    public void chargeSavedWithItsCodeAndRate() {
        AddInvoiceActivity invoice = launch(AddInvoiceActivity.class, cartConfirmed("invoice", AddInvoiceActivity.class));
        invoice.findViewById(R.id.confirm_invoice_add_charge_product).performClick();
        Intent chargeIntent = nextStarted(ChargeProductListActivity.class);
        ChargeProductListActivity charges = launch(ChargeProductListActivity.class, chargeIntent);
        RecyclerView chargeList = charges.findViewById(R.id.charge_product_recycler_view);
        // Quantity 2 is typed, then the rate is set to 15 and cleared; the value last entered must
        // win.
        typeInRow(chargeList, 0, R.id.charge_product_qty_edit_text, "2");
        typeInRow(chargeList, 0, R.id.charge_product_rate_edit_text, "15");
        typeInRow(chargeList, 0, R.id.charge_product_rate_edit_text, "");
        shadowOf(charges).clickMenuItem(R.id.menu_confirm_order);
        // The cart is read back from SalesPreference after the charge list confirms.
        com.calbebex.sales.entity.OrderItem charge = SalesPreference.getProductArray(context()).get(4);
        assertEquals("FRT", charge.getCode());
        // The cleared rate field must be saved as zero, not as the 15 typed before it.
        assertEquals(0, Double.parseDouble(charge.getRate()), 0);

        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // The charge list is opened again from the same intent, this time under the German
            // locale.
            charges = launch(ChargeProductListActivity.class, chargeIntent);
            typeInRow(charges.findViewById(R.id.charge_product_recycler_view), 0, R.id.charge_product_rate_edit_text, "15");
            shadowOf(charges).clickMenuItem(R.id.menu_confirm_order);
        } finally {
            java.util.Locale.setDefault(locale);
        }
        // The quantity of 2 typed earlier must survive reopening the list and confirming again
        // under German.
        assertEquals(2, SalesPreference.getProductArray(context()).get(4).getQuantity(), 0);
    }
}
