/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding, and
 * turns a root view's tag string back into a layout resource id. The static SparseIntArray maps
 * each of 193 layout resource ids to a code from 1 to 193. getDataBinder reads that code, requires
 * a non-null tag on the view, and picks one of four private lookup methods by (code - 1) / 50. The
 * chosen method's switch checks the tag against the one string expected for that layout, then
 * builds the binding class tied to that case or throws. getLayoutId runs the other way through the
 * nested LayoutTags map, and collectDependencies names one further mapper from the androidx base
 * adapters package.
 */
package com.calbebex.sales;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state in this mapper is static, so every instance reads the same two tables and an instance
 * carries no fields of its own. The JVM runs the static block once, when the class is first
 * initialized, and finishes it before any thread can use the class, so every lookup sees all 193
 * entries. Nothing here writes to either table after initialization. Each public method depends
 * only on its arguments and those tables, and no method needs to be called before any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids and values are the internal codes 1 to 193 that the four lookup
   * switches use as case labels. SparseIntArray.get returns 0 for a key that was never put, and no
   * code is 0, so 0 doubles as "not a layout this mapper handles"; getDataBinder relies on this
   * through its internalId > 0 test. The initial capacity of 193 matches the number of puts below.
   * The field must stay declared above the static block, since Java rejects a static block that
   * uses a static field declared later in the class.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(193);

  static {
    // Codes run 1, 2, 3 and so on, following the alphabetical order of the layout names, and each
    // code is used once. Inserting a layout in the middle shifts every later code by one and moves
    // codes across the 50, 100 and 150 borders. Every later case label in the four methods must
    // then be renumbered to match, or codes are sent to a method without their case and come back
    // null. SparseIntArray keeps keys sorted internally, so the order of these puts has no effect
    // on lookups; only the code values matter. Resource ids are fully qualified with
    // in.calbebex.sales.R, a different package from this class, so moving either package means
    // updating every reference here and in LayoutTags.
    layoutCodes.put(in.calbebex.sales.R.layout.activity_account_lead_menu, 1);
        // Each put has two partners: the case with the same number in one of the lookup methods,
        // and the LayoutTags entry whose key is the layout name with a "layout/" prefix and a "_0"
        // suffix. Traced for code 2: this resource id reads back as 2, getDataBinder computes (2 -
        // 1) / 50 = 0 and calls internalGetViewDataBinding0, and case 2 there accepts only the tag
        // "layout/activity_account_report_0". If this put were removed, the id would read back as
        // 0 and getDataBinder would return null for the layout without ever looking at the view's
        // tag.
        layoutCodes.put(in.calbebex.sales.R.layout.activity_account_report, 2);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_account_new, 3);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_activity, 4);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_complaint, 5);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_deal, 6);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_deal_product, 7);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_dispatch, 8);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_expense, 9);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_invoice, 10);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_lead, 11);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_new_product, 12);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_add_payment_collection, 13);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_app_health, 14);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_brand_list, 15);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_change_password, 16);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_charge_product_list, 17);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_complaint_detail, 18);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_confirm_estimate, 19);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_confirm_order, 20);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_confirm_sale_quotation, 21);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_confirm_sales_return, 22);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_confirm_stock, 23);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_contact_us, 24);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_customer_target, 25);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_deal_details, 26);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_device_error, 27);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_device_storage_error, 28);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_dispatch_product_list, 29);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_distributor_list, 30);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_distributor_order_list, 31);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_estimate_detail, 32);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_expense_detail, 33);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_file_picker, 34);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_filter_my, 35);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_filter_product, 36);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_first_sync, 37);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_geo_tag, 38);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_invoice_detail, 39);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_login, 40);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_maintenance, 41);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_message, 42);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_my_activity_report, 43);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_navigation, 44);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_order_details, 45);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_order_report, 46);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_outstanding_report, 47);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_payment_collection_detail, 48);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_pending_bills, 49);
        // Code 50 is the last code routed to the first lookup method: (50 - 1) / 50 = 49 / 50 = 0
        // in integer division. Its case sits at the end of internalGetViewDataBinding0. If this
        // layout's code ever became 51, its case would also have to move into
        // internalGetViewDataBinding1, since the dispatch switch would send 51 there.
        layoutCodes.put(in.calbebex.sales.R.layout.activity_pending_report, 50);
        // Code 51 is the first code for the second lookup method: (51 - 1) / 50 = 1, so
        // getDataBinder calls internalGetViewDataBinding1, whose switch opens with case 51.
        layoutCodes.put(in.calbebex.sales.R.layout.activity_permission_detail, 51);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_product_detail, 52);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_products_list, 53);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_punch_in, 54);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_punch_out, 55);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_report_generate, 56);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_sale_quotation_detail, 57);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_sales_report, 58);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_sales_return_all_detial, 59);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_software_change_info, 60);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_splash_screen, 61);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_sync, 62);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_tracking_dialog, 63);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_update_activity, 64);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_update_deal, 65);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_update_lead, 66);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_update_stock, 67);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_user_route_schedule, 68);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_visit_detail, 69);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_web_view, 70);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_work_expense, 71);
        layoutCodes.put(in.calbebex.sales.R.layout.activity_work_profile, 72);
        layoutCodes.put(in.calbebex.sales.R.layout.app_bar_navigation, 73);
        layoutCodes.put(in.calbebex.sales.R.layout.content_account_add_new, 74);
        layoutCodes.put(in.calbebex.sales.R.layout.content_add_new_product, 75);
        layoutCodes.put(in.calbebex.sales.R.layout.content_deal_add_new, 76);
        layoutCodes.put(in.calbebex.sales.R.layout.content_deal_detail_fragment_layout, 77);
        layoutCodes.put(in.calbebex.sales.R.layout.empty_layout, 78);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_account_action, 79);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_account_detail, 80);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_account_list, 81);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_activity, 82);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_attribute, 83);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_complaint, 84);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_complaint_detail, 85);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_deal_detail, 86);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_deal_list, 87);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_estimate_detail, 88);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_estimate_list, 89);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_expense, 90);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_invoice, 91);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_invoice_detail, 92);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_lead_detail, 93);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_lead_list, 94);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_main_account, 95);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_media, 96);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_message_account_list, 97);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_my_activity, 98);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_news, 99);
        // Code 100 gives (100 - 1) / 50 = 99 / 50 = 1, so it is the last code served by
        // internalGetViewDataBinding1. That is why case 100 closes that method, and code 101 below
        // begins the third group.
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_order_detail, 100);
        // Code 101 gives (101 - 1) / 50 = 2, so this layout is resolved by
        // internalGetViewDataBinding2, the first of the 50 cases 101 to 150 there.
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_order_dispatch, 101);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_order_list, 102);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_order_log, 103);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_payment_collection, 104);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_payment_collection_detail, 105);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_route, 106);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_route_approval, 107);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_sale_quotation_detail, 108);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_sale_quotation_list, 109);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_sales_return, 110);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_sales_return_detail, 111);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_setting, 112);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_visit_dialog, 113);
        layoutCodes.put(in.calbebex.sales.R.layout.fragment_visit_list, 114);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_area_level_dialog, 115);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_attachment_view, 116);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_brand_dialog, 117);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_empty_view, 118);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_filter_expected_closing_date_view, 119);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_filter_from_to_date_view, 120);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_filter_price_view, 121);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_filter_sales_type_view, 122);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_leave, 123);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_punch_out, 124);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_reject, 125);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_route_schedule_area_dialog, 126);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_share, 127);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_something_went_wrong, 128);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_sync_now_view, 129);
        layoutCodes.put(in.calbebex.sales.R.layout.layout_visit_feedback_type, 130);
        layoutCodes.put(in.calbebex.sales.R.layout.manage_brand_layout, 131);
        layoutCodes.put(in.calbebex.sales.R.layout.nav_header_main, 132);
        layoutCodes.put(in.calbebex.sales.R.layout.product_detail_imageview, 133);
        layoutCodes.put(in.calbebex.sales.R.layout.row_activity_layout, 134);
        layoutCodes.put(in.calbebex.sales.R.layout.row_add_dispatch_product, 135);
        layoutCodes.put(in.calbebex.sales.R.layout.row_brand_display_layout, 136);
        layoutCodes.put(in.calbebex.sales.R.layout.row_brand_list_layout, 137);
        layoutCodes.put(in.calbebex.sales.R.layout.row_charge_product_layout, 138);
        layoutCodes.put(in.calbebex.sales.R.layout.row_complaint_attachment_layout, 139);
        layoutCodes.put(in.calbebex.sales.R.layout.row_complaint_list_layout, 140);
        layoutCodes.put(in.calbebex.sales.R.layout.row_confirm_product_list, 141);
        layoutCodes.put(in.calbebex.sales.R.layout.row_confirm_stock_list, 142);
        layoutCodes.put(in.calbebex.sales.R.layout.row_customer, 143);
        layoutCodes.put(in.calbebex.sales.R.layout.row_deal_detail_tab_layout, 144);
        layoutCodes.put(in.calbebex.sales.R.layout.row_deal_layout, 145);
        layoutCodes.put(in.calbebex.sales.R.layout.row_dispatch_fragment, 146);
        layoutCodes.put(in.calbebex.sales.R.layout.row_distributor_lyout, 147);
        layoutCodes.put(in.calbebex.sales.R.layout.row_distributor_order_layout, 148);
        layoutCodes.put(in.calbebex.sales.R.layout.row_estimate_list_layout, 149);
        // Code 150 gives (150 - 1) / 50 = 2, so row_expense stays in internalGetViewDataBinding2
        // while row_expense_layout, one code later, falls into the fourth group.
        layoutCodes.put(in.calbebex.sales.R.layout.row_expense, 150);
        // Code 151 gives (151 - 1) / 50 = 3 and opens internalGetViewDataBinding3. Its binding
        // class, RowExpenseBindingImpl, differs only by the Impl suffix from the RowExpenseBinding
        // built for code 150 in the previous method.
        layoutCodes.put(in.calbebex.sales.R.layout.row_expense_layout, 151);
        layoutCodes.put(in.calbebex.sales.R.layout.row_filter_activity_period, 152);
        layoutCodes.put(in.calbebex.sales.R.layout.row_filter_left_layout, 153);
        layoutCodes.put(in.calbebex.sales.R.layout.row_filter_my_activity_layout, 154);
        layoutCodes.put(in.calbebex.sales.R.layout.row_filter_right_layout, 155);
        layoutCodes.put(in.calbebex.sales.R.layout.row_invoice, 156);
        layoutCodes.put(in.calbebex.sales.R.layout.row_lead_list_layout, 157);
        layoutCodes.put(in.calbebex.sales.R.layout.row_logout_dialogs, 158);
        layoutCodes.put(in.calbebex.sales.R.layout.row_manage_brand_layout, 159);
        layoutCodes.put(in.calbebex.sales.R.layout.row_media_layout, 160);
        layoutCodes.put(in.calbebex.sales.R.layout.row_message, 161);
        layoutCodes.put(in.calbebex.sales.R.layout.row_message_account_list, 162);
        layoutCodes.put(in.calbebex.sales.R.layout.row_my_activity_layout, 163);
        layoutCodes.put(in.calbebex.sales.R.layout.row_news_attachment_layout, 164);
        layoutCodes.put(in.calbebex.sales.R.layout.row_news_layout, 165);
        layoutCodes.put(in.calbebex.sales.R.layout.row_order_attribute, 166);
        layoutCodes.put(in.calbebex.sales.R.layout.row_order_list_layout, 167);
        layoutCodes.put(in.calbebex.sales.R.layout.row_order_log, 168);
        layoutCodes.put(in.calbebex.sales.R.layout.row_order_product_detail, 169);
        layoutCodes.put(in.calbebex.sales.R.layout.row_order_sales_report, 170);
        layoutCodes.put(in.calbebex.sales.R.layout.row_outstanding_report_layout, 171);
        layoutCodes.put(in.calbebex.sales.R.layout.row_payment_bill_detail, 172);
        layoutCodes.put(in.calbebex.sales.R.layout.row_payment_collection, 173);
        layoutCodes.put(in.calbebex.sales.R.layout.row_pending_bills, 174);
        layoutCodes.put(in.calbebex.sales.R.layout.row_pending_report, 175);
        layoutCodes.put(in.calbebex.sales.R.layout.row_pipeline_stage_layout, 176);
        layoutCodes.put(in.calbebex.sales.R.layout.row_product_detail_description, 177);
        layoutCodes.put(in.calbebex.sales.R.layout.row_product_detail_prod_content, 178);
        layoutCodes.put(in.calbebex.sales.R.layout.row_product_layout_grid, 179);
        layoutCodes.put(in.calbebex.sales.R.layout.row_product_layout_list, 180);
        layoutCodes.put(in.calbebex.sales.R.layout.row_report_list_view, 181);
        layoutCodes.put(in.calbebex.sales.R.layout.row_route_approval, 182);
        layoutCodes.put(in.calbebex.sales.R.layout.row_sale_quotation_list_layout, 183);
        layoutCodes.put(in.calbebex.sales.R.layout.row_sales_return, 184);
        layoutCodes.put(in.calbebex.sales.R.layout.row_searchable_spinner, 185);
        layoutCodes.put(in.calbebex.sales.R.layout.row_stock_layout, 186);
        layoutCodes.put(in.calbebex.sales.R.layout.row_target, 187);
        layoutCodes.put(in.calbebex.sales.R.layout.row_user_route_schedule, 188);
        layoutCodes.put(in.calbebex.sales.R.layout.row_visit_details_log, 189);
        layoutCodes.put(in.calbebex.sales.R.layout.row_visit_list_layout, 190);
        layoutCodes.put(in.calbebex.sales.R.layout.row_work_expense_layout, 191);
        layoutCodes.put(in.calbebex.sales.R.layout.toolbar, 192);
        // Code 193 is the highest code: (193 - 1) / 50 = 3, so the fourth method serves 151 to
        // 193. New codes up to 200 would still go to internalGetViewDataBinding3 and need cases
        // there. A code of 201 or more gives 4, which has no case in getDataBinder's dispatch
        // switch, so such a layout would get null until a fifth lookup method and a case 4 were
        // added.
        layoutCodes.put(in.calbebex.sales.R.layout.view_horizontal_line, 193);
  }

  /**
   * Resolves codes 1 to 50, which getDataBinder sends here when (code - 1) / 50 is 0. Each case
   * puts the expected literal on the left of equals, so the call is made on a String constant, and
   * a tag that is not a String simply compares unequal and reaches the throw. getDataBinder has
   * already rejected a null tag before calling, so the tag's value is always printed into the
   * exception message. The method never looks up layoutCodes itself; it trusts the code it is
   * handed.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch is on the internal code, not the resource id. A code outside 1 to 50 matches no
    // case, leaves the switch, and reaches the final return null.
    switch(internalId) {
          // Every case block ends in either return or throw, so control can never fall through
          // into the next case. The braces give each case its own scope. A case edited so that
          // neither return nor throw is reached on some path would run into the following case's
          // tag test and raise a misleading exception naming the wrong layout.
          case  1:{
            // The accepted tag is "layout/" plus the layout name plus "_0", the same string that
            // LayoutTags maps back to this layout's resource id. A view whose tag names any other
            // layout, or a tag that is not a String, fails this test and reaches the throw below
            // instead of being bound with the wrong class.
            if ("layout/activity_account_lead_menu_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AccountLeadMenuBinding(component, view);
            }
            // IllegalArgumentException carries both the layout name from this case and the
            // received tag, so a mismatch points at the pair that disagreed. String concatenation
            // calls the tag's toString, which is fine here because null tags never reach this
            // method.
            throw new IllegalArgumentException("The tag for activity_account_lead_menu is invalid. Received: " + tag);
          }
          case  2:{
            if ("layout/activity_account_report_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AccountReportBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_account_report is invalid. Received: " + tag);
          }
          case  3:{
            if ("layout/activity_add_account_new_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AccountAddNewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_account_new is invalid. Received: " + tag);
          }
          case  4:{
            if ("layout/activity_add_activity_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AddActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_activity is invalid. Received: " + tag);
          }
          case  5:{
            if ("layout/activity_add_complaint_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ComplaintFormBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_complaint is invalid. Received: " + tag);
          }
          case  6:{
            if ("layout/activity_add_deal_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DealAddNewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_deal is invalid. Received: " + tag);
          }
          case  7:{
            if ("layout/activity_add_deal_product_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivityAddDealProductBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_deal_product is invalid. Received: " + tag);
          }
          case  8:{
            if ("layout/activity_add_dispatch_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AddDispatchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_dispatch is invalid. Received: " + tag);
          }
          case  9:{
            if ("layout/activity_add_expense_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ExpenseFormLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_expense is invalid. Received: " + tag);
          }
          // A layout name and its binding class need not share words: activity_add_invoice builds
          // ConfirmInvoiceBindingImpl. When tracing a layout to its binding, search for the case
          // label or the tag string here rather than guessing the class from the layout name.
          case  10:{
            if ("layout/activity_add_invoice_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ConfirmInvoiceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_invoice is invalid. Received: " + tag);
          }
          case  11:{
            if ("layout/activity_add_lead_0".equals(tag)) {
              return new com.calbebex.sales.databinding.LeadAddBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_lead is invalid. Received: " + tag);
          }
          case  12:{
            if ("layout/activity_add_new_product_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivityAddNewProductBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_new_product is invalid. Received: " + tag);
          }
          case  13:{
            if ("layout/activity_add_payment_collection_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PaymentCreateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_payment_collection is invalid. Received: " + tag);
          }
          case  14:{
            if ("layout/activity_app_health_0".equals(tag)) {
              return new com.calbebex.sales.databinding.HealthCheckBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_app_health is invalid. Received: " + tag);
          }
          case  15:{
            if ("layout/activity_brand_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.BrandListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_brand_list is invalid. Received: " + tag);
          }
          case  16:{
            if ("layout/activity_change_password_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ChangePasswordBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
          }
          // Renaming a layout touches four places that must agree: the layoutCodes put, the tag
          // literal in this case, the layout name in the exception message, and the LayoutTags
          // key. If the tag literal here and the LayoutTags key disagree, getLayoutId finds the
          // layout but getDataBinder throws for the same view.
          case  17:{
            if ("layout/activity_charge_product_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ChargeProductBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_charge_product_list is invalid. Received: " + tag);
          }
          case  18:{
            if ("layout/activity_complaint_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ComplaintDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_complaint_detail is invalid. Received: " + tag);
          }
          case  19:{
            if ("layout/activity_confirm_estimate_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ConfirmEstimateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_confirm_estimate is invalid. Received: " + tag);
          }
          case  20:{
            if ("layout/activity_confirm_order_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ConfirmOrderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_confirm_order is invalid. Received: " + tag);
          }
          case  21:{
            if ("layout/activity_confirm_sale_quotation_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ConfirmSqBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_confirm_sale_quotation is invalid. Received: " + tag);
          }
          case  22:{
            if ("layout/activity_confirm_sales_return_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ConfirmSalesReturnLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_confirm_sales_return is invalid. Received: " + tag);
          }
          case  23:{
            if ("layout/activity_confirm_stock_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ConfirmStockBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_confirm_stock is invalid. Received: " + tag);
          }
          case  24:{
            if ("layout/activity_contact_us_0".equals(tag)) {
              return new com.calbebex.sales.databinding.CompanyInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
          }
          case  25:{
            if ("layout/activity_customer_target_0".equals(tag)) {
              return new com.calbebex.sales.databinding.CustomerTargetBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_customer_target is invalid. Received: " + tag);
          }
          case  26:{
            if ("layout/activity_deal_details_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DealDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_deal_details is invalid. Received: " + tag);
          }
          case  27:{
            if ("layout/activity_device_error_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ErrorBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_device_error is invalid. Received: " + tag);
          }
          case  28:{
            if ("layout/activity_device_storage_error_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DeviceStorageErrorBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_device_storage_error is invalid. Received: " + tag);
          }
          case  29:{
            if ("layout/activity_dispatch_product_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DispatchDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_dispatch_product_list is invalid. Received: " + tag);
          }
          case  30:{
            if ("layout/activity_distributor_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DistributorListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_distributor_list is invalid. Received: " + tag);
          }
          case  31:{
            if ("layout/activity_distributor_order_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DistributorOrderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_distributor_order_list is invalid. Received: " + tag);
          }
          case  32:{
            if ("layout/activity_estimate_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.EstimateDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_estimate_detail is invalid. Received: " + tag);
          }
          case  33:{
            if ("layout/activity_expense_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ExpenseDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_expense_detail is invalid. Received: " + tag);
          }
          // activity_file_picker builds ContainerActivityBindingImpl, another case where the class
          // name cannot be predicted from the layout name. A case can only be found from the
          // layout side through its number or its tag string.
          case  34:{
            if ("layout/activity_file_picker_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ContainerActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_file_picker is invalid. Received: " + tag);
          }
          case  35:{
            if ("layout/activity_filter_my_0".equals(tag)) {
              return new com.calbebex.sales.databinding.MyActivityLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_filter_my is invalid. Received: " + tag);
          }
          case  36:{
            if ("layout/activity_filter_product_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FilterScreenBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_filter_product is invalid. Received: " + tag);
          }
          case  37:{
            if ("layout/activity_first_sync_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FirstSyncBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_first_sync is invalid. Received: " + tag);
          }
          case  38:{
            if ("layout/activity_geo_tag_0".equals(tag)) {
              return new com.calbebex.sales.databinding.GeoTagBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_geo_tag is invalid. Received: " + tag);
          }
          case  39:{
            if ("layout/activity_invoice_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivityInvoiceDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_invoice_detail is invalid. Received: " + tag);
          }
          case  40:{
            if ("layout/activity_login_0".equals(tag)) {
              return new com.calbebex.sales.databinding.LoginBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
          }
          case  41:{
            if ("layout/activity_maintenance_0".equals(tag)) {
              return new com.calbebex.sales.databinding.MaintenanceBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_maintenance is invalid. Received: " + tag);
          }
          case  42:{
            if ("layout/activity_message_0".equals(tag)) {
              return new com.calbebex.sales.databinding.MessageActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
          }
          case  43:{
            if ("layout/activity_my_activity_report_0".equals(tag)) {
              return new com.calbebex.sales.databinding.MyActivityReportBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_my_activity_report is invalid. Received: " + tag);
          }
          // The binding class for the layout is chosen only by this case, so replacing
          // ActivityNavigationBindingImpl means editing this constructor call. The code 44 and the
          // tag stay the same.
          case  44:{
            if ("layout/activity_navigation_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivityNavigationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_navigation is invalid. Received: " + tag);
          }
          case  45:{
            if ("layout/activity_order_details_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivityOrderDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
          }
          case  46:{
            if ("layout/activity_order_report_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OrderReportBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_order_report is invalid. Received: " + tag);
          }
          case  47:{
            if ("layout/activity_outstanding_report_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OutstandingReportBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_outstanding_report is invalid. Received: " + tag);
          }
          case  48:{
            if ("layout/activity_payment_collection_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PaymentCollectionDetailLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_payment_collection_detail is invalid. Received: " + tag);
          }
          case  49:{
            if ("layout/activity_pending_bills_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PendingBillsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pending_bills is invalid. Received: " + tag);
          }
          // Last case of the first method. (50 - 1) / 50 = 0 routes code 50 here, and 51 already
          // belongs to internalGetViewDataBinding1, so a new case 51 added here would never be
          // reached.
          case  50:{
            if ("layout/activity_pending_report_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PendingReportBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_pending_report is invalid. Received: " + tag);
          }
      }
    // Reached only when the code lies outside 1 to 50. getDataBinder's integer division prevents
    // that while the put values and case labels agree, and the null would then pass straight out
    // of getDataBinder to its caller.
    return null;
  }

  /**
   * Resolves codes 51 to 100, picked by getDataBinder when (code - 1) / 50 equals 1. The tag test
   * and the throw on mismatch work the same way as in the first method, and any other code falls
   * through the switch to return null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
          // First case of the second group: (51 - 1) / 50 = 1. The tag
          // "layout/activity_permission_detail_0" must equal the LayoutTags key for the same
          // layout.
          case  51:{
            if ("layout/activity_permission_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PermissionDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_permission_detail is invalid. Received: " + tag);
          }
          case  52:{
            if ("layout/activity_product_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ProductDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_product_detail is invalid. Received: " + tag);
          }
          case  53:{
            if ("layout/activity_products_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ProductListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_products_list is invalid. Received: " + tag);
          }
          case  54:{
            if ("layout/activity_punch_in_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PunchInBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_punch_in is invalid. Received: " + tag);
          }
          case  55:{
            if ("layout/activity_punch_out_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PunchOutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_punch_out is invalid. Received: " + tag);
          }
          case  56:{
            if ("layout/activity_report_generate_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ReportGenerateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_report_generate is invalid. Received: " + tag);
          }
          case  57:{
            if ("layout/activity_sale_quotation_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivitySaleQuotationDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sale_quotation_detail is invalid. Received: " + tag);
          }
          case  58:{
            if ("layout/activity_sales_report_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SalesReportBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sales_report is invalid. Received: " + tag);
          }
          case  59:{
            if ("layout/activity_sales_return_all_detial_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SalesReturnDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sales_return_all_detial is invalid. Received: " + tag);
          }
          case  60:{
            if ("layout/activity_software_change_info_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SoftwareChangeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_software_change_info is invalid. Received: " + tag);
          }
          case  61:{
            if ("layout/activity_splash_screen_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SplashLayoutBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
          }
          // The tag literal here is short, "layout/activity_sync_0", and it differs from
          // "layout/activity_first_sync_0" in case 37 only by the added word. Because equals
          // compares whole strings, neither layout can accept the other's tag.
          case  62:{
            if ("layout/activity_sync_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SyncProgressBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sync is invalid. Received: " + tag);
          }
          case  63:{
            if ("layout/activity_tracking_dialog_0".equals(tag)) {
              return new com.calbebex.sales.databinding.TrackingDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_tracking_dialog is invalid. Received: " + tag);
          }
          case  64:{
            if ("layout/activity_update_activity_0".equals(tag)) {
              return new com.calbebex.sales.databinding.UpdateActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_update_activity is invalid. Received: " + tag);
          }
          // activity_update_deal builds ActivityUpdateDealBindingImpl, while case 6 (activity_add_deal)
          // builds DealAddNewBinding. As with cases 17 and 138, the class is tied to the case, and
          // the two are not interchangeable.
          case  65:{
            if ("layout/activity_update_deal_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivityUpdateDealBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_update_deal is invalid. Received: " + tag);
          }
          case  66:{
            if ("layout/activity_update_lead_0".equals(tag)) {
              return new com.calbebex.sales.databinding.LeadUpdateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_update_lead is invalid. Received: " + tag);
          }
          case  67:{
            if ("layout/activity_update_stock_0".equals(tag)) {
              return new com.calbebex.sales.databinding.UpdateStockBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_update_stock is invalid. Received: " + tag);
          }
          case  68:{
            if ("layout/activity_user_route_schedule_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RouteScheduleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_route_schedule is invalid. Received: " + tag);
          }
          case  69:{
            if ("layout/activity_visit_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.VisitDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_visit_detail is invalid. Received: " + tag);
          }
          case  70:{
            if ("layout/activity_web_view_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivityWebViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
          }
          case  71:{
            if ("layout/activity_work_expense_0".equals(tag)) {
              return new com.calbebex.sales.databinding.WorkExpenseBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_work_expense is invalid. Received: " + tag);
          }
          case  72:{
            if ("layout/activity_work_profile_0".equals(tag)) {
              return new com.calbebex.sales.databinding.WorkProfileBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_work_profile is invalid. Received: " + tag);
          }
          // Not every layout here starts with activity_ or fragment_: app_bar_navigation and the
          // content_ layouts that follow take codes 73 to 77 because the codes follow the
          // alphabetical order of all layout names, whatever their prefix.
          case  73:{
            if ("layout/app_bar_navigation_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ContainerFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for app_bar_navigation is invalid. Received: " + tag);
          }
          case  74:{
            if ("layout/content_account_add_new_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AccountAddBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for content_account_add_new is invalid. Received: " + tag);
          }
          case  75:{
            if ("layout/content_add_new_product_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AddNewProductBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for content_add_new_product is invalid. Received: " + tag);
          }
          case  76:{
            if ("layout/content_deal_add_new_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AccountDealAddBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for content_deal_add_new is invalid. Received: " + tag);
          }
          case  77:{
            if ("layout/content_deal_detail_fragment_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DealDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for content_deal_detail_fragment_layout is invalid. Received: " + tag);
          }
          case  78:{
            if ("layout/empty_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.EmptyCenterBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
          }
          case  79:{
            if ("layout/fragment_account_action_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AccountActionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_account_action is invalid. Received: " + tag);
          }
          case  80:{
            if ("layout/fragment_account_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AccountDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_account_detail is invalid. Received: " + tag);
          }
          // fragment_account_list builds OrderListBinding, while case 102, for
          // fragment_order_list, builds OrderListBindingImpl. The two names differ only by the
          // Impl suffix, so edits copied between these cases must keep each case's own class.
          case  81:{
            if ("layout/fragment_account_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OrderListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_account_list is invalid. Received: " + tag);
          }
          case  82:{
            if ("layout/fragment_activity_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivityPlannedPastBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_activity is invalid. Received: " + tag);
          }
          case  83:{
            if ("layout/fragment_attribute_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AttributeParentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_attribute is invalid. Received: " + tag);
          }
          case  84:{
            if ("layout/fragment_complaint_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ComplaintBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_complaint is invalid. Received: " + tag);
          }
          case  85:{
            if ("layout/fragment_complaint_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FragmentComplaintDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_complaint_detail is invalid. Received: " + tag);
          }
          case  86:{
            if ("layout/fragment_deal_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DealDetailFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_deal_detail is invalid. Received: " + tag);
          }
          case  87:{
            if ("layout/fragment_deal_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DealListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_deal_list is invalid. Received: " + tag);
          }
          case  88:{
            if ("layout/fragment_estimate_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FragmentEstimateDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_estimate_detail is invalid. Received: " + tag);
          }
          case  89:{
            if ("layout/fragment_estimate_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.EstimateListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_estimate_list is invalid. Received: " + tag);
          }
          case  90:{
            if ("layout/fragment_expense_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ExpenseListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_expense is invalid. Received: " + tag);
          }
          case  91:{
            if ("layout/fragment_invoice_0".equals(tag)) {
              return new com.calbebex.sales.databinding.InvoiceListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_invoice is invalid. Received: " + tag);
          }
          case  92:{
            if ("layout/fragment_invoice_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.InvoiceDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_invoice_detail is invalid. Received: " + tag);
          }
          case  93:{
            if ("layout/fragment_lead_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.LeadDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_lead_detail is invalid. Received: " + tag);
          }
          case  94:{
            if ("layout/fragment_lead_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.LeadListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_lead_list is invalid. Received: " + tag);
          }
          case  95:{
            if ("layout/fragment_main_account_0".equals(tag)) {
              return new com.calbebex.sales.databinding.MainAccountBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_main_account is invalid. Received: " + tag);
          }
          case  96:{
            if ("layout/fragment_media_0".equals(tag)) {
              return new com.calbebex.sales.databinding.MediaFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_media is invalid. Received: " + tag);
          }
          case  97:{
            if ("layout/fragment_message_account_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.MessageAccountBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_message_account_list is invalid. Received: " + tag);
          }
          case  98:{
            if ("layout/fragment_my_activity_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FragmentMyActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_my_activity is invalid. Received: " + tag);
          }
          case  99:{
            if ("layout/fragment_news_0".equals(tag)) {
              return new com.calbebex.sales.databinding.NewsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
          }
          // Last case of the second method: (100 - 1) / 50 = 1. Code 101 goes to
          // internalGetViewDataBinding2, so a case 101 added here would never be reached.
          case  100:{
            if ("layout/fragment_order_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FragmentOrderDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
          }
      }
    // Reached only for a code outside 51 to 100. getDataBinder passes this null on unchanged.
    return null;
  }

  /**
   * Resolves codes 101 to 150, chosen by getDataBinder when (code - 1) / 50 equals 2. A tag
   * mismatch throws IllegalArgumentException, and a code with no case returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
          // First case of the third group: (101 - 1) / 50 = 2 in integer division, so code 101
          // lands here, not in the second method.
          case  101:{
            if ("layout/fragment_order_dispatch_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OrderDispatchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_dispatch is invalid. Received: " + tag);
          }
          case  102:{
            if ("layout/fragment_order_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OrderListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
          }
          case  103:{
            if ("layout/fragment_order_log_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OrderLogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_order_log is invalid. Received: " + tag);
          }
          case  104:{
            if ("layout/fragment_payment_collection_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PaymentCollectionListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payment_collection is invalid. Received: " + tag);
          }
          case  105:{
            if ("layout/fragment_payment_collection_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PaymentDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payment_collection_detail is invalid. Received: " + tag);
          }
          case  106:{
            if ("layout/fragment_route_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RouteListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_route is invalid. Received: " + tag);
          }
          case  107:{
            if ("layout/fragment_route_approval_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ScheduleConfirmationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_route_approval is invalid. Received: " + tag);
          }
          case  108:{
            if ("layout/fragment_sale_quotation_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SaleQuotationDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_sale_quotation_detail is invalid. Received: " + tag);
          }
          case  109:{
            if ("layout/fragment_sale_quotation_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SaleQuotationListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_sale_quotation_list is invalid. Received: " + tag);
          }
          case  110:{
            if ("layout/fragment_sales_return_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SalesReturnBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_sales_return is invalid. Received: " + tag);
          }
          case  111:{
            if ("layout/fragment_sales_return_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FragmentSalesReturnDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_sales_return_detail is invalid. Received: " + tag);
          }
          case  112:{
            if ("layout/fragment_setting_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
          }
          case  113:{
            if ("layout/fragment_visit_dialog_0".equals(tag)) {
              return new com.calbebex.sales.databinding.VisitFeedbackDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_visit_dialog is invalid. Received: " + tag);
          }
          case  114:{
            if ("layout/fragment_visit_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.VisitListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_visit_list is invalid. Received: " + tag);
          }
          // Codes 115 to 130 belong to the layout_ layouts, which sort after fragment_ and before
          // manage_brand_layout. Each has a tag of "layout/layout_" plus the rest of its name plus
          // "_0", with the word layout appearing twice.
          case  115:{
            if ("layout/layout_area_level_dialog_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AreaLevelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_area_level_dialog is invalid. Received: " + tag);
          }
          case  116:{
            if ("layout/layout_attachment_view_0".equals(tag)) {
              return new com.calbebex.sales.databinding.AttachmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_attachment_view is invalid. Received: " + tag);
          }
          case  117:{
            if ("layout/layout_brand_dialog_0".equals(tag)) {
              return new com.calbebex.sales.databinding.LayoutBrandDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_brand_dialog is invalid. Received: " + tag);
          }
          case  118:{
            if ("layout/layout_empty_view_0".equals(tag)) {
              return new com.calbebex.sales.databinding.EmptyBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_empty_view is invalid. Received: " + tag);
          }
          case  119:{
            if ("layout/layout_filter_expected_closing_date_view_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DealFilterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_filter_expected_closing_date_view is invalid. Received: " + tag);
          }
          case  120:{
            if ("layout/layout_filter_from_to_date_view_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FilterOrderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_filter_from_to_date_view is invalid. Received: " + tag);
          }
          case  121:{
            if ("layout/layout_filter_price_view_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FilterPriceBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_filter_price_view is invalid. Received: " + tag);
          }
          case  122:{
            if ("layout/layout_filter_sales_type_view_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FilterSalesTypeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_filter_sales_type_view is invalid. Received: " + tag);
          }
          case  123:{
            if ("layout/layout_leave_0".equals(tag)) {
              return new com.calbebex.sales.databinding.LeaveBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_leave is invalid. Received: " + tag);
          }
          case  124:{
            if ("layout/layout_punch_out_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PoMyActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_punch_out is invalid. Received: " + tag);
          }
          case  125:{
            if ("layout/layout_reject_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RejectReasonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_reject is invalid. Received: " + tag);
          }
          case  126:{
            if ("layout/layout_route_schedule_area_dialog_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RouteScheduleDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_route_schedule_area_dialog is invalid. Received: " + tag);
          }
          case  127:{
            if ("layout/layout_share_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ShareOptionsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_share is invalid. Received: " + tag);
          }
          case  128:{
            if ("layout/layout_something_went_wrong_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SomethingWentWrongBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_something_went_wrong is invalid. Received: " + tag);
          }
          case  129:{
            if ("layout/layout_sync_now_view_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SyncNowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_sync_now_view is invalid. Received: " + tag);
          }
          case  130:{
            if ("layout/layout_visit_feedback_type_0".equals(tag)) {
              return new com.calbebex.sales.databinding.LayoutVisitFeedbackTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_visit_feedback_type is invalid. Received: " + tag);
          }
          case  131:{
            if ("layout/manage_brand_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ManageBrandBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for manage_brand_layout is invalid. Received: " + tag);
          }
          case  132:{
            if ("layout/nav_header_main_0".equals(tag)) {
              return new com.calbebex.sales.databinding.NavHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
          }
          case  133:{
            if ("layout/product_detail_imageview_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ProductItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for product_detail_imageview is invalid. Received: " + tag);
          }
          case  134:{
            if ("layout/row_activity_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ActivityRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_activity_layout is invalid. Received: " + tag);
          }
          case  135:{
            if ("layout/row_add_dispatch_product_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubDispatchProductBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_add_dispatch_product is invalid. Received: " + tag);
          }
          case  136:{
            if ("layout/row_brand_display_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.BrandDisplayBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_brand_display_layout is invalid. Received: " + tag);
          }
          case  137:{
            if ("layout/row_brand_list_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowBrandProfileBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_brand_list_layout is invalid. Received: " + tag);
          }
          case  138:{
            if ("layout/row_charge_product_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ChargeProductBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_charge_product_layout is invalid. Received: " + tag);
          }
          case  139:{
            if ("layout/row_complaint_attachment_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ComplaintAttachmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_complaint_attachment_layout is invalid. Received: " + tag);
          }
          case  140:{
            if ("layout/row_complaint_list_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ComplaintRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_complaint_list_layout is invalid. Received: " + tag);
          }
          // row_confirm_product_list builds SubConfirmBindingImpl, while case 144, for
          // row_deal_detail_tab_layout, builds SubConfirmBinding. The classes differ only by the
          // Impl suffix, and each belongs to its own case.
          case  141:{
            if ("layout/row_confirm_product_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubConfirmBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_confirm_product_list is invalid. Received: " + tag);
          }
          case  142:{
            if ("layout/row_confirm_stock_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.StockConfirmBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_confirm_stock_list is invalid. Received: " + tag);
          }
          case  143:{
            if ("layout/row_customer_0".equals(tag)) {
              return new com.calbebex.sales.databinding.CustomerRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_customer is invalid. Received: " + tag);
          }
          // row_deal_detail_tab_layout builds SubConfirmBinding, the class without the Impl
          // suffix. Case 141, for row_confirm_product_list, builds the Impl variant.
          case  144:{
            if ("layout/row_deal_detail_tab_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubConfirmBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_deal_detail_tab_layout is invalid. Received: " + tag);
          }
          case  145:{
            if ("layout/row_deal_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DealRowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_deal_layout is invalid. Received: " + tag);
          }
          case  146:{
            if ("layout/row_dispatch_fragment_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubDispatchItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_dispatch_fragment is invalid. Received: " + tag);
          }
          // The layout name row_distributor_lyout is used exactly as spelled in all four of its
          // places: the put, this tag, this message and the LayoutTags key. Correcting the
          // spelling in one place only would break the match between them.
          case  147:{
            if ("layout/row_distributor_lyout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DistributorRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_distributor_lyout is invalid. Received: " + tag);
          }
          case  148:{
            if ("layout/row_distributor_order_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowDistributorOrderLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_distributor_order_layout is invalid. Received: " + tag);
          }
          case  149:{
            if ("layout/row_estimate_list_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.EstimateBoxBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_estimate_list_layout is invalid. Received: " + tag);
          }
          // Last case of the third method: (150 - 1) / 50 = 2. row_expense builds
          // RowExpenseBinding here, while row_expense_layout at code 151 builds
          // RowExpenseBindingImpl in the next method.
          case  150:{
            if ("layout/row_expense_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowExpenseBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_expense is invalid. Received: " + tag);
          }
      }
    // Reached only for a code outside 101 to 150. The null goes back through getDataBinder to its
    // caller.
    return null;
  }

  /**
   * Resolves codes 151 to 193, chosen when (code - 1) / 50 equals 3. That quotient also covers 194
   * to 200, which have no case here, leave the switch and return null. The tag test and throw work
   * as in the other three methods.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
          // First case of the last group: (151 - 1) / 50 = 3. Its class, RowExpenseBindingImpl,
          // pairs by name with the RowExpenseBinding built for code 150 in the previous method.
          case  151:{
            if ("layout/row_expense_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowExpenseBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_expense_layout is invalid. Received: " + tag);
          }
          case  152:{
            if ("layout/row_filter_activity_period_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowFilterPeriodBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_filter_activity_period is invalid. Received: " + tag);
          }
          case  153:{
            if ("layout/row_filter_left_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FilterLeftMenuBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_filter_left_layout is invalid. Received: " + tag);
          }
          case  154:{
            if ("layout/row_filter_my_activity_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowFilterMyActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_filter_my_activity_layout is invalid. Received: " + tag);
          }
          case  155:{
            if ("layout/row_filter_right_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.FilterItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_filter_right_layout is invalid. Received: " + tag);
          }
          case  156:{
            if ("layout/row_invoice_0".equals(tag)) {
              return new com.calbebex.sales.databinding.InvoiceRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_invoice is invalid. Received: " + tag);
          }
          case  157:{
            if ("layout/row_lead_list_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowLeadListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_lead_list_layout is invalid. Received: " + tag);
          }
          case  158:{
            if ("layout/row_logout_dialogs_0".equals(tag)) {
              return new com.calbebex.sales.databinding.LogoutDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_logout_dialogs is invalid. Received: " + tag);
          }
          case  159:{
            if ("layout/row_manage_brand_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ManageBrandFilterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_manage_brand_layout is invalid. Received: " + tag);
          }
          case  160:{
            if ("layout/row_media_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.MediaRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_media_layout is invalid. Received: " + tag);
          }
          case  161:{
            if ("layout/row_message_0".equals(tag)) {
              return new com.calbebex.sales.databinding.MessageRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_message is invalid. Received: " + tag);
          }
          case  162:{
            if ("layout/row_message_account_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowMessageAccountListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_message_account_list is invalid. Received: " + tag);
          }
          case  163:{
            if ("layout/row_my_activity_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowMyActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_my_activity_layout is invalid. Received: " + tag);
          }
          case  164:{
            if ("layout/row_news_attachment_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubNewsAttachmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_news_attachment_layout is invalid. Received: " + tag);
          }
          case  165:{
            if ("layout/row_news_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.NewsRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_news_layout is invalid. Received: " + tag);
          }
          case  166:{
            if ("layout/row_order_attribute_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubAttributeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_order_attribute is invalid. Received: " + tag);
          }
          case  167:{
            if ("layout/row_order_list_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OrderRowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_order_list_layout is invalid. Received: " + tag);
          }
          case  168:{
            if ("layout/row_order_log_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OrderLogItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_order_log is invalid. Received: " + tag);
          }
          case  169:{
            if ("layout/row_order_product_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubOrderProductBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_order_product_detail is invalid. Received: " + tag);
          }
          case  170:{
            if ("layout/row_order_sales_report_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowOrderReportBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_order_sales_report is invalid. Received: " + tag);
          }
          // row_outstanding_report_layout builds OutstandingRowBindingImpl, while case 174, for
          // row_pending_bills, builds OutstandingRowBinding. Each pairing belongs to its own case.
          case  171:{
            if ("layout/row_outstanding_report_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OutstandingRowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_outstanding_report_layout is invalid. Received: " + tag);
          }
          case  172:{
            if ("layout/row_payment_bill_detail_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PendingBillItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_payment_bill_detail is invalid. Received: " + tag);
          }
          case  173:{
            if ("layout/row_payment_collection_0".equals(tag)) {
              return new com.calbebex.sales.databinding.PaymentRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_payment_collection is invalid. Received: " + tag);
          }
          case  174:{
            if ("layout/row_pending_bills_0".equals(tag)) {
              return new com.calbebex.sales.databinding.OutstandingRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_pending_bills is invalid. Received: " + tag);
          }
          case  175:{
            if ("layout/row_pending_report_0".equals(tag)) {
              return new com.calbebex.sales.databinding.DispatchOrderRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_pending_report is invalid. Received: " + tag);
          }
          case  176:{
            if ("layout/row_pipeline_stage_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowPipelineStageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_pipeline_stage_layout is invalid. Received: " + tag);
          }
          // Codes 177 and 178 build SubProductDetailBindingImpl and SubProductDetailBinding for
          // two different row layouts. Which class each layout gets is set only by these two
          // cases.
          case  177:{
            if ("layout/row_product_detail_description_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubProductDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_product_detail_description is invalid. Received: " + tag);
          }
          case  178:{
            if ("layout/row_product_detail_prod_content_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubProductDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_product_detail_prod_content is invalid. Received: " + tag);
          }
          // Codes 179 and 180, the grid and the list product rows, build SubProductBinding and
          // SubProductBindingImpl. Codes 177 and 178 above follow the same Impl and non-Impl
          // pattern.
          case  179:{
            if ("layout/row_product_layout_grid_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubProductBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_product_layout_grid is invalid. Received: " + tag);
          }
          case  180:{
            if ("layout/row_product_layout_list_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SubProductBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_product_layout_list is invalid. Received: " + tag);
          }
          case  181:{
            if ("layout/row_report_list_view_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowReportBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_report_list_view is invalid. Received: " + tag);
          }
          case  182:{
            if ("layout/row_route_approval_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RouteApprovalStatusBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_route_approval is invalid. Received: " + tag);
          }
          case  183:{
            if ("layout/row_sale_quotation_list_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowSaleQuotationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_sale_quotation_list_layout is invalid. Received: " + tag);
          }
          case  184:{
            if ("layout/row_sales_return_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SalesReturnRowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_sales_return is invalid. Received: " + tag);
          }
          case  185:{
            if ("layout/row_searchable_spinner_0".equals(tag)) {
              return new com.calbebex.sales.databinding.SearchableItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_searchable_spinner is invalid. Received: " + tag);
          }
          case  186:{
            if ("layout/row_stock_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.StockProductRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_stock_layout is invalid. Received: " + tag);
          }
          case  187:{
            if ("layout/row_target_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RowTargetProgressBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_target is invalid. Received: " + tag);
          }
          case  188:{
            if ("layout/row_user_route_schedule_0".equals(tag)) {
              return new com.calbebex.sales.databinding.RouteScheduleRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_user_route_schedule is invalid. Received: " + tag);
          }
          case  189:{
            if ("layout/row_visit_details_log_0".equals(tag)) {
              return new com.calbebex.sales.databinding.VisitDetailsLogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_visit_details_log is invalid. Received: " + tag);
          }
          case  190:{
            if ("layout/row_visit_list_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.VisitRowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for row_visit_list_layout is invalid. Received: " + tag);
          }
          case  191:{
            if ("layout/row_work_expense_layout_0".equals(tag)) {
              return new com.calbebex.sales.databinding.WorkExpenseRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for row_work_expense_layout is invalid. Received: " + tag);
          }
          // The tag "layout/toolbar_0" is compared as a whole string, so a view tagged for any
          // longer name that contains toolbar will not match it.
          case  192:{
            if ("layout/toolbar_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ToolbarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
          }
          // Highest code in use: (193 - 1) / 50 = 3. Codes 194 to 200 would also reach this
          // method, and cases for them would be added after this one.
          case  193:{
            if ("layout/view_horizontal_line_0".equals(tag)) {
              return new com.calbebex.sales.databinding.ViewHorizontalLineBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_horizontal_line is invalid. Received: " + tag);
          }
      }
    // Reached only for a code outside 151 to 193. getDataBinder returns this null unchanged.
    return null;
  }

  /**
   * Resolves in two lookups. The resource id becomes a code through layoutCodes, then (code - 1) /
   * 50 picks one of the four lookup methods. Traced for activity_login: its id reads back as 40,
   * (40 - 1) / 50 = 0 selects internalGetViewDataBinding0, and case 40 there builds
   * LoginBindingImpl when the tag equals "layout/activity_login_0". An unknown id returns null. A
   * known id with an untagged view throws RuntimeException, and a known id with a mismatched tag
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id that was never put, SparseIntArray.get returns 0, the value no layout uses.
    int internalId = layoutCodes.get(layoutId);
    // An unknown layout returns null without reading the view's tag, so an untagged view with an
    // unknown id does not throw.
    if(internalId > 0) {
      // Only the view handed in is checked; the tag must already be set on it. The lookup methods
      // compare this value against their expected strings.
      Object tag = view.getTag();
      // The null tag is rejected here, before dispatch, so the lookup methods never see null. That
      // is why their message concatenation and equals tests need no null handling of their own.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per lookup method
      switch((internalId - 1) / 50) {
        // Codes 1 to 50: (1 - 1) / 50 = 0 through (50 - 1) / 50 = 0.
        case 0:  {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        // Codes 51 to 100. For example, code 73 gives 72 / 50 = 1 and goes to the second method,
        // where case 73 builds ContainerFragmentBindingImpl.
        case 1:  {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
        // Codes 101 to 150. For example, code 138 gives 137 / 50 = 2, where case 138 builds
        // ChargeProductBindingImpl.
        case 2:  {
          return internalGetViewDataBinding2(component, view, internalId, tag);
        }
        // Codes 151 to 200 by the arithmetic, though only 151 to 193 have cases in the fourth
        // method. For example, code 192 gives 191 / 50 = 3, where case 192 builds
        // ToolbarBindingImpl.
        case 3:  {
          return internalGetViewDataBinding3(component, view, internalId, tag);
        }
      }
    }
    // Reached when the layout id is unknown (code 0), or when a quotient above 3 matches no
    // dispatch case.
    return null;
  }

  /**
   * Array overload. A null or empty array returns null before layoutCodes is read. For a layout
   * known to layoutCodes, only the first element's tag is examined, and a null tag there throws
   * the same RuntimeException as the single view overload. No lookup method is called from this
   * overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length test must come before views[0] is read, or an empty array would raise
    // ArrayIndexOutOfBoundsException below. The null test must come first of the two, since
    // views.length on a null array throws NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = layoutCodes.get(layoutId);
    if(internalId > 0) {
      // Only element 0 is read; tags on the remaining views are not inspected here.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the layout resource id, through LayoutTags. It
   * returns 0 for a null or unrecognized tag, the same "no layout" value that layoutCodes yields
   * for unknown ids, so callers can test both results against 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before LayoutTags is touched means a null tag never triggers that class's static
    // initialization, and the 193 map entries are not built for a call that could not match
    // anyway.
    if (tag == null) {
      return 0;
    }
    // The first non-null call here initializes LayoutTags and fills its map. The tag must match a
    // key exactly, including the "layout/" prefix and "_0" suffix; for example, "layout/toolbar_0"
    // yields the toolbar layout's resource id, and "toolbar" alone yields 0.
    Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
    // A missing key gives a null Integer, and unboxing null would throw NullPointerException, so
    // the null test must come before the value is returned as an int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Lists the other mappers this one depends on. The list always holds one entry: a new instance
   * of the mapper from androidx.databinding.library.baseAdapters. Each call returns a fresh
   * ArrayList, so callers can change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the tag-to-layout map in its own nested class, so the map is built only when the class
   * is first used. Java guarantees a nested class's static block runs on first access, not when
   * the outer class loads. In this file only getLayoutId touches it, so code that only calls
   * getDataBinder never builds the map. Being private, it cannot be reached from outside this
   * mapper.
   */
  private static class LayoutTags {
    /**
     * Keys are the exact tag strings the lookup methods compare against. Values are layout
     * resource ids, not the 1 to 193 codes, so a tag read from a view can be passed to getLayoutId
     * and the result passed to getDataBinder, which turns it into a code and lands on the case
     * expecting that same tag.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(193);
    static {
          // HashMap.put replaces the value for an existing key, so a duplicated tag string here
          // would silently keep only the later layout id. The order of the puts has no effect on
          // lookups; they follow the same alphabetical order as layoutCodes only for ease of
          // comparison.
          layoutIdsByTag.put("layout/activity_account_lead_menu_0", in.calbebex.sales.R.layout.activity_account_lead_menu);
          layoutIdsByTag.put("layout/activity_account_report_0", in.calbebex.sales.R.layout.activity_account_report);
          layoutIdsByTag.put("layout/activity_add_account_new_0", in.calbebex.sales.R.layout.activity_add_account_new);
          layoutIdsByTag.put("layout/activity_add_activity_0", in.calbebex.sales.R.layout.activity_add_activity);
          layoutIdsByTag.put("layout/activity_add_complaint_0", in.calbebex.sales.R.layout.activity_add_complaint);
          layoutIdsByTag.put("layout/activity_add_deal_0", in.calbebex.sales.R.layout.activity_add_deal);
          layoutIdsByTag.put("layout/activity_add_deal_product_0", in.calbebex.sales.R.layout.activity_add_deal_product);
          layoutIdsByTag.put("layout/activity_add_dispatch_0", in.calbebex.sales.R.layout.activity_add_dispatch);
          layoutIdsByTag.put("layout/activity_add_expense_0", in.calbebex.sales.R.layout.activity_add_expense);
          layoutIdsByTag.put("layout/activity_add_invoice_0", in.calbebex.sales.R.layout.activity_add_invoice);
          layoutIdsByTag.put("layout/activity_add_lead_0", in.calbebex.sales.R.layout.activity_add_lead);
          layoutIdsByTag.put("layout/activity_add_new_product_0", in.calbebex.sales.R.layout.activity_add_new_product);
          layoutIdsByTag.put("layout/activity_add_payment_collection_0", in.calbebex.sales.R.layout.activity_add_payment_collection);
          layoutIdsByTag.put("layout/activity_app_health_0", in.calbebex.sales.R.layout.activity_app_health);
          layoutIdsByTag.put("layout/activity_brand_list_0", in.calbebex.sales.R.layout.activity_brand_list);
          layoutIdsByTag.put("layout/activity_change_password_0", in.calbebex.sales.R.layout.activity_change_password);
          layoutIdsByTag.put("layout/activity_charge_product_list_0", in.calbebex.sales.R.layout.activity_charge_product_list);
          layoutIdsByTag.put("layout/activity_complaint_detail_0", in.calbebex.sales.R.layout.activity_complaint_detail);
          layoutIdsByTag.put("layout/activity_confirm_estimate_0", in.calbebex.sales.R.layout.activity_confirm_estimate);
          layoutIdsByTag.put("layout/activity_confirm_order_0", in.calbebex.sales.R.layout.activity_confirm_order);
          layoutIdsByTag.put("layout/activity_confirm_sale_quotation_0", in.calbebex.sales.R.layout.activity_confirm_sale_quotation);
          layoutIdsByTag.put("layout/activity_confirm_sales_return_0", in.calbebex.sales.R.layout.activity_confirm_sales_return);
          layoutIdsByTag.put("layout/activity_confirm_stock_0", in.calbebex.sales.R.layout.activity_confirm_stock);
          layoutIdsByTag.put("layout/activity_contact_us_0", in.calbebex.sales.R.layout.activity_contact_us);
          layoutIdsByTag.put("layout/activity_customer_target_0", in.calbebex.sales.R.layout.activity_customer_target);
          layoutIdsByTag.put("layout/activity_deal_details_0", in.calbebex.sales.R.layout.activity_deal_details);
          layoutIdsByTag.put("layout/activity_device_error_0", in.calbebex.sales.R.layout.activity_device_error);
          layoutIdsByTag.put("layout/activity_device_storage_error_0", in.calbebex.sales.R.layout.activity_device_storage_error);
          layoutIdsByTag.put("layout/activity_dispatch_product_list_0", in.calbebex.sales.R.layout.activity_dispatch_product_list);
          layoutIdsByTag.put("layout/activity_distributor_list_0", in.calbebex.sales.R.layout.activity_distributor_list);
          layoutIdsByTag.put("layout/activity_distributor_order_list_0", in.calbebex.sales.R.layout.activity_distributor_order_list);
          layoutIdsByTag.put("layout/activity_estimate_detail_0", in.calbebex.sales.R.layout.activity_estimate_detail);
          layoutIdsByTag.put("layout/activity_expense_detail_0", in.calbebex.sales.R.layout.activity_expense_detail);
          layoutIdsByTag.put("layout/activity_file_picker_0", in.calbebex.sales.R.layout.activity_file_picker);
          layoutIdsByTag.put("layout/activity_filter_my_0", in.calbebex.sales.R.layout.activity_filter_my);
          layoutIdsByTag.put("layout/activity_filter_product_0", in.calbebex.sales.R.layout.activity_filter_product);
          layoutIdsByTag.put("layout/activity_first_sync_0", in.calbebex.sales.R.layout.activity_first_sync);
          layoutIdsByTag.put("layout/activity_geo_tag_0", in.calbebex.sales.R.layout.activity_geo_tag);
          layoutIdsByTag.put("layout/activity_invoice_detail_0", in.calbebex.sales.R.layout.activity_invoice_detail);
          layoutIdsByTag.put("layout/activity_login_0", in.calbebex.sales.R.layout.activity_login);
          layoutIdsByTag.put("layout/activity_maintenance_0", in.calbebex.sales.R.layout.activity_maintenance);
          layoutIdsByTag.put("layout/activity_message_0", in.calbebex.sales.R.layout.activity_message);
          layoutIdsByTag.put("layout/activity_my_activity_report_0", in.calbebex.sales.R.layout.activity_my_activity_report);
          layoutIdsByTag.put("layout/activity_navigation_0", in.calbebex.sales.R.layout.activity_navigation);
          layoutIdsByTag.put("layout/activity_order_details_0", in.calbebex.sales.R.layout.activity_order_details);
          layoutIdsByTag.put("layout/activity_order_report_0", in.calbebex.sales.R.layout.activity_order_report);
          layoutIdsByTag.put("layout/activity_outstanding_report_0", in.calbebex.sales.R.layout.activity_outstanding_report);
          layoutIdsByTag.put("layout/activity_payment_collection_detail_0", in.calbebex.sales.R.layout.activity_payment_collection_detail);
          layoutIdsByTag.put("layout/activity_pending_bills_0", in.calbebex.sales.R.layout.activity_pending_bills);
          layoutIdsByTag.put("layout/activity_pending_report_0", in.calbebex.sales.R.layout.activity_pending_report);
          layoutIdsByTag.put("layout/activity_permission_detail_0", in.calbebex.sales.R.layout.activity_permission_detail);
          layoutIdsByTag.put("layout/activity_product_detail_0", in.calbebex.sales.R.layout.activity_product_detail);
          layoutIdsByTag.put("layout/activity_products_list_0", in.calbebex.sales.R.layout.activity_products_list);
          layoutIdsByTag.put("layout/activity_punch_in_0", in.calbebex.sales.R.layout.activity_punch_in);
          layoutIdsByTag.put("layout/activity_punch_out_0", in.calbebex.sales.R.layout.activity_punch_out);
          layoutIdsByTag.put("layout/activity_report_generate_0", in.calbebex.sales.R.layout.activity_report_generate);
          layoutIdsByTag.put("layout/activity_sale_quotation_detail_0", in.calbebex.sales.R.layout.activity_sale_quotation_detail);
          layoutIdsByTag.put("layout/activity_sales_report_0", in.calbebex.sales.R.layout.activity_sales_report);
          layoutIdsByTag.put("layout/activity_sales_return_all_detial_0", in.calbebex.sales.R.layout.activity_sales_return_all_detial);
          layoutIdsByTag.put("layout/activity_software_change_info_0", in.calbebex.sales.R.layout.activity_software_change_info);
          layoutIdsByTag.put("layout/activity_splash_screen_0", in.calbebex.sales.R.layout.activity_splash_screen);
          layoutIdsByTag.put("layout/activity_sync_0", in.calbebex.sales.R.layout.activity_sync);
          layoutIdsByTag.put("layout/activity_tracking_dialog_0", in.calbebex.sales.R.layout.activity_tracking_dialog);
          layoutIdsByTag.put("layout/activity_update_activity_0", in.calbebex.sales.R.layout.activity_update_activity);
          layoutIdsByTag.put("layout/activity_update_deal_0", in.calbebex.sales.R.layout.activity_update_deal);
          layoutIdsByTag.put("layout/activity_update_lead_0", in.calbebex.sales.R.layout.activity_update_lead);
          layoutIdsByTag.put("layout/activity_update_stock_0", in.calbebex.sales.R.layout.activity_update_stock);
          layoutIdsByTag.put("layout/activity_user_route_schedule_0", in.calbebex.sales.R.layout.activity_user_route_schedule);
          layoutIdsByTag.put("layout/activity_visit_detail_0", in.calbebex.sales.R.layout.activity_visit_detail);
          layoutIdsByTag.put("layout/activity_web_view_0", in.calbebex.sales.R.layout.activity_web_view);
          layoutIdsByTag.put("layout/activity_work_expense_0", in.calbebex.sales.R.layout.activity_work_expense);
          layoutIdsByTag.put("layout/activity_work_profile_0", in.calbebex.sales.R.layout.activity_work_profile);
          layoutIdsByTag.put("layout/app_bar_navigation_0", in.calbebex.sales.R.layout.app_bar_navigation);
          layoutIdsByTag.put("layout/content_account_add_new_0", in.calbebex.sales.R.layout.content_account_add_new);
          layoutIdsByTag.put("layout/content_add_new_product_0", in.calbebex.sales.R.layout.content_add_new_product);
          layoutIdsByTag.put("layout/content_deal_add_new_0", in.calbebex.sales.R.layout.content_deal_add_new);
          layoutIdsByTag.put("layout/content_deal_detail_fragment_layout_0", in.calbebex.sales.R.layout.content_deal_detail_fragment_layout);
          layoutIdsByTag.put("layout/empty_layout_0", in.calbebex.sales.R.layout.empty_layout);
          layoutIdsByTag.put("layout/fragment_account_action_0", in.calbebex.sales.R.layout.fragment_account_action);
          layoutIdsByTag.put("layout/fragment_account_detail_0", in.calbebex.sales.R.layout.fragment_account_detail);
          // This key, like every other, must equal the literal tested in its case (81 here, in
          // internalGetViewDataBinding1). The two strings are written separately, so each has to
          // be checked by eye when either one is edited.
          layoutIdsByTag.put("layout/fragment_account_list_0", in.calbebex.sales.R.layout.fragment_account_list);
          layoutIdsByTag.put("layout/fragment_activity_0", in.calbebex.sales.R.layout.fragment_activity);
          layoutIdsByTag.put("layout/fragment_attribute_0", in.calbebex.sales.R.layout.fragment_attribute);
          layoutIdsByTag.put("layout/fragment_complaint_0", in.calbebex.sales.R.layout.fragment_complaint);
          layoutIdsByTag.put("layout/fragment_complaint_detail_0", in.calbebex.sales.R.layout.fragment_complaint_detail);
          layoutIdsByTag.put("layout/fragment_deal_detail_0", in.calbebex.sales.R.layout.fragment_deal_detail);
          layoutIdsByTag.put("layout/fragment_deal_list_0", in.calbebex.sales.R.layout.fragment_deal_list);
          layoutIdsByTag.put("layout/fragment_estimate_detail_0", in.calbebex.sales.R.layout.fragment_estimate_detail);
          layoutIdsByTag.put("layout/fragment_estimate_list_0", in.calbebex.sales.R.layout.fragment_estimate_list);
          layoutIdsByTag.put("layout/fragment_expense_0", in.calbebex.sales.R.layout.fragment_expense);
          layoutIdsByTag.put("layout/fragment_invoice_0", in.calbebex.sales.R.layout.fragment_invoice);
          layoutIdsByTag.put("layout/fragment_invoice_detail_0", in.calbebex.sales.R.layout.fragment_invoice_detail);
          layoutIdsByTag.put("layout/fragment_lead_detail_0", in.calbebex.sales.R.layout.fragment_lead_detail);
          layoutIdsByTag.put("layout/fragment_lead_list_0", in.calbebex.sales.R.layout.fragment_lead_list);
          layoutIdsByTag.put("layout/fragment_main_account_0", in.calbebex.sales.R.layout.fragment_main_account);
          layoutIdsByTag.put("layout/fragment_media_0", in.calbebex.sales.R.layout.fragment_media);
          layoutIdsByTag.put("layout/fragment_message_account_list_0", in.calbebex.sales.R.layout.fragment_message_account_list);
          layoutIdsByTag.put("layout/fragment_my_activity_0", in.calbebex.sales.R.layout.fragment_my_activity);
          layoutIdsByTag.put("layout/fragment_news_0", in.calbebex.sales.R.layout.fragment_news);
          layoutIdsByTag.put("layout/fragment_order_detail_0", in.calbebex.sales.R.layout.fragment_order_detail);
          layoutIdsByTag.put("layout/fragment_order_dispatch_0", in.calbebex.sales.R.layout.fragment_order_dispatch);
          layoutIdsByTag.put("layout/fragment_order_list_0", in.calbebex.sales.R.layout.fragment_order_list);
          layoutIdsByTag.put("layout/fragment_order_log_0", in.calbebex.sales.R.layout.fragment_order_log);
          layoutIdsByTag.put("layout/fragment_payment_collection_0", in.calbebex.sales.R.layout.fragment_payment_collection);
          layoutIdsByTag.put("layout/fragment_payment_collection_detail_0", in.calbebex.sales.R.layout.fragment_payment_collection_detail);
          layoutIdsByTag.put("layout/fragment_route_0", in.calbebex.sales.R.layout.fragment_route);
          layoutIdsByTag.put("layout/fragment_route_approval_0", in.calbebex.sales.R.layout.fragment_route_approval);
          layoutIdsByTag.put("layout/fragment_sale_quotation_detail_0", in.calbebex.sales.R.layout.fragment_sale_quotation_detail);
          layoutIdsByTag.put("layout/fragment_sale_quotation_list_0", in.calbebex.sales.R.layout.fragment_sale_quotation_list);
          layoutIdsByTag.put("layout/fragment_sales_return_0", in.calbebex.sales.R.layout.fragment_sales_return);
          layoutIdsByTag.put("layout/fragment_sales_return_detail_0", in.calbebex.sales.R.layout.fragment_sales_return_detail);
          layoutIdsByTag.put("layout/fragment_setting_0", in.calbebex.sales.R.layout.fragment_setting);
          layoutIdsByTag.put("layout/fragment_visit_dialog_0", in.calbebex.sales.R.layout.fragment_visit_dialog);
          layoutIdsByTag.put("layout/fragment_visit_list_0", in.calbebex.sales.R.layout.fragment_visit_list);
          layoutIdsByTag.put("layout/layout_area_level_dialog_0", in.calbebex.sales.R.layout.layout_area_level_dialog);
          layoutIdsByTag.put("layout/layout_attachment_view_0", in.calbebex.sales.R.layout.layout_attachment_view);
          layoutIdsByTag.put("layout/layout_brand_dialog_0", in.calbebex.sales.R.layout.layout_brand_dialog);
          layoutIdsByTag.put("layout/layout_empty_view_0", in.calbebex.sales.R.layout.layout_empty_view);
          layoutIdsByTag.put("layout/layout_filter_expected_closing_date_view_0", in.calbebex.sales.R.layout.layout_filter_expected_closing_date_view);
          layoutIdsByTag.put("layout/layout_filter_from_to_date_view_0", in.calbebex.sales.R.layout.layout_filter_from_to_date_view);
          layoutIdsByTag.put("layout/layout_filter_price_view_0", in.calbebex.sales.R.layout.layout_filter_price_view);
          layoutIdsByTag.put("layout/layout_filter_sales_type_view_0", in.calbebex.sales.R.layout.layout_filter_sales_type_view);
          layoutIdsByTag.put("layout/layout_leave_0", in.calbebex.sales.R.layout.layout_leave);
          layoutIdsByTag.put("layout/layout_punch_out_0", in.calbebex.sales.R.layout.layout_punch_out);
          layoutIdsByTag.put("layout/layout_reject_0", in.calbebex.sales.R.layout.layout_reject);
          layoutIdsByTag.put("layout/layout_route_schedule_area_dialog_0", in.calbebex.sales.R.layout.layout_route_schedule_area_dialog);
          layoutIdsByTag.put("layout/layout_share_0", in.calbebex.sales.R.layout.layout_share);
          layoutIdsByTag.put("layout/layout_something_went_wrong_0", in.calbebex.sales.R.layout.layout_something_went_wrong);
          layoutIdsByTag.put("layout/layout_sync_now_view_0", in.calbebex.sales.R.layout.layout_sync_now_view);
          layoutIdsByTag.put("layout/layout_visit_feedback_type_0", in.calbebex.sales.R.layout.layout_visit_feedback_type);
          layoutIdsByTag.put("layout/manage_brand_layout_0", in.calbebex.sales.R.layout.manage_brand_layout);
          layoutIdsByTag.put("layout/nav_header_main_0", in.calbebex.sales.R.layout.nav_header_main);
          layoutIdsByTag.put("layout/product_detail_imageview_0", in.calbebex.sales.R.layout.product_detail_imageview);
          layoutIdsByTag.put("layout/row_activity_layout_0", in.calbebex.sales.R.layout.row_activity_layout);
          layoutIdsByTag.put("layout/row_add_dispatch_product_0", in.calbebex.sales.R.layout.row_add_dispatch_product);
          layoutIdsByTag.put("layout/row_brand_display_layout_0", in.calbebex.sales.R.layout.row_brand_display_layout);
          layoutIdsByTag.put("layout/row_brand_list_layout_0", in.calbebex.sales.R.layout.row_brand_list_layout);
          layoutIdsByTag.put("layout/row_charge_product_layout_0", in.calbebex.sales.R.layout.row_charge_product_layout);
          layoutIdsByTag.put("layout/row_complaint_attachment_layout_0", in.calbebex.sales.R.layout.row_complaint_attachment_layout);
          layoutIdsByTag.put("layout/row_complaint_list_layout_0", in.calbebex.sales.R.layout.row_complaint_list_layout);
          layoutIdsByTag.put("layout/row_confirm_product_list_0", in.calbebex.sales.R.layout.row_confirm_product_list);
          layoutIdsByTag.put("layout/row_confirm_stock_list_0", in.calbebex.sales.R.layout.row_confirm_stock_list);
          layoutIdsByTag.put("layout/row_customer_0", in.calbebex.sales.R.layout.row_customer);
          layoutIdsByTag.put("layout/row_deal_detail_tab_layout_0", in.calbebex.sales.R.layout.row_deal_detail_tab_layout);
          layoutIdsByTag.put("layout/row_deal_layout_0", in.calbebex.sales.R.layout.row_deal_layout);
          layoutIdsByTag.put("layout/row_dispatch_fragment_0", in.calbebex.sales.R.layout.row_dispatch_fragment);
          layoutIdsByTag.put("layout/row_distributor_lyout_0", in.calbebex.sales.R.layout.row_distributor_lyout);
          layoutIdsByTag.put("layout/row_distributor_order_layout_0", in.calbebex.sales.R.layout.row_distributor_order_layout);
          layoutIdsByTag.put("layout/row_estimate_list_layout_0", in.calbebex.sales.R.layout.row_estimate_list_layout);
          // row_expense and row_expense_layout below are separate keys for two layouts, with codes
          // 150 and 151 on either side of the border between the third and fourth lookup methods.
          layoutIdsByTag.put("layout/row_expense_0", in.calbebex.sales.R.layout.row_expense);
          layoutIdsByTag.put("layout/row_expense_layout_0", in.calbebex.sales.R.layout.row_expense_layout);
          layoutIdsByTag.put("layout/row_filter_activity_period_0", in.calbebex.sales.R.layout.row_filter_activity_period);
          layoutIdsByTag.put("layout/row_filter_left_layout_0", in.calbebex.sales.R.layout.row_filter_left_layout);
          layoutIdsByTag.put("layout/row_filter_my_activity_layout_0", in.calbebex.sales.R.layout.row_filter_my_activity_layout);
          layoutIdsByTag.put("layout/row_filter_right_layout_0", in.calbebex.sales.R.layout.row_filter_right_layout);
          layoutIdsByTag.put("layout/row_invoice_0", in.calbebex.sales.R.layout.row_invoice);
          layoutIdsByTag.put("layout/row_lead_list_layout_0", in.calbebex.sales.R.layout.row_lead_list_layout);
          layoutIdsByTag.put("layout/row_logout_dialogs_0", in.calbebex.sales.R.layout.row_logout_dialogs);
          layoutIdsByTag.put("layout/row_manage_brand_layout_0", in.calbebex.sales.R.layout.row_manage_brand_layout);
          layoutIdsByTag.put("layout/row_media_layout_0", in.calbebex.sales.R.layout.row_media_layout);
          layoutIdsByTag.put("layout/row_message_0", in.calbebex.sales.R.layout.row_message);
          layoutIdsByTag.put("layout/row_message_account_list_0", in.calbebex.sales.R.layout.row_message_account_list);
          layoutIdsByTag.put("layout/row_my_activity_layout_0", in.calbebex.sales.R.layout.row_my_activity_layout);
          layoutIdsByTag.put("layout/row_news_attachment_layout_0", in.calbebex.sales.R.layout.row_news_attachment_layout);
          layoutIdsByTag.put("layout/row_news_layout_0", in.calbebex.sales.R.layout.row_news_layout);
          layoutIdsByTag.put("layout/row_order_attribute_0", in.calbebex.sales.R.layout.row_order_attribute);
          layoutIdsByTag.put("layout/row_order_list_layout_0", in.calbebex.sales.R.layout.row_order_list_layout);
          layoutIdsByTag.put("layout/row_order_log_0", in.calbebex.sales.R.layout.row_order_log);
          layoutIdsByTag.put("layout/row_order_product_detail_0", in.calbebex.sales.R.layout.row_order_product_detail);
          layoutIdsByTag.put("layout/row_order_sales_report_0", in.calbebex.sales.R.layout.row_order_sales_report);
          layoutIdsByTag.put("layout/row_outstanding_report_layout_0", in.calbebex.sales.R.layout.row_outstanding_report_layout);
          layoutIdsByTag.put("layout/row_payment_bill_detail_0", in.calbebex.sales.R.layout.row_payment_bill_detail);
          layoutIdsByTag.put("layout/row_payment_collection_0", in.calbebex.sales.R.layout.row_payment_collection);
          layoutIdsByTag.put("layout/row_pending_bills_0", in.calbebex.sales.R.layout.row_pending_bills);
          layoutIdsByTag.put("layout/row_pending_report_0", in.calbebex.sales.R.layout.row_pending_report);
          layoutIdsByTag.put("layout/row_pipeline_stage_layout_0", in.calbebex.sales.R.layout.row_pipeline_stage_layout);
          layoutIdsByTag.put("layout/row_product_detail_description_0", in.calbebex.sales.R.layout.row_product_detail_description);
          layoutIdsByTag.put("layout/row_product_detail_prod_content_0", in.calbebex.sales.R.layout.row_product_detail_prod_content);
          layoutIdsByTag.put("layout/row_product_layout_grid_0", in.calbebex.sales.R.layout.row_product_layout_grid);
          layoutIdsByTag.put("layout/row_product_layout_list_0", in.calbebex.sales.R.layout.row_product_layout_list);
          layoutIdsByTag.put("layout/row_report_list_view_0", in.calbebex.sales.R.layout.row_report_list_view);
          layoutIdsByTag.put("layout/row_route_approval_0", in.calbebex.sales.R.layout.row_route_approval);
          layoutIdsByTag.put("layout/row_sale_quotation_list_layout_0", in.calbebex.sales.R.layout.row_sale_quotation_list_layout);
          layoutIdsByTag.put("layout/row_sales_return_0", in.calbebex.sales.R.layout.row_sales_return);
          layoutIdsByTag.put("layout/row_searchable_spinner_0", in.calbebex.sales.R.layout.row_searchable_spinner);
          layoutIdsByTag.put("layout/row_stock_layout_0", in.calbebex.sales.R.layout.row_stock_layout);
          layoutIdsByTag.put("layout/row_target_0", in.calbebex.sales.R.layout.row_target);
          layoutIdsByTag.put("layout/row_user_route_schedule_0", in.calbebex.sales.R.layout.row_user_route_schedule);
          layoutIdsByTag.put("layout/row_visit_details_log_0", in.calbebex.sales.R.layout.row_visit_details_log);
          layoutIdsByTag.put("layout/row_visit_list_layout_0", in.calbebex.sales.R.layout.row_visit_list_layout);
          layoutIdsByTag.put("layout/row_work_expense_layout_0", in.calbebex.sales.R.layout.row_work_expense_layout);
          layoutIdsByTag.put("layout/toolbar_0", in.calbebex.sales.R.layout.toolbar);
          // Last of the 193 entries, one per layoutCodes put. A layout added to layoutCodes but
          // not here still binds through getDataBinder, yet getLayoutId returns 0 for its tag. A
          // key added here without a matching put gives getLayoutId a real id for which
          // getDataBinder returns null.
          layoutIdsByTag.put("layout/view_horizontal_line_0", in.calbebex.sales.R.layout.view_horizontal_line);
    }
  }
}
