package com.calbebex.sales.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.databinding.LinearLayoutBinding;
import com.calbebex.sales.databinding.RowOrderAttributeBinding;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.entity.AttributeGroup;
import com.calbebex.sales.entity.SelectedAttributeOption;
import com.calbebex.sales.entity.AttributeFormValue;
import com.calbebex.sales.model.attribute.Attribute;
import com.calbebex.sales.model.attribute.AttributeHolder;
import com.calbebex.sales.model.attribute.AttributeValue;
import com.calbebex.sales.multiselectspinner.MultiSpinnerSearch;
import com.calbebex.sales.multiselectspinner.OnItemsSelectedListener;
import com.calbebex.sales.multiselectspinner.SpinnerItem;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.permission.PermissionChecker;
import com.calbebex.sales.permission.PermissionsActivity;
import com.calbebex.sales.prefs.SalesPreference;
import com.calbebex.sales.prefs.SettingPreference;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppDateUtils;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.ContactValidator;
import com.calbebex.sales.utils.DatePickerFragment;
import com.calbebex.sales.utils.FileUtils;
import com.calbebex.sales.utils.filepicker.FilePickerBuilder;
import com.calbebex.sales.utils.searchablespinner.SearchableDialogFragment;
import com.calbebex.sales.utils.searchablespinner.SearchableSpinner;

import in.calbebex.sales.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A Fragment that owns the editable attribute form and, through its static methods, the read-only
 * display of stored values; those static methods need only a Context and a target LinearLayout and
 * keep no fragment state, so they can be called without creating the fragment.
 */
public class AttributeFragment extends Fragment {

    /**
     * Set to the host activity in onCreateView and null until then, so the selection helpers,
     * saveAttributes and validate must not run before the view exists.
     */
    private Context context;

    /**
     * Keyed by attribute id. Each group is keyed by the combined key of option and foreign id
     * (their sum, as one of them is 0); used for multi_select.
     */
    private SparseArray<AttributeGroup> combinedSelections;
    /**
     * Holds one entry per attribute for inputs that take a single value: dropdowns, text, number,
     * email, phone, date and attachment fields. The key is the attribute id, so a new value for
     * the same attribute replaces the old one. Saved to SalesPreference with the flag true.
     */
    private SparseArray<SelectedAttributeOption> singleSelections;
    /**
     * Holds checked checkbox and radio options keyed by option id rather than attribute id, so
     * several options of one attribute sit side by side; for example options 12 and 13 of
     * attribute 5 give two entries. Saved with the flag false.
     */
    private SparseArray<SelectedAttributeOption> multipleSelections;
    /**
     * True only while onCreateView builds the widgets; bindText and bindAttachment act only then,
     * and the multi_select update path reads saved values instead of current selections while it
     * is set.
     */
    private boolean building;
    /**
     * Saved values of the record being edited, keyed by attribute id and filled by
     * loadSavedValues. The checkbox, radio, dropdown and multi_select builders look up saved
     * option or foreign ids here, and saveAttributes reads it to keep a stored _url.
     */
    private SparseArray<AttributeFormValue> attributes;
    /**
     * Error-view holders in build order for each required attribute plus every email and phone
     * attribute; validate walks a copy of it.
     */
    LinkedHashMap<Integer, AttributeHolder> attributeHolders;
    /**
     * Last date text built by the date picker listener; the text watcher, not this field, turns
     * the text into the stored value.
     */
    private String selectedDate;
    private LinearLayoutBinding binding;
    /**
     * Page size for the searchable dropdown queries, read from SettingPreference when the view is
     * created.
     */
    private int searchLimit;
    /**
     * Attachment row whose click opened the picker; attachImage writes the chosen file into it and
     * does nothing while it is null.
     */
    private AttachmentHolder pendingAttachment;

    /**
     * Deletes one entry and writes the whole remaining array back to SalesPreference. For single
     * inputs the key is the attribute id; for checkbox and radio options it is the option id,
     * matching how storeSelection keys multipleSelections. Deleting an absent key changes nothing
     * but still rewrites the preference. A failure while saving is only logged.
     */
    private void removeSelection(int key, boolean isSingle) {
        try {
            if (isSingle) {
                singleSelections.delete(key);
                SalesPreference.saveSingleOrMultipleAttributes(context, singleSelections, true);
            } else {
                multipleSelections.delete(key);
                SalesPreference.saveSingleOrMultipleAttributes(context, multipleSelections, false);
            }
        } catch (Exception ex) {
            AppLogger.logError("Error While Removing : " + ex.getLocalizedMessage());
        }
        // Runs after the try block, so the sizes are logged even when the delete or save failed.
        AppLogger.logDebug("Removed : " + key + " Size : " + singleSelections.size() + " - Multiple: " + multipleSelections.size());
    }

    /**
     * Reverses addCombinedSelection: finds the attribute's group, drops the entry under the
     * combined key, and drops the group too once it has no entries left. Example: attribute 5
     * holding only key 12; removing option 12 empties the group, so attribute 5 leaves
     * combinedSelections and isCombinedSelected then returns false for all its items. Nothing is
     * saved when the attribute or key is absent.
     */
    private void removeCombinedSelection(SelectedAttributeOption attributeOption) {
        try {
            int key = attributeOption.getAttributeId();
            int valueIndex = combinedSelections.indexOfKey(key);
            int combineKey = attributeOption.getAttributeOptionId() + attributeOption.getForeignId();
            if (valueIndex >= 0) {
                AttributeGroup attributeGroup = combinedSelections.get(key);
                if (attributeGroup.getAttributeOptions().indexOfKey(combineKey) >= 0) {
                    attributeGroup.getAttributeOptions().delete(combineKey);
                    AppLogger.logDebug("Removed Combined Key : " + combineKey);

                    // An empty group is removed so combinedSelections keeps only attributes with
                    // at least one chosen item.
                    if (attributeGroup.getAttributeOptions().size() == 0) {
                        combinedSelections.delete(key);
                        AppLogger.logDebug("Size after removed : " + key + " Size : " + combinedSelections.size());
                    }
                    // The preference is rewritten only when an entry was really removed.
                    SalesPreference.saveMultiSelectAttributes(context, combinedSelections);
                }
            }
        } catch (Exception ex) {
            AppLogger.logError("Error While Removing : " + ex.getLocalizedMessage());
        }
    }

    /**
     * Adds or replaces one multi_select choice. A first choice for an attribute creates its group;
     * later choices go into the same group, and choosing the same item again overwrites its entry,
     * so repeated selection events never make duplicates. The whole map is saved after every call,
     * including during the update pre-selection in onCreateView.
     */
    private void addCombinedSelection(SelectedAttributeOption attributeOption) {
        int key = attributeOption.getAttributeId();
        int i = combinedSelections.indexOfKey(key);
        // Key inside the attribute's group: its option id, or its foreign id for a source row (the
        // other one is 0). Example: attribute 5, option 12, foreign 0 give 12.
        int combinedKey = attributeOption.getAttributeOptionId() + attributeOption.getForeignId();
        AppLogger.logDebug("Combination of Key : " + combinedKey);
        if (i >= 0) { // If Key Exists.
            // The group is changed in place; setValueAt below stores the same object back at its
            // index.
            AttributeGroup attributeGroup = combinedSelections.get(key);
            int valueIndex = attributeGroup.getAttributeOptions().indexOfKey(combinedKey);
            if (valueIndex >= 0)// If Key Exists.
                attributeGroup.getAttributeOptions().setValueAt(valueIndex, attributeOption);
            else
                attributeGroup.getAttributeOptions().put(combinedKey, attributeOption);
            combinedSelections.setValueAt(i, attributeGroup);
        } else {
            // No group yet for this attribute: start one holding just this choice.
            SparseArray<SelectedAttributeOption> attributeOptions = new SparseArray<>();
            attributeOptions.put(combinedKey, attributeOption);
            AttributeGroup attributeGroup = new AttributeGroup(key, attributeOptions);
            combinedSelections.put(key, attributeGroup);
        }
        SalesPreference.saveMultiSelectAttributes(context, combinedSelections);
        AppLogger.logDebug("isMultiSelect: " + key + " : Size - " + combinedSelections.size());
    }

    /**
     * Records one choice and saves the changed array at once. SparseArray.indexOfValue compares
     * with ==, so it finds an entry only when this same object is already stored; callers build a
     * new object each time, so the put branch normally runs, and put on an existing key replaces
     * that entry. For singles the key is the attribute id, so a second value for attribute 5
     * replaces the first.
     */
    private void storeSelection(SelectedAttributeOption attributeOption, boolean isSingle) {
        if (isSingle) {
            int i = singleSelections.indexOfValue(attributeOption);
            if (i >= 0) // If Key Exists.
                singleSelections.setValueAt(i, attributeOption);
            else
                singleSelections.put(attributeOption.getAttributeId(), attributeOption);
            SalesPreference.saveSingleOrMultipleAttributes(context, singleSelections, true);
            AppLogger.logDebug("isSingle: " + i + " : Size - " + singleSelections.size());
        } else {
            // Option choices are keyed by option id, so checking options 12 and 13 of attribute 5
            // keeps both entries, and removeSelection must be given the option id to undo one.
            int i = multipleSelections.indexOfValue(attributeOption);
            if (i >= 0) // If Key Exists.
                multipleSelections.setValueAt(i, attributeOption);
            else
                multipleSelections.put(attributeOption.getAttributeOptionId(), attributeOption);
            SalesPreference.saveSingleOrMultipleAttributes(context, multipleSelections, false);
            AppLogger.logDebug("isMultiple: " + i + " : Size - " + multipleSelections.size());
        }
    }

    /**
     * Called with the first picked path; fills the pending row and records the path as that
     * attribute's single value. The display name is the text after the last slash, for example
     * /x/y/photo.jpg gives photo.jpg, and its extension decides between a cropped thumbnail of the
     * local file and a type icon.
     */
    private void attachImage(String pathString) {
        if (pendingAttachment != null) {
            String displayName = pathString.substring(pathString.lastIndexOf("/") + 1);

            String extension = FileUtils.getFileExtension(displayName);
            File file = new File(pathString);
            RequestCreator requestBuilder;
            // Images are decoded from the picked file, fit and centre-cropped into the row's image
            // view; other files show the icon resource chosen by extension.
            if (AttachmentUtils.isImageExtension(extension)) {
                requestBuilder = Picasso.with(context)
                        .load(file);
                requestBuilder.fit();
                requestBuilder.centerCrop();
            } else {
                requestBuilder = Picasso.with(context)
                        .load(AttachmentUtils.getFileIconResource(extension));
            }
            // The same placeholder covers loading and error for both branches.
            requestBuilder.placeholder(R.drawable.ic_no_image);
            requestBuilder.error(R.drawable.ic_no_image);
            requestBuilder.into(pendingAttachment.image);
            pendingAttachment.nameView.setText(displayName);
            pendingAttachment.removeButton.setVisibility(View.VISIBLE);
            // The name view's id was set to the attribute id when the row was built, so this keys
            // the full local path under that attribute; saveAttributes later finds it is a file
            // and copies it into the attachment folder.
            storeSelection(new SelectedAttributeOption(pendingAttachment.nameView.getId(), 0, pathString), true);
        }
    }

