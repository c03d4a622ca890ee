/*
 * Shows a full-screen consent popup over a parent view as soon as it is constructed, with an
 * agreement text in which two fixed character ranges open local HTML pages in WebViewActivity. The
 * agree and close views report true or false to one XieYiListener and then dismiss the popup.
 * Because init already calls showAtLocation, callers attach the listener after construction, and
 * it must be set before the user taps either view, since both handlers call it without a null
 * check.
 */
package com.tm.haijiaoshequ.newDemo.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tm.haijiaoshequ.R;
import com.tm.haijiaoshequ.newDemo.Web.WebViewActivity;

public class  XiYiPopWindows extends PopupWindow {
    TextView qq_tv,agree_tv,close_tv;

    private XiYiPopWindows.XieYiListener xieYiListener;

    public XiYiPopWindows(Context mContext, View parent) {
        super(mContext);
        init(mContext, parent);
    }

    /**
     * Builds, shows and wires the popup in one pass; setContentView has to come before
     * showAtLocation, and the child views are looked up in the inflated view.
     */
    @SuppressLint("WrongConstant")
    void init(Context mContext, View parent) {
        View view =  View.inflate(mContext, R.layout.xiyipopwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pop_anim_fade_ins));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background together with focusable and outside-touchable lets the popup be
        // closed by the back key or a touch outside it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        close_tv=view.findViewById(R.id.close_tv);
        qq_tv=view.findViewById(R.id.qq_tv);
        agree_tv=view.findViewById(R.id.agree_tv);
        // The span offsets below are hard-coded positions in this appended text, so any change to
        // its wording moves which characters are coloured or clickable.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"包括但不限于：为了向你提供服务，我们" +
                "需要收集你的定位等信息。你可以在\"设置\"，中查看、变更、删除个人信息" +
                "并管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。" +
                "如你同意，请点击\"同意\"开始接受我们的服务。");

        //设置不同字体颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Clickable span over offsets 90 to 96 (end exclusive) that opens the protocol asset page;
        // it only reacts to taps because qq_tv gets LinkMovementMethod further down.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url","file:///android_asset/user_protocol.html"));

            }
        }, 90, 96, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same range as the link above blue; the black span ends at 89, so the two do
        // not overlap.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00AAEE")),90, 96, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),96,96, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Second link, offsets 97 to 103, opens the privacy page asset the same way, passing its
        // path in the "url" extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url","file:///android_asset/比心隐私政策.html"));

            }
        }, 97,103, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00AAEE")),97, 103, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),104,132, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置TextView可点击
        qq_tv.setMovementMethod(LinkMovementMethod.getInstance());
        qq_tv.setText(spannableString);

        // Agreeing reports true before dismissing, so the listener runs while the popup is still
        // showing.
        agree_tv.setOnClickListener(v -> {
            xieYiListener.isOK(true);
            dismiss();
        });
        // Declining reports false and closes this popup too; the listener decides what happens
        // next.
        close_tv.setOnClickListener(v -> {
            xieYiListener.isOK(false);
            dismiss();
        });

    }

    public void setXieYiListener(XieYiListener xieYiListener) {
        this.xieYiListener = xieYiListener;
    }

    /**
     * Single callback: true means the agree view was tapped, false means the close view was
     * tapped.
     */
    public interface XieYiListener{
        void isOK(boolean i);
    }
}
