package crypto.params;

import java.security.spec.ECParameterSpec;

/**
 * Protected constructor, so instances come only from subclasses or this package.
 */
public class CurveParams extends ECParameterSpec {

    public String name;
    protected CurveParams() {
        super(null,null,null,0);
    }

}
