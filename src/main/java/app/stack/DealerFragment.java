/*
 * Retained container that inflates the dealer layout. Each time its view is created, it puts a new
 * DealerInfoFragment into R.id.dealer_fragment through the activity's fragment manager. The child
 * gets a "getDealer" argument set to true and is retained as well. The remaining lifecycle
 * callbacks only log.
 */
package app.stack;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.AppConstants;
import app.core.Logger;
import app.dealer.map.DealerInfoFragment;

import com.lanmetor.mb.R;

public class DealerFragment extends Fragment {

    public Logger logger = new Logger(DealerFragment.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logWarn("onCreate");
        // Keeps this instance when the activity is recreated, so onCreate runs once while
        // onCreateView runs again for every new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logError("OnCreateView");
        View convertView = inflater.inflate(R.layout.dealer_stack, container, false);
        // Set to true on every view creation; nothing in this class sets it back.
        AppConstants.isFlagged = true;

        Fragment newFragment = new DealerInfoFragment();
        Bundle extras = new Bundle();
        extras.putBoolean("getDealer", true);
        newFragment.setArguments(extras);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        newFragment.setRetainInstance(true);
        transaction.replace(R.id.dealer_fragment, newFragment,
                "tag_selling_dealer_details_fragment");
        // commit() only schedules the replace, so it runs after the view returned below, which
        // contains R.id.dealer_fragment, has been attached.
        transaction.commit();

        return convertView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.logWarn("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.logError("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.logWarn("onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.logWarn("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.logWarn("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.logWarn("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.logWarn("onStop");
    }
}
