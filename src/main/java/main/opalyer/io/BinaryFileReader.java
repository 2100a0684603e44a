/*
 * Holds a whole file in memory and reads it in order through a cursor, decoding 4-byte
 * little-endian ints and strings prefixed with their length. The static write helpers build the
 * same layout into a List<Byte>, and writeFile dumps that list to disk, replacing any existing
 * file. Reading and writing share only the format: writeInt emits bytes in the order bytesToInt
 * consumes them, and writeString prefixes its UTF-8 bytes with their count as readString expects.
 */
package main.opalyer.io;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class BinaryFileReader {
    FileInputStream fin = null;
    /**
     * data is the whole file and position is the offset of the next unread byte; both are public,
     * so callers can move the cursor directly.
     */
    public byte[] data;
    public int position = 0;

    /**
     * Leaves data null, so readBytes hits a NullPointerException inside its try, catches it and
     * returns zero-filled arrays.
     */
    public BinaryFileReader() {
    }

    /**
     * Loads the entire file with one read sized by available(); if opening fails data stays null,
     * and the stream is closed in finally in every case.
     */
    public BinaryFileReader(String filepath) {
        try {
            fin = new FileInputStream(filepath);
            data = new byte[fin.available()];
            fin.read(data);
            position = 0;
        } catch (IOException e) {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the same loading steps as the one-argument constructor.
     */
    public BinaryFileReader(String filepath, boolean isMain) {
        try {
            fin = new FileInputStream(filepath);
            data = new byte[fin.available()];
            fin.read(data);
            position = 0;
        } catch (IOException e) {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Example: bytes 01 02 00 00 at the cursor give 1 + (2 << 8) = 513, and position advances by
     * 4.
     */
    public int readInt() {
        return bytesToInt(readBytes(4));
    }


    public String readString() {
        // The 4-byte length prefix comes first; decoding uses the platform default charset, while
        // writeString encodes UTF-8.
        int l = this.readInt();
        return new String(readBytes(l));
    }

    public byte[] readBytes(int length) {
        byte[] b = null;
        // A length above 20 MiB yields a single byte and leaves position unchanged, so a corrupt
        // prefix cannot force a huge allocation.
        if (length > 20 * 1024 * 1024) {
            b = new byte[1];
        } else {
            b = new byte[length];
            try {
                // Reading past the end returns a zero-filled array of the requested size without
                // moving position, so later reads see the same bytes.
                if (position + length > this.data.length) {   //防止越界

                    for (int i = 0; i < b.length; i++) {
                        b[i] = 0;
                    }

                } else {
                    System.arraycopy(this.data, this.position, b, 0, length);
                    position += length;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    // Little-endian
    public static int bytesToInt(byte b[]) {
        int i;
        int r = 0;
        for (i = 0; i < 4; i++) {
            int k = (b[i] & 0xFF) << i * 8;
            r += k;
        }
        return r;
    }

    /**
     * Stores n low byte first. Example: n = 513 gives list entries 01 02 00 00, which bytesToInt
     * reads back as 513.
     */
    public static void writeInt(int n, List<Byte> list) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (n >> 24);
        // The left shift puts bits 16-23 at the top, and the arithmetic right shift brings them
        // down; the byte cast keeps only those 8 bits.
        bytes[2] = (byte) (n << 8 >> 24);
        bytes[1] = (byte) (n << 16 >> 24);
        bytes[0] = (byte) (n << 24 >> 24);

        list.add(bytes[0]);
        list.add(bytes[1]);
        list.add(bytes[2]);
        list.add(bytes[3]);
    }

    public static void writeString(String string, List<Byte> list) {
        byte[] in;
        try {
            // A null string is written as length 0 with no payload.
            if (string == null) {
                string = "";
            }
            in = string.getBytes("UTF-8");
            writeInt(in.length, list);
            for (int i = 0; i < in.length; i++) {
                list.add(in[i]);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any existing file is deleted and recreated first, so the output never keeps bytes from a
     * longer old file. Errors are logged under the "WEB" tag and the method returns normally.
     */
    public static void writeFile(String path, List<Byte> list) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("WEB", "ERROR:" + e.toString());
        }
        FileOutputStream output;
        try {
            output = new FileOutputStream(file);
            DataOutputStream dos = new DataOutputStream(output);
            // The boxed list is copied into a plain array so the whole buffer goes out in one
            // write.
            byte[] bytes = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                bytes[i] = list.get(i);
            }
            try {
                dos.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("WEB", "ERROR:" + e.toString());
            } finally {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("WEB", "ERROR:" + e.toString());
        }
    }
}
