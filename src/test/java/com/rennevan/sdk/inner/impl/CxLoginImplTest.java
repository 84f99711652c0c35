/*
 * Drives the own platform's login dialogs the way a player would. Each test starts or logs in a
 * game, taps and types into views by their resource names through Host, and runs queued work with
 * Host.settle. It then checks the text the game recorded, the toasts, the login cache or the
 * heartbeat handler's state. The helpers build on each other: phoneRegistered starts from
 * loginShown and registers with the code the server last sent, again logs out and reopens login,
 * and logins counts successful login callbacks. Tests that need an existing account create one
 * first through loggedIn or phoneRegistered.
 */
package com.rennevan.sdk.inner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.cache.db.helper.CxCacheHelper;
import com.rennevan.sdk.inner.handler.HeardBeatHandler;
import com.rennevan.sdk.stub.GameActivity;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** The own platform's login jobs, through its dialogs, as a player goes through them. */
public class CxLoginImplTest extends SdkCase {

    /**
     * Settles after both calls, so the logout callback and the reopened login dialog are in place
     * before the test taps anything.
     */
    private static void again(GameActivity game) {
        game.call("logout");
        Host.settle();
        game.call("login");
        Host.settle();
    }

    /**
     * Registers a phone account by opening registration, switching to the phone form and asking
     * for a code, then submitting with the fixed password secret01 and the agreement ticked; the
     * game is returned so callers can read its results.
     */
    private static GameActivity phoneRegistered(String phone) throws Exception {
        GameActivity game = loginShown();
        Host.tap("cxwl_register");
        Host.tap("cxwl_other_register");
        Host.type("cxwl_et_phone_name", phone);
        Host.tap("cxwl_btn_security");
        // The code is read only after the security-code tap, because lastCode holds whatever the
        // server sent for that request.
        Host.type("cxwl_et_phone_code", Host.server.lastCode);
        Host.type("cxwl_et_phone_password", "secret01");
        Host.tap("cxwl_cb_agreement");
        Host.tap("cxwl_iv_phone_register");
        return game;
    }

    /**
     * Splitting keeps the leading empty piece, so "onLogin 0 A onLogin 0 B" gives ["", " A ", "
     * B"], length 3, which counts 2 logins.
     */
    private static int logins(GameActivity game) {
        return results(game).split("onLogin 0").length - 1;
    }

    /**
     * A non-null private runnable on the HeardBeatHandler singleton counts as a running heartbeat;
     * renaming that field makes getDeclaredField throw NoSuchFieldException.
     */
    private static boolean heartbeatRunning() throws Exception {
        Field f = HeardBeatHandler.class.getDeclaredField("runnable");
        f.setAccessible(true);
        return f.get(HeardBeatHandler.getInstance()) != null;
    }

    @Test
    public void registrationChecksItsInputAndThenLogsTheGameIn() throws Exception {
        GameActivity game = loginShown();
        Host.tap("cxwl_register");
        // Clears the toasts collected so far, so only the three failed attempts are compared.
        Host.newToasts();
        // The first attempt sends empty fields, the second a three-letter name with a password,
        // and the third a valid name without the agreement; each gives one toast, in the order
        // asserted below.
        Host.tap("cxwl_iv_register");
        Host.type("cxwl_et_register_name", "abc");
        Host.type("cxwl_et_register_password", "secret01");
        Host.tap("cxwl_iv_register");
        Host.type("cxwl_et_register_name", "player01");
        Host.tap("cxwl_iv_register");
        assertEquals(List.of("账号或密码不能为空", "账号长度不能小于6位", "请先阅读并同意《用户协议》和《隐私政策》"), Host.newToasts());
        Host.tap("cxwl_cb_agreement");
        Host.tap("cxwl_iv_register");
        // Only with the agreement ticked does registration pass, and it ends in a successful login
        // naming player01.
        assertTrue(results(game), results(game).contains("onLogin 0 CallbackInfo{userId=" ) && results(game).contains("userName=player01"));
    }

    @Test
    public void accountLoginRefusesAWrongPasswordAndTakesTheRightOne() throws Exception {
        GameActivity game = loggedIn("player02");
        again(game);
        // The name is never typed, so this relies on the account form already holding player02.
        Host.tap("cxwl_other_login");
        Host.tap("cxwl_cb_agreement");
        Host.type("cxwl_et_login_pwd", "wrong001");
        Host.newToasts();
        Host.tap("cxwl_iv_login");
        assertTrue(Host.newToasts().contains("账号或密码错误"));
        Host.type("cxwl_et_login_pwd", "secret01");
        Host.tap("cxwl_iv_login");
        // The two logins are the one from loggedIn and the one with the right password; the wrong
        // password adds none.
        assertEquals(2, logins(game));
    }

