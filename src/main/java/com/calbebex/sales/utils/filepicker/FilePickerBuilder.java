/*
 * Collects picker options in a fluent builder and launches FilePickerActivity for photos,
 * documents or files. Each setter stores one option on the instance and returns the same builder
 * for chaining. Each pick method packs all options into an Intent through buildIntent and starts
 * it for a result from an Activity or a Fragment, with the request code chosen by code. The Intent
 * is built from the fields at launch time, so every setter must be called before the pick method.
 */
package com.calbebex.sales.utils.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Starts {@link FilePickerActivity} for photos, documents or other files. The picked paths come
 * back to onActivityResult under request 233 / "SELECTED_PHOTOS", 234 / "SELECTED_DOCS" or
 * 235 / "SELECTED_FILES", unless another request code is set. The result holds the whole
 * selection of that kind: the paths handed in through setSelectedFiles plus the new picks.
 */
public class FilePickerBuilder {

    /**
     * Default request codes per kind, used by code() whenever no other code was set.
     */
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final int REQUEST_CODE_DOC = 234;
    public static final int REQUEST_CODE_FILE = 235;

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    public static final String KEY_SELECTED_FILES = "SELECTED_FILES";

    /**
     * Keys under which buildIntent stores the options; package-private so only code in this
     * package shares them.
     */
    static final String EXTRA_TYPE = "picker_type";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_SELECTED = "selected_paths";
    static final String EXTRA_THEME = "theme";

    /**
     * Values stored under EXTRA_TYPE, one per pick method kind.
     */
    static final int TYPE_PHOTO = 1;
    static final int TYPE_DOC = 2;
    static final int TYPE_FILE = 3;

    /**
     * Passed to the picker as given; nothing here checks its range.
     */
    private int maxCount = 9;
    private int theme = 0;
    /**
     * -1 is the sentinel for "use the kind's default code"; setRequestCode(-1) restores that
     * default.
     */
    private int requestCode = -1;
    /**
     * Starts empty and is never set to null, so EXTRA_SELECTED always carries a list.
     */
    private ArrayList<String> selectedFiles = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /**
     * -1 keeps the default code of the picked kind.
     */
    public FilePickerBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        // Copies the caller's list, so later changes to it don't reach the Intent; null becomes an
        // empty list.
        this.selectedFiles = selectedFiles == null ? new ArrayList<String>() : new ArrayList<>(selectedFiles);
        return this;
    }

    public void pickPhotos(Activity activity) {
        activity.startActivityForResult(buildIntent(activity, TYPE_PHOTO), code(REQUEST_CODE_PHOTO));
    }

    public void pickPhotos(Fragment fragment) {
        // requireContext throws IllegalStateException if the fragment is not attached; the result
        // is delivered to the fragment's own onActivityResult.
        fragment.startActivityForResult(buildIntent(fragment.requireContext(), TYPE_PHOTO), code(REQUEST_CODE_PHOTO));
    }

    public void pickDocuments(Activity activity) {
        activity.startActivityForResult(buildIntent(activity, TYPE_DOC), code(REQUEST_CODE_DOC));
    }

    public void pickDocuments(Fragment fragment) {
        fragment.startActivityForResult(buildIntent(fragment.requireContext(), TYPE_DOC), code(REQUEST_CODE_DOC));
    }

    public void pickFiles(Activity activity) {
        activity.startActivityForResult(buildIntent(activity, TYPE_FILE), code(REQUEST_CODE_FILE));
    }

    private int code(int defaultCode) {
        // Example: setRequestCode(500) makes pickDocuments use 500; left at -1, pickDocuments uses
        // 234.
        return requestCode == -1 ? defaultCode : requestCode;
    }

    private Intent buildIntent(Context context, int type) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        // Sends the builder's current list; two picks from one builder send the same paths.
        intent.putStringArrayListExtra(EXTRA_SELECTED, selectedFiles);
        intent.putExtra(EXTRA_THEME, theme);
        return intent;
    }
}
