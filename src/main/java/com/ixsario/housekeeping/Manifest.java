/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.ixsario.housekeeping;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ixsario.housekeeping.permission.JPUSH_MESSAGE";
  }

}
