/*
 * Wraps a treatment plan screen: a RelativeLayout root with a loading indicator, a
 * NestedScrollView, a RecyclerView of treatments, a date text, a LinearLayout txtNoRecords, a
 * HorizontalCalendarView and a LinearLayout viewCalendarCont. bind resolves all seven children by
 * id in field order, and the private constructor stores them with the root. inflate creates the
 * view tree from the layout and passes it to bind.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.horizontalcalendar.HorizontalCalendarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentTreatmentPlanBinding
{
	private final RelativeLayout rootView;



	public final AVLoadingIndicatorView avi;



	public final NestedScrollView mainView;



	public final RecyclerView rvTreatments;



	public final TextView txtCalendarDate;



	public final LinearLayout txtNoRecords;



	/**
	 * HorizontalCalendarView comes from the ab.damumed.horizontalcalendar package, so bind's cast
	 * needs a view of that type in the layout at this id.
	 */
	public final HorizontalCalendarView viewCalendar;



	public final LinearLayout viewCalendarCont;



	private FragmentTreatmentPlanBinding(final RelativeLayout rootView, final AVLoadingIndicatorView avi, final NestedScrollView mainView, final RecyclerView rvTreatments, final TextView txtCalendarDate, final LinearLayout txtNoRecords, final HorizontalCalendarView viewCalendar, final LinearLayout viewCalendarCont)
	{
		this.rootView = rootView;
		this.avi = avi;
		this.mainView = mainView;
		this.rvTreatments = rvTreatments;
		this.txtCalendarDate = txtCalendarDate;
		this.txtNoRecords = txtNoRecords;
		this.viewCalendar = viewCalendar;
		this.viewCalendarCont = viewCalendarCont;
	}



	public RelativeLayout getRoot()
	{
		return this.rootView;
	}



	/**
	 * Seven checks run in order and stop at the first null, with id updated just before each
	 * lookup. If everything up to txtNoRecords is present but viewCalendar is missing, the message
	 * names viewCalendar and viewCalendarCont is never looked up.
	 */
	public static FragmentTreatmentPlanBinding bind(final View view)
	{
		// id of the view being looked up, reported if it is missing
		int id = 2131296367;
		final AVLoadingIndicatorView avi = (AVLoadingIndicatorView)ViewBindings.findChildViewById(view, 2131296367);
		if (avi != null)
		{
			id = 2131296821;
			final NestedScrollView mainView = (NestedScrollView)ViewBindings.findChildViewById(view, 2131296821);
			if (mainView != null)
			{
				id = 2131297076;
				final RecyclerView rvTreatments = (RecyclerView)ViewBindings.findChildViewById(view, 2131297076);
				if (rvTreatments != null)
				{
					id = 2131297291;
					final TextView txtCalendarDate = (TextView)ViewBindings.findChildViewById(view, 2131297291);
					if (txtCalendarDate != null)
					{
						id = 2131297402;
						final LinearLayout txtNoRecords = (LinearLayout)ViewBindings.findChildViewById(view, 2131297402);
						if (txtNoRecords != null)
						{
							id = 2131297558;
							final HorizontalCalendarView viewCalendar = (HorizontalCalendarView)ViewBindings.findChildViewById(view, 2131297558);
							if (viewCalendar != null)
							{
								id = 2131297559;
								final LinearLayout viewCalendarCont = (LinearLayout)ViewBindings.findChildViewById(view, 2131297559);
								if (viewCalendarCont != null)
								{
									return new FragmentTreatmentPlanBinding((RelativeLayout)view, avi, mainView, rvTreatments, txtCalendarDate, txtNoRecords, viewCalendar, viewCalendarCont);
								}
							}
						}
					}
				}
			}
		}
		// The NullPointerException carries the resource name, so a crash report points at the
		// absent view rather than at a later null field access.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}



	public static FragmentTreatmentPlanBinding inflate(final LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}



	/**
	 * attachToRoot is false in the inflate call even when attachToParent is true, so the return
	 * value is always the inflated layout root that bind expects.
	 */
	public static FragmentTreatmentPlanBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		final View inflate = layoutInflater.inflate(2131493285, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}
}
