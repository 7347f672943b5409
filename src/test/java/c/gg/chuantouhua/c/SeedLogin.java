/*
 * Logs a seed account in through the app's own HttpRequest.userLogin call, waits for the reply and
 * stores the returned user in UserInfoKeeper, so screens built afterwards find a session.
 */
package c.gg.chuantouhua.c;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

/** Logs a seed user of the stand-in server in (phone 1380000000n, password 123456), as the login screen does. */
public final class SeedLogin {

    private SeedLogin() {
    }

    /**
     * The number is appended to the prefix, so as(1) logs in 13800000001; n of 10 or more gives a
     * twelve-digit phone.
     */
    public static UserEntity as(int n) {
        // A one-element array lets the anonymous listener hand the result back to this method,
        // which polls it with Await.
        final UserEntity[] user = new UserEntity[1];
        Context app = RuntimeEnvironment.getApplication();
        HttpRequest.userLogin("1380000000" + n, "123456", new SimpleHttpListener<UserEntity>(app) {
            @Override
            public void onResponse(UserEntity response) {
                user[0] = response;
            }

            @Override
            public void onErrorResponse(ErrorResponse error) {
                // A refused login becomes a test failure instead of leaving user[0] null.
                throw new AssertionError(error.toString());
            }
        });
        Await.until(() -> user[0] != null);
        // The user is stored only after the reply arrives, so the caller gets a user that is
        // already the kept session.
        UserInfoKeeper.setUserinfo(user[0]);
        return user[0];
    }
}
