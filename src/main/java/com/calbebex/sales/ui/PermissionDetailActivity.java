/*
 * Shows a permission detail layout whose agree button closes the screen.
 */
package com.calbebex.sales.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import in.calbebex.sales.R;

public class PermissionDetailActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_detail);
        findViewById(R.id.permission_detail_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller receives RESULT_CANCELED with no data intent, even though the button
                // is the agree button.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    // Back is ignored; the screen is left only through the agree button
    @Override
    public void onBackPressed() {
    }
}
