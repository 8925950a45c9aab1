package com.taobao.miniapp.database;

import com.mongodb.DBObject;

import java.util.List;
import java.util.Map;

import org.bson.conversions.Bson;

/**
 * 这份文档描述了数据库相关API，如果你从未接触过MongoDB，可以先阅读MongoDB官方文档了解基本的概念。
 *
 * 数据库一共分为三个大部分，分别是
 *
 * 数据库其他相关API
 * 对collection操作的api
 * 对doc操作的api
 *
 */
public interface Query extends Basic {
    /*
    设置了查询条件
    bson 查询条件
     */
    Query filter(Bson filter);

    /*
    设置了查询条件
     */
    Query filter(DBObject filter);
    /*
    设置了查询条件
     */
    Query filter(String filter);
    /*
    指定需要获取的记录数
     */
    Query limit(int limit);
    /*
    跳过多少条数据
     */
    Query skip(int skip);
    /*
    //排序
    field 排序的字段
    order 指定排序方式
     */
    Query orderby(String field, OrderBy order);

    /*
    bson排序方式
     */
    Query orderby(Bson sort);

    /*
    指定字段显示
     */
    Query fields(List<String> fields);


    /*
    获取
     */
    Result<List<Map<String,Object>>> get(String filter);

    /*
    更新筛选后的全部文档
    data
    {"complete":true}
     */
    Result<Long> update(String data);

    /*
    批量删除
    {"value":{"$lte":5}}
     */
    Result<Boolean> remove(String filter);

    /*
    返回当前(筛选后的)文档数量
     */
    Result<Long> count();

    /*
    按传入条件返回文档数量
     */
    Result<Long> count(String filter);

    /*
    聚合操作
     */
    Result<List<Map<String,Object>>> aggregate(List<? extends Bson> pipeline);


}
