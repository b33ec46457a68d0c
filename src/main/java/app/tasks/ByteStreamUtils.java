/*
 * Reads and writes unsigned little-endian integers and UTF-8 text on byte streams. Every read goes
 * through readBytes, which waits for the full count, and readLittleEndian then joins those bytes
 * with the first byte as the lowest. writeLittleEndian splits a value the opposite way. No state
 * is kept between calls.
 */
package app.tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ByteStreamUtils {
    /**
     * A single read may return fewer bytes than asked for, so it loops until numBytes have
     * arrived. An early end of stream throws IllegalStateException, so a caller never gets a
     * partly filled array. A count of zero returns an empty array without reading.
     */
    public static byte[] readBytes(InputStream in, int numBytes) throws IOException {
        byte[] bytes = new byte[numBytes];
        int totalRead = 0;

        while (totalRead < numBytes) {
            int r = in.read(bytes, totalRead, numBytes - totalRead);
            if (r < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + numBytes);
            }
            totalRead += r;
        }

        return bytes;
    }

    public static long readLittleEndian(InputStream in, int numBytes) throws IOException {
        byte[] bytes = readBytes(in, numBytes);
        long value = 0;

        for (int i = 0; i < numBytes; i++) {
            // The 0xFF mask stops negative bytes from sign-extending. For example, bytes 0x34,
            // 0x12 give 0x34 + (0x12 << 8) = 0x1234.
            value += ((long) (bytes[i] & 0xFF)) << (i * Byte.SIZE);
        }

        return value;
    }

    public static int readUnsignedShort(InputStream in) throws IOException {
        // Two bytes give at most 65535, so the cast to int loses nothing.
        return (int) readLittleEndian(in, 2 /*bytes*/);
    }

    public static long readUnsignedInt(InputStream in) throws IOException {
        return readLittleEndian(in, 4 /*bytes*/);
    }

    public static int readUnsignedByte(InputStream in) throws IOException {
        return (int) readLittleEndian(in, 1 /*bytes*/);
    }

    public static int utf8Length(String s) {
        // Counts encoded bytes, not chars: "é" gives 2.
        return s.getBytes(StandardCharsets.UTF_8).length;
    }

    public static void writeUtf8(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    public static void writeLittleEndian(OutputStream out, long val, int numBytes) throws IOException {
        byte[] bytes = new byte[numBytes];

        for (int i = 0; i < numBytes; i++) {
            // Only the low numBytes bytes of val are written and higher bits are dropped. For
            // example, 0x12345 with two bytes writes 0x45 then 0x23.
            bytes[i] = (byte) ((val >> (i * Byte.SIZE)) & 0xFF);
        }

        out.write(bytes);
    }

    public static void writeUnsignedShort(OutputStream out, int val) throws IOException {
        writeLittleEndian(out, val, 2 /*bytes*/);
    }
}
