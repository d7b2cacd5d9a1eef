// Stand-in for the maker's licence check, which no registry serves. No key exists: it always refuses.
package com.raldator.security;

public class SecurityVerify {
    public static boolean securityPackageName(String packageName, String security) {
        return false;
    }
}
