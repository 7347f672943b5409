/*
 * Checks the app update flow against the server StandInServer starts, with the latest version set
 * to 2.0.0 in setUp. On Wi-Fi, launching SplashActivity must start UpdateService by itself with
 * that version in its intent. The second test walks the path by hand: systemCheckupdate offers the
 * update, DialogActivity shows its dialog, the left button starts UpdateService, and the service,
 * run through Robolectric, writes an APK under the download path. setUp clears
 * FileConstant.DOWNLOAD_APK so the path read at the end comes from this run.
 */
package c.gg.chuantouhua.c.update;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.SplashActivity;
import c.gg.chuantouhua.c.entity.SystemCheckupdateResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.FileConstant;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private Application app;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        CommunityApi.setLatestVersion("2.0.0");
        FileConstant.DOWNLOAD_APK = "";
        app = RuntimeEnvironment.getApplication();
    }

    private SystemCheckupdateResponse check() {
        // onErrorResponse is not overridden, so a failing check leaves r[0] null and only a reply
        // ends the wait.
        final SystemCheckupdateResponse[] r = new SystemCheckupdateResponse[1];
        HttpRequest.systemCheckupdate(new SimpleHttpListener<SystemCheckupdateResponse>(app) {
            @Override
            public void onResponse(SystemCheckupdateResponse response) {
                r[0] = response;
            }
        });
        Await.until(() -> r[0] != null);
        return r[0];
    }

    @Test
    public void onWifiSplashStartsDownloadSilently() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow reports a connected Wi-Fi network, the case in which the splash
        // starts the download without asking.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peek while waiting, so the intent stays queued for the get on the next line.
        Await.until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("2.0.0", service.getStringExtra("Key_App_Name"));
    }

    @Test
    public void dialogConfirmStartsServiceWhichDownloadsApk() {
        SystemCheckupdateResponse update = check();
        // An update value of 1 is what the server returns when it offers 2.0.0 here.
        assertEquals(1, update.getUpdate());
        Intent intent = new Intent(app, DialogActivity.class)
                .putExtra("content", app.getString(R.string.firstlogic_1)).putExtra("updateobj", update).putExtra("type", 1);
        Robolectric.buildActivity(DialogActivity.class, intent).setup();
        // The dialog's left button starts UpdateService; the download itself runs only once the
        // service is built below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // The service is created and given start id 1 by hand. isRuningSize counts running
        // downloads: 1 right after the start, back to 0 once the APK is written.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        assertEquals(1, UpdateService.isRuningSize);
        Await.until(() -> UpdateService.isRuningSize == 0);
        File apk = new File(FileConstant.DOWNLOAD_APK);
        assertTrue(apk.getPath().contains(FileConstant.DWONLOAD_PATH));
        assertTrue(apk.length() > 0);
    }
}
