/*
 * A process-wide registry that maps each service name to one ServiceController, created on first
 * lookup and reused afterwards. Every call for the same service therefore shares one controller,
 * its model and the model's observers. Screens attach Observers to a service's model, start a call
 * with getService, and can read or set the operation state or cancel. A controller keeps the
 * Context it was created with; Context arguments passed in later calls for the same service are
 * not used.
 */
package com.library.verizon.services;

import android.content.Context;

import com.library.verizon.base.ServiceResponse;
import com.library.verizon.controllers.ServiceController;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.request.VerizonServiceRequest;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.HashMap;
import java.util.Observer;

/**
 * ServiceLocator - will provide controller objects based on screens request.
 */
public class VerizonServiceLocator {

    /**
     * Created lazily by getInstance; the constructor is public, so other instances with their own
     * maps can exist.
     */
    public static VerizonServiceLocator sVZServiceLocator;
    public HashMap<ServiceLibraryConst.serviceName, ServiceController> mControllerList = null;


    /**
     * Singleton instance
     *
     * @return ServiceLocator
     */
    public static VerizonServiceLocator getInstance() {
        if (null == sVZServiceLocator) {
            sVZServiceLocator = new VerizonServiceLocator();
        }
        return sVZServiceLocator;
    }

    public VerizonServiceLocator() {
        this.mControllerList = new HashMap<ServiceLibraryConst.serviceName, ServiceController>();
    }

    private ServiceController getServiceController(Context context,
                                                   ServiceLibraryConst.serviceName serviceName) {
        ServiceController sc = null;
        // The first lookup for a service creates and stores its controller; every later lookup
        // returns that same object.
        if (this.mControllerList.containsKey(serviceName)) {
            sc = this.mControllerList.get(serviceName);
        } else {
            sc = new ServiceController(context);
            this.mControllerList.put(serviceName, sc);

        }
        return sc;

    }

    public void addObserver(final Context context, Observer object,
                            ServiceLibraryConst.serviceName serviceName) {
        // Adding an observer creates the controller if needed, so observers can be attached before
        // any request is sent.
        this.getServiceController(context, serviceName).getModel()
                .addObserver(object);
    }

    public void cancelAll(Context context) {
        // Cancels each controller created so far, looked up again by the service name held in its
        // model.
        for (ServiceController sc : this.mControllerList.values()) {
            ServiceController controller = this.getServiceController(context,
                    sc.getModel().getServiceName());
            controller.cancel();
        }
    }

    public void cancelRequest(final Context context,
                              ServiceLibraryConst.serviceName serviceName) {

        ServiceController controller = this.getServiceController(context,
                serviceName);
        controller.cancel();
    }

    public void deleteObserver(final Context context, Observer object,
                               ServiceLibraryConst.serviceName serviceName) {

        // Both calls return the same cached controller, so the null check and the removal act on
        // one model.
        if (this.getServiceController(context, serviceName).getModel() != null) {
            this.getServiceController(context, serviceName).getModel()
                    .deleteObserver(object);

        }
    }

    public ServiceModel getModel(Context mContext,
                                 ServiceLibraryConst.serviceName serviceName) {
        // Creates an empty controller when the service has not been used yet, so this does not
        // return a missing entry for an unknown service.
        return this.getServiceController(mContext, serviceName).getModel();
    }

    public int getOperationState(ServiceLibraryConst.serviceName serviceName,
                                 Context context) {
        return this.getServiceController(context, serviceName)
                .getOperationState();
    }

    /**
     * Public access method for all screen to get the data without interacting
     * locator class
     */
    @SuppressWarnings("rawtypes")
    public void getService(VerizonServiceRequest request, Context context,
                           Class<? extends ServiceResponse> responseClass) {
        ServiceController mController = this.getServiceController(context,
                request.getServiceName());

        // The model's service name and response class are set before sendRequest, so they are in
        // place when the request is sent.
        mController.setModelParams(request.getServiceName(), responseClass);
        mController.sendRequest(request);

    }

    public void setOperationState(ServiceLibraryConst.serviceName serviceName,
                                  Context context, int value) {
        this.getServiceController(context, serviceName).setOperationState(value);
    }



}
