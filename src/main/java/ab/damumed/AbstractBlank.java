/*
 * Declares an empty abstract class with no members or behaviour.
 */
package ab.damumed;

public abstract class AbstractBlank {}
