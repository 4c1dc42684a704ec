/*
 * Holds four public values. The third constructor argument is stored as prime, and generator is
 * always set to DEFAULT_GENERATOR from CryptoConstants.
 */
package app.crypto;

import app.ec.CryptoConstants;
import app.ec.CurvePoint;
import app.ec.DomainInfo;

import java.math.BigInteger;

public class DhParams implements CryptoConstants {
	public CurvePoint agreement;
	public DomainInfo random;
	public BigInteger generator;
	public BigInteger prime;

	public DhParams(CurvePoint a, DomainInfo p, BigInteger g) {
		agreement = a;
		random = p;
		prime = g;
		generator = DEFAULT_GENERATOR;
	}
}
