/*
 * Signs a user in. onCreate fills the fields from the default preferences when the "Check" flag is
 * set. The login button sends the trimmed account and the password to Login_SqlHelper.login on a
 * new thread. The answer comes back through handler on the main thread, which stores the remember
 * choice and then either opens MainActivity or shows an error toast. The activity adds itself to
 * ActivityCollector in onCreate and removes itself in onDestroy, so finishAll can close it.
 */
package com.tm.haijiaoshequ.newDemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.SqlHelper.Login_SqlHelper;
import com.tm.haijiaoshequ.newDemo.collector.ActivityCollector;

/**
 * Login screen. The "Check" flag in the default preferences is the remember-password box: when it
 * is true the saved account and password are filled in and the box is ticked.
 */
public class Login2Activity extends AppCompatActivity {
    private EditText EditText_Login_account;
    private EditText EditText_Login_password;
    private CheckBox CheckBox_Login_remember;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_login2);
        EditText_Login_account = findViewById(R.id.EditText_Login_account);
        EditText_Login_password = findViewById(R.id.EditText_Login_password);
        CheckBox_Login_remember = findViewById(R.id.CheckBox_Login_remember);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // When "Check" is missing or false the fields stay empty; when it is true, a missing
        // account or password key fills in "".
        if (sharedPreferences.getBoolean("Check", false)) {
            EditText_Login_account.setText(sharedPreferences.getString("account", ""));
            EditText_Login_password.setText(sharedPreferences.getString("password", ""));
            CheckBox_Login_remember.setChecked(true);
        }
        findViewById(R.id.Button_Login).setOnClickListener(view -> {
            // Only the account is trimmed. An account of "  " becomes "" and is rejected below,
            // while a password with spaces is sent exactly as typed.
            String account = EditText_Login_account.getText().toString().trim();
            String password = EditText_Login_password.getText().toString();
            // Both fields must be non-empty; otherwise only the toast shows and no thread or
            // database call starts.
            if (account.length() > 0 && password.length() > 0) {
                // The check runs off the main thread; its result comes back to handler as what 0.
                new Thread(() -> {
                    Message message = Message.obtain();
                    message.what = 0;
                    // login returns false both for a failed match and for an SQLException, so both
                    // end in the wrong-password toast.
                    message.obj = Login_SqlHelper.login(account, password);
                    handler.sendMessage(message);
                }).start();
            } else {
                Toast.makeText(Login2Activity.this, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The handler is created along with the activity on the main thread, so handleMessage runs
     * there and may touch the views and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // obj holds the Boolean from login, unboxed here.
                if ((boolean) msg.obj) {
                    // The box decides whether the next visit fills the account and password in.
                    boolean check = CheckBox_Login_remember.isChecked();
                    // "Check" is always written, so unticking the box turns the prefill off.
                    // Earlier account and password keys are not removed, but onCreate ignores them
                    // while "Check" is false.
                    SharedPreferences.Editor editor = sharedPreferences.edit().putBoolean("Check", check);
                    if (check) {
                        // The account is saved trimmed, the same value that was sent to login.
                        editor.putString("account", EditText_Login_account.getText().toString().trim());
                        editor.putString("password", EditText_Login_password.getText().toString());
                    }
                    editor.apply();
                    // The login screen is not finished, so going back from MainActivity returns to
                    // it.
                    startActivity(new Intent(Login2Activity.this, MainActivity.class));
                } else {
                    Toast.makeText(Login2Activity.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
