/*
 * When invoked while the fragment is attached, it rebuilds the fragment's dynamic menu from its
 * current menuList and passes false.
 */
package ab.damumed.main

internal class MenuIconAction(private val fragment: MainFragment) : () -> Unit {

    override fun invoke() {
        if (fragment.isAdded)
            fragment.setDynamicMenu(fragment.menuList, false)
    }
}
