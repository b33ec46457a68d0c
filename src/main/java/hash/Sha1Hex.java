package hash;

import java.security.MessageDigest;

/**
 * SHA-1 Hex implementation
 */
public class Sha1Hex {
    /** Hex symbols */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Gets an SHA-1 hash.
     *
     * @param data Data to hash.
     * @return Final hash.
     */
    public static String sha1Hex(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // Null data throws here and is wrapped below like any other failure.
            md.update(data.getBytes("UTF-8"), 0, data.getBytes("UTF-8").length);
            byte[] shabytes = md.digest();

            // Convert to Hex
            char[] chars = new char[shabytes.length * 2];
            for(int i = 0; i < shabytes.length; i++){
                // Masks to 0–255, then writes the high nibble before the low: byte -1 becomes 255,
                // written "ff". The result is 40 lowercase characters.
                int val = shabytes[i] & 0xff;
                chars[i * 2] = HEX_DIGITS[val >>> 4];
                chars[i * 2 + 1] = HEX_DIGITS[val & 0x0f];
            }
            return new String(chars);

        } catch (Exception e) {
            // Every failure, checked or not, surfaces as RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
