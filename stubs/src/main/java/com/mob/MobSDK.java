/* Stand-in for MobSDK: keeps the user's privacy-policy answer; there is no Mob service here. */
package com.mob;

public final class MobSDK {
    private static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
