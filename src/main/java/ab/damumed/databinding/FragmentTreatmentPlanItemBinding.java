/*
 * Wraps a treatment plan list item whose CardView root holds date, name, recommendation and status
 * texts. bind resolves the four texts and returns a binding, and inflate creates the item from its
 * layout and binds it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentTreatmentPlanItemBinding
{
	private final CardView rootView;



	public final TextView txtDate;



	public final TextView txtName;



	public final TextView txtRecommendation;



	public final TextView txtStatus;



	/**
	 * Holds the same object as rootView, since bind passes the root view for both.
	 */
	public final CardView viewMedication;



	private FragmentTreatmentPlanItemBinding(final CardView rootView, final TextView txtDate, final TextView txtName, final TextView txtRecommendation, final TextView txtStatus, final CardView viewMedication)
	{
		this.rootView = rootView;
		this.txtDate = txtDate;
		this.txtName = txtName;
		this.txtRecommendation = txtRecommendation;
		this.txtStatus = txtStatus;
		this.viewMedication = viewMedication;
	}



	public CardView getRoot()
	{
		return this.rootView;
	}



	/**
	 * Only the four TextViews are looked up; viewMedication needs no lookup because it is the root
	 * and so cannot be missing. The first null lookup ends the chain and id then names it, e.g.
	 * txtStatus when the other three exist.
	 */
	public static FragmentTreatmentPlanItemBinding bind(final View view)
	{
		// id of the view being looked up, reported if it is missing
		int id = 2131297321;
		final TextView txtDate = (TextView)ViewBindings.findChildViewById(view, 2131297321);
		if (txtDate != null)
		{
			id = 2131297397;
			final TextView txtName = (TextView)ViewBindings.findChildViewById(view, 2131297397);
			if (txtName != null)
			{
				id = 2131297449;
				final TextView txtRecommendation = (TextView)ViewBindings.findChildViewById(view, 2131297449);
				if (txtRecommendation != null)
				{
					id = 2131297484;
					final TextView txtStatus = (TextView)ViewBindings.findChildViewById(view, 2131297484);
					if (txtStatus != null)
					{
						// Both casts require the layout root to be a CardView; otherwise
						// ClassCastException is thrown after all four lookups have already
						// succeeded.
						return new FragmentTreatmentPlanItemBinding((CardView)view, txtDate, txtName, txtRecommendation, txtStatus, (CardView)view);
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}



	public static FragmentTreatmentPlanItemBinding inflate(final LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}



	/**
	 * The inflated item is added to viewGroup only when attachToParent is true, and this happens
	 * before bind runs.
	 */
	public static FragmentTreatmentPlanItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		final View inflate = layoutInflater.inflate(2131493286, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}
}
