/*
 * Builds a dialog from a custom layout with an optional title, a scrollable message, a custom
 * content view or item list, and a row of buttons. The constructor inflates the layout and hides
 * the title, message and button row. Setters only store values or add views, and show() copies
 * title, message and custom content into the layout through initContent before opening the dialog
 * at 90% of screen width. Each button click and list item click first dismisses the dialog and
 * then calls the listener registered for it.
 */
package com.cn.tordavan.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.tordavan.R;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义对话框
 */

public class AlertDialogEx {

    /**
     * The values match DialogInterface's BUTTON_NEGATIVE, BUTTON_POSITIVE and BUTTON_NEUTRAL; they
     * serve as button tags and as keys into buttonMapListener.
     */
    public static final int BUTTON_CANCEL = -2;//cancel
    public static final int BUTTON_CONFIRM =-1;//ok
    public static final int BUTTON_OTHER =-3;//other

    private Context mContext = null;
    private LayoutInflater inflater = null;
    private Dialog dialog = null;
    private View dialogView = null;
    private TextView dialog_title = null;
    private TextView dialog_message = null;
    private LinearLayout dialog_content = null;
    private View dialog_buttons_view = null;
    private LinearLayout dialog_buttons = null;
    private String mTitle = null;
    private String mMessage = null;
    private View customContentView = null;
    private LinearLayout.LayoutParams customContentLayout = null;
    private LinearLayout.LayoutParams buttonParams = null;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private ListView listView = null;
    private OnItemClickListener listViewListener = null;
    /**
     * Read only in initContent, so a change takes effect at the next show() or setContentView
     * call.
     */
    private int mMessageGravity = Gravity.CENTER;

