package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.gosell.R;

/**
 * A simple screen header: a back button on the left, a title, and an optional icon button on the
 * right that stays hidden until setRightButtonIcon is called. The host sets its background colour.
 */
public class ActionBarBasic extends RelativeLayout {

    private ImageView mBtnBack;
    private TextView mTvTitle;
    private ImageView mBtnRight;

    public ActionBarBasic(Context context) {
        super(context);
        init(context);
    }

    public ActionBarBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_action_bar_basic, this, true);
        mBtnBack = findViewById(R.id.action_bar_basic_btn_back);
        mTvTitle = findViewById(R.id.action_bar_basic_tv_title);
        mBtnRight = findViewById(R.id.action_bar_basic_btn_right);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setBackBtnClicked(View.OnClickListener listener) {
        mBtnBack.setOnClickListener(listener);
    }

    /**
     * Shows the right button with the given icon and click listener.
     */
    public void setRightButtonIcon(int resId, View.OnClickListener listener) {
        mBtnRight.setImageResource(resId);
        mBtnRight.setOnClickListener(listener);
        mBtnRight.setVisibility(VISIBLE);
    }
}
