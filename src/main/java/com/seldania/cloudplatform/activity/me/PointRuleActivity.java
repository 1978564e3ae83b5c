/*
 * Shows a fixed page of rule text from its layout; the back icon is its only control and closes
 * the screen.
 */
package com.seldania.cloudplatform.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.base.activity.BaseNoActionBarActivity;

/**
 * 积分规则：每种积分类型如何获得，静态文字
 */
public class PointRuleActivity extends BaseNoActionBarActivity {

    /**
     * Starts the screen with no extras, since the page needs no data.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PointRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_rule);
        findViewById(R.id.back_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }
}
