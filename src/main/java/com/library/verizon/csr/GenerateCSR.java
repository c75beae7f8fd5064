/*
 * Generates an RSA key pair and uses it to sign PKCS#10 certificate requests and to bundle the
 * returned certificate chain with the private key into PKCS#12 bytes. The key pair, the key
 * generator and the account alias live in static fields, so getInstance or the constructor must
 * run before any static request or keystore method; otherwise those methods read null keys. The
 * request builders format subject names into an X.500 string, sign with SHA512withRSA, and return
 * either DER bytes or the PEM text passed through Base64Util. A separate method turns a PEM
 * certificate into a TLS 1.2 socket factory for Apache HTTP connections.
 */
package com.library.verizon.csr;

import android.util.Log;

import com.library.verizon.util.Base64Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.security.auth.x500.X500Principal;

import org.apache.http.conn.ssl.SSLSocketFactory;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.PEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS12PfxPdu;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.bc.BcPKCS12PBEOutputEncryptorBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS12SafeBagBuilder;
import org.bouncycastle.util.io.pem.PemObject;

public class GenerateCSR {
    /**
     * Lazily filled by getInstance; holding it keeps later calls on the same key pair.
     */
    public static GenerateCSR gcsr = null;

    /**
     * Creates a 2048-bit RSA pair seeded from a fresh SecureRandom and publishes it in the static
     * fields. Each construction overwrites that pair, so a CSR signed before a second construction
     * no longer matches the key that the PKCS#12 methods later bundle.
     */
    public GenerateCSR() {
        try {
            keyGen = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        SecureRandom secureRandom = new SecureRandom();
        keyGen.initialize(2048, secureRandom);
        KeyPair keypair = keyGen.generateKeyPair();

        publicKey = keypair.getPublic();
        privateKey = keypair.getPrivate();

    }

    /**
     * Base64-decodes the text, turns it back into bytes with the platform default charset,
     * collects every X.509 certificate in stream order, and bundles them with the static private
     * key. The text must list leaf, intermediate and primary in that order, because
     * generatePKCS12ByteStream picks certificates by position.
     */
    public static byte[] createPKCS12CertByteStream(String certificateChainStr_Base64, char[] keystorePsswd) {

        String certificateChainStr = Base64Util.decodeBase64AsString(certificateChainStr_Base64);
        BufferedInputStream bisStr = new BufferedInputStream(new ByteArrayInputStream(certificateChainStr.getBytes()));
        CertificateFactory cf;
        java.util.Collection<? extends Certificate> certCol;
        java.util.Iterator<? extends Certificate> p;
        X509Certificate cert = null;
        ArrayList<Certificate> certList = new ArrayList<Certificate>();
        try {
            cf = CertificateFactory.getInstance("X.509");
            certCol = cf.generateCertificates(bisStr);
            p = certCol.iterator();
            // Entries that are not X509Certificate are skipped, so positions in certList count
            // only X.509 certificates.
            while (p.hasNext()) {
                Certificate c = p.next();
                if (c instanceof X509Certificate) {
                    cert = (X509Certificate) c;
                    certList.add(cert);
                }
            }
        } catch (CertificateException ce) {
            // A parse failure returns null without bundling a partial chain.
            ce.printStackTrace();
            return null;
        }

        return generatePKCS12ByteStream(privateKey, certList.toArray(new Certificate[certList.size()]), keystorePsswd);
    }

    /**
     * Builds the subject from the parameter object: commonName "V1/D2", unit "U", name "N" and
     * region "R" yield "CN=V1/D2, OU=U, O=N, L=R". X500Principal parses the whole string, so a
     * comma or other RFC 2253 special character inside a value must already be escaped, and a null
     * field appears as the text "null".
     */
    public static String generatePKCS10(CSRParameters parameters) throws IOException,
            OperatorCreationException {
        String CN = "CN=" + parameters.getCommonName();
        String OU = "OU=" + parameters.getOrganizationUnit();
        String O = "O=" + parameters.getOrganizationName();
        String L = "L=" + parameters.getRegionName();
        // The comma-joined string serves only as the subject distinguished name; the request
        // carries no attributes beyond the subject and public key.
        String challengePassword = CN + ", " + OU + ", " + O + ", " + L;
        X500Principal principal = new X500Principal(challengePassword);
        JcaPKCS10CertificationRequestBuilder jcaPKCS10CertificationRequestBuilder = new JcaPKCS10CertificationRequestBuilder(
                principal, publicKey);
        // Signs with the static private key over SHA-512, so the request proves possession of the
        // key that matches the embedded public key.
        JcaContentSignerBuilder csBuilder = new JcaContentSignerBuilder("SHA512withRSA");
        ContentSigner signer = csBuilder.build(privateKey);
        PKCS10CertificationRequest csr = jcaPKCS10CertificationRequestBuilder
                .build(signer);
        byte[] csrData = csr.getEncoded();
        Log.d("CSR", csrData.toString());
        // The result is the PEM text after Base64Util processing, not raw DER.
        return getPEMObject(csrData);


    }

    /**
     * Same flow as the parameter version, but the subject is built from CN, OU, O and C in that
     * order, and the result is raw DER.
     */
    public static byte[] generatePKCS10(String CN, String OU, String O, String L, String state,
                                        String C) throws IOException, OperatorCreationException {
        CN = "CN=" + CN;
        OU = "OU=" + OU;
        O = "O=" + O;
        C = "C=" + C;
        String challengePassword = CN + ", " + OU + ", " + O + ", " + C;
        X500Principal principal = new X500Principal(challengePassword);
        JcaPKCS10CertificationRequestBuilder jcaPKCS10CertificationRequestBuilder = new JcaPKCS10CertificationRequestBuilder(
                principal, publicKey);
        JcaContentSignerBuilder csBuilder = new JcaContentSignerBuilder("SHA512withRSA");
        ContentSigner signer = csBuilder.build(privateKey);
        PKCS10CertificationRequest csr = jcaPKCS10CertificationRequestBuilder
                .build(signer);
        byte[] csrData = csr.getEncoded();
        Log.d("CSR", csrData.toString());
        // The caller receives DER bytes with no PEM armour and no Base64 layer.
        return csr.getEncoded();
    }

    /**
     * Builds the same kind of string as the parameter-based version, but takes the four values
     * directly and formats the output through getPEM.
     */
    public static String generatePKCS10String(String CN, String OU, String O, String L) throws IOException,
            OperatorCreationException {
        CN = "CN=" + CN;
        OU = "OU=" + OU;
        O = "O=" + O;
        L = "L=" + L;
        String challengePassword = CN + ", " + OU + ", " + O + ", " + L;
        X500Principal principal = new X500Principal(challengePassword);
        JcaPKCS10CertificationRequestBuilder jcaPKCS10CertificationRequestBuilder = new JcaPKCS10CertificationRequestBuilder(
                principal, publicKey);
        JcaContentSignerBuilder csBuilder = new JcaContentSignerBuilder("SHA512withRSA");
        ContentSigner signer = csBuilder.build(privateKey);
        PKCS10CertificationRequest csr = jcaPKCS10CertificationRequestBuilder
                .build(signer);
        byte[] csrData = csr.getEncoded();
        Log.d("CSR", csrData.toString());
        return getPEM(csrData);
    }

    // Expects the chain ordered as leaf, intermediate, primary.
    public static byte[] generatePKCS12ByteStream(PrivateKey key, final Certificate[] chain,
                                                  char[] keystorePsswd) {
        // Reads exactly three certificates by index, and entries past the third are not stored. A
        // shorter array throws inside the try, is caught by the last handler, and yields null;
        // every handler prints its trace and falls through to the null return.
        try {

            // A Triple-DES PBE key derived from the keystore password encrypts the private key bag
            // itself.
            OutputEncryptor encOut = new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC,
                    new CBCBlockCipher(new DESedeEngine())).build(keystorePsswd);

            JcaPKCS12SafeBagBuilder primaryCertBagBuilder = new JcaPKCS12SafeBagBuilder((X509Certificate) chain[2]);
            primaryCertBagBuilder.addBagAttribute(PKCS12SafeBag.friendlyNameAttribute, new DERBMPString("Bouncy Primary Certificate"));

            JcaPKCS12SafeBagBuilder interCertBagBuilder = new JcaPKCS12SafeBagBuilder((X509Certificate) chain[1]);
            interCertBagBuilder.addBagAttribute(PKCS12SafeBag.friendlyNameAttribute, new DERBMPString("Bouncy Intermediate Certificate"));

            JcaX509ExtensionUtils extUtils = new JcaX509ExtensionUtils();

            JcaPKCS12SafeBagBuilder keyBagBuilder = new JcaPKCS12SafeBagBuilder((X509Certificate) chain[0]);
            keyBagBuilder.addBagAttribute(PKCS12SafeBag.friendlyNameAttribute, new DERBMPString("CF Key"));

            // The leaf's subject key identifier becomes the local key ID on both the leaf
            // certificate bag and the key bag. PKCS#12 readers pair a key with its certificate by
            // matching these IDs, so both bags must carry the same value.
            SubjectKeyIdentifier subjectKeyIdentifier = extUtils.createSubjectKeyIdentifier(chain[0].getPublicKey());

            keyBagBuilder.addBagAttribute(PKCS12SafeBag.localKeyIdAttribute, subjectKeyIdentifier);

            // Makes the key a shrouded bag encrypted with encOut; it also shares the leaf bag's
            // friendly name "CF Key".
            JcaPKCS12SafeBagBuilder fact = new JcaPKCS12SafeBagBuilder(key, encOut);

            fact.addBagAttribute(PKCS12SafeBag.friendlyNameAttribute, new DERBMPString("CF Key"));
            fact.addBagAttribute(PKCS12SafeBag.localKeyIdAttribute, subjectKeyIdentifier);

            PKCS12PfxPduBuilder builder = new PKCS12PfxPduBuilder();

            // The certificates go into a separate encrypted-data container under 40-bit RC2 PBE
            // with the same password, listed leaf first.
            OutputEncryptor encOut1 = new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC,
                    new CBCBlockCipher(new RC2Engine())).build(keystorePsswd);

            builder.addEncryptedData(encOut1, new PKCS12SafeBag[]{keyBagBuilder.build(), interCertBagBuilder.build(), primaryCertBagBuilder.build()});

            // The shrouded key bag is added as plain data because its contents are already
            // encrypted by encOut.
            builder.addData(fact.build());

            // Adds an integrity MAC keyed from the same password, so opening the result needs that
            // one password for the MAC, the certificates and the key.
            PKCS12PfxPdu pfx = builder.build(new BcPKCS12MacCalculatorBuilder(), keystorePsswd);

            // DL encoding writes every length explicitly instead of using BER indefinite-length
            // markers.
            return pfx.getEncoded(ASN1Encoding.DL);


        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (PKCSException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Keeps only the first PEM object of the decoded text, which must be a certificate, and stores
     * it with the static private key as a one-certificate chain. The entry's alias comes from
     * mAccountNumber as set by setmAccountNumber, and the platform PKCS12 KeyStore protects both
     * the entry and the output with the given password.
     */
    public static byte[] generatePKCS12ByteStream_v_2(String certificateChainStr_Base64, char[] pKCS12FilePsswd) {
        String certificateChainStr = Base64Util.decodeBase64AsString(certificateChainStr_Base64);
        PEMParser parser = new PEMParser(new StringReader(certificateChainStr));
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            X509CertificateHolder objHolder = (X509CertificateHolder) parser.readObject();
            // The Bouncy Castle provider is passed directly, so this conversion works without
            // registering it globally.
            JcaX509CertificateConverter convertor = new JcaX509CertificateConverter()
                    .setProvider(new BouncyCastleProvider());
            X509Certificate cert = convertor.getCertificate(objHolder);
            parser.close();

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // load(null) initialises an empty in-memory store; setKeyEntry on an unloaded KeyStore
            // throws KeyStoreException.
            keyStore.load(null);
            keyStore.setKeyEntry(mAccountNumber, privateKey, pKCS12FilePsswd,
                    new java.security.cert.Certificate[]{cert});
            keyStore.store(outStream, pKCS12FilePsswd);
            outStream.close();
            return outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // After a caught exception this returns null.
        return null;
    }

    /**
     * The first call generates the key pair; later calls return the same instance and therefore
     * the same keys.
     */
    public static GenerateCSR getInstance() {
        if (null == gcsr) {
            gcsr = new GenerateCSR();
        }
        return gcsr;
    }

    /**
     * Wraps DER request bytes in a "CERTIFICATE REQUEST" PEM block, then passes the whole armoured
     * text, header lines included, through Base64Util.getStringAsBase64 instead of returning it
     * directly.
     */
    public static String getPEM(byte[] csr) throws IOException {
        PemObject ob = new PemObject("CERTIFICATE REQUEST", csr);
        StringWriter str = new StringWriter();
        PEMWriter pemWriter = new PEMWriter(str);
        pemWriter.writeObject(ob);
        pemWriter.close();
        str.close();
        String csrData = Base64Util.getStringAsBase64(str.toString());
        return csrData;
    }


    /**
     * Same output as getPEM, written through the JCA-aware PEM writer.
     */
    public static String getPEMObject(byte[] PEMOutput) throws IOException {
        PemObject ob = new PemObject("CERTIFICATE REQUEST", PEMOutput);
        StringWriter str = new StringWriter();
        JcaPEMWriter pemWriter = new JcaPEMWriter(str);
        pemWriter.writeObject(ob);
        // Closing the writer flushes its buffered text into str; reading str before this could
        // return an empty or partial block.
        pemWriter.close();
        str.close();
        String csrData = Base64Util.getStringAsBase64(str.toString());
        return csrData;
    }

    public static String getmAccountNumber() {
        return mAccountNumber;
    }

    /**
     * Sets the alias that generatePKCS12ByteStream_v_2 uses for the key entry; because it is
     * static, it applies to every caller.
     */
    public static void setmAccountNumber(String mAccountNumber) {
        GenerateCSR.mAccountNumber = mAccountNumber;
    }

    /**
     * The argument becomes the common name: "X" gives a subject of CN=X followed by the fixed OU
     * and O values and C=US, returned as DER bytes.
     */
    public byte[] getCSR(String keystorePsswd) throws IOException, OperatorCreationException {
        return generatePKCS10(keystorePsswd, "ContosoFleet", "CFHandset", "US", "Georgia",
                "US");
    }

    /**
     * Delegates to the parameter-based builder and returns its Base64Util-processed PEM text.
     */
    public String getCSRString(CSRParameters parameters) throws IOException,
            OperatorCreationException {
        return generatePKCS10(parameters);
    }

    /**
     * Here too the argument becomes the common name: "X" yields CN=X, then the fixed OU and O
     * values, then L=US.
     */
    public String getCSRString(String keystorePsswd) throws IOException, OperatorCreationException {
        return generatePKCS10String(keystorePsswd, "ContosoFleet", "Fabrikam Motors", "US");
    }

    /**
     * These instance getters return the shared static keys, so every instance reports the pair
     * made by the latest construction.
     */
    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    /**
     * Parses the first PEM object of the argument as an X.509 certificate and places it in an
     * in-memory keystore of the default type. It then builds a TLSv1.2 SSLContext with key
     * managers from that store; the null arguments leave trust managers and randomness to the
     * platform defaults.
     */
    public SSLSocketFactory getSocketFactoryFromPEM(String csr)
            throws IOException, KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException,
            CertificateException {
        // addProvider leaves an already installed provider of the same name in place, so repeated
        // calls do not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        PEMParser pemParser = new PEMParser(new StringReader(csr));
        X509Certificate certificate = new JcaX509CertificateConverter()
                .getCertificate((X509CertificateHolder) pemParser.readObject());
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null);
        keyStore.setCertificateEntry("alias", certificate);
        KeyManagerFactory kmFact = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmFact.init(keyStore, null);
        sslContext.init(kmFact.getKeyManagers(), null, null);
        // Both socket-creation overrides create sockets from sslContext rather than from the
        // parent's own setup, and they enable only TLSv1.2 before returning.
        SSLSocketFactory socketFactory = new SSLSocketFactory((KeyStore) null) {
            @Override
            public Socket createSocket() throws IOException {
                SSLSocket socket = (SSLSocket) sslContext.getSocketFactory()
                        .createSocket();
                socket.setEnabledProtocols(new String[]{"TLSv1.2"});
                return socket;
            }

            // This layered variant wraps an existing connected socket s for the given host and
            // port; autoClose decides whether closing the TLS socket also closes s.
            @Override
            public Socket createSocket(Socket s, String host, int port,
                                       boolean autoClose) throws IOException {
                SSLSocket socket = (SSLSocket) sslContext.getSocketFactory()
                        .createSocket(s, host, port, autoClose);
                socket.setEnabledProtocols(new String[]{"TLSv1.2"});
                return socket;
            }
        };

        return socketFactory;
    }

    /**
     * Shared by all instances and assigned in the constructor.
     */
    public static KeyPairGenerator keyGen;
    /**
     * Set together with publicKey by each construction, and read by every static request and
     * keystore method.
     */
    public static PrivateKey privateKey;
    public static PublicKey publicKey;
    /**
     * Alias for the v_2 keystore entry; it stays null until setmAccountNumber is called.
     */
    public static String mAccountNumber;
}
