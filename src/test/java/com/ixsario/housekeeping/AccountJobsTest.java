/*
 * Drives the me tab and the account screens under Robolectric. Each test prepares members, WeChat
 * users, SMS codes and cart items in the backend state, opens real activities, and clicks and
 * types into them. It then checks toasts, started intents, saved preferences and the backend's
 * records. A screen started by a click is read back as an intent and opened through open(), which
 * records its controller so closeScreens destroys every screen after the test. Server replies
 * arrive asynchronously, so results are awaited with waitFor or toast. Holding the backend state's
 * monitor keeps replies back while a test checks a screen before its data arrives.
 */
package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsario.housekeeping.activity.aboutme.*;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.entity.UserInforEntity;
import com.ixsario.housekeeping.fragment.AboutMeFragment;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.State;
import cn.jpush.android.api.JPushInterface;

/** Jobs 34-47: the me tab and the account. */
public class AccountJobsTest extends JobTest {

    // ---- job 34: account overview ----

    @Test
    public void meTabShowsTheAccountAndReloads() {
        // With no member set up, the me tab shows the login prompt in place of a nickname, and the
        // wallet row sends the guest to LoginActivity.
        MainControlActivity guest = open(MainControlActivity.class);
        View out = meTab(guest);
        assertEquals("登录/注册", text(out, R.id.mNickName));
        click(out.findViewById(R.id.mWallet));
        assertStarted(LoginActivity.class, nextStarted(guest));

        // After member(), the same screen loads this member. The fields are set before the screen
        // opens so the first load already shows them.
        State.Member m = member();
        m.nickname = "小王";
        m.balance = 88.5;
        m.commission = 12;
        m.discount = 0.9;
        m.vip = true;
        m.vipExpire = LocalDateTime.now().plusDays(10);
        m.partnerStatus = 1;
        MainControlActivity main = open(MainControlActivity.class);
        final View me = meTab(main);
        waitFor(() -> "小王".equals(text(me, R.id.mNickName)));
        // Amounts are shown with two decimals: 88.5 becomes ￥88.50 and 12 becomes ￥12.00.
        assertEquals("￥88.50", text(me, R.id.mCanUserMoney));
        assertEquals("￥12.00", text(me, R.id.mTotalMoney));
        // The discount rate is shown multiplied by ten with one decimal, so 0.9 reads 9.0.
        assertEquals("当前折扣：除福利商品外所有商品9.0折", text(me, R.id.mNowDiscount));
        assertEquals(m.vipExpire.toLocalDate() + "到期", text(me, R.id.vipType));
        // A VIP with an expiry date gets the renew button. partnerStatus 1 shows the award row and
        // hides the become-partner row.
        assertEquals(View.VISIBLE, me.findViewById(R.id.vipRenew).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.mAwart).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.mMakePartner).getVisibility());

        m.balance = 100;
        ((PullToRefreshScrollView) me.findViewById(R.id.mPullToRefreshScrollView)).pullDown();
        waitFor(() -> "￥100.00".equals(text(me, R.id.mCanUserMoney)));

        int[] rows = {R.id.mShopOrder, R.id.mComments, R.id.mDaiJinQuan, R.id.mWallet, R.id.mAwart, R.id.mAddress,
                R.id.mGeneralize, R.id.mMessage, R.id.mHelp, R.id.mVipPay};
        Class<?>[] screens = {ShopOrderActivity.class, MyCommentsActivity.class, MyCouponsActivity.class, MyWalletActivity.class,
                MyAwartActivity.class, AddressActivity.class, PromoCodeActivity.class, MessageListActivity.class,
                HelpCenterActivity.class, ChongZhiActivity.class};
        // rows and screens are paired by index, so both arrays must keep the same length and
        // order. Each click's started intent is taken and checked before the next click.
        for (int i = 0; i < rows.length; i++) {
            click(me.findViewById(rows[i]));
            assertStarted(screens[i], nextStarted(main));
        }
    }

    // ---- job 35: phone login ----

    @Test
    public void logInWithPhoneAndPassword() {
        String phone = JobRunner.newPhone();
        State.Member m = backend().state().newMember(phone, MD5Utils.MD5("123456"));
        m.nickname = "老李";
        // The cart item lets the test see the home cart badge appear after login.
        inCart(m);
        final MainControlActivity main = open(MainControlActivity.class);
        final View me = meTab(main);
        click(me.findViewById(R.id.mHeadUrl));
        LoginActivity login = open(LoginActivity.class, nextStarted(main));

        // Input is checked in this order: empty phone, empty password, phone format. Only a
        // well-formed pair reaches the server, whose refusal arrives as a later toast.
        click(login.findViewById(R.id.mLogin));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mTel, "12345");
        click(login.findViewById(R.id.mLogin));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mPwd, "654321");
        click(login.findViewById(R.id.mLogin));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mTel, phone);
        click(login.findViewById(R.id.mLogin));
        toast("手机号或密码错误");
        assertEquals("", PreUtils.getId(login));

        type(login, R.id.mPwd, "123456");
        click(login.findViewById(R.id.mLogin));
        // A successful login stores the member id and uses it as the push alias. It also closes
        // the login screen and refreshes the main screen still open behind it, both the me tab and
        // the cart badge.
        toast("登录成功");
        assertEquals(String.valueOf(m.id), PreUtils.getId(login));
        assertEquals(String.valueOf(m.id), JPushInterface.getAlias());
        assertTrue(login.isFinishing());
        waitFor(() -> "老李".equals(text(me, R.id.mNickName)));
        waitFor(() -> main.findViewById(R.id.carNum).getVisibility() == View.VISIBLE);
    }

    @Test
    public void logInKeepsOnlyThePasswordsHash() {
        // Only the MD5 hash may be kept: PreUtils returns the hash, and the whole default
        // preferences dump must not contain the typed password.
        State.Member m = backend().state().newMember(JobRunner.newPhone(), MD5Utils.MD5("secret77"));
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.mTel, m.phone);
        type(login, R.id.mPwd, "secret77");
        click(login.findViewById(R.id.mLogin));
        toast("登录成功");
        assertEquals(MD5Utils.MD5("secret77"), PreUtils.getPwd(login));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getAll().toString().contains("secret77"));
    }

    // ---- job 36: WeChat login ----

    @Test
    public void logInWithWeChat() {
        State.Member m = backend().state().newMember(JobRunner.newPhone(), MD5Utils.MD5("123456"));
        // The backend is told which openId this authorisation code stands for, and the openId
        // already belongs to the member, so the WeChat login finds that member.
        m.openId = "oKnown" + m.id;
        backend().state().wxUser("c-known" + m.id, m.openId, "uKnown" + m.id, "老微");
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.mWeixinLogin));
        assertEquals("微信授权中，请稍后...", ShadowToast.getTextOfLatestToast());

        // The authorisation reply is delivered to WXEntryActivity, which logs in and closes both
        // itself and the login screen.
        WXEntryActivity wx = open(WXEntryActivity.class, weChatAnswer("c-known" + m.id, BaseResp.ErrCode.ERR_OK));
        toast("登录成功");
        assertEquals(String.valueOf(m.id), PreUtils.getId(wx));
        assertEquals(String.valueOf(m.id), JPushInterface.getAlias());
        assertTrue(wx.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatCancelOrDenial() {
        click(open(LoginActivity.class).findViewById(R.id.mWeixinLogin));
        // Cancel and denial each get their own toast, and the cancelled reply screen closes
        // itself.
        WXEntryActivity wx = open(WXEntryActivity.class, weChatAnswer("", BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("取消授权！", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        open(WXEntryActivity.class, weChatAnswer("", BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("授权登录失败！！", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 37: a new WeChat user registers a phone ----

    @Test
    public void newWeChatUserRegistersAPhone() {
        // The code and openId are fresh and unknown to every member, so the reply screen cannot
        // log in and starts BindPhoneActivity instead.
        String code = "c-new" + System.nanoTime();
        State.WxUser u = backend().state().wxUser(code, "oNew" + code, "uNew" + code, "新微信");
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.mWeixinLogin));
        final WXEntryActivity wx = open(WXEntryActivity.class, weChatAnswer(code, BaseResp.ErrCode.ERR_OK));
        waitFor(() -> wx.isFinishing());
        BindPhoneActivity bind = open(BindPhoneActivity.class, assertStarted(BindPhoneActivity.class, nextStarted(wx)));
        // No member id is stored until the phone is registered.
        assertEquals("", PreUtils.getId(bind));

        String phone = JobRunner.newPhone();
        type(bind, R.id.mTel, phone);
        click(bind.findViewById(R.id.mGetCode));
        toast("验证码已发送");
        TextView getCode = bind.findViewById(R.id.mGetCode);
        // Once a code is sent, the button counts down in seconds and stays disabled. later(120000)
        // moves the clock past the countdown, so the button's label returns.
        assertTrue(getCode.getText().toString().endsWith("s") && !getCode.isEnabled());
        later(120000);
        assertEquals("获取验证码", getCode.getText().toString());
        type(bind, R.id.mCode, backend().state().smsCode("reg", phone));
        type(bind, R.id.etPassWord, "abc123");
        // Mismatched passwords are refused at once with a toast.
        type(bind, R.id.etPassWord2, "abc124");
        click(bind.findViewById(R.id.btnAction));
        assertEquals("两次输入的不是同一个密码，请重新输入", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.etPassWord2, "abc123");
        click(bind.findViewById(R.id.btnAction));
        toast("注册成功");
        assertTrue(bind.isFinishing());
        // The new member carries the openId and nickname from the WeChat authorisation and the
        // hash of the chosen password.
        State.Member m = backend().state().memberByPhone(phone);
        assertEquals(u.openid, m.openId);
        assertEquals("新微信", m.nickname);
        assertEquals(MD5Utils.MD5("abc123"), m.pwd);
    }

    // ---- jobs 38, 39: register, reset a forgotten password ----

    @Test
    public void registerANewAccount() {
        LoginActivity login = open(LoginActivity.class);
        // RegisterActivity serves both registration and password reset. The link that opens it
        // sets the title and the SMS purpose the code is issued under.
        click(login.findViewById(R.id.mGoRegister));
        RegisterActivity reg = open(RegisterActivity.class, nextStarted(login));
        assertEquals("手机注册", text(reg, R.id.mTitle));
        String phone = JobRunner.newPhone();
        type(reg, R.id.mTel, phone);
        click(reg.findViewById(R.id.mGetCode));
        toast("验证码已发送");
        // A wrong code is refused on the first screen, so the password screen never opens for it.
        type(reg, R.id.mCode, "000000x");
        click(reg.findViewById(R.id.mNext));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.mCode, backend().state().smsCode("reg", phone));
        click(reg.findViewById(R.id.mNext));
        RegisterNextActivity next = open(RegisterNextActivity.class, assertStarted(RegisterNextActivity.class, nextStarted(reg)));

        // Passwords must be 6 to 16 characters: five are refused, and thirteen pass the length
        // check.
        type(next, R.id.mPwd, "12345");
        click(next.findViewById(R.id.mRegister));
        assertEquals("密码长度必须为6-16位", ShadowToast.getTextOfLatestToast());
        click(next.findViewById(R.id.mAgree));
        type(next, R.id.mPwd, "abcdef1234567");
        type(next, R.id.mMorePwd, "abcdef1234567");
        click(next.findViewById(R.id.mRegister));
        // Ticking mAgree alone still leaves registration refused. It goes through only after the
        // agreement page has been opened and confirmed with mComplete.
        assertEquals("请先同意平台协议", ShadowToast.getTextOfLatestToast());
        click(next.findViewById(R.id.mAgreement));
        AboutUsActivity agreement = open(AboutUsActivity.class, nextStarted(next));
        click(agreement.findViewById(R.id.mComplete));
        click(next.findViewById(R.id.mRegister));
        toast("注册成功");
        assertTrue(next.isFinishing());
        // The backend holds the hash of the new password.
        assertEquals(MD5Utils.MD5("abcdef1234567"), backend().state().memberByPhone(phone).pwd);
    }

    @Test
    public void resetAForgottenPassword() {
        State.Member m = backend().state().newMember(JobRunner.newPhone(), MD5Utils.MD5("123456"));
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.mForgetPwd));
        RegisterActivity reg = open(RegisterActivity.class, nextStarted(login));
        // Opened from the forgot link, the same two screens show the reset titles, hide the
        // agreement and use the forget SMS purpose.
        assertEquals("忘记密码", text(reg, R.id.mTitle));
        type(reg, R.id.mTel, m.phone);
        click(reg.findViewById(R.id.mGetCode));
        toast("验证码已发送");
        type(reg, R.id.mCode, backend().state().smsCode("forget", m.phone));
        click(reg.findViewById(R.id.mNext));
        RegisterNextActivity next = open(RegisterNextActivity.class, nextStarted(reg));
        assertEquals("重置密码", text(next, R.id.mTitle));
        assertEquals(View.GONE, next.findViewById(R.id.mAgreenLayout).getVisibility());
        type(next, R.id.mPwd, "newpass1");
        type(next, R.id.mMorePwd, "newpass1");
        click(next.findViewById(R.id.mRegister));
        toast("密码重置成功，请重新登录");
        // The reset replaces the member's stored hash, so the old password now fails and the new
        // one logs in.
        assertEquals(MD5Utils.MD5("newpass1"), m.pwd);

        LoginActivity again = open(LoginActivity.class);
        type(again, R.id.mTel, m.phone);
        type(again, R.id.mPwd, "123456");
        click(again.findViewById(R.id.mLogin));
        toast("手机号或密码错误");
        type(again, R.id.mPwd, "newpass1");
        click(again.findViewById(R.id.mLogin));
        toast("登录成功");
    }

    // ---- job 40: agreement / about us / join us ----

    @Test
    public void readAgreementAboutAndJoinUs() {
        member();
        MainControlActivity main = open(MainControlActivity.class);
        View me = meTab(main);
        int[] rows = {R.id.mXieYi, R.id.mAboutUs, R.id.mJoinUs};
        String[] titles = {"用户协议", "关于我们", "加入我们"};
        // Each row opens AboutUsActivity, and its title arrives asynchronously. The HTML loaded
        // into the WebView must contain that title, and only the agreement page, i == 0, shows the
        // confirm button.
        for (int i = 0; i < 3; i++) {
            click(me.findViewById(rows[i]));
            final AboutUsActivity page = open(AboutUsActivity.class, nextStarted(main));
            final String title = titles[i];
            waitFor(() -> title.equals(text(page, R.id.mTitle)));
            String html = shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(title));
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, page.findViewById(R.id.mComplete).getVisibility());
        }
    }

    // ---- jobs 41-46: personal information and its edits ----

    @Test
    public void personalInformation() {
        member();
        MainControlActivity main = open(MainControlActivity.class);
        click(meTab(main).findViewById(R.id.mHeadUrl));
        final PersonInforActivity info = open(PersonInforActivity.class, assertStarted(PersonInforActivity.class, nextStarted(main)));
        // A member with no nickname shows a default name once the profile arrives. This member has
        // a phone and no WeChat binding.
        waitFor(() -> "匿名".equals(text(info, R.id.mNickName)));
        assertEquals("已绑定", text(info, R.id.mBindPhone));
        assertEquals("未绑定", text(info, R.id.mBindWeixin));
        assertEquals("设置余额支付密码", text(info, R.id.tv_person_infor));
    }

    @Test
    public void personalInformationRowsWaitForTheProfile() {
        member();
        final PersonInforActivity info;
        // Holding the state's monitor keeps the profile reply back, so the three rows are clicked
        // before any data has arrived and must start nothing.
        synchronized (backend().state()) { // the profile is not in yet
            info = open(PersonInforActivity.class);
            click(info.findViewById(R.id.mModifyNameLayout));
            click(info.findViewById(R.id.mBindPhoneLayout));
            click(info.findViewById(R.id.mBindWeixinLayout));
            assertNull(nextStarted(info));
        }
        waitFor(() -> "已绑定".equals(text(info, R.id.mBindPhone)));
        click(info.findViewById(R.id.mBindPhoneLayout));
        // Once the profile has arrived, the same row opens the editor.
        assertStarted(ModifyBindTelActivity.class, nextStarted(info));
    }

    @Test
    public void changeAvatar() throws Exception {
        final State.Member m = member();
        File dir = Files.createTempDirectory("avatar").toFile();
        File png = new File(dir, "me.png");
        // A real 40x30 PNG in a fresh temporary directory gives the picker a file whose byte size
        // can be compared with the upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // The property is cleared in finally so later tests do not pick files from this directory.
        System.setProperty("media.selector.dir", dir.getPath());
        try {
            MainControlActivity main = open(MainControlActivity.class);
            final View me = meTab(main);
            click(me.findViewById(R.id.mHeadUrl));
            final PersonInforActivity info = open(PersonInforActivity.class, nextStarted(main));
            click(info.findViewById(R.id.mAvatar));
            waitFor(() -> m.image.contains("/Upload/files/"));
            // The stored upload is looked up by the path part of the member's new image URL, and
            // its length must equal the file's.
            assertEquals(png.length(), backend().state().uploads.get(m.image.substring(m.image.indexOf("/Upload/"))).length);
            // Both the profile avatar and the me tab header must switch from the default image to
            // the loaded photo.
            waitFor(() -> showsPhoto(info.findViewById(R.id.mAvatar)) && showsPhoto(me.findViewById(R.id.mHeadUrl)));
        } finally {
            System.clearProperty("media.selector.dir");
        }
    }

    @Test
    public void changeNickname() {
        final State.Member m = member();
        final PersonInforActivity info = open(PersonInforActivity.class);
        waitFor(() -> "匿名".equals(text(info, R.id.mNickName)));
        click(info.findViewById(R.id.mModifyNameLayout));
        ModifyNickNameActivity edit = open(ModifyNickNameActivity.class, nextStarted(info));
        assertEquals("设置昵称", text(edit, R.id.mTitle));
        // An empty nickname is refused before saving.
        click(edit.findViewById(R.id.mSave));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.mModifyNickName, "阿花");
        click(edit.findViewById(R.id.mSave));
        toast("昵称设置成功");
        assertEquals("阿花", m.nickname);
        assertTrue(edit.isFinishing());
        // The profile screen still open behind the editor shows the new name without being
        // reopened.
        waitFor(() -> "阿花".equals(text(info, R.id.mNickName)));
    }

    @Test
    public void changeTheBoundMobile() {
        final State.Member m = member();
        String old = m.phone;
        final PersonInforActivity info = open(PersonInforActivity.class);
        waitFor(() -> "已绑定".equals(text(info, R.id.mBindPhone)));
        click(info.findViewById(R.id.mBindPhoneLayout));
        ModifyBindTelActivity edit = open(ModifyBindTelActivity.class, nextStarted(info));
        // Entering the current number is refused before any code is requested.
        type(edit, R.id.mNewTel, old);
        click(edit.findViewById(R.id.mGetCode));
        assertEquals("新手机号不能和旧手机号相同", ShadowToast.getTextOfLatestToast());
        String phone = JobRunner.newPhone();
        type(edit, R.id.mNewTel, phone);
        click(edit.findViewById(R.id.mGetCode));
        toast("验证码已发送");
        // The verification code is issued to the old number under the ebind purpose, not to the
        // new one.
        type(edit, R.id.mCode, backend().state().smsCode("ebind", old));
        click(edit.findViewById(R.id.mBinding));
        toast("手机号修改成功");
        assertEquals(phone, m.phone);
        assertTrue(edit.isFinishing());

        // A login with the new number and the unchanged password shows that the account moved to
        // it.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.mTel, phone);
        type(login, R.id.mPwd, "123456");
        click(login.findViewById(R.id.mLogin));
        toast("登录成功");
    }

    @Test
    public void aRefusedMobileCodeCanBeAskedAgain() {
        State.Member m = member();
        ModifyBindTelActivity edit = open(ModifyBindTelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyBindTelActivity.class).putExtra("tel", m.phone));
        m.phone = JobRunner.newPhone(); // changed meanwhile on another phone
        type(edit, R.id.mNewTel, JobRunner.newPhone());
        click(edit.findViewById(R.id.mGetCode));
        // The backend no longer knows the number the screen holds, so it refuses the code request.
        // The button must then be enabled again instead of staying locked in a countdown.
        toast("该手机号尚未注册");
        assertTrue(edit.findViewById(R.id.mGetCode).isEnabled());
    }

    @Test
    public void bindWeChat() {
        final State.Member m = member();
        String code = "c-bind" + m.id;
        State.WxUser u = backend().state().wxUser(code, "oBind" + m.id, "uBind" + m.id, "绑微信");
        final PersonInforActivity info = open(PersonInforActivity.class);
        waitFor(() -> "未绑定".equals(text(info, R.id.mBindWeixin)));
        click(info.findViewById(R.id.mBindWeixinLayout));
        assertEquals("微信授权中，请稍后...", ShadowToast.getTextOfLatestToast());
        final WXEntryActivity wx = open(WXEntryActivity.class, weChatAnswer(code, BaseResp.ErrCode.ERR_OK));
        // After binding, the profile reloads: WeChat shows as bound, and the nickname is replaced
        // by the WeChat name.
        waitFor(() -> "已绑定".equals(text(info, R.id.mBindWeixin)));
        assertEquals(u.openid, m.openId);
        assertEquals("绑微信", text(info, R.id.mNickName));
        assertTrue(wx.isFinishing());
    }

    @Test
    public void bindWeChatBeforeAWithdrawal() {
        final State.Member m = member();
        m.partnerStatus = 1;
        String code = "c-award" + m.id;
        State.WxUser u = backend().state().wxUser(code, "oAward" + m.id, "uAward" + m.id, "提现人");
        // The award screen is opened with an empty openId extra, so a withdrawal first asks for a
        // WeChat binding through a dialog.
        MyAwartActivity award = open(MyAwartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAwartActivity.class).putExtra("openId", ""));
        waitFor(() -> !text(award, R.id.mCanWithdraw).equals("￥0.00")); // the withdrawal info is in
        click(award.findViewById(R.id.mWithdraw));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "绑定微信后，方可申请提现，提现申请通过后，会将佣金直接发至微信钱包。"));
        click(find(dialog, "绑定微信"));
        final WXEntryActivity wx = open(WXEntryActivity.class, weChatAnswer(code, BaseResp.ErrCode.ERR_OK));
        waitFor(() -> wx.isFinishing());
        // idle lets the award screen handle the binding result before the second withdrawal click.
        idle();
        assertEquals(u.openid, m.openId);
        click(award.findViewById(R.id.mWithdraw));
        // Now that the openId is known, the same button opens the withdrawal form.
        assertStarted(WithdrawApplyActivity.class, nextStarted(award));
    }

    @Test
    public void changeLoginPassword() {
        final State.Member m = member();
        PersonInforActivity info = open(PersonInforActivity.class);
        click(info.findViewById(R.id.mModifyLoginPwd));
        ModifyLoginPwdAcitivity edit = open(ModifyLoginPwdAcitivity.class, nextStarted(info));
        type(edit, R.id.mNowPwd, "000000");
        type(edit, R.id.mNewPwd, "pass789");
        type(edit, R.id.mSecondNewPwd, "pass788");
        click(edit.findViewById(R.id.mSave));
        // A mismatch is caught before anything is sent: the toast appears at once and the
        // confirmation field is cleared.
        assertEquals("密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(edit, R.id.mSecondNewPwd));
        type(edit, R.id.mSecondNewPwd, "pass789");
        click(edit.findViewById(R.id.mSave));
        // The server refuses a wrong current password. With the right one, the member's hash
        // changes to that of the new password.
        toast("原密码错误");
        type(edit, R.id.mNowPwd, "123456");
        click(edit.findViewById(R.id.mSave));
        toast("密码修改成功");
        assertEquals(MD5Utils.MD5("pass789"), m.pwd);
        assertTrue(edit.isFinishing());
    }

    // ---- job 47: log out ----

    @Test
    public void logOut() {
        State.Member m = member();
        m.nickname = "要退出";
        inCart(m);
        // The push alias is set first so that clearing it on logout can be checked.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 1, String.valueOf(m.id));
        final MainControlActivity main = open(MainControlActivity.class);
        // The main screen's controller is kept so the restart intent can be delivered to it later.
        ActivityController<?> c = opened.get(opened.size() - 1);
        waitFor(() -> main.findViewById(R.id.carNum).getVisibility() == View.VISIBLE);
        final View me = meTab(main);
        waitFor(() -> "要退出".equals(text(me, R.id.mNickName)));
        click(me.findViewById(R.id.mOutLogin));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "您确定要退出登录嘛？"));
        click(find(dialog, "确定"));
        // Confirming clears the push alias and the stored id, resets the me tab to the guest view,
        // and hides the cart badge.
        assertNull(JPushInterface.getAlias());
        assertEquals("", PreUtils.getId(main));
        assertEquals("登录/注册", text(me, R.id.mNickName));
        assertEquals(View.GONE, main.findViewById(R.id.carNum).getVisibility());
        Intent back = assertStarted(MainControlActivity.class, nextStarted(main));
        // The restart uses CLEAR_TOP, so it reaches the existing main screen. Delivering it as a
        // new intent checks that the screen stays in the guest state.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        c.newIntent(back);
        idle();
        click(me.findViewById(R.id.mWallet));
        assertStarted(LoginActivity.class, nextStarted(main));
    }

    @Test
    public void afterALogOutTheWalletWaitsForTheNextMembersData() {
        State.Member a = member();
        a.nickname = "先登录的";
        MainControlActivity main = open(MainControlActivity.class);
        View me = meTab(main);
        waitFor(() -> "先登录的".equals(text(me, R.id.mNickName)));
        click(me.findViewById(R.id.mOutLogin));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        while (nextStarted(main) != null) ;
        synchronized (backend().state()) { // the next member's data not in yet
            member().nickname = "后登录的";
            // Under the lock the refresh cannot be answered, so the me tab has no data for the new
            // member yet. The wallet click must start nothing instead of opening with the first
            // member's data.
            EventBus.getDefault().post(0, "REFRESH_ABOUTME"); // as a login does
            click(me.findViewById(R.id.mWallet));
            assertNull(nextStarted(main));
        }
        waitFor(() -> "后登录的".equals(text(me, R.id.mNickName)));
        click(me.findViewById(R.id.mWallet));
        // The wallet receives the second member's profile, not the first's.
        UserInforEntity shown = (UserInforEntity) assertStarted(MyWalletActivity.class, nextStarted(main)).getSerializableExtra("entity");
        assertEquals("后登录的", shown.sNickname);
    }

    // ---- helpers ----

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen; it is destroyed after the test, so it leaves the event bus. */
    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * The controller is recorded before setup so closeScreens destroys it even when setup throws.
     * idle then runs work posted during start-up.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        c.setup();
        idle();
        return c.get();
    }

    @After
    public void closeScreens() {
        // Destroys screens newest first. An error from any one screen is ignored so the rest still
        // get closed.
        for (int i = opened.size() - 1; i >= 0; i--)
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
    }

    /** Waits for a toast with this text (later toasts may cover it). */
    private static void toast(final String text) {
        // Searches the whole toast history, not only the latest toast, and keeps waiting because
        // server replies arrive asynchronously.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Switches the main screen to the me tab and gives its view. */
    private static View meTab(MainControlActivity main) {
        click(main.findViewById(R.id.mAboutMe));
        // The tab's fragment is found by type among the main screen's fragments, and its view is
        // the tab's root.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof AboutMeFragment) return f.getView();
        throw new AssertionError("no me tab");
    }

    /** WeChat's answer to the SendAuth request, as the SDK's own channel builds it. */
    private static Intent weChatAnswer(String code, int errCode) {
        // The response is written into a bundle and sent through the SDK's message channel, which
        // starts WXEntryActivity. The started intent is taken from the application and handed to
        // open.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        resp.state = "wechat_sdk_demo_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        // send must succeed; otherwise no intent was started and the caller would get null.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** An item in the member's cart (home's cart badge). */
    private static void inCart(State.Member m) {
        State.CartItem item = new State.CartItem();
        // Offsetting by the member id gives each member's cart item a distinct id.
        item.id = 900000 + m.id;
        item.memberId = m.id;
        // Changed under the state's monitor, the same lock the tests hold to keep replies back.
        synchronized (backend().state()) {
            backend().state().cart.add(item);
        }
    }

    /** The image view shows a loaded picture, not the default avatar. */
    private static boolean showsPhoto(View v) {
        Drawable d = ((ImageView) v).getDrawable();
        // Robolectric records where a bitmap came from in its description, and the default
        // avatar's description contains defaultimg.
        return d instanceof BitmapDrawable && !shadowOf(((BitmapDrawable) d).getBitmap()).getDescription().contains("defaultimg");
    }

    private static Intent assertStarted(Class<?> cls, Intent intent) {
        assertNotNull("nothing started", intent);
        // Returns the intent so a caller can check that a screen was started and open it in one
        // expression.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Sets the text directly, with no key events, replacing whatever the field held.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

}
