/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more on scroll. page,
 * pageCount and isFirst are shared between the listeners and MessageListTask: the listeners move
 * page and start a task, and the task's result either fills the list or steps page back. pageCount
 * is 0 while the last page is unknown and becomes the last page once an empty page comes back.
 * Tapping a message marks it read locally and sends the change through MessageReadTask.
 */
package com.cn.tordavan.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn.tordavan.R;
import com.cn.tordavan.adapter.MessageListAdapter;
import com.cn.tordavan.business.DataInterfaceManager;
import com.cn.tordavan.entity.MessageInfo;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.BaseHttpTask;
import com.cn.tordavan.widget.ListViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {

    @InjectView(R.id.lv_message)
    ListViewEx lv_message;
    @InjectView(R.id.srefresh_message)
    SwipeRefreshLayout swipeRefreshLayout;
    private DataInterfaceManager dataInterfaceManager;
    private MessageListAdapter messageAdapter;
    private List<MessageInfo> messageInfoList = new ArrayList<MessageInfo>();
    private View emptyView;
    private int page = 1;
    private int pageSize = 20;
    private int pageCount = 0;
    /**
     * Only the first task shows the full-screen loading dialog; later loads rely on the list and
     * refresh indicators.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        dataInterfaceManager = new DataInterfaceManager(this);
        ButterKnife.inject(this);
        messageAdapter = new MessageListAdapter(this, messageInfoList);
        emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_empty_layout, null);
        lv_message.setEmptyView(emptyView);
        lv_message.setAdapter(messageAdapter);
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到对应信息详情？？未写
                if (messageInfoList.size() > position) {
                    // Positions beyond the data list are ignored. The item is marked read locally,
                    // the server is told through MessageReadTask, and the adapter is redrawn
                    // without waiting for the answer.
                    MessageInfo messageInfo = messageInfoList.get(position);
                    messageInfo.setIsRead(1);
                    //本地元数据更改完，就需要更新云端
                    new MessageReadTask(MessageListActivity.this, messageInfo.getId()).execute();
                    messageAdapter.notifyDataSetChanged();
                    //根据类型区分跳转页面
                    if (messageInfo.getType() == 1) {
                        //路政
                    } else if (messageInfo.getType() == 2) {
                        //监控
                    } else if (messageInfo.getType() == 3) {
                        //公告
                    }
                }
            }
        });
        lv_message.setOnPageListener(new ListViewEx.OnPageListene() {
            @Override
            public boolean onLoadNextPage(AbsListView absListView) {
                // Returning false tells the list there is nothing more to load: once the end is
                // known and reached, e.g. pageCount 3 and page 3, no request is made. Otherwise
                // page is advanced before the task starts.
                if (pageCount != 0 && page >= pageCount) {
                    return false;
                }
                page++;
                new MessageListTask(MessageListActivity.this).execute();
                return true;
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.titleBgColor);
        swipeRefreshLayout.setColorSchemeResources(R.color.white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and forgets the known end; the page-1 result then
                // replaces the list.
                page = 1;
                pageCount = 0;
                new MessageListTask(MessageListActivity.this).execute();
            }
        });

        new MessageListTask(this).execute();

    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity is torn down.
        dataInterfaceManager.cancelRequest();
        super.onDestroy();
    }

    public class MessageListTask extends BaseHttpTask<BaseResponse<List<MessageInfo>>> {
        private int requestPage;

        public MessageListTask(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute() {
            if (isFirst) {
                showLoading("加载消息..");
            }
            isFirst = false;

        }

        @Override
        protected void doInBackground() {
            // page can be 0 after an empty first page (1 minus 1); the clamp turns that back into
            // a request for page 1.
            page = page >= 1 ? page : 1;
            // requestPage records which page this task asked for, for the stale check in
            // onPostExecute.
            requestPage = page;
            dataInterfaceManager.getMessageList(page, pageSize, this);
        }

        @Override
        protected void onPostExecute(BaseResponse<List<MessageInfo>> messageResponse) {
            // An answer for a page that a reload has since replaced is dropped; the reload's own
            // answer clears the indicators.
            if (requestPage != page) {
                return;
            }
            dismissLoading();
            lv_message.dismissLoading();
            swipeRefreshLayout.setRefreshing(false);
            if (messageResponse != null) {
                if (messageResponse.isSucceed()) {
                    // A page-1 result replaces the list instead of appending to it; a failed one
                    // leaves the messages shown.
                    if (page == 1) {
                        messageInfoList.clear();
                        pageCount = 0;
                    }
                    List<MessageInfo> messageList = messageResponse.getData();
                    if (messageList == null || messageList.size() == 0) {
                        //数据为空
                        page--;
                        pageCount = page;
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        messageInfoList.addAll(messageList);
                        messageAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure and, below, on a null answer, page steps back so the next scroll
                    // retries the same page.
                    onError(0, messageResponse.getMsg());
                    page--;
                }
            } else {
                page--;
            }
        }

        @Override
        protected void onCancelled() {
            // Only the loading dialog is dismissed; page keeps the value it was advanced to.
            dismissLoading();
        }
    }

    private class MessageReadTask extends BaseHttpTask<BaseResponse<String>> {
        private String mId;

        public MessageReadTask(Context context, String id) {
            super(context);
            this.mId = id;
        }

        @Override
        protected void doInBackground() {
            // The answer and any error are not acted on; the item was already marked read before
            // this task started.
            dataInterfaceManager.updateIsRead(mId, this);
        }

        @Override
        protected void onPostExecute(BaseResponse<String> response) {

        }

        @Override
        protected void onCancelled() {

        }

        @Override
        public void onError(int status, String error) {

        }
    }
}
