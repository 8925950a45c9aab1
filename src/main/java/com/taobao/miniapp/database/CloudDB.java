/*
 * Entry point that creates a collection by name or returns its CloudCollection handle.
 */
package com.taobao.miniapp.database;

public interface  CloudDB {
    //创建集合
    Result<Boolean> createCollection(String collectionName);


    /*
    拿到集合
    collectionName 集合名称
     */

    CloudCollection collection(String collectionName);

}
