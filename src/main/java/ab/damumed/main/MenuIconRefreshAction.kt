/*
 * When invoked, re-runs initViews, but only while the fragment is attached.
 */
package ab.damumed.main

internal class MenuIconRefreshAction(private val fragment: MainMenuChildFragment) : () -> Unit {
    override fun invoke() { if (fragment.isAdded) fragment.initViews() }
}
