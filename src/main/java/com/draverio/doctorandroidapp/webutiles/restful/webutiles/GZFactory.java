/*
 * Converts bitmaps to and from NO_WRAP Base64, and packs strings as zlib Deflate output encoded in
 * Base64, with decompressPackage reversing compressPackage. Both string methods turn null or empty
 * input into an empty string and return null when encoding or decoding fails. It can also write a
 * string to an app-private file.
 */
package com.draverio.doctorandroidapp.webutiles.restful.webutiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class GZFactory {
    public static final Bitmap base64ToBitmap(String base64) {
        // decodeByteArray returns null when the bytes aren't a decodable image.
        byte[] decodedString = Base64.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public static final String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat cmpFormat, int qualityPercentage) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(cmpFormat, qualityPercentage, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    public static String compressPackage(String strPkg) {
        if (strPkg == null || strPkg.equals(""))
            return "";

        String result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(baos);

        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
            // UTF-8 decoding in decompressPackage.
            dos.write(strPkg.getBytes());
            // Closing finishes the deflate stream and flushes its trailer into baos; reading baos
            // before this would give truncated data.
            dos.close();

            // DEFAULT inserts line breaks in long output, and decoding with DEFAULT accepts them.
            result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            Log.i("GZFACTORY CMP ERR:", "Unsupport Unicode exception");
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("GZFACTORY CMP ERR:", "IOException");
            e.printStackTrace();
        }

        return result;
    }

    public static String decompressPackage(String strPkg) {
        if (strPkg == null || strPkg.equals(""))
            return "";

        String result = null;
        byte[] binaryData = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which becomes a
            // null result here.
            binaryData = Base64.decode(strPkg, Base64.DEFAULT);
        } catch (Exception e) {
            System.err.print(e.getMessage());
            return null;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(binaryData);
        InflaterInputStream iis = new InflaterInputStream(bais);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        StringBuffer strBuf = new StringBuffer();
        int i;

        try {
            // Bytes that are not zlib data make read throw a ZipException, an IOException, so
            // result stays null.
            while ((i = iis.read()) != -1)
                baos.write(i);

            strBuf.append(new String(baos.toByteArray(), "UTF-8"));
            result = strBuf.toString();
        } catch (IOException e) {
            Log.i("GZFACTORY DCMP ERR:", "IOException");
            e.printStackTrace();
        }

        return result;
    }

    public static void writeBase64ToInternalFile(Context ctx, String filename, String base64) {
        try {
            // MODE_PRIVATE replaces any existing file of that name in the app's private storage.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(ctx.openFileOutput(filename, Context.MODE_PRIVATE));
            outputStreamWriter.write(base64);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

}
