/*
 * Bundles a curve point, domain, order, prime and seed as one parameter spec, with value equality
 * based on curve and domain only.
 */
package crypto.params;

import curve.CurvePoint;
import curve.DomainInfo;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class KeySpecData implements AlgorithmParameterSpec {

    public CurvePoint curve;
    public DomainInfo domain;
    public BigInteger order;
    public BigInteger prime;
    public byte[] seed;

    public KeySpecData(CurvePoint curve, DomainInfo domain, BigInteger order, BigInteger prime, byte[] seed) {
        this.curve = curve;
        this.domain = domain;
        this.order = order;
        this.prime = prime;
        this.seed = seed;
    }

    /**
     * Order, prime and seed take no part here, so two specs that differ only in those fields
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean xres;
        if ((obj instanceof KeySpecData) == false)
            return false;
        KeySpecData params = (KeySpecData) obj;

        xres = this.curve.equals(params.curve);
        if (xres == false)
            return false;

        xres = this.domain.equals(params.domain);
        if (xres == false)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // XOR of the same two fields that equals compares keeps hashCode consistent with equals.
        return this.curve.hashCode() ^ this.domain.hashCode();
    }
}
