package crypto.params;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/**
 * Protected constructor, so instances come only from subclasses or this package, which hand in
 * the curve, generator, order and cofactor that the parent requires.
 */
public class CurveParams extends ECParameterSpec {

    public String name;
    protected CurveParams(EllipticCurve curve, ECPoint generator, BigInteger order, int cofactor) {
        super(curve,generator,order,cofactor);
    }

}
