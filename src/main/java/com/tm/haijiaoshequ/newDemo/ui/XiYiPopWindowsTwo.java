package com.tm.haijiaoshequ.newDemo.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.style.XiYiPopWindows;

/**
 * Shown when the agreement is declined: the app cannot be used without agreeing. Like
 * XiYiPopWindows it shows itself as soon as it is constructed. "See the agreement" reports true
 * and "quit" reports false; either closes this popup.
 */
public class XiYiPopWindowsTwo extends PopupWindow {
    TextView again_tv,exit_tv;

    private XiYiPopWindows.XieYiListener xieYiListener;

    public XiYiPopWindowsTwo(Context mContext, View parent) {
        super(mContext);
        View view = View.inflate(mContext, R.layout.xiyipopwindows_two, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        again_tv=view.findViewById(R.id.again_tv);
        exit_tv=view.findViewById(R.id.exit_tv);
        again_tv.setOnClickListener(v -> {
            dismiss();
            xieYiListener.isOK(true);
        });
        exit_tv.setOnClickListener(v -> {
            dismiss();
            xieYiListener.isOK(false);
        });
    }

    public void setXieYiListener(XiYiPopWindows.XieYiListener xieYiListener) {
        this.xieYiListener = xieYiListener;
    }
}
