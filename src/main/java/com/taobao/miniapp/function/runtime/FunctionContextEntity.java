/*
 * Plain carrier for per-request values; Lombok @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.taobao.miniapp.function.runtime;

import lombok.Data;

@Data
public class FunctionContextEntity {
    private String miniappId;
    private String appKey;
    private String userNick;
    private String accessToken;
    private String env;
    private String cloudId;
    private String data;
    private String openId;
    private String unionId;
    private String fcInvokeId;
    private String appOwnerOpenId;
    private String mixNick;
}
