// Stand-in for the Simple Facebook library's login listener.
package com.sromku.simple.fb.b;

import com.sromku.simple.fb.Permission;

import java.util.List;

public abstract class c {
    /** onFail */
    public abstract void a(String reason);

    /** onException */
    public abstract void a(Throwable throwable);

    /** onLogin */
    public abstract void a(String accessToken, List<Permission> accepted, List<Permission> declined);
}
