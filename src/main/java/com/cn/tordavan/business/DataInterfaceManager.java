/*
 * Wraps each server endpoint the app uses in one method. Each method joins Constant.SERVICE_URL
 * with an endpoint path and builds either a form parameter map or a JSON body. It passes these,
 * with a Gson type describing the expected BaseResponse, to a shared HttpUtil, which returns the
 * result through the caller's DataResultCall. Every method except login reads Constant.TOKEN at
 * the moment it runs and sends it as a "token" header, so the value held there at that time is
 * what the server receives.
 */
package com.cn.tordavan.business;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.cn.tordavan.constant.Constant;
import com.cn.tordavan.entity.AddBlastApplyInfo;
import com.cn.tordavan.entity.BaseDataInfo;
import com.cn.tordavan.entity.BlastApprInfo;
import com.cn.tordavan.entity.BlastDetailInfo;
import com.cn.tordavan.entity.BlastLog;
import com.cn.tordavan.entity.BlastStatus;
import com.cn.tordavan.entity.BlastsInfo;
import com.cn.tordavan.entity.LoginInfo;
import com.cn.tordavan.entity.MessageInfo;
import com.cn.tordavan.entity.NoticeInfo;
import com.cn.tordavan.entity.ProductDataInfo;
import com.cn.tordavan.entity.UpLoadFileResult;
import com.cn.tordavan.entity.UserInfo;
import com.cn.tordavan.entity.UserTypeInfo;
import com.cn.tordavan.interfaces.DataResultCall;
import com.cn.tordavan.response.BaseResponse;
import com.cn.tordavan.utils.HttpUtil;
import com.cn.tordavan.utils.MD5;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Headers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state besides the HttpUtil, so one instance can issue any number of these calls.
 */
public class DataInterfaceManager {

    /**
     * Set once by whichever constructor runs; every request of this instance and cancelRequest go
     * through this same object.
     */
    private HttpUtil httpUtil = null;

    /**
     * Binds the HttpUtil to an Activity; callers that live in a fragment use the other constructor
     * instead.
     */
    public DataInterfaceManager(Activity activity) {
        httpUtil = new HttpUtil(activity);
    }

    public DataInterfaceManager(Fragment fragment) {
        httpUtil = new HttpUtil(fragment);
    }

    /**
     * Only reaches requests issued through this instance's HttpUtil, not those of other
     * DataInterfaceManager objects.
     */
    public void cancelRequest() {
        httpUtil.cancelRequest();
    }

    /**
     * Sends no token header. The password is passed through MD5.md5 here, so callers must give the
     * plain password, because a value that is already hashed would be hashed a second time.
     */
    public void login(String loginId, String pwd, final DataResultCall<BaseResponse<LoginInfo>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1login/login";
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("loginId", loginId);
        parameters.put("pwd", MD5.md5(pwd));
        // The empty anonymous subclass keeps the full generic type BaseResponse<LoginInfo> at
        // runtime, so Gson can build LoginInfo. A plain class literal would lose the type
        // argument.
        TypeToken<BaseResponse<LoginInfo>> typeToken = new TypeToken<BaseResponse<LoginInfo>>() {};
        httpUtil.requestPost(url,parameters,typeToken,dataResultCall);
    }

    /**
     * Uses the overload that takes the raw BaseResponse.class because no payload type is needed.
     * The login id comes from Constant rather than from a parameter.
     */
    public void loginOut(final DataResultCall<BaseResponse> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1login/logout";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("loginId", Constant.getLoginId());
        httpUtil.requestPost(url,parameters,BaseResponse.class,header,dataResultCall);
    }

    /**
     * Pages with pageIndex, while the blast lists below use curPage for the same purpose.
     */
    public void getNoticeList(int pageIndex, int pageSize ,final DataResultCall<BaseResponse<List<NoticeInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1annouce/list";
        Headers  header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("loginId", Constant.getLoginId());
        parameters.put("pageIndex",pageIndex);
        parameters.put("pageSize",pageSize);
        TypeToken<BaseResponse<List<NoticeInfo>>> typeToken = new TypeToken<BaseResponse<List<NoticeInfo>>>() {};
        httpUtil.requestPost(url,parameters,typeToken,header,dataResultCall);
    }

    /**
     * keyword and rmState are optional. TextUtils.isEmpty is true for both null and "", so either
     * value leaves the key out entirely. For example, keyword null with rmState "x" gives a map of
     * curPage, pageSize and rmState only.
     */
    public void getBlastsList(String keyword,String rmState,int curPage,int pageSize,final  DataResultCall<BaseResponse<List<BlastsInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1blast/listBlasts";
        Headers  header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("curPage",curPage);
        parameters.put("pageSize",pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            parameters.put("keyword", keyword);
        }

        if (!TextUtils.isEmpty(rmState)) {
            parameters.put("rmState", rmState);
        }
        TypeToken<BaseResponse<List<BlastsInfo>>> typeToken = new TypeToken<BaseResponse<List<BlastsInfo>>>() {};
        httpUtil.requestPost(url,parameters,typeToken,header,dataResultCall);

    }


