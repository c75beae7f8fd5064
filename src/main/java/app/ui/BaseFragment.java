package app.ui;

import app.fragment.callbacks.FragmentAction;
import app.fragment.callbacks.FragmentDismissListener;
import app.fragment.callbacks.FragmentInitializer;
import app.fragment.callbacks.FragmentMenuCallback;
import app.fragment.callbacks.FragmentMenuItemSelector;
import app.fragment.callbacks.FragmentPredicate;
import app.fragment.callbacks.FragmentViewListener;

import app.core.Logger;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Base class for fragments that forward their lifecycle events to callbacks.
 *
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Base fragment whose lifecycle hooks call optional callbacks. A callback left null is
     * skipped.
     */
    public ViewGroup container;
    public FragmentAction<BaseFragment> destroyCallback;
    public Set<FragmentInitializer<BaseFragment>> destroyViewCallbacks;
    public FragmentPredicate<BaseFragment> backPressedListener;
    public FragmentDismissListener<BaseFragment> resumeCallback;
    public List<FragmentViewListener<BaseFragment>> viewCreatedCallbacks;
    public FragmentMenuCallback<BaseFragment> optionsMenuCallback;
    public FragmentMenuItemSelector<BaseFragment> optionsItemCallback;
    public Logger log = new Logger(BaseFragment.class);

    /**
     * Sets a listener that will be invoked each time the Fragment is resumed.
     *
     * @param callback
     *            the task to be run when the fragment is resumed.
     */
    public void setResumeCallback(FragmentDismissListener<BaseFragment> callback) {
        this.resumeCallback = callback;
    }

    /**
     * Adds a listener that will be invoked when the Fragment's view has been
     * created.
     *
     * @param callback
     *            the task to be run upon view creation.
     */
    public void addViewCreatedCallback(FragmentViewListener<BaseFragment> callback) {
        if (viewCreatedCallbacks == null) {
            viewCreatedCallbacks = new ArrayList<>();
        }

        viewCreatedCallbacks.add(callback);
    }

    /**
     * Sets a listener that will be invoked when the Back key is pressed.
     *
     * @param bp
     *            a listener that will be invoked when the Back Key is pressed.
     *            Should return true if the back press was handled in the
     *            callback.
     */
    public void setBackPressedListener(FragmentPredicate<BaseFragment> bp) {
        this.backPressedListener = bp;
    }

    /**
     * Sets a listener that will be invoked when the fragment is destroyed.
     *
     * @param callback
     *            a listener that will be invoked when the fragment is
     *            destroyed.
     */
    public void setDestroyCallback(FragmentAction<BaseFragment> callback) {
        this.destroyCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        log.logInfo("onCreateView");
        // This is the parent passed by the framework, kept for subclasses. It is null when the
        // fragment has no container.
        this.container = container;
        View result = super.onCreateView(inflater, container, savedInstanceState);

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The destroy callback runs before the references are cleared, so it still sees the other
        // listeners. Clearing them lets the fragment drop the objects they capture.
        if (destroyCallback != null) {
            destroyCallback.perform(this);
        }

        // Clear out callbacks
        setDestroyCallback(null);
        setBackPressedListener(null);
        setResumeCallback(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the view is destroyed, make sure the back handler is destroyed.
        setBackPressedListener(null);

        if (destroyViewCallbacks != null && destroyViewCallbacks.size() > 0) {
            for (FragmentInitializer<BaseFragment> callback : destroyViewCallbacks) {
                callback.init(this);
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        if (optionsMenuCallback != null) {
            optionsMenuCallback.createMenu(menu, menuInflater, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (optionsItemCallback != null) {
            return optionsItemCallback.onMenuItemSelected(item, this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (resumeCallback != null) {
            resumeCallback.onDismiss(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            installBackKeyListener(getView());
        }
        // Queued callbacks are never removed from the list, so they run again on every later
        // onViewCreated for a new view.
        if (viewCreatedCallbacks != null && viewCreatedCallbacks.size() > 0) {
            for (FragmentViewListener<BaseFragment> callback : viewCreatedCallbacks) {
                callback.onViewCreated(view, savedInstanceState, this);
            }

        }
    }

    public void installBackKeyListener(View view) {
        // A key listener only receives events while its view holds focus, so the view is made
        // focusable and focused first.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up is handled, so the listener runs once per press. Returning false
                // leaves the back press to the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && backPressedListener != null) {
                    return backPressedListener.test(BaseFragment.this);
                }
                return false;
            }
        });
    }

    public void runWhenViewCreated(FragmentViewListener<BaseFragment> callback) {
        // When run right away, the callback gets null for savedInstanceState.
        if (getView() != null) {
            // i can run right now.
            callback.onViewCreated(getView(), null, this);
        } else {
            addViewCreatedCallback(callback);
        }
    }

    public String htmlToText(String value) {
        // A null input yields an empty string. Otherwise markup is stripped and only the text is
        // kept.
        String result = "";
        if (value != null) {
            result = Html.fromHtml(value).toString();
        }

        return result;
    }
}
