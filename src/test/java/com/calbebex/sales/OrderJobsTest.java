/*
 * Exercises products, brands, stock updates, orders, dispatches, distributors and order sharing
 * through the app's own screens. Each test starts from DocumentTestSupport's synced session with a
 * SalesServer, which tearDown stops. placeOrder is the shared first step: it orders 5 of the first
 * product for the shop and returns the local order row id. serverOrderId reads that row's server
 * id, and the sync tests poll it until a sync fills it in. Private helpers search a screen's view
 * tree for a text or a clickable view, and sharedPdf saves a screen as a PDF and reads back its
 * first page. The comma-decimal tests set the default locale to Germany and restore it in finally.
 */
package com.calbebex.sales;

import static com.calbebex.sales.DocumentTestSupport.count;
import static com.calbebex.sales.DocumentTestSupport.find;
import static com.calbebex.sales.DocumentTestSupport.launch;
import static com.calbebex.sales.DocumentTestSupport.layOut;
import static com.calbebex.sales.DocumentTestSupport.localAccountId;
import static com.calbebex.sales.DocumentTestSupport.nextStarted;
import static com.calbebex.sales.DocumentTestSupport.productsIntent;
import static com.calbebex.sales.DocumentTestSupport.typeInRow;
import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.prefs.CompanySettingsPrefs;
import com.calbebex.sales.ui.BrandListActivity;
import com.calbebex.sales.ui.DistributorListActivity;
import com.calbebex.sales.ui.DistributorOrderListActivity;
import com.calbebex.sales.ui.NavigationActivity;
import com.calbebex.sales.ui.SyncActivity;
import com.calbebex.sales.ui.UpdateStockActivity;
import com.calbebex.sales.ui.order.AddDispatchActivity;
import com.calbebex.sales.ui.order.ConfirmOrderActivity;
import com.calbebex.sales.ui.order.DispatchProductListActivity;
import com.calbebex.sales.ui.order.OrderAllDetailsActivity;
import com.calbebex.sales.ui.product.ProductDetailActivity;
import com.calbebex.sales.ui.product.ProductsListActivity;
import com.calbebex.server.SalesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import in.calbebex.sales.R;