    /**
     * Queries the stored values of one record, passing the reference id, the column name argument
     * and the module as query parameters, and for each cursor row both returns an AttributeValue
     * and appends a display row to root. Rows keep cursor order, and the list is empty when the
     * query returns null. Differs from showAttributeValues in returning the list, in also checking
     * the local attachment folder for image thumbnails, and in showing an empty string instead of
     * --- for a missing foreign value.
     */
    public static ArrayList<AttributeValue> populateAttributeValues(Context context, String module, long reference_id, String values, LinearLayout root) {
        ArrayList<AttributeValue> attributeValues = new ArrayList<>();
        String section = "";
        Uri uri = CALBEBEXContentProvider.attributeValueUri
                .buildUpon()
                .appendQueryParameter("reference_id", String.valueOf(reference_id))
                .appendQueryParameter("column_name", values)
                .appendQueryParameter("module", module)
                .build();
        // No projection, selection or sort is passed; the provider picks the rows from the URI
        // parameters, and every column read below has to exist in its result.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AttributeValue attributeValue = new AttributeValue();
                attributeValue.setForeignValue(cursor.getString(cursor.getColumnIndex("foreign_value")));
                attributeValue.setSection(cursor.getString(cursor.getColumnIndex("section")));
                attributeValue.setSource(cursor.getString(cursor.getColumnIndex("source")));
                attributeValue.setAttributeOption(cursor.getString(cursor.getColumnIndex("attribute_option")));
                attributeValue.setValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
                attributeValue.setDateValue(cursor.getString(cursor.getColumnIndex("date_value")));
                attributeValue.setName(cursor.getString(cursor.getColumnIndex("name")));

                // The list keeps every row, attachments included, even when building its view
                // fails later.
                attributeValues.add(attributeValue);
                //Show Values here...
                RowOrderAttributeBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_order_attribute, null, false);

                // A non-empty source means the value is a row of another table, so its display
                // text comes from foreign_value instead of the option or raw value.
                String nestedSource = cursor.getString(cursor.getColumnIndex("source"));

                // A section label is shown only on the first row of each run of equal sections, so
                // rows are expected grouped by section. Example: sections A, A, B label the first
                // and third rows. A null section differs from the starting empty string, so a
                // leading null-section row gets a label with empty text.
                if (!TextUtils.equals(cursor.getString(cursor.getColumnIndex("section")), section)) {
                    section = cursor.getString(cursor.getColumnIndex("section"));
                    rowBinding.labelText.setText(section != null ? section.toUpperCase() : "");
                    rowBinding.labelText.setVisibility(View.VISIBLE);
                    rowBinding.dividerView.setVisibility(View.VISIBLE);
                }

