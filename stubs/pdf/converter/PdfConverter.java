// Stands in for the third-party HTML-to-PDF converter pdf.converter.PdfConverter (with its ConversionCallback),
// which no registry here serves. The conversion is handed on to iText 5 (com.itextpdf) and its XMLWorker.
package pdf.converter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.XMLWorkerHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes an HTML string to a PDF file named after the given file name, in the app's external
 * files folder (the private files folder when there is no external storage), on a worker
 * thread. The callback is called on the main thread with the path of the written file.
 */
public class PdfConverter {

    public interface ConversionCallback {
        void onConversionSuccess(String filePath);

        void onConversionFailed();
    }

    private static PdfConverter instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PdfConverter() {
    }

    public static synchronized PdfConverter getInstance() {
        if (instance == null) {
            instance = new PdfConverter();
        }
        return instance;
    }

    public void convert(final Context context, final String html, final String fileName,
                        final ConversionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = context.getExternalFilesDir(null);
                if (folder == null) {
                    folder = context.getFilesDir();
                }
                final File file = new File(folder, fileName.endsWith(".pdf") ? fileName : fileName + ".pdf");
                boolean written = write(html, file);
                if (!written) {
                    file.delete();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (written) {
                            callback.onConversionSuccess(file.getAbsolutePath());
                        } else {
                            callback.onConversionFailed();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Lays the HTML out with XMLWorker. HTML that is not well-formed XHTML cannot be parsed by
     * it, and is written as plain paragraphs of its text instead.
     */
    static boolean write(String html, File file) {
        if (html == null) {
            return false;
        }
        if (writeDocument(html, file, true)) {
            return true;
        }
        return writeDocument(html, file, false);
    }

    private static boolean writeDocument(String html, File file, boolean asXhtml) {
        Document document = new Document();
        try (OutputStream out = new FileOutputStream(file)) {
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            if (asXhtml) {
                XMLWorkerHelper.getInstance().parseXHtml(writer, document,
                        new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            } else {
                CharSequence text = Build.VERSION.SDK_INT >= 24
                        ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
                for (String line : text.toString().split("\n")) {
                    document.add(new Paragraph(line));
                }
            }
            document.close();
            return true;
        } catch (Exception e) {
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (Exception ignored) {
                    // the file is dropped or rewritten by the caller
                }
            }
            return false;
        }
    }
}
