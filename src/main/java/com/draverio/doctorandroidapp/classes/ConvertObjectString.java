/*
 * Turns any Serializable object into Java serialization bytes written as Base64 text without
 * padding or line breaks, and reads such text back into an object. The two methods are inverses
 * only while both use the same flags, and each one reports failure by printing the stack trace and
 * returning null.
 */
package com.draverio.doctorandroidapp.classes;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ConvertObjectString {

    /**
     * Read the object from Base64 string.
     */
    public static Object stringToObject(String objectString){

        Object o;
        try {
            // getBytes() uses the default charset, which does no harm because Base64 text is plain
            // ASCII; a null objectString throws here and also ends in null.
            ObjectInputStream objectInputStream = new ObjectInputStream(new Base64InputStream(new ByteArrayInputStream(objectString.getBytes()), Base64.NO_PADDING|Base64.NO_WRAP));
            o = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return o;
    }

    /**
     * Write the object to a Base64 string.
     */
    public static String objectToString(Serializable o) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(new Base64OutputStream( byteArrayOutputStream, Base64.NO_PADDING|Base64.NO_WRAP));
            objectOutputStream.writeObject(o);
            // Closing flushes the object stream and the encoder's last partial group into the
            // buffer; reading the buffer before this would return truncated text.
            objectOutputStream.close();
            return byteArrayOutputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
