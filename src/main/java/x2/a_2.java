/*
 * A Principal whose name is its toString, and whose d() encoding is produced by passing this
 * object to r_2.G over an in-memory byte stream.
 */
package x2;

import i2.r_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Principal;

import s2.e_2;

public class a_2 extends e_2 implements Principal {

    // Encodes this principal by writing it through the output stream
    @Override
    public byte[] d() {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();

        r_2 dos = new r_2(bao);

        try {
            dos.G(this);
        } catch (IOException e) {
            // An IOException from G is rethrown unchecked, keeping only its string form and not
            // the cause or stack.
            throw new RuntimeException(e.toString());
        }

        return bao.toByteArray();
    }

    @Override
    public String getName() {
        return this.toString();
    }

    protected a_2() {
        super(null);
    }
}
