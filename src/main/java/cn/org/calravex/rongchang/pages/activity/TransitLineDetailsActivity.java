/*
 * Activity that only inflates the transit line details layout; it binds no views and handles no
 * input.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;

import cn.org.calravex.rongchang.R;

public class TransitLineDetailsActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_line_details);
    }
}
