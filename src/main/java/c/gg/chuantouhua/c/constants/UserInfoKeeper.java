/*
 * Holds the current user in a static field tied to the BaseApplication instance and pushes user
 * display data to the RongIM cache. When no user is set, or the field predates the current
 * application instance, getUserinfo replaces it with a tourist entity, so it never returns null.
 */
package c.gg.chuantouhua.c.constants;

import android.net.Uri;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.UserEntity;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 当前登录用户；没人登录时是游客
 */
public class UserInfoKeeper {
    private static BaseUserEntity userinfo;
    private static Object owner;

    public static BaseUserEntity getUserinfo() {
        if (userinfo == null || owner != BaseApplication.getInstance()) {
            setUserinfo(null);
        }
        return userinfo;
    }

    public static void setUserinfo(BaseUserEntity user) {
        owner = BaseApplication.getInstance();
        if (user == null) {
            // 游客
            user = new BaseUserEntity();
            user.setIs_tourist(1);
            user.setIsDefault(true);
        }
        userinfo = user;
    }

    /**
     * 融云显示用的用户信息
     */
    public static void addRyUserInfo(UserEntity user) {
        if (user == null) {
            return;
        }
        // A missing avatar is passed as a null Uri instead of being parsed.
        Uri avatar = user.getAvatar() == null ? null : Uri.parse(user.getAvatar());
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(user.getUser_id()), user.getNickname(), avatar));
    }
}
