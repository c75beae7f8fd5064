package com.library.verizon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.library.verizon.crypto.CryptoManager;
import com.library.verizon.csr.GenerateCSR;
import com.library.verizon.http.request.VerizonNewRestClient;
import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;

/**
 * The database helper class dealing with certificate management in library SQLite databse
 */
public class ServiceLibOpenhelper extends SQLiteOpenHelper {

    public static final String MY_DB_NAME = "servicesDatabase.db";

    public static final String NAME_OF_CERT_MANAGEMENT_TABLE = "CERTS";

    public static final int MY_DB_VERSION = 1;

    public static LibraryLogger mLogger = LibraryLoggerFactory.getInstance(ServiceLibOpenhelper.class);

    /**
     * Set only by getInstance and read by loadCertificate, so a helper built with the constructor
     * uses the context from the latest getInstance call, or null if there was none.
     */
    public static Context mAppContext;

    /**
     * Constructor for calling the superclass constructor of SqliteOpenHelper
     *
     * @param context
     */
    public ServiceLibOpenhelper(Context context) {
        super(context, MY_DB_NAME, null, MY_DB_VERSION);
    }

    /**
     * A static method to return an instance of this class
     *
     * @param context application context, also kept for loading certificates
     * @return a new helper instance
     */
    public static ServiceLibOpenhelper getInstance(Context context) {
        // Each call returns a new helper rather than a shared one. Only the static context is
        // shared, and the latest call overwrites it.
        ServiceLibOpenhelper certDbHelper = new ServiceLibOpenhelper(context);

        mAppContext = context;
        return certDbHelper;
    }

    private void loadCertificate(byte[] contentsOfPKCS12File, char[] passphrase) {

        // Both arguments are null when no certificate is stored for the key.
        VerizonNewRestClient.getInstance().init(mAppContext, contentsOfPKCS12File, passphrase);
    }

    /**
     * Method to close the database helper
     */
    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     *  Static final String that holds the SQL query for table creation
     *
     *  containing will be _id -- key1[MD5 of the key]--key2[encryption key for the cert] -- value [encrypted certificate]
     */
    public static final String CREATE_CERT_MANAGEMENT_SQL = " CREATE TABLE IF NOT EXISTS "
            + NAME_OF_CERT_MANAGEMENT_TABLE
            + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "key1  TEXT, "
            + "key2  BLOB, "
            + "value  BLOB, "
            + "created_date DATE default CURRENT_TIMESTAMP " + ");";

    /**
     * Method to create the database table for storing certificates
     * @param db SQLiteDatabase object
     */

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this from failing if the table is already present.
        db.execSQL(CREATE_CERT_MANAGEMENT_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        super.onOpen(sqLiteDatabase);
    }

