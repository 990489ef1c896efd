package com.renravex.sdqjApp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.renravex.sdqjApp.utils.AuthTypeUtil;

/**
 * VPN需要动态口令认证时输入口令
 */
public class DynamicTokenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_token);
        EditText tokenEdit = findViewById(R.id.token_edit);
        findViewById(R.id.token_submit).setOnClickListener(v -> {
            String token = tokenEdit.getText().toString().trim();
            if (TextUtils.isEmpty(token)) {
                Toast.makeText(this, "请输入动态口令", Toast.LENGTH_SHORT).show();
                return;
            }
            AuthTypeUtil.dynamicTokenAuth(this, token, false);
            finish();
        });
    }
}
