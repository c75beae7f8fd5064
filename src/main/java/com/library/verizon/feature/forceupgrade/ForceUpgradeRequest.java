/*
 * Builds a request that names an application and its system, paired with a context from the Layer7
 * common package, and turns it into a string through getJsonRequestPayload. Both the outer request
 * and Data take all their values through constructors and can be changed later through setters.
 * Neither class has a no-argument constructor.
 */
package com.library.verizon.feature.forceupgrade;

import com.library.verizon.feature.Layer7.commonLayer7.Context;
import com.library.verizon.util.LibraryUtil;

public class ForceUpgradeRequest {

    public Context context;
    public Data Data;

    /**
     * Both arguments are stored as given, and a null is kept.
     */
    public ForceUpgradeRequest(Context context, ForceUpgradeRequest.Data data) {
        this.context = context;
        Data = data;
    }

    public Context getContext() {
        return context;
    }

    public ForceUpgradeRequest.Data getData() {
        return Data;
    }

    /**
     * Serializes the context and Data as they stand at the moment of the call.
     */
    public String getJsonRequestPayload() {
        return LibraryUtil.getStringFromObject(this);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(ForceUpgradeRequest.Data data) {
        Data = data;
    }

    // Data class

    public static class Data{

        public String ApplicationName;
        public String ApplicationSystem;

        /**
         * The arguments are the application name first, then the application system.
         */
        public Data(String applicationName, String applicationSystem) {
            ApplicationName = applicationName;
            ApplicationSystem = applicationSystem;
        }

        public String getApplicationName() {
            return ApplicationName;
        }

        public String getApplicationSystem() {
            return ApplicationSystem;
        }

        public void setApplicationName(String applicationName) {
            ApplicationName = applicationName;
        }

        public void setApplicationSystem(String applicationSystem) {
            ApplicationSystem = applicationSystem;
        }
    }// Data class
}
