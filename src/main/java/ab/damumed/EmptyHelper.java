/*
 * Holds one static method that takes no arguments and does nothing.
 */
package ab.damumed;

public abstract class EmptyHelper {
  public static void doNothing() {}
}
