/*
 * Runs device location through the AMap client as a started Android service, driven by intent
 * actions: one asks for a single fix, one starts periodic updates, and one stops them. Both
 * request paths share the locationClient field, so only the first request creates and starts a
 * client, and later requests are ignored until stopLocationUpdates clears it. Each result is
 * fanned out, by its error code, to every LocationCallback registered on the LocationClient
 * singleton. The single-fix path uses the service itself as listener and tears down after one
 * result, while the update path uses locationListener and keeps running.
 */
package com.pelvatix.autonavi;

import app.core.Logger;
import app.location.LocationCallback;
import app.location.LocationClient;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;

public class AMapLocationService extends Service implements AMapLocationListener
{
    /**
     * Null whenever no request is active; either request method sets it and stopLocationUpdates
     * clears it, so it is the guard against starting a second client.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption clientOption;
    public final Logger logger = new Logger(AMapLocationService.class);

    public AMapLocationService()
    {
    }

    /**
     * Clients can't bind; the service is used only through startService intents handled in
     * onStartCommand.
     */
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
        logger.logDebug("AMapLocationService onCreate");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        logger.logDebug("AMapLocationService onDestroy");
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation)
    {
        // Read once to choose which callback each registered LocationCallback gets; any code other
        // than the three handled cases reaches the default branch and is only logged, with no
        // callback.
        int nErrorCode = aMapLocation.getErrorCode();
        // Fetched from the LocationClient singleton on each result rather than at request time, so
        // the callbacks registered when the fix arrives are the ones notified.
        ArrayList<LocationCallback> callbacks =
                LocationClient.getInstance(getApplicationContext()).getLocationCallbacks();

        switch (nErrorCode)
        {
            // timeout
            case 23:
            {
                for (LocationCallback callback : callbacks)
                {
                    callback.onLocationUnavailable();
                }

            } break;

            // network error
            case 30:
            {
                for (LocationCallback callback : callbacks)
                {
                    callback.onLocationError();
                }

            } break;

            // success
            case 0:
            {
                for (LocationCallback callback : callbacks)
                {
                    callback.onLocationReceived(aMapLocation);
                }

            } break;

            default:
            {
                logger.logError("Other error:" + nErrorCode);
            } break;
        }

        // Runs for every code, including unknown ones, so the first result always ends the
        // one-shot request: the client is stopped and released (it would keep reporting otherwise)
        // and the service stops.
        stopLocationUpdates();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent, as the system may pass when it restarts a started service, runs no action
        // at all.
        if (intent != null)
        {
            String strAction = intent.getAction();
            logger.logDebug("AMapLocationService onStartCommand:" + strAction);

            if ("com.pelvatix.autonavi.ACTION_GET_CURRENT_LOCATION".equals(
                    strAction))
            {
                requestCurrentLocation();
            }
            else if ("com.pelvatix.autonavi.ACTION_REQUEST_LOCATION_UPDATE".equals(
                    strAction))
            {
                // Defaults apply when an extra is missing: 10 for distance and 10000 for the
                // interval, and only the interval reaches clientOption.setInterval.
                float updateDistance = intent.getFloatExtra(
                        "extra_distance", 10);
                long updateTimeInterval = intent.getLongExtra(
                        "extra_timeinterval", 10000);

                logger.logDebug("AMapLocationService updateDistance:" + updateDistance);
                logger.logDebug("AMapLocationService updateTimeInterval:"+ updateTimeInterval);
                requestLocationUpdate(updateTimeInterval, updateDistance);
            }
            else if ("com.pelvatix.autonavi.ACTION_STOP_LOCATION_UPDATE".equals(
                    strAction))
            {
                // The same teardown as after a single fix: it releases the client and stops the
                // service.
                stopLocationUpdates();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Handles results for the periodic-update path; unlike the service's own onLocationChanged it
     * never stops the client, so reports keep arriving until ACTION_STOP_LOCATION_UPDATE is
     * received.
     */
    public AMapLocationListener locationListener = new AMapLocationListener()
    {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation)
        {
            logger.logDebug("AMapLocationService mLocationListener:");
            int nErrorCode = aMapLocation.getErrorCode();
            logger.logDebug("AMapLocationService mLocationListener:" + nErrorCode);
            ArrayList<LocationCallback> listeners =
                    LocationClient.getInstance(
                            getApplicationContext()).getLocationCallbacks();

            switch (nErrorCode)
            {
                // timeout
                case 23:
                {
                    logger.logDebug("AMapLocationService ERROR_TIMEOUT" + nErrorCode);
                    for (LocationCallback listener : listeners)
                    {
                        listener.onLocationUnavailable();
                    }

                } break;

                // network error
                case 30:
                {
                    for (LocationCallback listener : listeners)
                    {
                        // Logged inside the loop, so this line appears once per registered
                        // callback, and not at all when none are registered.
                        logger.logDebug("AMapLocationService ERROR_NETWORK" + nErrorCode);
                        listener.onLocationError();
                    }

                } break;

                // success
                case 0:
                {
                    logger.logDebug("AMapLocationService SUCCESS" + nErrorCode);
                    for (LocationCallback listener : listeners)
                    {
                        listener.onLocationReceived(aMapLocation);
                    }

                } break;

                default:
                {
                    logger.logError("Other error:" + nErrorCode);
                } break;
            }
        }
    };

    public final void requestCurrentLocation()
    {
        logger.logDebug("AMapLocationService requestCurrentLocation:");
        // If a client already exists from either request type, this call does nothing, so an
        // active periodic-update client keeps its listener and is not turned into a single fix.
        if (locationClient == null)
        {
            locationClient = new AMapLocationClient(this);
            clientOption = new AMapLocationClientOption();
            // Registering the service itself routes the result to onLocationChanged above, which
            // stops the client and the service after the first report.
            locationClient.setLocationListener(this);
            // 设置高精度的定位模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    public final void requestLocationUpdate(long lUpdateInterval, float fUpdateDistance)
    {
        logger.logDebug("AMapLocationService requestLocationUpdate:");

        // Same guard as requestCurrentLocation: while any client is active, a new interval is
        // ignored until the updates are stopped.
        if (locationClient == null)
        {
            locationClient = new AMapLocationClient(this);
            clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(locationListener);
            // 设置高精度的定位模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setInterval(lUpdateInterval);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    /**
     * Works with no active client: the null check skips teardown, but the field is still cleared
     * and stopSelf still runs.
     */
    public final void stopLocationUpdates()
    {
        if (locationClient != null)
        {
            locationClient.stopLocation();
            // Stops the client and then releases it; dropping the reference afterwards lets the
            // next request build a fresh client.
            locationClient.onDestroy();
        }

        locationClient = null;
        stopSelf();
    }
}
