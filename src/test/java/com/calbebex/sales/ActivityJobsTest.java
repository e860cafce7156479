/*
 * Runs end-to-end Robolectric scenarios for activities, visits, deals and complaints. Each test
 * starts from setUp's session with the shared RIGHTS list saved and stops the server in tearDown.
 * Tests drive screens by building activities, clicking views and taking the next started Intent to
 * launch the following screen themselves. They check outcomes by counting content-provider rows or
 * list items inside waitFor conditions. The private helpers confirm picker dialogs, lay out a
 * RecyclerView so its rows can be reached, and drive the activity filter's date-range dialog.
 */
package com.calbebex.sales;

import static com.calbebex.sales.CustomerJobsTest.RIGHTS;
import static com.calbebex.sales.CustomerJobsTest.count;
import static com.calbebex.sales.CustomerJobsTest.find;
import static com.calbebex.sales.CustomerJobsTest.findRecycler;
import static com.calbebex.sales.CustomerJobsTest.fix;
import static com.calbebex.sales.CustomerJobsTest.host;
import static com.calbebex.sales.CustomerJobsTest.idle;
import static com.calbebex.sales.CustomerJobsTest.nextStarted;
import static com.calbebex.sales.CustomerJobsTest.openAccountMenu;
import static com.calbebex.sales.CustomerJobsTest.type;
import static com.calbebex.sales.SessionTestSupport.context;
import static com.calbebex.sales.SessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calbebex.sales.accountaction.AccountActionFragment;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.fragments.ComplaintListFragment;
import com.calbebex.sales.fragments.DealListFragment;
import com.calbebex.sales.fragments.MyActivityFragment;
import com.calbebex.sales.fragments.VisitListFragment;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.prefs.VisitPrefs;
import com.calbebex.sales.ui.DealDetailsActivity;
import com.calbebex.sales.ui.activity.AddActivityActivity;
import com.calbebex.sales.ui.activity.UpdateActivityActivity;
import com.calbebex.sales.ui.complaint.AddComplaintActivity;
import com.calbebex.sales.ui.complaint.ComplaintDetailActivity;
import com.calbebex.sales.ui.deal.AddDealActivity;
import com.calbebex.sales.ui.deal.AddNewProductActivity;
import com.calbebex.sales.ui.deal.UpdateDealActivity;
import com.calbebex.sales.ui.visit.VisitDetailActivity;
import com.calbebex.server.SalesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import in.calbebex.sales.R;

