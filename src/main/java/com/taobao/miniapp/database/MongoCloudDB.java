package com.taobao.miniapp.database;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoDatabase;
import com.taobao.miniapp.function.runtime.FunctionContext;

import lombok.AllArgsConstructor;

/**
 * CloudDB over MongoDB: the database is the current request's cloudId.
 */
@AllArgsConstructor
public class MongoCloudDB implements CloudDB {
    private final MongoClient client;

    private MongoDatabase database() {
        return client.getDatabase(FunctionContext.getCloudId());
    }

    public Result<Boolean> createCollection(String collectionName) {
        return MongoQuery.run(() -> {
            database().createCollection(collectionName);
            return true;
        });
    }

    public CloudCollection collection(String collectionName) {
        return new MongoQuery(database().getCollection(collectionName));
    }
}
