/*
 * Bundle keys shared by newInstance, onViewCreated and onDismiss of the answer-editing dialog.
 */
package ab.damumed.questionnaires;

public final class AddOwnAnswerDialogFragmentKt {
    public static final String ARG_ITEM_CHILD_POSITION = "item_child_position";
    public static final String ARG_ITEM_GROUP_POSITION = "item_group_position";
    public static final String ARG_ITEM_NAME = "item_name";
}
