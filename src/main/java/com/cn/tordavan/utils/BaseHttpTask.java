/*
 * Base for request tasks that also act as the request's DataResultCall callback. execute() calls
 * onPreExecute and then doInBackground on the calling thread. The data layer later reports through
 * onResponse, onFailure or onProgress, which wrap the task and its result in an AsyncTaskResult
 * and post it to one shared main-looper handler. That handler calls onPostExecute, onError
 * followed by onPostExecute with null data, onCancelled, or onProgressUpdate, so subclasses
 * receive results on the main thread.
 */
package com.cn.tordavan.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.UiThread;
import android.widget.Toast;

import com.cn.tordavan.activitys.MainActivity;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;

import java.io.IOException;
import java.util.HashMap;

public abstract class BaseHttpTask<T> implements DataResultCall<T>, Runnable {

    public static final int MSG_OK = 100;
    public static final int MSG_ERROR = 101;
    public static final int MSG_CANCEL = 102;
    public static final int MSG_PROGRESS = 103;
    /**
     * Maps status codes to the text passed to onError; -99 and -100 are codes this class assigns
     * in onFailure and onResponse, and the rest are HTTP statuses.
     */
    private static final HashMap<Integer, String> httpStatusMap = new HashMap<Integer, String>();
    private Context mContext;

    static {
        // 特殊定义
        httpStatusMap.put(-100, "数据解析错误");
        httpStatusMap.put(-99, "无法连接服务器");
        // http状态码
        httpStatusMap.put(400, "连接服务器失败[400]");
        httpStatusMap.put(401, "连接服务器失败[401]");
        httpStatusMap.put(403, "连接服务器失败[403]");
        httpStatusMap.put(404, "连接服务器失败[404]");
        httpStatusMap.put(408, "连接服务器超时[408]");
        httpStatusMap.put(413, "连接服务器失败[413]");
        httpStatusMap.put(421, "您当前所在网络请求过多[421]");
        httpStatusMap.put(500, "系统繁忙，请稍候在试[500]");
        httpStatusMap.put(503, "系统访问人数过多，请稍候在试[503]");
        httpStatusMap.put(505, "您的手机HTTP版本不支持[505]");
        httpStatusMap.put(509, "系统访问人数过多，请稍候在试[509]");
    }

    public BaseHttpTask(Context ctx) {
        mContext = ctx;
    }

    protected abstract void doInBackground();

    protected abstract void onCancelled();

    protected abstract void onPostExecute(T data);

    public void onProgressUpdate(double progress) {

    }

    /**
     * By default shows the message as a short toast; with a null context it does nothing.
     */
    public void onError(int statusCode, String error) {
        if (mContext != null) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    }

    public void onPreExecute() {

    }


    /**
     * onCancelled runs directly here on the caller's thread, whether or not a manager is given.
     */
    public void cancel(DataInterfaceManager manager) {
        if (manager != null) {
            manager.cancelRequest();
        }
        onCancelled();

    }

    @Override
    public void onFailure(int status, IOException e) {
        String error = "无法链接到服务器";
        if (e != null) {
            // An exception whose message is exactly "Canceled" counts as a cancellation: only
            // onCancelled is delivered, with no error toast and no onPostExecute.
            if ("Canceled".equals(e.getMessage())) {
                getHandler()
                        .obtainMessage(MSG_CANCEL,
                                new AsyncTaskResult<T>(this, null)).sendToTarget();
                return;
            } else if (status == 0) {
                status = -99;
            } else if (status == 200) {
                status = -100;
            }
        }

        if (httpStatusMap.containsKey(status)) {
            error = httpStatusMap.get(status);
        }
        getHandler().obtainMessage(
                MSG_ERROR, status, 0,
                new AsyncTaskResult<T>(this, null, error)).sendToTarget();

    }

    @Override
    public void onResponse(T t) {
        // A null body is reported as an error with status -100 instead of being passed to
        // onPostExecute.
        if (t == null) {
            String error = "数据解析错误";
            if (httpStatusMap.containsKey(-100)) {
                error = httpStatusMap.get(-100);
            }
            getHandler().obtainMessage(
                    MSG_ERROR, -100, 0,
                    new AsyncTaskResult<T>(this, null, error)).sendToTarget();
        } else {
            getHandler().obtainMessage(MSG_OK,
                    new AsyncTaskResult<T>(this, t)).sendToTarget();
        }

    }

    @Override
    public void onProgress(double progress) {
        AsyncTaskResult<T> taskResult = new AsyncTaskResult<T>(this, null, null);
        taskResult.progress = progress;
        getHandler().obtainMessage(MSG_PROGRESS, taskResult).sendToTarget();
    }

    @Override
    public void run() {
        doInBackground();
    }

    @UiThread
    public void execute() {
        onPreExecute();
        // run() is called directly, so doInBackground runs on the thread that called execute(),
        // not on a worker thread.
        run();
    }

    private static Handler sHandler;

    private static Handler getHandler() {
        // Lazily creates one handler shared by all tasks; the lock keeps concurrent first calls
        // from creating two.
        synchronized (BaseHttpTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }
            return sHandler;
        }
    }

    private static class AsyncTaskResult<Data> {
        double progress = 0;
        final BaseHttpTask mTask;
        final Data mData;
        final String mError;

        AsyncTaskResult(BaseHttpTask task, Data data) {
            mTask = task;
            mData = data;
            mError = null;
        }

        AsyncTaskResult(BaseHttpTask task, Data data, String error) {
            mTask = task;
            mData = data;
            mError = error;
        }
    }

    private static class InternalHandler extends Handler {

        public InternalHandler() {
            // Bound to the main looper, so messages posted from any thread are handled on the UI
            // thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("rawtypes")
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case BaseHttpTask.MSG_OK:
                    // onPostExecute runs before the code check below, so the subclass receives the
                    // data even when Constant.loginOut() follows.
                    result.mTask.onPostExecute(result.mData);
                    try {
                        // 登录失效时退出登录并回到主界面
                        if (result.mData instanceof BaseResponse) {
                            // Any exception thrown in this block is caught and ignored, so
                            // delivery of the result is not affected.
                            if (((BaseResponse) result.mData).getCode() == 100005) {
                                if (MainActivity.mainActivity != null) {
                                    Constant.loginOut();
                                    Intent intent = new Intent();
                                    intent.setClass(MainActivity.mainActivity,
                                            MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MainActivity.mainActivity.startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;
                case BaseHttpTask.MSG_ERROR:
                    // onError receives the status from arg1 and the mapped text; onPostExecute
                    // then receives null, so implementations see null on every error.
                    result.mTask.onError(msg.arg1, result.mError);
                    result.mTask.onPostExecute(result.mData);
                    break;
                case BaseHttpTask.MSG_CANCEL:
                    result.mTask.onCancelled();
                    break;
                case BaseHttpTask.MSG_PROGRESS:
                    result.mTask.onProgressUpdate(result.progress);
                    break;
            }
        }
    }
}
