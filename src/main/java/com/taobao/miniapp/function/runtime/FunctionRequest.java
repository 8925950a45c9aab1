/*
 * Accessors for one Function Compute invocation: its data payload, request id, credentials,
 * function parameters and logger.
 */
package com.taobao.miniapp.function.runtime;

import com.aliyun.fc.runtime.Credentials;
import com.aliyun.fc.runtime.FunctionComputeLogger;
import com.aliyun.fc.runtime.FunctionParam;

public interface FunctionRequest {
    // 获取当前事件请求的data
    String getData();

    // 获取当前事件的唯一id
    String getRequestId();

    // 获取当前函数的凭证
    Credentials getCredentials();

    // 获取函数的上下文信息
    FunctionParam getFunctionParam();

    // 获取日志记录器
    FunctionComputeLogger getLogger();
}
