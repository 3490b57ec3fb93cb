/*
 * Hashes a password with MD5 over its UTF-8 bytes and returns the digest as 32 lowercase hex
 * characters.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password before it is sent: the lowercase hex MD5 of its UTF-8 text. The server keeps
 * only this form.
 */
public class PasswordEncoder
{
    public static String encode(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
            {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as ff and not
                // ffffffff; %02x pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            // MD5 and UTF-8 are both required on every Java platform, so this is not expected to
            // be reached. A null text throws NullPointerException before any of this.
            throw new IllegalStateException(e);
        }
    }
}