    @Test
    public void oneTapLoginUsesTheCachedAccountAndRemovingItFromAReopenedPickerLeavesNothingToLogIn() throws Exception {
        GameActivity game = loggedIn("player03");
        again(game);
        // The reopened dialog shows the cached account, and the login tap uses it without any
        // typing.
        assertShows("player03");
        Host.tap("cxwl_iv_login");
        assertEquals(2, logins(game));
        again(game);
        // Opened, closed and opened again: the picker keeps the list it was built with.
        Host.tap("cxwl_iv_switch");
        Host.tap("cxwl_iv_switch");
        Host.tap("cxwl_iv_switch");
        // Deletes the only cached entry, so the next login tap has nothing to log in with, gives
        // the toast and no third login.
        Host.tap("cxwl_iv_user_delete");
        Host.newToasts();
        Host.tap("cxwl_iv_login");
        assertTrue(Host.newToasts().contains("没有缓存登录信息，请选择其他登录方式！"));
        assertEquals(2, logins(game));
        // The deletion reaches the stored cache as well, not only the picker's list.
        assertTrue(CxCacheHelper.getLoginInfoList(game).isEmpty());
    }

    @Test
    public void theNextLoginLogsInAutomaticallyAndKeepsThePhoneAccountsType() throws Exception {
        GameActivity game = phoneRegistered("13800138001");
        // Login is asked for without a logout first; waitFor(3) gives the dialog time to log in on
        // its own with no tap.
        game.call("login");
        Host.settle();
        assertShows("13800138001");
        Host.waitFor(3);
        assertEquals(2, logins(game));
        // The first cached entry must still be of phone type after the automatic login.
        LoginInfo cached = CxCacheHelper.getLoginInfoList(game).get(0);
        assertEquals(LoginInfo.LOGIN_TYPE_PHONE, cached.getType());
    }

    @Test
    public void phoneLoginSendsACodeCountsDownAndLogsIn() throws Exception {
        GameActivity game = phoneRegistered("13800138002");
        again(game);
        Host.tap("cxwl_other_login");
        Host.tap("cxwl_phone_login");
        Host.type("cxwl_phone", "13800138002");
        Host.tap("cxwl_get_code");
        // Right after the code request the button shows the countdown text, which proves the
        // countdown started.
        assertTrue(Host.screen(), Host.screen().contains("重新获取("));
        Host.type("cxwl_code", Host.server.lastCode);
        Host.tap("cxwl_cb_agreement");
        Host.tap("cxwl_login");
        assertEquals(2, logins(game));
    }

    @Test
    public void quickRegistrationMakesAnAccountForTheVisitor() throws Exception {
        GameActivity game = loginShown();
        // The visitor entry in the user-login form leads to the quick-registration form checked
        // below.
        Host.tap("cxwl_user_login");
        Host.tap("cxwl_visitor");
        assertShows("快速注册");
        Host.tap("cxwl_cb_agreement");
        Host.tap("cxwl_iv_register");
        assertTrue(results(game), results(game).contains("onLogin 0 CallbackInfo{userId="));
    }

    @Test
    public void quickGameIsAVisitorLoginWhenTheInitDataSaysSo() throws Exception {
        GameActivity game = Host.start(GameActivity.class);
        // Set before loginShown, so the init data read by the login dialog carries it; with 1 the
        // visitor button logs in straight away, giving one login.
        Host.server.visitorOpenBind = 1;
        loginShown(game);
        Host.tap("cxwl_visitor");
        assertEquals(1, logins(game));
    }

    @Test
    public void quickGameIsAQuickLoginShowingTheNewAccountForOtherInitData() throws Exception {
        GameActivity game = Host.start(GameActivity.class);
        // With 2 the visitor button shows a quick-enter screen with the new account, and the login
        // is already reported once.
        Host.server.visitorOpenBind = 2;
        loginShown(game);
        Host.tap("cxwl_visitor");
        assertShows("cxwl_iv_quick_enter: 进入游戏");
        assertEquals(1, logins(game));
    }

