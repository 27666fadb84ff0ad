/*
 * Wraps a screen layout whose RelativeLayout root holds a loading indicator, a RecyclerView for
 * tickets and a LinearLayout txtNoRecords. bind fetches the three by id and returns a binding that
 * keeps them alongside the root, or throws for the first one absent.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentTicketsBinding
{
	private final RelativeLayout rootView;



	public final AVLoadingIndicatorView avi;



	public final RecyclerView rvTickets;



	public final LinearLayout txtNoRecords;



	private FragmentTicketsBinding(final RelativeLayout rootView, final AVLoadingIndicatorView avi, final RecyclerView rvTickets, final LinearLayout txtNoRecords)
	{
		this.rootView = rootView;
		this.avi = avi;
		this.rvTickets = rvTickets;
		this.txtNoRecords = txtNoRecords;
	}



	public RelativeLayout getRoot()
	{
		return this.rootView;
	}



	/**
	 * avi, rvTickets and txtNoRecords are looked up in that order; the first null leaves its id in
	 * id for the thrown message.
	 */
	public static FragmentTicketsBinding bind(final View view)
	{
		// id of the view being looked up, reported if it is missing
		int id = 2131296367;
		final AVLoadingIndicatorView avi = (AVLoadingIndicatorView)ViewBindings.findChildViewById(view, 2131296367);
		if (avi != null)
		{
			id = 2131297075;
			final RecyclerView rvTickets = (RecyclerView)ViewBindings.findChildViewById(view, 2131297075);
			if (rvTickets != null)
			{
				id = 2131297402;
				// The cast is to LinearLayout, so the view with this id must be a LinearLayout or
				// a subclass, or ClassCastException is thrown.
				final LinearLayout txtNoRecords = (LinearLayout)ViewBindings.findChildViewById(view, 2131297402);
				if (txtNoRecords != null)
				{
					return new FragmentTicketsBinding((RelativeLayout)view, avi, rvTickets, txtNoRecords);
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}



	public static FragmentTicketsBinding inflate(final LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}



	/**
	 * When viewGroup is given, layout params come from it, because it is passed as the inflation
	 * root even though attachToRoot is false.
	 */
	public static FragmentTicketsBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		final View inflate = layoutInflater.inflate(2131493283, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}
}
