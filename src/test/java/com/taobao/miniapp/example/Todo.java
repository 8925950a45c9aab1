package com.taobao.miniapp.example;

import com.taobao.miniapp.database.*;
import com.taobao.miniapp.function.anotation.*;
import com.taobao.miniapp.function.runtime.*;

import java.util.*;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;

// Example cloud function: a todo list per user
@RequestHandler("todo")
public class Todo {
    @Autowired
    private CloudDB db;

    @RequestHandler("add")
    public Result<String> add(@DataCast Map<String, Object> item) {
        // An openId key sent in the data is replaced by the caller's.
        return db.collection("todo").add(new Document(item).append("openId", FunctionContext.getOpenId()));
    }

    @RequestHandler("list")
    public Result<List<Map<String, Object>>> list() {
        return db.collection("todo").filter(new Document("openId", FunctionContext.getOpenId())).get();
    }

    @NotNeedLogin
    @RequestHandler("count")
    public Result<Long> count(FunctionRequest request) {
        return db.collection("todo").count(request.getData());
    }
}
