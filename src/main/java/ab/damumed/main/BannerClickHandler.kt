/*
 * Handles a tap on one banner in the main screen's banner list by acting on the first banner
 * action whose type is 2. That action's value is parsed from JSON into a menu item, named for the
 * app language and wrapped in a one-element menu. The banner and its extra data are stored on the
 * fragment. If the item has no description, or its id is in the activity's hidden list, it goes
 * straight to the fragment's menu handler after login and confirmation checks. Otherwise it opens
 * a description screen.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.menu.MenuItem
import ab.damumed.model.menu.MenuModelItem
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.zeugmasolutions.localehelper.LocaleHelper

class BannerClickHandler(
    private val adapter: MainFragment.BannersAdapter,
    private val position: Int,
    private val fragment: MainFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The position is fixed when the handler is built, so it indexes mItems as the list stands
        // at the moment of the tap.
        val action = adapter.mItems[position].action
        if (action != null && action.isNotEmpty()) {
            // Actions with a null type or a type other than 2 are skipped. Every path inside the
            // type-2 branch returns, so only the first such action is ever handled.
            action.forEach { bannerAction ->
                bannerAction.type?.let {
                    when (it) {
                        2 -> {
                            val menu = MainMenuModel()
                            val menuItem = MenuModelItem()

                            // The action value is expected to be a JSON object shaped like
                            // MenuItem.
                            val make = Gson().fromJson(bannerAction.value, MenuItem::class.java)

                            // Maps the locale language to the index getLocalizedName takes: "kk"
                            // gives 2, "en" gives 3, and any other language gives 1.
                            val nameByCurrentLanguage = when (LocaleHelper.getLocale(fragment.requireContext()).language) {
                                "kk" -> 2
                                "en" -> 3
                                else -> 1
                            }
                            make.name = make.getLocalizedName(nameByCurrentLanguage)

                            // These are set before any check, so the fragment keeps this banner
                            // and its extra data even when a login or confirmation dialog stops
                            // the flow below.
                            fragment.bannerExtraData = bannerAction.extraData
                            fragment.currentBanner = adapter.mItems[position]

                            menuItem.menuItem = make
                            menu.add(menuItem)

                            // This is the direct path, with no description screen in between.
                            if (menu[0].menuItem?.description.isNullOrEmpty() || (fragment.mActivity.menuNotShowIds.contains(menu[0].menuItem?.id))) {
                                // Items marked authenticated need an authorized user; otherwise
                                // the login dialog names the item and the tap ends.
                                if (menu[0].menuItem?.authenticated == true) {
                                    if (!fragment.mActivity.authorized) {
                                        fragment.mActivity.showLoginDialog(fragment.getString(R.string.authorization_required, menu[0].menuItem?.name ?: ""))
                                        return
                                    }
                                }
                                if (menu[0].menuItem?.verified == true) {
                                    if (!fragment.mActivity.confirmed) {
                                        // Position 0 selects the general confirmation text, and
                                        // any other position selects the kid variant.
                                        if (fragment.mActivity.currentPersonPosition == 0) {
                                            fragment.mActivity.showConfirmDialog(fragment.getString(R.string.confirmation_required, menu[0].menuItem?.name ?: ""))
                                        } else {
                                            fragment.mActivity.showConfirmDialog(fragment.getString(R.string.kid_confirmation_required, menu[0].menuItem?.name ?: ""))
                                        }
                                        return
                                    }
                                }
                                // Both checks have passed or were not required, so the one-item
                                // menu is handed on with index 0.
                                fragment.menuOnclickHandler(menu, 0)
                                return
                            }

                            // The description screen receives the banner position, the localized
                            // name and the whole one-item menu as JSON. The bannerTag entry marks
                            // the launch as coming from a banner.
                            fragment.mActivity.runFragment("MainMenuDescription", Bundle().apply {
                                putInt("itemPosition", position)
                                putString("menuName", menu[0].menuItem?.name)
                                putString("menuItems", Gson().toJson(menu))
                                putString("bannerTag", "bannerTag")
                            })
                            return
                        }
                    }
                }
            }
        }
    }
}
