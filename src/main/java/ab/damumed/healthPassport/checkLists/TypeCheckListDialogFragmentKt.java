/*
 * Defines one shared argument key; the code that writes it and the code that reads it must use
 * this exact string.
 */
package ab.damumed.healthPassport.checkLists;

public final class TypeCheckListDialogFragmentKt {
    public static final String ARG_CHECKLISTS_TYPES = "checklist_types";
}
