package com.pelvatix.autonavi;

import app.core.location.LocationClient;
import app.core.location.AppLogger;
import app.core.location.LocationCallback;
import app.core.location.LocationResultListener;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;

/**
 * Started service, not bindable, driven by intent actions. A one-shot request reports through this
 * class's own onLocationChanged and then stops the service; a continuous request reports through
 * locationListener until ACTION_STOP_LOCATION_UPDATE.
 */
public class AMapLocationService extends Service implements AMapLocationListener
{
    public AMapLocationClient locationClient;
    public AMapLocationClientOption clientOption;

    public AMapLocationService()
    {
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppLogger.debug("AMapLocationService onCreate");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AppLogger.debug("AMapLocationService onDestroy");
    }

    /**
     * One-shot result handler, registered only by requestCurrentLocation.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation)
    {
        int nErrorCode = aMapLocation.getErrorCode();
        ArrayList<LocationCallback> callbacks =
                LocationClient.getInstance(getApplicationContext()).getLocationCallbacks();

        switch (nErrorCode)
        {
            // timeout
            case 23:
            {
                for (LocationCallback callback : callbacks)
                {
                    callback.onTimeout();
                }

            } break;

            // network error
            case 30:
            {
                for (LocationCallback callback : callbacks)
                {
                    callback.onNetworkError();
                }

            } break;

            // success
            case 0:
            {
                for (LocationCallback callback : callbacks)
                {
                    callback.onLocationFound(aMapLocation);
                }

            } break;

            default:
            {
                AppLogger.error("Other error:" + nErrorCode);
            } break;
        }

        // Runs for every code, including unknown ones, so the first result always ends the
        // one-shot request.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent arrives when the system restarts the service after killing it; it is
        // ignored. Unknown actions are ignored too.
        if (intent != null)
        {
            String strAction = intent.getAction();
            AppLogger.debug("AMapLocationService onStartCommand:" + strAction);

            if ("com.pelvatix.autonavi.ACTION_GET_CURRENT_LOCATION".equals(
                    strAction))
            {
                requestCurrentLocation();
            }
            else if ("com.pelvatix.autonavi.ACTION_REQUEST_LOCATION_UPDATE".equals(
                    strAction))
            {
                // Missing extras fall back to 10 metres and 10000 ms.
                float updateDistance = intent.getFloatExtra(
                        "extra_distance", 10);
                long updateTimeInterval = intent.getLongExtra(
                        "extra_timeinterval", 10000);

                AppLogger.debug("AMapLocationService updateDistance:" + updateDistance);
                AppLogger.debug("AMapLocationService updateTimeInterval:"+ updateTimeInterval);
                requestLocationUpdate(updateTimeInterval, updateDistance);
            }
            else if ("com.pelvatix.autonavi.ACTION_STOP_LOCATION_UPDATE".equals(
                    strAction))
            {
                stopLocationUpdates();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Continuous result handler. Unlike the one-shot handler, it never calls stopSelf, so updates
     * keep coming until stopLocationUpdates.
     */
    public AMapLocationListener locationListener = new AMapLocationListener()
    {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation)
        {
            AppLogger.debug("AMapLocationService mLocationListener:");
            int nErrorCode = aMapLocation.getErrorCode();
            AppLogger.debug("AMapLocationService mLocationListener:" + nErrorCode);
            ArrayList<LocationResultListener> listeners =
                    LocationClient.getInstance(
                            getApplicationContext()).getLocationResultListeners();

            switch (nErrorCode)
            {
                // timeout
                case 23:
                {
                    AppLogger.debug("AMapLocationService ERROR_TIMEOUT" + nErrorCode);
                    for (LocationResultListener listener : listeners)
                    {
                        listener.onTimeout();
                    }

                } break;

                // network error
                case 30:
                {
                    for (LocationResultListener listener : listeners)
                    {
                        AppLogger.debug("AMapLocationService ERROR_NETWORK" + nErrorCode);
                        listener.onNetworkError();
                    }

                } break;

                // success
                case 0:
                {
                    AppLogger.debug("AMapLocationService SUCCESS" + nErrorCode);
                    for (LocationResultListener listener : listeners)
                    {
                        listener.onLocationUpdate(aMapLocation);
                    }

                } break;

                default:
                {
                    AppLogger.error("Other error:" + nErrorCode);
                } break;
            }
        }
    };

    public final void requestCurrentLocation()
    {
        AppLogger.debug("AMapLocationService requestCurrentLocation:");
        // While a client exists from either mode, this call does nothing, so a one-shot request
        // made during continuous updates gets no separate answer.
        if (locationClient == null)
        {
            locationClient = new AMapLocationClient(this);
            clientOption = new AMapLocationClientOption();
            // Registering this service routes the result to the one-shot handler above.
            locationClient.setLocationListener(this);
            // 设置高精度的定位模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    public final void requestLocationUpdate(long lUpdateInterval, float fUpdateDistance)
    {
        AppLogger.debug("AMapLocationService requestLocationUpdate:");

        // The interval is applied only when the client is first created. A later call with a new
        // interval is ignored until stopLocationUpdates clears the client.
        if (locationClient == null)
        {
            locationClient = new AMapLocationClient(this);
            clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(locationListener);
            // 设置高精度的定位模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The interval is in milliseconds.
            clientOption.setInterval(lUpdateInterval);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    public final void stopLocationUpdates()
    {
        if (locationClient != null)
        {
            locationClient.stopLocation();
            // Releases the client's resources. The field is cleared afterwards so the next request
            // builds a fresh client.
            locationClient.onDestroy();
        }

        locationClient = null;
        stopSelf();
    }
}
