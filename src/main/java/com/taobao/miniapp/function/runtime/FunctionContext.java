/*
 * Keeps the current request's FunctionContextEntity in a per-thread slot, so code anywhere on that
 * thread can read it through static getters. The handling thread must call setFunctionContextCache
 * before the getters return values; until then, and after removeContext, every getter returns
 * null. Without removeContext at the end of a request, a pooled thread carries that request's
 * values into the next one it serves.
 */
package com.taobao.miniapp.function.runtime;

// 存放全局属性，每个请求线程中都可访问
public class FunctionContext {
    /**
     * Static and shared, but each thread sees only its own value, which starts as null.
     */
    private static ThreadLocal<FunctionContextEntity> functionContextCache = new ThreadLocal<>();

    // 获取当前app key
    public static String getAppKey() {
        // The null check avoids a NullPointerException before the entity is set; both get() calls
        // read the same thread's value.
        return functionContextCache.get() == null ? null : functionContextCache.get().getAppKey();
    }

    // 获取当前用户昵称
    public static String getUserNick() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getUserNick();
    }

    // 获取当前小程序的唯一id
    public static String getMiniappId() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getMiniappId();
    }

    // 获取当前请求持有的accessToken
    public static String getAccessToken() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getAccessToken();
    }

    // 获取当前请求的openId
    public static String getOpenId() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getOpenId();
    }

    // 获取当前请求的unionId
    public static String getUnionId() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getUnionId();
    }

    // 获取当前环境
    public static String getEnv() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getEnv();
    }

    // 获取当前小程序对应的存储ID
    public static String getCloudId() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getCloudId();
    }

    // 获取当前函数调用的唯一id
    public static String getFcInvokeId() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getFcInvokeId();
    }

    // 获取appKey所有者的openId
    public static String getAppOwnerOpenId() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getAppOwnerOpenId();
    }

    // 获取当前用户的mixNick
    public static String getMixNick() {
        return functionContextCache.get() == null ? null : functionContextCache.get().getMixNick();
    }

    public static void setFunctionContextCache(FunctionContextEntity contextEntity) {
        // Replaces any entity this thread held before; passing null makes every getter return
        // null.
        functionContextCache.set(contextEntity);
    }

    public static void removeContext() {
        functionContextCache.remove();
    }
}
