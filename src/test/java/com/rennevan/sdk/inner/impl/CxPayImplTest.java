/*
 * Tests the own platform's pay flow after login. orderShown logs a player in, reports a role and
 * asks to pay; that first payment fails with code 11 until a card is bound, and the second pay
 * call then shows the order dialog. Each test picks a channel by its visible text and checks
 * either the QR code or the web page path. Robolectric shadows stand in for installed apps,
 * dialogs and the main looper clock.
 */
package com.rennevan.sdk.inner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.inner.bean.CheckOrderData;
import com.rennevan.sdk.inner.dialog.CxQRCodePayDialog;
import com.rennevan.sdk.stub.GameActivity;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The own platform's pay: order, pay channels, QR code or web pay, result to the game. */
public class CxPayImplTest extends SdkCase {

    private GameActivity orderShown(String name) throws Exception {
        GameActivity game = loggedIn(name);
        game.call("role");
        game.call("pay");
        Host.settle();
        // Paying before real-name binding reports 11 to the game.
        assertTrue(results(game), results(game).endsWith("onPay 11"));
        // The card number is the one the float-menu test uses for a plain real-name binding.
        bindCard("110101199001011234");
        game.call("pay");
        Host.settle();
        return game;
    }

    @Test
    public void payNeedsRealNameThenShowsTheOrderAndClosingItReportsFailure() throws Exception {
        GameActivity game = orderShown("payer001");
        assertShows("60元宝");
        assertShows("支付宝");
        Host.tap("cxwl_iv_pay_close");
        // Closing the order dialog also reports 11.
        assertTrue(results(game), results(game).endsWith("onPay 11"));
    }

    @Test
    public void aChannelWhoseAppIsMissingPaysByQrCode() throws Exception {
        // No Alipay package is installed here, so the channel falls back to a QR code.
        orderShown("payer002");
        Host.tap("text=支付宝");
        assertTrue(((ImageView) Host.find("cxwl_iv_qr_code")).getDrawable() instanceof BitmapDrawable);
        // The QR code is shown in a dialog, so no new activity is put on top of the game.
        assertEquals(GameActivity.class, Host.top().getClass());
    }

    @Test
    public void aPaidQrCodeOrderEndsThePayCentreToo() throws Exception {
        GameActivity game = orderShown("payer004");
        Host.tap("text=支付宝");
        // Calls onCheckOrderSuccess on each shown QR dialog with an empty CheckOrderData, as a
        // paid reply from the order check would.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CxQRCodePayDialog) {
                ((CxQRCodePayDialog) dialog).onCheckOrderSuccess(new CheckOrderData());
            }
        }
        Host.settle();
        assertTrue(results(game), results(game).endsWith("onPay 0"));
        assertTrue(Host.windows().stream().noneMatch(w -> Host.screen(w).contains("支付中心")));
    }

    @Test
    public void closingTheQrCodeWhileACheckIsOnItsWayEndsThePolling() throws Exception {
        orderShown("payer005");
        Host.tap("text=支付宝");
        // Five seconds of looper time lets the order polling start before the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.tap("cxwl_iv_pay_close");
        int checks = Host.server.orderChecks;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Host.settle();
        // Six more seconds pass with no new order checks, so closing ended the polling.
        assertEquals(checks, Host.server.orderChecks);
    }

    @Test
    public void aChannelWhoseAppIsInstalledPaysOnTheWebPageAndIsCheckedOnReturn() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registering a package named like Alipay makes the channel take the web-page path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        orderShown("payer003");
        Host.tap("text=支付宝");
        assertTrue(Host.top().getIntent().getStringExtra("pay_url").contains("payment_type=alipaywap"));
        Host.newToasts();
        // Back from the pay page returns to the game and shows the processing toast, which is the
        // check on return.
        Host.back();
        assertEquals(GameActivity.class, Host.top().getClass());
        assertTrue(Host.newToasts().contains("正在处理支付，请稍后！"));
    }
}
