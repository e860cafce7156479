package com.calbebex.sales;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.calbebex.sales.R;

@RunWith(RobolectricTestRunner.class)
public class H6DebugTest {
    @Test
    public void dump() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_splash_screen, null);
        TextView t = v.findViewById(R.id.tag_testing);
        android.content.Context w = io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(RuntimeEnvironment.getApplication());
        View v2 = LayoutInflater.from(w).inflate(R.layout.activity_splash_screen, null);
        TextView t2 = v2.findViewById(R.id.tag_testing);
        System.out.println("H6DBG2 class=" + t2.getClass() + " text=[" + t2.getText() + "]");
        android.content.Intent in = new android.content.Intent(RuntimeEnvironment.getApplication(), com.calbebex.sales.ui.SplashScreenActivity.class).putExtra("is_open_from_background", true);
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(com.calbebex.sales.ui.SplashScreenActivity.class, in).create().get();
        TextView t3 = a.findViewById(R.id.tag_testing);
        TextView t4 = a.findViewById(R.id.splash_text_title);
        System.out.println("H6DBG4 " + t4.getClass() + " [" + t4.getText() + "]");
        System.out.println("H6DBG3 class=" + t3.getClass() + " text=[" + t3.getText() + "]");
        System.out.println("H6DBG class=" + t.getClass() + " text=[" + t.getText() + "] super=[" + ((android.widget.TextView) t).getText() + "]");
    }
}
