/*
 * Builds the account's "lastName firstName" text, trimming each part, shortens it via
 * getPersonShortName and sets the result as the person icon.
 */
package ab.damumed

internal class MainActivityGetFileOnResponseLambda(
    private val mainActivity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        mainActivity.setPersonIcon(
            mainActivity.getPersonShortName(
                "${mainActivity.accountData.lastName?.trim()} ${mainActivity.accountData.firstName?.trim()}"
            )
        )
    }
}
