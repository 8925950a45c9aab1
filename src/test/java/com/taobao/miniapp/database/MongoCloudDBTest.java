/*
 * Runs MongoCloudDB on an in-memory MongoDB server with cloudId app in the thread's context,
 * taking one collection through insert, query, update, aggregate and delete.
 */
package com.taobao.miniapp.database;

import static org.junit.Assert.*;

import com.mongodb.client.MongoClients;
import com.taobao.miniapp.function.runtime.*;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.List;

import org.bson.Document;
import org.junit.Test;

public class MongoCloudDBTest {
    @Test
    public void storesQueriesAndReportsFailures() {
        FunctionContextEntity entity = new FunctionContextEntity();
        entity.setCloudId("app");
        FunctionContext.setFunctionContextCache(entity);
        CloudDB db = new MongoCloudDB(MongoClients.create(new MongoServer(new MemoryBackend()).bindAndGetConnectionString()));
        assertTrue(db.createCollection("items").getData());
        CloudCollection items = db.collection("items");
        CloudDoc doc = items.doc(items.add(new Document("value", 1)).getData());
        List<String> ids = items.addMany("[{\"value\":5},{\"value\":9}]").getData();
        assertTrue(doc.set(new Document("done", true)).getData());
        // Two keys: the projected done field plus _id, which MongoDB includes by default.
        assertEquals(2, doc.fields(List.of("done")).get().getData().get(0).size());
        Query query = db.collection("items").filter("{\"value\":{\"$gt\":1}}").orderby("value", OrderBy.DESC);
        // Values above 1 sorted descending are 9 then 5; skipping one and taking one leaves the
        // document with value 5, the first of ids.
        assertEquals(ids.get(0), query.skip(1).limit(1).get().getData().get(0).get("_id"));
        assertEquals(2L, (long) query.update("{\"big\":true}").getData());
        assertEquals(3, items.aggregate(List.of(new Document("$count", "n"))).getData().get(0).get("n"));
        // Removes the documents with values 1 and 5, leaving only 9, which the next lines replace
        // and delete.
        assertTrue(items.remove("{\"value\":{\"$lte\":6}}").getData());
        doc = items.doc(ids.get(1));
        assertTrue(doc.replace(new Document()).getData());
        assertTrue(doc.remove().getData());
        assertEquals(0L, (long) items.count().getData());
        assertFalse(items.get("not json").isSuccess());
    }
}
