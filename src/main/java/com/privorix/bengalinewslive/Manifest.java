/*
 * Constant holding the app-specific C2D_MESSAGE permission name.
 */
package com.privorix.bengalinewslive;

public final class Manifest {
   public static final class permission {
      public static final String C2D_MESSAGE = "com.privorix.bengalinewslive.permission.C2D_MESSAGE";
   }
}
