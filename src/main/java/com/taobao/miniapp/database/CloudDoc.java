/*
 * Single-document handle that adds set(Document) and a fields projection returning CloudDoc for
 * chaining.
 */
package com.taobao.miniapp.database;

import java.util.List;

import org.bson.Document;

public interface CloudDoc extends Basic {
    //添加字段到文档
    Result<Boolean> set(Document document);

    //查询字段
    CloudDoc fields(List<String> fields);

}
