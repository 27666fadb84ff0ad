/*
 * Declares an empty abstract base type with no fields or methods.
 */
package ab.damumed.receptionDoctor;

public abstract class ReceptionBase {
}