    @Test
    public void forgottenPasswordIsResetByPhoneCodeAndThenLogsIn() throws Exception {
        GameActivity game = phoneRegistered("13800138003");
        again(game);
        Host.tap("cxwl_other_login");
        Host.tap("cxwl_forget_password");
        Host.type("cxwl_et_forget_name", "13800138003");
        Host.tap("cxwl_btn_forget_security");
        Host.type("cxwl_et_forget_code", Host.server.lastCode);
        Host.type("cxwl_et_forget_password", "newpass1");
        // After the reset the test types both name and new password; the two logins are
        // registration's and this one.
        Host.tap("cxwl_iv_forget");
        Host.type("cxwl_et_user_name", "13800138003");
        Host.type("cxwl_et_login_pwd", "newpass1");
        Host.tap("cxwl_cb_agreement");
        Host.tap("cxwl_iv_login");
        assertEquals(2, logins(game));
    }

    @Test
    public void passwordChangedFromTheFloatMenuIsTheOneThatLogsIn() throws Exception {
        GameActivity game = loggedIn("player04");
        Host.tap("class=FloatView");
        // The first float-menu button opens the password change, which takes the old, the new and
        // the confirming password.
        Host.tap("cxwl_float_content_but_1");
        Host.type("cxwl_modify_password", "secret01");
        Host.type("cxwl_modify_npassword", "newpass1");
        Host.type("cxwl_modify_cpassword", "newpass1");
        Host.tap("cxwl_iv_modify_confirm");
        // Logging in again with newpass1 proves the server now holds the changed password.
        again(game);
        Host.tap("cxwl_other_login");
        Host.type("cxwl_et_login_pwd", "newpass1");
        Host.tap("cxwl_cb_agreement");
        Host.tap("cxwl_iv_login");
        assertEquals(2, logins(game));
    }

    @Test
    public void phoneBoundFromTheFloatMenuShowsAsBound() throws Exception {
        loggedIn("player05");
        Host.tap("class=FloatView");
        Host.tap("cxwl_float_content_but_3");
        Host.type("cxwl_et_bind_phone_name", "13900139000");
        Host.tap("cxwl_btn_bind_phone_security");
        Host.type("cxwl_et_bind_phone_code", Host.server.lastCode);
        Host.tap("cxwl_iv_bind_phone");
        // Reopening the float menu rebuilds it, so it shows the new bound state.
        Host.tap("class=FloatView");
        assertShows("已绑定");
    }

    @Test
    public void aMinorIsPolledByTheHeartbeatAfterBindingAndAtEachLogin() throws Exception {
        GameActivity game = loggedIn("player06");
        Host.tap("class=FloatView");
        Host.tap("cxwl_float_content_but_4");
        // The same card number is used in the play-time test below, which treats it as a minor's.
        bindCard("11010120150101123X");
        // Binding starts the heartbeat, logout stops it, and the next login starts it again.
        assertTrue(heartbeatRunning());
        again(game);
        assertTrue(!heartbeatRunning());
        // Snapshot taken before login, so any later rise comes from the new heartbeat.
        int checks = Host.server.onlineChecks;
        Host.tap("cxwl_iv_login");
        assertTrue(heartbeatRunning());
        // Polls at most 250 times at 20 ms, about five seconds, and stops as soon as the server
        // sees a new check.
        for (int i = 0; i < 250 && Host.server.onlineChecks == checks; i++) {
            Thread.sleep(20);
        }
        assertTrue(Host.server.onlineChecks > checks);
    }

    @Test
    public void aMinorPastThePlayTimeLimitIsAskedToLeave() throws Exception {
        loggedIn("player07");
        // A one-minute limit is set before binding, so the first heartbeat replies already exceed
        // it.
        Host.server.minorMinutes = 1;
        Host.tap("class=FloatView");
        Host.tap("cxwl_float_content_but_4");
        bindCard("11010120150101123X");
        Host.waitFor(25);
        assertShows("退出游戏");
        // Asking the minor to leave also stops the heartbeat.
        assertTrue(!heartbeatRunning());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        GameActivity game = loginShown();
        Host.tap("cxwl_tv_agreement");
        assertShows("用户协议");
        // Back closes the first page and returns to the login dialog so the privacy link can be
        // tapped.
        Host.back();
        Host.tap("cxwl_tv_privacy");
        assertShows("隐私政策");
    }
}
