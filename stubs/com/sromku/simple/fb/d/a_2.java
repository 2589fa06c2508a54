// Stand-in for the Simple Facebook library's configuration builder.
package com.sromku.simple.fb.d;

import com.facebook.login.LoginBehavior;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

public class a_2 {
    private String appId, namespace;
    private Permission[] permissions = new Permission[0];
    private LoginBehavior loginBehavior;

    public a_2 a(String appId) { this.appId = appId; return this; }

    public a_2 b(String namespace) { this.namespace = namespace; return this; }

    public a_2 a(Permission[] permissions) { this.permissions = permissions; return this; }

    public a_2 a(LoginBehavior loginBehavior) { this.loginBehavior = loginBehavior; return this; }

    public SimpleFacebookConfiguration a() {
        return new SimpleFacebookConfiguration(appId, namespace, permissions, loginBehavior);
    }
}
