/*
 * Wraps each server API call as a static method that fills a parameter map and passes it, with an
 * endpoint of the form "group/action" and the expected result type, to doHttp. doHttp forwards to
 * baseDoHttp, which splits the endpoint into a command and an operation, builds the posted form
 * through PhoneUtil.genPostString together with the stored session, and queues a Volley POST on
 * BDVolley's shared queue. The reply is a JSON envelope: on result 1000 the session is saved, the
 * DES-encrypted data field is decrypted and parsed by Gson into the requested type, and the
 * listener's success callbacks run. Other result codes, parse failures and network errors all
 * reach the listener's onErrorResponse as an ErrorResponse carrying a code.
 */
package c.gg.chuantouhua.c.http;

import android.text.TextUtils;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.constants.SessionKeeper;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.CheckoutResponse;
import c.gg.chuantouhua.c.entity.DiscoveryUsersResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.GiftPresentEntity;
import c.gg.chuantouhua.c.entity.GiftSendgiftResponse;
import c.gg.chuantouhua.c.entity.PostCancelcollectResponse;
import c.gg.chuantouhua.c.entity.PostCollectResponse;
import c.gg.chuantouhua.c.entity.PostCommentResponse;
import c.gg.chuantouhua.c.entity.PostCommentlikeResponse;
import c.gg.chuantouhua.c.entity.PostCommentlistResponse;
import c.gg.chuantouhua.c.entity.PostCreateResponse;
import c.gg.chuantouhua.c.entity.PostDelmypostResponse;
import c.gg.chuantouhua.c.entity.PostDetailResponse;
import c.gg.chuantouhua.c.entity.PostListsResponse;
import c.gg.chuantouhua.c.entity.PostMycollectpostResponse;
import c.gg.chuantouhua.c.entity.PostMycommentResponse;
import c.gg.chuantouhua.c.entity.PostMypostResponse;
import c.gg.chuantouhua.c.entity.PostReplycommentResponse;
import c.gg.chuantouhua.c.entity.PostReportResponse;
import c.gg.chuantouhua.c.entity.PostUserpostResponse;
import c.gg.chuantouhua.c.entity.SystemCheckupdateResponse;
import c.gg.chuantouhua.c.entity.SystemRecomappResponse;
import c.gg.chuantouhua.c.entity.UserBlacklistResponse;
import c.gg.chuantouhua.c.entity.UserChatCheckResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.entity.UserFansUserListResponse;
import c.gg.chuantouhua.c.entity.UserFocusUserResponse;
import c.gg.chuantouhua.c.entity.UserGetChatTokenResponse;
import c.gg.chuantouhua.c.entity.UserGetUploadTokenResponse;
import c.gg.chuantouhua.c.entity.UserMyInviteNumResponse;
import c.gg.chuantouhua.c.entity.UserPhoto;
import c.gg.chuantouhua.c.entity.UserPhotosResponse;
import c.gg.chuantouhua.c.entity.UserRegisterResponse;
import c.gg.chuantouhua.c.entity.UserSettingsResponse;
import c.gg.chuantouhua.c.entity.UserTestResponse;
import c.gg.chuantouhua.c.exception.BaseResponseException;
import c.gg.chuantouhua.c.utils.DES;
import c.gg.chuantouhua.c.utils.Logger;
import c.gg.chuantouhua.c.utils.PhoneUtil;
import c.gg.chuantouhua.c.volley.BDListener;
import c.gg.chuantouhua.c.volley.BDVolley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.widget.wheel.TextUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * http请求参数封装
 */
public class HttpRequest {

    private static final int CODE_ERROR_RESPONSE = 400;

    // -----------------------------------------------------------------------
    // 测试

    /**
     * 测试接口
     *
     * @param listener
     */
    public static void userTest(HttpListener<UserTestResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        // The empty map still goes through baseDoHttp, so the request carries whatever
        // genPostString builds from command "user", operation "test" and the current session.
        doHttp("user/test", "post", params, UserTestResponse.class, listener);
    }

