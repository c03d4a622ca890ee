/*
 * Startup screen that uses two flags in the "frist" shared preferences to decide between showing
 * the consent popup and opening Login2Activity after a 3-second delay. The "is" flag is cleared on
 * first launch, before the popup appears. The "ok" flag is set only when the user agrees, so a
 * user who has not agreed sees the popup again on the next launch. Declining opens a second popup
 * whose answer either shows the consent popup again or ends the process. Both paths share the
 * timer field, which onDestroy cancels.
 */
package com.tm.haijiaoshequ.newDemo.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.Login2Activity;
import com.tm.haijiaoshequ.newDemo.collector.ActivityCollector;
import com.tm.haijiaoshequ.newDemo.style.XiYiPopWindows;

public class AppLoadingActivity extends AppCompatActivity {
    LinearLayout load_layout;
    private boolean isChecked=false;//用来判断是否勾选
    private boolean isFirst=false;//第一次进入
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_loading);
        load_layout = findViewById(R.id.load_layout);

        // A missing "is" reads as a first launch, and a missing "ok" reads as not agreed.
        isFirst=getSharedPreferences("frist",MODE_PRIVATE).getBoolean("is",true);
        isChecked=getSharedPreferences("frist",MODE_PRIVATE).getBoolean("ok",false);
        if(isFirst){
            // commit writes synchronously, so the first-launch flag is stored before the popup
            // shows; it stays cleared even if the user never answers.
            getSharedPreferences("frist",MODE_PRIVATE).edit().putBoolean("is",false).commit();
            showPop();
        }else{
            if(isChecked){
                // Waits 3000 ms, then opens Login2Activity and finishes. onTick does nothing.
                timer = new CountDownTimer(3000, 1000) {

                    @Override
                    public void onFinish() {
                        Intent intent=new Intent(AppLoadingActivity.this, Login2Activity.class);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                };
                timer.start();

        }else{
               showPop();
            }
        }
}

void showPop(){

    // Posted to load_layout so the popup is shown only once the view is attached; showing a
    // PopupWindow against a view without a window token throws.
    load_layout.post(() -> {
        new XiYiPopWindows(AppLoadingActivity.this, load_layout).setXieYiListener(i -> {
            if(i){
                // Agreement is saved, so later launches skip the popup and take the timer branch
                // in onCreate.
                getSharedPreferences("frist",MODE_PRIVATE).edit().putBoolean("ok",true).commit();
                timer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onFinish() {
                        Intent intent=new Intent(AppLoadingActivity.this, Login2Activity.class);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                };
                timer.start();
            }else{
                // The second popup takes an XiYiPopWindows.XieYiListener; true calls showPop again
                // to re-ask, and false finishes the activity and exits the process.
                new XiYiPopWindowsTwo(AppLoadingActivity.this,load_layout).setXieYiListener(new XiYiPopWindows.XieYiListener() {
                    @Override
                    public void isOK(boolean i) {
                        if(i){
                            showPop();
                        }else{
                            finish();
                            System.exit(0);

                        }
                    }
                });
            }
        });

    });


}

    public void requestPower_CAMERA() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // 一次请求多个权限：外部存储读写权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if the user never agreed; cancelling it stops onFinish from starting
        // Login2Activity after this activity is gone.
        if(timer!=null){
            timer.cancel();
        }
        ActivityCollector.removeActivity(this);    }
}
