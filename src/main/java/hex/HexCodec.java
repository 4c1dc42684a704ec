package hex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.util.encoders.Encoder;
import org.bouncycastle.util.encoders.HexEncoder;

/**
 * A class providing Hex encoding
 */
public class HexCodec
{

    /**
     * Always a HexEncoder, which is what makes the cast in encodeRange hold.
     */
    public static final Encoder encoder = new HexEncoder();

    /**
     * encode the input data producing a Hex encoded byte array.
     *
     * @param data the array of bytes to encode
     *
     * @return a byte array containing the Hex encoded data.
     */
    public static byte[] encode(byte[] data)
    {
        // A null array throws NullPointerException here. An empty array gives an empty result.
        return encodeRange(data, 0, data.length);
    }

    /**
     * encode the input data producing a Hex encoded byte array.
     *
     * @param data  the array of bytes to encode
     *
     * @return a byte array containing the Hex encoded data.
     */
    public static byte[] encodeRange(byte[] data, int off, int len)
    {
        // Hex output is two bytes per input byte, so encoding 3 bytes gives 6.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try
        {
            ((HexEncoder) encoder).encode(data, off, len, bOut);
        }
        catch (IOException e)
        {
            // Writing to an in-memory stream gives the only IOException path. It is rethrown
            // unchecked so callers need no try block.
            throw new RuntimeException("exception encoding Hex string: " + e);
        }

        return bOut.toByteArray();


    }
}
