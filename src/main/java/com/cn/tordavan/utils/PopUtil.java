/*
 * Shows PopupWindows over a given parent view. showPop opens a full-screen, opaque black viewer
 * that closes on a tap, and showPopDown opens a bottom-anchored panel over a translucent black
 * backdrop; both do nothing when any argument is null. showPopProductPhoto inflates a photo pager,
 * keeps a "current/total" label in step with page changes, and then opens it through showPop.
 */
package com.cn.tordavan.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.tordavan.R;

public class PopUtil {
    /**
    * 显示查看产品图片Pop
    * */
    public static void showPop(Context mContext,View contentView,View parentView){
        if(mContext!=null && contentView!=null && parentView!=null) {
            final PopupWindow popup= new PopupWindow(contentView);
            Resources resources=mContext.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // 设置进入退出动画效果
            popup.setAnimationStyle(R.style.Popup_photo_Animzoom);
            // The size comes from the display metrics in pixels rather than from the parent view.
            popup.setHeight(dm.heightPixels);
            popup.setWidth(dm.widthPixels);
            popup.setContentView(contentView);
            // 这里设置显示PopuWindow之后在外面点击是否有效。
            popup.setOutsideTouchable(true);
            // 获得点击屏幕的焦点
            popup.setFocusable(true);
            // The 0xFF alpha byte makes the black fully opaque behind the content.
            ColorDrawable cd = new ColorDrawable(0xFF000000);
            popup.setBackgroundDrawable(cd);
            // The interceptor sees each touch on the window before the content does.
            popup.setTouchInterceptor(new View.OnTouchListener() {
                // 按下后未移动即抬起时关闭弹窗
                boolean touchValue = false;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (touchValue) {
                                popup.dismiss();
                            }
                            break;
                        case MotionEvent.ACTION_DOWN:
                            touchValue = true;
                            break;
                        default:
                            touchValue = false;
                            break;
                    }
                    // Returning false lets the event go on to the content, so swipes still reach a
                    // pager inside the popup while a plain tap also dismisses it.
                    return false;
                }
            });
            // Gravity.FILL with zero offsets places the popup over the parent's window.
            popup.showAtLocation(parentView, Gravity.FILL, 0, 0);
        }
    }
    /**
     * Returns the shown window so the caller can dismiss it later, or null when any argument is
     * null.
     */
    public static PopupWindow showPopDown(Context mContext, View contentView, View parentView){
        PopupWindow popupWindow = null;
        if(mContext!=null && contentView!=null && parentView!=null) {
            popupWindow= new PopupWindow(contentView);
            // 设置进入退出动画效果
            popupWindow.setAnimationStyle(R.style.Popup_photo_Animzoom);
            // MATCH_PARENT fills the available width and height, where showPop uses pixel sizes.
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(contentView);
            // 这里设置显示PopuWindow之后在外面点击是否有效。
            popupWindow.setOutsideTouchable(true);
            // 获得点击屏幕的焦点
            popupWindow.setFocusable(true);
            ColorDrawable cd = new ColorDrawable(0xFF000000);
            // An alpha of 100 out of 255 leaves the black about 39 percent opaque, so the screen
            // behind shows through.
            cd.setAlpha(100);
            popupWindow.setBackgroundDrawable(cd);
            // Anchored to the bottom of the parent's window with no offset.
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
        return popupWindow;
    }
    /**
     * selectIndex is the zero-based page to open on.
     */
    public static void showPopProductPhoto(Context mContext,final PagerAdapter pagerAdapter,View parentView, int selectIndex){
        if(pagerAdapter!= null){
            View contentView= LayoutInflater.from(mContext).inflate(R.layout.product_pop_photo, null);
            ViewPager viewPager = (ViewPager)contentView.findViewById(R.id.viewpge_product_img);
            final TextView tv_page_nav = (TextView)contentView.findViewById(R.id.tv_page_nav);
            viewPager.setAdapter(pagerAdapter);
            // The label starts at the first page, so five photos show "1/5".
            tv_page_nav.setText(String.format("1/%s",pagerAdapter.getCount()));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based, so one is added: the third page shows "3/5".
                    tv_page_nav.setText(String.format("%s/%s",position+1,pagerAdapter.getCount()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            showPop(mContext,contentView, parentView);
            // The page is set after the popup is shown. Moving to a different page fires
            // onPageSelected, which updates the label: selectIndex 2 of 5 shows "3/5", while index
            // 0 keeps the initial "1/5".
            viewPager.setCurrentItem(selectIndex);
        }
    }
}
