/*
 * Builds a Spring context once per handler object, registering a MongoDB-backed CloudDB and
 * scanning the package named by function.package, then maps route names to @RequestHandler
 * methods. Each request is parsed, its fields held in the thread's FunctionContext for the call,
 * routed by its handler field and given arguments by call. The method's return value, or a failed
 * Result for an exception from routing or the method, is written back as JSON.
 */
package com.taobao.miniapp.function.runtime;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.fc.runtime.*;
import com.mongodb.client.MongoClients;
import com.taobao.miniapp.database.*;
import com.taobao.miniapp.function.anotation.*;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;

import lombok.Value;
import lombok.experimental.Delegate;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.Environment;

// The class Function Compute calls: routes each event to a @RequestHandler method
public class FunctionHandler implements StreamRequestHandler {
    private final AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext();
    private final Map<String, Method> routes = new HashMap<>();

    public FunctionHandler() {
        Environment env = spring.getEnvironment();
        // Both properties come from the Spring Environment, which includes Java system properties,
        // so they must be set before construction.
        spring.registerBean(CloudDB.class, () -> new MongoCloudDB(MongoClients.create(env.getProperty("mongodb.uri"))));
        spring.scan(env.getProperty("function.package"));
        spring.refresh();
        for (Object bean : spring.getBeansWithAnnotation(RequestHandler.class).values()) {
            String type = bean.getClass().getAnnotation(RequestHandler.class).value();
            String prefix = type.isEmpty() ? "" : type + ".";
            for (Method method : bean.getClass().getMethods()) {
                if (method.isAnnotationPresent(RequestHandler.class)) {
                    routes.put(prefix + method.getAnnotation(RequestHandler.class).value(), method);
                }
            }
        }
    }

    @Override
    public void handleRequest(InputStream input, OutputStream output, Context context) throws IOException {
        JSONObject event = JSON.parseObject(input.readAllBytes());
        FunctionContextEntity entity = event.to(FunctionContextEntity.class);
        FunctionContext.setFunctionContextCache(entity);
        Object answer;
        try {
            answer = call(routes.get(event.getString("handler")), entity, context);
        } catch (Exception e) {
            // Reflection wraps a handler's own exception, so its cause is reported; toString keeps
            // the exception class with its message.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            answer = new Result<>(false, null, cause.toString());
        } finally {
            // Cleared even on failure, so the next request on this thread does not see this
            // caller's openId.
            FunctionContext.removeContext();
        }
        output.write(JSON.toJSONBytes(answer));
    }

    private Object call(Method method, FunctionContextEntity entity, Context context) throws Exception {
        if (method == null) {
            throw new IllegalArgumentException("unknown handler");
        }
        // A missing openId means no logged-in caller; only @NotNeedLogin methods may run then.
        if (entity.getOpenId() == null && !method.isAnnotationPresent(NotNeedLogin.class)) {
            throw new IllegalStateException("login required");
        }
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        // @DataCast parameters get the data JSON parsed into their generic type, FunctionRequest
        // ones get data and Context, and any other parameter is passed as null.
        for (int i = 0; i < args.length; i++) {
            if (parameters[i].isAnnotationPresent(DataCast.class)) {
                args[i] = JSON.parseObject(entity.getData(), parameters[i].getParameterizedType());
            } else if (parameters[i].getType() == FunctionRequest.class) {
                args[i] = new Request(entity.getData(), context);
            }
        }
        return method.invoke(spring.getBean(method.getDeclaringClass()), args);
    }

    // the event's data; the rest comes from the Function Compute Context
    @Value
    private static class Request implements FunctionRequest {
        String data;
        @Delegate
        Context context;

        public Credentials getCredentials() {
            return context.getExecutionCredentials();
        }
    }
}
