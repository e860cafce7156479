/*
 * Holds shared key strings, request codes and message read flags, plus stateless helpers used
 * around attachments and the device. The helpers cover: app folders under external storage, file
 * extensions mapped to MIME types and icon drawables, opening a file in an external viewer,
 * version and device info, a module list filtered by the user's rights, and a comma-separated
 * access check. Each helper works only from its arguments, the Context, SessionPrefs or
 * AccountAuthenticator; none keeps state between calls. The extension helpers compare lowercase
 * strings without a dot, exactly and case-sensitively.
 */
package com.calbebex.sales.constants;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.collection.SimpleArrayMap;

import com.calbebex.sales.auth.AccountAuthenticator;
import com.calbebex.sales.model.activity.ActivityModuleKeyValue;
import com.calbebex.sales.prefs.SessionPrefs;
import com.calbebex.sales.utils.AppLogger;

import in.calbebex.sales.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AttachmentUtils {

    public static String WAIT_KEY = "pending_device";
    public static String FCM_TOKEN_STATUS_KEY = "fcm_not_found";
    public static String ACCOUNT = "account";
    public static String CONTACT = "user";
    /**
     * The camera and gallery request codes differ (1 and 0), so a result handler can tell which
     * picker returned.
     */
    public static int CAMERA_REQUEST = 1;
    public static int GALLERY_REQUEST = 0;
    public static String REPORT_FILE_INDEX = "report_index";
    public static String FROM_DATE = "from_date";
    public static String TO_DATE = "to_date";
    public static String DETAIL_TYPE_REGULAR = "regular";
    public static String STATUS_GPS_OFF = "gps_off";
    public static String STATUS_LOCATION_OFF = "switch_off";
    public static String STATUS_CRITICAL = "critical";
    /**
     * is_read values of a message: read, and the unread default.
     */
    public static int MESSAGE_READ = 1;
    public static int MESSAGE_UNREAD = 0;

    /**
     * The folder is named after the app_name string resource, at the root of external storage.
     * mkdir creates only this one level, and its result is ignored. The returned path ends with a
     * separator so callers can append names.
     */
    private static String getAppFolderPath(Context context) {
        String appName = context.getResources().getString(R.string.app_name);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + appName + File.separator);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath() + File.separator;
    }

    public static String getSubFolderPath(Context context, String folderName) {
        // The subfolder sits inside the app folder and is named appName_folderName. For app name
        // "App" and folder "Reports" this gives <external root>/App/App_Reports/.
        File file = new File(getAppFolderPath(context) + context.getResources().getString(R.string.app_name) + "_" + folderName);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath() + File.separator;
    }

    public static String getMimeType(String extension) {
        switch (extension) {
            case "pdf":
                return "application/pdf";
            case "mp3":
                return "audio/*";
            case "mp4":
                return "video/mp4";
            case "jpeg":
            case "jpg":
            case "gif":
            case "bmp":
            case "svg":
            case "png":
                return "image/*";
            case "txt":
                return "text/plain";
            case "xls":
            case "xlsx":
                return "application/vnd.ms-excel";
            case "doc":
            case "docx":
                return "application/*";
            case "ppt":
            case "pptx":
                return "application/vnd.ms-powerpoint";
            case "zip":
                return "application/zip";
            default:
                return "*/*";
        }
    }

    /**
     * Either exception is logged and the method then returns the fixed "Version Not Found" text
     * instead of null.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logError("Exception Version Name: " + e.getLocalizedMessage());
        } catch (Exception e) {
            AppLogger.logError("Exception: " + e.getLocalizedMessage());
        }
        return "Version Not Found";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The first entry has an empty key and acts as the "Select Module" placeholder. CUSTOMER is
     * always present. The other modules follow in a fixed order, each only when SessionPrefs holds
     * its right.
     */
    public static ArrayList<ActivityModuleKeyValue> getModuleList(Context context) {
        ArrayList<ActivityModuleKeyValue> list = new ArrayList<>();
        list.add(new ActivityModuleKeyValue("", "Select Module"));
        list.add(new ActivityModuleKeyValue("account", "CUSTOMER"));
        if (SessionPrefs.containsRight(context, "sales_deal")) {
            list.add(new ActivityModuleKeyValue("deal", "DEAL"));
        }
        if (SessionPrefs.containsRight(context, "sales_lead")) {
            list.add(new ActivityModuleKeyValue("lead", "LEAD"));
        }
        if (SessionPrefs.containsRight(context, "sales_order")) {
            list.add(new ActivityModuleKeyValue("order", "ORDER"));
        }
        if (SessionPrefs.containsRight(context, "sales_payment_collection")) {
            list.add(new ActivityModuleKeyValue("payment_collection", "PAYMENT COLLECTION"));
        }
        if (SessionPrefs.containsRight(context, "sales_sale_quotation")) {
            list.add(new ActivityModuleKeyValue("sale_quotation", "SALE QUOTATION"));
        }
        if (SessionPrefs.containsRight(context, "sales_invoice")) {
            list.add(new ActivityModuleKeyValue("invoice", "INVOICE"));
        }
        if (SessionPrefs.containsRight(context, "sales_return")) {
            list.add(new ActivityModuleKeyValue("sales_return", "SALES RETURN"));
        }
        if (SessionPrefs.containsRight(context, "sales_complaint")) {
            list.add(new ActivityModuleKeyValue("complaint", "COMPLAINT"));
        }
        if (SessionPrefs.containsRight(context, "sales_estimate")) {
            list.add(new ActivityModuleKeyValue("estimate", "ESTIMATE"));
        }
        return list;
    }

    public static boolean isImageExtension(String ext) {
        return ext.equals("gif") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("bmp") || ext.equals("svg");
    }

    /**
     * SimpleArrayMap keeps its entries ordered by key hash, so iterating it need not follow the
     * insertion order here.
     */
    public static SimpleArrayMap<String, String> getBusinessTypes() {
        SimpleArrayMap<String, String> dataList = new SimpleArrayMap<>();
        dataList.put("registered", "Registered Business");
        dataList.put("unregistered", "Unregistered Business");
        dataList.put("overseas", "Overseas");
        return dataList;
    }

    /**
     * Image extensions are not listed here, so they fall to ic_no_image like any unknown type.
     */
    public static int getFileIconResource(String fileExt) {
        int resId;
        switch (fileExt) {
            case "pdf":
                resId = R.drawable.ic_pdf;
                break;
            case "mp3":
                resId = R.drawable.news_attachment_audio;
                break;
            case "mp4":
                resId = R.drawable.news_attachment_video;
                break;
            case "csv":
            case "rtf":
            case "tar":
                resId = R.drawable.news_attachment_other;
                break;
            case "txt":
                resId = R.drawable.ic_txt;
                break;
            case "ppt":
            case "pptx":
                resId = R.drawable.ic_ppt;
                break;
            case "xls":
            case "xlsx":
                resId = R.drawable.ic_excel;
                break;
            case "doc":
            case "docx":
                resId = R.drawable.ic_word;
                break;
            case "zip":
            case "rar":
                resId = R.drawable.news_attachment_zip;
                break;
            default:
                resId = R.drawable.ic_no_image;
                break;
        }
        return resId;
    }

    public static void openFile(Context context, File file, String ext) {
        String fileType = getMimeType(ext);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), fileType);
            } else {
                Uri uri = FileProvider.getUriForFile(context, "in.calbebex.sales.fileprovider", file);
                intent.setDataAndType(uri, fileType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.string_app_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The access key must exactly equal one comma-separated entry from
     * AccountAuthenticator.getSoftware. Entries are not trimmed, so "a, b" holds " b", not "b".
     */
    public static boolean isAuthorized(Context context, String accessKey) {
        String[] keys = AccountAuthenticator.getSoftware(context).split(",");
        return keys.length > 0 && Arrays.asList(keys).contains(accessKey);
    }
}
