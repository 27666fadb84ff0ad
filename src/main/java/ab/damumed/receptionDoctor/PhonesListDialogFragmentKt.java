/*
 * Bundle key under which a list argument is passed to the dialog.
 */
package ab.damumed.receptionDoctor;

public final class PhonesListDialogFragmentKt {
    public static final String ARG_LIST = "list";
}
