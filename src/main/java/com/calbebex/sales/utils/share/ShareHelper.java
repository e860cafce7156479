/*
 * Sends a document's PDF file or text to an email app, one of the WHATSAPP and WHATSAPP_BUSINESS
 * packages, or any app that accepts a plain ACTION_SEND. share stores the payload in content and
 * routes by app id. The email and WhatsApp routes first read the recipient from the database row
 * keyed by entityId and entityType. The WhatsApp route may ask the user to pick one of several
 * comma-separated numbers in a dialog. Every route ends in launchIntent, which builds the intent
 * from content, the share type and the recipient, so content has to be set first, as share does.
 */
package com.calbebex.sales.utils.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;

import com.calbebex.sales.database.DatabaseQueries;
import com.calbebex.sales.utils.AppLogger;

import in.calbebex.sales.R;

import java.io.File;

public class ShareHelper {

    /**
     * Share types chosen by the radio group; launchIntent treats any value other than
     * SHARE_TYPE_PDF as text.
     */
    static final int SHARE_TYPE_PDF = 0;

    static final int SHARE_TYPE_TEXT = 1;

    /**
     * App ids, set as view tags by ShareOptionsDialog and matched in share and launchIntent;
     * MESSAGE has no branch of its own in launchIntent, so it gets the generic ACTION_SEND intent
     * with no target package.
     */
    static final int WHATSAPP = 1000;

    static final int WHATSAPP_BUSINESS = 1001;

    static final int EMAIL = 1002;

    static final int MESSAGE = 1003;

    /**
     * Package names that pin an intent to one app; ShareOptionsDialog also checks them to hide
     * buttons for packages that are not installed.
     */
    static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";

    static final String WHATSAPP_BUSINESS_PACKAGE_NAME = "com.whatsapp.w4b";

    static final String EMAIL_PACKAGE_NAME = "com.google.android.gm";

    private Context context;

    /**
     * Key of the database row that supplies the email address or contact numbers; the constructor
     * always overwrites these zero defaults.
     */
    int entityId = 0;

    int entityType = 0;

    /**
     * Payload read by launchIntent: a file path for SHARE_TYPE_PDF and the message body otherwise.
     * It holds whatever the most recent share call stored.
     */
    private String content;


    public ShareHelper(Context context, int entityId, int entityType) {
        this.context = context;
        this.entityId = entityId;
        this.entityType = entityType;
    }


    // Brings a number into WhatsApp's form, prefixing country code 91 when no "+" prefix is given
    private String normalizePhone(String phone) {
        // For example, "09876543210" keeps its last ten characters and becomes "919876543210", and
        // "+44 20 7946 0000" keeps its own code and becomes "442079460000". Spaces are removed
        // before the length check, so an unprefixed number with inner spaces is cut by digit
        // count.
        phone = phone.trim().replace(" ", "");
        if (!phone.startsWith("+")) {
            phone = "91" + (phone.length() > 10 ? phone.substring(phone.length() - 10) : phone);
        }
        return phone.replace("+", "").replace(" ", "");
    }


