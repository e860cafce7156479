/*
 * Robolectric tests that drive the account's report screens and the web report page against a test
 * server seeded with one order and one invoice dated now. setUp adds those rows through
 * startSeeded, which writes a patched copy of the server's data file and points the server at it
 * while a synced session starts; tearDown stops that server. Each test launches a screen and
 * follows a click to the screen that nextStarted catches. It then waits for the adapter or the
 * content provider to fill before asserting on the shown text or stored rows. The list, row and
 * date-picker helpers are shared by the tests.
 */
package com.calbebex.sales;

import static com.calbebex.sales.DocumentTestSupport.launch;
import static com.calbebex.sales.DocumentTestSupport.layOut;
import static com.calbebex.sales.DocumentTestSupport.nextStarted;
import static com.calbebex.sales.MoneyJobsTest.binding;
import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.prefs.MaintenancePrefs;
import com.calbebex.sales.ui.CustomerTargetActivity;
import com.calbebex.sales.ui.DistributorListActivity;
import com.calbebex.sales.ui.PunchInActivity;
import com.calbebex.sales.ui.OutstandingReportActivity;
import com.calbebex.sales.ui.WebViewActivity;
import com.calbebex.sales.web.JsBridge;
import com.calbebex.sales.ui.account.AccountReportActivity;
import com.calbebex.sales.ui.report.OrderReportActivity;
import com.calbebex.sales.ui.report.PendingReportActivity;
import com.calbebex.sales.ui.report.ReportGenerateActivity;
import com.calbebex.sales.ui.report.SalesReportActivity;
import com.calbebex.server.SalesServer;
import com.calbebex.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import in.calbebex.sales.R;