/**
 * Products, brands and stock, orders, dispatch, distributors and sharing, each through
 * the app's own screens against the server stand-in, after a first sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class OrderJobsTest {

    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        server = DocumentTestSupport.startSyncedSession();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. contentEquals compares the
     * characters of any CharSequence, including styled text. Visibility is not checked, so hidden
     * views match too.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The same search as shows, but it returns the first matching view in pre-order, or null when
     * none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the first view in pre-order that has a click listener and returns performClick's
     * result. A parent with a listener is clicked before its children are looked at.
     */
    private static boolean clickFirstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickFirstClickable(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fails with "products loaded" unless the adapter is set and holds at least one product within
     * waitFor's wait.
     */
    private static RecyclerView loadedProducts(ProductsListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.product_list_recycler_view);
        assertTrue("products loaded", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        return list;
    }

    /**
     * Places an order of 5 of the first product for the shop: products list, confirm, saved
     * locally. Returns the local row id of the order.
     */
    private static long placeOrder() {
        // The list opens in order mode. Typing 5 into row 0's quantity and pressing Done hands the
        // cart to the confirm screen.
        ProductsListActivity products = launch(ProductsListActivity.class, productsIntent("order"));
        typeInRow(loadedProducts(products), 0, R.id.sub_product_quantity_edit_text, "5");
        shadowOf(products).clickMenuItem(R.id.menu_product_done);
        Intent confirm = nextStarted(ConfirmOrderActivity.class);
        assertNotNull("confirm screen opened", confirm);

        ConfirmOrderActivity activity = launch(ConfirmOrderActivity.class, confirm);
        // the confirm row: the unit, the rate and (none given) the discount each in its own view
        View line = layOut((RecyclerView) activity.findViewById(R.id.confirm_order_product_list)).findViewHolderForAdapterPosition(0).itemView;
        // The three values are compared as one list so a failure shows them all at once. The rate
        // goes through money so it matches the currency-formatted text.
        assertEquals(java.util.Arrays.asList("Litre", money("110.00"), View.GONE), java.util.Arrays.asList(
                ((TextView) line.findViewById(R.id.sub_confirm_prod_unit)).getText().toString(),
                ((TextView) line.findViewById(R.id.sub_confirm_rate_text_view)).getText().toString(),
                line.findViewById(R.id.sub_confirm_discount_text_view).getVisibility()));
        // Confirming saves the order locally and finishes the screen at once, before any sync.
        shadowOf(activity).clickMenuItem(R.id.menu_confirm_order);
        assertTrue(activity.isFinishing());
        // The newest order for the shop is found either by its local account id or by server
        // account id 2, taking the highest _id first.
        Cursor cursor = context().getContentResolver().query(CALBEBEXContentProvider.orderTabUri, new String[]{"_id"},
                "_account_id = ? OR account_id = ?", new String[]{localAccountId(DocumentTestSupport.SHOP_ID), "2"}, "_id DESC");
        assertTrue("order saved", cursor.moveToFirst());
        long rowId = cursor.getLong(0);
        cursor.close();
        // The saved order must hold exactly one product line.
        assertEquals(1, count(CALBEBEXContentProvider.orderProductUri, "_order_id = ?", String.valueOf(rowId)));
        return rowId;
    }

    private static int serverOrderId(long rowId) {
        Cursor cursor = context().getContentResolver().query(CALBEBEXContentProvider.orderTabUri, new String[]{"id"},
                "_id = ?", new String[]{String.valueOf(rowId)}, null);
        // 0 means no server id yet, whether the row is missing or its id column is still null.
        int id = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        cursor.close();
        return id;
    }

    /**
     * Builds the OrderAllDetailsActivity intent for an order, with the row id narrowed to int.
     * Callers pass orderId 0 for an order that has not synced, and filtered sets filter_status.
     */
    private static Intent orderDetails(int orderId, long rowId, boolean filtered) {
        return new Intent(context(), OrderAllDetailsActivity.class)
                .putExtra("filter_status", filtered)
                .putExtra("id", orderId)
                .putExtra("_id", (int) rowId)
                .putExtra("name", DocumentTestSupport.SHOP_NAME)
                .putExtra("account_id", DocumentTestSupport.SHOP_ID)
                .putExtra("order_status", "pending");
    }

    /**
     * Formats an amount as the app shows money: the company's currency code, decoded from HTML, is
     * put into the string_rounded_amount_with_currency format. The amount string is used as given,
     * so callers pass it already rounded, for example "259.60" or "649,00".
     */
    private static String money(String amount) {
        return String.format(context().getString(R.string.string_rounded_amount_with_currency),
                Html.fromHtml(CompanySettingsPrefs.getCurrencyDecimalCode(context())), amount);
    }

    /** The order's row in the order list. */
    private static View orderRow(RecyclerView list, int orderId) {
        // Lays out the list before each position so its holder exists. Matches the order id padded
        // to four digits, so order 12 is found as "#ORD-0012". Returns null when no row shows it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = layOut(list).findViewHolderForAdapterPosition(i).itemView;
            if (shows(row, String.format("#ORD-%04d", orderId))) {
                return row;
            }
        }
        return null;
    }

    /** Save as PDF on the screen, shared as a PDF: the text of the file written. */
    private static String sharedPdf(android.app.Activity screen, String prefix) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.menu_order_save_as_pdf);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) options.findViewById(R.id.rad_pdf)).setChecked(true);
        // The PDF radio button is chosen in the save dialog, and share more writes the file into
        // the app's external files folder.
        options.findViewById(R.id.btn_share_more).performClick();

        File folder = context().getExternalFilesDir(null);
        // Polls until exactly one non-empty file with the prefix and a .pdf ending exists, so a
        // file that has not been written yet is never read.
        assertTrue("pdf written", waitFor(() -> {
            File[] files = folder.listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".pdf"));
            return files != null && files.length == 1 && files[0].length() > 0;
        }));
        File pdf = folder.listFiles((dir, name) -> name.startsWith(prefix))[0];
        // Only the text of page 1 is extracted, using iText's PdfTextExtractor.
        return com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(new com.itextpdf.text.pdf.PdfReader(pdf.getPath()), 1);
    }

    @Test
    public void productsListAndProductDetail() {
        ProductsListActivity activity = launch(ProductsListActivity.class, productsIntent("order"));
        // In order mode, all three products load.
        assertEquals(3, loadedProducts(activity).getAdapter().getItemCount());
        // the products of one brand (brand 2 sells the floor cleaner only)
        ProductsListActivity brand = launch(ProductsListActivity.class, productsIntent("order").putExtra("brand_id", "2"));
        assertEquals(1, loadedProducts(brand).getAdapter().getItemCount());

        // Detail of product 1, priced for price group 1.
        Intent intent = new Intent(context(), ProductDetailActivity.class)
                .putExtra("id", 1L).putExtra("price_group_id", 1).putExtra("module", "order");
        ProductDetailActivity detail = launch(ProductDetailActivity.class, intent);
        assertTrue(shows(detail.getWindow().getDecorView(), "Orange Juice 1L"));
        // the price of its price group, as the list shows it
        assertTrue(shows(detail.getWindow().getDecorView(), "\u20B9 60.00"));
        ViewPager images = find(detail.getWindow().getDecorView(), ViewPager.class);
        assertNotNull(images);
        // The image pager holds a single page.
        assertEquals(1, images.getAdapter().getCount());
    }

    /** The products picked on the list are kept when the screen pauses after it has resumed. */
    @Test
    public void productsListKeepsTheCartWhenPaused() {
        // The controller is kept so the screen can be paused after setup has resumed it.
        org.robolectric.android.controller.ActivityController<ProductsListActivity> controller =
                org.robolectric.Robolectric.buildActivity(ProductsListActivity.class, productsIntent("order")).setup();
        typeInRow(loadedProducts(controller.get()), 0, R.id.sub_product_quantity_edit_text, "5");
        controller.pause();
        // Pausing stores the cart in SalesPreference. It must hold exactly the one product, with a
        // display quantity of 5.
        android.util.LongSparseArray<com.calbebex.sales.entity.OrderItem> cart = com.calbebex.sales.prefs.SalesPreference.getProductLongArray(context());
        assertEquals(1, cart.size());
        assertEquals(5, cart.valueAt(0).getDisplayQuantity(), 0);
    }

    @Test
    public void brandsOfAnAccountAndStockUpdate() {
        // The brand list opens in updateStock mode for the shop, with its server id as a string
        // and its local row id.
        Intent brands = new Intent(context(), BrandListActivity.class)
                .putExtra("id", String.valueOf(DocumentTestSupport.SHOP_ID))
                .putExtra("_id", localAccountId(DocumentTestSupport.SHOP_ID))
                .putExtra("name", DocumentTestSupport.SHOP_NAME)
                .putExtra("module", "updateStock");
        BrandListActivity brandList = launch(BrandListActivity.class, brands);
        RecyclerView brandRows = find(brandList.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(brandRows.getAdapter().getItemCount() > 0);

        Intent stock = new Intent(context(), UpdateStockActivity.class)
                .putExtra("id", String.valueOf(DocumentTestSupport.SHOP_ID)).putExtra("brand_id", "1");
        UpdateStockActivity activity = launch(UpdateStockActivity.class, stock);
        RecyclerView list = activity.findViewById(R.id.update_stock_recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // 12 is typed into the first product's stock field. Confirm then opens a dialog whose
        // positive button sends the stock.
        typeInRow(list, 0, R.id.stock_product_stock_edit_text, "12");
        shadowOf(activity).clickMenuItem(R.id.menu_confirm_order);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only after the stock has been sent, so waitFor polls for that before
        // the toast is read.
        assertTrue("stock sent", waitFor(activity::isFinishing));
        assertEquals("Stock updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeAnOrderSyncItAndSeeItsDetails() {
        long rowId = placeOrder();
        DocumentTestSupport.syncAll();
        assertTrue("order synced", waitFor(() -> serverOrderId(rowId) > 0));
        int orderId = serverOrderId(rowId);

        OrderAllDetailsActivity details = launch(OrderAllDetailsActivity.class, orderDetails(orderId, rowId, false));
        ViewPager pager = details.findViewById(R.id.order_view_pager);
        // Three tabs, the second of which is titled DISPATCH.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("DISPATCH", pager.getAdapter().getPageTitle(1));
    }

    /** An order whose only product was removed is placed once a charge is added. */
    @Test
    public void chargeAddedToAnEmptiedOrder() {
        // Delegates to DocumentJobsTest with the order module, its confirm screen class, and the
        // ids of its product list and add-charge control.
        DocumentJobsTest.chargeAddedToAnEmptiedCart("order", ConfirmOrderActivity.class, R.id.confirm_order_product_list,
                R.id.confirm_order_add_charge_product);
    }

    /** Sync now keeps the products and the order's status; the order list then opens, and Change status. */
    @Test
    public void syncNowKeepsProductsAndOrderStatusAndTheListOpens() {
        long rowId = placeOrder();
        // The product count is taken before the sync, so the sync can be shown not to drop or
        // duplicate products.
        int products = count(CALBEBEXContentProvider.productUri, null);
        // SyncActivity is opened as if from punch out, and it finishes by itself when the sync is
        // done.
        SyncActivity sync = launch(SyncActivity.class, new Intent(context(), SyncActivity.class).putExtra("is_from_punch_out", true));
        assertTrue("sync finished", waitFor(sync::isFinishing));
        assertEquals(products, count(CALBEBEXContentProvider.productUri, null));
        // After the sync the order has a server id and is still 'pending'.
        assertEquals(1, count(CALBEBEXContentProvider.orderTabUri, "_id = ? AND id > 0 AND order_status = ?", String.valueOf(rowId), "pending"));

        int orderId = serverOrderId(rowId);
        NavigationActivity nav = CommsJobsTest.openNav(R.id.nav_order);
        RecyclerView list = find(nav.findViewById(R.id.container), RecyclerView.class);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        assertTrue(shows(layOut(list), "(PENDING)"));
        // From the menu's status-change mode, a tap on this order's row and then Done open a
        // dialog listing statuses.
        shadowOf(nav).clickMenuItem(R.id.menu_all_order_status_change);
        orderRow(list, orderId).performClick();
        View done = withText(nav.getWindow().getDecorView(), "Done");
        assertNotNull(done);
        done.performClick();
        AlertDialog statuses = (AlertDialog) ShadowDialog.getLatestDialog();
        // List position 2 is picked. The final check expects the order to come back 'closed' after
        // the next sync.
        statuses.getListView().performItemClick(null, 2, 2);
        statuses.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("server changed it", waitFor(() -> "Order status changed.".equals(ShadowToast.getTextOfLatestToast())));
        DocumentTestSupport.syncAll();
        assertTrue("status changed", waitFor(() -> count(CALBEBEXContentProvider.orderTabUri, "id = ? AND order_status = ?", String.valueOf(orderId), "closed") == 1));

        // a search submitted from the list's menu asks the server for the typed text
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(nav);
        // The list fragment's menu is inflated into a hand-built MenuBuilder so its SearchView can
        // be reached. Submitting "zz" must leave the list empty.
        nav.getSupportFragmentManager().findFragmentById(R.id.container).onCreateOptionsMenu(menu, nav.getMenuInflater());
        ((androidx.appcompat.widget.SearchView) menu.findItem(R.id.menu_all_order_search).getActionView()).setQuery("zz", true);
        assertTrue("searched", waitFor(() -> list.getAdapter().getItemCount() == 0));
    }

    /** A user without dispatch rights long-presses an order: no selection starts. */
    @Test
    public void orderLongPressedWithoutDispatchRights() {
        placeOrder();
        java.util.List<String> rights = com.calbebex.sales.prefs.SessionPrefs.getRights(context());
        // Both dispatch rights are removed from the saved session rights before the list opens.
        rights.removeAll(java.util.Arrays.asList("sales_primary_dispatch", "sales_secondary_dispatch"));
        com.calbebex.sales.prefs.SessionPrefs.saveRights(context(), rights);
        NavigationActivity nav = CommsJobsTest.openNav(R.id.nav_order);
        RecyclerView list = find(nav.findViewById(R.id.container), RecyclerView.class);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        layOut(list).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // No "Done" view appears, so the long press started no selection.
        assertNull(withText(nav.getWindow().getDecorView(), "Done"));
    }

    /** A unit with decimals picked while the row's quantity is still empty takes a decimal quantity. */
    @Test
    public void unitWithDecimalsPickedBeforeTheQuantity() {
        android.content.ContentValues decimals = new android.content.ContentValues();
        // The Box unit is given 2 decimal places in the unit table.
        decimals.put("decimal_point", 2);
        context().getContentResolver().update(CALBEBEXContentProvider.productUnitUri, decimals, "name = ?", new String[]{"Box"});
        RecyclerView list = loadedProducts(launch(ProductsListActivity.class, productsIntent("order")));
        View row = layOut(list).findViewHolderForAdapterPosition(1).itemView;
        android.widget.Spinner units = row.findViewById(R.id.sub_product_unit_spinner);
        units.setSelection(1);
        // The listener is called directly after setSelection so the unit change is handled at
        // once, while the quantity field is still empty.
        units.getOnItemSelectedListener().onItemSelected(units, null, 1, 1);
        typeInRow(list, 1, R.id.sub_product_quantity_edit_text, "1.5");
        // 1.5 must stay as typed rather than being cut to a whole number.
        assertEquals("1.5", ((TextView) row.findViewById(R.id.sub_product_quantity_edit_text)).getText().toString());
    }

    /** A dispatch of 2 of the 5 ordered, its screen and PDF; then Create dispatches sends the other 3 and closes the order. */
    @Test
    public void dispatchAnOrder() throws Exception {
        long rowId = placeOrder();
        DocumentTestSupport.syncAll();
        assertTrue("order synced", waitFor(() -> serverOrderId(rowId) > 0));
        int orderId = serverOrderId(rowId);

        // The dispatch screen opens for the order's server id and lists its products that have not
        // been delivered.
        AddDispatchActivity dispatch = launch(AddDispatchActivity.class, new Intent(context(), AddDispatchActivity.class).putExtra("id", orderId));
        RecyclerView products = find(dispatch.getWindow().getDecorView(), RecyclerView.class);
        assertTrue("undelivered products", waitFor(() -> layOut(products).getChildCount() > 0));
        // 2 of the 5 ordered go into the first dispatch.
        typeInRow(products, 0, R.id.sub_dispatch_prod_dispatch_qty, "2");
        shadowOf(dispatch).clickMenuItem(R.id.menu_confirm_order);
        assertTrue("dispatch saved", waitFor(dispatch::isFinishing));

        // The server's copy of the order now lists the dispatch: 2 x 110 with 18% tax.
        OrderAllDetailsActivity details = launch(OrderAllDetailsActivity.class, orderDetails(orderId, rowId, true));
        ViewPager pager = details.findViewById(R.id.order_view_pager);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        pager.setCurrentItem(1);
        assertTrue(waitFor(() -> pager.findViewById(R.id.order_dispatch_recyclerview) != null));
        RecyclerView deliveries = pager.findViewById(R.id.order_dispatch_recyclerview);
        assertTrue(waitFor(() -> deliveries.getAdapter() != null && deliveries.getAdapter().getItemCount() == 1));
        View row = layOut(deliveries).findViewHolderForAdapterPosition(0).itemView;
        // 2 x 110 = 220, plus 18% tax of 39.60, gives 259.60.
        assertTrue(shows(row, money("259.60")));
        row.performClick();
        DispatchProductListActivity detail = launch(DispatchProductListActivity.class, nextStarted(DispatchProductListActivity.class));
        layOut(find(detail.getWindow().getDecorView(), RecyclerView.class));
        assertTrue(shows(detail.getWindow().getDecorView(), "2.00"));
        assertTrue(shows(detail.getWindow().getDecorView(), money("259.60")));
        String text = sharedPdf(detail, "Dispatch - #");
        // Each PDF line reads the name, quantity, rate and amount with tax, with trailing zeros
        // dropped.
        assertTrue(text, text.contains("Floor Cleaner 1L 2 110 259.6") && text.contains("Total: 259.6"));
        assertTrue(text, text.contains(DocumentTestSupport.SHOP_NAME));

        // Resync of the local order brings its dispatch down with it.
        OrderAllDetailsActivity local = launch(OrderAllDetailsActivity.class, orderDetails(orderId, rowId, false));
        // A resync of the local order must bring down the one dispatch made on the server.
        shadowOf(local).clickMenuItem(R.id.menu_order_detail_resync);
        assertTrue(waitFor(() -> count(CALBEBEXContentProvider.orderDeliveryUri, "order_id = ?", String.valueOf(orderId)) == 1));

        // Long press on the order in the list, Done, Create: the rest goes in a second dispatch.
        NavigationActivity nav = CommsJobsTest.openNav(R.id.nav_order);
        RecyclerView list = find(nav.findViewById(R.id.container), RecyclerView.class);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // A long press selects the order, and Done opens a confirmation whose positive button
        // creates the remaining dispatch.
        orderRow(list, orderId).performLongClick();
        withText(nav.getWindow().getDecorView(), "Done").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast confirms that the dispatch was generated before the sync runs.
        assertTrue(waitFor(() -> "Order delivery generated".equals(ShadowToast.getTextOfLatestToast())));
        DocumentTestSupport.syncAll();
        assertTrue("closed", waitFor(() -> count(CALBEBEXContentProvider.orderTabUri, "id = ? AND order_status = ?", String.valueOf(orderId), "closed") == 1));
        assertEquals(2, count(CALBEBEXContentProvider.orderDeliveryUri, "order_id = ?", String.valueOf(orderId)));
        // The second dispatch holds 5 - 2 = 3 units: 3 x 110 = 330, plus 18% of 59.40, gives
        // 389.40, stored as 389.4.
        assertEquals(1, count(CALBEBEXContentProvider.orderDeliveryProductUri, "order_id = ? AND quantity = 3 AND amount_with_tax = 389.4", String.valueOf(orderId)));
    }

    @Test
    public void distributorsAndTheirOrders() {
        DistributorListActivity activity = launch(DistributorListActivity.class, new Intent(context(), DistributorListActivity.class));
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        assertTrue("distributors loaded", waitFor(() -> list.getAdapter().getItemCount() > 0));
        // Taps whatever part of the first row has a click listener; finding none fails the test.
        assertTrue(clickFirstClickable(layOut(list).findViewHolderForAdapterPosition(0).itemView));
        Intent orders = nextStarted(DistributorOrderListActivity.class);
        assertNotNull(orders);
        DistributorOrderListActivity orderList = launch(DistributorOrderListActivity.class, orders);
        assertNotNull(orderList.getWindow().getDecorView());
    }

    @Test
    public void shareAnOrderAsPdf() throws Exception {
        long rowId = placeOrder();
        DocumentTestSupport.syncAll();
        assertTrue("order synced", waitFor(() -> serverOrderId(rowId) > 0));
        int orderId = serverOrderId(rowId);

        // The PDF comes from a fresh details screen, before any resync.
        String text = sharedPdf(launch(OrderAllDetailsActivity.class, orderDetails(orderId, rowId, false)), "Order - #");
        // shared as text after a resync has rebuilt the tabs
        OrderAllDetailsActivity resynced = launch(OrderAllDetailsActivity.class, orderDetails(orderId, rowId, false));
        // A second screen is resynced first, and its share goes through the text option.
        DocumentJobsTest.resyncShowsNewTabs(resynced, R.id.menu_order_detail_resync);
        shadowOf(resynced).clickMenuItem(R.id.menu_order_save_as_pdf);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) options.findViewById(R.id.rad_txt)).setChecked(true);
        options.findViewById(R.id.btn_share_more).performClick();
        // The text share starts an intent whose EXTRA_TEXT names the product.
        assertTrue(shadowOf(resynced).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Floor Cleaner 1L"));
        // the order's line (5 x 110 with 18% tax) and its total, for its customer
        assertTrue(text, text.contains("Floor Cleaner 1L 5 110 649") && text.contains("Total: 649"));
        // 5 x 110 = 550, plus 18% of 99, gives the 649 total.
        assertTrue(text, text.contains(DocumentTestSupport.SHOP_NAME));
    }

    /** An order's details open on a device whose locale writes decimals with a comma, with its total. */
    @Test
    public void orderDetailsOpenUnderACommaDecimalLocale() {
        long rowId = placeOrder();
        java.util.Locale locale = java.util.Locale.getDefault();
        // Germany writes decimals with a comma, so the total shows as 649,00. The saved locale is
        // restored in finally so later tests are unaffected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // orderId 0: the order has not synced and is shown from its local row.
            OrderAllDetailsActivity details = launch(OrderAllDetailsActivity.class, orderDetails(0, rowId, false));
            assertTrue(shows(details.getWindow().getDecorView(), money("649,00")));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /**
     * An order placed on a device whose locale writes decimals with a comma: the products list shows
     * the quantity again and keeps it, and the order is saved with its amounts.
     */
    @Test
    public void placeAnOrderUnderACommaDecimalLocale() {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            ProductsListActivity products = launch(ProductsListActivity.class, productsIntent("order"));
            RecyclerView list = loadedProducts(products);
            typeInRow(list, 0, R.id.sub_product_quantity_edit_text, "5");
            // The adapter is rebound and laid out so the row shows its stored quantity again under
            // the comma locale. Done must still see 5.
            list.getAdapter().notifyDataSetChanged();
            layOut(list);
            shadowOf(products).clickMenuItem(R.id.menu_product_done);
            assertEquals(5, com.calbebex.sales.prefs.SalesPreference.getProductLongArray(context()).valueAt(0).getDisplayQuantity(), 0);
            ConfirmOrderActivity confirm = launch(ConfirmOrderActivity.class, nextStarted(ConfirmOrderActivity.class));
            shadowOf(confirm).clickMenuItem(R.id.menu_confirm_order);
            assertTrue(confirm.isFinishing());
            // The stored amount with tax is written with a point, as "649.00", whatever the
            // locale.
            assertEquals(1, count(CALBEBEXContentProvider.orderProductUri, "amount_with_tax = ?", "649.00"));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }
}
