/*
 * Holds one permission name string as a constant for use elsewhere.
 */
package com.lanrinex.sgzclient;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.hncy.lsyxzj.permission.JPUSH_MESSAGE";
    }
}
