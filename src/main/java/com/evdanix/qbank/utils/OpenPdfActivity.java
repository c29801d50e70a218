package com.evdanix.qbank.utils;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.qbank.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * Shows a question-bank PDF kept on the device (an exported paper): the intent carries its path
 * ("filePath") and the name shown as the title ("fileName").
 */
public class OpenPdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nqbank_activity_open_pdf);
        String filePath = getIntent().getStringExtra("filePath");
        String fileName = getIntent().getStringExtra("fileName");
        ((TextView) findViewById(R.id.nqbank_pdf_title)).setText(fileName);
        findViewById(R.id.nqbank_pdf_back).setOnClickListener(v -> finish());
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        ((PDFView) findViewById(R.id.nqbank_pdf_view)).fromFile(file)
                .onError(t -> Toast.makeText(this, "文件打开失败", Toast.LENGTH_SHORT).show())
                .load();
    }
}
