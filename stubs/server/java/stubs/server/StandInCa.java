/*
 * Stand-in certificate authority of the telematics stand-in server (TelematicsServer). The real
 * server's device CA is not rebuilt: this one makes a root and a device CA key at start (kept in
 * memory only) and signs the registration CSRs of the app into real X.509 client certificates.
 */
package stubs.server;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;

final class StandInCa {

	private static final SecureRandom RANDOM = new SecureRandom();
	private final KeyPair caKey;
	private final X509CertificateHolder root;
	private final X509CertificateHolder ca;

	StandInCa() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048, RANDOM);
		KeyPair rootKey = generator.generateKeyPair();
		caKey = generator.generateKeyPair();
		X500Name rootName = new X500Name("CN=Stand-in Telematics Root CA,O=Stand-in,C=CN");
		X500Name caName = new X500Name("CN=Stand-in Telematics Device CA,O=Stand-in,C=CN");
		root = build(rootName, rootName, spki(rootKey), rootKey.getPrivate(), new BasicConstraints(1),
				KeyUsage.keyCertSign | KeyUsage.cRLSign, 3650, null);
		ca = build(rootName, caName, spki(caKey), rootKey.getPrivate(), new BasicConstraints(0),
				KeyUsage.keyCertSign | KeyUsage.cRLSign, 3650, null);
	}

	/** Reads a PEM "CERTIFICATE REQUEST" (header lines optional). */
	static PKCS10CertificationRequest parseCsr(String pem) throws Exception {
		String base64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		return new PKCS10CertificationRequest(Base64.getDecoder().decode(base64));
	}

	/** Checks the CSR's own signature, then signs its subject and key: PEM of leaf, device CA, root. */
	String sign(PKCS10CertificationRequest csr) throws Exception {
		if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo()))) {
			throw new IllegalArgumentException("CSR signature does not verify");
		}
		X509CertificateHolder leaf = build(ca.getSubject(), csr.getSubject(), csr.getSubjectPublicKeyInfo(),
				caKey.getPrivate(), new BasicConstraints(false), KeyUsage.digitalSignature | KeyUsage.keyEncipherment,
				365, KeyPurposeId.id_kp_clientAuth);
		return pem(leaf) + pem(ca) + pem(root);
	}

	private static SubjectPublicKeyInfo spki(KeyPair key) {
		return SubjectPublicKeyInfo.getInstance(key.getPublic().getEncoded());
	}

	private static X509CertificateHolder build(X500Name issuer, X500Name subject, SubjectPublicKeyInfo key,
			PrivateKey signer, BasicConstraints constraints, int usage, int days, KeyPurposeId purpose) throws Exception {
		long now = System.currentTimeMillis();
		X509v3CertificateBuilder builder = new X509v3CertificateBuilder(issuer, new BigInteger(64, RANDOM).add(BigInteger.ONE),
				new Date(now - 60_000L), new Date(now + days * 86_400_000L), subject, key);
		builder.addExtension(Extension.basicConstraints, true, constraints);
		builder.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
		if (purpose != null) {
			builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(purpose));
		}
		return builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer));
	}

	private static String pem(X509CertificateHolder cert) throws Exception {
		String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(cert.getEncoded());
		return "-----BEGIN CERTIFICATE-----\n" + body + "\n-----END CERTIFICATE-----\n";
	}
}
