// Stand-in for the Simple Facebook library's profile listener.
package com.sromku.simple.fb.b;

import com.sromku.simple.fb.entities.Profile;

public abstract class e {
    public abstract void a(Profile profile);
}
