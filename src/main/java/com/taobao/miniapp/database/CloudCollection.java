/*
 * Collection handle that inherits Query's filtering and reads, returns a CloudDoc per id, and
 * inserts documents given as BSON or JSON.
 */
package com.taobao.miniapp.database;

import java.util.List;

import org.bson.Document;

public interface CloudCollection extends Query {
    //构建Doc
    CloudDoc doc(String id);
    //添加数据,传入文档
    Result<String> add(Document document);
    //添加多条数据,传入文档列表
    Result<List<String>> addMany(List<Document> list);
    //添加数据,传入json
    Result<String> add(String json);
    //添加多条数据,传入json
    Result<List<String>> addMany(String json);

}
