/*
 * Tracks one request's lifecycle as an int state: ERROR 0, SUBMITTED 1, START 2, SUCCESS 3. The
 * field starts at 0, the same value as ERROR, so a new instance reports isCompleted as true.
 */
package com.library.verizon.operations;

import com.library.verizon.util.ServiceLibraryConst;

public class ServiceOperation {


    public static final int ERROR = 0;

    public static final int SUBMITTED = 1;

    public static final int START = 2;

    public static final int SUCCESS = 3;

    public int mServiceOperationState = 0;

    public ServiceOperation() {

    }

    public int getOperationState() {
        return mServiceOperationState;
    }

    public boolean isCompleted(ServiceLibraryConst.serviceName mServiceName) {
        return (getOperationState() == ERROR || getOperationState() == SUCCESS);
    }

    /**
     * Only SUBMITTED counts as in progress; START is neither in progress nor completed.
     */
    public boolean isInProgress(ServiceLibraryConst.serviceName mServiceName) {
        return (getOperationState() == SUBMITTED);

    }

    public void setOperation(int state) {
        mServiceOperationState = state;

    }
}
