/*
 * Runs a settings screen with four buttons and a back image. Button_Set_3 and a successful account
 * deletion both take the same logout path: the "Check" preference is set to false and
 * Login2Activity is opened. Button_Set_0 opens AboutActivity, and Button_Set_2 hands off to
 * ActivityCollector.finishAll. Button_Set_1 asks for confirmation in a CustomDialog, then calls
 * delete_data. delete_data runs Chat_SqlHelper.delete_data on a worker thread and sends the
 * boolean result to handler as a message with what 0. The activity registers with
 * ActivityCollector in onCreate and unregisters in onDestroy.
 */
package com.tm.haijiaoshequ.newDemo.fragment_4;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.Login2Activity;
import com.tm.haijiaoshequ.newDemo.SqlHelper.Chat_SqlHelper;
import com.tm.haijiaoshequ.newDemo.Web.AboutActivity;
import com.tm.haijiaoshequ.newDemo.collector.ActivityCollector;
import com.tm.haijiaoshequ.newDemo.style.CustomDialog;
import com.tm.haijiaoshequ.newDemo.style.LoadingDialog;

public class SetActivity extends AppCompatActivity {
    private ImageView ImageView_Set_fanhui;
    private Button Button_Set_0;
    private Button Button_Set_1;
    private Button Button_Set_2;
    private Button Button_Set_3;
    /**
     * sharedPreferences and editor are fetched again on each logout path rather than cached once
     * in onCreate.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Stays null until delete_data first runs; handler closes it when the result arrives.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the collector only holds this screen while
        // it exists.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_set);
        Button_Set_3=this.findViewById(R.id.Button_Set_3);
        Button_Set_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetActivity.this, Login2Activity.class);
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SetActivity.this);
                editor = sharedPreferences.edit();
                // The remove and the following putBoolean go to the same editor, so the stored
                // "Check" ends up false. apply writes in the background, so the login screen
                // starts without waiting for disk.
                editor.remove("Check");
                editor.putBoolean("Check",false);
                editor.apply();
                startActivity(intent);
            }
        });
        Button_Set_0=this.findViewById(R.id.Button_Set_0);
        Button_Set_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SetActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        ImageView_Set_fanhui=this.findViewById(R.id.ImageView_Set_fanhui);
        ImageView_Set_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button_Set_1=this.findViewById(R.id.Button_Set_1);
        Button_Set_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.Builder builder = new CustomDialog.Builder(SetActivity.this);
                builder.setTitle("警告");
                builder.setMessage("是否注销当前账号,账号注销后将在两个月内无法使用同一手机号注册!");
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("注销",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // delete_data returns as soon as the worker starts, so this dialog
                                // closes while the deletion is still running under the loading
                                // dialog.
                                delete_data();
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
        Button_Set_2=this.findViewById(R.id.Button_Set_2);
        Button_Set_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity does not call finish itself. It relies on finishAll, and it is
                // included because onCreate registered it.
                ActivityCollector.finishAll();
            }
        });
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread. That makes it the place where toasts and navigation
     * happen after the worker finishes.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // obj holds the autoboxed Boolean from delete_data, and the cast unboxes it.
                // Messages with any other what value are ignored.
                boolean doit=(boolean)msg.obj;
                if(loadingDialog!=null){
                    loadingDialog.close();
                }
                if (doit) {
                    Toast.makeText(SetActivity.this, "注销成功!", Toast.LENGTH_SHORT).show();
                    // The success branch repeats the Button_Set_3 logout steps exactly.
                    Intent intent = new Intent(SetActivity.this, Login2Activity.class);
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SetActivity.this);
                    editor = sharedPreferences.edit();
                    editor.remove("Check");
                    editor.putBoolean("Check",false);
                    editor.apply();
                    startActivity(intent);
                }else{
                    Toast.makeText(SetActivity.this, "注销失败!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public void delete_data(){
        // Each call builds a new dialog and overwrites the previous reference.
        loadingDialog=new LoadingDialog(SetActivity.this,"loading...");
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This blocking database call runs off the main thread. Its result reaches the UI
                // only through handler.
                boolean doit = Chat_SqlHelper.delete_data();
                Message message = Message.obtain();
                message.what = 0;
                message.obj = doit;
                handler.sendMessage(message);
            }

        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

}
