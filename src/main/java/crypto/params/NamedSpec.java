/*
 * Carries a name, an algorithm and an OID as plain mutable parameter fields.
 */
package crypto.params;

import java.security.spec.AlgorithmParameterSpec;

import spec.SpecMarker;

public class NamedSpec implements AlgorithmParameterSpec, SpecMarker {
    public String name;
    public String algorithm;
    public String oid;
}
