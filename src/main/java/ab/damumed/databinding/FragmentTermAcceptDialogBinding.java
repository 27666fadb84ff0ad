/*
 * Wraps a dialog layout with a RelativeLayout root, accept and close-app texts, an agreement text,
 * a date text and a title. inflate creates the tree and bind checks all five children, so a layout
 * lacking any of them fails when the binding is created rather than on first use.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FragmentTermAcceptDialogBinding
{
	private final RelativeLayout rootView;



	public final TextView btnAccept;



	public final TextView btnCloseApp;



	public final TextView txtAgreement;



	public final TextView txtDate;



	public final TextView txtDialogTitle;



	private FragmentTermAcceptDialogBinding(final RelativeLayout rootView, final TextView btnAccept, final TextView btnCloseApp, final TextView txtAgreement, final TextView txtDate, final TextView txtDialogTitle)
	{
		this.rootView = rootView;
		this.btnAccept = btnAccept;
		this.btnCloseApp = btnCloseApp;
		this.txtAgreement = txtAgreement;
		this.txtDate = txtDate;
		this.txtDialogTitle = txtDialogTitle;
	}



	public RelativeLayout getRoot()
	{
		return this.rootView;
	}



	/**
	 * Five nested checks run, one per child, in field order. id is overwritten before each lookup,
	 * so if only txtDate is absent, btnAccept, btnCloseApp and txtAgreement pass and the message
	 * reports txtDate's resource name.
	 */
	public static FragmentTermAcceptDialogBinding bind(final View view)
	{
		// id of the view being looked up, reported if it is missing
		int id = 2131296391;
		final TextView btnAccept = (TextView)ViewBindings.findChildViewById(view, 2131296391);
		if (btnAccept != null)
		{
			id = 2131296418;
			final TextView btnCloseApp = (TextView)ViewBindings.findChildViewById(view, 2131296418);
			if (btnCloseApp != null)
			{
				id = 2131297275;
				final TextView txtAgreement = (TextView)ViewBindings.findChildViewById(view, 2131297275);
				if (txtAgreement != null)
				{
					id = 2131297321;
					final TextView txtDate = (TextView)ViewBindings.findChildViewById(view, 2131297321);
					if (txtDate != null)
					{
						id = 2131297335;
						final TextView txtDialogTitle = (TextView)ViewBindings.findChildViewById(view, 2131297335);
						if (txtDialogTitle != null)
						{
							return new FragmentTermAcceptDialogBinding((RelativeLayout)view, btnAccept, btnCloseApp, txtAgreement, txtDate, txtDialogTitle);
						}
					}
				}
			}
		}
		// getResourceName turns the numeric id into its package:type/entry name so the error is
		// readable. This line is reached only when a lookup returned null.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}



	public static FragmentTermAcceptDialogBinding inflate(final LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}



	/**
	 * Inflation never attaches directly, so the call returns the dialog's own root for bind.
	 * Attaching, when asked for, is done by hand with addView.
	 */
	public static FragmentTermAcceptDialogBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		final View inflate = layoutInflater.inflate(2131493281, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}
}