    /**
     * 获取聊天token
     *
     * @param listener
     */
    public static void userGetChatToken(HttpListener<UserGetChatTokenResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        // Like every call here this is asynchronous: the method returns as soon as the request is
        // queued, and the token arrives later through the listener.
        doHttp("user/getChatToken", "post", params, UserGetChatTokenResponse.class, listener);
    }

    // ------------------------------------------------------------------------
    // user

    /**
     * 获取上传凭证
     *
     * @param type     类型
     * @param listener
     */
    public static void userGetUploadToken(int type, HttpListener<UserGetUploadTokenResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        // The int is boxed into the Object map and sent as-is; no range check is made here.
        params.put("type", type);

        doHttp("user/getUploadToken", "post", params, UserGetUploadTokenResponse.class, listener);
    }

    /**
     * 游客身份登录
     *
     * @param listener
     */
    public static void userTouristLogin(HttpListener<BaseUserEntity> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        // BaseUserEntity is a plain Class, so an empty data field is parsed from "{}" into an
        // object with default fields rather than null; a non-empty session in this reply is stored
        // and attached to later calls.
        doHttp("user/touristLogin", "post", params, BaseUserEntity.class, listener);
    }

    /**
     * 用户注册
     *
     * @param phone    手机号
     * @param pwd      登录密码
     * @param listener
     */
    public static void userRegister(String phone, String pwd, HttpListener<UserRegisterResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The password is added exactly as passed in; this method does not transform it before
        // handing the map to genPostString.
        params.put("pwd", pwd);

        doHttp("user/register", "post", params, UserRegisterResponse.class, listener);
    }

    /**
     * 设置个人信息
     *
     * @param avatar         头像路径
     * @param nickname       昵称
     * @param birth_date     生日
     * @param gender         性别
     * @param invite_user_id （可选）邀请人用户id
     * @param listener
     */
    public static void userSetProfile(String avatar, String nickname, String birth_date,
                                      int gender, Long invite_user_id, HttpListener<UserEntity> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        params.put("birth_date", birth_date);
        params.put("gender", gender);
        // invite_user_id is a boxed Long so callers can pass null, in which case the key is left
        // out of the request entirely instead of being sent empty.
        if (invite_user_id != null) params.put("invite_user_id", invite_user_id);

        doHttp("user/setProfile", "post", params, UserEntity.class, listener);
    }

    /**
     * 用户登录
     *
     * @param phone    手机号
     * @param pwd      密码
     * @param listener
     */
    public static void userLogin(String phone, String pwd, HttpListener<UserEntity> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);

