/*
 * Displays a local PDF whose path and display name arrive as intent extras, with the name as the
 * title and a back button that closes the screen. A null, empty or nonexistent path ends the
 * screen at once with a toast. Otherwise the PDFView library renders the file from the first page,
 * with swipe paging and a scroll handle. A load error also toasts and finishes.
 */
package com.evdanix.qbank.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.qbank.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

/**
 * Shows a downloaded PDF (an exported question paper): the file at the "filePath" extra, titled
 * with the "fileName" extra (QbankRouterHelper.goOpenPDF opens it).
 */
public class OpenPdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_open_pdf);
        String filePath = getIntent().getStringExtra("filePath");
        String fileName = getIntent().getStringExtra("fileName");
        ((TextView) findViewById(R.id.qbank_open_pdf_title)).setText(fileName == null ? "" : fileName);
        ((ImageView) findViewById(R.id.qbank_open_pdf_back)).setOnClickListener(v -> finish());

        // A null or empty path yields no File, so both cases take the same not-found exit below.
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            finish();
            // finish() only schedules the close, so without this return the viewer would still be
            // set up for a missing file.
            return;
        }
        PDFView pdfView = findViewById(R.id.qbank_open_pdf_view);
        pdfView.fromFile(file)
                .defaultPage(0)
                .enableSwipe(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .onError(t -> {
                    Toast.makeText(this, "文件打开失败", Toast.LENGTH_SHORT).show();
                    finish();
                })
                .load();
    }
}
