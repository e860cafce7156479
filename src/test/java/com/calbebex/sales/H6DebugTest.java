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
        System.out.println("H6DBG class=" + t.getClass() + " text=[" + t.getText() + "] super=[" + ((android.widget.TextView) t).getText() + "]");
    }
}
