/*
 * Edits one profile field, chosen by the "name" intent extra, which can be "signature" or "name".
 * On submit, the trimmed text must be non-empty and at most 15 characters. It is then sent by
 * update_data_signature or update_data_name, each of which calls SubmitInformation_SqlHelper on a
 * worker thread. Both workers post their boolean result to handler with what 0, and handler closes
 * the loading dialog and shows a success or failure toast. The screen stays open after either
 * result.
 */
package com.tm.haijiaoshequ.newDemo.fragment_4;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.SqlHelper.SubmitInformation_SqlHelper;
import com.tm.haijiaoshequ.newDemo.collector.ActivityCollector;
import com.tm.haijiaoshequ.newDemo.style.LoadingDialog;

public class SubmitInformationActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ImageView_SubmitInformation_1;
    private Button Button_Submit;
    private EditText EditText_SubmitInformation;
    /**
     * Selects which field the submit button updates. It is read once from the launching intent in
     * init.
     */
    private String name;
    private LoadingDialog loadingDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.submit_information_2);
        init();
    }

    public void init(){
        Intent intent = getIntent();
        if (intent != null) {
            name=intent.getStringExtra("name");
        }
        ImageView_SubmitInformation_1=this.findViewById(R.id.ImageView_SubmitInformation_1);
        Button_Submit=this.findViewById(R.id.Button_Submit);
        EditText_SubmitInformation=this.findViewById(R.id.EditText_SubmitInformation);
        Button_Submit.setOnClickListener(this);
        ImageView_SubmitInformation_1.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onClick(View view) {
        // A single listener serves both the back image and the submit button, dispatched by view
        // id.
        switch (view.getId()){
            case R.id.ImageView_SubmitInformation_1:
                finish();
                break;
            case R.id.Button_Submit:
                if(EditText_SubmitInformation.getText().toString().trim().length()>0){
                    // The length limit below counts characters after outer whitespace is removed.
                    // For example, "  abc  " becomes "abc", which has length 3.
                    String m=EditText_SubmitInformation.getText().toString().trim();
                    // Any other value matches no case, so nothing is sent and no toast appears.
                    switch (name){
                        case "signature":
                            // The limit is inclusive: 15 characters are submitted, while 16 only
                            // show the toast.
                            if(m.length()<=15){
                                update_data_signature(m);
                            }else{
                                Toast.makeText(SubmitInformationActivity.this, "签名最多可输入15个字符", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "name":
                            if(m.length()<=15){
                                update_data_name(m);
                            }else{
                                Toast.makeText(SubmitInformationActivity.this, "用户名最长为10个字符", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }else{
                    Toast.makeText(SubmitInformationActivity.this, "输入为空,请输入后再提交", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void update_data_signature(String m){
        // Both update methods share loadingDialog and handler and report with what 0, so the
        // handler cannot tell which field was changed.
        loadingDialog = new LoadingDialog(SubmitInformationActivity.this, "正在提交中...");
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // m is captured by the Runnable, which works because the parameter is never
                // reassigned.
                boolean doit = SubmitInformation_SqlHelper.update_signature(m);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = doit;
                handler.sendMessage(message);
            }
        }).start();
    }
    public void update_data_name(String m){
        loadingDialog = new LoadingDialog(SubmitInformationActivity.this, "正在提交中...");
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean doit = SubmitInformation_SqlHelper.update_name(m);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = doit;
                handler.sendMessage(message);
            }
        }).start();

    }
    //消息处理
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler was created on the main thread during construction, so this code runs on
            // the UI thread where toasts are allowed.
            if(msg.what==0){
                if(loadingDialog!=null){
                    loadingDialog.close();
                }
                // obj is the autoboxed Boolean sent by either update method, and the cast unboxes
                // it.
                boolean doit = (boolean) msg.obj;
                if(doit){
                    Toast.makeText(SubmitInformationActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SubmitInformationActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
