package com.cymetia.android.Login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.cymetia.android.R;

/**
 * Login screen: the intro slider (declared in the layout) above linearLayoutForLoginFagments,
 * which starts with the email login form. The login and sign-up fragments swap each other in that
 * container and finish this activity after a successful login.
 */
public class LoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.linearLayoutForLoginFagments, new UserLoginWithEmail());
            fragmentTransaction.commit();
        }
    }
}
