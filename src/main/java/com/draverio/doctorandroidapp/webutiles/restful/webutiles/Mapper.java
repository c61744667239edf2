package com.draverio.doctorandroidapp.webutiles.restful.webutiles;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.draverio.doctorandroidapp.assist.Assist;

import java.io.IOException;

/**
 * Jackson helpers that turn every error into a null return, logging the error, instead of
 * throwing.
 */
public class Mapper {
    /**
     * Creates compressed (Deflated \ Base64 Encoded ) JSON representation of a Object bean
     *
     * @param bean object bean as attribute
     * @return Deflated \ Base64 Encoded JSON representation of a Object bean
     */
    public static String createCompressedJsonBean(Object bean) {
        return GZFactory.compressPackage(createJsonBeanString(bean, false));
    }

    /**
     * Creates Java Beans from Deflated \ Base64 Encoded JSON Bean representation
     *
     * @param stringBean   Deflated \ Base64 Encoded JSON
     * @param typeReference target object type reference
     * @return Java Bean or <b>Null</b> on decoding error
     */
    public static Object createDecompressedJsonBean(String stringBean, TypeReference<?> typeReference) {
        // A null from decompression means bad input. An empty input gives "", which then fails
        // parsing and also returns null.
        String decString = GZFactory.decompressPackage(stringBean);
        if (decString == null)
            return null;
        else
            return createJsonBeanObject(decString, typeReference);
    }

    /**
     * Creates Java Beans from Deflated \ Base64 Encoded JSON Bean representation
     *
     * @param stringBean Deflated \ Base64 Encoded JSON
     * @param valueType  target object type
     * @return Java Bean or <b>Null</b> on decoding error
     */
    public static Object createDecompressedJsonBean(String stringBean, Class valueType) {
        String decString = GZFactory.decompressPackage(stringBean);
        if (decString == null)
            return null;
        else
            return createJsonBeanObject(decString, valueType);
    }

    /**
     * Creates Java Bean from Deflated \ Base64 Encoded JSON using template for generic content
     *
     * @param stringBean   Deflated \ Base64 Encoded JSON
     * @param parentType   parent bean type
     * @param contentsType content type
     * @return Java Bean or <b>Null</b> on decoding error
     */
    public static Object createDecompressedJsonBeanUsingTemplate(String stringBean, Class parentType, Class contentsType) {
        String decString = GZFactory.decompressPackage(stringBean);
        if (decString == null)
            return null;
        else
            return createJsonBeanObjectUsingTemplate(decString, parentType, contentsType);
    }

    /**
     * Creates Java Bean from a JSON string, ignoring unknown json attributes
     *
     * @param json          JSON string
     * @param typeReference target object type reference
     * @return Java Bean or <b>Null</b> on parsing error
     */
    public static <T> T createJsonBeanObject(String json, TypeReference<T> typeReference) {
        String errmsg = null;
        ObjectMapper mapper = new ObjectMapper();
        // Unknown JSON fields are skipped instead of failing, so added server fields don't break
        // parsing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return mapper.readValue(json, typeReference);
        } catch (IOException e) {
            errmsg = e.getMessage();
        } catch (Exception e) {
            errmsg = e.getMessage();
        }
        Assist.logError(errmsg);
        return null;
    }

    public static Object createJsonBeanObject(String json, Class valueType) {
        String errmsg = null;
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return mapper.readValue(json, valueType);
        } catch (IOException e) {
            errmsg = e.getMessage();
        } catch (Exception e) {
            errmsg = e.getMessage();
        }
        Assist.logError(errmsg);
        return null;
    }

    /**
     * Builds parentType<contentsType>, for example ResponseTemplate<Foo>, so that the generic
     * content is deserialized as Foo instead of as a Map.
     */
    public static Object createJsonBeanObjectUsingTemplate(String json, Class parentType, Class contentsType) {
        String errmsg = null;
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        TypeFactory typeFactory = mapper.getTypeFactory();
        JavaType type = typeFactory.constructParametricType(parentType, contentsType);

        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            errmsg = e.getMessage();
        } catch (Exception e) {
            errmsg = e.getMessage();
        }
        Assist.logError(errmsg);
        return null;
    }

    /**
     * Creates JSON representation of a Object
     *
     * @param bean             java bean
     * @param prettyPrint if is <b>true</b> the output is pretty printed
     * @return JSON representation or <b>Null</b> on serialization error
     */
    public static String createJsonBeanString(Object bean, boolean prettyPrint) {
        ObjectMapper mapper = new ObjectMapper();
        // Beans with no serializable properties serialize as {} instead of throwing.
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

        String json = null;
        try {
            if (prettyPrint)
                json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(bean);
            else
                json = mapper.writeValueAsString(bean);
        } catch (JsonProcessingException e) {
            Assist.logError(e.getMessage());
        }

        return json;
    }
}
