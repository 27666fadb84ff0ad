/*
 * Binds the fragment_area_doctor layout to one final field per view, so callers reach its
 * twenty-seven child views through typed fields rather than lookups of their own. Either inflate
 * overload builds the tree from the layout and passes its root to bind. bind searches for every
 * child id in a fixed order, which is alphabetical by id name, and casts each result to its
 * field's class. Only after all are found does it call the private constructor with the root cast
 * to RelativeLayout; the first id that yields null stops the search and raises
 * NullPointerException naming that id.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;
import ab.damumed.horizontalcalendar.HorizontalCalendarView;
import ab.damumed.utils.ExpandableHeightGridView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Final, with a private constructor: bind is the single place instances are made, and both inflate
 * overloads go through it.
 */
public final class FragmentAreaDoctorBinding {
    /**
     * The view bind was given, cast to RelativeLayout; it is reachable only through getRoot and
     * getRootLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Looked up first, so a layout lacking every id reports R.id.avi.
     */
    public final AVLoadingIndicatorView avi;

    /**
     * The six buttons are looked up in a row, from btnCallDoctor to btnUpdateSelection, right
     * after avi. Each is cast to Button, so a view under one of these ids that is neither a Button
     * nor a subclass of it throws ClassCastException inside bind.
     */
    public final Button btnCallDoctor;

    public final Button btnCallReg;

    public final Button btnCheckSchedule;

    public final Button btnFindSchedule;

    public final Button btnRate;

    public final Button btnUpdateSelection;

    /**
     * Typed as the app's own ExpandableHeightGridView from ab.damumed.utils, so the view under
     * gvMain must be that class or a subclass of it for the cast in bind to pass.
     */
    public final ExpandableHeightGridView gvMain;

    /**
     * The eleven text views follow gvMain in the lookup chain; like every public field, they are
     * non-null once a binding exists.
     */
    public final TextView txtAddress;

    public final TextView txtArea;

    public final TextView txtCalendarDate;

    public final TextView txtFio;

    public final TextView txtNoFreeTime;

    public final TextView txtNoSchedule;

    public final TextView txtNoScheduleMessage;

    public final TextView txtNoScheduleMessage2;

    public final TextView txtRegime;

    public final TextView txtService;

    public final TextView txtViewAll;

    /**
     * The seven LinearLayout fields and the calendar view come last in the lookup order, so a
     * missing one is reported only after all buttons and text views have been found.
     */
    public final LinearLayout viewCalendarCont;

    /**
     * Typed as ab.damumed.horizontalcalendar.HorizontalCalendarView. It sits between
     * viewCalendarCont and viewFIO in the lookup chain, in keeping with the alphabetical order of
     * the ids.
     */
    public final HorizontalCalendarView viewCalendarReception;

    public final LinearLayout viewFIO;

    public final LinearLayout viewNoSchedule;

    public final LinearLayout viewReception;

    public final LinearLayout viewReceptionGrid;

    public final LinearLayout viewRegime;

    public final LinearLayout viewService;

