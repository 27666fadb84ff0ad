/*
 * Wraps one inflated layout, a RelativeLayout root holding a close image, a photo image and a
 * title bar, as typed fields. inflate builds the view tree and passes its root to bind, which
 * finds each child by id and either returns the binding or throws.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class FragmentSpecialistPhotoDialogBinding
{
	private final RelativeLayout rootView;



	public final ImageView imgClose;



	public final ImageView imgPhoto;



	public final RelativeLayout viewTitle;



	private FragmentSpecialistPhotoDialogBinding(final RelativeLayout rootView, final ImageView imgClose, final ImageView imgPhoto, final RelativeLayout viewTitle)
	{
		this.rootView = rootView;
		this.imgClose = imgClose;
		this.imgPhoto = imgPhoto;
		this.viewTitle = viewTitle;
	}



	public RelativeLayout getRoot()
	{
		return this.rootView;
	}



	/**
	 * Each id is stored in id before its lookup, so a null result leaves id naming the missing
	 * view. With imgClose found but imgPhoto absent, the message gives imgPhoto's resource name.
	 */
	public static FragmentSpecialistPhotoDialogBinding bind(final View view)
	{
		// id of the view being looked up, reported if it is missing
		int id = 2131296723;
		final ImageView imgClose = (ImageView)ViewBindings.findChildViewById(view, 2131296723);
		if (imgClose != null)
		{
			id = 2131296768;
			final ImageView imgPhoto = (ImageView)ViewBindings.findChildViewById(view, 2131296768);
			if (imgPhoto != null)
			{
				id = 2131297707;
				final RelativeLayout viewTitle = (RelativeLayout)ViewBindings.findChildViewById(view, 2131297707);
				if (viewTitle != null)
				{
					return new FragmentSpecialistPhotoDialogBinding((RelativeLayout)view, imgClose, imgPhoto, viewTitle);
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}



	public static FragmentSpecialistPhotoDialogBinding inflate(final LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}



	public static FragmentSpecialistPhotoDialogBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		// Inflating with attachToRoot false makes this call return the layout's own root rather
		// than viewGroup, which bind needs in order to cast it to RelativeLayout.
		final View inflate = layoutInflater.inflate(2131493278, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}
}
