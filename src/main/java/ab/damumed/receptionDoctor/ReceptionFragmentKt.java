/*
 * Private bundle key for a reception type position; only this class can read it.
 */
package ab.damumed.receptionDoctor;

public final class ReceptionFragmentKt {
    private static final String ARG_POSITION = "receptionTypePosition";
}
