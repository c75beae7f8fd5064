/*
 * Holds a remote-start interrogation request as a context plus a payload naming the command and an
 * identifier. The no-argument constructor gives every field a fresh object or an empty string, so
 * nothing is null unless a setter is later passed null.
 */
package com.library.verizon.feature.remotestart.interrogation;

import com.library.verizon.base.MbContext;
import com.library.verizon.feature.remotestart.BaseRSDataHandler;

public class RSInterrogationRequest {

    public MbContext context;
    /**
     * The field shares its name with the nested type, so `Data = new Data()` assigns the field
     * while `new Data()` builds the nested class.
     */
    public Data Data;
    public RSInterrogationRequest() {
        context = new MbContext();
        Data = new Data();
    }


    public void setContext(MbContext context) {
        this.context = context;
    }

    public void setData(Data data) {
        Data = data;
    }

    public static class Data {

        public BaseRSDataHandler.IdentifierType IdentifierType;
        public String interrogationCommand;

        public Data() {
            interrogationCommand = "";
            // Three empty strings give a placeholder identifier instead of null.
            IdentifierType = new BaseRSDataHandler.IdentifierType("", "", "");
        }

        public void setIdentifierType(BaseRSDataHandler.IdentifierType identifierType) {
            IdentifierType = identifierType;
        }

        public void setInterrogationCommand(String interrogationCommand) {
            this.interrogationCommand = interrogationCommand;
        }
    }
}
