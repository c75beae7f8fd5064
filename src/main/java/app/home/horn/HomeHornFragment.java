/*
 * Shows a home screen whose buttons open the about, DrabeRo, vehicle locate, door lock and door
 * unlock screens, and turns the back key into a logout confirmation. onCreateView inflates the
 * layout, applies fonts and looks up the buttons, then binds the shared clickListener. On each
 * click, that listener swaps in the target fragment under a fixed tag through replaceFragment. The
 * locate screen opens only after coarse-location permission is granted. drabeRoFragment also acts
 * as a guard, so the DrabeRo screen is created at most once per view creation.
 */
package app.home.horn;

import app.common.AppUtils;
import app.core.Logger;
import app.dialog2.ConfirmDialog;
import app.drabero.DrabeRoFragment;
import app.ui.about.AboutFragment;
import app.ui.fragment.BaseFragment;
import app.fragment.locate.VehicleLocateFragment;
import app.ui.doorlock.DoorLockFragment;
import app.ui.doorunlock.DoorUnlockFragment;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;

import java.util.List;

public class HomeHornFragment extends BaseFragment {
  public final Logger logger = new Logger(HomeHornFragment.class);

  public Button drabeRoButton;

  public Button lockButton;

  public Button unlockButton;

  public Button locateButton;

  public DrabeRoFragment drabeRoFragment;

  public static boolean hornActive = false;

  public View.OnClickListener clickListener;

  {
    // Built in an instance initializer so that it exists before onCreateView binds it; onDestroy
    // sets it back to null.
    clickListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.about_button:
            logger.logDebug("about_button onClick");
            AboutFragment aboutFragment = new AboutFragment();
            replaceFragment(aboutFragment, "tag_about_fragment");
            break;
          case R.id.btn_horn_light:
            logger.logDebug("call_assistance onClick");
            // Opens only for device type TCU2, compared ignoring case; for other device types the
            // click does nothing. The null check stops a second tap from adding another
            // DrabeRoFragment until onCreateView clears the field.
            if (getAssetDetails().getDeviceType().equalsIgnoreCase("TCU2")) {
              if (null == drabeRoFragment) {
                drabeRoFragment = new DrabeRoFragment();
                replaceFragment(drabeRoFragment, "tag_horn_light_fragment");
              } else {
                logger.logDebug("null != mDrabeRoFragment");
              }
            }
            break;
          case R.id.locate_button:
            logger.logDebug("locate_button onClick");
            // The screen changes only inside onGranted, after the runtime permission request
            // succeeds.
            AndPermission.with(getActivity())
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .onGranted(new Action<List<String>>() {
                  @Override
                  public void onAction(List<String> permissions) {
                    VehicleLocateFragment vehicleLocateFragment = new VehicleLocateFragment();
                    replaceFragment(vehicleLocateFragment, "tag_vehicle_locate_fragment");
                  }
                }).start();
            break;
          case R.id.lock_button:
            logger.logDebug("lock_button onClick");
            DoorLockFragment doorLockFragment = new DoorLockFragment();
            replaceFragment(doorLockFragment, "tag_door_lock_fragment");
            break;
          case R.id.unlock_button:
            logger.logDebug("unlock_button onClick");
            DoorUnlockFragment doorUnlockFragment = new DoorUnlockFragment();
            replaceFragment(doorUnlockFragment, "tag_door_unlock_fragment");
            break;
        }
      }
    };
  }

  public ConfirmDialog logoutDialog = null;

  /**
   * Dismisses and forgets the dialog first, then logs out only if the pressed button's text equals
   * the YES string, so any other button just closes the dialog.
   */
  public final View.OnClickListener dialogClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      Button button = ((Button) v);
      if (null != logoutDialog && logoutDialog.isShowing()) {
        logoutDialog.dismiss();
        logoutDialog = null;
      }
      if (button.getText().equals(getString(R.string.YES))) {
        logout();
      }
    }
  };

  /**
   * The four button fields must already be assigned, which onCreateView does before calling this;
   * the about button is looked up here instead.
   */
  public final void bindClickListeners(ViewGroup viewGroup) {
    ((Button) viewGroup.findViewById(R.id.about_button)).setOnClickListener(clickListener);
    drabeRoButton.setOnClickListener(clickListener);
    lockButton.setOnClickListener(clickListener);
    unlockButton.setOnClickListener(clickListener);
    locateButton.setOnClickListener(clickListener);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    logger.logDebug("onCreateView");
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.home_horn, container, false);
    ViewGroup rootRl = (ViewGroup) rootView.findViewById(R.id.Home_Horn_Land_Rl_root);
    AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), rootRl);
    TextView homeTitle = (TextView) rootView.findViewById(R.id.homeTitle);
    AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), homeTitle);
    TextView homeMbrace = (TextView) rootView.findViewById(R.id.mb_mbrace_title);
    AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), homeMbrace);

    drabeRoButton = (Button) rootView.findViewById(R.id.btn_horn_light);
    drabeRoButton.setBackgroundResource(R.drawable.drabero_click);
    lockButton = (Button) rootView.findViewById(R.id.lock_button);
    lockButton.setBackgroundResource(R.color.lock_click);
    unlockButton = (Button) rootView.findViewById(R.id.unlock_button);
    unlockButton.setBackgroundResource(R.color.unlock_click);
    locateButton = (Button) rootView.findViewById(R.id.locate_button);
    locateButton.setBackgroundResource(R.color.locate_click);
    bindClickListeners(rootView);
    // Clearing the field lets the DrabeRo screen open again after the view is recreated.
    drabeRoFragment = null;
    // The root view needs focus to receive the back key through its key listener.
    rootView.setFocusableInTouchMode(true);
    rootView.requestFocus();
    rootView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on key release handles each back press once, and returning true stops the
        // default back navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          showLogoutDialog();
          return true;
        } else {
          return false;
        }
      }
    });
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    logger.logDebug("onDestroy");
    clickListener = null;
    logoutDialog = null;
  }

  @Override
  public void onResume() {
    // Depends on onCreateView having already assigned drabeRoButton.
    drabeRoButton.setEnabled(true);
    super.onResume();
    logger.logDebug("onResume");
  }

  public void showLogoutDialog() {
    // A dialog that is already showing is kept, so repeated back presses do not stack dialogs.
    if (logoutDialog != null && logoutDialog.isShowing()) {
      return;
    }
    logoutDialog = new ConfirmDialog(getActivity(), getString(R.string.NO), getString(R.string.YES),
        getResources().getText(R.string.logout_app_message).toString(), dialogClickListener);
    logoutDialog.show();
  }
}