    /**
     * Picks the recipient from a comma-separated list. One entry launches at once, several open a
     * dialog with one tappable row per entry, and a null or empty list launches with no recipient.
     * For example, "98765,12345" shows two rows, and tapping the second calls launchIntent with
     * "12345". Entries are passed on exactly as split, without trimming.
     */
    private void showContactChooser(String contacts,
                                    int intentType, int appType) {

        if (!TextUtils.isEmpty(contacts)) {
            String[] contactsList = contacts.split(",");
            if (contactsList.length == 1)
                launchIntent(intentType, appType, contactsList[0]);
            else {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                ViewGroup.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                linearLayout.setLayoutParams(layoutParams);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(linearLayout);

                final AlertDialog dialog = builder.create();
                dialog.setTitle(context.getString(R.string.string_account_action_choose_contact));
                // The dialog is shown before the rows are added; they still appear because
                // linearLayout is already its view.
                dialog.show();
                for (String contact : contactsList) {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    View viewInflated = layoutInflater.inflate(R.layout.row_attribute_spinner_textview, null);
                    TextView textView = viewInflated.findViewById(R.id.sub_attribute_spinner_name);
                    textView.setText(contact);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row's own text is the recipient, so no index is needed; the
                            // dialog is dismissed after the launch is attempted.
                            launchIntent(intentType, appType, ((TextView) v).getText().toString());
                            dialog.dismiss();
                        }
                    });
                    linearLayout.addView(textView);
                }
            }

        } else
            launchIntent(intentType, appType, null);
    }

    /**
     * Builds one ACTION_SEND intent from content and starts it. The PDF path becomes a content URI
     * through FileProvider, with the package name plus ".fileprovider" as the authority, which has
     * to match a provider the app declares. The two WhatsApp branches start their intent and
     * return at once, and the other branches fall through to the single startActivity at the end.
     */
    private void launchIntent(int intentType, int appType, String sendTo) {
        try {
            Intent intent;
            if (intentType == SHARE_TYPE_PDF) {
                File file = new File(content);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                if (appType == WHATSAPP) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    //attaches the sendTo to the message
                    if (sendTo != null)
                        intent.putExtra("jid", normalizePhone(sendTo) + "@s.whatsapp.net");
                    intent.setPackage(WHATSAPP_PACKAGE_NAME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if (appType == WHATSAPP_BUSINESS) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    if (sendTo != null)
                        intent.putExtra("jid", normalizePhone(sendTo) + "@s.whatsapp.net");
                    intent.setPackage(WHATSAPP_BUSINESS_PACKAGE_NAME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if (appType == EMAIL) {
                    intent = new Intent(Intent.ACTION_SEND);
                    if (sendTo == null) {
                        intent.setData(Uri.parse("mailto:"));
                    } else {
                        intent.setData(Uri.parse("mailto:" + sendTo));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendTo});
                    }
                    // Intent.setType clears the data URI set just above, so in this intent the
                    // address travels only in EXTRA_EMAIL.
                    intent.setType("message/rfc822");
                    intent.setPackage(EMAIL_PACKAGE_NAME);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    // Grant flags for the FileProvider URI that is placed in EXTRA_STREAM below.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // When no activity resolves for the pinned package, the PDF email share ends
                    // silently instead of reaching the toast in the catch block.
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        return;
                    }
                } else {
                    // Any other app id, such as MESSAGE, gets an intent with no package, which the
                    // system resolves among apps that accept the type.
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
            } else {

                if (appType == WHATSAPP) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    if (sendTo != null)
                        intent.putExtra("jid", normalizePhone(sendTo) + "@s.whatsapp.net");
                    intent.setPackage(WHATSAPP_PACKAGE_NAME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if (appType == WHATSAPP_BUSINESS) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    if (sendTo != null)
                        intent.putExtra("jid", normalizePhone(sendTo) + "@s.whatsapp.net");
                    intent.setPackage(WHATSAPP_BUSINESS_PACKAGE_NAME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else if (appType == EMAIL) {
                    intent = new Intent(Intent.ACTION_SEND);
                    if (sendTo == null) {
                        intent.setData(Uri.parse("mailto:"));
                    } else {
                        intent.setData(Uri.parse("mailto:" + sendTo));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendTo});
                    }
                    // Unlike the PDF email branch, this one has no resolveActivity check, so a
                    // missing email app reaches the catch block.
                    intent.setType("text/plain");
                    intent.setPackage(EMAIL_PACKAGE_NAME);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            // Reached by both email branches and both generic branches.
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // A missing target app is logged with the numeric share type and app id, and a toast
            // is posted on the UI thread; the cast requires context to be an AppCompatActivity on
            // this path.
            AppLogger.logError("No Activity found for handling: type (" + intentType + ") through (" + appType + ")");
            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.string_app_not_found, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Stores text as content, then routes the share. EMAIL and both WhatsApp ids look up the
     * recipient first, MESSAGE launches with no recipient, and any other id does nothing.
     */
    protected void share(int shareType, int appId, String text) {
        content = text;

        if (appId == EMAIL) {
            shareByEmail(shareType);
        } else if (appId == WHATSAPP || appId == WHATSAPP_BUSINESS) {
            shareByWhatsApp(shareType, appId == WHATSAPP_BUSINESS);
        } else if (appId == MESSAGE) {
            launchIntent(shareType, appId, null);
        }
    }

    public void shareByEmail(int shareType) {
        // A null cursor shows an error toast and stops. Otherwise the recipient is the email
        // column of the first row, and the cursor is closed before launching because only that
        // string is needed afterwards.
        Cursor cursor = DatabaseQueries.findByIds(context, entityId, entityType);
        if (cursor == null) {
            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }

        cursor.moveToFirst();
        //getting the email address from the cursor
        String email = cursor.getString(cursor.getColumnIndex("email"));

        //closing the cursor
        cursor.close();

        launchIntent(shareType, EMAIL, email);
    }

    /**
     * contact_no may hold several numbers separated by commas, which showContactChooser splits;
     * the boolean is turned back into an app id for launchIntent.
     */
    public void shareByWhatsApp(int shareType, boolean isWhatsAppBusiness) {
        Cursor cursor = DatabaseQueries.findByIds(context, entityId, entityType);
        if (cursor == null) {
            Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }

        cursor.moveToFirst();
        //getting the contact numbers from the cursor
        String contactNo = cursor.getString(cursor.getColumnIndex("contact_no"));

        //closing the cursor
        cursor.close();

        //show dialog for number selection
        showContactChooser(contactNo, shareType, isWhatsAppBusiness ? WHATSAPP_BUSINESS : WHATSAPP);
    }
}
