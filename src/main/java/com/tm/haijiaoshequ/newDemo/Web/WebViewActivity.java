/*
 * Shows one web page. onCreate adds the activity to ActivityCollector, makes the back image finish
 * the screen, and loads the URL from the "url" extra into the WebView. onDestroy removes the
 * activity from the collector again.
 */
package com.tm.haijiaoshequ.newDemo.Web;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.collector.ActivityCollector;

/**
 * Shows the page in the "url" extra, such as the agreement pages in assets.
 */
public class WebViewActivity extends AppCompatActivity {
    private ImageView ImageView_Web_fanhui;
    private WebView WebView_Web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_web_view);
        ImageView_Web_fanhui = findViewById(R.id.ImageView_Web_fanhui);
        // Back closes the whole screen instead of stepping back through the page's own history.
        ImageView_Web_fanhui.setOnClickListener(view -> finish());
        WebView_Web = findViewById(R.id.WebView_Web);
        // The extra is read only once, at creation.
        WebView_Web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
