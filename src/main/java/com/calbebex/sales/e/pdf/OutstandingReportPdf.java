/*
 * Builds an A4 outstanding-payments PDF with iText and shares it with other apps. createReport
 * first deletes every file in the app's PDF subfolder, then writes a centered title, the company
 * name and the generated date. A four-column table follows. The input list is flat: an entry
 * flagged as a company starts a block with its total and column headings, and the entries after it
 * are its bills. createReport returns the file path, or an empty string on failure, and sharePdf
 * sends a finished file out through an ACTION_SEND intent.
 */
package com.calbebex.sales.e.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.calbebex.sales.constants.AttachmentUtils;
import com.calbebex.sales.model.outstanding.Outstanding;
import com.calbebex.sales.utils.AppDateUtils;

import in.calbebex.sales.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OutstandingReportPdf {

    /**
     * Point sizes: small for bill rows, medium for the title, header lines and column headings,
     * and large for company rows.
     */
    private static float fontSizeMedium = 22, fontSizeLarge = 28, fontSizeSmall = 16;

    /**
     * Returns the path of the written PDF, or "" when an IO or document error occurs. The date
     * argument is printed as the generated date, while the file name uses the device's current
     * date.
     */
    public static String createReport(final Context context, final String companyName, final String date, final ArrayList<Outstanding> outstandingList) {
        String filePath = "";
        FileOutputStream outputStream = null;
        File outputFile = null;
        try {
            File pdfFolder = new File(AttachmentUtils.getSubFolderPath(context, context.getString(R.string.string_pdf_folder_path)));
            // The name carries the current date as dd-MM-yyyy, so reports made on the same day
            // share one name.
            filePath = pdfFolder + File.separator + "Outstanding Report - " + new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()) + ".pdf";
            // Clear earlier reports from the folder
            if (pdfFolder.isDirectory()) {
                String[] children = pdfFolder.list();
                // Each entry is deleted one by one, so older reports, including any from the same
                // day, do not stay beside the new one.
                for (String child : children) {
                    new File(pdfFolder, child).delete();
                }
            }
            Document doc = new Document();
            outputFile = new File(filePath);
            outputStream = new FileOutputStream(outputFile);
            // The writer must be attached before doc.open(), so that content added afterwards is
            // streamed into outputStream.
            PdfWriter.getInstance(doc, outputStream);
            doc.open();
            doc.setPageSize(PageSize.A4);
            doc.addCreationDate();
            doc.addAuthor(context.getString(R.string.string_outstanding_report));
            BaseFont baseFont = BaseFont.createFont("assets/fonts/brandon_medium.otf", "UTF-8", true);
            LineSeparator lineSeparator = new LineSeparator();
            // Black with alpha 68 out of 255 gives a faint divider line.
            lineSeparator.setLineColor(new BaseColor(0, 0, 0, 68));
            doc.add(createTitle(baseFont, context.getString(R.string.string_outstanding_report)));
            // Empty paragraphs add vertical space around the divider lines.
            doc.add(new Paragraph(""));
            doc.add(new Chunk(lineSeparator));
            doc.add(new Paragraph(""));
            Font companyNameFont = new Font(baseFont, fontSizeMedium, Font.NORMAL, BaseColor.BLACK);
            Chunk companyNameChunk = new Chunk("For, " + companyName, companyNameFont);
            doc.add(new Paragraph(companyNameChunk));
            doc.add(new Paragraph(""));
            doc.add(new Paragraph(""));
            Font generatedOnFont = new Font(baseFont, fontSizeMedium, Font.NORMAL, BaseColor.BLACK);
            Chunk generatedOnChunk = new Chunk("Generated Date : " + AppDateUtils.convertDateTimeToDmy(date), generatedOnFont);
            doc.add(new Paragraph(generatedOnChunk));
            doc.add(new Paragraph(""));
            doc.add(new Chunk(lineSeparator));
            doc.add(new Paragraph(""));
            Font companyInFont = new Font(baseFont, fontSizeLarge);
            Font productNameFont = new Font(baseFont, fontSizeSmall);
            Font headerFont = new Font(baseFont, fontSizeMedium);
            headerFont.setStyle(Font.BOLD);
            // The relative widths 2:2:1.5:2 sum to 7.5. At full page width, the bill number, date
            // and amount columns each take about 26.7%, and overdue days takes 20%.
            PdfPTable table = new PdfPTable(4);
            table.setWidthPercentage(100);
            float[] columnWidths = {2, 2, 1.5f, 2};
            table.setWidths(columnWidths);
            PdfPCell pdfPCell;
            for (int i = 0; i < outstandingList.size(); i++) {
                Outstanding outstanding = outstandingList.get(i);
                // Company entry: two cells spanning two columns each fill one row with the name
                // and total. Then four heading cells fill the next row.
                if (outstanding.getIsCompany() == 1) {
                    pdfPCell = new PdfPCell(new Phrase(outstanding.getCompanyName(), companyInFont));
                    pdfPCell.setColspan(2);
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);

                    pdfPCell = new PdfPCell(new Phrase(outstanding.getTotal(), companyInFont));
                    pdfPCell.setColspan(2);
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);

                    pdfPCell = new PdfPCell(new Phrase("Bill No.", headerFont));
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);

                    pdfPCell = new PdfPCell(new Phrase("Date", headerFont));
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);

                    pdfPCell = new PdfPCell(new Phrase("Overdue Days", headerFont));
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);

                    pdfPCell = new PdfPCell(new Phrase("Amount", headerFont));
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);
                } else {
                    // Bill entry: four single cells, so each bill fills exactly one table row.
                    pdfPCell = new PdfPCell(new Phrase("#".concat(outstanding.getBillNo()), productNameFont));
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);

                    pdfPCell = new PdfPCell(new Phrase(!TextUtils.isEmpty(outstanding.getBillDate()) ? AppDateUtils.convertDateTimeToDmy(outstanding.getBillDate()) : "", productNameFont));
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);

                    // A missing due date shows "--"; otherwise the cell shows the days elapsed
                    // since the due date, as given by AppDateUtils.
                    pdfPCell = new PdfPCell(new Phrase(!TextUtils.isEmpty(outstanding.getDueDate()) ? AppDateUtils.getDaysSince(outstanding.getDueDate()) : "--", productNameFont));
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);

                    // An empty pending amount is formatted as 0. Otherwise the text is parsed as a
                    // double, and non-numeric text throws NumberFormatException, which the catch
                    // below does not handle.
                    pdfPCell = new PdfPCell(new Phrase(String.format(context.getString(R.string.string_amount_format), TextUtils.isEmpty(outstanding.getPendingAmount()) ? 0 : Double.parseDouble(outstanding.getPendingAmount())), productNameFont));
                    pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    pdfPCell.setPadding(5);
                    table.addCell(pdfPCell);

                    // Blank spacer row before the next company block
                    if (i != outstandingList.size() - 1 && outstandingList.get(i + 1).getIsCompany() == 1) {
                        // For the list [company A, bill 1, bill 2, company B, bill 3], a spacer
                        // follows bill 2 only. Nothing is added after the last entry.
                        pdfPCell = new PdfPCell(new Phrase(" ", productNameFont));
                        pdfPCell.setColspan(4);
                        table.addCell(pdfPCell);
                    }
                }
            }
            // The table is added only after all of its rows are built.
            doc.add(table);
            doc.close();
            // doc.close() finishes the file. Clearing the reference tells the finally block the
            // file is complete, so the file is kept.
            outputStream = null;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            filePath = "";
        } finally {
            // The stream is non-null here only when writing failed after the file was opened. The
            // stream is then closed and the partial file deleted, while filePath has already been
            // reset to "".
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
                outputFile.delete();
            }
        }
        return filePath;
    }

    /**
     * Uppercases the title and centers it in the medium font.
     */
    private static Paragraph createTitle(BaseFont baseFont, String title) {
        Font titleFont = new Font(baseFont, fontSizeMedium, Font.NORMAL, BaseColor.BLACK);
        Chunk titleChunk = new Chunk(title.toUpperCase(), titleFont);
        Paragraph paragraph = new Paragraph(titleChunk);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        return paragraph;
    }

    /**
     * Expects a path from createReport. The content URI comes from a FileProvider whose authority
     * is the package name plus ".fileprovider". FLAG_ACTIVITY_NEW_TASK allows starting the intent
     * from a context that is not an activity.
     */
    public static void sharePdf(Context context, String filePath) {
        Uri pdfUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        context.startActivity(shareIntent);
    }
}
