// Stand-in for the Simple Facebook library's login listener.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

import java.util.List;

public interface OnLoginListener {
    void onFail(String reason);

    void onException(Throwable throwable);

    void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions);
}
