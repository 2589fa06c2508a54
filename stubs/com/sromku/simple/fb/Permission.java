// Stand-in for the Simple Facebook library's permission list (sign-in is not rebuilt, only stood in for).
package com.sromku.simple.fb;

public enum Permission {
    USER_ABOUT_ME,
    EMAIL
}
