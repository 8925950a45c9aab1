/*
 * Sort direction for MongoQuery.orderby: ASC becomes 1, DESC -1.
 */
package com.taobao.miniapp.database;

// 排序方式
public enum OrderBy {
    ASC, DESC
}
