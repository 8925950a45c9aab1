package com.taobao.miniapp.database;

import lombok.AllArgsConstructor;
import lombok.Data;

// Outcome of a call: success and data, or the message of what failed
@Data
@AllArgsConstructor
public class Result<T> {
    private boolean success;
    private T data;
    private String message;
}
