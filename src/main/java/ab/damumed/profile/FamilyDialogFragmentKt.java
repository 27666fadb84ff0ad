package ab.damumed.profile;

public final class FamilyDialogFragmentKt {

    /**
     * Writer and reader share it.
     */
    public static final String ARG_REGIONS = "regions";
}
