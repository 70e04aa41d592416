package com.torterex.kewuyou.modules.loginAndReg;

import static com.torterex.kewuyou.AppTestSupport.PASSWORD;
import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.freshStart;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void logsInToTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        MainActivity main = waitForNext(MainActivity.class);
        System.out.println(texts(main));
        assertEquals(PHONE, AccountUtils.getInstance().getAccount().getLoginName());
    }
}
