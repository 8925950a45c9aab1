/*
 * Wraps one MongoDB collection as a chained builder: filter, sort, skip, limit and projection are
 * stored on the object and applied when a read, count, update or remove runs. Every operation that
 * reaches the database goes through run, so driver errors and bad JSON come back as a failed
 * Result instead of an exception. doc gives a new object filtered by _id, and the String overloads
 * of get, count and remove use their own filter in place of the stored one.
 */
package com.taobao.miniapp.database;

import com.mongodb.*;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Projections;

import java.util.*;
import java.util.function.Supplier;

import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.types.ObjectId;

import lombok.RequiredArgsConstructor;

// A collection, a query on it, or (from doc) the document with one _id
@RequiredArgsConstructor
public class MongoQuery implements CloudCollection, CloudDoc {
    private final MongoCollection<Document> collection;
    /**
     * Held as a supplier so a JSON filter is parsed only when an operation runs, inside run; the
     * default empty Document matches every document.
     */
    private Supplier<Bson> filter = Document::new;
    private Bson sort, projection;
    /**
     * A limit of 0, the default, means no limit to MongoDB, and skip 0 skips nothing.
     */
    private int skip, limit;

    // driver errors and JSON that does not parse are reported, not thrown
    static <T> Result<T> run(Supplier<T> call) {
        try {
            return new Result<>(true, call.get(), null);
        } catch (RuntimeException e) {
            return new Result<>(false, null, e.getMessage());
        }
    }

    public MongoQuery doc(String id) {
        return new MongoQuery(collection).filter(new Document("_id", id));
    }

    public Result<String> add(Document document) {
        return run(() -> insert(List.of(document)).get(0));
    }

    public Result<List<String>> addMany(List<Document> list) {
        return run(() -> insert(list));
    }

    public Result<String> add(String json) {
        return run(() -> insert(List.of(Document.parse(json))).get(0));
    }

    public Result<List<String>> addMany(String json) {
        // Document.parse reads only a JSON object, so the array is wrapped as field list and read
        // back; input that is not an array fails inside run.
        return run(() -> insert(Document.parse("{\"list\":" + json + "}").getList("list", Document.class)));
    }

    // string ids, so that doc(id) finds them
    private List<String> insert(List<Document> list) {
        // A caller's own _id is kept; a duplicate _id makes insertMany throw, which run reports.
        list.forEach(document -> document.putIfAbsent("_id", new ObjectId().toHexString()));
        collection.insertMany(list);
        return list.stream().map(document -> document.get("_id").toString()).toList();
    }

    public MongoQuery filter(Bson filter) {
        this.filter = () -> filter;
        return this;
    }

    public MongoQuery filter(DBObject filter) {
        // The cast picks the Bson overload; BasicDBObject is both a DBObject and a Bson, so
        // without it the call would not resolve to one method.
        return filter((Bson) new BasicDBObject(filter.toMap()));
    }

    public MongoQuery filter(String filter) {
        this.filter = () -> Document.parse(filter);
        return this;
    }

    public MongoQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    public MongoQuery skip(int skip) {
        this.skip = skip;
        return this;
    }

    public MongoQuery orderby(String field, OrderBy order) {
        // ASC maps to 1 and any other value to -1; a later orderby replaces the sort instead of
        // adding a key.
        return orderby(new Document(field, order == OrderBy.ASC ? 1 : -1));
    }

    public MongoQuery orderby(Bson sort) {
        this.sort = sort;
        return this;
    }

    public MongoQuery fields(List<String> fields) {
        // MongoDB still returns _id unless it is excluded, so fields of [done] gives maps with two
        // keys.
        projection = Projections.include(fields);
        return this;
    }

    public Result<List<Map<String, Object>>> get() {
        return run(() -> find(filter.get()));
    }

    public Result<List<Map<String, Object>>> get(String filter) {
        return run(() -> find(Document.parse(filter)));
    }

    private List<Map<String, Object>> find(Bson where) {
        return collection.find(where).sort(sort).skip(skip).limit(limit).projection(projection).into(new ArrayList<>());
    }

    public Result<Long> count() {
        return run(() -> collection.countDocuments(filter.get()));
    }

    public Result<Long> count(String filter) {
        return run(() -> collection.countDocuments(Document.parse(filter)));
    }

    public Result<Long> update(Bson update) {
        return run(() -> collection.updateMany(filter.get(), update).getModifiedCount());
    }

    public Result<Long> update(String data) {
        return run(() -> collection.updateMany(filter.get(), new Document("$set", Document.parse(data))).getModifiedCount());
    }

    public Result<Boolean> set(Document document) {
        // Counts matched, not modified, documents, so setting a field to the value it already
        // holds still gives true.
        return run(() -> collection.updateMany(filter.get(), new Document("$set", document)).getMatchedCount() > 0);
    }

    public Result<Boolean> remove() {
        return run(() -> collection.deleteMany(filter.get()).getDeletedCount() > 0);
    }

    public Result<Boolean> remove(String filter) {
        return run(() -> collection.deleteMany(Document.parse(filter)).getDeletedCount() > 0);
    }

    public Result<Boolean> replace(Document document) {
        // Only the first match is replaced, and its _id stays.
        return run(() -> collection.replaceOne(filter.get(), document).getMatchedCount() > 0);
    }

    public Result<List<Map<String, Object>>> aggregate(List<? extends Bson> pipeline) {
        // The stored filter, sort and paging play no part; the pipeline alone decides the result.
        return run(() -> collection.aggregate(pipeline).into(new ArrayList<>()));
    }
}