/**
 * The reports of an account (order, sales, pending, outstanding with its PDF,
 * customer target) and the web reports, against the server stand-in holding one order and one
 * invoice of account 1 from today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class ReportJobsTest {

    /**
     * Started fresh by setUp for each test and stopped in tearDown.
     */
    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        // Both the date and the utp columns take this timestamp, so the seeded rows fall inside
        // today's report ranges and this month's target; Locale.ENGLISH keeps the digits ASCII.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        server = startSeeded(tables -> {
            // The order's amount 624.33 is the sum of its two lines' amount_with_tax below, 252 +
            // 372.33, and it is the figure the order report and both targets are later expected to
            // show.
            tables.getAsJsonArray("ordertab").add(JsonParser.parseString("{\"id\":1,\"serial_no\":\"ORD-0001\",\"account_id\":1,"
                    + "\"date\":\"" + now + "\",\"amount\":624.33,\"order_status\":\"pending\",\"created_by\":1,\"status\":0,\"utp\":\"" + now + "\"}"));
            // Two lines of the same product, 4 units at 60 and 6 units at 59.1, so the ordered
            // quantity totals 10.
            tables.getAsJsonArray("order_product").addAll(JsonParser.parseString("[{\"id\":1,\"order_id\":1,\"product_id\":1,"
                    + "\"quantity\":4,\"rate\":60,\"amount_with_tax\":252,\"status\":0,\"utp\":\"" + now + "\"},{\"id\":2,\"order_id\":1,"
                    + "\"product_id\":1,\"quantity\":6,\"rate\":59.1,\"amount_with_tax\":372.33,\"status\":0,\"utp\":\"" + now + "\"}]").getAsJsonArray());
            // One invoice of 252, the amount of the first order line.
            tables.getAsJsonArray("invoice").add(JsonParser.parseString("{\"id\":1,\"serial_no\":\"INV-0001\",\"account_id\":1,"
                    + "\"date\":\"" + now + "\",\"amount\":252,\"created_by\":1,\"status\":0,\"utp\":\"" + now + "\"}"));
            // The invoiced line of 4 units is the quantity the sales report is expected to show.
            tables.getAsJsonArray("invoice_product").add(JsonParser.parseString("{\"id\":1,\"order_delivery_id\":1,\"product_id\":1,"
                    + "\"quantity\":4,\"rate\":60,\"amount_with_tax\":252,\"status\":0,\"utp\":\"" + now + "\"}"));
        });
    }

    /** A synced session against the stand-in whose data has the given rows added to its tables. */
    static SalesServer startSeeded(java.util.function.Consumer<JsonObject> seed) throws Exception {
        // Reads the base data file afresh on each call, so rows seeded for one test never reach
        // another.
        JsonObject company = JsonParser.parseString(new String(Files.readAllBytes(new File(Store.DATA_PATH).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The callback edits the tables object in place, and those edits are what gets written to
        // the copy below.
        seed.accept(company.getAsJsonObject("tables"));
        // A new temp file for each call, deleted when the JVM exits.
        File data = File.createTempFile("company", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), company.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set only around the start call, so the session started here is the one
        // that sees the seeded copy.
        System.setProperty(Store.DATA_PROPERTY, data.getPath());
        try {
            return DocumentTestSupport.startSyncedSession();
        } finally {
            // Cleared in finally, even when starting fails, so the property does not outlive this
            // start.
            System.clearProperty(Store.DATA_PROPERTY);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks for a RecyclerView under the screen's decor view and fails the test at once if there
     * is none.
     */
    private static RecyclerView list(Activity screen) {
        RecyclerView list = DocumentTestSupport.find(screen.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        return list;
    }

    /** Taps the report list's entry at the position and returns the screen it starts. */
    private static Intent openEntry(RecyclerView reports, int position, Class<?> target) {
        // The view holder exists only once the list has been laid out, which layOut handles;
        // clicking the row's report name view is what opens the report.
        com.calbebex.sales.databinding.MessageTextBinding row = binding(layOut(reports).findViewHolderForAdapterPosition(position));
        row.rowReportName.performClick();
        // nextStarted gives the intent started for the target class, or null, and the assertion
        // turns null into a failure named after that screen.
        Intent intent = nextStarted(target);
        assertNotNull(target.getSimpleName() + " opens", intent);
        return intent;
    }

    private static int rowsAfterLoad(Activity screen) {
        RecyclerView list = list(screen);
        // Polls until the adapter is set and has at least one row; the count is read after the
        // wait either way, so this helper fits reports that are expected to show rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    /** The report's rows once the answers to the requests sent so far are in. */
    private static int rowsSettled(Activity screen) throws InterruptedException {
        // The fixed sleep lets the answers to queries already typed arrive, and idling the main
        // looper then runs the callbacks that update the adapter.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return list(screen).getAdapter().getItemCount();
    }

    /** The account's report list: order, sales and pending reports and the customer target. */
    @Test
    public void reportListOpensOrderSalesPendingAndTargetReports() {
        // Account id 1 with an empty parent_id opens the account's own report list.
        Intent listIntent = new Intent(context(), AccountReportActivity.class).putExtra("id", "1").putExtra("parent_id", "");
        AccountReportActivity reportList = launch(AccountReportActivity.class, listIntent);
        RecyclerView reports = list(reportList);
        // the three reports and, with customer targets enabled, the target report
        assertEquals(4, reports.getAdapter().getItemCount());

        // order report over the last 30 days: the order's product with its quantity
        ReportGenerateActivity generate = launch(ReportGenerateActivity.class, openEntry(reports, 0, ReportGenerateActivity.class));
        // The form's default dates are kept, and clicking generate starts the order report, which
        // nextStarted picks up.
        generate.findViewById(R.id.report_generate_button).performClick();
        OrderReportActivity orderReport = launch(OrderReportActivity.class, nextStarted(OrderReportActivity.class));
        // The two order lines are for one product and show as a single row.
        assertEquals(1, rowsAfterLoad(orderReport));
        assertTrue(MoneyJobsTest.texts(list(orderReport)).contains("Orange Juice 1L"));
        // its two lines' amounts summed to two decimals, as a server sends them
        assertTrue(MoneyJobsTest.texts(list(orderReport)), MoneyJobsTest.texts(list(orderReport)).contains(" 624.33|"));

        // sales report: what was invoiced
        generate = launch(ReportGenerateActivity.class, openEntry(reports, 1, ReportGenerateActivity.class));
        generate.findViewById(R.id.report_generate_button).performClick();
        SalesReportActivity salesReport = launch(SalesReportActivity.class, nextStarted(SalesReportActivity.class));
        assertEquals(1, rowsAfterLoad(salesReport));
        // The row shows the invoiced quantity, 4.
        assertTrue(MoneyJobsTest.texts(list(salesReport)).contains("4"));

        // pending report: ordered but not dispatched
        PendingReportActivity pending = launch(PendingReportActivity.class, openEntry(reports, 2, PendingReportActivity.class));
        assertEquals(1, rowsAfterLoad(pending));
        // 10 is the sum of the two ordered quantities, 4 + 6.
        assertTrue(MoneyJobsTest.texts(list(pending)).contains("10"));

        // customer target: fetched and kept for the account
        launch(CustomerTargetActivity.class, openEntry(reports, 3, CustomerTargetActivity.class));
        // The target reaches the content provider in the background, so the test polls until
        // exactly one row exists for account 1.
        assertTrue(waitFor(() -> DocumentTestSupport.count(CALBEBEXContentProvider.customerTargetUri, "account_id = ?", "1") == 1));
        // with what today's order achieved in the period
        assertEquals(1, DocumentTestSupport.count(CALBEBEXContentProvider.customerTargetUri, "account_id = ? AND achievement = ?", "1", "624.33"));
    }

    /**
     * A report's search: typed fast, each row shows once; emptied and closed, the whole report is
     * back.
     */
    @Test
    public void reportSearchTypedFastThenClearedAndClosed() throws Exception {
        // The range runs from yesterday to today in dd-MM-yyyy, the form these date extras take,
        // so the rows dated now fall inside it.
        java.time.format.DateTimeFormatter dmy = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy");
        java.time.LocalDate today = java.time.LocalDate.now();
        for (Class<? extends Activity> type : java.util.Arrays.asList(OrderReportActivity.class, SalesReportActivity.class, PendingReportActivity.class)) {
            Activity report = launch(type, new Intent(context(), type).putExtra("id", "1")
                    .putExtra(AttachmentUtils.FROM_DATE, today.minusDays(1).format(dmy)).putExtra(AttachmentUtils.TO_DATE, today.format(dmy)));
            assertEquals(type.getSimpleName(), 1, rowsAfterLoad(report));
            // The options menu is built into a fresh MenuBuilder, and its first item's action view
            // is the report's SearchView.
            androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(report);
            report.onCreateOptionsMenu(menu);
            androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) menu.getItem(0).getActionView();
            // Two queries are set back to back without submitting, and both match the row, which
            // must still show only once after the answers settle.
            search.setQuery("O", false);
            search.setQuery("Or", false);
            assertEquals(type.getSimpleName(), 1, rowsSettled(report));

            // A query that matches nothing leaves the list empty.
            search.setQuery("zz", false);
            assertEquals(0, rowsSettled(report));
            // Clearing the text and then pressing the close button must bring the whole report
            // back, and waitFor polls until the single row returns.
            search.setQuery("", false);
            search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
            assertTrue(type.getSimpleName(), waitFor(() -> list(report).getAdapter().getItemCount() == 1));
        }
    }

    /** The order counts for its distributor's row, and for the user's target of this month, shown with its dates. */
    @Test
    public void distributorOrderCountAndUserTargetOfThisMonth() {
        // The distributor list fills asynchronously, so the test waits for its single row.
        RecyclerView distributors = list(launch(DistributorListActivity.class, new Intent(context(), DistributorListActivity.class)));
        assertTrue(waitFor(() -> distributors.getAdapter().getItemCount() == 1));
        // The trailing bar bounds the count, so a larger count such as 10 would not match.
        assertTrue(MoneyJobsTest.texts(layOut(distributors)).contains("Orders: 1|"));

        PunchInActivity punchIn = launch(PunchInActivity.class, new Intent(context(), PunchInActivity.class));
        // Opening punch-in stores this month's order_amount target, and its achievement must equal
        // today's order amount, 624.33.
        assertTrue(waitFor(() -> DocumentTestSupport.count(CALBEBEXContentProvider.targetUri, "type = ? AND achievement = ?", "order_amount", "624.33") == 1));
        // The month is taken in the Asia/Kolkata zone; the shown range runs from its first to its
        // last day in LocalDate's yyyy-MM-dd form.
        java.time.YearMonth month = java.time.YearMonth.now(java.time.ZoneId.of("Asia/Kolkata"));
        assertTrue(MoneyJobsTest.texts(punchIn.getWindow().getDecorView()).contains(month.atDay(1) + " to " + month.atEndOfMonth()));
    }

    /** A report's dates must run forward and span at most a year; otherwise no report opens. */
    @Test
    public void reportRangeMustRunForwardWithinAYear() {
        // Opened directly with an index extra and the account id, not from the report list.
        Intent generateIntent = new Intent(context(), ReportGenerateActivity.class)
                .putExtra(AttachmentUtils.REPORT_FILE_INDEX, 1001).putExtra("id", "1");
        ReportGenerateActivity generate = launch(ReportGenerateActivity.class, generateIntent);
        com.calbebex.sales.databinding.DialogFormBinding form = binding(generate);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // No error is shown before any click.
        assertEquals("", form.labelText.getText().toString());

        // Month 0 is January, so the from date becomes the first of January next year, which lies
        // after the form's to date.
        pickDate(form.reportGenerateFromDateEditText, today.get(java.util.Calendar.YEAR) + 1, 0, 1);
        form.reportGenerateButton.performClick();
        assertEquals(generate.getString(R.string.string_error_report_generate_to_greater_then_from_date), form.labelText.getText().toString());

        // The first of January two years back runs forward but spans more than a year.
        pickDate(form.reportGenerateFromDateEditText, today.get(java.util.Calendar.YEAR) - 2, 0, 1);
        form.reportGenerateButton.performClick();
        assertEquals(generate.getString(R.string.string_error_report_generate_duration_between_year), form.labelText.getText().toString());
        // Neither rejected click started the order report.
        assertEquals(null, nextStarted(OrderReportActivity.class));
    }

    /**
     * Clicking the field opens a DatePickerDialog. The latest dialog shown is set and confirmed,
     * and idling the main looper runs the date callback before the caller clicks generate.
     */
    private static void pickDate(android.widget.EditText field, int year, int month, int day) {
        field.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The outstanding report of an account lists its pending bills and shares them as a PDF. */
    @Test
    public void outstandingReportWritesAndSharesPdf() throws Exception {
        Intent intent = new Intent(context(), OutstandingReportActivity.class).putExtra("id", "1").putExtra("due_amount", 1500.0);
        OutstandingReportActivity outstanding = launch(OutstandingReportActivity.class, intent);
        assertEquals(1, rowsAfterLoad(outstanding));
        String row = MoneyJobsTest.texts(list(outstanding));
        // The row must hold the bill number and a dd-MM-yyyy date shown in parentheses between
        // bars.
        assertTrue(row, row.contains("B-1001") && row.matches(".*\\|\\( \\d\\d-\\d\\d-2026 \\)\\|.*"));

        // The test polls after the share click until some activity has been started.
        shadowOf(outstanding).clickMenuItem(R.id.menu_share);
        assertTrue(waitFor(() -> DocumentTestSupport.startedActivity() != null));
        Intent share = DocumentTestSupport.startedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        // The expected path is the PDF subfolder plus a name carrying today's dd-MM-yyyy date, and
        // a non-empty file there is the report just written.
        File pdf = new File(AttachmentUtils.getSubFolderPath(context(), context().getString(R.string.string_pdf_folder_path)),
                "Outstanding Report - " + new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()) + ".pdf");
        assertTrue(pdf.getPath(), pdf.length() > 0);
        // The first five bytes must be the PDF header.
        byte[] head = new byte[5];
        try (java.io.FileInputStream in = new java.io.FileInputStream(pdf)) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
        // iText's text extractor reads page 1, which must contain the bill number.
        assertTrue(com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(new com.itextpdf.text.pdf.PdfReader(pdf.getPath()), 1)
                .contains("B-1001"));
    }

    /** The web reports: the page at the server's report/ address and the bridge it calls. */
    @Test
    public void webReportsPageAndJsBridge() throws Exception {
        WebViewActivity web = launch(WebViewActivity.class, new Intent(context(), WebViewActivity.class));
        WebView page = DocumentTestSupport.find(web.getWindow().getDecorView(), WebView.class);
        // The page loaded is the report/ path under the server's base URL.
        assertEquals(server.url() + "report/", shadowOf(page).getLastLoadedUrl());
        // The page reaches the bridge under the JavaScript name Android.
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("Android");

        // jsGetParams returns a JSON string with the signed-in email and the current auth token.
        JSONObject params = new JSONObject(bridge.jsGetParams());
        assertEquals(SessionTestSupport.EMAIL, params.getString("username"));
        assertEquals(AccountAuthenticator.readAuthToken(context(), false), params.getString("access_token"));

        // an expired token in the page: a fresh one from the server is stored and handed to the page
        String before = AccountAuthenticator.readAuthToken(context(), false);
        bridge.jsLoginWithRefreshToken();
        // The refresh finishes asynchronously, so the test waits until the page has been handed
        // some JavaScript.
        assertTrue(waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null));
        String fresh = AccountAuthenticator.readAuthToken(context(), false);
        // The stored token must have changed, and that same value must be passed to the page's
        // onReLogin.
        assertTrue(!fresh.equals(before) && shadowOf(page).getLastEvaluatedJavascript().contains("onReLogin('" + fresh + "')"));

        // jsExit finishes the activity, yet the bridge is still called below.
        bridge.jsExit();
        assertTrue(web.isFinishing());

        // the page's 503 (company shut down) puts the app in maintenance
        bridge.jsHandleError("{\"status\":503,\"data\":\"{\\\"heading\\\":\\\"Subscription ended\\\",\\\"description\\\":\\\"Renew.\\\"}\"}");
        // Idling the main looper lets the posted error handling run before the maintenance flag is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MaintenancePrefs.isShutdownOrSubscriptionExpired(context()));
    }
}
