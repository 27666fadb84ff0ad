/*
 * Wraps an inflated layout whose RelativeLayout root holds a loading indicator and a RecyclerView,
 * exposed as avi and rvTeam. Callers get it from inflate, or from bind on a view that is already
 * built, and show getRoot().
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentTeamBinding
{
	private final RelativeLayout rootView;



	public final AVLoadingIndicatorView avi;



	public final RecyclerView rvTeam;



	private FragmentTeamBinding(final RelativeLayout rootView, final AVLoadingIndicatorView avi, final RecyclerView rvTeam)
	{
		this.rootView = rootView;
		this.avi = avi;
		this.rvTeam = rvTeam;
	}



	public RelativeLayout getRoot()
	{
		return this.rootView;
	}



	/**
	 * Checks avi first, then rvTeam. The first child not found stops the chain, and the throw
	 * reports its id because id is updated just before each lookup.
	 */
	public static FragmentTeamBinding bind(final View view)
	{
		// id of the view being looked up, reported if it is missing
		int id = 2131296367;
		final AVLoadingIndicatorView avi = (AVLoadingIndicatorView)ViewBindings.findChildViewById(view, 2131296367);
		if (avi != null)
		{
			id = 2131297073;
			final RecyclerView rvTeam = (RecyclerView)ViewBindings.findChildViewById(view, 2131297073);
			if (rvTeam != null)
			{
				return new FragmentTeamBinding((RelativeLayout)view, avi, rvTeam);
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}



	/**
	 * No parent is passed, so the root element's layout_ attributes are not turned into
	 * LayoutParams, and nothing is attached.
	 */
	public static FragmentTeamBinding inflate(final LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}



	public static FragmentTeamBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		final View inflate = layoutInflater.inflate(2131493279, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}
}
