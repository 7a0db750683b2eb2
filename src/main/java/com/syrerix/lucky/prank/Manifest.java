/*
 * Declares this package's C2D_MESSAGE permission name as a string constant.
 */
package com.syrerix.lucky.prank;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.syrerix.lucky.prank.permission.C2D_MESSAGE";
  }
}
