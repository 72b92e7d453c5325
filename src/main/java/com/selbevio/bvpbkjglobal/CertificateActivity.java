/*
 * Displays a certificate filled from the name, place, percentage and date intent extras; a tap on
 * the download icon saves it as a one-page PDF and opens it. The click handler checks storage
 * permission through Utility, hides the icon and snapshots rel_main into bitmap. createPdf then
 * scales that bitmap onto a screen-sized page, writes it under the name held in str_pdf_name and
 * calls openGeneratedPDF, which rebuilds the same path. The fields bitmap and str_pdf_name carry
 * state between these steps, so both must be set before createPdf runs.
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CertificateActivity extends Activity {
    String name="",Place="",percentage="",date="",str_pdf_name="certificate";
    ImageView iv_download;
    RelativeLayout rel_main;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);

        TextView txtName=findViewById(R.id.txt1);
        TextView txtPlace=findViewById(R.id.txt2);
        TextView txtPercentage=findViewById(R.id.txt3);
        rel_main=findViewById(R.id.rel_main);

        // getStringExtra returns null for an absent extra, and the string concatenation below then
        // shows the text "null" in its place.
        name = getIntent().getStringExtra("name");
        Place = getIntent().getStringExtra("place");
        percentage = getIntent().getStringExtra("percentage");
        date = getIntent().getStringExtra("date");

        // Each value is wrapped in strong tags inside HTML, so Html.fromHtml renders it in bold
        // after its fixed label.
        txtName.setText(Html.fromHtml("श्री / सुश्री : " + "<strong>" + name + "" + "</strong> "));
        txtPlace.setText(Html.fromHtml("स्थान : " + "<strong>" + Place + "" + "</strong> "));
        txtPercentage.setText(Html.fromHtml("<pre>" +"ने देशी गौवंश के आर्थिक , वैज्ञानिक , धार्मिक , सामाजिक , सांस्कृतिक , पौराणिक महत्व की जानकारी प्राप्त करने हेतु भारतीय गौवंश रक्षण - संवर्धन परिषद् द्वारा अखिल भारतीय स्तर पर आयोजित " + "<strong>"
                +  "<span style=\"color: #ff0000;\">" + "भारतीय गौविज्ञान परीक्षा" +"</span>" + "</strong>" + " मैं भाग लिया और" + "</pre>" + " <strong>"
                + percentage + "" + "</strong> " +     "प्रतिशत अंक प्राप्त किये | एतदर्थ यह प्रमाण पत्र प्रदान किया जाता है |"));
        TextView txtDate=findViewById(R.id.txt5);

        iv_download=findViewById(R.id.iv_download);
        txtDate.setText(date);

        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utility.checkPermissionForStoage(CertificateActivity.this)){
                    // The icon is hidden before the snapshot so that it is not drawn into the
                    // bitmap; createPdf makes it visible again.
                    iv_download.setVisibility(View.GONE);
                    // A millisecond timestamp gives each download its own file name, e.g.
                    // cer_1700000000000.pdf.
                    str_pdf_name="cer_"+System.currentTimeMillis();
                    Log.d("size"," "+rel_main.getWidth()+"  "+rel_main.getWidth());
                    bitmap= loadBitmapFromView(rel_main,rel_main.getWidth(),rel_main.getHeight());
                    createPdf();

                }
            }
        });

    }
    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of the given size. Width and
     * height must be positive, so the view has to be laid out first.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    private void createPdf(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float hight = displaymetrics.heightPixels ;
        float width  = displaymetrics.widthPixels ;

        int convertHighet = (int) hight,convertWidth = (int) width;

        PdfDocument document = new PdfDocument();
        // The page size equals the screen's pixel size, used as PDF points, with page number 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        canvas.drawPaint(paint);

        // Stretches the snapshot to fill the page: a 1000x1400 view on a 1080x2340 screen is
        // scaled to 1080x2340, which changes its proportions when the two shapes differ.
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0 , null);
        document.finishPage(page);

        // write the document content
        String targetPdf = "storage/emulated/0/"+str_pdf_name+".pdf";
        File filePath = new File(targetPdf);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            document.writeTo(out);
            Toast.makeText(this, "PDF is created!!!", Toast.LENGTH_SHORT).show();
            openGeneratedPDF();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong: " + e.toString(),  Toast.LENGTH_LONG).show();
        }

        // close the document
        document.close();
        // Runs whether or not writing succeeded, so the icon comes back after every attempt.
        iv_download.setVisibility(View.VISIBLE);
    }

    private void openGeneratedPDF(){

        // Rebuilds the path from str_pdf_name, so it finds only the file that createPdf just wrote
        // under that same name.
        File file = new File("storage/emulated/0/"+str_pdf_name+".pdf");
        if (file.exists())
        {
            Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),"application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try
        {
            startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            // Reached when no installed app handles application/pdf for this file.
            Toast.makeText(CertificateActivity.this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
        }
    }
}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