        // On success the envelope's session, if non-empty, replaces the stored one before the
        // listener runs, so requests issued from inside onResponse already carry the new session.
        doHttp("user/login", "post", params, UserEntity.class, listener);
    }

    /**
     * 三方渠道登录
     *
     * @param from_type 第三方类型
     * @param third_id  三方id
     * @param nickname  昵称
     * @param gender    性别
     * @param avatar    头像路径
     * @param listener
     */
    public static void userOtherLogin(int from_type, String third_id, String nickname, int gender,
                                      String avatar, HttpListener<UserEntity> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("from_type", from_type);
        params.put("third_id", third_id);
        params.put("nickname", nickname);
        params.put("gender", gender);
        params.put("avatar", avatar);

        doHttp("user/otherLogin", "post", params, UserEntity.class, listener);
    }

    /**
     * 资料编辑
     *
     * @param avatar     头像路径
     * @param nickname   昵称
     * @param gender     性别
     * @param city_id    城市id
     * @param birthday   生日
     * @param signature  个性签名
     * @param listener
     */
    public static void userEditProfile(String avatar, String nickname, Integer gender,
                                       Long city_id, String birthday, String signature, HttpListener<UserEntity> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        // 可选
        if (avatar != null) params.put("avatar", avatar);
        if (nickname != null) params.put("nickname", nickname);
        // Gender and city_id are boxed so they can be omitted too; for example passing only
        // nickname "abc" sends just nickname, and with every argument null the map stays empty.
        if (gender != null) params.put("gender", gender);
        if (city_id != null) params.put("city_id", city_id);
        // The birthday argument is sent under the key birth_date, the same key userSetProfile
        // uses.
        if (birthday != null) params.put("birth_date", birthday);
        if (signature != null) params.put("signature", signature);

        doHttp("user/editProfile", "post", params, UserEntity.class, listener);
    }

    /**
     * 相册列表
     *
     * @param listener
     */
    public static void userPhotos(long user_id, HttpListener<UserPhotosResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);

        doHttp("user/photos", "post", params, UserPhotosResponse.class, listener);
    }

    /**
     * 关注/取关用户
     *
     * @param user_id  用户ID
     * @param op       操作
     * @param listener
     */
    public static void userFocusUser(long user_id, int op, HttpListener<UserFocusUserResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        // op is forwarded unchanged; the same endpoint serves both follow and unfollow depending
        // on this value.
        params.put("op", op);

        doHttp("user/focusUser", "post", params, UserFocusUserResponse.class, listener);
    }

    /**
     * 关注用户列表
     *
     * @param listener
     */
    public static void userFocusUserList(long user_id, int page, int perpage, HttpListener<UserFansUserListResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        // page and perpage are passed through without validation, so zero or negative values reach
        // the server as given.
        params.put("page", page);
        params.put("perpage", perpage);

        // The following list and the fans list are both parsed into UserFansUserListResponse.
        doHttp("user/focusUserList", "post", params, UserFansUserListResponse.class, listener);
    }

    /**
     * 粉丝用户列表
     *
     * @param page     当前页
     * @param perpage  每页条数
     * @param listener
     */
    public static void userFansUserList(long user_id, int page, int perpage, HttpListener<UserFansUserListResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("perpage", perpage);

        doHttp("user/fansUserList", "post", params, UserFansUserListResponse.class, listener);
    }

    /**
     * 检测是否可聊天
     *
     * @param user_id  对方用户ID
     * @param listener
     */
    public static void userChatCheck(long user_id, HttpListener<UserChatCheckResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);

        doHttp("user/chatCheck", "post", params, UserChatCheckResponse.class, listener);
    }

    /**
     * 系统首次发送消息
     *
     * @param user_id  对方用户ID
     * @param listener
     */
    public static void userStartChat(long user_id, HttpListener<Object> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);

        // Object.class makes Gson build a generic value (a map for a JSON object); empty data
        // parses as "{}", so callers mostly use the callback as a success signal.
        doHttp("user/startChat", "post", params, Object.class, listener);
    }

    /**
     * 修改密码
     *
     * @param old_pwd  旧密码
     * @param new_pwd  新密码
     * @param listener
     */
    public static void userModPwd(String old_pwd, String new_pwd, HttpListener<Object> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("old_pwd", old_pwd);
        params.put("new_pwd", new_pwd);

        doHttp("user/modPwd", "post", params, Object.class, listener);
    }

    /**
     * 举报用户
     *
     * @param user_id  被举报用户ID
     * @param listener
     */
    public static void userReport(long user_id, HttpListener<Object> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);

        doHttp("user/report", "post", params, Object.class, listener);
    }

    /**
     * 获取系统配置信息
     *
     * @param listener
     */
    public static void userSettings(HttpListener<UserSettingsResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        doHttp("user/settings", "post", params, UserSettingsResponse.class, listener);
    }

    /**
     * 我的邀请人数
     *
     * @param listener
     */
    public static void userMyInviteNum(HttpListener<UserMyInviteNumResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        doHttp("user/myInviteNum", "post", params, UserMyInviteNumResponse.class, listener);
    }

    /**
     * 设置开关
     *
     * @param name     字段名称
     * @param listener
     */
    @SuppressWarnings("serial")
    public static void userSwitchSetting(String name, HttpListener<Map<String, Integer>> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);

        // Map<String, Integer> cannot be written as a Class literal, so an anonymous TypeToken
        // subclass captures the generic type and the Type overload of doHttp is chosen.
        Type type = new TypeToken<Map<String, Integer>>() {
        }.getType();

        // Taking the Type path means an empty data field is replaced with "[]" before parsing
        // rather than "{}".
        doHttp("user/switchSetting", "post", params, type, listener);
    }

    /**
     * 签到
     *
     * @param listener
     */
    public static void userSignIn(HttpListener<CheckoutResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        doHttp("user/signIn", "post", params, CheckoutResponse.class, listener);
    }

    /**
     * 删除相册
     *
     * @param listener
     */
    public static void userDelPhoto(String photo_id, HttpListener<Object> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        // Unlike the long ids used elsewhere, photo_id is taken and sent as a String.
        params.put("photo_id", photo_id);

        doHttp("user/delPhoto", "post", params, Object.class, listener);
    }

    /**
     * 退出登录
     *
     * @param listener
     */
    public static void userLogout(HttpListener<Object> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        // Within this class the stored session changes only when a successful reply carries a
        // non-empty one, and this call does not clear it here.
        doHttp("user/logout", "post", params, Object.class, listener);
    }

    // --------------------------------------------------------------
    // post

    /**
     * 首页列表
     *
     * @param cate       帖子分类ID
     * @param page       当前页
     * @param perpage    每页条数
     * @param end_id     上个分页的末尾帖子id
     * @param order_type 帖子排序类型
     * @param listener
     */
    public static void postLists(int cate, int page, int perpage, long end_id,
                                 int order_type, HttpListener<PostListsResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate", cate);
        params.put("page", page);
        params.put("perpage", perpage);
        // end_id is the id of the last post from the previous page, sent alongside page so the
        // server can continue after it.
        params.put("end_id", end_id);
        params.put("order_type", order_type);

        doHttp("post/lists", "post", params, PostListsResponse.class, listener);
    }

    /**
     * 帖子详情
     *
     * @param post_id  帖子id
     * @param listener
     */
    public static void postDetail(long post_id, HttpListener<PostDetailResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", post_id);

        doHttp("post/detail", "post", params, PostDetailResponse.class, listener);
    }

    /**
     * 帖子评论列表
     *
     * @param post_id  帖子id
     * @param page     当前页
     * @param perpage  每页条数
     * @param listener
     */
    public static void postCommentlist(long post_id, int page, int perpage,
                                       HttpListener<PostCommentlistResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", post_id);
        params.put("page", page);
        params.put("perpage", perpage);

        doHttp("post/commentlist", "post", params, PostCommentlistResponse.class, listener);
    }

    /**
     * 举报帖子
     *
     * @param post_id  帖子id
     * @param listener
     */
    public static void postReport(long post_id, HttpListener<PostReportResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", post_id);

        doHttp("post/report", "post", params, PostReportResponse.class, listener);
    }

    /**
     * 帖子评论
     *
     * @param post_id  帖子id
     * @param content  评论内容
     * @param listener
     */
    public static void postComment(long post_id, String content, HttpListener<PostCommentResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", post_id);
        params.put("content", content);

        doHttp("post/comment", "post", params, PostCommentResponse.class, listener);
    }

    /**
     * 帖子评论点赞取消点赞
     *
     * @param comment_id 帖子评论id
     * @param listener
     */
    public static void postCommentlike(long comment_id, HttpListener<PostCommentlikeResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("comment_id", comment_id);

        doHttp("post/commentlike", "post", params, PostCommentlikeResponse.class, listener);
    }

    /**
     * 帖子回复
     *
     * @param post_id    帖子id
     * @param re_user_id 被回复的用户ID
     * @param comment_id 回复的评论ID
     * @param content    评论内容
     * @param listener
     */
    public static void postReplycomment(long post_id, long re_user_id, long comment_id,
                                        String content, HttpListener<PostReplycommentResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", post_id);
        params.put("re_user_id", re_user_id);
        params.put("comment_id", comment_id);
        // content is added as passed in; a null or empty comment is not filtered out before
        // sending.
        params.put("content", content);

        doHttp("post/replycomment", "post", params, PostReplycommentResponse.class, listener);
    }

    /**
     * 帖子收藏/取消收藏
     *
     * @param post_id  帖子id
     * @param listener
     */
    public static void postCollect(long post_id, HttpListener<PostCollectResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        // The same endpoint toggles the collected state, while postCancelcollect only removes it.
        params.put("post_id", post_id);

        doHttp("post/collect", "post", params, PostCollectResponse.class, listener);
    }

    /**
     * 我的收藏帖子列表
     *
     * @param page     当前页
     * @param perpage  每页条数
     * @param listener
     */
    public static void postMycollectpost(int page, int perpage, HttpListener<PostMycollectpostResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("perpage", perpage);

        doHttp("post/mycollectpost", "post", params, PostMycollectpostResponse.class, listener);
    }

    /**
     * 取消帖子收藏
     *
     * @param post_id  帖子id
     * @param listener
     */
    public static void postCancelcollect(long post_id, HttpListener<PostCancelcollectResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", post_id);

        doHttp("post/cancelcollect", "post", params, PostCancelcollectResponse.class, listener);
    }

    /**
     * ta的帖子列表
     *
     * @param user_id  ta的用户ID
     * @param page     当前页
     * @param perpage  每页条数
     * @param listener
     */
    public static void postUserpost(long user_id, int page, int perpage, HttpListener<PostUserpostResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("perpage", perpage);

        doHttp("post/userpost", "post", params, PostUserpostResponse.class, listener);
    }

    /**
     * 我的帖子列表
     *
     * @param page     当前页
     * @param perpage  每页条数
     * @param listener
     */
    public static void postMypost(int page, int perpage, HttpListener<PostMypostResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("perpage", perpage);

        doHttp("post/mypost", "post", params, PostMypostResponse.class, listener);
    }

    /**
     * 删除用户帖子
     *
     * @param post_id  帖子id
     * @param listener
     */
    public static void postDelmypost(long post_id, HttpListener<PostDelmypostResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", post_id);

        doHttp("post/delmypost", "post", params, PostDelmypostResponse.class, listener);
    }

    /**
     * 发表帖子
     *
     * @param title    帖子标题
     * @param cate     帖子分类ID
     * @param content  帖子内容
     * @param image    帖子图片
     * @param video    帖子视频
     * @param listener
     */
    public static void postCreate(String title, int cate, String content, String image,
                                  String video, HttpListener<PostCreateResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("cate", cate);
        params.put("content", content);
        params.put("image", image);
        // image and video are put in the map even when null; unlike userEditProfile no key is
        // dropped, so the encoding of a null is left to genPostString.
        params.put("video", video);

        doHttp("post/create", "post", params, PostCreateResponse.class, listener);
    }

    /**
     * 我的评论列表
     *
     * @param page     当前页
     * @param perpage  每页条数
     * @param listener
     */
    public static void postMycomment(int page, int perpage, HttpListener<PostMycommentResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("perpage", perpage);

        doHttp("post/mycomment", "post", params, PostMycommentResponse.class, listener);
    }

    /**
     * 个人相册
     *
     * @param image    图片
     * @param listener
     */
    public static void userUploadPhoto(String image, HttpListener<ArrayList<UserPhoto>> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        // The image argument is sent under the key photos.
        params.put("photos", image);

        // The TypeToken keeps the element type UserPhoto, so Gson fills the list with UserPhoto
        // objects; empty data yields an empty list.
        @SuppressWarnings("serial")
        Type type = new TypeToken<ArrayList<UserPhoto>>() {
        }.getType();

        doHttp("user/uploadPhoto", "post", params, type, listener);
    }

    /**
     * 获取用户资料
     *
     * @param user_id  用户id
     * @param listener
     */
    public static void userProfile(long user_id, HttpListener<UserEntity> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);

        doHttp("user/profile", "post", params, UserEntity.class, listener);
    }

    /**
     * 用户黑名单列表
     *
     * @param user_ids 用户id
     * @param listener
     */
    public static void userBlacklist(String user_ids, HttpListener<UserBlacklistResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        // Several ids travel as one string value under user_ids; this method does not split or
        // join them.
        params.put("user_ids", user_ids);

        doHttp("user/blacklist", "post", params, UserBlacklistResponse.class, listener);
    }

    // -----------------------------------------------------------------------
    // gift

    /**
     * 礼物列表
     *
     * @param listener
     */
    @SuppressWarnings("serial")
    public static void giftGiftlist(HttpListener<ArrayList<GiftPresentEntity>> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        // On the Type path an empty data field becomes "[]", so the listener receives an empty
        // list instead of null.
        Type type = new TypeToken<ArrayList<GiftPresentEntity>>() {
        }.getType();

        doHttp("gift/giftlist", "post", params, type, listener);
    }

    /**
     * 赠送礼物
     *
     * @param post_id  帖子id
     * @param gift_id  礼物ID
     * @param num      礼物数量
     * @param listener
     */
    public static void giftSendgift(long post_id, long gift_id, int num, HttpListener<GiftSendgiftResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", post_id);
        params.put("gift_id", gift_id);
        // num is sent unchecked; a zero or negative count is not rejected here.
        params.put("num", num);

        doHttp("gift/sendgift", "post", params, GiftSendgiftResponse.class, listener);
    }

    // ------------------------------------------------------------------------
    // system

    /**
     * 系统版本更新
     *
     * @param listener
     */
    public static void systemCheckupdate(HttpListener<SystemCheckupdateResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        // Carries no parameters of its own; command "system" and operation "checkupdate" come from
        // splitting the endpoint.
        doHttp("system/checkupdate", "post", params, SystemCheckupdateResponse.class, listener);
    }

    /**
     * 软件推荐列表
     *
     * @param listener
     */
    public static void systemRecomapp(HttpListener<SystemRecomappResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();

        doHttp("system/recomapp", "post", params, SystemRecomappResponse.class, listener);
    }

    // -----------------------------------------------------------------------
    // discovery

    /**
     * 附近用户列表
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param gender    性别
     * @param page      当前页
     * @param perpage   每页条数
     * @param listener
     */
    public static void discoveryNearUsers(double longitude, double latitude, int gender,
                                          int page, int perpage, HttpListener<DiscoveryUsersResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        // Keys are named, so their insertion order in the HashMap does not affect which value the
        // server reads.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("gender", gender);
        params.put("page", page);
        params.put("perpage", perpage);

        doHttp("discovery/nearUsers", "post", params, DiscoveryUsersResponse.class, listener);
    }

    /**
     * 搜索用户列表
     *
     * @param sch_type 搜索类型
     * @param keyword  搜索关键字
     * @param page     当前页
     * @param perpage  每页条数
     * @param listener
     */
    public static void discoverySearchUser(int sch_type, String keyword, int page, int perpage,
                                           HttpListener<DiscoveryUsersResponse> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("sch_type", sch_type);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("perpage", perpage);

        doHttp("discovery/searchUser", "post", params, DiscoveryUsersResponse.class, listener);
    }

    /**
     * 排行榜
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param type      排行分类
     * @param gender    性别
     * @param page      当前页
     * @param perpage   每页条数
     * @param listener
     */
    @SuppressWarnings("serial")
    public static void discoveryTopUsers(double latitude, double longitude, int type, int gender,
                                         int page, int perpage, HttpListener<ArrayList<UserEntity>> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        // latitude comes before longitude in this signature, but longitude comes first in
        // discoveryNearUsers and discoveryRandUsers; callers must match each method's own argument
        // order.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("type", type);
        params.put("gender", gender);
        params.put("page", page);
        params.put("perpage", perpage);

        // The list element type UserEntity is captured here so Gson builds UserEntity objects
        // rather than generic maps.
        Type typToken = new TypeToken<ArrayList<UserEntity>>() {
        }.getType();

        doHttp("discovery/topUsers", "post", params, typToken, listener);
    }

    /**
     * 随机用户列表
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param listener
     */
    @SuppressWarnings("serial")
    public static void discoveryRandUsers(double longitude, double latitude, HttpListener<ArrayList<UserEntity>> listener) {
        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        // The number of random users requested is fixed at 100 and cannot be chosen by callers.
        params.put("num", 100);
        params.put("longitude", longitude);
        params.put("latitude", latitude);

        Type typToken = new TypeToken<ArrayList<UserEntity>>() {
        }.getType();

        doHttp("discovery/randUsers", "post", params, typToken, listener);
    }

    // ------------------------------------------------------------------------

    /**
     * 实际调用http方法
     *
     * @param url         请求的url
     * @param method      请求方法
     * @param params      请求协议参数
     * @param clazz       调用接口成功后返回data数据类型（返回的是类对象）
     * @param listener    调用接口返回的监听
     */
    private static <T> void doHttp(String url, String method, Map<String, Object> params, Class<T> clazz, HttpListener<T> listener) {
        // Class overload: passes a null Type so baseDoHttp takes the Class branch when parsing.
        baseDoHttp(url, method, params, clazz, null, listener);
    }

    /**
     * 实际调用http方法
     *
     * @param url         请求的url
     * @param method      请求方法
     * @param params      请求协议参数
     * @param type        调用接口成功后返回data数据类型（返回的是Type对象）
     * @param listener    调用接口返回的监听
     */
    private static <T> void doHttp(String url, String method, Map<String, Object> params, Type type, HttpListener<T> listener) {
        // Type overload for generic results such as lists and maps; clazz is null so baseDoHttp
        // parses with the Type and its "[]" default.
        baseDoHttp(url, method, params, null, type, listener);
    }

    /**
     * 实际调用http方法
     *
     * @param url         请求的url
     * @param method      请求方法
     * @param params      请求协议参数
     * @param clazz       调用接口成功后返回data数据类型（返回的是类对象）
     * @param type        调用接口成功后返回data数据类型（返回的是Type对象）
     * @param listener    调用接口返回的监听
     */
    private static <T> void baseDoHttp(String url, String method, Map<String, Object> params,
                                       Class<T> clazz, Type type, HttpListener<T> listener) {
        // Only the endpoint is logged, not the parameters.
        Logger.show("BDVolley", "request  ... url = " + url);

        // The callback is built first and runs later when Volley delivers the reply; it captures
        // url, clazz, type and listener from this call.
        BDListener<String> bdListener = new BDListener<String>() {
            @Override
            public void onResponse(String response) {
                // With a null listener the reply is still received but ignored entirely, including
                // its session, because storing the session happens inside this check.
                if (listener != null) {
                    String data = null;
                    // delivered marks that the success callbacks are about to run, so an exception
                    // thrown by the listener's own code is caught below without also producing an
                    // error callback.
                    boolean delivered = false;
                    try {
                        // A malformed body throws here, and a body that yields a null envelope
                        // throws on the next line; both end in the code 2000 error below.
                        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                        // Any result other than 1000 skips session storage, decryption and
                        // parsing, and goes straight to the error branch.
                        if (baseResponse.getResult() == 1000) { // 代表调用成功
                            // The session is saved before data is decrypted or parsed, so it is
                            // kept even if parsing later fails.
                            String session = baseResponse.getSession();
                            if (!TextUtils.isEmpty(session)) { // 存储返回的session
                                SessionKeeper.setSession(session);
                            }

                            // data stays null when srcData is null or empty; the branches below
                            // then substitute a default JSON text.
                            String srcData = baseResponse.getData(); // data数据是DES加密的
                            if (!TextUtil.isEmpty(srcData)) {
                                data = DES.decryptDES(srcData);
                            }
                            Logger.show("BDVolley", "response ... url = " + url);

                            T t;
                            // type is checked before clazz; the two doHttp overloads always set
                            // exactly one of them.
                            if (type != null) { // 解析返回为集合
                                if (TextUtil.isEmpty(srcData)) data = "[]"; // 当数据为空的时候，设置默认为空数组
                                t = new Gson().fromJson(data, type);
                            } else if (clazz != null) { // 解析返回为类
                                if (TextUtil.isEmpty(srcData)) data = "{}"; // 当数据为空的时候，设置默认为空对象
                                t = new Gson().fromJson(data, clazz);
                            } else { // 异常情况
                                // Thrown inside the try, so it is caught below and reported to the
                                // listener as code 2000 with this exception attached.
                                throw new RuntimeException("clazzType must be one of the 'Type' or 'Class'");
                            }

                            // Set just before the callbacks, so any exception raised by them is
                            // not reported as a parse error.
                            delivered = true;
                            // Both success callbacks run, the single-argument one first;
                            // SimpleHttpListener leaves both empty, so subclasses override
                            // whichever they need.
                            listener.onResponse(t);
                            listener.onResponse(baseResponse, t);
                        } else { // 代表调用失败
                            // The server's result code and msg become the ErrorResponse code and
                            // message, and BaseResponseException keeps the whole envelope for
                            // callers that need more.
                            listener.onErrorResponse(
                                    new ErrorResponse(baseResponse.getResult(), baseResponse.getMsg(),
                                            new BaseResponseException(baseResponse)));
                        }
                    } catch (Exception e) {
                        // 解析数据错误
                        e.printStackTrace();
                        // Example: data that decrypts to invalid JSON throws in fromJson while
                        // delivered is still false, so the listener gets code 2000; an exception
                        // from inside listener.onResponse happens after delivered is true and is
                        // only printed.
                        if (!delivered) {
                            listener.onErrorResponse(new ErrorResponse(2000, "数据解析错误", e));
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures reported by Volley bypass envelope parsing and arrive
                // with code 119110 and the Volley error's message.
                if (listener != null) {
                    // 请求错误
                    listener.onErrorResponse(new ErrorResponse(119110, error.getMessage(), error));
                }
            }
        };

        // The endpoint must contain a slash: "post/commentlist" gives cmd "post" and op
        // "commentlist", while a string without "/" makes index 1 throw on the caller's thread
        // before anything is queued.
        String cmd = url.split("/")[0];
        String op = url.split("/")[1];
        // The session read here is whatever the last successful reply stored, so calls issued
        // before a login reply arrives go out with the previously stored value.
        String session = SessionKeeper.getSession();

        // The caller's map is not sent directly; genPostString builds the final parameters from
        // the application context, cmd, op, the session and that map.
        Map<String, Object> newParams = PhoneUtil.genPostString(BaseApplication.getInstance(), cmd, op, session, params);
        RequestQueue requestQueue = BDVolley.getRequestQueue();
        // Every call is sent as a POST to one endpoint, taken from the system property
        // chuantouhua.api.url or its built-in default; the method argument plays no part here, and
        // cmd and op inside the parameters select the action.
        MyHttpRequest sRequest = new MyHttpRequest(Request.Method.POST, System.getProperty("chuantouhua.api.url", "https://api.example/api.php"), newParams, bdListener);
        // add only enqueues the request, so baseDoHttp returns before any reply reaches
        // bdListener.
        requestQueue.add(sRequest);
    }
}
