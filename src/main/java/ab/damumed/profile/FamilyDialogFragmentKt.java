package ab.damumed.profile;

public final class FamilyDialogFragmentKt {

    /**
     * The value is "regions", not a phone key. Writer and reader share it.
     */
    public static final String PHONES = "regions";
}
