/*
 * Common operations on stored data: fetch results as maps, apply a Bson update, remove, or replace
 * with a Document.
 */
package com.taobao.miniapp.database;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.conversions.Bson;

public interface Basic {
    //获取
    Result<List<Map<String,Object>>> get();

    //更新
    Result<Long> update(Bson update);
    //移除
    Result<Boolean> remove();
    //替换
    Result<Boolean> replace(Document document);
}
