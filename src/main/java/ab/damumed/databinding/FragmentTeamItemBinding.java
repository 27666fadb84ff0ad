/*
 * Wraps a list item layout: a CardView root with a photo, name and role texts, and an inner
 * CardView around the image. bind resolves all four children or throws, and inflate creates the
 * item and binds it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentTeamItemBinding
{
	private final CardView rootView;



	public final ImageView imgPhoto;



	public final TextView txtName;



	public final TextView txtRole;



	public final CardView viewImg;



	private FragmentTeamItemBinding(final CardView rootView, final ImageView imgPhoto, final TextView txtName, final TextView txtRole, final CardView viewImg)
	{
		this.rootView = rootView;
		this.imgPhoto = imgPhoto;
		this.txtName = txtName;
		this.txtRole = txtRole;
		this.viewImg = viewImg;
	}



	public CardView getRoot()
	{
		return this.rootView;
	}



	/**
	 * Lookups run in order and stop at the first null. id then still holds that view's id, so the
	 * message names it.
	 */
	public static FragmentTeamItemBinding bind(final View view)
	{
		// id of the view being looked up, reported if it is missing
		int id = 2131296768;
		final ImageView imgPhoto = (ImageView)ViewBindings.findChildViewById(view, 2131296768);
		if (imgPhoto != null)
		{
			id = 2131297397;
			final TextView txtName = (TextView)ViewBindings.findChildViewById(view, 2131297397);
			if (txtName != null)
			{
				id = 2131297465;
				final TextView txtRole = (TextView)ViewBindings.findChildViewById(view, 2131297465);
				if (txtRole != null)
				{
					id = 2131297620;
					final CardView viewImg = (CardView)ViewBindings.findChildViewById(view, 2131297620);
					if (viewImg != null)
					{
						// The cast assumes the layout root is a CardView; any other root type
						// throws ClassCastException here.
						return new FragmentTeamItemBinding((CardView)view, imgPhoto, txtName, txtRole, viewImg);
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}



	public static FragmentTeamItemBinding inflate(final LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}



	/**
	 * When attachToParent is true, viewGroup must be non-null because addView is called on it. The
	 * view is added before bind runs, so if a child is missing, the throw happens after the view
	 * is already in the parent.
	 */
	public static FragmentTeamItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		final View inflate = layoutInflater.inflate(2131493280, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}
}
