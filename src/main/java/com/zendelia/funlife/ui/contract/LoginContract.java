/*
 * Pairs the login screen's view callbacks with an abstract presenter built on the hosting
 * BaseActivity; the presenter requests an SMS code and a login, and the view can be told to clear
 * the code or be handed the login data.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.LoginDataBean;

public interface LoginContract {
    interface LoginView {
        void cleanCode();
        void loginSuccess(LoginDataBean.DataBean data);
    }

    abstract class AbstractLoginPresenter extends BasePresenter<LoginView> {
        public AbstractLoginPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestLogin(String phone, String code);
        public abstract void requestSmsCode(String mobileNo);
    }
}
