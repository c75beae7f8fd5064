package com.library.verizon.common;

import android.content.Context;
import android.os.AsyncTask;

import com.library.verizon.database.ServiceLibOpenhelper;
import com.library.verizon.util.ServiceLibraryConst;

/**
 * Runs one operation on the client certificate stored for a key (the account number) in the
 * CERTS table, off the main thread. Operations that store or read a certificate also load it into
 * the REST client. The result is "true" or "false": for DELETE_CERT whether a row was deleted,
 * for every other operation whether a certificate is stored for the key afterwards.
 */
public class CertificateManagerTask extends AsyncTask<Void, Void, String> {

    public Context mContext;

    public String mKey;

    /**
     * The Base64 PEM certificate for UPDATE_CERT and ADD_CERT; null stores no certificate.
     */
    public String mCertificate;

    public ServiceLibraryConst.database mOperation;

    public CertificateManagerTask(Context context, String key, String certificate,
                                  ServiceLibraryConst.database operation) {
        this.mContext = context;
        this.mKey = key;
        this.mCertificate = certificate;
        this.mOperation = operation;
    }

    @Override
    protected String doInBackground(Void... params) {
        ServiceLibOpenhelper helper = ServiceLibOpenhelper.getInstance(mContext);
        switch (mOperation) {
            case UPDATE_CERT:
                helper.updateAndLoadCertificate(mKey, mCertificate);
                break;
            case ADD_CERT:
                helper.insertAndLoadCertificate(mKey, mCertificate);
                break;
            case GET_CERT:
            case LOAD_CERT:
                helper.getAndLoadCertificate(mKey);
                break;
            case DELETE_CERT:
                return String.valueOf(helper.deleteCertificate(mKey));
            case CERT_AVAILABLE:
            default:
                break;
        }
        return String.valueOf(helper.isCertificateAvailable(mKey));
    }
}