/**
 * Activities, visits, deals and complaints, through the app's own screens against the
 * server stand-in, after a first sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeaturesAccountManagerShadow.class)
public class ActivityJobsTest {

    /**
     * Kept only so tearDown can stop it.
     */
    private SalesServer server;

    @Before
    public void setUp() throws Exception {
        server = DocumentTestSupport.startSyncedSession();
        // Saves the shared RIGHTS list into the session prefs; visitFeedbackListAndDetail
        // overwrites it with a reduced copy.
        SessionPrefs.saveRights(context(), RIGHTS);
    }

    @After
    public void tearDown() {
        // JUnit runs this after failed tests too, so the server is stopped either way.
        server.stop();
    }

    private static int localAccount() {
        // Parsed to int so the "_id" extras the tests put carry an int rather than a string.
        return Integer.parseInt(DocumentTestSupport.localAccountId(1));
    }

    /** Presses the positive button of the date or time picker the screen opened. */
    /** Picks the filter screen's date range from one day to another, sees it accepted and applies it to the list. */
    private static void filterByRange(MyActivityFragment mine, int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        // Builds a fresh filter screen on each call and clicks period row 4, which opens the range
        // dialog with from and to fields. Each date picker is set and then confirmed, and the
        // range dialog's positive button is pressed. A null error on the to-date layout shows the
        // range was accepted. The filter is applied from the menu and the result is handed to the
        // fragment, whose list is re-queried. Months are Calendar's zero-based values.
        Activity filter = Robolectric.buildActivity(com.calbebex.sales.ui.FilterMyActivity.class).setup().get();
        // Lets pending main-thread work finish before the period rows are laid out.
        idle();
        row(filter.findViewById(R.id.filter_my_activity_recycler_view_period), 4).performClick();
        // Held because each date picker opened later replaces it as the latest dialog.
        Dialog range = ShadowDialog.getLatestDialog();
        range.findViewById(R.id.row_filter_activity_period_from_date_edit_text).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(fromYear, fromMonth, fromDay);
        confirmPicker();
        range.findViewById(R.id.row_filter_activity_period_to_date_edit_text).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(toYear, toMonth, toDay);
        confirmPicker();
        ((androidx.appcompat.app.AlertDialog) range).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An end date equal to the start is accepted too, as the one-day range in the first test
        // shows.
        assertEquals(null, ((com.google.android.material.textfield.TextInputLayout) range.findViewById(R.id.row_filter_activity_period_to_date_text_layout)).getError());
        filter.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_apply_filter));
        // The filter screen was not started from the fragment, so its result is delivered by hand.
        mine.onActivityResult(1022, Activity.RESULT_OK, null);
    }

    /**
     * Cast to android.app.AlertDialog works for both DatePickerDialog and TimePickerDialog, which
     * extend it; the picker keeps whatever value it shows unless updateDate was called first.
     */
    private static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted before the caller reads the field.
        idle();
    }

    /**
     * Measures and lays out the list at an exact 480 x 1600 px so the adapter binds its view
     * holders. Without this, findViewHolderForAdapterPosition returns null. A position outside the
     * laid-out rows also returns null and fails with NullPointerException on itemView.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Add an activity (with its reminder), list it, update it, mark it done, filter, report. */
    @Test
    public void myActivitiesAddUpdateDoneFilterReport() {
        // Targets account 1 by both id extras, with "account" as the module the activity belongs
        // to.
        Intent intent = new Intent(context(), AddActivityActivity.class).putExtra("id", 1).putExtra("_id", localAccount())
                .putExtra("module", "account").putExtra("name", "Riverton Wholesale");
        Activity add = Robolectric.buildActivity(AddActivityActivity.class, intent).setup().get();
        idle();
        type(add, R.id.add_activity_activity_edit_text, "Call back");
        add.findViewById(R.id.add_activity_date_edit_text).performClick();
        // The date and time pickers are confirmed at the values they open with.
        confirmPicker();
        add.findViewById(R.id.add_activity_time_edit_text).performClick();
        confirmPicker();
        add.findViewById(R.id.add_activity_fab).performClick();
        // Exactly one row must match, so a double save would fail this too.
        assertTrue("activity saved", waitFor(() -> count(CALBEBEXContentProvider.activityUri, "activity = ?", "Call back") == 1));
        // a reminder is set for it
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // Looks through every scheduled alarm for one whose saved PendingIntent names the reminder
        // receiver class.
        assertTrue(waitFor(() -> shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> "com.calbebex.sales.broadcastreceiver.ReminderReceiver"
                .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))));

        // my activities lists it
        MyActivityFragment mine = host(new MyActivityFragment());
        RecyclerView list = findRecycler(mine.getView());
        // The adapter may still be null right after hosting, so the condition checks it before the
        // item count.
        assertTrue("listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));

        // update it from the list
        row(list, 0).findViewById(R.id.row_my_activity_root_layout).performClick();
        // The row click starts the update screen; the test reads that Intent and launches the
        // screen with the same extras.
        Intent edit = nextStarted();
        assertEquals(UpdateActivityActivity.class.getName(), edit.getComponent().getClassName());
        Activity update = Robolectric.buildActivity(UpdateActivityActivity.class, edit).setup().get();
        idle();
        type(update, R.id.update_activity_activity_edit_text, "Call back today");
        update.findViewById(R.id.update_activity_fab).performClick();
        assertTrue("activity updated", waitFor(() -> count(CALBEBEXContentProvider.activityUri, "activity = ?", "Call back today") == 1));

        // mark it done in the list
        mine.onResume();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        row(list, 0).findViewById(R.id.row_my_activity_check_box).performClick();
        // done_status = 1 is how the provider row records the check box.
        assertTrue("done", waitFor(() -> count(CALBEBEXContentProvider.activityUri, "activity = ? AND done_status = 1", "Call back today") == 1));
        // the filter narrows the list: undone (the default) leaves the done one out, done shows only it
        mine.onActivityResult(1022, Activity.RESULT_OK, null);
        assertTrue("undone only", waitFor(() -> list.getAdapter().getItemCount() == 0));
        // The status stays 1 for the rest of the test, so every period filter below sees only done
        // activities. The rows copied later keep done_status 1 because they copy this row's
        // values.
        com.calbebex.sales.prefs.MyFilterPrefs.setFilterStatus(context(), 1);
        mine.onActivityResult(1022, Activity.RESULT_OK, null);
        assertTrue("done only", waitFor(() -> list.getAdapter().getItemCount() == 1));
        // MoneyJobsTest.texts gathers the row's visible texts.
        assertTrue(MoneyJobsTest.texts(row(list, 0)).contains("Call back today"));

        // the filter screen's periods narrow it: a date range from tomorrow leaves out the
        // activity due today, this week holds it
        Activity filter = Robolectric.buildActivity(com.calbebex.sales.ui.FilterMyActivity.class).setup().get();
        idle();
        row(filter.findViewById(R.id.filter_my_activity_recycler_view_period), 4).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        range.findViewById(R.id.row_filter_activity_period_from_date_edit_text).performClick();
        // Calendar.add rolls the month and year over, so a run on Dec 31 sets Jan 1 of the next
        // year.
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(tomorrow.get(java.util.Calendar.YEAR),
                tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH));
        // Only the from-date is set here; the to-date is left empty.
        confirmPicker();
        ((androidx.appcompat.app.AlertDialog) range).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        filter.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_apply_filter));
        mine.onActivityResult(1022, Activity.RESULT_OK, null);
        assertTrue("date range", waitFor(() -> list.getAdapter().getItemCount() == 0));
        // A fresh filter screen, since the previous one was used for the range.
        filter = Robolectric.buildActivity(com.calbebex.sales.ui.FilterMyActivity.class).setup().get();
        idle();
        // Row 3 applies without opening a dialog.
        row(filter.findViewById(R.id.filter_my_activity_recycler_view_period), 3).performClick();
        filter.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_apply_filter));
        mine.onActivityResult(1022, Activity.RESULT_OK, null);
        assertTrue("this week", waitFor(() -> list.getAdapter().getItemCount() == 1));
        // a period over the year's end lists the activity due between its days, not those due just before or after
        android.content.ContentValues values = new android.content.ContentValues();
        // try-with-resources closes the cursor once its row is copied.
        try (Cursor done = context().getContentResolver().query(CALBEBEXContentProvider.activityUri, null, "activity = ?", new String[]{"Call back today"}, null)) {
            done.moveToFirst();
            android.database.DatabaseUtils.cursorRowToContentValues(done, values);
        }
        // Both id columns are removed so each insert gets fresh keys instead of reusing the copied
        // row's.
        values.remove("_id");
        values.remove("id");
        // Against the Dec 30 to Jan 2 range below: Dec 29 falls before, Jan 1 within, and Jan 3
        // after. Each pass overwrites only activity and due_date in the same values.
        for (String[] due : new String[][]{{"Before the range", "2026-12-29 12:00:00"}, {"Within the range", "2027-01-01 12:00:00"}, {"After the range", "2027-01-03 12:00:00"}}) {
            values.put("activity", due[0]);
            values.put("due_date", due[1]);
            context().getContentResolver().insert(CALBEBEXContentProvider.activityUri, values);
        }
        // The range crosses the year change, testing that dates compare across 2026 and 2027
        // rather than by day or month alone.
        filterByRange(mine, 2026, java.util.Calendar.DECEMBER, 30, 2027, java.util.Calendar.JANUARY, 2);
        // Concatenates every listed row's text; because it uses row(), all items must fit in the
        // 1600 px layout.
        java.util.function.Supplier<String> listed = () -> {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                texts.append(MoneyJobsTest.texts(row(list, i)));
            }
            return texts.toString();
        };
        assertTrue("year-end range", waitFor(() -> listed.get().contains("Within the range")));
        // The listed text is the failure message, so a failure shows what was actually listed.
        assertTrue(listed.get(), !listed.get().contains("Before the range") && !listed.get().contains("After the range"));
        Activity report = Robolectric.buildActivity(com.calbebex.sales.ui.MyActivityReportActivity.class).setup().get();
        // the day's report from the server: visits, distance travelled, durations
        assertTrue("report loaded", waitFor(() -> CustomerJobsTest.containsText(report.getWindow().getDecorView(), " Km")));
        // a period of a single day is a valid range
        filterByRange(mine, 2027, java.util.Calendar.JANUARY, 1, 2027, java.util.Calendar.JANUARY, 1);
        assertTrue("one-day range", waitFor(() -> listed.get().contains("Within the range") && !listed.get().contains("After the range")));
    }

    /** A visit with its feedback dialog, in the visit list, and its detail with the log timeline. */
    @Test
    public void visitFeedbackListAndDetail() {
        java.util.ArrayList<String> rights = new java.util.ArrayList<>(RIGHTS);
        // Removed from a copy so the shared RIGHTS list is untouched; the feedback dialog is then
        // expected on check-out.
        rights.remove("visit_without_feedback");
        SessionPrefs.saveRights(context(), rights);
        FragmentActivity menu = openAccountMenu(1);
        AccountActionFragment actions = find(menu, AccountActionFragment.class);
        // The same button checks in on the first click and out on the second.
        View timer = actions.getView().findViewById(R.id.account_action_time_button);
        timer.performClick();
        fix();
        assertTrue("checked in", waitFor(() -> VisitPrefs.isVisiting(context())));
        // Read while checked in; the queries after check-out use it.
        int visitId = VisitPrefs.getVisitId(context());

        // check out asks for the feedback
        timer.performClick();
        idle();
        com.calbebex.sales.fragments.VisitFeedbackDialog feedback = (com.calbebex.sales.fragments.VisitFeedbackDialog)
                menu.getSupportFragmentManager().findFragmentByTag("visit_feedback");
        assertNotNull(feedback);
        View form = feedback.getView();
        ((Spinner) form.findViewById(R.id.dialog_visit_feedback_type_spinner)).setSelection(0);
        // Lets the spinner's selection listener run before the text is typed.
        idle();
        ((android.widget.EditText) form.findViewById(R.id.dialog_visit_feedback_edit_text)).setText("Ordered next week");
        form.findViewById(R.id.dialog_visit_feedback_btn).performClick();
        fix();
        assertTrue("checked out", waitFor(() -> !VisitPrefs.isVisiting(context())));
        // Checks the text, and that a feedback type id was stored from the spinner choice.
        assertEquals(1, count(CALBEBEXContentProvider.visitUri, "_id = ? AND feedback = ? AND visit_feedback_type_id IS NOT NULL",
                String.valueOf(visitId), "Ordered next week"));
        // Checking in or out also added at least one activity row with module "visit".
        assertTrue(count(CALBEBEXContentProvider.activityUri, "module = 'visit'") > 0);

        // a document made during the visit is on its log
        android.content.ContentValues log = new android.content.ContentValues();
        // Links a log entry to the visit: an order document with reference 1, stamped with the
        // current time.
        log.put("_visit_id", visitId);
        log.put("module", "order");
        log.put("_reference_id", 1);
        log.put("log_time", com.calbebex.sales.utils.AppDateUtils.getCurrentDateTime());
        context().getContentResolver().insert(CALBEBEXContentProvider.visitLogUri, log);

        // the sync hands it to the server and brings the server's copy back
        DocumentTestSupport.syncAll();
        // Sync progress is read from the tables row named visit, whose last_id turns positive.
        assertTrue("visit synced", waitFor(() -> count(CALBEBEXContentProvider.tablesUri, "name = 'visit' AND last_id > 0") == 1));
        // The visit row must still carry a date after the sync brings back the server's copy.
        assertEquals("keeps its check-in date", 1, count(CALBEBEXContentProvider.visitUri, "_id = ? AND date IS NOT NULL", String.valueOf(visitId)));
        VisitListFragment visits = host(new VisitListFragment());
        RecyclerView list = findRecycler(visits.getView());
        assertTrue("visit listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // "---" in the row would mean no date was shown.
        assertTrue("dated", !MoneyJobsTest.texts(row(list, 0)).contains("---"));
        row(list, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(VisitDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VisitDetailActivity.class, detail).setup().get();
        idle();
        // findRecycler on the decor view finds the timeline list of the detail screen.
        RecyclerView timeline = findRecycler(screen.getWindow().getDecorView());
        assertTrue("timeline", waitFor(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() > 0));
    }

    /** The visit list's view is made again (detached and attached, as on a return from the back stack). */
    @Test
    public void visitListViewMadeAgain() {
        VisitListFragment visits = host(new VisitListFragment());
        // commitNow runs detach and attach at once, so the view is destroyed and made again before
        // the check.
        visits.getParentFragmentManager().beginTransaction().detach(visits).commitNow();
        visits.getParentFragmentManager().beginTransaction().attach(visits).commitNow();
        idle();
        assertNotNull(findRecycler(visits.getView()));
    }

    /** Add a deal with a product, see it listed, its details and pipeline stage, update it. */
    @Test
    public void dealAddListDetailsStageUpdate() {
        // is_account marks the deal as made for an account rather than another module.
        Intent intent = new Intent(context(), AddDealActivity.class).putExtra("id", 1).putExtra("_id", localAccount())
                .putExtra("name", "Riverton Wholesale").putExtra("is_account", true);
        org.robolectric.android.controller.ActivityController<AddDealActivity> controller =
                Robolectric.buildActivity(AddDealActivity.class, intent).setup();
        AddDealActivity add = controller.get();
        idle();
        // required: pipeline and expected closing date
        shadowOf(add).clickMenuItem(R.id.menu_confirm_order);
        idle();
        assertEquals(0, count(CALBEBEXContentProvider.dealUri, "deal_for = ?", "Riverton Wholesale"));

        // a new product from the new-product screen
        add.findViewById(R.id.deal_add_new_product).performClick();
        Intent newProduct = nextStarted();
        assertEquals(AddNewProductActivity.class.getName(), newProduct.getComponent().getClassName());
        Activity productScreen = Robolectric.buildActivity(AddNewProductActivity.class, newProduct).setup().get();
        idle();
        type(productScreen, R.id.add_new_product_name_edit_text, "Custom board");
        type(productScreen, R.id.add_new_product_add_price_edit_text, "250");
        type(productScreen, R.id.add_new_product_add_quantity_edit_text, "2");
        productScreen.findViewById(R.id.fab).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(productScreen).getResultCode());
        // Hands the product screen's result back to the add screen as if it had returned from
        // startActivityForResult.
        shadowOf(add).receiveResult(newProduct, Activity.RESULT_OK, shadowOf(productScreen).getResultIntent());
        idle();
        assertTrue(AddDealActivity.isProductAdded("Custom board"));

        ((Spinner) add.findViewById(R.id.account_add_dead_pipeline_spinner)).setSelection(0);
        idle();
        add.findViewById(R.id.deal_add_expecting_closing_date_edit_text).performClick();
        confirmPicker();
        shadowOf(add).clickMenuItem(R.id.menu_confirm_order);
        assertTrue("deal saved", waitFor(() -> count(CALBEBEXContentProvider.dealUri, "deal_for = ?", "Riverton Wholesale") == 1));
        // Closed by hand after both values are read.
        Cursor deal = context().getContentResolver().query(CALBEBEXContentProvider.dealUri, new String[]{"_id", "deal_pipeline_stage_id"},
                "deal_for = ?", new String[]{"Riverton Wholesale"}, null);
        deal.moveToFirst();
        // Kept as a string for the selection arguments below.
        String dealRow = deal.getString(0);
        // With this data, spinner position 0 stores stage id 1; position 1 below stores stage id
        // 2.
        assertEquals(1, deal.getInt(1));
        deal.close();
        assertEquals(1, count(CALBEBEXContentProvider.dealProductUri, "_deal_id = ? AND product_name = ?", dealRow, "Custom board"));
        // the sync hands the new deal to the server
        DocumentTestSupport.syncAll();
        // A positive id means the server gave the deal its id during the sync.
        assertTrue("deal synced", waitFor(() -> count(CALBEBEXContentProvider.dealUri, "_id = ? AND id > 0", dealRow) == 1));

        // the deal list shows it and opens its details
        DealListFragment deals = host(new DealListFragment());
        RecyclerView list = findRecycler(deals.getView());
        assertTrue("deal listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        row(list, 0).performClick();
        Intent details = nextStarted();
        assertEquals(DealDetailsActivity.class.getName(), details.getComponent().getClassName());
        DealDetailsActivity screen = Robolectric.buildActivity(DealDetailsActivity.class, details).setup().get();
        idle();
        assertNotNull(find(screen, com.calbebex.sales.fragments.DealDetailFragment.class));
        // it names the customer the deal is for, as the list row does
        assertEquals("Riverton Wholesale", ((TextView) screen.findViewById(R.id.deal_details_toolbar_title_textview)).getText().toString());

        // move it to the next pipeline stage
        ((Spinner) screen.findViewById(R.id.deal_details_pipeline_stage_spinner)).setSelection(1);
        idle();
        assertTrue("stage moved", waitFor(() -> count(CALBEBEXContentProvider.dealUri, "_id = ? AND deal_pipeline_stage_id = 2", dealRow) == 1));

        // update it
        shadowOf(screen).clickMenuItem(1);
        // The chosen menu item starts the update screen, checked through the next started Intent.
        Intent edit = nextStarted();
        assertEquals(UpdateDealActivity.class.getName(), edit.getComponent().getClassName());
        Activity update = Robolectric.buildActivity(UpdateDealActivity.class, edit).setup().get();
        idle();
        // Saves the deal unchanged; is_edit = 1 marks the row as edited.
        update.findViewById(R.id.fab).performClick();
        assertTrue("deal updated", waitFor(() -> count(CALBEBEXContentProvider.dealUri, "_id = ? AND is_edit = 1", dealRow) == 1));
        // back on the details, the rebuilt tabs show the updated deal's own detail fragment
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        idle();
        androidx.viewpager.widget.ViewPager pager = DocumentTestSupport.find(screen.getWindow().getDecorView(), androidx.viewpager.widget.ViewPager.class);
        // getItem(0) is the first tab's detail fragment, which must be added to the screen.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).isAdded());

        // The deal list comes back from the back stack; on a comma-decimal locale the deal
        // with its product is listed and its details open
        CustomerJobsTest.backAndForth(deals);
        assertTrue(deals.isResumed());
        java.util.Locale locale = java.util.Locale.getDefault();
        // GERMANY uses a comma as the decimal separator; the finally block restores the default so
        // other tests keep their locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            RecyclerView commaList = findRecycler(host(new DealListFragment()).getView());
            assertTrue("deal listed", waitFor(() -> commaList.getAdapter() != null && commaList.getAdapter().getItemCount() > 0));
            // Reuses the earlier details Intent under the comma locale.
            DealDetailsActivity commaScreen = Robolectric.buildActivity(DealDetailsActivity.class, details).setup().get();
            idle();
            assertNotNull(find(commaScreen, com.calbebex.sales.fragments.DealDetailFragment.class).getView());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /**
     * A product typed in by hand keeps its quantity when the unit changes on a
     * comma-decimal locale; with no active unit stored, its save keeps the screen open.
     */
    @Test
    public void newProductUnitChangeOnCommaLocaleAndWithoutUnits() {
        // Opened as part of adding a deal.
        Intent intent = new Intent(context(), AddNewProductActivity.class).putExtra("isAddDeal", true);
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            Activity screen = Robolectric.buildActivity(AddNewProductActivity.class, intent).setup().get();
            idle();
            type(screen, R.id.add_new_product_name_edit_text, "Shelf board");
            type(screen, R.id.add_new_product_add_price_edit_text, "250");
            type(screen, R.id.add_new_product_add_quantity_edit_text, "2");
            ((Spinner) screen.findViewById(R.id.add_new_product_unit_spinner)).setSelection(2);
            idle();
            // After the unit change the quantity "2" is shown as "2.00" with a dot, even under the
            // German locale.
            assertEquals("2.00", CustomerJobsTest.text(screen, R.id.add_new_product_add_quantity_edit_text));
            screen.findViewById(R.id.fab).performClick();
            // RESULT_OK shows the product was accepted and returned.
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        } finally {
            java.util.Locale.setDefault(locale);
        }

        android.content.ContentValues inactive = new android.content.ContentValues();
        inactive.put("status", 1);
        // Every unit row with status 0 is set to 1, leaving none at 0, which the test's own
        // comment treats as no active unit.
        context().getContentResolver().update(CALBEBEXContentProvider.productUnitUri, inactive, "status = 0", null);
        // A new screen so its unit spinner loads from the changed table; this one runs under the
        // restored locale.
        Activity screen = Robolectric.buildActivity(AddNewProductActivity.class, intent).setup().get();
        idle();
        type(screen, R.id.add_new_product_name_edit_text, "Shelf board");
        type(screen, R.id.add_new_product_add_price_edit_text, "250");
        type(screen, R.id.add_new_product_add_quantity_edit_text, "2");
        screen.findViewById(R.id.fab).performClick();
        // The screen must stay open because the save was refused.
        assertTrue(!screen.isFinishing());
    }

    /** Add a complaint from the account's actions, see it listed and open its detail. */
    @Test
    public void complaintAddListDetail() throws Exception {
        FragmentActivity menu = openAccountMenu(1);
        AccountActionFragment actions = find(menu, AccountActionFragment.class);
        // Drains Intents started earlier so the next nextStarted returns the complaint screen's.
        while (nextStarted() != null) {
            // earlier screens
        }
        actions.getView().findViewById(R.id.account_action_add_complaint_text_view).performClick();
        Intent intent = nextStarted();
        assertEquals(AddComplaintActivity.class.getName(), intent.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(AddComplaintActivity.class, intent).setup().get();
        idle();
        // the message is required
        add.findViewById(R.id.complaint_add_button).performClick();
        // String.valueOf turns a missing error into "null", so the assertion fails instead of
        // throwing.
        assertEquals(add.getString(R.string.error_field_required), String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) add.findViewById(R.id.complaint_message_til)).getError()));
        type(add, R.id.complaint_message_et, "Two boxes arrived damaged");
        add.findViewById(R.id.complaint_add_button).performClick();
        assertTrue("complaint saved", waitFor(() -> count(CALBEBEXContentProvider.complaintUri, "message = ?", "Two boxes arrived damaged") == 1));

        ComplaintListFragment complaints = host(new ComplaintListFragment());
        RecyclerView list = findRecycler(complaints.getView());
        assertTrue("complaint listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        row(list, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(ComplaintDetailActivity.class.getName(), detail.getComponent().getClassName());
        ComplaintDetailActivity screen = Robolectric.buildActivity(ComplaintDetailActivity.class, detail).setup().get();
        idle();
        assertNotNull(find(screen, com.calbebex.sales.fragments.ComplaintDetailFragment.class));
        assertTrue(waitFor(() -> CustomerJobsTest.containsText(screen.getWindow().getDecorView(), "Two boxes arrived damaged")));

        // its photo goes up with the sync; without the local file the detail loads it from the server
        Cursor complaint = context().getContentResolver().query(CALBEBEXContentProvider.complaintUri, new String[]{"_id"},
                "message = ?", new String[]{"Two boxes arrived damaged"}, null);
        assertTrue(complaint.moveToFirst());
        // ImageIO writes a real 8 x 8 JPEG file on the JVM that runs the test.
        java.io.File photo = new java.io.File(context().getCacheDir(), "damaged.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        android.content.ContentValues attachment = new android.content.ContentValues();
        // Links the attachment to the complaint's local _id, with the local file path and status
        // 0.
        attachment.put("_complaint_id", complaint.getInt(0));
        attachment.put("name", photo.getName());
        attachment.put("_url", photo.getPath());
        attachment.put("status", 0);
        complaint.close();
        context().getContentResolver().insert(CALBEBEXContentProvider.complaintAttachmentUri, attachment);
        DocumentTestSupport.syncAll();
        // After the sync the url column holds just the file name.
        assertTrue("photo synced", waitFor(() -> count(CALBEBEXContentProvider.complaintAttachmentUri, "url = ?", "damaged.jpg") == 1));
        // The local file is deleted so the detail screen must fetch the image from the server.
        assertTrue(photo.delete());
        // Now reads the complaint's server id, filled in by the sync.
        complaint = context().getContentResolver().query(CALBEBEXContentProvider.complaintUri, new String[]{"id"},
                "message = ?", new String[]{"Two boxes arrived damaged"}, null);
        assertTrue(complaint.moveToFirst());
        // A copy of the detail Intent with the server id in "id".
        Intent synced = new Intent(detail).putExtra("id", complaint.getInt(0));
        complaint.close();
        ComplaintDetailActivity again = Robolectric.buildActivity(ComplaintDetailActivity.class, synced).setup().get();
        idle();
        android.widget.ImageView image = row(findRecycler(find(again, com.calbebex.sales.fragments.ComplaintDetailFragment.class).getView()), 0)
                .findViewById(R.id.complaint_attachment_image_view);
        // Each pass advances the main looper by 200 ms so the image load callbacks can run; the
        // condition passes once the image view holds a bitmap drawable.
        assertTrue(waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        }));

        // a search in quotes asks the server for the text inside them
        androidx.appcompat.view.menu.MenuBuilder searchMenu = new androidx.appcompat.view.menu.MenuBuilder(complaints.getActivity());
        complaints.onCreateOptionsMenu(searchMenu, complaints.getActivity().getMenuInflater());
        ((androidx.appcompat.widget.SearchView) searchMenu.findItem(R.id.menu_complaint_search).getActionView()).setQuery("\"Riverton\"", true);
        // Exactly one complaint must match.
        assertTrue("found", waitFor(() -> list.getAdapter().getItemCount() == 1));
    }

    /** The add-complaint screen made again from saved state (a rotation) keeps one attribute form and saves. */
    @Test
    public void complaintAddMadeAgainFromSavedState() {
        Intent intent = new Intent(context(), AddComplaintActivity.class).putExtra("id", 1).putExtra("_id", localAccount())
                .putExtra("name", "Riverton Wholesale");
        org.robolectric.android.controller.ActivityController<AddComplaintActivity> controller =
                Robolectric.buildActivity(AddComplaintActivity.class, intent).setup();
        idle();
        // recreate destroys and rebuilds the activity through saved state, as a rotation does.
        controller.recreate();
        idle();
        AddComplaintActivity add = controller.get();
        // A count of 2 would mean a new attribute form was added next to the one restored from
        // saved state.
        assertEquals(1, add.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.calbebex.sales.fragments.AttributeFragment).count());
        type(add, R.id.complaint_message_et, "Lid missing");
        add.findViewById(R.id.complaint_add_button).performClick();
        assertTrue("complaint saved", waitFor(() -> count(CALBEBEXContentProvider.complaintUri, "message = ?", "Lid missing") == 1));
    }

    /** A check-in stores its own account's location, also after another account's menu was opened. */
    @Test
    public void checkInStoresItsOwnAccountsLocation() {
        FragmentActivity menu = openAccountMenu(1);
        AccountActionFragment actions = find(menu, AccountActionFragment.class);
        // Opened only so another account's menu was shown after account 1's.
        openAccountMenu(2);
        // Uses account 1's action view from before account 2's menu was opened.
        actions.getView().findViewById(R.id.account_action_time_button).performClick();
        fix();
        assertTrue("checked in", waitFor(() -> VisitPrefs.isVisiting(context())));
        // The coordinates expected for account 1 are compared as stored strings.
        assertEquals(1, count(CALBEBEXContentProvider.visitUri, "_id = ? AND cust_lat = ? AND cust_long = ?",
                String.valueOf(VisitPrefs.getVisitId(context())), "10.0010", "20.0010"));
    }
}
