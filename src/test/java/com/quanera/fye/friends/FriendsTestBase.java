/*
 * Every test gets fresh storage, backend, socket, IM cloud and room service before it runs, in
 * that order. The after step undoes them: screens first, then the IM login, socket and servers,
 * and last the stored user. Helpers share the signed-in user in me, which login sets and which
 * sentTo, imLogin and the call tests read. They also share the screens list, which open fills.
 */
package com.quanera.fye.friends;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.TestSupport;
import com.quanera.fye.manager.LoginManager;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ParamsInfos;
import com.quanera.fye.network.bean.UserInfo;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.trtc.TRTCRoomService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.BackendServer;

/**
 * Starts the backend and translation-socket replacements on loopback, signs a user in through the
 * app's LoginManager, and keeps the screens a test opens so they are torn down afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FriendsTestBase extends TestSupport {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in the order they were opened; teardown walks the list backwards so the newest
     * screen is destroyed first.
     */
    protected final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Null until login runs; imLogin and sentTo need it set.
     */
    protected UserInfo me;

    @Before
    public void startServers() throws Exception {
        addStorage();
        startBackend();
        startSocket();
        V2TIMCloud.reset();
        TRTCRoomService.reset();
    }

    @After
    public void closeScreensAndServers() throws Exception {
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Screens the test already destroyed itself, as the charge test does, are skipped.
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        // Idling lets work posted by the destroyed screens run while the servers still answer.
        idle();
        TUILogin.logout(null);
        TranslateSocketManager.getInstance().stop();
        stopServers();
        UserManager.getInstance().clearUserInfo();
    }

    /** Signs in with a third-party account (created on first use) and gives it coins on the backend. */
    protected UserInfo login(String unionid, String coins) throws Exception {
        ParamsInfos params = new ParamsInfos();
        params.authtype = "WEIXIN";
        params.authname = unionid;
        params.authpassword = "";
        params.authunionid = unionid;
        params.name = "用户" + unionid;
        params.sex = "1";
        params.photo = "";
        // Waits until the app's third-party login reports back. The same string goes into authname
        // and authunionid, and the display name is built from it too.
        awaitLogin(callback -> LoginManager.getInstance(BaseApplication.appContext).loginWithThirdParty(params, callback));
        me = UserManager.getInstance().getUserInfo();
        // The user id from the first read locates the backend account, and me is read again after
        // the coins are set.
        setCoins(BackendServer.account(me.userid), coins);
        me = UserManager.getInstance().getUserInfo();
        return me;
    }

    /** The IM sign-in the Mine tab performs, for screens tested on their own. */
    protected void imLogin() throws Exception {
        // Stays null until a callback runs: it becomes empty on success and holds the error
        // message on failure. The wait ends either way, so a failed IM login does not fail the
        // test here.
        AtomicReference<String> result = new AtomicReference<>();
        TUILogin.login(app, 1400000000, me.userid, me.usersign, new TUICallback() {
            @Override
            public void onSuccess() {
                result.set("");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                result.set(errorMessage);
            }
        });
        waitFor(() -> result.get() != null);
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    protected void grantCallPermissions() {
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Sets up the activity fully, records it for teardown and runs pending main-thread work
        // before returning.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        idle();
        // what the screen opened by itself while starting is not the test's concern
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return controller.get();
    }

    /** The next screen the app started, which must be of class cls; opens it. */
    protected <T extends Activity> T openNext(Class<T> cls) {
        Intent next = nextStarted(cls);
        return open(cls, next);
    }

    protected Intent nextStarted(Class<?> cls) {
        // Pops one started intent and fails unless it targets exactly cls. The intent is returned
        // so its extras can be checked or it can be opened.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** A tap; the bound click listeners take one tap per frame, so the frame is let run. */
    protected static void click(android.view.View view) {
        view.performClick();
        idle();
    }

    /** The invitations the cloud routed from the signed-in user to peer. */
    protected List<V2TIMCloud.Invitation> sentTo(String peer) {
        List<V2TIMCloud.Invitation> list = new ArrayList<>();
        for (V2TIMCloud.Invitation invitation : V2TIMCloud.invitations()) {
            // Filters on both ends, so invitations the tests inject toward me are excluded.
            if (invitation.invitee.equals(peer) && invitation.inviter.equals(me.userid)) {
                list.add(invitation);
            }
        }
        return list;
    }
}
