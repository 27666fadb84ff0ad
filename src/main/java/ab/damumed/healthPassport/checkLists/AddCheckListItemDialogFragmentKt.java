/*
 * Argument keys read in AddCheckListItemDialogFragment.onViewCreated for the action, name,
 * position and status.
 */
package ab.damumed.healthPassport.checkLists;

public final class AddCheckListItemDialogFragmentKt {
    public static final String ARG_ITEM_ACTION = "item_action";
    public static final String ARG_ITEM_NAME = "item_name";
    public static final String ARG_ITEM_POSITION = "item_position";
    public static final String ARG_ITEM_STATUS = "item_status";
}