    /**
     * Keyed by the boxed which value from addButton; a second button with the same which replaces
     * the first one's listener, so both buttons then call the later one.
     */
    HashMap<Object, OnClickListener> buttonMapListener = null;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses before dispatch, so a listener that calls show() again reopens the dialog
            // instead of having it closed afterwards.
            AlertDialogEx.this.dismiss();
            Object key = v.getTag();
            if (key != null && buttonMapListener.containsKey(key)) {
                OnClickListener _listener = buttonMapListener.get(key);
                if (_listener != null) {
                    // The tag is the Integer set in addButton, so parsing its text gives back the
                    // same which value, e.g. tag -1 gives which -1.
                    _listener.onClick(AlertDialogEx.this, Integer.parseInt(key.toString()));
                }
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            AlertDialogEx.this.dismiss();
            if (listViewListener != null) {
                listViewListener.onItemClick(parent, view, position, id);
            }
        }
    };

    public AlertDialogEx(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        create();
    }

    private void create() {
        buttonMapListener = new HashMap<Object, OnClickListener>();
        // The title defaults to the app name, so the dialog shows a title unless setTitle(null) is
        // called before the first show().
        mTitle = mContext.getResources().getString(R.string.app_name);
        DisplayMetrics display = mContext.getResources().getDisplayMetrics();
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;
        // The builder only creates the dialog; its content is replaced by dialogView in show().
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        dialogView = inflater.inflate(R.layout.my_dialog_view,
                null);
        dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        dialog_title.setVisibility(View.GONE);
        dialog_message = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
        dialog_message.setVisibility(View.GONE);
        dialog_message.setMovementMethod(ScrollingMovementMethod
                .getInstance());
        dialog_content = (LinearLayout) dialogView
                .findViewById(R.id.li_dialog_content);
        dialog_buttons_view = dialogView
                .findViewById(R.id.li_dialog_buttons_view);
        dialog_buttons_view.setVisibility(View.GONE);
        dialog_buttons = (LinearLayout) dialogView
                .findViewById(R.id.li_dialog_buttons);
        dialog = builder.create();
        buttonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // Weight 1 on every button splits the row evenly between them.
        buttonParams.weight = 1;
    }

    public void setCanceledOnTouchOutside(boolean isCancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancel);
        }
    }

    public void setMessageGravity(int gravity) {
        mMessageGravity = gravity;
    }

    public void setTitleIco(int rid) {
        // Only positive resource ids are applied, placing the drawable left of the title; 0 and
        // negative ids are ignored.
        if (dialog_title != null && rid > 0) {
            dialog_title.setCompoundDrawablesWithIntrinsicBounds(rid, 0, 0, 0);
        }
    }


    /**
     * 初始化ui内容
     */
    private void initContent() {
        // Fields are shown here but never hidden, so clearing the title or message after one show
        // leaves the earlier text visible.
        if (dialog_title != null && mTitle != null) {
            dialog_title.setText(mTitle);
            dialog_title.setVisibility(View.VISIBLE);
        }
        if (dialog_message != null && mMessage != null) {
            dialog_message.setText(mMessage);
            dialog_message.setGravity(mMessageGravity);
            dialog_message.setVisibility(View.VISIBLE);
        }
        if (customContentView != null
                && dialog_content != null) {
            // Shown again, or set again while showing: the view is taken out before it goes back in.
            dialog_content.removeView(customContentView);
            if (customContentLayout != null) {
                dialog_content.addView(customContentView,
                        customContentLayout);
            } else {
                // Without explicit params, the custom view fills the content area with weight 1.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                params.weight = 1;
                dialog_content.addView(customContentView,
                        params);
            }
        }
    }

    public AlertDialogEx setCancelButton(String butStr,
                                         AlertDialogEx.OnClickListener clickListener) {
        addButton(BUTTON_CANCEL, butStr, clickListener);
        return this;
    }

    public AlertDialogEx setCancelButton(int rid,
                                         AlertDialogEx.OnClickListener clickListener) {
        String butStr = mContext.getResources().getString(rid);
        addButton(BUTTON_CANCEL, butStr, clickListener);
        return this;
    }

    public AlertDialogEx setConfirmButton(String butStr,
                                          AlertDialogEx.OnClickListener clickListener) {
        addButton(BUTTON_CONFIRM, butStr, clickListener);
        return this;
    }

    public AlertDialogEx setConfirmButton(int rid,
                                          AlertDialogEx.OnClickListener clickListener) {
        String butStr = mContext.getResources().getString(rid);
        addButton(BUTTON_CONFIRM, butStr, clickListener);
        return this;
    }

    public void addButton(int which, String butStr, AlertDialogEx.OnClickListener clickListener) {
        if (dialog_buttons != null) {
            dialog_buttons_view.setVisibility(View.VISIBLE);
            // Every button after the first is preceded by a thin divider whose width comes from
            // R.dimen.wh1, so n buttons give 2n-1 children; three buttons give button, divider,
            // button, divider, button.
            if (dialog_buttons.getChildCount() > 0) {
                ImageView view = new ImageView(mContext);
                view.setBackgroundColor(Color.rgb(242, 242, 242));
                LinearLayout.LayoutParams params = new LayoutParams(
                        (int) mContext.getResources().getDimension(R.dimen.wh1), LayoutParams.MATCH_PARENT);
                dialog_buttons.addView(view, params);
            }
            Button button = (Button) inflater.inflate(
                    R.layout.my_dialog_button, null);
            button.setText(butStr);
            button.setTag(which);
            // With a null listener the button still dismisses the dialog, since the shared
            // onClickListener is attached regardless.
            if (clickListener != null) {
                buttonMapListener.put(which, clickListener);
            }
            button.setOnClickListener(onClickListener);
           dialog_buttons.addView(button,buttonParams);
        }
    }

    public void setContentView(View view, LinearLayout.LayoutParams layoutParams) {
        customContentView = view;
        customContentLayout = layoutParams;
        // While the dialog is open, the content is refreshed at once; otherwise the next show()
        // applies it.
        if (dialog != null && dialog.isShowing()) {
            initContent();
        }
    }


    /**
     * Keeps any layout params from an earlier two-argument call.
     */
    public void setContentView(View view) {
        customContentView = view;
        if (dialog != null && dialog.isShowing()) {
            initContent();
        }
    }

    public AlertDialogEx setTitle(String title) {
        mTitle = title;
        return this;
    }

    public AlertDialogEx setMessage(String message) {
        mMessage = message;
        return this;
    }


    public void show(String message) {
        mMessage = message;
        show();
    }

    public void show(String title, String message) {
        mTitle = title;
        mMessage = message;
        show();
    }

    public void show() {
        initContent();
        // setContentView runs after show() because the dialog installs its own content when it is
        // first shown; setting it afterwards replaces that with dialogView.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // Clearing FLAG_ALT_FOCUSABLE_IM lets text fields in custom content take keyboard
            // focus, and the soft-input mode asks for the keyboard to open with the dialog.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // Width is 90% of the screen width read at construction, e.g. 1080 px gives 972 px;
            // height wraps the content.
            dialog.setContentView(dialogView,
                    new ViewGroup.LayoutParams((int) (screenWidth * 0.9),
                            LayoutParams.WRAP_CONTENT));
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Each call adds a new ListView to the content area, and earlier lists stay in it. Item taps
     * go through itemClickListener, which dismisses the dialog before calling itemListener.
     */
    public void setItems(List<String> list, OnItemClickListener itemListener) {
        listViewListener = itemListener;
        listView = new ListView(mContext);
        listView.setDivider(mContext.getResources().getDrawable(R.color.line_bg));
        listView.setDividerHeight(1);
        if (dialog_content != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.weight = 1;
            dialog_content.addView(listView, params);
            listView.setOnItemClickListener(itemClickListener);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                    R.layout.my_dialog_item, R.id.tv_dialog_item,
                    list);
            listView.setAdapter(adapter);
        }
    }


    /**
     * Same as the List overload, but backed by an array.
     */
    public void setItems(String[] array, OnItemClickListener itemListener) {
        listViewListener = itemListener;
        listView = new ListView(mContext);
        listView.setDivider(mContext.getResources().getDrawable(R.color.line_bg));
        listView.setDividerHeight(1);
        if (dialog_content != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.weight = 1;
            dialog_content.addView(listView, params);
            listView.setOnItemClickListener(itemClickListener);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                    R.layout.my_dialog_item, R.id.tv_dialog_item,
                    array);
            listView.setAdapter(adapter);
        }
    }


    /**
     * Receives the dialog and the clicked button's which value: one of the BUTTON_ constants, or
     * any value passed to addButton.
     */
    public interface OnClickListener {
        void onClick(AlertDialogEx dialog, int which);
    }
}
