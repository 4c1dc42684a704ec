/*
 * Holds two BigInteger parameter values; both fields stay null until assigned.
 */
package crypto.params;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class BigIntPairSpec implements AlgorithmParameterSpec {
    public BigInteger first;
    public BigInteger second;
}
