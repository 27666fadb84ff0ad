/*
 * Wraps a dialog layout like the accept dialog but without a date field: a RelativeLayout root
 * with accept and close-app texts, an agreement text and a title. bind finds the four children by
 * id in order and either returns a binding that keeps them with the root or throws for the first
 * one missing; inflate feeds it a freshly inflated tree.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FragmentTermDialogBinding
{
	private final RelativeLayout rootView;



	public final TextView btnAccept;



	public final TextView btnCloseApp;



	public final TextView txtAgreement;



	public final TextView txtDialogTitle;



	private FragmentTermDialogBinding(final RelativeLayout rootView, final TextView btnAccept, final TextView btnCloseApp, final TextView txtAgreement, final TextView txtDialogTitle)
	{
		this.rootView = rootView;
		this.btnAccept = btnAccept;
		this.btnCloseApp = btnCloseApp;
		this.txtAgreement = txtAgreement;
		this.txtDialogTitle = txtDialogTitle;
	}



	public RelativeLayout getRoot()
	{
		return this.rootView;
	}



	/**
	 * All four lookups share one id variable, which is reset before each, so the exception text
	 * always names the lookup that returned null. For example, with only txtDialogTitle absent,
	 * the first three pass and its name is reported.
	 */
	public static FragmentTermDialogBinding bind(final View view)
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
					id = 2131297335;
					final TextView txtDialogTitle = (TextView)ViewBindings.findChildViewById(view, 2131297335);
					if (txtDialogTitle != null)
					{
						return new FragmentTermDialogBinding((RelativeLayout)view, btnAccept, btnCloseApp, txtAgreement, txtDialogTitle);
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}



	/**
	 * Convenience form with no parent and no attachment; the caller adds getRoot() wherever the
	 * dialog is shown.
	 */
	public static FragmentTermDialogBinding inflate(final LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}



	public static FragmentTermDialogBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
		final View inflate = layoutInflater.inflate(2131493282, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}
}
