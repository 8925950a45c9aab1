package com.taobao.miniapp.database;

import static org.junit.Assert.*;

import com.mongodb.client.MongoClients;
import com.mongodb.client.model.Accumulators;
import com.mongodb.client.model.Aggregates;
import com.mongodb.client.model.Updates;
import com.taobao.miniapp.function.runtime.FunctionContext;
import com.taobao.miniapp.function.runtime.FunctionContextEntity;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.List;

import org.bson.Document;
import org.junit.Test;

public class MongoCloudDBTest {
    @Test
    public void storesQueriesAndReportsFailures() {
        CloudDB db = new MongoCloudDB(MongoClients.create(new MongoServer(new MemoryBackend()).bindAndGetConnectionString()));
        FunctionContextEntity entity = new FunctionContextEntity();
        entity.setCloudId("app");
        FunctionContext.setFunctionContextCache(entity);
        assertTrue(db.createCollection("items").getData());
        CloudCollection items = db.collection("items");
        String id = items.add(new Document("value", 1)).getData();
        List<String> ids = items.addMany("[{\"value\":5},{\"value\":9}]").getData();

        CloudDoc doc = items.doc(id);
        assertTrue(doc.set(new Document("done", true)).getData());
        assertEquals(new Document("_id", id).append("done", true), doc.fields(List.of("done")).get().getData().get(0));

        Query query = db.collection("items").filter("{\"value\":{\"$gt\":1}}").orderby("value", OrderBy.DESC);
        assertEquals(ids.get(0), query.skip(1).limit(1).get().getData().get(0).get("_id"));
        assertEquals(2L, (long) query.update("{\"big\":true}").getData());
        assertEquals(3L, (long) items.update(Updates.inc("value", 1)).getData());
        assertEquals(18, items.aggregate(List.of(Aggregates.group(null, Accumulators.sum("total", "$value")))).getData().get(0).get("total"));
        assertTrue(items.remove("{\"value\":{\"$lte\":6}}").getData());

        CloudDoc last = items.doc(ids.get(1));
        assertTrue(last.replace(new Document("value", 0)).getData());
        assertEquals(0, items.get().getData().get(0).get("value"));
        assertTrue(last.remove().getData());
        assertEquals(0L, (long) items.count().getData());

        Result<?> notJson = items.get("not json");
        assertFalse(notJson.isSuccess());
        assertNotNull(notJson.getMessage());
    }
}
