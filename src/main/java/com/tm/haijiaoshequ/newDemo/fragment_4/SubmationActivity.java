/*
 * Runs a feedback screen. Submit accepts any non-blank text, shows a success toast and closes the
 * screen, and the text is not passed anywhere in this code. The back image just closes the screen.
 */
package com.tm.haijiaoshequ.newDemo.fragment_4;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.collector.ActivityCollector;

public class SubmationActivity extends AppCompatActivity {
    private EditText EditText_Submation;
    private Button Button_Submation;
    private ImageView ImageView_submation_fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_submation);
        init();
        Button_Submation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the trim, input of only spaces counts as empty. For example, "   "
                // trims to length 0, which shows the prompt toast and keeps the screen open.
                if(EditText_Submation.getText().toString().trim().length()>0){
                    Toast.makeText(SubmationActivity.this, "反馈成功!", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(SubmationActivity.this, "请输入反馈内容!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageView_submation_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Must run after setContentView, which onCreate ensures, so the views exist before the
     * listeners are attached.
     */
    public void init(){
        EditText_Submation=this.findViewById(R.id.EditText_Submation);
        Button_Submation=this.findViewById(R.id.Button_Submation);
        ImageView_submation_fanhui=this.findViewById(R.id.ImageView_submation_fanhui);
    }
}
