/*
 * Wraps a ticket item layout with a RelativeLayout root: a loading indicator, two buttons, a
 * RecyclerView for warnings, six text views and a LinearLayout viewTicket. inflate builds the
 * tree, and bind resolves all eleven children before the binding exists, so code using the fields
 * can rely on each being non-null. If any one is missing, bind throws and names it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentTicketsItemBinding
{
	private final RelativeLayout rootView;



	public final AVLoadingIndicatorView avi;



	public final Button btnLeave;



	public final Button btnUpdate;



	public final RecyclerView rvWarnings;



	public final TextView txtDate;



	public final TextView txtName;



	public final TextView txtNumber;



	public final TextView txtQueue;



	public final TextView txtTime;



	public final TextView txtTitleName;



	public final LinearLayout viewTicket;



	/**
	 * The constructor is private, so instances come only from bind. It stores the root and every
	 * child with no checks, relying on bind to pass non-null views.
	 */
	private FragmentTicketsItemBinding(final RelativeLayout rootView, final AVLoadingIndicatorView avi, final Button btnLeave, final Button btnUpdate, final RecyclerView rvWarnings, final TextView txtDate, final TextView txtName, final TextView txtNumber, final TextView txtQueue, final TextView txtTime, final TextView txtTitleName, final LinearLayout viewTicket)
	{
		this.rootView = rootView;
		this.avi = avi;
		this.btnLeave = btnLeave;
		this.btnUpdate = btnUpdate;
		this.rvWarnings = rvWarnings;
		this.txtDate = txtDate;
		this.txtName = txtName;
		this.txtNumber = txtNumber;
		this.txtQueue = txtQueue;
		this.txtTime = txtTime;
		this.txtTitleName = txtTitleName;
		this.viewTicket = viewTicket;
	}



	public RelativeLayout getRoot()
	{
		return this.rootView;
	}



	/**
	 * Eleven nested lookups run in field order, with id reassigned before each, so the throw below
	 * names whichever view failed first. For instance, if avi and both buttons are found but the
	 * warnings list is absent, the chain stops there without checking the text views, and the
	 * message gives that RecyclerView's resource name.
	 */
	public static FragmentTicketsItemBinding bind(final View view)
	{
		// id of the view being looked up, reported if it is missing
		int id = 2131296367;
		final AVLoadingIndicatorView avi = (AVLoadingIndicatorView)ViewBindings.findChildViewById(view, 2131296367);
		if (avi != null)
		{
			id = 2131296439;
			final Button btnLeave = (Button)ViewBindings.findChildViewById(view, 2131296439);
			if (btnLeave != null)
			{
				id = 2131296485;
				final Button btnUpdate = (Button)ViewBindings.findChildViewById(view, 2131296485);
				if (btnUpdate != null)
				{
					id = 2131297077;
					final RecyclerView rv_warnings = (RecyclerView)ViewBindings.findChildViewById(view, 2131297077);
					if (rv_warnings != null)
					{
						id = 2131297321;
						final TextView txtDate = (TextView)ViewBindings.findChildViewById(view, 2131297321);
						if (txtDate != null)
						{
							id = 2131297397;
							final TextView txtName = (TextView)ViewBindings.findChildViewById(view, 2131297397);
							if (txtName != null)
							{
								id = 2131297410;
								final TextView txtNumber = (TextView)ViewBindings.findChildViewById(view, 2131297410);
								if (txtNumber != null)
								{
									id = 2131297445;
									final TextView txtQueue = (TextView)ViewBindings.findChildViewById(view, 2131297445);
									if (txtQueue != null)
									{
										id = 2131297493;
										final TextView txtTime = (TextView)ViewBindings.findChildViewById(view, 2131297493);
										if (txtTime != null)
										{
											id = 2131297498;
											final TextView txtTitleName = (TextView)ViewBindings.findChildViewById(view, 2131297498);
											if (txtTitleName != null)
											{
												id = 2131297704;
												final LinearLayout viewTicket = (LinearLayout)ViewBindings.findChildViewById(view, 2131297704);
												if (viewTicket != null)
												{
													// The root cast requires the layout's top element to
													// be a RelativeLayout; each child was already cast
													// at its own lookup.
													return new FragmentTicketsItemBinding((RelativeLayout)view, avi, btnLeave, btnUpdate, rv_warnings, txtDate, txtName, txtNumber, txtQueue, txtTime, txtTitleName, viewTicket);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}



	/**
	 * Same as the three-argument form with a null parent and attachToParent false, so the item is
	 * neither attached nor given layout params by a parent.
	 */
	public static FragmentTicketsItemBinding inflate(final LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}



	/**
	 * viewGroup only supplies layout params during inflation. It receives the view only when
	 * attachToParent is true, and in that case it must be non-null.
	 */
	public static FragmentTicketsItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		final View inflate = layoutInflater.inflate(2131493284, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}
}
