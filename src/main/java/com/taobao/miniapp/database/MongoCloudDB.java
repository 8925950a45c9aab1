/*
 * Picks the MongoDB database on every call by the cloudId in the current thread's function
 * context, so both methods must run while a request's context is set.
 */
package com.taobao.miniapp.database;

import com.mongodb.client.MongoClient;
import com.taobao.miniapp.function.runtime.FunctionContext;

import lombok.AllArgsConstructor;

// CloudDB over MongoDB; the database is the current request's cloudId
@AllArgsConstructor
public class MongoCloudDB implements CloudDB {
    private final MongoClient client;

    public Result<Boolean> createCollection(String collectionName) {
        return MongoQuery.run(() -> {
            client.getDatabase(FunctionContext.getCloudId()).createCollection(collectionName);
            return true;
        });
    }

    public CloudCollection collection(String collectionName) {
        // A fresh query object, so no filter, sort or paging carries over from an earlier call.
        return new MongoQuery(client.getDatabase(FunctionContext.getCloudId()).getCollection(collectionName));
    }
}
