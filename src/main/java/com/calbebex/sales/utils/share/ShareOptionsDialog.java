/*
 * Builds a share dialog whose buttons send a document by email, by either WhatsApp package or by a
 * generic message intent, and hides the buttons for packages that are not installed. A click reads
 * the PDF or text radio choice, dismisses the dialog and hands that choice plus the button's app
 * id to ShareHelper. For PDF, it first asks the server to generate the document for templateCode
 * and documentId. It then converts the returned data to a file named fileNamePrefix plus the
 * serial number and shares that file path. For text, it shares what the subclass returns from
 * getShareText, while create and show keep a single AlertDialog so onClick can dismiss it.
 */
package com.calbebex.sales.utils.share;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.calbebex.sales.databinding.ShareLayoutBinding;
import com.calbebex.sales.model.Template;
import com.calbebex.sales.network.ApiCallback;
import com.calbebex.sales.network.ApiClientFactory;
import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.utils.NetworkUtils;

import in.calbebex.sales.R;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

import pdf.converter.PdfConverter;

/**
 * Subclasses supply only getShareText; the builder itself is the click listener for all four
 * buttons.
 */
public abstract class ShareOptionsDialog extends AlertDialog.Builder implements View.OnClickListener {

    private final Context context;

    private final ShareLayoutBinding binding;

    private AlertDialog dialog;

    private final String templateCode;

    private final int documentId;

    /**
     * Last payload handed to ShareHelper: a PDF file path or the subclass text.
     */
    private String shareText = "";

    private ShareHelper shareHelper;

    /**
     * Prepended to the serial number to name the generated PDF file.
     */
    private final String fileNamePrefix;


    public ShareOptionsDialog(Context context, String fileNamePrefix, String templateCode, int documentId, int entityId,
                              int entityType) {
        super(context);

        binding = ShareLayoutBinding.inflate(LayoutInflater.from(context));
        this.fileNamePrefix = fileNamePrefix;
        this.templateCode = templateCode;
        this.documentId = documentId;

        binding.iconView.setOnClickListener(this);
        binding.btnShareWhatsApp.setOnClickListener(this);
        binding.shareIcon.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);

        // Each button's tag is the app id handed to ShareHelper, and onClick unboxes it as an int,
        // so every view using this listener needs an Integer tag. shareIcon carries WhatsApp
        // Business.
        binding.iconView.setTag(ShareHelper.EMAIL);
        binding.btnShareWhatsApp.setTag(ShareHelper.WHATSAPP);
        binding.shareIcon.setTag(ShareHelper.WHATSAPP_BUSINESS);
        binding.actionButton.setTag(ShareHelper.MESSAGE);

        // This field must be set before setupAppButtons runs below, because loadAppIcon reads it.
        this.context = context;


        // entityId and entityType are only passed on here; ShareHelper uses them to look up the
        // recipient.
        shareHelper = new ShareHelper(context, entityId, entityType);

        setView(binding.getRoot());