    /**
     * Takes the same parameters and applies the same omission rules as getBlastsList, but posts to
     * a different endpoint. Neither method sends loginId.
     */
    public void listBlastsForActor(String keyword,String rmState,int curPage,int pageSize,final  DataResultCall<BaseResponse<List<BlastsInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1event/listBlastsForActor";
        Headers  header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("curPage",curPage);
        parameters.put("pageSize",pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            parameters.put("keyword", keyword);
        }

        if (!TextUtils.isEmpty(rmState)) {
            parameters.put("rmState", rmState);
        }
        TypeToken<BaseResponse<List<BlastsInfo>>> typeToken = new TypeToken<BaseResponse<List<BlastsInfo>>>() {};
        httpUtil.requestPost(url,parameters,typeToken,header,dataResultCall);

    }


    /**
     * An empty map is still passed, so the request is a POST with no form fields rather than a
     * call without parameters.
     */
    public void getBlastStatusList(final DataResultCall<BaseResponse<List<BlastStatus>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1popup/getBlastStatusList";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        TypeToken<BaseResponse<List<BlastStatus>>> typeToken = new TypeToken<BaseResponse<List<BlastStatus>>>() {
        };
        httpUtil.requestPost(url, parameters, typeToken, header, dataResultCall);
    }

    /**
     * HttpUtil.uploadFile takes a java.lang.reflect.Type, so the TypeToken is converted with
     * getType() here instead of being passed as is.
     */
    public void uploadFile(File file, final DataResultCall<BaseResponse<List<UpLoadFileResult>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1Upload/blastFile";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Type type = new TypeToken<BaseResponse<List<UpLoadFileResult>>>() {
        }.getType();
        // Names the multipart form field that carries the file, which the server reads under this
        // name.
        String fileName = "myfile";
        httpUtil.uploadFile(url, fileName, file, type, header, dataResultCall);
    }

    /**
     * Has the same shape as getDeptsForCk and getDeptsForPcs: a token header, a response of
     * BaseDataInfo items, and only the endpoint path differs.
     */
    public void getDeptsForZadd(final DataResultCall<BaseResponse<List<BaseDataInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1popup/getDeptsForZadd";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        TypeToken<BaseResponse<List<BaseDataInfo>>> typeToken = new TypeToken<BaseResponse<List<BaseDataInfo>>>() {
        };
        httpUtil.requestPost(url, parameters, typeToken, header, dataResultCall);
    }

    /**
     * Sends an empty parameter map, just like getDeptsForZadd.
     */
    public void getDeptsForCk(final DataResultCall<BaseResponse<List<BaseDataInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1popup/getDeptsForCk";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        TypeToken<BaseResponse<List<BaseDataInfo>>> typeToken = new TypeToken<BaseResponse<List<BaseDataInfo>>>() {
        };
        httpUtil.requestPost(url, parameters, typeToken, header, dataResultCall);
    }


    /**
     * Takes no filters or paging, so the whole product list comes back in one response.
     */
    public void getProductList(final DataResultCall<BaseResponse<List<ProductDataInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1product/listProducts";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        TypeToken<BaseResponse<List<ProductDataInfo>>> typeToken = new TypeToken<BaseResponse<List<ProductDataInfo>>>() {
        };
        httpUtil.requestPost(url, parameters, typeToken, header, dataResultCall);
    }


    /**
     * Uses postJSON, so applyInfo is sent as a serialized JSON body instead of form fields. The
     * reply is parsed as BaseResponse<String>.
     */
    public void addBlastApply(AddBlastApplyInfo applyInfo, final DataResultCall<BaseResponse<String>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1blast/addBlastApply";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        TypeToken<BaseResponse<String>> typeToken = new TypeToken<BaseResponse<String>>() {
        };
        httpUtil.postJSON(url, applyInfo, typeToken, header, dataResultCall);
    }

    /**
     * The same page number is sent under both pageIndex and pageNo. For example, page 3 yields
     * pageIndex=3, pageNo=3 and pageSize alongside.
     */
    public void getMessageList(int page ,int pageSize,final DataResultCall<BaseResponse<List<MessageInfo>>> dataResultCall){
        String url = Constant.SERVICE_URL + "appv1msg/list";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("pageIndex", page);
        parameters.put("pageNo",page);
        parameters.put("pageSize",pageSize);
        TypeToken<BaseResponse<List<MessageInfo>>> typeToken = new TypeToken<BaseResponse<List<MessageInfo>>>() {
        };
        httpUtil.requestPost(url,parameters,typeToken,header,dataResultCall);

    }


    /**
     * Sends just the message id; the reply is parsed as BaseResponse<String>.
     */
    public void updateIsRead(String id,final DataResultCall<BaseResponse<String>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1msg/updateIsRead";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", id);
        TypeToken<BaseResponse<String>> typeToken = new TypeToken<BaseResponse<String>>() {
        };
        httpUtil.requestPost(url,parameters,typeToken,header,dataResultCall);
    }

    /**
     * Unlike the blast list methods, rmId is put unconditionally, so a null rmId goes into the map
     * as a null value.
     */
    public void getBlastLogList(String rmId,int curPage,int pageSize,final DataResultCall<BaseResponse<List<BlastLog>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1workflow/blastLog";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("curPage", curPage);
        parameters.put("pageSize",pageSize);
        parameters.put("rmId",rmId);
        TypeToken<BaseResponse<List<BlastLog>>> typeToken = new TypeToken<BaseResponse<List<BlastLog>>>() {
        };
        httpUtil.requestPost(url,parameters,typeToken,header,dataResultCall);
    }

    /**
     * Asks for a single record by rmId. Its response type is a BlastDetailInfo object rather than
     * a list.
     */
    public void getBlastDetailInfo(String rmId,final DataResultCall<BaseResponse<BlastDetailInfo>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1event/blastDetail";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("rmId",rmId);
        TypeToken<BaseResponse<BlastDetailInfo>> typeToken = new TypeToken<BaseResponse<BlastDetailInfo>>() {
        };
        httpUtil.requestPost(url,parameters,typeToken,header,dataResultCall);

    }

    /**
     * Like addBlastApply, this sends the whole apprInfo object as a JSON body through postJSON.
     */
    public void submitBlastAppr(BlastApprInfo apprInfo, final DataResultCall<BaseResponse<String>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1blastTodo/appr";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        TypeToken<BaseResponse<String>> typeToken = new TypeToken<BaseResponse<String>>() {
        };
        httpUtil.postJSON(url, apprInfo, typeToken, header, dataResultCall);
    }

    /**
     * Is the only department lookup besides getDeptsForTip that takes an argument, and it sends it
     * as rmId.
     */
    public void  getDeptsForPcs(String rmId,final DataResultCall<BaseResponse<List<BaseDataInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1popup/getDeptsForPcs";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("rmId", rmId);
        TypeToken<BaseResponse<List<BaseDataInfo>>> typeToken = new TypeToken<BaseResponse<List<BaseDataInfo>>>() {
        };
        httpUtil.requestPost(url, parameters, typeToken, header, dataResultCall);
    }

    /**
     * Besides rmId, it always sends searchType with the fixed value 3, which callers cannot
     * change.
     */
    public void  getUserType(String rmId,final DataResultCall<BaseResponse<List<UserTypeInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1popup/userType";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("rmId", rmId);
        parameters.put("searchType",3);
        TypeToken<BaseResponse<List<UserTypeInfo>>> typeToken = new TypeToken<BaseResponse<List<UserTypeInfo>>>() {
        };
        httpUtil.requestPost(url, parameters, typeToken, header, dataResultCall);
    }

    /**
     * The blastId argument is sent under the key "id", not "blastId" or "rmId".
     */
    public void  getDeptsForTip(String blastId,final DataResultCall<BaseResponse<List<BaseDataInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1popup/getDeptsForTip";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", blastId);
        TypeToken<BaseResponse<List<BaseDataInfo>>> typeToken = new TypeToken<BaseResponse<List<BaseDataInfo>>>() {
        };
        httpUtil.requestPost(url, parameters, typeToken, header, dataResultCall);
    }


    /**
     * Both deptId and userType are put whether or not they are null or empty. The keys' order in
     * the map carries no meaning because HashMap is unordered.
     */
    public void getUsers(String userType,String deptId,final DataResultCall<BaseResponse<List<UserInfo>>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1popup/getUsers";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("deptId", deptId);
        parameters.put("userType",userType);
        TypeToken<BaseResponse<List<UserInfo>>> typeToken = new TypeToken<BaseResponse<List<UserInfo>>>() {
        };
        httpUtil.requestPost(url, parameters, typeToken, header, dataResultCall);
    }

    /**
     * Sends rmState as an explicit empty string. The list methods leave the key out when rmState
     * is empty, so the two behave differently on this point.
     */
    public void getBlastsForActorQuantity(final DataResultCall<BaseResponse<String>> dataResultCall) {
        String url = Constant.SERVICE_URL + "appv1blast/getBlastsForActorQuantity";
        Headers header = httpUtil.createHeader("token", Constant.TOKEN);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("rmState", "");
        TypeToken<BaseResponse<String>> typeToken = new TypeToken<BaseResponse<String>>() {
        };
        httpUtil.requestPost(url, parameters, typeToken, header, dataResultCall);
    }
}
