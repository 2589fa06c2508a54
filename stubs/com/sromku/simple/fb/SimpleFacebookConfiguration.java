// Stand-in for the Simple Facebook library's configuration: holds what the builder was given.
package com.sromku.simple.fb;

import com.facebook.login.LoginBehavior;

public class SimpleFacebookConfiguration {
    final String appId, namespace;
    final Permission[] permissions;
    final LoginBehavior loginBehavior;

    public SimpleFacebookConfiguration(String appId, String namespace, Permission[] permissions, LoginBehavior loginBehavior) {
        this.appId = appId;
        this.namespace = namespace;
        this.permissions = permissions;
        this.loginBehavior = loginBehavior;
    }
}