                // Attachment rows use the left layout with a thumbnail and download icon; every
                // other type uses the right layout with name and value text.
                if (cursor.getString(cursor.getColumnIndex("type")).equals("attachment")) {
                    rowBinding.leftLayout.setVisibility(View.VISIBLE);
                    rowBinding.rightLayout.setVisibility(View.GONE);
                    // _url holds a file path on the device; a null column becomes an empty string
                    // so the File checks below simply fail.
                    String mobileUrl = cursor.isNull(cursor.getColumnIndex("_url")) ? "" :
                            cursor.getString(cursor.getColumnIndex("_url"));

                    String attributeFileName = cursor.isNull(cursor.getColumnIndex("attribute_value")) ? "" :
                            cursor.getString(cursor.getColumnIndex("attribute_value"));
                    rowBinding.detailText.setText(cursor.getString(cursor.getColumnIndex("name")));
                    // Without a stored file name the row shows the not uploaded text and gets no
                    // click handlers.
                    if (!TextUtils.isEmpty(attributeFileName)) {
                        try {
                            rowBinding.titleText.setText(attributeFileName);
                            String extension = FileUtils.getFileExtension(attributeFileName);
                            RequestCreator requestBuilder;
                            // Image thumbnails are tried in order: the _url file, then the file of
                            // the same name in the Attribute Attachment subfolder, then a
                            // thumbnail path on the server built from the upload base, the file
                            // tenant, attribute_value/thumbnail/ and the name.
                            if (AttachmentUtils.isImageExtension(extension)) {
                                // An empty _url gives File(""), whose exists() is false, so the
                                // check falls through to the subfolder copy.
                                File file = new File(!TextUtils.isEmpty(mobileUrl) ? mobileUrl : "");
                                File localFile = new File(AttachmentUtils.getSubFolderPath(context, "Attribute Attachment") + attributeFileName);
                                if (file.exists()) {
                                    requestBuilder = Picasso.with(context)
                                            .load(file);
                                    requestBuilder.fit();
                                    requestBuilder.centerCrop();
                                    requestBuilder.placeholder(R.drawable.ic_no_image);
                                    requestBuilder.error(R.drawable.ic_no_image);
                                } else if (localFile.exists()) {
                                    requestBuilder = Picasso.with(context)
                                            .load(localFile);
                                    requestBuilder.fit();
                                    requestBuilder.centerCrop();
                                    requestBuilder.placeholder(R.drawable.ic_no_image);
                                    requestBuilder.error(R.drawable.ic_no_image);
                                } else {
                                    String URL = ApiClientFactory.uploadUrl("https://files.example/upload/") + SessionPrefs.getFileTenant(context) +
                                            "attribute_value/thumbnail/" + attributeFileName;
                                    requestBuilder = Picasso.with(context)
                                            .load(URL);
                                    requestBuilder.fit();
                                    requestBuilder.centerCrop();
                                    requestBuilder.placeholder(R.drawable.ic_no_image);
                                    requestBuilder.error(R.drawable.ic_no_image);
                                }
                            } else {
                                // Non-image files show the type icon chosen by extension instead
                                // of a thumbnail.
                                requestBuilder = Picasso.with(context)
                                        .load(AttachmentUtils.getFileIconResource(extension));
                                requestBuilder.placeholder(R.drawable.ic_no_image);
                                requestBuilder.error(R.drawable.ic_no_image);
                            }
                            // One into call serves all three branches, since each branch only
                            // prepares the request.
                            requestBuilder.into(rowBinding.subAttributeAttachmentImageView);

                            //Is File in Mobile...
                            if (!TextUtils.isEmpty(mobileUrl) || !TextUtils.isEmpty(attributeFileName)) {
                                File localFile = new File(mobileUrl);
                                File file = new File(AttachmentUtils.getSubFolderPath(context, "Attribute Attachment") + attributeFileName);
                                if (localFile.exists() || file.exists()) {
                                    rowBinding.iconView.setVisibility(View.GONE);
                                } else {
                                    rowBinding.iconView.setVisibility(View.VISIBLE);
                                }
                            }
                            // A small value object becomes the tag so the click handlers keep the
                            // path and name after the cursor has moved on and been closed.
                            AttributeValue value = new AttributeValue();
                            value.setMobileUrl(mobileUrl);
                            value.setValue(attributeFileName);
                            rowBinding.leftLayout.setTag(value);
                            // A tap opens the first local copy found, passing the text after the
                            // last dot as the extension, for example report.pdf gives pdf; with no
                            // local copy it starts the same download as the icon.
                            rowBinding.leftLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AttributeValue value = (AttributeValue) view.getTag();
                                    File file = new File(value.getMobileUrl());
                                    File localFile = new File(AttachmentUtils.getSubFolderPath(view.getContext(), "Attribute Attachment") + value.getValue());
                                    if (file.exists()) {
                                        AttachmentUtils.openFile(view.getContext(),
                                                file, value.getMobileUrl().substring(value.getMobileUrl().lastIndexOf(".") + 1));
                                    } else if (localFile.exists()) {
                                        AttachmentUtils.openFile(view.getContext(),
                                                localFile, value.getValue().substring(value.getValue().lastIndexOf(".") + 1));
                                    } else {
                                        // The captured context is the one passed to this static
                                        // method, not a fragment field.
                                        downloadAttachment(context, value, rowBinding);
                                    }
                                }
                            });
                            rowBinding.iconView.setTag(value);
                            rowBinding.iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The permissions of group 3 are checked first; when any is
                                    // denied the permission screen is started for result and this
                                    // tap does not download, so the user taps again after
                                    // granting. This path casts the context to AppCompatActivity,
                                    // so callers must pass one.
                                    boolean hasPermission = !(new PermissionChecker(context).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3)));
                                    if (!hasPermission)
                                        PermissionsActivity.startForResult((AppCompatActivity) context, 0, PermissionChecker.getPermissionsForGroup(3));
                                    else {
                                        AttributeValue value = (AttributeValue) view.getTag();
                                        downloadAttachment(context, value, rowBinding);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            AppLogger.logError("Display Attribute : " + e.getLocalizedMessage());
                        }
                    } else
                        rowBinding.titleText.setText(R.string.not_uploaded);
                } else {
                    // Non-attachment value text: a date shows its date_value through
                    // convertDateTimeToDmy, or --- when null; without a source the option name
                    // wins over the raw value; with a source the foreign value is used, empty when
                    // null.
                    rowBinding.rightLayout.setVisibility(View.VISIBLE);
                    rowBinding.leftLayout.setVisibility(View.GONE);

                    String displayValue = "";
                    if (cursor.getString(cursor.getColumnIndex("type")).equals("date")) {
                        displayValue = cursor.isNull(cursor.getColumnIndex("date_value")) ? "---" :
                                AppDateUtils.convertDateTimeToDmy(cursor.getString(cursor.getColumnIndex("date_value")));
                    } else {
                        if (TextUtils.isEmpty(nestedSource)) {
                            if (cursor.isNull(cursor.getColumnIndex("attribute_option"))) {
                                displayValue = cursor.getString(cursor.getColumnIndex("attribute_value"));
                            } else {
                                displayValue = cursor.getString(cursor.getColumnIndex("attribute_option"));
                            }
                        } else {
                            displayValue = cursor.isNull(cursor.getColumnIndex("foreign_value")) ? "" :
                                    cursor.getString(cursor.getColumnIndex("foreign_value"));
                        }

                    }
                    // Name and value are set only when the name column is not null; otherwise both
                    // texts keep their layout defaults.
                    if (cursor.getString(cursor.getColumnIndex("name")) != null) {
                        rowBinding.valueText.setText(cursor.getString(cursor.getColumnIndex("name")));
                        rowBinding.subAttributeValue.setText(displayValue);
                    }
                }
                // Every cursor row appends a view and root is never cleared, so calling this twice
                // on the same root shows the values twice.
                root.addView(rowBinding.getRoot());
            }
            cursor.close();
        }
        return attributeValues;
    }

    /**
     * Same rendering as populateAttributeValues without building a result list. Two details
     * differ: an image thumbnail comes from the _url file or else the server, without looking in
     * the local attachment subfolder, and a missing date or foreign value shows ---.
     */
    public static void showAttributeValues(Context context, String module, long reference_id, String values, LinearLayout root) {
        String section = "";
        Uri uri = CALBEBEXContentProvider.attributeValueUri
                .buildUpon()
                .appendQueryParameter("reference_id", String.valueOf(reference_id))
                .appendQueryParameter("column_name", values)
                .appendQueryParameter("module", module)
                .build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //Show Values here...
                RowOrderAttributeBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_order_attribute, null, false);

                String nestedSource = cursor.getString(cursor.getColumnIndex("source"));

                // Section labels follow the same first-of-a-run rule, so this also expects rows
                // grouped by section.
                if (!TextUtils.equals(cursor.getString(cursor.getColumnIndex("section")), section)) {
                    section = cursor.getString(cursor.getColumnIndex("section"));
                    rowBinding.labelText.setText(section != null ? section.toUpperCase() : "");
                    rowBinding.labelText.setVisibility(View.VISIBLE);
                    rowBinding.dividerView.setVisibility(View.VISIBLE);
                }

                if (cursor.getString(cursor.getColumnIndex("type")).equals("attachment")) {
                    rowBinding.leftLayout.setVisibility(View.VISIBLE);
                    rowBinding.rightLayout.setVisibility(View.GONE);
                    String mobileUrl = cursor.isNull(cursor.getColumnIndex("_url")) ? "" :
                            cursor.getString(cursor.getColumnIndex("_url"));

                    String attributeFileName = cursor.isNull(cursor.getColumnIndex("attribute_value")) ? "" :
                            cursor.getString(cursor.getColumnIndex("attribute_value"));
                    rowBinding.detailText.setText(cursor.getString(cursor.getColumnIndex("name")));
                    if (!TextUtils.isEmpty(attributeFileName)) {
                        try {
                            rowBinding.titleText.setText(attributeFileName);
                            String extension = FileUtils.getFileExtension(attributeFileName);
                            RequestCreator requestBuilder;
                            if (AttachmentUtils.isImageExtension(extension)) {
                                // Only the _url file is checked before falling back to the server
                                // thumbnail; the subfolder copy still counts below when deciding
                                // whether to show the download icon.
                                File file = new File(!TextUtils.isEmpty(mobileUrl) ? mobileUrl : "");
                                if (file.exists()) {
                                    requestBuilder = Picasso.with(context)
                                            .load(file);
                                    requestBuilder.fit();
                                    requestBuilder.centerCrop();
                                    requestBuilder.placeholder(R.drawable.ic_no_image);
                                    requestBuilder.error(R.drawable.ic_no_image);
                                } else {
                                    String URL = ApiClientFactory.uploadUrl("https://files.example/upload/") + SessionPrefs.getFileTenant(context) +
                                            "attribute_value/thumbnail/" + attributeFileName;
                                    requestBuilder = Picasso.with(context)
                                            .load(URL);
                                    requestBuilder.fit();
                                    requestBuilder.centerCrop();
                                    requestBuilder.placeholder(R.drawable.ic_no_image);
                                    requestBuilder.error(R.drawable.ic_no_image);
                                }
                            } else {
                                requestBuilder = Picasso.with(context)
                                        .load(AttachmentUtils.getFileIconResource(extension));
                                requestBuilder.placeholder(R.drawable.ic_no_image);
                                requestBuilder.error(R.drawable.ic_no_image);
                            }
                            requestBuilder.into(rowBinding.subAttributeAttachmentImageView);

                            //Is File in Mobile...
                            if (!TextUtils.isEmpty(mobileUrl) || !TextUtils.isEmpty(attributeFileName)) {
                                File localFile = new File(mobileUrl);
                                File file = new File(AttachmentUtils.getSubFolderPath(context, "Attribute Attachment") + attributeFileName);
                                if (localFile.exists() || file.exists()) {
                                    rowBinding.iconView.setVisibility(View.GONE);
                                } else {
                                    rowBinding.iconView.setVisibility(View.VISIBLE);
                                }
                            }
                            AttributeValue value = new AttributeValue();
                            value.setMobileUrl(mobileUrl);
                            value.setValue(attributeFileName);
                            rowBinding.leftLayout.setTag(value);
                            // Opening still tries the subfolder copy by file name, so a file
                            // downloaded earlier opens without a new request.
                            rowBinding.leftLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AttributeValue value = (AttributeValue) view.getTag();
                                    File file = new File(value.getMobileUrl());
                                    File localFile = new File(AttachmentUtils.getSubFolderPath(view.getContext(), "Attribute Attachment") + value.getValue());
                                    if (file.exists()) {
                                        AttachmentUtils.openFile(view.getContext(),
                                                file, value.getMobileUrl().substring(value.getMobileUrl().lastIndexOf(".") + 1));
                                    } else if (localFile.exists()) {
                                        AttachmentUtils.openFile(view.getContext(),
                                                localFile, value.getValue().substring(value.getValue().lastIndexOf(".") + 1));
                                    } else {
                                        downloadAttachment(context, value, rowBinding);
                                    }
                                }
                            });
                            rowBinding.iconView.setTag(value);
                            rowBinding.iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // As in the other renderers, a denied permission starts the
                                    // permission screen for result, which needs context to be an
                                    // AppCompatActivity.
                                    boolean hasPermission = !(new PermissionChecker(context).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3)));
                                    if (!hasPermission)
                                        PermissionsActivity.startForResult((AppCompatActivity) context, 0, PermissionChecker.getPermissionsForGroup(3));
                                    else {
                                        AttributeValue value = (AttributeValue) view.getTag();
                                        downloadAttachment(context, value, rowBinding);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            AppLogger.logError("Display Attribute : " + e.getLocalizedMessage());
                        }
                    } else
                        rowBinding.titleText.setText(R.string.not_uploaded);
                } else {
                    rowBinding.rightLayout.setVisibility(View.VISIBLE);
                    rowBinding.leftLayout.setVisibility(View.GONE);

                    // --- is the default for a missing date or foreign value; a missing raw value
                    // with no source and no option still shows nothing, since setText receives
                    // null.
                    String displayValue = "---";
                    if (cursor.getString(cursor.getColumnIndex("type")).equals("date")) {
                        displayValue = cursor.isNull(cursor.getColumnIndex("date_value")) ? displayValue :
                                AppDateUtils.convertDateTimeToDmy(cursor.getString(cursor.getColumnIndex("date_value")));
                    } else {
                        if (TextUtils.isEmpty(nestedSource)) {
                            if (cursor.isNull(cursor.getColumnIndex("attribute_option"))) {
                                displayValue = cursor.getString(cursor.getColumnIndex("attribute_value"));
                            } else {
                                displayValue = cursor.getString(cursor.getColumnIndex("attribute_option"));
                            }
                        } else {
                            displayValue = cursor.isNull(cursor.getColumnIndex("foreign_value")) ? displayValue :
                                    cursor.getString(cursor.getColumnIndex("foreign_value"));
                        }

                    }
                    if (cursor.getString(cursor.getColumnIndex("name")) != null) {
                        rowBinding.valueText.setText(cursor.getString(cursor.getColumnIndex("name")));
                        rowBinding.subAttributeValue.setText(displayValue);
                    }
                }
                root.addView(rowBinding.getRoot());
            }
            cursor.close();
        }
    }

    /**
     * Renders an in-memory list instead of querying, with the same row layout and section rule.
     * For attachments the local path is the Attribute Attachment subfolder followed by the file
     * name, and that path is written back into the item. Other types show the first non-empty of
     * foreign value, option, raw value and date, or ---.
     */
    public static void showAttributeList(Context context, ArrayList<AttributeValue> response, LinearLayout root) {
        String section = "";
        for (AttributeValue attributeValue : response) {
            //Show Values here...
            RowOrderAttributeBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_order_attribute, null, false);

            if (!TextUtils.equals(attributeValue.getSection(), section)) {
                section = attributeValue.getSection();
                rowBinding.labelText.setText(section != null ? section.toUpperCase() : "");
                rowBinding.labelText.setVisibility(View.VISIBLE);
                rowBinding.dividerView.setVisibility(View.VISIBLE);
            }

            // getAttributeType is compared with equals, so every item needs a non-null type.
            if (attributeValue.getAttributeType().equals("attachment")) {
                rowBinding.leftLayout.setVisibility(View.VISIBLE);
                rowBinding.rightLayout.setVisibility(View.GONE);
                String attributeFileName = attributeValue.getValue();
                // mobileUrl is derived here, not read, so the image check and the download icon
                // both test that one subfolder file before falling back to the server thumbnail.
                String mobileUrl = AttachmentUtils.getSubFolderPath(context, "Attribute Attachment") + attributeFileName;
                rowBinding.detailText.setText(attributeValue.getName());
                if (!TextUtils.isEmpty(attributeFileName)) {
                    try {
                        rowBinding.titleText.setText(attributeFileName);
                        String extension = FileUtils.getFileExtension(attributeFileName);
                        RequestCreator requestBuilder;
                        if (AttachmentUtils.isImageExtension(extension)) {
                            File file = new File(!TextUtils.isEmpty(mobileUrl) ? mobileUrl : "");
                            if (file.exists()) {
                                requestBuilder = Picasso.with(context)
                                        .load(file);
                                requestBuilder.fit();
                                requestBuilder.centerCrop();
                                requestBuilder.placeholder(R.drawable.ic_no_image);
                                requestBuilder.error(R.drawable.ic_no_image);
                            } else {
                                String URL = ApiClientFactory.uploadUrl("https://files.example/upload/") + SessionPrefs.getFileTenant(context) +
                                        "attribute_value/thumbnail/" + attributeFileName;
                                requestBuilder = Picasso.with(context)
                                        .load(URL);
                                requestBuilder.fit();
                                requestBuilder.centerCrop();
                                requestBuilder.placeholder(R.drawable.ic_no_image);
                                requestBuilder.error(R.drawable.ic_no_image);
                            }
                        } else {
                            requestBuilder = Picasso.with(context)
                                    .load(AttachmentUtils.getFileIconResource(extension));
                            requestBuilder.placeholder(R.drawable.ic_no_image);
                            requestBuilder.error(R.drawable.ic_no_image);
                        }
                        requestBuilder.into(rowBinding.subAttributeAttachmentImageView);

                        //Is File in Mobile...
                        if (!TextUtils.isEmpty(mobileUrl) || !TextUtils.isEmpty(attributeFileName)) {
                            File localFile = new File(mobileUrl);
                            File file = new File(AttachmentUtils.getSubFolderPath(context, "Attribute Attachment") + attributeFileName);
                            if (localFile.exists() || file.exists()) {
                                rowBinding.iconView.setVisibility(View.GONE);
                            } else {
                                rowBinding.iconView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Writes the derived path into the caller's item, which then serves as the
                        // click and icon tag.
                        attributeValue.setMobileUrl(mobileUrl);
                        rowBinding.leftLayout.setTag(attributeValue);
                        rowBinding.leftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AttributeValue value = (AttributeValue) view.getTag();
                                File file = new File(value.getMobileUrl());
                                File localFile = new File(AttachmentUtils.getSubFolderPath(view.getContext(), "Attribute Attachment") + value.getName());
                                if (file.exists()) {
                                    AttachmentUtils.openFile(view.getContext(),
                                            file, value.getMobileUrl().substring(value.getMobileUrl().lastIndexOf(".") + 1));
                                } else if (localFile.exists()) {
                                    AttachmentUtils.openFile(view.getContext(),
                                            localFile, value.getValue().substring(value.getValue().lastIndexOf(".") + 1));
                                } else {
                                    // Without any local copy a tap downloads into the subfolder
                                    // path this row already points at.
                                    downloadAttachment(context, value, rowBinding);
                                }
                            }
                        });
                        rowBinding.iconView.setTag(attributeValue);
                        rowBinding.iconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                boolean hasPermission = !(new PermissionChecker(context).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3)));
                                if (!hasPermission)
                                    PermissionsActivity.startForResult((AppCompatActivity) context, 0, PermissionChecker.getPermissionsForGroup(3));
                                else {
                                    AttributeValue value = (AttributeValue) view.getTag();
                                    downloadAttachment(context, value, rowBinding);
                                }
                            }
                        });
                    } catch (Exception e) {
                        AppLogger.logError("Display Attribute : " + e.getLocalizedMessage());
                    }
                } else
                    rowBinding.titleText.setText(R.string.not_uploaded);
            } else {
                rowBinding.rightLayout.setVisibility(View.VISIBLE);
                rowBinding.leftLayout.setVisibility(View.GONE);

                rowBinding.valueText.setText(attributeValue.getName());
                // Priority example: an empty foreign value and option Red give Red even when a raw
                // value is also set; all four empty leave ---.
                String displayValue = "---";
                if (!TextUtils.isEmpty(attributeValue.getForeignValue()))
                    displayValue = attributeValue.getForeignValue();
                else if (!TextUtils.isEmpty(attributeValue.getAttributeOption()))
                    displayValue = attributeValue.getAttributeOption();
                else if (!TextUtils.isEmpty(attributeValue.getValue()))
                    displayValue = attributeValue.getValue();
                else if (!TextUtils.isEmpty(attributeValue.getDateValue()))
                    displayValue = AppDateUtils.convertDateTimeToDmy(attributeValue.getDateValue());

                rowBinding.subAttributeValue.setText(displayValue);
            }
            root.addView(rowBinding.getRoot());
        }
    }

    /**
     * Shows the row's progress bar, hides its download icon, and fetches the file content
     * asynchronously from the server path made of the upload base, the file tenant,
     * attribute_value/content/ and the stored file name. The callbacks touch only this row's views
     * and report the result in a Snackbar on the row.
     */
    private static void downloadAttachment(Context context, AttributeValue attributeValue, RowOrderAttributeBinding rowBinding) {
        rowBinding.progressBar.setVisibility(View.VISIBLE);
        rowBinding.iconView.setVisibility(View.GONE);
        String path = ApiClientFactory.uploadUrl("https://files.example/upload/") + SessionPrefs.getFileTenant(context) +
                "attribute_value/content/" + attributeValue.getValue();
        // The call is enqueued rather than executed, so the method returns at once and the
        // callbacks run later.
        Call<ResponseBody> call = ApiClientFactory.createApi(context, false).downloadAttachment(path);

        call.enqueue(new ApiCallback<ResponseBody>(context, call) {
            @Override
            public void onSuccess(ResponseBody response) {
                // The file goes into the Attribute Attachment subfolder under the stored name,
                // where the renderers look for a local copy.
                File directory = new File(AttachmentUtils.getSubFolderPath(context, "Attribute Attachment"));
                File file = new File(directory, attributeValue.getValue());
                // The name comes from stored data, so its canonical path must stay inside the
                // folder; a name such as ../x resolves to the parent and is refused with the
                // failure message and the icon restored.
                if (!isInDirectory(directory, file)) {
                    AppLogger.logError("Download Error : invalid file name " + attributeValue.getValue());
                    rowBinding.iconView.setVisibility(View.VISIBLE);
                    rowBinding.progressBar.setVisibility(View.GONE);
                    Snackbar.make(rowBinding.getRoot(), R.string.string_news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
                    return;
                }

                try {
                    // All bytes are read into memory and written in one call; the inner finally
                    // closes the stream even when reading or writing throws.
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        byte[] fileBytes = response.bytes();
                        outputStream.write(fileBytes);
                    } finally {
                        outputStream.close();
                    }
                    // On success the icon stays hidden, since a local copy now exists, and the tag
                    // is set again so a later tap on the row finds the file in the subfolder.
                    rowBinding.iconView.setVisibility(View.GONE);
                    rowBinding.progressBar.setVisibility(View.GONE);
                    rowBinding.leftLayout.setTag(attributeValue);
                    Snackbar.make(rowBinding.getRoot(), R.string.string_news_attachment_download_success, Snackbar.LENGTH_LONG).show();
                } catch (Exception e) {
                    // A partial file is deleted so later exists() checks do not mistake it for a
                    // finished download.
                    if (file.exists())
                        file.delete();
                    AppLogger.logError("Download Error : " + e.getLocalizedMessage());
                    Snackbar.make(rowBinding.getRoot(), R.string.string_news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
                }

            }

            @Override
            public void onUnhandledResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The base callback runs first, then the row returns to its idle state with the
                // download icon visible again.
                super.onUnhandledResponse(call, response);
                rowBinding.iconView.setVisibility(View.VISIBLE);
                rowBinding.progressBar.setVisibility(View.GONE);
                Snackbar.make(rowBinding.getRoot(), R.string.string_news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failures show the generic problem message rather than the download
                // failure text.
                rowBinding.iconView.setVisibility(View.VISIBLE);
                rowBinding.progressBar.setVisibility(View.GONE);
                Snackbar.make(rowBinding.getRoot(), context.getString(R.string.string_error_something_problem), Snackbar.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Compares canonical paths, which resolve .. segments and links, and appends the separator to
     * the base so a sibling folder with a longer name does not match: with base /d/Attach, the
     * file /d/AttachOld/f is outside because it does not start with /d/Attach/. Any IOException
     * counts as outside.
     */
    private static boolean isInDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the single value stored for an attribute, or an empty string when there is no entry
     * or its value is null; the text builders use it as the starting text before their watcher is
     * attached.
     */
    private String getSingleValue(int attributeId) {
        String value = "";
        if (singleSelections.indexOfKey(attributeId) >= 0)
            if (singleSelections.get(attributeId).getValue() != null)
                value = singleSelections.get(attributeId).getValue();
        return value;
    }

    /**
     * Fills attributes with the saved rows of one record. It matches on reference when that is
     * non-zero, otherwise on _reference_id, and reads only rows with status 0. Rows of the same
     * attribute are merged into one AttributeFormValue.
     */
    private void loadSavedValues(long reference, long _reference_id) {
        // The ids are concatenated into the selection text, so they are matched as plain numbers.
        String selection = reference != 0 ? "reference_id=" + reference
                : "_reference_id=" + _reference_id;
        selection += " AND " + "status" + "=0";
        Cursor itemValuesCursor = this.context.getContentResolver().query(CALBEBEXContentProvider.attributeValueUri, null, selection, null, null);
        if (itemValuesCursor != null) {
            if (itemValuesCursor.getCount() > 0) {
                while (itemValuesCursor.moveToNext()) {
                    int attribute_id = itemValuesCursor.getInt(itemValuesCursor.getColumnIndex("attribute_id"));
                    // A null option or foreign id reads as 0, which the branches below treat as
                    // not set.
                    int option_id = itemValuesCursor.isNull(itemValuesCursor.getColumnIndex("attribute_option_id")) ? 0 :
                            itemValuesCursor.getInt(itemValuesCursor.getColumnIndex("attribute_option_id"));
                    String value = itemValuesCursor.getString(itemValuesCursor.getColumnIndex("value"));
                    String url = itemValuesCursor.getString(itemValuesCursor.getColumnIndex("_url"));
                    int foreign_id = itemValuesCursor.isNull(itemValuesCursor.getColumnIndex("foreign_id")) ? 0
                            : itemValuesCursor.getInt(itemValuesCursor.getColumnIndex("foreign_id"));
                    String dateValue = itemValuesCursor.isNull(itemValuesCursor.getColumnIndex("date_value"))
                            ? "" : itemValuesCursor.getString(itemValuesCursor.getColumnIndex("date_value"));
                    AppLogger.logDebug("Values : " + option_id + " : " + foreign_id + " : " + value + " : " + dateValue);
                    // The first row of an attribute creates its entry and fills one field by
                    // priority: option id, else foreign id, else a non-empty date, else the raw
                    // value with its _url. Later rows of the same attribute add their option or
                    // foreign id to the existing map, or overwrite the date or value. Example:
                    // checkbox rows with options 12 and 13 give one entry whose option map holds
                    // keys 12 and 13.
                    if (attributes.get(attribute_id) == null) {
                        AttributeFormValue attributeValue = new AttributeFormValue();

                        if (option_id != 0) {
                            SparseIntArray attributeOptionIds = new SparseIntArray();
                            // Each id maps to itself; the builders test only whether the key is
                            // present.
                            attributeOptionIds.put(option_id, option_id);
                            attributeValue.setAttributeOptionIds(attributeOptionIds);
                        } else if (foreign_id != 0) {
                            SparseIntArray foreignIds = new SparseIntArray();
                            foreignIds.put(foreign_id, foreign_id);
                            attributeValue.setForeignIds(foreignIds);
                        } else if (!TextUtils.isEmpty(dateValue)) {
                            attributeValue.setDateValue(dateValue);
                        } else {
                            attributeValue.setValue(value);
                            attributeValue.setUrl(url);
                        }

                        attributes.put(attribute_id, attributeValue);
                    } else {
                        int i = attributes.indexOfKey(attribute_id);
                        AppLogger.logDebug("Index of Attribute ID : " + i);
                        if (i >= 0) {
                            if (option_id != 0) {
                                attributes.get(attribute_id).getAttributeOptionIds().put(option_id, option_id);
                            } else if (foreign_id != 0) {
                                attributes.get(attribute_id).getForeignIds().put(foreign_id, foreign_id);
                            } else if (!TextUtils.isEmpty(dateValue)) {
                                attributes.get(attribute_id).setDateValue(dateValue);
                            } else {
                                attributes.get(attribute_id).setValue(value);
                            }
                        }
                    }
                }
                AppLogger.logDebug("SIZE OF ATTRIBUTE : " + attributes.size());
            }
            // An empty result still closes the cursor.
            itemValuesCursor.close();
        }
    }

    /**
     * Tells whether an option id currently has an entry in multipleSelections, where checked
     * checkbox and radio options are kept; the checkbox and radio builders use it for the initial
     * checked state.
     */
    private boolean isSingleSelected(int option_id) {
        int i = multipleSelections.indexOfKey(option_id);
        return i >= 0;
    }

    /**
     * True only when the attribute has a group and that group holds the item's combined key.
     * Example: attribute 5 with group keys 12 and 13; an item with option 0 and foreign 13 gives
     * key 13 and is selected, one giving key 14 is not.
     */
    private boolean isCombinedSelected(SelectedAttributeOption attributeOption) {
        int combinedKey = attributeOption.getAttributeOptionId() + attributeOption.getForeignId();
        return combinedSelections.indexOfKey(attributeOption.getAttributeId()) >= 0 &&
                combinedSelections.get(attributeOption.getAttributeId()).getAttributeOptions().indexOfKey(combinedKey) >= 0;
    }

    /**
     * Builds a new fragment whose arguments onCreateView reads; it is an instance method, so it is
     * called on an existing AttributeFragment. When isUpdate is true, a reference id of 0 makes
     * loadSavedValues match on the _reference_id instead.
     */
    public AttributeFragment newInstance(String module, long reference_id, long _reference_id, boolean isUpdate) {
        AttributeFragment fragment = new AttributeFragment();
        Bundle args = new Bundle();
        args.putString("attribute_module", module);
        args.putBoolean("attribute_from_update", isUpdate);
        args.putLong("attribute_reference_id", reference_id);
        args.putLong("attribute_m_reference_id", _reference_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments without ids; Bundle.getLong returns 0 for the absent keys, so with isUpdate
     * true onCreateView loads rows whose _reference_id is 0.
     */
    public AttributeFragment newInstanceWithoutReferences(String module,
                                                          boolean isUpdate) {
        AttributeFragment fragment = new AttributeFragment();
        Bundle args = new Bundle();
        args.putString("attribute_module", module);
        args.putBoolean("attribute_from_update", isUpdate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a two-choice dialog for a photo or a document; either choice closes the dialog and
     * opens the file picker for one file with this fragment as the result target, and
     * onActivityResult then hands the path to attachImage. pendingAttachment has to be set before
     * this runs for the result to land in a row.
     */
    public void showAttachmentPicker() {
        final AlertDialog.Builder createDialog = new AlertDialog.Builder(getActivity());
        View attachedLayout = LayoutInflater.from(this.context).inflate(R.layout.row_attribute_image_view, null,
                false);
        LinearLayout imageAttachedLayout = attachedLayout.findViewById(R.id.image_attachment_layout);
        LinearLayout fileAttachedLayout = attachedLayout.findViewById(R.id.file_attachment_layout);
        createDialog.setView(attachedLayout);
        final AlertDialog dialog = createDialog.create();
        imageAttachedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FilePickerBuilder filePickerBuilder = FilePickerBuilder.getInstance();
                filePickerBuilder.setMaxCount(1);
                filePickerBuilder.setSelectedFiles(new ArrayList<>());
                filePickerBuilder.setActivityTheme(R.style.MessageAttachmentTheme);
                filePickerBuilder.pickPhotos(AttributeFragment.this);
            }
        });
        fileAttachedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FilePickerBuilder filePickerBuilder = FilePickerBuilder.getInstance();
                filePickerBuilder.setMaxCount(1);
                filePickerBuilder.setSelectedFiles(new ArrayList<>());
                filePickerBuilder.setActivityTheme(R.style.MessageAttachmentTheme);
                filePickerBuilder.pickDocuments(AttributeFragment.this);
            }
        });
        dialog.show();
    }

    /**
     * Writes the attribute JSON array from SalesPreference into the attribute value table, one row
     * per object with status 0, the status loadSavedValues reads. For an update it first deletes
     * the record's existing rows, matched by reference_id when positive and otherwise by
     * _reference_id, so the inserts replace rather than add. Zero ids are stored as NULL, picked
     * files are copied into the Attribute Attachment subfolder under a generated name, and a
     * failing object is logged and skipped without stopping the rest.
     */
    public void saveAttributes(long reference_id, long m_reference_id, boolean isUpdate) {
        if (isUpdate) {
            String selection = reference_id > 0 ? "reference_id=" + reference_id :
                    "_reference_id=" + m_reference_id;
            // The delete URI carries the same id as its last path segment that the selection
            // matches on.
            Uri deleteUri = CALBEBEXContentProvider.attributeValueUri.buildUpon().appendPath(String.valueOf(reference_id > 0 ? reference_id : m_reference_id)).build();
            context.getContentResolver().delete(deleteUri, selection, null);
        }

        // This local array shadows the attributes field, which is reached as this.attributes
        // below; it is read once, so clearing the preference inside the loop does not change what
        // is iterated.
        JSONArray attributes = SalesPreference.getAttributesJsonArray(this.context);
        AppLogger.logDebug("Final Attribute Array : " + attributes.toString());
        for (int i = 0; i < attributes.length(); i++) {
            ContentValues values = new ContentValues();
            try {
                JSONObject object = attributes.getJSONObject(i);
                values.put("_reference_id", m_reference_id);
                // reference_id is written only when known; _reference_id is always written, even
                // when it is 0.
                if (reference_id != 0)
                    values.put("reference_id", reference_id);
                else
                    values.putNull("reference_id");
                values.put("attribute_id", object.getInt("attribute_id"));
                // foreign_id is optional in the object: when present, 0 becomes NULL, and when
                // absent the column is left out of the insert.
                if (object.has("foreign_id")) {
                    if (object.getInt("foreign_id") != 0)
                        values.put("foreign_id", object.getInt("foreign_id"));
                    else
                        values.putNull("foreign_id");
                }
                // attribute_option_id is read with getInt and has to exist; an absent key throws
                // JSONException, which skips this object.
                if (object.getInt("attribute_option_id") != 0)
                    values.put("attribute_option_id", object.getInt("attribute_option_id"));
                else
                    values.putNull("attribute_option_id");
                values.put("status", 0);
                // A non-empty value that names an existing file is treated as a newly picked
                // attachment; any other value, including a stored file name, is kept as text.
                String attachmentPath = object.has("value") ?
                        object.getString("value") : null;
                if (!TextUtils.isEmpty(attachmentPath)) {
                    File file = new File(attachmentPath);
                    if (file.isFile()) {
                        // The long time and the int are added numerically before the string join,
                        // so the name is their sum plus the extension: a time of 1000 and a random
                        // 25 give 1025.jpg. Images are copied with copyFile and other files with
                        // copyFileFallback, both into the subfolder.
                        String fileName = new Date().getTime() + Math.abs(new Random().nextInt()) + "." +
                                FileUtils.getFileExtension(attachmentPath.trim());
                        if (AttachmentUtils.isImageExtension(FileUtils.getFileExtension(attachmentPath.trim())))
                            FileUtils.copyFile(file, new File(AttachmentUtils.getSubFolderPath(context, "Attribute Attachment") + fileName));
                        else
                            FileUtils.copyFileFallback(file, new File(AttachmentUtils.getSubFolderPath(context, "Attribute Attachment") + fileName));
                        // The row stores only the generated file name as value and the full copied
                        // path as _url, which the renderers and bindAttachment check first.
                        values.put("value", fileName);
                        values.put("_url",
                                AttachmentUtils.getSubFolderPath(context, "Attribute Attachment") + fileName);
                    } else {
                        // For an unchanged attachment the value is its stored name; if it equals
                        // the value loaded for this attribute, the loaded _url is carried over so
                        // the local copy stays linked.
                        values.put("value", object.getString("value"));
                        AttributeFormValue saved = this.attributes != null ? this.attributes.get(object.getInt("attribute_id")) : null;
                        if (saved != null && TextUtils.equals(saved.getValue(), object.getString("value")) && !TextUtils.isEmpty(saved.getUrl()))
                            values.put("_url", saved.getUrl());
                    }
                } else
                    values.putNull("value");

                // An empty or absent date_value is stored as NULL.
                if (object.has("date_value")) {
                    if (!TextUtils.isEmpty(object.getString("date_value")))
                        values.put("date_value", object.getString("date_value"));
                    else
                        values.putNull("date_value");
                } else
                    values.putNull("date_value");
                // SalesPreference.clear is called after each successful insert; the loop keeps
                // using the array it already read.
                this.context.getContentResolver().insert(CALBEBEXContentProvider.attributeValueUri, values);
                SalesPreference.clear(context);
            } catch (Exception e) {
                AppLogger.logError("Error Attribute Inserting : " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Fills an attachment row from the saved value while the form is built: the stored name
     * becomes the row text and the attribute's single value, so an untouched attachment is saved
     * again. Images show the _url file if it exists, else the server thumbnail, and other files
     * their type icon. An empty name resets the row to the attach prompt with the remove button
     * hidden. Calls made after building, or for attributes with no saved entry, do nothing.
     */
    public void bindAttachment(int attribute_id, AttachmentHolder attachmentHolder) {
        if (building) {
            int i = attributes.indexOfKey(attribute_id);
            if (i >= 0) {
                String name = attributes.get(attribute_id).getValue();
                String url = attributes.get(attribute_id).getUrl();
                attachmentHolder.nameView.setText(name);
                if (!TextUtils.isEmpty(name)) {
                    storeSelection(new SelectedAttributeOption(attribute_id, 0, name), true);
                    attachmentHolder.removeButton.setVisibility(View.VISIBLE);
                    String extension = FileUtils.getFileExtension(name);
                    RequestCreator requestBuilder;
                    if (AttachmentUtils.isImageExtension(extension)) {
                        File file = new File(TextUtils.isEmpty(url) ? "" : url);
                        if (file.exists()) {
                            requestBuilder = Picasso.with(context)
                                    .load(file);
                        } else {
                            String URL = ApiClientFactory.uploadUrl("https://files.example/upload/") + SessionPrefs.getFileTenant(context) +
                                    "attribute_value/thumbnail/" + name;
                            requestBuilder = Picasso.with(context)
                                    .load(URL);
                        }
                        requestBuilder.fit();
                        requestBuilder.centerCrop();
                    } else {
                        requestBuilder = Picasso.with(context)
                                .load(AttachmentUtils.getFileIconResource(extension));
                    }
                    requestBuilder.placeholder(R.drawable.ic_no_image);
                    requestBuilder.error(R.drawable.ic_no_image);
                    requestBuilder.into(attachmentHolder.image);
                } else {
                    attachmentHolder.nameView.setText(getString(R.string.attach_file));
                    attachmentHolder.removeButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the saved text for an attribute while building: dates go through convertDateTimeToDmy,
     * other types show the raw value. onCreateView attaches the text watcher before calling this,
     * so the set text also stores the value into singleSelections. Later calls, or attributes
     * without a saved entry, leave the field unchanged.
     */
    public void bindText(int attribute_id, EditText textView, String inputType) {
        if (building) {
            int i = attributes.indexOfKey(attribute_id);
            if (i >= 0) {
                textView.setText(inputType.equals("date") ? AppDateUtils.convertDateTimeToDmy(attributes.get(attribute_id).getDateValue()) :
                        attributes.get(attribute_id).getValue());
            }
        }
    }

    /**
     * Supplies saved values from outside; it has to be called before onCreateView, which creates a
     * new array only when this one is null and then lets loadSavedValues add to it.
     */
    public void setAttributes(SparseArray<AttributeFormValue> attributes) {
        this.attributes = attributes;
    }

    /**
     * Both picker results are limited to one file, so only the first path is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the photo and document request codes are handled; other results are ignored after
        // the superclass call.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FilePickerBuilder.REQUEST_CODE_PHOTO:
                if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                    // Reads the path list from the SELECTED_PHOTOS extra; an empty list leaves the
                    // row unchanged.
                    ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photoPaths.size() > 0) {
                        attachImage(photoPaths.get(0));
                    }
                }
                break;
            case FilePickerBuilder.REQUEST_CODE_DOC:
                if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                    // Documents come from the SELECTED_DOCS extra and go through the same
                    // attachImage path, which picks an icon by extension.
                    ArrayList<String> docPaths = data.getStringArrayListExtra("SELECTED_DOCS");
                    if (docPaths.size() > 0) {
                        attachImage(docPaths.get(0));
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_attribute, viewGroup, false);
        context = getActivity();
        // searchLimit is read once here and used by every searchable dropdown built below.
        searchLimit = SettingPreference.getLimit(context);
        // Set before any widget is made and cleared only at the end, so every bind and
        // pre-selection step below sees it.
        building = true;
        Bundle userArgs = getArguments();
        if (userArgs != null) {
            String module = userArgs.getString("attribute_module");
            boolean isUpdate = userArgs.getBoolean("attribute_from_update");
            // Saved values are loaded only for updates, and before the widgets, because the
            // builders read attributes while creating them.
            if (isUpdate) {
                long reference_id = userArgs.getLong("attribute_reference_id");
                long m_reference_id = userArgs.getLong("attribute_m_reference_id");
                // An array given through setAttributes is kept and added to.
                if (attributes == null)
                    attributes = new SparseArray<>();
                loadSavedValues(reference_id, m_reference_id);
            }
            // The selection maps start empty on every view creation; earlier in-memory choices are
            // dropped and the widgets store their values again as they are pre-selected.
            this.singleSelections = new SparseArray<>();
            this.multipleSelections = new SparseArray<>();
            this.combinedSelections = new SparseArray<>();
            attributeHolders = new LinkedHashMap<>();
            // The module is passed as a selection argument rather than pasted into the selection
            // text.
            final String moduleArg[] = {module};
            String selectionModule = "module=?";
            Cursor attributesCursor = null;
            Cursor optionsCursor = null;
            try {
                // Only attributes of the given module are read; an empty result leaves the layout
                // without widgets.
                attributesCursor = context.getContentResolver().query(CALBEBEXContentProvider.attributeUri,
                        null, selectionModule, moduleArg, null);
                if (attributesCursor != null) {
                    if (attributesCursor.getCount() > 0) {
                        SparseArray<Attribute> attributeList = new SparseArray<>();
                        ArrayList<Integer> attributeListId = new ArrayList<>();
                        // First pass: only ids, used for the option query below.
                        while (attributesCursor.moveToNext()) {
                            attributeListId.add(attributesCursor.getInt(attributesCursor.getColumnIndex(
                                    "id")));
                        }
                        // Builds an IN-style list for the option query; ids 3, 5 and 9 give
                        // (3,5,9).
                        String attributeIds = "(" + TextUtils.join(",", attributeListId) + ")";
                        Uri optionsUri = CALBEBEXContentProvider.attributeOptionUri
                                .buildUpon()
                                .appendQueryParameter("attribute_id", attributeIds)
                                .build();
                        // One cursor holds the options of every attribute; each builder rewinds it
                        // and keeps the rows whose attribute_id matches, so the option rows are
                        // scanned once per attribute.
                        optionsCursor = context.getContentResolver().query(optionsUri, null, null, null, null);
                        // Rewinds the attribute cursor for the second, building pass.
                        attributesCursor.moveToPosition(-1);
                        String previousSection = "";
                        String section, type, name, source;
                        int attributeId;
                        while (attributesCursor.moveToNext()) {
                            Attribute attribute = new Attribute();
                            attributeId = attributesCursor.getInt(attributesCursor.getColumnIndex("id"));

                            section = attributesCursor.getString(attributesCursor.getColumnIndex("section"));
                            type = attributesCursor.getString(attributesCursor.getColumnIndex("type"));
                            name = attributesCursor.getString(attributesCursor.getColumnIndex("name"));
                            source = attributesCursor.getString(attributesCursor.getColumnIndex("source"));
                            attribute.setId(attributeId);
                            attribute.setModule(attributesCursor.getString(attributesCursor
                                    .getColumnIndex("module")));
                            attribute.setName(name);
                            attribute.setSection(section);
                            attribute.setType(type);
                            attribute.setSource(source);


                            // A label is added when the section differs from the previous
                            // attribute's; previousSection starts empty, so attributes with an
                            // empty section at the top get no label. Example: sections empty,
                            // Basic, Basic, Extra add labels before the second and fourth
                            // attributes.
                            if (!TextUtils.equals(previousSection, section)) {
                                View attributeSection = inflater.inflate(R.layout.row_attribute_section, null);
                                TextView sectionName = attributeSection.findViewById(R.id.attribute_section_name);
                                sectionName.setText(section);
                                binding.rootLayout.addView(attributeSection);
                                previousSection = section;
                            }

                            int option_id;
                            String optionName;

                            // Rewinds so the loop for this attribute sees every option row from
                            // the start.
                            optionsCursor.moveToPosition(-1);

                            ArrayList<SparseArray<String>> attributeOptions = new ArrayList<>();
                            View attributeOptionRoot = inflater.inflate(R.layout.row_attribute_options_layout, null);

                            LinearLayout root = attributeOptionRoot.findViewById(R.id.attribute_options_layout);
                            // The options container takes the attribute id as its view id.
                            root.setId(attributeId);
                            TextView errorTextView;
                            LinearLayout.LayoutParams params;
                            // Each case builds the widget, wires its listener to the selection
                            // maps and, for updates, pre-selects saved values; a type not listed
                            // gets no widget, yet its empty container is still added.
                            switch (type) {
                                case "checkbox":
                                    //Show all Options here...
                                    LinearLayout attributeOptionLayout = (LinearLayout) inflater.inflate(R.layout.row_attribute_title_layout, null);

                                    TextView titleTextView = attributeOptionLayout.findViewById(R.id.row_attribute_title_text_view);
                                    titleTextView.setText(name);
                                    attributeOptionLayout.setTag(attributeId);
                                    CheckBox checkBox;

                                    while (optionsCursor.moveToNext()) {
                                        option_id = optionsCursor.getInt(optionsCursor.getColumnIndex("id"));
                                        int attribute_id = optionsCursor.getInt(optionsCursor.getColumnIndex("attribute_id"));
                                        optionName = optionsCursor.getString(optionsCursor.getColumnIndex("name"));

                                        if (attributeId == attribute_id) {
                                            checkBox = new CheckBox(context);
                                            params = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params.leftMargin = (int) getResources().getDimension(R.dimen.spacing_macro);
                                            checkBox.setLayoutParams(params);
                                            // The checkbox id is the option id and its tag the
                                            // attribute id; the listener reads both back to build
                                            // the stored option.
                                            checkBox.setId(option_id);
                                            checkBox.setTag(attribute_id);
                                            checkBox.setText(optionName);
                                            // Initial state comes from multipleSelections, which
                                            // holds only options stored so far in this build.
                                            checkBox.setChecked(isSingleSelected(option_id));
                                            // The listener is attached before the saved state is
                                            // applied, so checking a saved option fires it and
                                            // stores the option in multipleSelections; unchecking
                                            // removes it by option id.
                                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                                    int attribute_id = (int) compoundButton.getTag();
                                                    int attribute_value = compoundButton.getId();
                                                    SelectedAttributeOption attributeOption = new SelectedAttributeOption(attribute_id, attribute_value, "");
                                                    if (isChecked)
                                                        storeSelection(attributeOption, false);
                                                    else
                                                        removeSelection(attribute_value, false);
                                                }
                                            });
                                            // Update pre-selection: checked only when the saved
                                            // entry for this attribute lists this option id.
                                            if (building && isUpdate) {
                                                boolean isChecked = attributes.indexOfKey(attributeId) >= 0 &&
                                                        attributes.get(attributeId).getAttributeOptionIds().indexOfKey(option_id) >= 0;
                                                checkBox.setChecked(isChecked);
                                            }
                                            attributeOptionLayout.addView(checkBox);
                                        }
                                    }
                                    root.addView(attributeOptionLayout);
                                    // Required checkboxes get an error view and a holder, which
                                    // validate clears once the array holds an object for this
                                    // attribute.
                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "checkbox", errorTextView));
                                        root.addView(errorTextView);
                                    }
                                    break;
                                case "radio":
                                    //Show all Options here...
                                    LinearLayout radioBoxesLayout = (LinearLayout) inflater.inflate(R.layout.row_attribute_title_layout, null);
                                    TextView titleRadio = radioBoxesLayout.findViewById(R.id.row_attribute_title_text_view);
                                    titleRadio.setText(name);
                                    RadioButton radioButton;

                                    // The buttons sit in one RadioGroup, which keeps one checked;
                                    // checking another button unchecks the previous one, whose
                                    // listener then removes its option from multipleSelections.
                                    RadioGroup radioGroup = new RadioGroup(context);
                                    params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.leftMargin = (int) getResources().getDimension(R.dimen.spacing_macro);
                                    radioGroup.setLayoutParams(params);
                                    while (optionsCursor.moveToNext()) {
                                        option_id = optionsCursor.getInt(optionsCursor.getColumnIndex("id"));
                                        int attribute_id = optionsCursor.getInt(optionsCursor.getColumnIndex("attribute_id"));
                                        optionName = optionsCursor.getString(optionsCursor.getColumnIndex("name"));

                                        if (attributeId == attribute_id) {
                                            radioButton = new RadioButton(context);
                                            // The id is set before the button joins the group,
                                            // which tracks its checked button by id.
                                            radioButton.setId(option_id);
                                            radioButton.setTag(attribute_id);
                                            radioButton.setText(optionName);
                                            radioButton.setChecked(isSingleSelected(option_id));
                                            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                                    int attribute_id = (int) compoundButton.getTag();
                                                    int attribute_value = compoundButton.getId();
                                                    SelectedAttributeOption attributeOption = new SelectedAttributeOption(attribute_id, attribute_value, "");
                                                    if (isChecked)
                                                        storeSelection(attributeOption, false);
                                                    else
                                                        removeSelection(attribute_value, false);
                                                }
                                            });
                                            // As for checkboxes, a saved option is checked after
                                            // the listener is attached, which stores it.
                                            if (building && isUpdate)
                                                radioButton.setChecked(attributes.indexOfKey(attributeId) >= 0 &&
                                                        attributes.get(attributeId).getAttributeOptionIds().indexOfKey(option_id) >= 0);
                                            radioGroup.addView(radioButton);
                                        }
                                    }
                                    radioBoxesLayout.addView(radioGroup);
                                    root.addView(radioBoxesLayout);
                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "radio", errorTextView));
                                        root.addView(errorTextView);
                                    }
                                    break;
                                case "multi_select":
                                    LinearLayout attributeLayout = (LinearLayout) inflater.inflate(R.layout.row_attribute_title_layout, null);

                                    TextView textView = attributeLayout.findViewById(R.id.row_attribute_title_text_view);
                                    textView.setText(name);

                                    //Show all Options here...
                                    final MultiSpinnerSearch multiSelectSpinner = (MultiSpinnerSearch) inflater.inflate(R.layout.row_attribute_multiselect_view, null);
                                    // The spinner's id is the attribute id.
                                    multiSelectSpinner.setId(attributeId);
                                    // Default text shown while nothing is chosen.
                                    multiSelectSpinner.setDefaultText("Select " + name);

                                    final ArrayList<SpinnerItem> items = new ArrayList<>();
                                    // With a source, items are rows of the named source table and
                                    // are recorded as foreign ids; without one, items are this
                                    // attribute's own options.
                                    if (source != null) {
                                        Cursor itemCursor = null;
                                        String sourceName;
                                        final Uri sourceUri = CALBEBEXContentProvider.SOURCE_ITEMS_URI.buildUpon()
                                                .appendQueryParameter("name", source)
                                                .appendQueryParameter("source", source)
                                                .build();
                                        // The source item query has no selection, so every row of
                                        // the source becomes an item; a null cursor leaves the
                                        // spinner empty.
                                        itemCursor = context.getContentResolver().query(sourceUri, null,
                                                null, null, null);
                                        if (itemCursor != null) {
                                            while (itemCursor.moveToNext()) {
                                                option_id = itemCursor.getInt(itemCursor.getColumnIndex("id"));
                                                sourceName = itemCursor.getString(itemCursor.getColumnIndex("name"));
                                                // A source row is stored as a foreign id with option
                                                // id 0. Example: attribute 5, row 12 gives the
                                                // combined key 0 + 12 = 12.
                                                SelectedAttributeOption selectedOption = new SelectedAttributeOption(attributeId, 0, "", option_id);
                                                SpinnerItem spinnerItem = new SpinnerItem();
                                                spinnerItem.setId(option_id);
                                                spinnerItem.setName(sourceName);
                                                // Initial selection reflects combinedSelections,
                                                // which this build may already have filled.
                                                spinnerItem.setSelected(isCombinedSelected(selectedOption));
                                                spinnerItem.setData(selectedOption);
                                                // For updates while building, the saved foreign ids
                                                // decide the selection and each selected item is
                                                // added to combinedSelections at once, so it is
                                                // saved without the user touching the spinner.
                                                if (isUpdate) {
                                                    boolean isSelected;
                                                    if (building) {
                                                        isSelected = attributes.indexOfKey(attributeId) >= 0 &&
                                                                attributes.get(attributeId).getForeignIds().indexOfKey(option_id) >= 0;
                                                        if (isSelected)
                                                            addCombinedSelection(selectedOption);
                                                    } else
                                                        isSelected = isCombinedSelected(selectedOption);
                                                    spinnerItem.setSelected(isSelected);
                                                    spinnerItem.setData(selectedOption);
                                                }
                                                // The row position equals the current list size
                                                // because one item is added per row, so this appends
                                                // in cursor order.
                                                items.add(itemCursor.getPosition(), spinnerItem);
                                            }
                                            itemCursor.close();
                                        }
                                    } else {
                                        // Own options are filtered from the shared options cursor
                                        // by attribute id.
                                        while (optionsCursor.moveToNext()) {
                                            option_id = optionsCursor.getInt(optionsCursor.getColumnIndex("id"));
                                            int attribute_id = optionsCursor.getInt(optionsCursor.getColumnIndex("attribute_id"));
                                            optionName = optionsCursor.getString(optionsCursor.getColumnIndex("name"));

                                            if (attributeId == attribute_id) {
                                                // An own option is stored with foreign id 0.
                                                // Example: attribute 5, option 12 gives the combined
                                                // key 12 + 0 = 12.
                                                SelectedAttributeOption selectedOption = new SelectedAttributeOption(attributeId, option_id, "", 0);
                                                SpinnerItem spinnerItem = new SpinnerItem();
                                                spinnerItem.setId(option_id);
                                                spinnerItem.setName(optionName);
                                                spinnerItem.setSelected(isCombinedSelected(selectedOption));
                                                spinnerItem.setData(selectedOption);
                                                if (isUpdate) {
                                                    boolean isSelected;
                                                    //Update Combined selections here...
                                                    if (building) {
                                                        isSelected = attributes.indexOfKey(attributeId) >= 0 &&
                                                                attributes.get(attributeId).getAttributeOptionIds().indexOfKey(option_id) >= 0;
                                                        if (isSelected)
                                                            addCombinedSelection(selectedOption);
                                                    } else
                                                        isSelected = isCombinedSelected(selectedOption);
                                                    spinnerItem.setSelected(isSelected);
                                                    spinnerItem.setData(selectedOption);
                                                }
                                                items.add(spinnerItem);
                                            }
                                        }
                                    }
                                    // For each item the callback receives, it adds the item to
                                    // combinedSelections when selected and removes it otherwise,
                                    // so the map follows the spinner's state for every item handed
                                    // over.
                                    multiSelectSpinner.setItems(items, -1, new OnItemsSelectedListener() {
                                        @Override
                                        public void onItemsSelected(List<SpinnerItem> items) {
                                            for (SpinnerItem item : items) {
                                                if (item.isSelected())
                                                    addCombinedSelection((SelectedAttributeOption) item.getData());
                                                else
                                                    removeCombinedSelection((SelectedAttributeOption) item.getData());
                                            }
                                        }
                                    });
                                    // The limit equals the item count, so any number of items may
                                    // be chosen and the limit callback has nothing to do.
                                    multiSelectSpinner.setSelectionLimit(items.size(),
                                            new MultiSpinnerSearch.SelectionLimitListener() {
                                                @Override
                                                public void onLimitReached(SpinnerItem item) {

                                                }
                                            });
                                    attributeLayout.addView(multiSelectSpinner);
                                    root.addView(attributeLayout);
                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "multi_select", errorTextView));
                                        root.addView(errorTextView);
                                    }
                                    break;
                                case "dropdown":
                                    if (source != null) {
                                        // A sourced dropdown uses a searchable spinner whose id is
                                        // the attribute id; its pages come from the source table.
                                        final SearchableSpinner searchableSpinner = (SearchableSpinner)
                                                inflater.inflate(R.layout.row_attribute_searchable_spinner, null);
                                        searchableSpinner.setId(attributeId);
                                        LinearLayout attributeDropDownLayout = (LinearLayout)
                                                inflater.inflate(R.layout.row_attribute_title_layout, null);
                                        TextView titleText = attributeDropDownLayout.findViewById(R.id.row_attribute_title_text_view);
                                        titleText.setText(name);

                                        final Uri sourceUri = CALBEBEXContentProvider.SOURCE_ITEMS_URI.buildUpon()
                                                .appendQueryParameter("name", source)
                                                .appendQueryParameter("source", source)
                                                .build();

                                        searchableSpinner.setOnTextChangedListener(new SearchableDialogFragment.CursorDataSource() {
                                            @Override
                                            public Cursor fetch(String filter, int offset) {
                                                // Each search asks the provider for rows with the
                                                // filter as selection and the LIMIT clause passed
                                                // through the sort argument: offset 40 and a limit
                                                // of 20 give LIMIT 40, 20.
                                                return context.getContentResolver()
                                                        .query(sourceUri, null, filter, null,
                                                                " LIMIT " + offset + ", " + searchLimit);
                                            }
                                        });
                                        searchableSpinner.setOnItemSelectedListener(new SearchableDialogFragment.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(long rowId, String itemName) {
                                                // A row id of 0 means the choice was cleared, so the
                                                // attribute's single value is removed; any other id
                                                // is stored as a foreign id with option 0.
                                                if (rowId != 0) {
                                                    SelectedAttributeOption attributeOption = new SelectedAttributeOption(searchableSpinner.getId(),
                                                            0, "", (int) rowId);
                                                    storeSelection(attributeOption, true);
                                                } else
                                                    removeSelection(searchableSpinner.getId(), true);
                                            }
                                        });

                                        if (isUpdate) {
                                            // The saved choice is the first foreign id of this
                                            // attribute; with no saved entry it stays 0 and the
                                            // spinner opens with the plain prompt.
                                            int selected_id = 0;
                                            AttributeFormValue value = attributes.get(attributeId);
                                            if (value != null)
                                                selected_id = attributes.get(attributeId)
                                                        .getForeignIds().get(attributes.get(attributeId)
                                                                .getForeignIds().keyAt(0));

                                            if (selected_id != 0) {
                                                // The display name is looked up by id: city, state,
                                                // country, area and all_area all read the area
                                                // table, any other source reads the table of its own
                                                // name.
                                                Uri.Builder uriBuilder = CALBEBEXContentProvider.tablesUri.buildUpon();
                                                if (source.equals("city") || source.equals("state") ||
                                                        source.equals("country") || source.equals("area") ||
                                                        source.equals("all_area"))
                                                    uriBuilder = uriBuilder.appendQueryParameter(
                                                            "tables", "area");
                                                else
                                                    uriBuilder = uriBuilder.appendQueryParameter("tables", source);
                                                Cursor cursor = context.getContentResolver().query(
                                                        uriBuilder.build(), new String[]{"name"},
                                                        "id = " + selected_id, null, null);
                                                if (cursor != null && cursor.moveToFirst()) {
                                                    // With a name found, the spinner starts on the saved
                                                    // row; otherwise it falls back to the plain prompt.
                                                    searchableSpinner.setSearchArgsWithSelection("id",
                                                            "name", "Select " + name, selected_id,
                                                            cursor.getString(cursor.getColumnIndex("name")));
                                                    cursor.close();
                                                } else {
                                                    if (cursor != null)
                                                        cursor.close();
                                                    searchableSpinner.setSearchArgs("id", "name", "Select " + name);
                                                }
                                            } else
                                                searchableSpinner.setSearchArgs("id", "name", "Select " + name);
                                        } else
                                            searchableSpinner.setSearchArgs("id", "name", "Select " + name);

                                        attributeDropDownLayout.addView(searchableSpinner);
                                        root.addView(attributeDropDownLayout);
                                    } else {
                                        final Spinner dropDownSpinner = (Spinner) inflater.inflate(R.layout.row_attribute_spinner, null);
                                        dropDownSpinner.setId(attributeId);
                                        LinearLayout attributeDropDownLayout = (LinearLayout) inflater.inflate(R.layout.row_attribute_title_layout, null);
                                        TextView titleText = attributeDropDownLayout.findViewById(R.id.row_attribute_title_text_view);
                                        titleText.setText(name);

                                        // names and values are parallel lists whose index 0 is the
                                        // Select prompt with value 0, so a list position maps
                                        // straight to an option id. Example: names Select Color,
                                        // Red, Blue and values 0, 12, 13; position 2 gives option
                                        // 13.
                                        final ArrayList<String> names = new ArrayList<>();
                                        final ArrayList<Integer> values = new ArrayList<>();
                                        names.add("Select " + name);
                                        values.add(0);
                                        int selectedValue = 0;
                                        while (optionsCursor.moveToNext()) {
                                            option_id = optionsCursor.getInt(optionsCursor.getColumnIndex("id"));
                                            int attribute_id = optionsCursor.getInt(optionsCursor.getColumnIndex("attribute_id"));
                                            optionName = optionsCursor.getString(optionsCursor.getColumnIndex("name"));
                                            if (attributeId == attribute_id) {
                                                values.add(option_id);
                                                names.add(optionName);
                                                // For updates the index of the saved option becomes
                                                // the starting position; if several match, the last
                                                // one wins.
                                                if (isUpdate) {
                                                    if (attributes.indexOfKey(attribute_id) >= 0 &&
                                                            attributes.get(attribute_id).getAttributeOptionIds().indexOfKey(option_id) >= 0) {
                                                        selectedValue = values.size() - 1;
                                                    }
                                                }
                                            }
                                        }
                                        // The adapter shows the names; the values list stays in
                                        // step by index.
                                        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.row_attribute_spinner_textview, names.toArray(new String[]{}));
                                        dropDownSpinner.setAdapter(arrayAdapter);
                                        // Starts on the saved option, or on the prompt at position
                                        // 0 when none was saved.
                                        dropDownSpinner.setSelection(selectedValue);
                                        // The value list rides on the spinner as its tag, so the
                                        // listener can map positions without capturing local
                                        // variables.
                                        dropDownSpinner.setTag(values);
                                        dropDownSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                                // Position 0 is the prompt, so choosing it removes
                                                // the attribute's single value.
                                                if (position != 0) {
                                                    ArrayList<Integer> values = (ArrayList<Integer>) adapterView.getTag();
                                                    AppLogger.logDebug("" + values.size());
                                                    SelectedAttributeOption attributeOption = new SelectedAttributeOption(adapterView.getId(), values.get(position), "", 0);
                                                    storeSelection(attributeOption, true);
                                                } else {
                                                    removeSelection(adapterView.getId(), true);
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                            }
                                        });
                                        // Applies the saved position again now that the listener
                                        // is attached.
                                        if (building && isUpdate)
                                            dropDownSpinner.setSelection(selectedValue);
                                        attributeDropDownLayout.addView(dropDownSpinner);
                                        root.addView(attributeDropDownLayout);
                                    }

                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "dropdown", errorTextView));
                                        root.addView(errorTextView);
                                    }
                                    break;
                                case "date":
                                    TextInputLayout dateLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    dateLayout.setHint("Enter " + name);
                                    EditText editText = dateLayout.getEditText();
                                    editText.setId(attributeId);
                                    editText.setTag(attributeId);
                                    editText.setText(getSingleValue(attributeId));
                                    // The field cannot take focus and has a null input type, so no
                                    // keyboard appears and a tap opens the date picker instead.
                                    editText.setFocusable(false);
                                    editText.setFocusableInTouchMode(false);
                                    editText.setInputType(InputType.TYPE_NULL);
                                    editText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DatePickerFragment dateFragment = new DatePickerFragment();
                                            Calendar calendar = Calendar.getInstance();
                                            Bundle args = new Bundle();
                                            // The picker opens on today's date every time, not on
                                            // the date already shown.
                                            args.putInt("year", calendar.get(Calendar.YEAR));
                                            args.putInt("month", calendar.get(Calendar.MONTH));
                                            args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
                                            dateFragment.setArguments(args);
                                            dateFragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                                                    // DatePicker months count from 0, hence month + 1;
                                                    // setting the text runs the watcher, which parses
                                                    // and stores the date.
                                                    selectedDate = AppDateUtils.formatDate(dayOfMonth, month + 1, year);
                                                    ((EditText) view).setText(selectedDate);
                                                }
                                            });
                                            dateFragment.show(getActivity().getSupportFragmentManager(), "Date Picker");
                                        }
                                    });
                                    // The watcher is added before bindText so the saved date flows
                                    // through it into singleSelections.
                                    editText.addTextChangedListener(new AttributeTextWatcher(editText, "date"));
                                    if (isUpdate)
                                        bindText(attributeId, editText, "date");
                                    root.addView(dateLayout);
                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "date", errorTextView));
                                        root.addView(errorTextView);
                                    }
                                    break;
                                case "single_line_text":
                                    TextInputLayout singleTextLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    singleTextLayout.setHint("Enter " + name);
                                    EditText singleEditText = singleTextLayout.getEditText();
                                    singleEditText.setId(attributeId);
                                    singleEditText.setTag(attributeId);
                                    // Starting text from singleSelections, set before the watcher
                                    // exists so it stores nothing itself.
                                    singleEditText.setText(getSingleValue(attributeId));
                                    singleEditText.setLines(1);
                                    singleEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                                    singleEditText.addTextChangedListener(new AttributeTextWatcher(singleEditText, "single_line_text"));
                                    if (isUpdate)
                                        bindText(attributeId, singleEditText, "single_line_text");
                                    root.addView(singleTextLayout);
                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "single_line_text", errorTextView));
                                        root.addView(errorTextView);
                                    }
                                    break;
                                case "email":
                                    TextInputLayout emailLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    emailLayout.setHint("Enter " + name);
                                    EditText emailEditText = emailLayout.getEditText();
                                    emailEditText.setId(attributeId);
                                    emailEditText.setTag(attributeId);
                                    emailEditText.setText(getSingleValue(attributeId));
                                    emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                                    emailEditText.addTextChangedListener(new AttributeTextWatcher(emailEditText, "email"));
                                    if (isUpdate)
                                        bindText(attributeId, emailEditText, "email");
                                    root.addView(emailLayout);
                                    // Every email attribute gets an error view and a holder;
                                    // optional ones pass true as the last argument, which validate
                                    // reads through isValidate so they may stay empty while any
                                    // entered value is still checked.
                                    errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "email", errorTextView));
                                    } else {
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "email", errorTextView, true));
                                    }
                                    root.addView(errorTextView);
                                    break;
                                case "number":
                                    TextInputLayout numberTextLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    numberTextLayout.setHint("Enter " + name);
                                    EditText numberEditText = numberTextLayout.getEditText();
                                    numberEditText.setId(attributeId);
                                    numberEditText.setTag(attributeId);
                                    numberEditText.setText(getSingleValue(attributeId));
                                    numberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    numberEditText.addTextChangedListener(new AttributeTextWatcher(numberEditText, "number"));
                                    if (isUpdate)
                                        bindText(attributeId, numberEditText, "number");
                                    root.addView(numberTextLayout);

                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "number", errorTextView));
                                        root.addView(errorTextView);
                                    }
                                    break;
                                case "phone":
                                    TextInputLayout phoneLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    phoneLayout.setHint("Enter " + name);
                                    EditText phoneEditText = phoneLayout.getEditText();
                                    phoneEditText.setId(attributeId);
                                    phoneEditText.setTag(attributeId);
                                    phoneEditText.setText(getSingleValue(attributeId));
                                    phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                                    phoneEditText.addTextChangedListener(new AttributeTextWatcher(phoneEditText, "phone"));
                                    if (isUpdate)
                                        bindText(attributeId, phoneEditText, "phone");
                                    root.addView(phoneLayout);
                                    // Phone fields follow the same rule: always a holder, with the
                                    // extra flag when optional.
                                    errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "phone", errorTextView));
                                    } else {
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "phone", errorTextView, true));
                                    }
                                    root.addView(errorTextView);
                                    break;
                                case "paragraph_text":
                                    TextInputLayout paragraphLayout = (TextInputLayout) inflater.inflate(R.layout.row_attribute_edit_text_section, null);
                                    paragraphLayout.setHint("Enter " + name);
                                    EditText paragraphEditText = paragraphLayout.getEditText();
                                    paragraphEditText.setId(attributeId);
                                    paragraphEditText.setTag(attributeId);
                                    paragraphEditText.setText(getSingleValue(attributeId));
                                    paragraphEditText.setLines(3);
                                    paragraphEditText.setMaxLines(3);
                                    paragraphEditText.setGravity(Gravity.TOP);
                                    // Multi-line, sentence-capitalised text shown in three lines
                                    // from the top.
                                    paragraphEditText.setInputType(InputType.TYPE_CLASS_TEXT |
                                            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                                            InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                    paragraphEditText.addTextChangedListener(new AttributeTextWatcher(paragraphEditText, "paragraph_text"));
                                    if (isUpdate)
                                        bindText(attributeId, paragraphEditText, "paragraph_text");
                                    root.addView(paragraphLayout);
                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "paragraph_text", errorTextView));
                                        root.addView(errorTextView);
                                    }
                                    break;
                                case "attachment":
                                    LinearLayout attachmentRoot = (LinearLayout) inflater.inflate(R.layout.row_attribute_attachment, null);
                                    // Collects the row's views; the name view's id becomes the
                                    // attribute id, which keys the picked path in
                                    // singleSelections.
                                    final AttachmentHolder attachmentHolder = new AttachmentHolder(attachmentRoot);
                                    attachmentHolder.nameView.setId(attributeId);
                                    attachmentHolder.titleView.setText(name);
                                    // The holder is kept as the row's tag so the click handler can
                                    // hand it to pendingAttachment.
                                    attachmentHolder.root.setTag(attachmentHolder);
                                    attachmentHolder.root.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Picking needs the permissions of group 3; when any
                                            // is denied the permission screen is started for
                                            // result and the picker is not shown on this tap.
                                            boolean hasPermission = !(new PermissionChecker(context).hasDeniedPermission(PermissionChecker.getPermissionsForGroup(3)));
                                            if (!hasPermission)
                                                PermissionsActivity.startForResult((AppCompatActivity) context, 0, PermissionChecker.getPermissionsForGroup(3));
                                            else {
                                                // The row is remembered before the picker opens,
                                                // because the result arrives later in
                                                // onActivityResult.
                                                pendingAttachment = (AttachmentHolder) v.getTag();
                                                showAttachmentPicker();
                                            }
                                        }
                                    });
                                    attachmentHolder.removeButton.setTag(attachmentHolder);
                                    attachmentHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Clearing resets the thumbnail and text and removes
                                            // the attribute's single value, keyed by the name
                                            // view's id.
                                            attachmentHolder.removeButton.setVisibility(View.GONE);
                                            AttachmentHolder holder = (AttachmentHolder) v.getTag();
                                            holder.image.setImageResource(R.drawable.image_placeholder);
                                            holder.nameView.setText(getString(R.string.attach_file));
                                            removeSelection(holder.nameView.getId(), true);
                                        }
                                    });
                                    // Saved attachments are shown and stored through
                                    // bindAttachment while building is still true.
                                    if (isUpdate)
                                        bindAttachment(attributeId, attachmentHolder);
                                    root.addView(attachmentRoot);
                                    if (attributesCursor.getInt(attributesCursor.getColumnIndex("is_required")) == 1) {
                                        errorTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.row_error_text_view, null);
                                        attributeHolders.put(attributeId, new AttributeHolder(attributeId, name, "attachment", errorTextView));
                                        root.addView(errorTextView);
                                    }
                                    break;
                            }

                            attribute.setAttributeOptions(attributeOptions);
                            attributeList.put(attributeId, attribute);

                            //Add Options here
                            binding.rootLayout.addView(attributeOptionRoot);
                        }
                        // The option query may return null, hence the check.
                        if (optionsCursor != null)
                            optionsCursor.close();
                    }
                    attributesCursor.close();
                }
            } catch (Exception ex) {
                AppLogger.logError("Error in attribute fragment : " + ex.getLocalizedMessage());
                if (optionsCursor != null && !optionsCursor.isClosed())
                    optionsCursor.close();
                if (attributesCursor != null && !attributesCursor.isClosed())
                    attributesCursor.close();
            }
        }
        // From here bindText and bindAttachment no longer act.
        building = false;
        return binding.getRoot();
    }

    /**
     * Checks the attribute JSON array from SalesPreference against the holders built with the form
     * and shows the first error found. A holder counts as filled once the array has an object with
     * its attribute id; email and phone objects must also pass their validator with no empty
     * entry. Holders still unfilled after the loop fail as Required, except optional email and
     * phone fields. Returns false at the first failure, leaving later fields unchecked, and true
     * otherwise.
     */
    public boolean validate() {
        JSONArray attributes = SalesPreference.getAttributesJsonArray(context);
        // A copy is walked and trimmed so filled holders can be dropped without changing the field
        // used by later calls.
        LinkedHashMap<Integer, AttributeHolder> attributeHolderCopy = new LinkedHashMap<>(attributeHolders);

        for (Map.Entry<Integer, AttributeHolder> attribute : attributeHolderCopy.entrySet()) {
            // All error texts are hidden first so only the current failure is shown.
            attributeHolderCopy.get(attribute.getKey()).getAttributeErrorView().setVisibility(View.GONE);
        }
        try {
            int phoneEmailOrEmptyValues;
            int value;
            for (int i = 0; i < attributes.length(); i++) {
                JSONObject jsonObject = attributes.getJSONObject(i);
                int attributeId = jsonObject.getInt("attribute_id");
                if (attributeHolderCopy.containsKey(attributeId)) {
                    AttributeHolder attributeHolder = attributeHolderCopy.get(attributeId);
                    // Comma count must be one less than the entry count, so no entry may be empty
                    phoneEmailOrEmptyValues = jsonObject.has("value") ? (jsonObject.getString("value").length() - jsonObject.getString("value").replaceAll(",", "").length()) : 0;
                    // split drops trailing empty strings, so a trailing comma fails the count:
                    // p,q, has 2 commas but splits into 2 entries, and 2 - 1 is not 2.
                    value = jsonObject.has("value") ? jsonObject.getString("value").split(",").length : 0;
                    if (attributeHolder.getAttributeType().equals("email") &&
                            (!ContactValidator.allEmailAddresses(jsonObject.getString("value"), ",") ||
                                    ((value - 1) != phoneEmailOrEmptyValues))) {
                        TextView errorText = attributeHolderCopy.get(attributeId).getAttributeErrorView();
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.error_invalid_email));
                        return false;
                    } else if (attributeHolder.getAttributeType().equals("phone") &&
                            (!ContactValidator.allPhoneNumbers(jsonObject.getString("value"), ",") ||
                                    ((value - 1) != phoneEmailOrEmptyValues))) {
                        TextView errorText = attributeHolderCopy.get(attributeId).getAttributeErrorView();
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.error_invalid_contact));
                        return false;
                    }
                    // Reaching here means the object satisfied its holder, so the holder leaves
                    // the pending set.
                    attributeHolderCopy.remove(attributeId);
                }
            }
        } catch (JSONException e) {
            // A malformed object stops the loop; the required check below still runs on the
            // holders not yet removed.
            AppLogger.logError("AttributeFragment : " + e.getLocalizedMessage());
        }

        // Whatever remains had no object in the array.
        if (attributeHolderCopy.size() > 0) {
            for (Map.Entry<Integer, AttributeHolder> attribute : attributeHolderCopy.entrySet()) {
                if (attribute.getValue().getAttributeType().equals("email") ||
                        attribute.getValue().getAttributeType().equals("phone")) {
                    // Optional email and phone fields were built with the extra flag and pass here
                    // when left empty.
                    if ((attribute.getValue().getAttributeType().equals("email") && attribute.getValue().isValidate()) ||
                            (attribute.getValue().getAttributeType().equals("phone") && attribute.getValue().isValidate()))
                        continue;
                    TextView errorText = attributeHolderCopy.get(attribute.getKey()).getAttributeErrorView();
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(attributeHolderCopy.get(attribute.getKey()).getAttributeName().concat(" Required"));
                    return false;
                } else {
                    TextView errorText = attributeHolderCopy.get(attribute.getKey()).getAttributeErrorView();
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(attributeHolderCopy.get(attribute.getKey()).getAttributeName().concat(" Required"));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Views of one attachment row, looked up once by id from the inflated row layout; the row and
     * its remove button carry the holder as their tag.
     */
    private class AttachmentHolder {
        LinearLayout root;
        AppCompatImageView image;
        AppCompatImageView removeButton;
        TextView nameView;
        TextView titleView;

        AttachmentHolder(LinearLayout root) {
            this.root = root;
            this.image = root.findViewById(R.id.attachment_image_view);
            this.removeButton = root.findViewById(R.id.attachment_remove_image_view);
            this.nameView = root.findViewById(R.id.attachment_name);
            this.titleView = root.findViewById(R.id.attribute_title_text_view);
        }
    }

    /**
     * Stores the text of one EditText as its attribute's single value on every edit, using the
     * EditText's id, which is the attribute id, as key. Empty text removes the entry.
     */
    class AttributeTextWatcher implements TextWatcher {

        private EditText editText;
        private String inputType;

        private AttributeTextWatcher(EditText editText, String inputType) {
            this.editText = editText;
            this.inputType = inputType;
        }

        /**
         * Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
         * left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        @SuppressLint("SimpleDateFormat")
        public void afterTextChanged(Editable editable) {
            int key = editText.getId();
            if (TextUtils.isEmpty(editable.toString())) {
                removeSelection(key, true);
            } else {
                SelectedAttributeOption attributeOption = null;
                String dateValue = "";
                // Date text is split on - as day, month and year; the month is 1-based in the text
                // and 0-based in Calendar, hence the minus 1. Text not in this three-part numeric
                // form makes parseInt or the array index throw, and nothing here catches it.
                if (inputType.equals("date") && !TextUtils.isEmpty(editable.toString())) {
                    String[] dateArray = editable.toString().split("-");
                    // Only year, month and day are set, so the time of day comes from the moment
                    // of the edit.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, Integer.parseInt(dateArray[2]));
                    calendar.set(Calendar.MONTH, (Integer.parseInt(dateArray[1]) - 1));
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArray[0]));
                    // The date is formatted with AppDateUtils.dateTimePattern in the English
                    // locale, then passed through convertToIndiaZone, and that result is what gets
                    // stored.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppDateUtils.dateTimePattern, Locale.ENGLISH);
                    dateValue = simpleDateFormat.format(calendar.getTime());
                    dateValue = AppDateUtils.convertToIndiaZone(dateValue);
                }

                if (!inputType.equals("date")) {
                    if (!inputType.equals("phone")) {
                        attributeOption = new SelectedAttributeOption(key, 0, editable.toString());
                    } else {
                        // Spaces are removed from phone numbers before storing, so 12 34 is stored
                        // as 1234.
                        String phoneNumber = editable.toString();
                        if (phoneNumber.contains(" ")) {
                            phoneNumber = phoneNumber.replace(" ", "");
                        }
                        attributeOption = new SelectedAttributeOption(key, 0, phoneNumber);
                    }
                } else {
                    // Dates use the constructor taking a date string, with a null value.
                    attributeOption = new SelectedAttributeOption(key, 0, null, dateValue);
                }
                // Every non-empty edit replaces the attribute's entry, since singleSelections is
                // keyed by attribute id.
                storeSelection(attributeOption, true);
            }
        }
    }
}