    /**
     * Takes twenty-eight positional arguments, the root first. Several share a type: six Buttons,
     * eleven TextViews and seven LinearLayouts. Passing two of them in swapped order would still
     * compile while wiring fields to the wrong views. The constructor only stores values; all
     * checks are done in bind.
     */
    private FragmentAreaDoctorBinding(final RelativeLayout rootView, final AVLoadingIndicatorView avi, final Button btnCallDoctor, final Button btnCallReg, final Button btnCheckSchedule, final Button btnFindSchedule, final Button btnRate, final Button btnUpdateSelection, final ExpandableHeightGridView gvMain, final TextView txtAddress, final TextView txtArea, final TextView txtCalendarDate, final TextView txtFio, final TextView txtNoFreeTime, final TextView txtNoSchedule, final TextView txtNoScheduleMessage, final TextView txtNoScheduleMessage2, final TextView txtRegime, final TextView txtService, final TextView txtViewAll, final LinearLayout viewCalendarCont, final HorizontalCalendarView viewCalendarReception, final LinearLayout viewFIO, final LinearLayout viewNoSchedule, final LinearLayout viewReception, final LinearLayout viewReceptionGrid, final LinearLayout viewRegime, final LinearLayout viewService) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnCallDoctor = btnCallDoctor;
        this.btnCallReg = btnCallReg;
        this.btnCheckSchedule = btnCheckSchedule;
        this.btnFindSchedule = btnFindSchedule;
        this.btnRate = btnRate;
        this.btnUpdateSelection = btnUpdateSelection;
        this.gvMain = gvMain;
        this.txtAddress = txtAddress;
        this.txtArea = txtArea;
        this.txtCalendarDate = txtCalendarDate;
        this.txtFio = txtFio;
        this.txtNoFreeTime = txtNoFreeTime;
        this.txtNoSchedule = txtNoSchedule;
        this.txtNoScheduleMessage = txtNoScheduleMessage;
        this.txtNoScheduleMessage2 = txtNoScheduleMessage2;
        this.txtRegime = txtRegime;
        this.txtService = txtService;
        this.txtViewAll = txtViewAll;
        this.viewCalendarCont = viewCalendarCont;
        this.viewCalendarReception = viewCalendarReception;
        this.viewFIO = viewFIO;
        this.viewNoSchedule = viewNoSchedule;
        this.viewReception = viewReception;
        this.viewReceptionGrid = viewReceptionGrid;
        this.viewRegime = viewRegime;
        this.viewService = viewService;
    }

    /**
     * Walks the ids in alphabetical order, each guarded by its own null check, and updates
     * missingId before every lookup, so that on fall-through it holds the first id not found.
     * Example: if txtFio and viewService are both absent, the search stops at txtFio and the
     * message names txtFio. viewService is reported only on a later bind, once txtFio exists.
     */
    public static FragmentAreaDoctorBinding bind(final View view) {
        // id of the view looked up last, reported if it is missing
        int missingId = R.id.avi;
        // findChildViewById searches the children of view. A null here means no child carries the
        // id, and the nested ifs send that case straight to the throw below.
        final AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, missingId);
        if (loadingIndicatorView != null) {
            missingId = R.id.btnCallDoctor;
            final Button button = (Button) ViewBindings.findChildViewById(view, missingId);
            if (button != null) {
                missingId = R.id.btnCallReg;
                final Button button2 = (Button) ViewBindings.findChildViewById(view, missingId);
                if (button2 != null) {
                    missingId = R.id.btnCheckSchedule;
                    final Button button3 = (Button) ViewBindings.findChildViewById(view, missingId);
                    if (button3 != null) {
                        missingId = R.id.btnFindSchedule;
                        final Button button4 = (Button) ViewBindings.findChildViewById(view, missingId);
                        if (button4 != null) {
                            missingId = R.id.btnRate;
                            final Button button5 = (Button) ViewBindings.findChildViewById(view, missingId);
                            if (button5 != null) {
                                missingId = R.id.btnUpdateSelection;
                                final Button button6 = (Button) ViewBindings.findChildViewById(view, missingId);
                                if (button6 != null) {
                                    missingId = R.id.gvMain;
                                    // Cast to the app's grid class rather than a platform one, so
                                    // this lookup also enforces the view's class.
                                    final ExpandableHeightGridView expandableHeightGridView = (ExpandableHeightGridView) ViewBindings.findChildViewById(view, missingId);
                                    if (expandableHeightGridView != null) {
                                        missingId = R.id.txtAddress;
                                        final TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
                                        if (textView != null) {
                                            missingId = R.id.txtArea;
                                            final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                            if (textView2 != null) {
                                                missingId = R.id.txtCalendarDate;
                                                final TextView textView3 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                if (textView3 != null) {
                                                    missingId = R.id.txtFio;
                                                    final TextView textView4 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                    if (textView4 != null) {
                                                        missingId = R.id.txtNoFreeTime;
                                                        final TextView textView5 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                        if (textView5 != null) {
                                                            missingId = R.id.txtNoSchedule;
                                                            final TextView textView6 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                            if (textView6 != null) {
                                                                missingId = R.id.txtNoScheduleMessage;
                                                                final TextView textView7 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                                if (textView7 != null) {
                                                                    missingId = R.id.txtNoScheduleMessage2;
                                                                    final TextView textView8 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                                    if (textView8 != null) {
                                                                        missingId = R.id.txtRegime;
                                                                        final TextView textView9 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                                        if (textView9 != null) {
                                                                            missingId = R.id.txtService;
                                                                            final TextView textView10 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                                            if (textView10 != null) {
                                                                                missingId = R.id.txtViewAll;
                                                                                final TextView textView11 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                                                if (textView11 != null) {
                                                                                    missingId = R.id.viewCalendarCont;
                                                                                    final LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                                                    if (linearLayout != null) {
                                                                                        missingId = R.id.viewCalendarReception;
                                                                                        // The only lookup cast to HorizontalCalendarView; a
                                                                                        // view of another class under viewCalendarReception
                                                                                        // throws ClassCastException here, not the
                                                                                        // missing-view NullPointerException.
                                                                                        final HorizontalCalendarView horizontalCalendarView = (HorizontalCalendarView) ViewBindings.findChildViewById(view, missingId);
                                                                                        if (horizontalCalendarView != null) {
                                                                                            missingId = R.id.viewFIO;
                                                                                            final LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                                                            if (linearLayout2 != null) {
                                                                                                missingId = R.id.viewNoSchedule;
                                                                                                final LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                                                                if (linearLayout3 != null) {
                                                                                                    missingId = R.id.viewReception;
                                                                                                    final LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                                                                    if (linearLayout4 != null) {
                                                                                                        missingId = R.id.viewReceptionGrid;
                                                                                                        final LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                                                                        if (linearLayout5 != null) {
                                                                                                            missingId = R.id.viewRegime;
                                                                                                            final LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                                                                            if (linearLayout6 != null) {
                                                                                                                missingId = R.id.viewService;
                                                                                                                final LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                                                                                if (linearLayout7 != null) {
                                                                                                                    // Reached only when all twenty-seven children were
                                                                                                                    // found. The arguments must follow the constructor's
                                                                                                                    // parameter order exactly. The root is cast last, so
                                                                                                                    // a root that is not a RelativeLayout surfaces as
                                                                                                                    // ClassCastException only after every child check
                                                                                                                    // has passed.
                                                                                                                    return new FragmentAreaDoctorBinding((RelativeLayout)view, loadingIndicatorView, button, button2, button3, button4, button5, button6, expandableHeightGridView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, linearLayout, horizontalCalendarView, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7);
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
                        }
                    }
                }
            }
        }
        // Shared exit for all failed lookups. getResourceName gives the id's full name in the form
        // package:id/entry, for instance ending in id/viewService when that is the first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
    
    /**
     * Inflates with no parent and without attaching; the caller places the returned root itself.
     */
    public static FragmentAreaDoctorBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * Inflates with attachToRoot false, so bind always receives the layout root and never the
     * parent that LayoutInflater returns when it attaches. When attachToParent is true, viewGroup
     * must be non-null, because addView is called on it.
     */
    public static FragmentAreaDoctorBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // viewGroup, if non-null, is passed only so that the root's layout attributes are resolved
        // against it.
        final View inflate = layoutInflater.inflate(R.layout.fragment_area_doctor, viewGroup, false);
        // The view is attached before bind runs, so if bind then throws, the parent already holds
        // the inflated view.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    /**
     * Same object as getRootLayout, widened to View.
     */
    public View getRoot() {
        return this.getRootLayout();
    }
    
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
