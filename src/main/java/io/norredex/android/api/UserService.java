/*
 * Declares Retrofit calls for account actions: creating an account, SMS codes for registration and
 * password reset, registering, logging in, reading and updating authorisation requests, listing
 * messages and searching users. Most replies come wrapped in RespRet, but restorePassword returns
 * the raw body as a String. login sends the mobile number under the username field. Both SMS calls
 * send a geetest_validate value with the mobile. generateAccount has no fields, so it is the only
 * call here that is not form-encoded.
 */
package io.norredex.android.api;

import io.reactivex.Observable;
import io.norredex.android.model.AuthResult;
import io.norredex.android.model.AuthStatus;
import io.norredex.android.model.CreateResult;
import io.norredex.android.model.MessageList;
import io.norredex.android.model.SearchUser;
import io.norredex.android.model.SmsCode;
import io.norredex.android.model.User;
import io.norredex.android.network.RespRet;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户相关
 */

public interface UserService {

    /**
     * 创建账户
     */
    @POST("generate")
    Observable<RespRet<CreateResult>> generateAccount();

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("user/find_password/mobile")
    Observable<RespRet<SmsCode>> sendResetPasswordSms(@Field("mobile") String mobile, @Field("geetest_validate") String
            geetestValidate);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("register")
    Observable<RespRet<SmsCode>> register(@Field("idCard") String idCard, @Field("mobile") String mobile, @Field("password")
            String password, @Field("authCode") String authCode, @Field("type") String type);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login")
    Observable<RespRet<User>> login(@Field("type") String type, @Field("username") String mobile, @Field("password") String
            password);


    /**
     * 获取授权申请
     */

    @FormUrlEncoded
    @POST("authorization/show_apply")
    Observable<RespRet<AuthResult>> getAuthApplication(@Field("authorizer_user_id") String authorizerUserId);

    /**
     * 更新授权状态
     */
    @FormUrlEncoded
    @POST("authorization/update")
    Observable<RespRet<AuthStatus>> updateAuthorizationStatus(@Field("id") String id, @Field("status") int status);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("user/restore_password")
    Observable<String> restorePassword(@Field("old_password") String oldPsw, @Field("new_password") String newPsw);


    /**
     * Paged lookup: the caller supplies both page and page_num as form fields, together with the
     * user id.
     */
    @FormUrlEncoded
    @POST("message/list")
    Observable<RespRet<MessageList>> getMessages(@Field("user_id") String userId, @Field("page") int
            page, @Field("page_num") int pageNum);

    /**
     * 获取注册验证码
     */
    @FormUrlEncoded
    @POST("send/register/auth/code/mobile")
    Observable<RespRet<SmsCode>> sendRegisterSms(@Field("mobile") String telphone, @Field("geetest_validate") String
            geetestValidate);

    /**
     * 查询雇员和其他
     */
    @FormUrlEncoded
    @POST("user/search")
    Observable<RespRet<List<SearchUser>>> searchUsers(@Field("keyword") String data);

}