    /**
     * Updates the stored certificate for the key (or inserts it if no row exists) and loads it.
     *
     * @param key key whose MD5 hash identifies the row
     * @param contentsOfPKCS12File certificate contents, or null to clear the stored certificate
     */
    public void updateAndLoadCertificate(String key, String contentsOfPKCS12File) {

        SQLiteDatabase db = this.getReadableDatabase();

        // key1 holds the MD5 hash of the key, never the key itself, so the lookup hashes first.
        // LIKE without wildcards matches as = does, except that SQLite ignores ASCII case.
        String selectQuery = "SELECT  * FROM " + NAME_OF_CERT_MANAGEMENT_TABLE + " where key1" + " like '" + CryptoManager.getMD5Hash(key) + "'";

        Cursor c = db.rawQuery(selectQuery, null);
        mLogger.verbose(" row count" + c.getCount());

        if (c.moveToFirst()) {
            SQLiteDatabase mydatabase = this.getWritableDatabase();

            try {

                ContentValues certUpdateparams = new ContentValues();
                byte[] certBytes;
                if (null != contentsOfPKCS12File) {
                    // The PKCS12 passphrase is the MD5 hash of the key, which is the same text
                    // stored in key1. getAndLoadCertificate relies on this when it passes key1
                    // back as the passphrase.
                    certBytes = GenerateCSR.getInstance().generatePKCS12ByteStream_v_2(contentsOfPKCS12File, CryptoManager.getMD5Hash(key).toCharArray());
                    mLogger.error("certBytes : " + certBytes);
                    try {
                        // Encrypts with the row's existing key2, so key2 never changes on update.
                        // If encryption throws, "value" is never put and the row keeps its old
                        // content, but the new bytes are still loaded below.
                        certUpdateparams.put("value", CryptoManager.encryptCertificate(certBytes, c.getBlob(c.getColumnIndex("key2"))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadCertificate(certBytes, CryptoManager.getMD5Hash(key).toCharArray());
                } else {
                    // A null certificate clears the stored value and passes no certificate to the
                    // client.
                    certUpdateparams.putNull("value");
                    loadCertificate(null, null);
                }
                // Matches every row with this hash, not only the first one read, so all of them
                // receive the same value.
                mydatabase.update(NAME_OF_CERT_MANAGEMENT_TABLE, certUpdateparams, "key1" + " like '" + CryptoManager.getMD5Hash(key) + "'", null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
                mydatabase.close();
            }
        } else {
            c.close();
            // No row exists for this hash, so a fresh row with a newly generated key2 is created
            // instead.
            insertAndLoadCertificate(key, contentsOfPKCS12File);
        }
    }

    /**
     * Inserts a new row for the key with its encryption key and (optionally) the encrypted certificate, then loads it.
     *
     * @param key key whose MD5 hash identifies the row
     * @param contentsOfPKCS12File certificate contents, or null to store no certificate
     */
    public void insertAndLoadCertificate(String key, String contentsOfPKCS12File) {

        SQLiteDatabase mydatabase = this.getWritableDatabase();

        try {
            ContentValues insertValues = new ContentValues();
            byte[] certBytes;
            // This hash has three roles: the lookup value in key1, the input for key2, and the
            // PKCS12 passphrase.
            String encryptionKey = CryptoManager.getMD5Hash(key);

            insertValues.put("key1", encryptionKey);

            // key2 is stored in the same row as the certificate it encrypts and is read back for
            // every later update or load.
            byte[] aesEncryptionKey = CryptoManager.generateSecretKey(encryptionKey, CryptoManager.ENCRYPTION_KEY_LENGTH);

            insertValues.put("key2", aesEncryptionKey);
            if (null != contentsOfPKCS12File) {
                certBytes = GenerateCSR.generatePKCS12ByteStream_v_2(contentsOfPKCS12File, CryptoManager.getMD5Hash(key).toCharArray());
                try {
                    // If encryption fails, "value" stays unset and the row is inserted with a NULL
                    // value, so isCertificateAvailable reports false for it.
                    insertValues.put("value", CryptoManager.encryptCertificate(certBytes, aesEncryptionKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadCertificate(certBytes, CryptoManager.getMD5Hash(key).toCharArray());
            } else {
                insertValues.putNull("value");
                loadCertificate(null, null);
            }
            // key1 has no UNIQUE constraint, so this always adds a row, even when one already
            // exists for the hash.
            mydatabase.insert(NAME_OF_CERT_MANAGEMENT_TABLE, null, insertValues);
            mydatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only if some row for the key's hash has a non-NULL value. Any exception yields false.
     * Uses =, so unlike the LIKE lookups the hash case must match exactly.
     */
    public boolean isCertificateAvailable(String key) {

        boolean isCertAvailable = false;

        try {

            String selectQuery = "SELECT  * FROM " + NAME_OF_CERT_MANAGEMENT_TABLE + " where key1" + " = " + "'" + CryptoManager.getMD5Hash(key) + "'";
            SQLiteDatabase db = getReadableDatabase();

            Cursor c = db.rawQuery(selectQuery, null);
            mLogger.verbose(" row count" + c.getCount());

            if (c.moveToFirst()) {
                do {
                    // Stops at the first row that holds a certificate.
                    if (c.getBlob(c.getColumnIndex("value")) != null) {
                        isCertAvailable = true;
                        break;
                    }
                } while (c.moveToNext());
            }
            c.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isCertAvailable;
    }

    /**
     * Method to delete the certificate from database
     * @param key
     * @return boolean value indicating success or failure
     */

    public boolean deleteCertificate(String key) {

        boolean result = false;

        String selectQuery = CryptoManager.getMD5Hash(key);

        SQLiteDatabase db = this.getWritableDatabase();

        // The hash is a bound argument. Every row with that hash is removed, and the result is
        // true if at least one was.
        int rows = db.delete(NAME_OF_CERT_MANAGEMENT_TABLE, "key1" + " = ?", new String[]{selectQuery});
        if (rows > 0) result = true;

        db.close();
        return result;
    }


    /**
     * Method to fetch the certificate from database and set it to HTTP
     *
     *
     * @param key
     */
    public void getAndLoadCertificate(String key) {

        /* Open a database as readable for select query */
        SQLiteDatabase db = this.getReadableDatabase();

        /* SQL Query to fetch the row corresponding to MD5 of the key */
        String selectQuery = "SELECT  * FROM " + NAME_OF_CERT_MANAGEMENT_TABLE + " where key1" + " like '" + CryptoManager.getMD5Hash(key) + "'";

        Cursor c = db.rawQuery(selectQuery, null);
        mLogger.verbose(" row count" + c.getCount());

        if (c.moveToFirst()) {

            // Every matching row is loaded in turn, so with several rows the last one decides what
            // the client holds. A row without a certificate loads null, null.
            do {

                if (c.getBlob(c.getColumnIndex("value")) != null) {
                    try {
                        mLogger.error("decrypted certbytes: " + CryptoManager.decryptCertificate(c.getBlob(c.getColumnIndex("value")), c.getBlob(c.getColumnIndex("key2"))));
                        // key1 is passed back as the passphrase because it equals the hash the
                        // PKCS12 bytes were generated with.
                        loadCertificate(CryptoManager.decryptCertificate(c.getBlob(c.getColumnIndex("value")), c.getBlob(c.getColumnIndex("key2"))), c.getString(c.getColumnIndex("key1")).toCharArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loadCertificate(null, null);
                }
            } while (c.moveToNext());
        } else {
            // With no row, an empty one (NULL value) is created, so a later update reuses its
            // key2.
            insertAndLoadCertificate(key, null);
        }
        db.close();
        c.close();
    }
}
