package com.tm.haijiaoshequ.newDemo.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.collector.ActivityCollector;

/**
 * A plain screen with a back control and a title, which is the activity's label unless title()
 * gives another.
 */
public class PlainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.TextView_Plain_title)).setText(title());
        findViewById(R.id.ImageView_Plain_fanhui).setOnClickListener(view -> finish());
    }

    protected CharSequence title() {
        return getTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
