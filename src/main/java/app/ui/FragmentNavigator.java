package app.ui;

import app.fragment.callbacks.FragmentDismissListener;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Class with utility functions.
 *
 */
public final class FragmentNavigator {

    /**
     * Replaces the fragment right away if the BaseFragment is resumed;
     * otherwise <b>remembers</b> to do the replace when it is next resumed.
     *
     * @param fragment
     *            BaseFragment.
     *
     * @param newFragment
     *            The new fragment.
     *
     * @param addToBackStack
     *            If true, the whole back stack is popped before the new
     *            fragment is placed.
     *
     * @param tag
     *            The tag name of the new fragment.
     *
     * @param containerId
     *            The layout ID of the container.
     */
    public static void replaceWhenResumed(final BaseFragment fragment, final Fragment newFragment,
            final boolean addToBackStack, final String tag, final int containerId) {
        // Only one pending action is kept, since setResumeCallback replaces any earlier one. A
        // second call before resume overrides the first.
        if (!fragment.isResumed()) {
            fragment.setResumeCallback(new FragmentDismissListener<BaseFragment>() {
                @Override
                public void onDismiss(BaseFragment frag) {
                    // The callback clears itself first, so the deferred replace runs on the next
                    // resume only.
                    frag.setResumeCallback(null);
                    replaceFragment(fragment, newFragment, addToBackStack, tag, containerId);
                }
            });
        } else {
            replaceFragmentInActivity(fragment, newFragment, addToBackStack, tag, containerId);
        }
    }

    /**
     * Commits the transaction right away if the fragment is resumed; otherwise
     * <b>remembers</b> to do the commit when it is next resumed.
     *
     * @param fragment
     *            BaseFragment.
     *
     * @param transaction
     *            The FragmentTransaction to be committed.
     *
     */
    public static void commitWhenResumed(final BaseFragment fragment,
            final FragmentTransaction transaction) {
        // Committing after the state is saved throws IllegalStateException, so the commit waits
        // until the fragment is resumed again.
        if (!fragment.isResumed()) {
            fragment.setResumeCallback(new FragmentDismissListener<BaseFragment>() {
                @Override
                public void onDismiss(BaseFragment frag) {
                    frag.setResumeCallback(null);
                    transaction.commit();
                }
            });
        } else {
            transaction.commit();
        }
    }

    /**
     * Immediately replace the fragment with the new one.
     *
     * @param fragment
     *            Fragment.
     *
     * @param newFragment
     *            The new fragment.
     *
     * @param addToBackStack
     *            If true, the whole back stack is popped before the new
     *            fragment is placed.
     *
     * @param tag
     *            The tag name of the new fragment.
     *
     * @param containerId
     *            The layout ID of the container.
     */
    public static void replaceFragment(final Fragment fragment, final Fragment newFragment,
            final boolean addToBackStack, final String tag, final int containerId) {
        replaceFragmentInActivity(fragment, newFragment, addToBackStack, tag, containerId);
    }

    /**
     * If the fragment is a BaseFragment, commits the transaction once it is
     * resumed.
     *
     * @param fragment
     *            Fragment.
     *
     * @param transaction
     *            The FragmentTransaction to be committed.
     *
     */
    public static void commitIfBaseFragment(final Fragment fragment,
            final FragmentTransaction transaction) {
        // When the fragment is not a BaseFragment, the transaction is never committed.
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            commitWhenResumed(baseFragment, transaction);
        }

    }

    /**
     * Helper method to add the given tag to the back stack then commit the
     * transaction if the fragment is a BaseFragment.
     *
     * @param fragment
     *            BaseFragment.
     *
     * @param transaction
     *            The FragmentTransaction to be committed.
     *
     * @param tag
     *            The tag to be added to the back stack.
     */
    public static void commitWithTag(final Fragment fragment,
            final FragmentTransaction transaction, final String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(tag);
        commitIfBaseFragment(fragment, transaction);
    }

    /**
     * The FragmentActivity will replace the the old fragment with a new one and
     * then add a tag before committing the fragment.
     *
     * @param fragment
     *            Fragment.
     *
     * @param newFragment
     *            The new fragment.
     *
     * @param addToBackStack
     *            If true, the whole back stack is popped before the new
     *            fragment is placed.
     *
     * @param tag
     *            The tag name of the new fragment.
     *
     * @param container
     *            The layout ID of the container.
     */
    public static void replaceFragmentInActivity(final Fragment fragment, Fragment newFragment,
            final boolean addToBackStack, final String tag, int container) {
        // The fragment must be attached, or getActivity() returns null and this throws.
        FragmentActivity fragActivity = fragment.getActivity();

        // Replace the content of the given container with the new fragment
        FragmentTransaction activityTransaction = fragActivity.getSupportFragmentManager()
                .beginTransaction();
        if (addToBackStack) {
            // The pop and the later commit are both queued, so the pop runs first. The new
            // fragment then lands on an empty back stack.
            fragActivity.getSupportFragmentManager().popBackStack(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        activityTransaction.replace(container, newFragment, tag);
        // Always added to the back stack under "tag_home", whatever addToBackStack is. The tag
        // parameter only names the new fragment.
        commitWithTag(fragment, activityTransaction, "tag_home");
    }
}