        setupAppButtons();
    }


    /**
     * Puts the package's own icon on the button, adding 3-pixel padding on API 26 and above. If
     * the package lookup fails, the stack trace is printed and the image is left unchanged.
     */
    private void loadAppIcon(String packageName, AppCompatImageView image) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Drawable appIcon = packageManager.getPackageInfo(packageName, 0).applicationInfo.loadIcon(packageManager);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                image.setPadding(3, 3, 3, 3);
            }
            image.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The message button is never hidden, because it targets no particular package.
     */
    private void setupAppButtons() {
        if (isPackageInstalled(ShareHelper.WHATSAPP_BUSINESS_PACKAGE_NAME)) {
            loadAppIcon(ShareHelper.WHATSAPP_BUSINESS_PACKAGE_NAME, binding.shareIcon);
        } else
            binding.shareIcon.setVisibility(View.GONE);

        if (isPackageInstalled(ShareHelper.WHATSAPP_PACKAGE_NAME)) {
            loadAppIcon(ShareHelper.WHATSAPP_PACKAGE_NAME, binding.btnShareWhatsApp);
        } else
            binding.btnShareWhatsApp.setVisibility(View.GONE);

        if (isPackageInstalled(ShareHelper.EMAIL_PACKAGE_NAME)) {
            loadAppIcon(ShareHelper.EMAIL_PACKAGE_NAME, binding.iconView);
        } else
            binding.iconView.setVisibility(View.GONE);
    }

    /**
     * A package that is present but disabled counts as not installed, so its button is hidden.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getContext().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packagename, 0);
            return pi != null && pi.applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Called only for text shares and only at click time, so the text reflects the state at that
     * moment.
     */
    @NotNull
    public abstract String getShareText();

    /**
     * Caches the first dialog built so that show and onClick act on the same instance; later calls
     * return it without rebuilding.
     */
    @Override
    public AlertDialog create() {
        if (this.dialog == null) {
            dialog = super.create();
        }
        return this.dialog;
    }

    @Override
    public void onClick(View v) {
        int shareType;

        // Any checked id other than rad_pdf, including no selection, means text.
        if (binding.optionGroup.getCheckedRadioButtonId() == R.id.rad_pdf)
            shareType = ShareHelper.SHARE_TYPE_PDF;
        else
            shareType = ShareHelper.SHARE_TYPE_TEXT;

        // The options dialog closes before any work starts; if it was never created or shown,
        // there is nothing to dismiss.
        if (this.dialog != null)
            dialog.dismiss();

        int appId = (int) v.getTag();
        if (shareType == ShareHelper.SHARE_TYPE_PDF) {
            // Within this branch, dialog names this progress dialog and shadows the field. The
            // user cannot cancel it, so each callback path below dismisses it.
            final ProgressDialog dialog = new ProgressDialog(context);
            try {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    dialog.setMessage(getContext().getString(R.string.title_creating_pdf));
                    dialog.setCancelable(false);
                    dialog.show();

                    // The request runs asynchronously, and the callbacks capture shareType and
                    // appId for use once the file is ready.
                    Call<Template> call =
                            ApiClientFactory.createDefaultApi(context).generatePdf(templateCode, documentId);
                    call.enqueue(new ApiCallback<Template>(context, call) {
                        @Override
                        public void onUnhandledResponse(Call<Template> call, Response<Template> response) {
                            super.onUnhandledResponse(call, response);
                            dialog.dismiss();
                            Toast.makeText(ShareOptionsDialog.this.getContext(), R.string.error_something_went_wrong,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Template template) {
                            if (template != null) {
                                // The file name is fileNamePrefix followed by the serial number;
                                // for example, prefix "INV-" and serial "0042" give "INV-0042".
                                PdfConverter.getInstance().convert(ShareOptionsDialog.this.getContext(), template.getData(),
                                        fileNamePrefix + template.getSerialNo(),
                                        new PdfConverter.ConversionCallback() {
                                            @Override
                                            public void onConversionFailed() {
                                                dialog.dismiss();
                                                Toast.makeText(context, R.string.error_something_went_wrong,
                                                        Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onConversionSuccess(String filePath) {
                                                dialog.dismiss();
                                                AppLogger.logError("Pdf Converted Successfully... " + filePath);
                                                // The file path becomes the payload, and ShareHelper
                                                // turns it into a content URI.
                                                shareText = filePath;
                                                shareHelper.share(shareType, appId, shareText);
                                            }
                                        });

                            } else {
                                dialog.dismiss();
                                Toast.makeText(context, R.string.error_something_went_wrong,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Template> call, Throwable throwable) {
                            super.onFailure(call, throwable);
                            dialog.dismiss();
                            Toast.makeText(ShareOptionsDialog.this.getContext(), R.string.error_something_went_wrong,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(getContext(), R.string.error_no_internet_connection,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                //close dialog
                if (dialog.isShowing())
                    dialog.dismiss();
                // Only exceptions thrown while setting up the request land here, because the
                // callbacks run later, outside this try.
                AppLogger.logException("Exception occurred while creating PDF", e);
                Toast.makeText(getContext(), R.string.error_something_went_wrong,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Text shares skip the network request and the conversion, and share the subclass text
            // at once.
            shareText = getShareText();
            shareHelper.share(shareType, appId, shareText);
        }
    }


    @Override
    public AlertDialog show() {
        // The first call delegates to super.show(). Later calls show the cached dialog again instead
        // of building a new one.
        if (this.dialog == null) {
            dialog = super.show();
        } else {
            dialog.show();
        }
        return this.dialog;
    }
}
