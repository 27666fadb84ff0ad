/*
 * Shows the description of one menu entry, passed in as JSON arguments, with its SVG icon, its
 * name and its HTML text. The user can open the item or, when authorized, stop seeing this
 * description. Opening sends the list and position back to the previous screen as a fragment
 * result and goes back. The second choice calls the disable endpoint, and DisableFeatureCallback
 * reads this fragment's public fields to finish that flow.
 */
package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken.Companion.getAuthHeaderLoggedIn
import ab.damumed.utils.svg.SvgSoftwareLayerSetter

import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.io.File

class MenuDescriptionFragment : Fragment() {

    lateinit var mActivity: MainActivity
    private var menuName: String? = ""
    /**
     * menuList, itemPosition and bannerTag are public because DisableFeatureCallback puts them
     * into its own fragment result.
     */
    var menuList: MainMenuModel = MainMenuModel()
    var itemPosition: Int = 0
    var bannerTag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host is cast once here, so the fragment throws in any activity other than
        // MainActivity. Later code and the callback both rely on mActivity.
        mActivity = context as MainActivity
        arguments?.let {
            val menuList = it.getString("menuItems")
            itemPosition = it.getInt("itemPosition")
            menuName = it.getString("menuName")
            bannerTag = it.getString("bannerTag")
            // The list arrives as a JSON string under menuItems and is parsed back into
            // MainMenuModel. itemPosition defaults to 0 when the key is absent.
            this.menuList = Gson().fromJson(menuList,MainMenuModel::class.java)
            mActivity.title = menuName
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_menu_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A banner always shows the first item of the list
        var position = 0
        if (!bannerTag.isNullOrEmpty()) {
            position = 0
        } else {
            position = itemPosition
        }

        Glide.with(requireContext())
            .`as`(PictureDrawable::class.java)
            .listener(SvgSoftwareLayerSetter())
            .load(menuList[position].id?.let { saveNewOutputFile(".svg", it) }?.absolutePath)
            .into(requireView().findViewById<ImageView>(R.id.imgMenu))
        requireView().findViewById<TextView>(R.id.tvText).text = menuList[position].menuItem?.name

        requireView().findViewById<TextView>(R.id.txtHtml).text = menuList[position].menuItem?.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        requireView().findViewById<Button>(R.id.btnClear).setSafeOnClickListener {
            val bundle = Bundle()
            bundle.putInt("itemPosition", itemPosition)
            bundle.putString("menuItems", Gson().toJson(menuList))
            // This result carries the original itemPosition even for banners, although the entry
            // on screen is then index 0.
            if (!bannerTag.isNullOrEmpty())
                parentFragmentManager.setFragmentResult("bannerMenuItem", bundle)
            else
                parentFragmentManager.setFragmentResult("menuItem", bundle)
            mActivity.onBackPressed()
        }
        if (mActivity.authorized) {
            requireView().findViewById<Button>(R.id.btnNotShow).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.btnNotShow).visibility = View.GONE
        }
        requireView().findViewById<Button>(R.id.btnNotShow).setSafeOnClickListener {
            val featureId = menuList[position].menuItem?.id
            // The id is converted to Int, and a null id makes the tap do nothing.
            if (featureId != null) {
                disableFeature(featureId.toInt())
            }
        }
    }

    private fun disableFeature(featureId: Int) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        // Only DisableFeatureCallback hides this spinner, and it does so on every outcome except a
        // 401.
        showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.disableFeature(
            getAuthHeaderLoggedIn(mActivity, true),
            featureId
        ).enqueue(DisableFeatureCallback(this@MenuDescriptionFragment, featureId))
    }

    /**
     * Only builds a path and creates the saved_files folder under filesDir, without writing any
     * file. For id 42 and extension .svg the result is <filesDir>/saved_files/icon_42.svg.
     */
    private fun saveNewOutputFile(extension: String, name: Int): File {
        val dir: File = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!dir.exists()) dir.mkdirs()
        val fileName: String = "icon_" + name
        val result = dir.path + File.separator + fileName + extension
        return File(result)
    }
}
