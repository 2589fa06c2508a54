// Stand-in for the Simple Facebook library's configuration: holds what the builder was given.
package com.sromku.simple.fb;

import com.facebook.login.LoginBehavior;

/**
 * Builder gathers app id, namespace, permissions and login behavior through chained setters, and
 * build() hands them unchanged to this holder.
 */
public class SimpleFacebookConfiguration {
    final String appId, namespace;
    final Permission[] permissions;
    final LoginBehavior loginBehavior;

    SimpleFacebookConfiguration(String appId, String namespace, Permission[] permissions, LoginBehavior loginBehavior) {
        this.appId = appId;
        this.namespace = namespace;
        this.permissions = permissions;
        this.loginBehavior = loginBehavior;
    }

    public static class Builder {
        private String appId, namespace;
        private Permission[] permissions = new Permission[0];
        private LoginBehavior loginBehavior;

        public Builder setAppId(String appId) { this.appId = appId; return this; }

        public Builder setNamespace(String namespace) { this.namespace = namespace; return this; }

        public Builder setPermissions(Permission[] permissions) { this.permissions = permissions; return this; }

        public Builder setLoginBehavior(LoginBehavior loginBehavior) { this.loginBehavior = loginBehavior; return this; }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(appId, namespace, permissions, loginBehavior);
        }
    }
}
