/*
 * Shows a page inflated from fragment_base_help with its title hidden, to which callers add
 * buttons, possible-error rows and text. Each addition goes through runWhenViewCreated: it runs at
 * once if the view exists, otherwise it is queued and runs again on every later onViewCreated. The
 * error areas are ViewStubs that ErrorSlot inflates on first use and caches as tags on the root
 * view.
 */
package app.ui;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.component.PossibleErrorComponent;
import app.fragment.callbacks.FragmentViewListener;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This class model the error states model.
 * to do set UI error state set
 * 1- possible error
 * 2- solution
 * 3- Main error
 *
 */
public class ErrorHelpFragment extends BaseFragment {
    public PossibleErrorComponent viewFactory;

    /**
     * Creates the factory on first use from the given context and then keeps returning it,
     * ignoring later contexts; addPossibleError replaces it with one built from its own context.
     */
    public PossibleErrorComponent getViewFactory(Context context) {
        if (viewFactory == null) {
            viewFactory = PossibleErrorComponent.create(context);
        }

        return viewFactory;
    }

    /**
     * Enum constants are single instances, so each slot's cached linearLayout is shared by every
     * ErrorHelpFragment. Once a slot is inflated, it returns the layout stored on the view
     * passed.
     */
    public enum ErrorSlot {
        MAIN_ERROR {
            @Override
            public int getLayoutId() {
                return ViewIds.errorViewStub;
            }
        },
        POSSIBLE_ERROR {
            @Override
            public int getLayoutId() {
                return ViewIds.possibleErrorViewStub;
            }
        },
        SOLUTION {
            @Override
            public int getLayoutId() {
                return ViewIds.solutionViewStub;
            }
        };
        public LinearLayout linearLayout;

        public abstract int getLayoutId();

        public LinearLayout getLinLayout(View view) {
            // The first call on a view inflates its stub and stores the result under the stub ID
            // as a tag; the shared linearLayout field is overwritten each time, but the returned
            // layout is read from the tag, so each view gets its own.
            if (!isLinLayoutInflated(view)) {
                ViewStub viewStub = (ViewStub) view.findViewById(getLayoutId());
                linearLayout = (LinearLayout) viewStub.inflate();
                view.setTag(getLayoutId(), linearLayout);
            }

            return (LinearLayout) view.getTag(getLayoutId());
        }

        // once inflated, the stub is gone from the view hierarchy
        public boolean isLinLayoutInflated(View view) {
            // A view that never had this stub also counts as inflated, and getLinLayout then
            // returns its null tag.
            return view.findViewById(getLayoutId()) == null;
        }
    }

    /**
     * Returns null only for a null view; otherwise it first inflates the slot if needed, so a
     * lookup also has that side effect.
     */
    public TextView findRsErrorView(View view, ErrorSlot type) {
        if (view == null)
            return null;
        return (TextView) type.getLinLayout(view).findViewById(ViewIds.textViewRSError);
    }

    public TextView findFragmentTitle(View view) {
        if (view == null)
            return null;
        return (TextView) view.findViewById(ViewIds.fragmentTitle);
    }

    public TextView findTabTitle(View view) {
        if (view == null)
            return null;
        return (TextView) view.findViewById(ViewIds.tabTitle);
    }

    public Button addButton(String label, View.OnClickListener listener, FragmentActivity context) {
        ButtonFactory.ButtonSpec spec = new ButtonFactory.ButtonSpec(label,
                listener);
        // Built now so the caller can keep the button; adding it to linLayoutBottom waits for the
        // view.
        final Button button = getViewFactory(context).createButton(spec);
        runWhenViewCreated(new FragmentViewListener<BaseFragment>() {
            @Override
            public void onViewCreated(View view, Bundle bundle, BaseFragment frag) {
                LinearLayout linLayout = (LinearLayout) view.findViewById(ViewIds.linLayoutBottom);
                // A queued callback runs on each view creation, so the same button may still sit
                // in an earlier view; addView throws IllegalStateException for a child that
                // already has a parent.
                if (button.getParent() != null) {
                    ((ViewGroup) button.getParent()).removeView(button);
                }
                linLayout.addView(button);
            }
        });
        return button;
    }

    public TextView addPossibleError(String message, FragmentActivity context, ViewGroup vg) {
        viewFactory = PossibleErrorComponent.create(context);
        LayoutInflater inflater = context.getLayoutInflater();
        // The returned TextView is usable at once, so callers can set its text before the layout
        // is attached to the POSSIBLE_ERROR slot.
        final LinearLayout layout = viewFactory.createView(message, inflater, vg);

        TextView possibleErrorView = (TextView) layout.findViewById(ViewIds.textViewPossibleError);
        runWhenViewCreated(new FragmentViewListener<BaseFragment>() {
            @Override
            public void onViewCreated(View view, Bundle bundle, BaseFragment frag) {
                if (layout.getParent() != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
                ErrorSlot.POSSIBLE_ERROR.getLinLayout(getView()).addView(layout);
            }
        });

        return possibleErrorView;
    }

    public void setPossibleErrorText(final String text) {

        runWhenViewCreated(new FragmentViewListener<BaseFragment>() {
            @Override
            public void onViewCreated(View view, Bundle bundle, BaseFragment frag) {
                // Sets the textViewRSError inside the POSSIBLE_ERROR slot, inflating that slot if
                // this is its first use.
                findRsErrorView(getView(), ErrorSlot.POSSIBLE_ERROR).setText(text);
            }
        });
    }

    public void setTabTitleText(final String text) {
        runWhenViewCreated(new FragmentViewListener<BaseFragment>() {
            @Override
            public void onViewCreated(View view, Bundle bundle, BaseFragment frag) {
                findTabTitle(getView()).setText(text);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Called for BaseFragment's side effects of storing container and logging; its returned
        // view is discarded.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutIds.fragment_base_help, container, false);

        // hiding the title view from container fragments.
        View fragmentTitle = findFragmentTitle(view);
        fragmentTitle.setVisibility(View.GONE);
        if (viewFactory == null) {
            viewFactory = PossibleErrorComponent.create(this.getActivity());
        }
        return view;
    }
}
