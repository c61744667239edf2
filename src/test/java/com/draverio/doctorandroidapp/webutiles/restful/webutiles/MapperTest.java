/*
 * Tests Mapper's JSON-to-bean conversion: unknown keys are ignored and values are coerced between
 * strings and numbers; a bean survives a round trip through createJsonBeanString; a
 * GZFactory-compressed ResponseTemplate is read with its result class given separately; and broken
 * input yields null instead of an exception.
 */
package com.draverio.doctorandroidapp.webutiles.restful.webutiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draverio.doctorandroidapp.response.LoginResponse;
import com.draverio.doctorandroidapp.response.SetTurnsResponse;
import com.draverio.doctorandroidapp.response.parts.LoginResult;
import com.draverio.doctorandroidapp.webutiles.restful.templates.ResponseTemplate;
import com.fasterxml.jackson.core.type.TypeReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapperTest {

    /**
     * A booking reply with "from" as a number and an extra "unknown" key, both of which the mapper
     * must accept.
     */
    private static final String BOOK_REPLY = "{\"status\":0,\"message\":\"ok\",\"refrence_code\":\"R-1\","
            + "\"book\":{\"id\":\"100\",\"from\":1710916200,\"patient_name\":\"Sara\",\"book_status\":2,"
            + "\"services\":[{\"id\":\"5\",\"service_id\":\"9\",\"cost\":1000}]},\"unknown\":true}";

    @Test
    public void replyMapsIgnoringUnknownKeysAndCoercingNumbers() {
        // The string status "0" becomes int 0, the numeric user_id 7 becomes the string "7", and
        // the extra array is ignored.
        LoginResponse login = (LoginResponse) Mapper.createJsonBeanObject(
                "{\"status\":\"0\",\"message\":\"ok\",\"result\":{\"certificate\":\"abc\",\"user_id\":7},\"extra\":[]}",
                new TypeReference<LoginResponse>() {
                });

        assertEquals(0, login.getStatus());
        assertEquals("abc", login.getResult().getCertificate());
        assertEquals("7", login.getResult().getUser_id());
    }

    @Test
    public void beanSurvivesJsonRoundTrip() {
        SetTurnsResponse reply = (SetTurnsResponse) Mapper.createJsonBeanObject(BOOK_REPLY, SetTurnsResponse.class);

        // Mapping the serialized bean again shows the writer emits fields the reader accepts,
        // including "from", which was a number in the input and comes back as the string
        // "1710916200".
        SetTurnsResponse again = (SetTurnsResponse) Mapper.createJsonBeanObject(
                Mapper.createJsonBeanString(reply, false), SetTurnsResponse.class);

        assertEquals("R-1", again.getRefrence_code());
        assertEquals("1710916200", again.getBook().getFrom());
        assertEquals(2, again.getBook().getBook_status());
        assertEquals(1000, again.getBook().getServices().get(0).getCost());
    }

    @Test
    public void compressedTemplateReplyMapsItsResultType() {
        String compressed = GZFactory.compressPackage(
                "{\"status\":0,\"message\":\"ok\",\"result\":{\"certificate\":\"abc\",\"user_id\":\"7\"}}");

        // The result is cast to LoginResult, so the mapper must build the result as the class
        // passed in, not as a plain map.
        ResponseTemplate<?> template = (ResponseTemplate<?>) Mapper.createDecompressedJsonBeanUsingTemplate(
                compressed, ResponseTemplate.class, LoginResult.class);

        assertEquals("abc", ((LoginResult) template.getResult()).getCertificate());
    }

    @Test
    public void brokenJsonGivesNull() {
        // Both truncated JSON and text that is not compressed Base64 give null.
        assertNull(Mapper.createJsonBeanObject("{\"status\":", LoginResponse.class));
        assertNull(Mapper.createDecompressedJsonBean("not base64 deflate", LoginResponse.class));
    }
}
