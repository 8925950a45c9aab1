/*
 * Drives FunctionHandler end to end on the example package and an in-memory MongoDB, checking
 * routing, the login rule, unknown routes and that the thread's context is cleared after each
 * request.
 */
package com.taobao.miniapp.function.runtime;

import static org.junit.Assert.*;

import com.alibaba.fastjson2.*;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.*;

import org.junit.Test;

public class FunctionHandlerTest {
    private FunctionHandler handler;

    private JSONObject call(String route, String openId, String data) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // A null openId reaches the entity as null, which the login check treats as not logged in.
        handler.handleRequest(new ByteArrayInputStream(JSON.toJSONBytes(JSONObject.of("handler", route, "cloudId", "app", "openId", openId, "data", data))), output, null);
        return JSON.parseObject(output.toByteArray());
    }

    @Test
    public void routesEventsToHandlers() throws IOException {
        // Set before the handler is built, because its constructor reads both properties.
        System.setProperty("mongodb.uri", new MongoServer(new MemoryBackend()).bindAndGetConnectionString());
        System.setProperty("function.package", "com.taobao.miniapp.example");
        handler = new FunctionHandler();
        call("todo.add", "u1", "{\"title\":\"milk\"}");
        assertTrue(call("todo.list", "u1", null).toString().contains("milk"));
        // The one item from u1 is counted without login because count is @NotNeedLogin and {}
        // matches everything.
        assertEquals(1, call("todo.count", null, "{}").get("data"));
        assertTrue(call("todo.list", null, null).toString().contains("login required"));
        assertTrue(call("todo.none", "u1", null).toString().contains("unknown handler"));
        assertNull(FunctionContext.getOpenId());
    }
}
