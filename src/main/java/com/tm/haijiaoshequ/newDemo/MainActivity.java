package com.tm.haijiaoshequ.newDemo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tm.haijiaoshequ.newDemo.ui.Fragment.Fragment_3;

/**
 * Main screen, opened by login: it hosts the message tab, which registers it with
 * ActivityCollector.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, Fragment_3.newInstance(null, null))
                    .commit();
        }
    }
}
